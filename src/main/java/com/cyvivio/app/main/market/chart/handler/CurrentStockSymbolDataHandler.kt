/*
 * Answers chart index callbacks with one snapshot field of the current stock, read from
 * IndexCacheUtils under the Stocks key built from marketId and code. Both callback forms read the
 * integer "filed" from the JSON params and map codes 3 to 11 to one quote field. The scalar form
 * writes that value into an FXValue as a float. The series form appends a single FXTimeValue with
 * time 0. Unknown codes and null values leave the output untouched. Both forms return true.
 */
package com.cyvivio.app.main.market.chart.handler

import android.content.Context
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils
import com.fx.plusplus.FXTimeValue
import com.fx.plusplus.FXValue
import com.fx.plusplus.IndexCallbackHandlerImpl
import com.fx.plusplus.KlineDataProvider
import org.json.JSONObject

/**
 * 现股信息数据处理器
 */
class CurrentStockSymbolDataHandler(private val marketId: Int?, private val code: String?) : IndexCallbackHandlerImpl() {

    override fun <T : Any?> handleIndexCallback(indexName: String?, out: MutableList<FXTimeValue>, funId: Int, jsonParams: JSONObject, klineDataProvider: KlineDataProvider?): Boolean {
        // getInt throws a JSONException when "filed" is missing or not numeric, so the callback
        // then fails instead of returning true.
        funDynaInfo(jsonParams.getInt("filed"), out)

        return true
    }

    override fun <T : Any?> handleIndexCallback(indexName: String?, out: FXValue, funId: Int, jsonParams: JSONObject): Boolean {
        funDynaInfo(jsonParams.getInt("filed"), out)

        return true
    }

    //静态数据
    private fun funDynaInfo(filed: Int, out: FXValue) {
        // A null marketId falls back to 0. This local code shadows the constructor's code and
        // holds the cache key.
        val code = Stocks.getKey(marketId ?: 0, code)
        // Returns null when nothing is cached for the key. Every branch then passes null and
        // nothing is written.
        val currentStockSymbolParams = IndexCacheUtils.getCurrentStockSymbolParams(AppUtil.getApp() as Context, code)
        when (filed) {
            //开盘价
            4 -> setOutputValue(out, currentStockSymbolParams?.open)
            //昨收
            3 -> {
                // For futures and options markets, code 3 reports the previous settlement price
                // instead of the previous close.
                val futures = MarketUtils.isFutures(BUtils.getApp() as Context, marketId ?: 0)
                val option = MarketUtils.isOption(BUtils.getApp() as Context, marketId ?: 0)
                val value = if (futures || option) {
                    currentStockSymbolParams?.lastSettle
                } else {
                    currentStockSymbolParams?.lastClose
                }
                setOutputValue(out, value)
            }
            //最高价
            5 -> setOutputValue(out, currentStockSymbolParams?.high)
            //最低价
            6 -> setOutputValue(out, currentStockSymbolParams?.low)
            //最新价
            7 -> setOutputValue(out, currentStockSymbolParams?.price)
            //总量(成交总量)
            8 -> setOutputValue(out, currentStockSymbolParams?.volume)
            //现量
            9 -> setOutputValue(out, currentStockSymbolParams?.currVolume)
            //总金额
            10 -> setOutputValue(out, currentStockSymbolParams?.amount)
            //均价
            11 -> setOutputValue(out, currentStockSymbolParams?.average)
        }
    }

    private fun setOutputValue(out: FXValue, value: Double?) {
        if (value != null) {
            out.run {
                // vt and f are set together only when a value exists. A null value leaves the
                // FXValue exactly as the caller passed it.
                vt = 2//FX_TYPE_FLOAT = 2;
                f = value.toFloat()
            }
        }
    }

    //动态数据
    private fun funDynaInfo(filed: Int, out: MutableList<FXTimeValue>) {
        // Mirrors the scalar overload's field codes. A code added or changed in one overload must
        // match in the other.
        val code = Stocks.getKey(marketId ?: 0, code)
        val currentStockSymbolParams = IndexCacheUtils.getCurrentStockSymbolParams(AppUtil.getApp() as Context, code)
        when (filed) {
            //开盘价
            4 -> addFxTimeValue(out, currentStockSymbolParams?.open)
            //昨收
            3 -> {
                val futures = MarketUtils.isFutures(BUtils.getApp() as Context, marketId ?: 0)
                val option = MarketUtils.isOption(BUtils.getApp() as Context, marketId ?: 0)
                val value = if (futures || option) {
                    currentStockSymbolParams?.lastSettle
                } else {
                    currentStockSymbolParams?.lastClose
                }
                addFxTimeValue(out, value)
            }
            //最高价
            5 -> addFxTimeValue(out, currentStockSymbolParams?.high)
            //最低价
            6 -> addFxTimeValue(out, currentStockSymbolParams?.low)
            //最新价
            7 -> addFxTimeValue(out, currentStockSymbolParams?.price)
            //总量(成交总量)
            8 -> addFxTimeValue(out, currentStockSymbolParams?.volume)
            //现量
            9 -> addFxTimeValue(out, currentStockSymbolParams?.currVolume)
            //总金额
            10 -> addFxTimeValue(out, currentStockSymbolParams?.amount)
            //均价
            11 -> addFxTimeValue(out, currentStockSymbolParams?.average)
        }
    }

    private fun addFxTimeValue(out: MutableList<FXTimeValue>, value: Double?) {
        if (value != null) {
            out.run {
                // Time 0 marks a lone snapshot point that is not tied to any candle's timestamp.
                add(FXTimeValue(0, value.toFloat()))
            }
        }
    }

}
