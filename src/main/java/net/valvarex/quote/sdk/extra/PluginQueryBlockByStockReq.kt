/*
 * Builds a request body of market, code, type and level, which goes out with the caller's request
 * id and a fixed request type.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZJSONParamsWrapper

//  获取股票所属行业信息请求类
class PluginQueryBlockByStockReq(
    url: String,
    @JvmField var reqId: Int,
    @JvmField var market: Int,
    @JvmField var code: String,
    @JvmField var type: Int,
    @JvmField var level: Int = 0
) : PluginRequest(url) {
    override fun getBody(): DZJSONParamsWrapper {
        return DZJSONParamsWrapper().apply {
            put("Market", market)
            put("Code", code)
            put("Type", type) //板块类型，股票类型
            // Level is sent as 0 unless the caller sets it.
            put("Level", level)
        }
    }

    override fun getIntReqId(): Int = reqId
    override fun getReqType(): Int = 1253
}
