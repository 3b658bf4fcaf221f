/*
 * Builds a request body of just market and code, which goes out with the caller's request id and a
 * fixed request type.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZJSONParamsWrapper

//  走势指标计算请求类
class PluginQueryTrendIndexReq(url: String, var reqId: Int, var market: Int, var code: String) : PluginRequest(url) {
    override fun getBody(): DZJSONParamsWrapper {
        return DZJSONParamsWrapper().apply {
            put("Market", market)
            put("Code", code)
        }
    }

    override fun getIntReqId(): Int = reqId
    override fun getReqType(): Int = 1402
}
