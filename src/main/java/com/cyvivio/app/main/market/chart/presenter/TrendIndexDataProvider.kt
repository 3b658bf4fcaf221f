/*
 * Defines one callback-based way to get a stock's trend data list as a TrendHelper.
 */
package com.cyvivio.app.main.market.chart.presenter

import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.quotation.SimpleStock

import net.valvarex.toolkit.listener.TCallback

/**
 * 获取分时数据列表的提供者
 *
 */
interface TrendIndexDataProvider {

    fun getTrendDataList(simpleStock: SimpleStock, callback: TCallback<TrendHelper>)
}
