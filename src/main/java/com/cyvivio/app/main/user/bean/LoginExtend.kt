/*
 * Carries a level, a package name and an Android version string under Gson keys that match the
 * property names.
 */
package com.cyvivio.app.main.user.bean

import com.google.gson.annotations.SerializedName

data class LoginExtend(
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("packageName")
    val packageName: String = "",
    @SerializedName("androidVersion")
    val androidVersion: String
)
