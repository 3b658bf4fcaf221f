/*
 * Declares a factory whose single method yields a ChartPresenter.
 */
package com.cyvivio.app.main.market.quotation.presenter

interface ChartPresenterFactory : BaseFactory {
    fun createQuotationChartPresenter(): ChartPresenter
}
