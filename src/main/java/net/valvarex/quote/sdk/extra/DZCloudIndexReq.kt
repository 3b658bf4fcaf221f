/*
 * Builds the request for one stock's cloud index data: getBody sends the exchange id derived from
 * the market id, the stock code, the requested index names and a day window. getRespClass names
 * the class that parses the answer, and subclasses such as DZVolumeRateIndexReq fix the index list
 * and swap that class.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZJSONParamsWrapper
import dz.app.quote.DZRequest

import net.valvarex.quote.sdk.Utils

import org.json.JSONArray

open class DZCloudIndexReq(url: String, reqId: String?, val stock: DZRequest.DZStockParams, val indexes: Array<String> = arrayOf("volume_rate"), val lastDay: Int = 0, val dayCount: Int = 1): DZRequest(url, reqId) {

    override fun getSf(): Int = 1

    override fun getBody(): DZJSONParamsWrapper {
        var wrapper: DZJSONParamsWrapper = DZJSONParamsWrapper()
        wrapper.put("exchange_id", Utils.getExchangeIdBy(stock.market_id))
        wrapper.put("code", stock.code)

        var array: JSONArray = JSONArray()
        indexes.forEach {
            array.put(it)
        }
        wrapper.put("indexs", indexes)
        // Clamps the day window: a negative lastDay is sent as 0 and a dayCount of 0 or less is
        // sent as 1, so (-3, 0) goes out as last_day 0, day_count 1.
        wrapper.put("last_day", if (lastDay >= 0) lastDay else 0)
        wrapper.put("day_count", if (dayCount <= 0) 1 else dayCount)


        return wrapper
    }

    override fun getRespClass(): String {
        return DZCloudIndexResp::class.java.name
    }

    override fun getMf(): Int = 108
}
