/*
 * Builds a request body of market, type, code and time; every argument except url has a default,
 * so any unset one is sent as 0 or as an empty code.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZJSONParamsWrapper

//  获取板块的涨跌列表
class PluginRaiseFallReq(var url: String, var reqId: Int = 0, var type: Int = 0, var market: Int = 0, var code: String = "", var time: Long = 0) : PluginRequest(url) {

    override fun getBody(): DZJSONParamsWrapper {
        return DZJSONParamsWrapper().apply {
            put("Market", market)
            put("Type", type)
            put("Code", code)
            put("Time", time)
        }
    }

    override fun getIntReqId(): Int = reqId
    override fun getReqType(): Int = 1260
}
