/*
 * Answers each callback with the market id given at construction, stored in out.i, or 0 when that
 * id is null; vt is set to 1 and the call always returns true.
 */
package com.cyvivio.app.main.market.chart.handler

import com.fx.plusplus.FXValue
import com.fx.plusplus.IndexCallbackHandlerImpl
import org.json.JSONObject

/**
 * 是否在板块下
 */
class InBlockDataHandler(private val mMarketId: Int?) : IndexCallbackHandlerImpl() {

    override fun <T> handleIndexCallback(
        indexName: String?,
        out: FXValue,
        funId: Int,
        jsonParams: JSONObject
    ): Boolean {
        out.vt = 1
        out.i = mMarketId ?: 0
        return true
    }
}
