/*
 * Adapts IUpdatable results into one TCallback step: a data list yields its first TrendHelper, an
 * empty result yields null with type -1, and an error yields null with its code.
 */
package com.cyvivio.app.main.market.viewmodel

import com.cyvivio.app.main.market.chart.helper.TrendHelper
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.listener.TCallback

/**
 * 请求趋势数据结果微处理
 */
internal class TrendDataListener(private val callback: TCallback<TrendHelper>): IUpdatable<TrendHelper> {
    override fun onUpdateDataList(data: MutableList<TrendHelper>?, type: Int, message: String?) {
        // A null or empty list passes null along with the given type.
        val trendHelper = data?.firstOrNull()
        callback.nextStep(trendHelper, type, message)
    }

    override fun onUpdateEmptyList(message: String?) {
        callback.nextStep(null, -1, message)
    }

    override fun onUpdateError(errorCode: Int, errorMsg: String?) {
        callback.nextStep(null, errorCode, errorMsg)
    }

}
