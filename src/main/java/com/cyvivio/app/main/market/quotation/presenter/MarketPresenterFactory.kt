/*
 * Declares a factory whose method may return null instead of a MarketPresenter.
 */
package com.cyvivio.app.main.market.quotation.presenter

interface MarketPresenterFactory : BaseFactory {
    fun createMarketPresenter(): MarketPresenter?
}
