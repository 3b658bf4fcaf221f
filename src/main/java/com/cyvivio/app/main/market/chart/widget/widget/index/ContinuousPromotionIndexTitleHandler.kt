/*
 * Builds the continuous-promotion header for one K-line bar. It takes the bar at the given
 * position, asks IndexCaptureDragonRepository which stock to query, and loads that stock's
 * PromotionData rows from the local database. If a row's date equals the bar's day, it returns a
 * font-tagged label with lim_up_top_depth; otherwise it returns an empty string.
 */
package com.cyvivio.app.main.market.chart.widget.widget.index

import com.cyvivio.R
import com.cyvivio.app.main.api.entity.PromotionData
import com.cyvivio.app.main.market.indexcapturedragon.IndexCaptureDragonRepository
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.common.BUtils
import com.cyvivio.common.database.DataBaseManager

import net.valvarex.quote.chart.IndexResult
import net.valvarex.quote.chart.view.IndexSpecialTitleHandler

/**
 * 连板高度头部描述
 */
class ContinuousPromotionIndexTitleHandler : IndexSpecialTitleHandler {
    override fun handleIndexSpecialTitle(
        klinePosition: Int,
        otherTitleContent: String,
        indexResult: IndexResult,
        marketId: Int,
        code: String?
    ): String {
        return handlerTitle(klinePosition, marketId, code)
    }


    private fun handlerTitle(index: Int, marketId: Int, code: String?): String {
        // A position past the end falls back to the last bar, e.g. position 10 on a 7-bar list
        // reads index 6.
        val klineBean = IndexCaptureDragonRepository.getKLineListData().let {
            if (index >= it.size) it[it.lastIndex] else it[index]
        }

        // The database is queried with the marketId and code the repository returns for this
        // stock, not with the arguments directly.
        val stockInfo = IndexCaptureDragonRepository.getRequestContinuousPromotionStockInfo(
            SimpleStock(marketId, code)
        )

        // A null DAO gives an empty list and so an empty header; a null code is queried as an
        // empty string.
        val temp = DataBaseManager.getPromotionDataDao()?.getAll(stockInfo.marketId, stockInfo.code ?: "")
        val array = temp ?: emptyList()
        var promotionData: PromotionData? = null
        val builder = StringBuilder()
        for (data in array) {
            // Dates are compared as yyyy-MM-dd strings, and the first matching row wins.
            if (data.date == klineBean.getTime("yyyy-MM-dd")) {
                promotionData = data
                break
            }
        }
        if (promotionData != null) {
            //连板高度描述
            builder.append("<font color=")
            builder.append("0xFE00FF")
            builder.append(">")
            builder.append(BUtils.getString(R.string.index_lbgd_line_desc)+":")
            // A null depth is shown as 0.
            builder.append(promotionData.lim_up_top_depth ?: 0)
            builder.append("</font>")
        }

        return builder.toString()
    }
}
