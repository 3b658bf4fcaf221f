/*
 * Declares quote, detail, ranking, index-constituent and finance requests for one SimpleStock or a
 * list. Every method returns Unit and passes results to an optional IUpdatable typed Symbol,
 * Finance or SymbolWarrant.
 */
package com.cyvivio.app.main.market.quotation.presenter

import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.Finance
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant
import com.velvono.common.BasePresenter
import net.valvarex.toolkit.listener.IUpdatable

interface QuotationPresenter2 : BasePresenter {
    fun requestSymbolQuotation(
        stock: SimpleStock,
        listener: IUpdatable<Symbol>?
    )

    fun requestSymbolQuotation(
        list: List<SimpleStock>,
        listener: IUpdatable<Symbol>?
    )

    fun requestSymbolDetail(
        stock: SimpleStock,
        listener: IUpdatable<Symbol>?
    )

    fun requestSymbolDetail(
        list: List<SimpleStock>,
        listener: IUpdatable<Symbol>?
    )

    /**
     * Takes getQuote as a Boolean, while the ranking and index requests below take it as an Int.
     */
    fun requestSymbolDetail(
        list: List<SimpleStock>,
        getQuote: Boolean,
        listener: IUpdatable<Symbol>?
    )

    /**
     * Ranks the given stocks by sort field, using a begin offset, a count and an Int desc value.
     */
    fun requestSymbolRankingList(
        list: List<SimpleStock>,
        sortField: Int,
        begin: Int, count: Int,
        desc: Int,
        getQuote: Int,
        listener: IUpdatable<Symbol>?
    )

    /**
     * Has no sortField or getQuote, and desc comes before begin here, unlike
     * requestSymbolRankingList, so positional arguments must follow this order.
     */
    fun requestSymbolRankingListPct(
        list: List<SimpleStock>, desc: Int, begin: Int,
        count: Int,
        listener: IUpdatable<Symbol>?
    )

    /**
     * Also takes a language code, and names its offset beginPos.
     */
    fun requestIndexStocksList(
        stock: SimpleStock,
        beginPos: Int, count: Int,
        sortFieldType: Int,
        desc: Int,
        getQuote: Int,
        language: Int,
        listener: IUpdatable<Symbol>?
    )

    fun requestFinanceData(
        stock: SimpleStock,
        listener: IUpdatable<Finance>?
    )

    fun requestFinanceData(
        stocks: List<SimpleStock>,
        listener: IUpdatable<Finance>?
    )

    /**
     * 模拟合约详情字段，和warrant类似，除了warrant公开字段外
     */
    fun requestSymbolOtherDetail(
        stock: SimpleStock,
        listener: IUpdatable<SymbolWarrant>?
    )

}
