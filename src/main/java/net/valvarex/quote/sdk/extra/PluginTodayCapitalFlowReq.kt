/*
 * Builds a plugin request of type REQ_TYPE_TODAY_CAPITAL_FLOW for one stock. The stock's market id
 * and code form the Data body, and the caller's reqId is sent as ReqID.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZJSONParamsWrapper
import dz.app.quote.DZRequest

class PluginTodayCapitalFlowReq(val url: String, val reqId: Int, val stock: DZRequest.DZStockParams) : PluginRequest(url) {

    override fun getBody(): DZJSONParamsWrapper? {
        // {"Market":1, "Code":"LEYC"}
        return DZJSONParamsWrapper().apply {
            put("Market", stock.market_id)
            put("Code", stock.code)
        }
    }

    override fun getReqType(): Int {
        return PluginRequestType.REQ_TYPE_TODAY_CAPITAL_FLOW
    }

    override fun getIntReqId(): Int {
        return reqId
    }
}
