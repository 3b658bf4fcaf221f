/*
 * Request with an empty body whose answer is a DZResultResp; it sends sf 0 and keeps the inherited
 * mf.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZJSONParamsWrapper
import dz.app.quote.DZRequest
import dz.app.quote.model.DZResultResp

class DZConnectionReq(url: String) : DZRequest(url) {
    override fun getBody(): DZJSONParamsWrapper  = DZJSONParamsWrapper()

    override fun getRespClass(): String = DZResultResp::class.java.name

    override fun getSf(): Int = 0

}
