/*
 * Builds a per-kline series of cached profit-effect values for an index callback.
 * handleIndexCallback takes the kline list from the provider. klineListForEach then loads the
 * whole ProfitEffect table once per call, indexes it by trading day and looks up each kline's
 * yyyyMMdd date.
 */
package com.cyvivio.app.main.market.chart.handler

import com.cyvivio.app.main.api.entity.ProfitEffect
import com.cyvivio.common.database.DataBaseManager
import com.fx.plusplus.FXTimeValue
import com.fx.plusplus.IndexCallbackHandlerImpl
import com.fx.plusplus.KlineDataProvider
import net.valvarex.quote.chart.layer.CandleLine
import org.json.JSONObject

class ProfitEffectHandler : IndexCallbackHandlerImpl() {

    override fun <T> handleIndexCallback(
        indexName: String?,
        out: MutableList<FXTimeValue>,
        funId: Int,
        jsonParams: JSONObject,
        klineDataProvider: KlineDataProvider?
    ): Boolean {
        val filed = jsonParams.optString("filed")
        // Without a provider the list is empty, so nothing is appended.
        val klineList = klineDataProvider?.getKlineDataList() ?: emptyList<Any>()
        klineListForEach(out, filed, klineList)
        return true
    }

    private fun <T> klineListForEach(
        out: MutableList<FXTimeValue>,
        filed: String?,
        klineList: List<T>
    ) {
        filed ?: return
        val effectMap = getProfitEffectMap()
        // Elements that are not CandleLineBean are skipped. Days with no row give 0, and times are
        // the kline's milliseconds divided by 1000.
        klineList.forEach { kline ->
            val bean = kline as? CandleLine.CandleLineBean ?: return@forEach
            val effect = effectMap[bean.getTime("yyyyMMdd")]
            val v = (effect?.profit_effect_1)?.toFloat() ?: 0f
            out.add(FXTimeValue(bean.timeMills/1000, v))
        }
    }

    private fun getProfitEffectMap(): Map<String, ProfitEffect> {
        val effectList = getProfitEffectData()
        // Keys are trade_day as text, so they match only if trade_day prints in the same yyyyMMdd
        // form; a repeated day keeps the last row.
        return effectList.associateBy { it.trade_day.toString() }
    }

    private fun getProfitEffectData(): List<ProfitEffect> {
        val effectDao = DataBaseManager.getProfitEffectDao()
        return effectDao?.getAll() ?: emptyList()
    }

}
