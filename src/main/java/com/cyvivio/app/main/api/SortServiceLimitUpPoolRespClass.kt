/*
 * Unlike the singleton response-type objects, this class gets its class token through the
 * constructor and returns that same instance on every call.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.SortServiceLimitUpPoolResp

internal class SortServiceLimitUpPoolRespClass(private val tClass: Class<SortServiceLimitUpPoolResp>)
    : () -> Class<SortServiceLimitUpPoolResp> {
    override fun invoke(): Class<SortServiceLimitUpPoolResp> {
        return tClass
    }
}
