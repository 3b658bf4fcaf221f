/*
 * Login response model filled by Gson from JSON keys; isFirstLogin has no annotation, so Gson
 * matches it by its field name.
 */
package com.cyvivio.app.main.user.bean

import com.google.gson.annotations.SerializedName

data class LoginRes(
    @SerializedName("extend") val extend: LoginExtend? = null,
    @SerializedName("sessionCode") val sessionCode: String = "",
    @SerializedName("customerInfo") val customerInfo: UserInfoBean? = null,
    val isFirstLogin: Boolean = false
)
