/*
 * Builds a plugin request of type 1427 that asks for the increment of a set of stocks. The body
 * lists each stock as a market and code pair under "sym_list", and reqId defaults to 0 when not
 * given.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.extra.PluginRequest
import org.json.JSONArray
import org.json.JSONObject

class SymbolIncrementReq(url: String,
                         private val reqId: Int = 0,
                         private val stocks: List<SimpleStock>):PluginRequest(url) {

    override fun getReqType(): Int {
        return 1427
    }

    override fun getIntReqId(): Int {
        return reqId
    }

    override fun getBody(): DZJSONParamsWrapper {
        val param = DZJSONParamsWrapper()
        val jsonArray = JSONArray()
        // Stocks go into the array in list order. An empty list sends an empty sym_list.
        stocks.forEach {
            val obj = JSONObject()
            obj.put("market", it.marketId)
            obj.put("code", it.code)
            jsonArray.put(obj)
        }
        param.put("sym_list",jsonArray)
        return param
    }

}
