/*
 * Callback that delivers the calculated index results for a market and code.
 */
package com.cyvivio.app.main.market.chart.presenter

import net.valvarex.quote.chart.IndexTransfer

interface OnCalculateIndexResultListener {
    fun onResult(marketId: Int, code: String, resultList: List<IndexTransfer>)
}
