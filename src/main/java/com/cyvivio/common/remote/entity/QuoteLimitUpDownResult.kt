/*
 * Wraps a response with lowercase keys, where only req_id is remapped and the payload sits under
 * body.
 */
package com.cyvivio.common.remote.entity

import com.google.gson.annotations.SerializedName

data class QuoteLimitUpDownResult<T>
constructor(
    var mf: Int? = -1,

    var sf: Int? = -1,

    @SerializedName("req_id")
    var reqId: String? = null,

    var session: String? = null,

    var code: Int? = -1,

    var msg: String? = null,

    var body: T? = null
) : QuoteStatus<T> {
    override fun isSuccess(): Boolean {
        // Success means code equals 0; a null code or the -1 default fails.
        return code == 0
    }

    override fun getMessage(): String {
        return msg ?: ""
    }

    override fun getData(): T? {
        return body
    }
}
