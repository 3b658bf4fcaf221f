/*
 * Marks the bars of a kline on whose dates a cached emotional node carries the tag chosen by
 * param1, and hands the result to the chart engine as a time-value series. handleIndexCallback
 * reads param1, maps each candle's yyyyMMdd date to its epoch seconds, loads the nodes for this
 * marketId and code (falling back to 0 and ""), and writes the matching points into out as
 * composite JSON.
 */
package com.cyvivio.app.main.market.chart.handler

import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.common.database.entity.EmotionalNodeEntity
import com.fx.plusplus.FXValue
import com.fx.plusplus.IndexCallbackFuncName
import com.fx.plusplus.IndexCallbackHandlerImpl
import net.valvarex.quote.chart.helper.FactorType
import net.valvarex.quote.chart.layer.CandleLine
import org.json.JSONArray
import org.json.JSONObject

/**
 * 情绪预测
 */
class SignalValueHandler(
    private val marketId: Int?,
    private val code: String?
) : IndexCallbackHandlerImpl() {
    override fun <T> handleIndexCallback(
        indexName: String?, funcName: String, jsonParams: JSONObject, out: FXValue, klineList: List<T>
    ): Boolean {
        // A missing section or param1 gives null, which selects no tag, so an empty array is still
        // written and true returned.
        val param1 = jsonParams.optJSONObject(IndexCallbackFuncName.SIGNAL_VALUE.code)?.optString("param1")
        val klineDateMap = buildKlineDateMap(klineList)
        val emotionalNodeList = DataBaseManager.getEmotionalNode()?.get(marketId ?: 0, code ?: "")
        val array = buildUnifyValue(emotionalNodeList, param1, klineDateMap)
        out.toComposite(createOutputJson(FactorType.TIME_VALUE.code, array).toString())
        return true
    }

    /**
     * Only CandleLineBean items are kept; if two bars share a date, toMap keeps the later one.
     * Example: timeMills 1700000000000 becomes 1700000000.
     */
    private fun <T> buildKlineDateMap(klineList: List<T>): Map<String, Long> {
        return klineList.mapNotNull {
            if (it is CandleLine.CandleLineBean) {
                val time = it.getTime("yyyyMMdd") ?: return@mapNotNull null
                time to it.timeMills / 1000
            } else null
        }.toMap()
    }

    private fun buildUnifyValue(
        emotionalNodeList: List<EmotionalNodeEntity>?,
        param1: String?,
        klineDateMap: Map<String, Long>
    ): JSONArray =
        JSONArray().also { array ->
            emotionalNodeList?.forEach {
                // Any param1 other than these three yields null, which skips every node.
                val code = when {
                    param1 == "zi" -> 14
                    param1 == "hong" -> 13
                    param1 == "huang" -> 20
                    else -> null
                }
                // Null tags count as no match because the safe call yields null, not true.
                if (code == null || it.tags?.contains(code) != true) return@forEach
                // A node whose date has no bar in klineList is dropped, so points only land on
                // loaded bars.
                val timestamp = klineDateMap[it.date] ?: return@forEach
                val jsonObject = JSONObject()
                jsonObject.put("t", timestamp)
                // Each match gets the value 1; dates without a match are absent rather than
                // written as 0.
                jsonObject.put("v", 1)
                array.put(jsonObject)
            }
        }
}
