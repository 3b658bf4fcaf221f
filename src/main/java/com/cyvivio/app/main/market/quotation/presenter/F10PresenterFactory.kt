/*
 * Declares a factory whose single method yields an F10Presenter.
 */
package com.cyvivio.app.main.market.quotation.presenter

interface F10PresenterFactory : BaseFactory {
    fun createF10Presenter(): F10Presenter
}
