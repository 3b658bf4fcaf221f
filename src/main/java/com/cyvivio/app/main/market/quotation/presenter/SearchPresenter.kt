/*
 * Declares symbol searches limited to market ids and optionally block ids, matching by code, trade
 * code or name. Each overload reports Symbol results through an optional listener.
 */
package com.cyvivio.app.main.market.quotation.presenter

import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.velvono.common.BasePresenter
import net.valvarex.toolkit.listener.IUpdatable

interface SearchPresenter : BasePresenter {
    fun requestSearchList(
        markets: IntArray,
        code: String,
        tradeCode: String,
        name: String,
        listener: IUpdatable<Symbol>?
    )

    /**
     * Adds block ids, placed between markets and the text fields.
     */
    fun requestSearchList(
        markets: IntArray,
        blocks: IntArray,
        code: String,
        tradeCode: String,
        name: String,
        listener: IUpdatable<Symbol>?
    )

    /**
     * Searches by code alone; the name-only pair below mirrors it with and without blocks.
     */
    fun requestSearchListByCode(
        markets: IntArray,
        blocks: IntArray,
        code: String,
        listener: IUpdatable<Symbol>?
    )

    fun requestSearchListByCode(
        markets: IntArray,
        code: String,
        listener: IUpdatable<Symbol>?
    )

    fun requestSearchListByName(
        markets: IntArray,
        blocks: IntArray,
        name: String,
        listener: IUpdatable<Symbol>?
    )


    fun requestSearchListByName(
        markets: IntArray,
        name: String,
        listener: IUpdatable<Symbol>?
    )
}
