/*
 * Implements DerivativePresenter without declaring any members of its own.
 */
package com.cyvivio.app.main.market.quotation.impl

import com.cyvivio.app.main.market.quotation.presenter.DerivativePresenter

class DerivativePresenterImpl : DerivativePresenter {
}
