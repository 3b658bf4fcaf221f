/*
 * For each candle the kline provider supplies, looks up that trading day's stored promotion depth
 * and appends it as a time-value point. The day-to-depth map is rebuilt on every callback from the
 * promotion data DAO and keyed by date string. Candles whose date has no entry add no point. The
 * "user_data" flag chooses between plotting every depth and keeping only a first value.
 */
package com.cyvivio.app.main.market.chart.handler

import com.cyvivio.app.main.api.entity.PromotionData
import com.cyvivio.app.main.market.indexcapturedragon.IndexCaptureDragonRepository
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.common.database.DataBaseManager
import com.fx.plusplus.FXTimeValue
import com.fx.plusplus.IndexCallbackHandlerImpl
import com.fx.plusplus.KlineDataProvider
import net.valvarex.quote.chart.layer.CandleLine
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 连板股晋级率数据处理器
 */
class ContinuousPromotionHandler(private val marketId: Int?, private val code: String?) : IndexCallbackHandlerImpl() {
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private var firstValue: Float = 0f

    override fun <T> handleIndexCallback(indexName: String?, out: MutableList<FXTimeValue>, funId: Int, jsonParams: JSONObject, klineDataProvider: KlineDataProvider?): Boolean {
        val field: String? = jsonParams.optString("filed")
        val userData = jsonParams.optInt("user_data", 0)
        val changeList = getHotspotChangeMap()
        klineDataProvider?.getKlineDataList<Any>()?.forEach { any ->
            (any as? CandleLine.CandleLineBean)?.apply {
                // The candle's date, formatted as yyyy-MM-dd, must match the stored date strings
                // exactly; otherwise deep is null and the candle is skipped.
                val deep = changeList[getTime("yyyy-MM-dd")]
                setContinuousPromotionData(out, field, userData, timeMills, deep)
            }
        }

        return true
    }

    private fun getHotspotChangeMap(): Map<String, Int> {
        val list = HashMap<String, Int>().apply {
            getEmotionalCycleIndexData().forEach { data ->
                data.apply {
                    // A missing depth is stored as 0, so that day still plots a point at 0 rather
                    // than being skipped.
                    put(date, lim_up_top_depth ?: 0)
                }
            }
        }
        return list
    }

    private fun setContinuousPromotionData(out: MutableList<FXTimeValue>, field: String?, userData: Int = 0, timeMills: Long, deep: Int?) {
        if (field != null && deep != null) {
            var value = 0f
            // With user_data 1 and depths 0, 3, 5, the points are 0, 3, 0. A first depth of 0
            // leaves firstValue at 0, so 3 is taken next, and every later point is 0. firstValue
            // lives on the instance, so later callbacks also get 0. Any user_data other than 0 or
            // 1 always yields 0.
            if (userData == 1 && firstValue == 0f) {
                value = deep.toFloat()
                firstValue = deep.toFloat()
            } else if (userData == 0) {
                value = deep.toFloat()
            }
            // timeMills is in milliseconds, and the point's time is in seconds.
            out.add(FXTimeValue(timeMills / 1000, value))
        }
    }

    //获取情绪周期信息
    private fun getEmotionalCycleIndexData(): List<PromotionData> {
        val stock = SimpleStock(marketId ?: 0, code ?: "")
        val requestParams = IndexCaptureDragonRepository.getRequestContinuousPromotionStockInfo(stock)
        return DataBaseManager.getPromotionDataDao()?.getAll(requestParams.marketId, requestParams.code ?: "") ?: listOf()
    }

    companion object
}
