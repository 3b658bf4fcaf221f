/*
 * Holds one live-room record as a data class and can reformat a time string into a shorter
 * month/day form.
 */
package com.cyvivio.app.entity

import net.valvarex.toolkit.DateTimeUtils

/**
 * Every property is a nullable var with a default value, so an instance can be built with no
 * arguments, but any field may still be set to null afterwards.
 */
data class LiveBean(
    var best: Int? = 0,
    var id: Int? = 0,
    var liveRoomId: Int? = 0,
    var liveTypeId: Int? = 0,
    var notice: Int? = 0,
    var teacherId: Int? = 0,
    var type: Int? = 0,
    var beginDate: String? = "",
    var bigCoffee: Boolean? = false,
    var chatCheck: String? = "",
    var endDate: String? = "",
    var header: String? = "",
    var imGroupChatRoomId: String? = "",
    var imUserName: String? = "",
    var imUserPwd: String? = "",
    var introduction: String? = "",
    var liveTypeName: String? = "",
    var name: String? = "",
    var personalTag: String? = "",
    var remark: String? = "",
    var roomImg: String? = "",
    var roomInfo: Any? = null,
    var showCount: Int? = 0,
    var status: Int? = 0,
    var subTheme: String? = "",
    var theme: String? = "",
    var upCount: Int? = 0,
    var upFlag: Boolean? = false,
    var duration: String? = "",
    var createTime: String? = "",
    var createTimestamp: Long? = 0L,
    var liveType: Int? = 0,
    var contentId: String? = "",
    var coverImg: String? = "",
    var pic: String? = "",
    var recordId: Int? = null,
    var courseId: Int?= null
    ){
        /**
         * Uses only its argument and no instance fields, parsing it as "yyyy-MM-dd HH:mm" and
         * returning it as "MM/dd HH:mm".
         */
        fun getTime(time:String):String{
            try {
                return DateTimeUtils.formatDate(time,"yyyy-MM-dd HH:mm","MM/dd HH:mm")
            } catch (exception : Exception) {
                return ""
            }
        }
        /**
         * Distinct Int codes 1, 2 and 3; nothing in this class compares a field against them.
         */
        companion object{
            const val LIVE = 1
            const val WILL_LIVE = 2
            const val END_LIVE = 3
        }
}
