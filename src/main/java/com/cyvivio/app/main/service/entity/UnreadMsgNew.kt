/*
 * Holds the unread message count that Gson reads from the JSON field "totalCount".
 */
package com.cyvivio.app.main.service.entity

import com.google.gson.annotations.SerializedName

data class UnreadMsgNew(
        @SerializedName("totalCount")
    val totalCount : Int = 0
)
