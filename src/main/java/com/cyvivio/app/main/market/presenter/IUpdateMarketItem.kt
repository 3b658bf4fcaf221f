/*
 * Callback contract through which market results reach their consumer: update methods carry the
 * data, often with a status code and message, onErrorReceived reports failures, and two request
 * methods are declared that MarketItemPresenter never calls.
 */
package com.cyvivio.app.main.market.presenter

import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.entity.SectorBlockQuotation
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.entity.UpEvenDown
import com.cyvivio.app.main.market.quotation.entity.Symbol

interface IUpdateMarketItem {
    fun updateStockIndex(list: List<BaseStock>?)

    fun onUpdateSectorBlock(dataList: List<SectorBlockQuotation>?)

    /**
     * MarketItemPresenter passes type 0 here, and null when the static list is missing or empty.
     */
    fun onUpdateDayUpEvenDown(data: UpEvenDown?, type: Int)

    /**
     * MarketItemPresenter passes type 3 here, with the result's status, or -1 when it has none.
     */
    fun onUpdateAllDayUpEvenDown(list: List<UpEvenDown>?, type: Int, code: Int, message: String?)

    fun onUpdateTrendData(helper: TrendHelper?, code: Int, message: String?)

    fun onUpdateQuotation(symbol: Symbol?, code: Int, message: String?)

    fun onErrorReceived(type: Int, msg: String?)

    fun requestUpEvenDown()

    fun requestSectorBlock()

}
