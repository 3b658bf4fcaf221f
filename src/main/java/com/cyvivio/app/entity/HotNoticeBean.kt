/*
 * Holds one notice record whose fields all have defaults, and converts its liveTime text, parsed
 * with the pattern yyyy-MM-dd HH:mm:ss, into either a short MM/dd HH:mm label or a numeric value.
 */
package com.cyvivio.app.entity

import net.valvarex.toolkit.DateTimeUtils

data class HotNoticeBean(
    var courseId: Int? = 0,
    var coverImageUrl: String? = "",
    var liveStatus: Int? = 0,
    var liveTime: String? = "",
    var reservationCount: Long? = 0L,
    var reservationStatus: Int? = 0,
    var subTheme: String? = "",
    var theme: String? = "",
    var liveTypeId: Int? = 0,
    var roomId: Int? = 0,
    var roomType: String? = "",
    var showCount: Int? = 0,
    var teacherId: Int? = 0,
    var recordId: Int? = null,
    var noticeCusInfo: MutableList<NoticeCusInfo>? = null,
    var duration: String? = "",
    var endTime: String? = "",
    var contentId: String? = ""
) {
    fun getDate(): String {
        return try {
            DateTimeUtils.formatDate(liveTime, "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm")
        } catch (e: Exception) {
            liveTime ?: ""
        }
    }

    fun getLiveTimestamp(): Long {
        return DateTimeUtils.getDate(liveTime, "yyyy-MM-dd HH:mm:ss")
    }
}
