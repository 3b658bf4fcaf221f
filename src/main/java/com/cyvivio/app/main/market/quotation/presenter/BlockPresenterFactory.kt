/*
 * Declares a factory whose single method yields a BlockPresenter.
 */
package com.cyvivio.app.main.market.quotation.presenter

interface BlockPresenterFactory : BaseFactory {
    fun createBlockPresenter(): BlockPresenter
}
