/*
 * Forwards symbol search requests to a QuotationModel, wrapping the caller's listener in a new
 * CallbackAdapter2 for each request. The code and name overloads copy one search string into the
 * code, tradeCode and name arguments. They then call one of two general requestSearchList methods,
 * with or without a blocks array, and only those two call the model.
 */
package com.cyvivio.app.main.market.quotation.impl

import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.quotation.presenter.SearchPresenter
import net.valvarex.toolkit.CallbackAdapter2
import net.valvarex.toolkit.listener.IUpdatable

class SearchPresenterImpl(private val model: QuotationModel) : SearchPresenter {
    /**
     * The one code string fills all three fields, so "600" is sent as code, tradeCode and name
     * alike.
     */
    override fun requestSearchListByCode(markets: IntArray, code: String, listener: IUpdatable<Symbol>?) {
        requestSearchList(markets, code, code, code, listener)
    }

    override fun requestSearchListByCode(markets: IntArray, blocks: IntArray, code: String, listener: IUpdatable<Symbol>?) {
        requestSearchList(markets, blocks, code, code, code, listener)
    }

    override fun requestSearchListByName(markets: IntArray, name: String, listener: IUpdatable<Symbol>?) {
        requestSearchList(markets, name, name, name, listener)
    }

    override fun requestSearchListByName(markets: IntArray, blocks: IntArray, name: String, listener: IUpdatable<Symbol>?) {
        requestSearchList(markets, blocks, name, name, name, listener)
    }

    override fun requestSearchList(markets: IntArray, code: String, tradeCode: String, name: String, listener: IUpdatable<Symbol>?) {
        // The listener may be null and is handed to CallbackAdapter2 as it is.
        model.requestSearchList(markets, code, tradeCode, name, CallbackAdapter2(listener))
    }

    override fun requestSearchList(markets: IntArray, blocks: IntArray, code: String, tradeCode: String, name: String, listener: IUpdatable<Symbol>?) {
        model.requestSearchList(markets,blocks,code, tradeCode, name, CallbackAdapter2(listener))
    }
}
