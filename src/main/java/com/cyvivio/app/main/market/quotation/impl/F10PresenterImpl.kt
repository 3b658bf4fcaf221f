/*
 * Implements F10Presenter without declaring any members of its own.
 */
package com.cyvivio.app.main.market.quotation.impl

import com.cyvivio.app.main.market.quotation.presenter.F10Presenter

class F10PresenterImpl : F10Presenter {
}
