/*
 * Declares one creator method per presenter factory type. Only the market and quotation creators
 * return non-null types, so callers must null-check every other result.
 */
package com.cyvivio.app.main.market.quotation.presenter

interface PresenterFactoryCreator {


    /**
     * 创建[MarketPresenterFactory]
     * @return [MarketPresenterFactory]
     */
    fun createMarketPresenterFactory(): MarketPresenterFactory

    fun createQuotationPresenterFactory(): QuotationPresenterFactory

    /**
     * Has a nullable return, like each creator below it.
     */
    fun createChartPresenterFactory(): ChartPresenterFactory?

    fun createSearchPresenterFactory(): SearchPresenterFactory?

    fun createBlockPresenterFactory(): BlockPresenterFactory?

    fun createWarningPresenterFactory(): WarningPresenterFactory?
    fun createFundPresenterFactory(): FundPresenterFactory?

    fun createF10PresenterFactory(): F10PresenterFactory?

    fun createDerivativePresenterFactory(): DerivativePresenterFactory?
}
