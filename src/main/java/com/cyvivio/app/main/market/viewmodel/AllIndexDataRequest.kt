/*
 * For stocks of type 0, 5 or 12, requests continuous-promotion data over the K-line's
 * first-to-last dates, and profit-effect data over the same span along with the candle count.
 */
package com.cyvivio.app.main.market.viewmodel

import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import net.valvarex.quote.chart.layer.CandleLine

internal fun ChartViewModel.requestAllIndexDataBody(stock: SimpleStock, kLine: List<CandleLine.CandleLineBean>) {
    if (Stocks.getStockType(stock.marketId) in arrayOf(0, 5, 12)) {
        // 连续晋级
        val startDate = kLine.first().getTime("yyyy-MM-dd")
        val endDate = kLine.last().getTime("yyyy-MM-dd")
        val dateRange = Pair(startDate, endDate)
        requestContinuousPromotionData(stock, dateRange)
        // 收益效应
        requestProfitEffect(
            kLine.first().getTime("yyyyMMdd"),
            kLine.last().getTime("yyyyMMdd"),
            kLine.size
        )
    }
}
