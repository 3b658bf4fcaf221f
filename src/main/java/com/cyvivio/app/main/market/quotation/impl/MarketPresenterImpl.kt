/*
 * Forwards market-level requests (index and block up/down counts, market info, heartbeat, trade
 * times) to the QuotationModel given at construction. Each call wraps the caller's IUpdatable in a
 * new CallbackAdapter2 so results go back to that listener. Single-id overloads wrap the id in a
 * one-element IntArray and call the array form, so the model only ever sees arrays. The presenter
 * keeps no state of its own beyond the model reference.
 */
package com.cyvivio.app.main.market.quotation.impl

import com.cyvivio.app.main.market.quotation.entity.HeartBeat
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime
import com.cyvivio.app.main.market.quotation.entity.UpDownNum
import com.cyvivio.app.main.market.quotation.presenter.MarketPresenter
import net.valvarex.toolkit.CallbackAdapter2
import net.valvarex.toolkit.listener.IUpdatable

class MarketPresenterImpl(private val model: QuotationModel) : MarketPresenter {
    /**
     * Delegates to the array overload, e.g. marketId 5 becomes intArrayOf(5).
     */
    override fun requestIndexUpDown(marketId: Int, listener: IUpdatable<UpDownNum>?) {
        requestIndexUpDown(intArrayOf(marketId), listener)
    }

    override fun requestIndexUpDown(marketIds: IntArray, listener: IUpdatable<UpDownNum>?) {
        model.requestIndexUpDown(marketIds, CallbackAdapter2(listener))
    }

    override fun requestBlockUpDown(marketIds: IntArray, listener: IUpdatable<UpDownNum>?) {
        model.requestBlockUpDown(marketIds, CallbackAdapter2(listener))
    }

    override fun requestMarketInfo(marketId: Int, listener: IUpdatable<MarketInfo>?) {
        model.requestMarketInfo(intArrayOf(marketId), CallbackAdapter2(listener))
    }

    override fun requestMarketInfoList(marketIds: IntArray, listener: IUpdatable<MarketInfo>?) {
        model.requestMarketInfo(marketIds, CallbackAdapter2(listener))
    }

    override fun requestMarketInfoWithoutUrlChanged(marketIds: IntArray, listener: IUpdatable<MarketInfo>?) {
        model.requestMarketInfoWithoutUrlChanged(marketIds, CallbackAdapter2(listener))
    }

    override fun requestHeartBeat(listener: IUpdatable<HeartBeat>?) {
        // The id sent is the hash of the Class object, so every MarketPresenterImpl in the process
        // sends the same value.
        model.requestHeartBeat(javaClass.hashCode(), CallbackAdapter2(listener))
    }

    override fun requestTradeTimeById(ids: IntArray, listener: IUpdatable<SymbolOCTime>?) {
        model.requestTradeTimeById(ids, CallbackAdapter2(listener))
    }

    override fun requestTradeTimeById(id: Int, listener: IUpdatable<SymbolOCTime>?) {
        requestTradeTimeById(intArrayOf(id), listener)
    }
}
