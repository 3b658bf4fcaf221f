/*
 * Declares market-level requests for heartbeats, market info, trade times and up/down counts for
 * indices or blocks, each reporting through an optional IUpdatable listener. Several come in both
 * a single-id form and an IntArray form that share a listener type.
 */
package com.cyvivio.app.main.market.quotation.presenter

import com.cyvivio.app.main.market.quotation.entity.HeartBeat
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime
import com.cyvivio.app.main.market.quotation.entity.UpDownNum
import com.velvono.common.BasePresenter
import net.valvarex.toolkit.listener.IUpdatable

interface MarketPresenter : BasePresenter {
    /**
     * 请求心跳包
     */
    fun requestHeartBeat(listener: IUpdatable<HeartBeat>?)

    /**
     * 请求市场信息
     */
    fun requestMarketInfo(marketId: Int, listener: IUpdatable<MarketInfo>?)

    /**
     * 请求市场信息列表
     */
    fun requestMarketInfoList(marketIds: IntArray, listener: IUpdatable<MarketInfo>?)


    /**
     * Has the same signature as requestMarketInfoList and differs from it only in name.
     */
    fun requestMarketInfoWithoutUrlChanged(marketIds: IntArray, listener: IUpdatable<MarketInfo>?)

    /**
     * 根据市场 id 请求指数涨跌家数
     */
    fun requestIndexUpDown(marketId: Int, listener: IUpdatable<UpDownNum>?)


    /**
     * Takes one id; the overload below takes several ids with the same listener type.
     */
    fun requestTradeTimeById(id: Int, listener: IUpdatable<SymbolOCTime>?)


    fun requestTradeTimeById(ids: IntArray, listener: IUpdatable<SymbolOCTime>?)

    /**
     * 根据市场 id 列表
     */
    fun requestIndexUpDown(marketIds: IntArray, listener: IUpdatable<UpDownNum>?)

    /**
     * 根据板块 id 列表
     */
    fun requestBlockUpDown(marketIds: IntArray, listener: IUpdatable<UpDownNum>?)
}
