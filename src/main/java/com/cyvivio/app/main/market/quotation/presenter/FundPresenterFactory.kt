/*
 * Declares a factory whose single method yields a FundPresenter.
 */
package com.cyvivio.app.main.market.quotation.presenter

interface FundPresenterFactory : BaseFactory {
    fun createFundPresenter(): FundPresenter
}
