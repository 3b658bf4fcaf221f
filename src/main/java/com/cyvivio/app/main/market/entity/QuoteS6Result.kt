/*
 * Wraps a generic payload with the response's message, request and server fields; isSuccess counts
 * only status 0 as success and every other value as failure.
 */
package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

data class QuoteS6Result<T>(
    @SerializedName("data")
    var data: T,

    @SerializedName("msg")
    var msg: String,

    @SerializedName("reqid")
    var reqId: Int,

    @SerializedName("reqtype")
    var reqType: Int,

    @SerializedName("servertime")
    var serverTime: String,

    @SerializedName("status")
    var status: Int,
) {
    fun isSuccess(): Boolean {
        return status == 0
    }
}
