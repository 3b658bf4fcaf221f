/*
 * Fans one K-line load out into independent requests chosen by the permission flags and
 * needIndexData: K-line signals, master picks, AI picks and sub-chart indicators, plus limit-up
 * picks when the sy_ztjx subscription check passes.
 */
package com.cyvivio.app.main.market.viewmodel

import com.cyvivio.app.entity.BaseStock
import com.cyvivio.common.BUtils
import com.cyvivio.common.SubscribeUtils
import net.valvarex.quote.chart.layer.CandleLine

/**
 * 请求所有K线数据
 */
internal fun ChartViewModel.requestKlineAllBody(
    kLine: List<CandleLine.CandleLineBean>,
    hasKlineSignalPermission: Boolean,
    stock: BaseStock,
    hasMasterSelectedPermission: Boolean,
    hasAiStockSelectedPermission: Boolean,
    needIndexData: Boolean
) {
    var startBean: CandleLine.CandleLineBean
    var endBean: CandleLine.CandleLineBean

    // An empty kLine makes first() throw, so both bounds fall back to default beans, and the
    // signal and AI requests still go out with them.
    try {
        startBean = kLine.first()
        endBean = kLine.last()
    } catch (e: Exception) {
        startBean = CandleLine.CandleLineBean()
        endBean = CandleLine.CandleLineBean()
    }

    if (hasKlineSignalPermission) {
        // k线信号
        handlerKlineSignalRequest(stock, startBean, endBean)
    }

    if (hasMasterSelectedPermission) {
        // 大师优选
        handlerMasterSelectedRequest(stock)
    }

    if (hasAiStockSelectedPermission){
        // AI优选
        handlerAiStockSelectedRequest(stock, startBean, endBean)
    }

    // This call gets the whole list, not just its bounds.
    if (needIndexData) {
        // 单股副图指标请求
        handlerIndexData(stock, kLine)
    }

    if (SubscribeUtils.checkPermission(BUtils.getApp(), "sy_ztjx")) {
        // 涨停精选
        requestWisdomSelectSignal(stock.marketId, stock.code)
    }
}
