/*
 * Declares a factory whose single method yields a DerivativePresenter.
 */
package com.cyvivio.app.main.market.quotation.presenter

interface DerivativePresenterFactory : BaseFactory {
    fun createDerivativePresenter(): DerivativePresenter
}
