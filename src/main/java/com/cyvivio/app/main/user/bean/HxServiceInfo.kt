/*
 * Holds one customer-service contact that Gson fills from the JSON keys id, name, header and
 * imUserName.
 */
package com.cyvivio.app.main.user.bean

import com.google.gson.annotations.SerializedName

data class HxServiceInfo(
    @SerializedName("id")
    val id: Int = 0,      // 客服id
    @SerializedName("name")
    val name: String = "",
    @SerializedName("header")
    val header: String = "",
    @SerializedName("imUserName")
    val imUserName: String = ""
)
