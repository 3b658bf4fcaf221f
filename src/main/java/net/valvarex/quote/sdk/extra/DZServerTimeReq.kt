/*
 * Asks the server for its time with an empty body, using mf 10 and sf 1; DZServerTimeResp parses
 * the answer.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZJSONParamsWrapper
import dz.app.quote.DZRequest

class DZServerTimeReq(url: String, reqId: String?) : DZRequest(url, reqId) {
    override fun getBody(): DZJSONParamsWrapper {
        return DZJSONParamsWrapper()
    }

    override fun getRespClass(): String {
        return DZServerTimeResp::class.java.name
    }

    override fun getMf(): Int {
        return 10
    }

    override fun getSf(): Int {
        return 1;
    }
}
