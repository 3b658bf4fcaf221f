/*
 * Subscription record: level, package name, begin and end dates as strings, and current version.
 */
package com.cyvivio.app.main.user.bean

data class SubscribeInfo(
    var level: Int = 0,
    var packageName:String = "",
    var beginDate:String ="",
    var endDate:String = "",
    var androidVersion:String = ""//当前版本
)
