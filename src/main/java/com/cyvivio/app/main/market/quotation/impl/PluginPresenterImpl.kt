/*
 * Exposes quote-plugin requests as suspend functions that pass straight through to a
 * QuotePluginRepository and return its QuotePluginResult unchanged. Each presenter instance builds
 * its own repository, so separate instances share no repository state. Calls must come from a
 * coroutine.
 */
package com.cyvivio.app.main.market.quotation.impl

import com.cyvivio.app.main.api.entity.SectorBlock
import com.cyvivio.app.main.market.entity.SymbolIncrement
import com.cyvivio.app.main.market.entity.UpEvenDownData
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.presenter.PluginPresenter
import com.cyvivio.app.main.market.reposiory.QuotePluginRepository
import com.cyvivio.common.remote.entity.QuotePluginResult

class PluginPresenterImpl : PluginPresenter {
    private val repository: QuotePluginRepository = QuotePluginRepository()

    override suspend fun requestDayUpEvenDownList(type: Int, time: Long, stock: SimpleStock?): QuotePluginResult<UpEvenDownData> {
        // requestDayUpEvenDownList maps onto the repository's requestRiseFallInf, passing type,
        // time and stock as given.
        return repository.requestRiseFallInf(type, time, stock)
    }

    override suspend fun requestSectorBlock(stock: SimpleStock?): QuotePluginResult<List<SectorBlock>> {
        return repository.requestSectorBlock(stock)
    }

    override suspend fun requestIncrement(stocks: List<SimpleStock>?): QuotePluginResult<SymbolIncrement> {
        return repository.requestIncrement(stocks)
    }
}
