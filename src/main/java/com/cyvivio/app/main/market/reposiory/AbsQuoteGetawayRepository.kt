package com.cyvivio.app.main.market.reposiory

import com.cyvivio.common.remote.quote.QuoteGatewayApi
import com.cyvivio.common.remote.quote.QuoteGatewayService

abstract class AbsQuoteGetawayRepository {

    /**
     * Null when QuoteGatewayApi.getInstance() is null at construction; it is read once and never
     * recreated, so subclasses must handle null.
     */
    protected val quoteGatewayService: QuoteGatewayService? = createQuoteGatewayService()

    private fun createQuoteGatewayService(): QuoteGatewayService? {
        return QuoteGatewayApi.getInstance()?.let {
            QuoteGatewayService(it)
        }
    }
}
