/*
 * Unlike every other factory here, this one does not extend BaseFactory.
 */
package com.cyvivio.app.main.market.quotation.presenter

interface WarningPresenterFactory {
    fun createWarningPresenter(): WarningPresenter
}
