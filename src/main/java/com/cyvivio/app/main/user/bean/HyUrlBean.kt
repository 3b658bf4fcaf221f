/*
 * Holds a set of strings, one per app section such as the live room, mailbox, message centre, news
 * and comment area, plus the server IP; Gson fills each from the JSON key that matches the
 * property name.
 */
package com.cyvivio.app.main.user.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin generates a no-argument constructor; when a key is
 * missing from the JSON, Gson keeps the empty string instead of null, but an explicit JSON null
 * still replaces it.
 */
data class HyUrlBean(
    @SerializedName("serviceIp")
    val serviceIp: String = "",           // 服务器ip
    @SerializedName("customerServiceMessage")
    val customerServiceMessage: String = "",     // 消息中心客服信息
    @SerializedName("dailyPicks")
    val dailyPicks: String = "",           // 每日精选
    @SerializedName("financeAnalysis")
    val financeAnalysis: String = "",
    @SerializedName("forwardEvents")
    val forwardEvents: String = "",        // 远期事件
    @SerializedName("history")
    val history: String = "",
    @SerializedName("infoContent")
    val infoContent: String = "",
    @SerializedName("investment")
    val investment: String = "",          // 投资
    @SerializedName("latentDiaries")
    val latentDiaries: String = "",        // 潜伏日记
    @SerializedName("liveRoom")
    val liveRoom: String = "",            // 直播间
    @SerializedName("mailbox")
    val mailbox: String = "",             // 信箱tab
    @SerializedName("messageCentre")
    val messageCentre: String = "",        // 消息中心
    @SerializedName("newsDetails")
    val newsDetails: String = "",         // 新闻
    @SerializedName("office")
    val office: String = "",
    @SerializedName("realTime")
    val realTime: String = "",
    @SerializedName("redisc")
    val redisc: String = "",
    @SerializedName("reviewDetails")
    val reviewDetails: String = "",         // 评论区
    @SerializedName("stockInspec")
    val stockInspec: String = "",
    @SerializedName("vipConsultation")
    val vipConsultation: String = ""
)
