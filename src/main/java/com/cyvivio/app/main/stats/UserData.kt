package com.cyvivio.app.main.stats

/**
 * Desc 用户数据
 */
data class UserData(
    var description:String
)
