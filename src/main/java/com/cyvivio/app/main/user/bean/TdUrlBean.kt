/*
 * Holds string values that Gson reads from JSON. Each defaults to empty, so a missing key leaves
 * its field empty.
 */
package com.cyvivio.app.main.user.bean

import com.google.gson.annotations.SerializedName

data class TdUrlBean(
    @SerializedName("serviceIp")
    val vipConsultation: String="",
    @SerializedName("dailyReports")
    val dailyReports: String="",
    @SerializedName("infoContent")
    val infoContent: String="",
    @SerializedName("kline")
    val kline: String="",
    @SerializedName("limitBoard")
    val limitBoard: String="",
    @SerializedName("privateSecrets")
    val privateSecrets: String="",
    @SerializedName("video")
    val video: String=""
) {
}
