/*
 * Declares a factory whose single method yields a QuotationPresenter2.
 */
package com.cyvivio.app.main.market.quotation.presenter

interface QuotationPresenterFactory : BaseFactory {
    fun createQuotationPresenter(): QuotationPresenter2
}
