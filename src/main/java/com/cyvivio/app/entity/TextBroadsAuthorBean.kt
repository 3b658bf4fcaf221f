package com.cyvivio.app.entity

/**
 * Description:帖子的子元素
 */
data class TextBroadsAuthorBean(
    var id: Long? = 0,
    var name: String? = "",
    var userAvatar: String? = "",
    var ruleNumber: String? = ""
)
