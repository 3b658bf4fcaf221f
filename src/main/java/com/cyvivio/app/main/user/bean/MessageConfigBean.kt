/*
 * Pairs a customer number, -1 when unset, with popup switch settings.
 */
package com.cyvivio.app.main.user.bean

data class MessageConfigBean(
    var cusId: Int? = -1,// 客户号
    var popSwitch: MessageSwitchBean? = null
)
