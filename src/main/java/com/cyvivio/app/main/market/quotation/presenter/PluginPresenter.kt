/*
 * Declares suspend requests that return a QuotePluginResult directly instead of using a listener,
 * so they must be called from a coroutine. Every stock argument is nullable, including the whole
 * list.
 */
package com.cyvivio.app.main.market.quotation.presenter

import com.cyvivio.app.main.api.entity.SectorBlock
import com.cyvivio.app.main.market.entity.SymbolIncrement
import com.cyvivio.app.main.market.entity.UpEvenDownData
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.common.remote.entity.QuotePluginResult

interface PluginPresenter {

    suspend fun requestIncrement(stocks: List<SimpleStock>?): QuotePluginResult<SymbolIncrement>

    suspend fun requestSectorBlock(stock: SimpleStock?): QuotePluginResult<List<SectorBlock>>

    suspend fun requestDayUpEvenDownList(
        type: Int,
        time: Long,
        stock: SimpleStock?
    ): QuotePluginResult<UpEvenDownData>

}
