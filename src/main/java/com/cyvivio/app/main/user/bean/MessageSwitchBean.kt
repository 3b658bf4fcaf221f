package com.cyvivio.app.main.user.bean

/**
 * Every switch defaults to false, so a missing flag means that popup reminder stays off.
 */
data class MessageSwitchBean(
    var info: Boolean? = false,//资讯弹窗提醒
    var live: Boolean? = false,//直播弹窗提醒
    var plate: Boolean? = false,//新入板块弹窗提醒
    var signal: Boolean? = false,//信号弹窗提醒
    var stock: Boolean? = false,//新入个股弹窗提醒
    var system: Boolean? = false,//系统弹窗提醒
    var warning: Boolean? = false//预警弹窗提醒
)
