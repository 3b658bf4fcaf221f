/*
 * Wraps a Gson-parsed response whose payload sits under the "Body" key; callers check isSuccess
 * through QuoteStatus before reading getData.
 */
package com.cyvivio.common.remote.entity

import com.google.gson.annotations.SerializedName

data class QuoteLHBPluginResult<T>
constructor(
    @SerializedName("Status")
    var status: Int? = -1,

    @SerializedName("Msg")
    var msg: String? = null,

    @SerializedName("ReqType")
    var reqType: Int? = -1,

    @SerializedName("ReqID")
    var reqId: Int? = -1,

    @SerializedName("Body")
    var result: T?
) : QuoteStatus<T> {
    /**
     * The no-arg form sets status to -1, so a bare instance reports failure.
     */
    constructor() : this(-1, "", -1, -1, null)

    override fun isSuccess(): Boolean {
        // Only Status 0 counts as success; null or -1 fails.
        return status == 0
    }

    override fun getMessage(): String {
        return msg ?: ""
    }

    override fun getData(): T? {
        return result
    }
}
