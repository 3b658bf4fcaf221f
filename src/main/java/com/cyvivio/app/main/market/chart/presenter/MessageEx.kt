/*
 * Carries one calculation request from post or postDelayed to the worker thread and names the
 * listener for its results.
 */
package com.cyvivio.app.main.market.chart.presenter

import com.cyvivio.app.main.market.quotation.entity.Finance

import net.valvarex.quote.chart.layer.CandleLine

class MessageEx {
    /**
     * 消息id
     */
    var what: Int = 1
    /**
     * 数据源
     */
    var dataList: List<CandleLine.CandleLineBean> = emptyList()
    /**
     * 是否是分时指标
     */
    var isTrendSkill: Boolean = false
    /**
     * 基本面数据
     */
    var finance: Finance? = null
    /**
     * 指标列表
     */
    var skillList: List<String> = emptyList()
    /**
     * 是否是主图指标
     */
    var isMainSkill: Boolean = false
    /**
     * marketId and code go unchanged into the calculation and back to the listener.
     */
    var marketId: Int = -1
    var code: String = ""
    var indexKlineType: Int = 0
    var onResultListener: OnCalculateIndexResultListener? = null
}
