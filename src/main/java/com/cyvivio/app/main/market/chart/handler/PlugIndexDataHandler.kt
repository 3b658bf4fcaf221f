/*
 * Feeds plug-in index values, cached per market and code, to chart index callbacks. The list
 * overload dispatches on funId. Ids 6, 14, 16, 19 and 20 read a fixed column from each cached row
 * through getPlugValue, and id 5 reads a column chosen by "param" through getFunSysStreamInOut.
 * The FXValue overload only reports the market id. Each call re-queries the cache DAO and appends
 * to the caller's list.
 */
package com.cyvivio.app.main.market.chart.handler

import com.cyvivio.common.database.DataBaseManager
import com.fx.plusplus.FXTimeValue
import com.fx.plusplus.FXValue
import com.fx.plusplus.IndexCallbackHandlerImpl
import com.fx.plusplus.KlineDataProvider
import org.json.JSONObject

/**
 * 插件指标计算辅助类
 */
class PlugIndexDataHandler(private val marketId: Int?, private val code: String?) : IndexCallbackHandlerImpl() {

    override fun <T> handleIndexCallback(
        indexName: String?,
        out: MutableList<FXTimeValue>,
        funId: Int,
        jsonParams: JSONObject,
        klineDataProvider: KlineDataProvider?
    ): Boolean {
        // param defaults to 0 when absent, and 0 selects nothing in getFunSysStreamInOut.
        val param = jsonParams.optInt("param")
        // Any other funId leaves out unchanged and still returns true.
        when (funId) {
            6, 14, 16, 19, 20 -> { // 平均涨幅, 核心板块数, 涨停家数, 游资买入, 游资卖出
                getPlugValue(funId, out)
            }
            5 -> {
                getFunSysStreamInOut(param, out)
            }
        }
        return true
    }

    override fun <T> handleIndexCallback(
        indexName: String?,
        out: FXValue,
        funId: Int,
        jsonParams: JSONObject
    ): Boolean {
        // out.i carries the market id, or 0 when it is null.
        out.vt = 1
        out.i = marketId ?: 0
        return true
    }

    private fun getPlugValue(type: Int, out: MutableList<FXTimeValue>) {
        val indexParamsCacheDao = DataBaseManager.getIndexParamsCacheDao()
        // Every cached row becomes one point keyed by its Time field; an empty or unavailable
        // cache adds nothing.
        val cachList = indexParamsCacheDao?.getAllData(marketId ?: 0, code ?: "") ?: emptyList()
        if (cachList.isNotEmpty()) {
            cachList.forEach { cache ->
                val time = cache.Time
                val value = when (type) {
                    // Columns are converted through their string form, so each must print as a
                    // number.
                    6 -> cache.AvgRiseRate.toString().toFloat()
                    14 -> cache.CoreBlockCount.toString().toFloat()
                    16 -> cache.LimitUpCount.toString().toFloat()
                    19 -> {
                        cache.HotMoneyNetAmtBuy.toString().toFloat()
                    }
                    20 -> {
                        cache.HotMoneyNetAmtSell.toString().toFloat()
                    }
                    else -> 0f
                }
                out.add(FXTimeValue(time, value))
            }
        }
    }

    private fun getFunSysStreamInOut(type: Int, out: MutableList<FXTimeValue>) {
        val cacheList = when (type) {
            // Only params 11 through 18 query the cache, and any other value yields no points. For
            // matching rows, the row's own getValue picks the value for the param and getTimestamp
            // supplies the time.
            11, 12, 13, 14, 15, 16, 17, 18 -> {
                DataBaseManager.getIndexParamsCacheDao()?.getAllData(marketId ?: 0, code ?: "") ?: emptyList()
            }
            else -> emptyList()
        }
        if (cacheList.isNotEmpty()) {
            cacheList.forEach { cache ->
                val timestamp = cache.getTimestamp()
                val value = cache.getValue(type)
                out.add(FXTimeValue(timestamp, value))
            }
        }
    }

}
