/*
 * Gson maps the JSON key accounts here, defaulting to empty.
 */
package com.cyvivio.app.main.user.bean

import com.google.gson.annotations.SerializedName

data class account(
    @SerializedName("accounts")
    val accounts: String = ""
) {
}
