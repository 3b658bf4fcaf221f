/*
 * Retries a failed market-info request through QuotationPresenter with a shared countdown, and
 * posts CODE_LOGIN_FAILED to loginStatus once the retries run out.
 */
package com.cyvivio.app.main.user.viewmodel

import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.common.remote.entity.HttpStatus

import kotlin.jvm.internal.Ref

import net.valvarex.toolkit.listener.UpdatableAdapter

class MarketInfoCallback(private val retryCount: Ref.IntRef, private val viewModel: LoginViewModel, private val quotePresenter: QuotationPresenter, private val markets: IntArray) : UpdatableAdapter<MarketInfo>() {
    override fun onUpdateError(code: Int, msg: String) {
        // The count drops after every error, so a count starting at 2 retries twice and the third
        // error reports failure. Each retry passes this same callback.
        if (retryCount.element == 0) {
            viewModel.loginStatus.postValue(HttpStatus(CODE_LOGIN_FAILED, ""))
        } else {
            quotePresenter.requestMarketInfoWithoutUrlChanged(markets, this)
        }
        retryCount.element--
    }
}
