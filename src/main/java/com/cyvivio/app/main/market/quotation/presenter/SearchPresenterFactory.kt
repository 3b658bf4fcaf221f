/*
 * Declares a factory whose single method yields a SearchPresenter.
 */
package com.cyvivio.app.main.market.quotation.presenter

interface SearchPresenterFactory : BaseFactory {
    fun createSearchPresenter(): SearchPresenter
}
