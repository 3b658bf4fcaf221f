/*
 * Fills an indicator series with one field of cached K-line data for a chosen market and symbol.
 * handleIndexCallback reads field, index, market and code from the JSON parameters, lets
 * changeMarket swap them for a reference index when index is 1, and builds a cache key from
 * market, symbol, "|" and the provider's K-line type. getFunSym looks that key up in the
 * IndexCacheUtils kline map and appends one time/value pair per cached bar. A missing key or empty
 * cache leaves out unchanged, and the call still returns true.
 */
package com.cyvivio.app.main.market.chart.handler

import android.content.Context
import android.util.Pair
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.common.AppUtil
import com.fx.plusplus.FXTimeValue
import com.fx.plusplus.IndexCallbackHandlerImpl
import com.fx.plusplus.KlineDataProvider
import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONObject

/**
 * K线数据指标
 */
class KlineDataHandler : IndexCallbackHandlerImpl() {
    override fun <T> handleIndexCallback(
        indexName: String?,
        out: MutableList<FXTimeValue>,
        funId: Int,
        jsonParams: JSONObject,
        klineDataProvider: KlineDataProvider?
    ): Boolean {
        // Absent keys fall back to defaults, so a missing "filed" means field 0 and every value
        // becomes 0F; org.json getInt throws if a key is present but not numeric.
        val field = if (jsonParams.has("filed")) jsonParams.getInt("filed") else 0
        val index = if (jsonParams.has("index")) jsonParams.getInt("index") else 0
        val marketId = if (jsonParams.has("market")) jsonParams.getInt("market") else 0
        val symbol = if (jsonParams.has("code")) jsonParams.getString("code") else "000001"
        // For example index 1 with market 1008 gives (1000, "399102"), and market 5003 gives (0,
        // "000001"); index 0 keeps the inputs.
        val index2Market = changeMarket(index, marketId, symbol)
        LogUtils.DEBUG.e("FXInvoker", "当前的选的市场是：${index2Market.first},${index2Market.second}")
        // For market 1000, symbol "399001" and a K-line type T the key is "1000399001|T"; a null
        // provider leaves the part after "|" empty.
        getFunSym(
            field, "${index2Market.first}${index2Market.second}|${klineDataProvider?.getKlineType() ?: ""}",
            out
        )
        return true
    }

    private fun changeMarket(index: Int, marketId: Int, symbol: String): Pair<Int, String> {
        return if (index == 1) {
            // Integer division buckets ids by thousands: 0 to 999 and 5000 to 5999 map to (0,
            // "000001"), 1000 to 1999 to market 1000 with a symbol chosen by exact id, and other
            // ids keep their own market and symbol.
            when (marketId / 1000) {
                0, 5 -> Pair(0, "000001")
                1 -> {
                    when (marketId) {
                        1004 -> Pair(1000, "399101")//中小板
                        1008 -> Pair(1000, "399102")//创业板
                        else -> Pair(1000, "399001")//主版深证
                    }
                }
                else -> Pair(marketId, symbol)
            }
        } else
            Pair(marketId, symbol)
    }

    //返回K线字段数据
    private fun getFunSym(
        field: Int,
        mapKey: String,
        values: MutableList<FXTimeValue>
    ) {
        val context = AppUtil.getApp() as Context
        val map = IndexCacheUtils.getIndexKline(context)
        val tempValues: MutableList<FXTimeValue> = mutableListOf()
        // Only the entry whose key equals mapKey is read, so the loop gives the same result as a
        // direct lookup.
        for (key in map.keys) {
            if (mapKey == key) {
                val klineData = map[key] ?: continue
                if (klineData.klines != null) {
                    for (data in klineData.klines) {
                        // Cached times are in milliseconds and are stored as seconds, for example
                        // 86_400_000 becomes 86_400.
                        val time = data.timeMills / 1000
                        val value = getFunSymKLineValue(field, data)
                        tempValues.add(FXTimeValue(time, value))
                    }
                }
            }
        }
        // Values are appended after anything already in the list, which is never cleared here.
        if (tempValues.isNotEmpty()) {
            values.addAll(tempValues)
        }
    }

    //返回字段值
    private fun getFunSymKLineValue(field: Int, data: CandleLine.CandleLineBean): Float {
        return when (field) {
            //收盘
            1 -> data.closePrice.toFloat()
            //最高
            2 -> data.heightPrice.toFloat()
            //开盘
            3 -> data.openPrice.toFloat()
            //最低
            4 -> data.lowPrice.toFloat()
            // Field 6 returns the volume; 0, 5 and any other field give 0F.
            6 -> data.volume.toFloat()
            else -> 0F
        }
    }
}
