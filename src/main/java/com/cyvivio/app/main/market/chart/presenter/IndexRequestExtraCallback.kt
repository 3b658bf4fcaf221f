/*
 * Callback requesting indicator parameters for a market, code and time range.
 */
package com.cyvivio.app.main.market.chart.presenter

/**
 * 请求指标参数回调
 */
interface IndexRequestExtraCallback {

    fun requestIndexParams(market: Int, code: String, startTime: Long, endTime: Long)
}
