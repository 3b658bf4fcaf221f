/*
 * Same shape as the Body-keyed result, but Gson reads the payload from the "Data" key.
 */
package com.cyvivio.common.remote.entity

import com.google.gson.annotations.SerializedName

data class QuotePluginResult<T>
constructor(
    @SerializedName("Status")
    var status: Int? = -1,

    @SerializedName("Msg")
    var msg: String? = null,

    @SerializedName("ReqType")
    var reqType: Int? = -1,

    @SerializedName("ReqID")
    var reqId: Int? = -1,

    @SerializedName("Data")
    var result: T?
) : QuoteStatus<T> {
    /**
     * Gives status -1 and an empty msg, so such an instance reports failure until real fields are
     * set.
     */
    constructor() : this(-1, "", -1, -1, null)

    override fun isSuccess(): Boolean {
        return status == 0
    }

    override fun getMessage(): String {
        return msg ?: ""
    }

    override fun getData(): T? {
        return result
    }
}
