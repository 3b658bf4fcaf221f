/*
 * Builds a capital tick statistics request for one stock, with an optional time base that defaults
 * to 0. getBody returns null, and the parameters are returned from getObjectWhenGetBodyNull
 * instead.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZJSONParamsWrapper
import dz.app.quote.DZRequest

import org.json.JSONArray

class PluginCapitalTickStatisticsReq(val url: String, val reqId: Int, val stock: DZRequest.DZStockParams, val timeBase: Int = 0): PluginRequest(url) {
    override fun getReqType(): Int {
        return 0x04c8
    }

    override fun getIntReqId(): Int {
        return reqId
    }

    // The request parameters are sent as a JSON array instead of a body
    override fun getObjectWhenGetBodyNull(): Any? {
        // Market, Code and TimeBase come from the stock parameters and the constructor, as in the
        // other requests.
        val paramWrapper = DZJSONParamsWrapper()
        paramWrapper.put("Market", stock.market_id)
        paramWrapper.put("Code", stock.code)
        paramWrapper.put("TimeBase", timeBase)
        val array = JSONArray()
        // The array holds exactly one element, the object produced by the wrapper's get().
        array.put(paramWrapper.get())
        return array
    }

    override fun getBody(): DZJSONParamsWrapper? {
        // Returning null leaves the JSON array from getObjectWhenGetBodyNull as the only parameter
        // payload.
        return null
    }
}
