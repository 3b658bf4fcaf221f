/*
 * Builds the profit-effect header for the bar at the given position. It scans every ProfitEffect
 * row for the first whose trade_day matches the bar's yyyyMMdd date. It returns that row's
 * profit_effect_1 to one decimal inside a font tag coloured by band. With no DAO or no match the
 * result is empty, and market and code are ignored.
 */
package com.cyvivio.app.main.market.chart.widget.widget.index

import com.cyvivio.app.main.api.entity.ProfitEffect
import com.cyvivio.app.main.market.indexcapturedragon.IndexCaptureDragonRepository
import com.cyvivio.common.database.DataBaseManager

import net.valvarex.quote.chart.IndexResult
import net.valvarex.quote.chart.view.IndexSpecialTitleHandler
import net.valvarex.toolkit.QuoteUtils

/**
 * 赚钱效应头部描述
 */
class ProfitEffectIndexTitleHandler : IndexSpecialTitleHandler {
    override fun handleIndexSpecialTitle(
        klinePosition: Int,
        otherTitleContent: String,
        indexResult: IndexResult,
        marketId: Int,
        code: String?
    ): String {
        return handlerTitle(klinePosition)
    }


    private fun handlerTitle(index: Int): String {
        val klineBean = IndexCaptureDragonRepository.getKLineListData().let {
            if (index >= it.size) it[it.lastIndex] else it[index]
        }

        val temp = DataBaseManager.getProfitEffectDao()?.getAll()
        val all = temp ?: emptyList()
        var profitEffect: ProfitEffect? = null
        val builder = StringBuilder()
        for (data in all) {
            // trade_day is compared as text, so it matches only when its string form equals the
            // yyyyMMdd date.
            if ("${data.trade_day}" == klineBean.getTime("yyyyMMdd")) {
                profitEffect = data
                break
            }
        }
        if (profitEffect != null) {
            //赚钱效应描述
            builder.append("<font color=")
            // A null profit_effect_1 is coloured and printed as 0.0.
            builder.append(getColorStrByData(profitEffect.profit_effect_1 ?: 0.0))
            builder.append(">")
            builder.append(QuoteUtils.getPrice(profitEffect.profit_effect_1 ?: 0.0, 1))
            builder.append("</font>")
        }

        return builder.toString()
    }


    /**
     * Bands are tested from the top, so each threshold is inclusive: 2.5 lands in the first band,
     * 0.5 in the second, 0 in the third and any negative value in the last.
     */
    private fun getColorStrByData(value: Double): String {
        return when {
            value >= 2.5 -> {
                "0xD9001B"
            }
            value >= 0.5 -> {
                //上涨较多
                "0xF59A23"
            }
            value >= 0 ->{
                "0x35A40E"
            }
            else ->{
                "0x0027D9"
            }
        }
    }
}
