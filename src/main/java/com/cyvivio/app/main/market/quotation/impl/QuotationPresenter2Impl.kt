/*
 * Turns symbol-level requests into Parameter objects and sends them through a QuotationModel,
 * returning results to the caller's IUpdatable via a new CallbackAdapter2 each time. Single-stock
 * overloads wrap the stock in a one-element list. The detail and quotation overloads all funnel
 * into requestSymbolDetail(list, getQuote, listener), which picks the model call. Index member
 * lists take two steps: the block list is fetched first, and the ranking request is made only from
 * its callback, so the caller's listener hears nothing until both have run.
 */
package com.cyvivio.app.main.market.quotation.impl

import com.cyvivio.app.main.market.quotation.Parameter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.Block
import com.cyvivio.app.main.market.quotation.entity.Finance
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant
import com.cyvivio.app.main.market.quotation.presenter.QuotationPresenter2
import net.valvarex.toolkit.CallbackAdapter2
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.listener.UpdatableAdapter

class QuotationPresenter2Impl(internal val model: QuotationModel)
    : QuotationPresenter2 {

    override fun requestSymbolDetail(list: List<SimpleStock>, listener: IUpdatable<Symbol>?) {
        requestSymbolDetail(list, false, listener)
    }

    override fun requestSymbolDetail(stock: SimpleStock, listener: IUpdatable<Symbol>?) {
        val list: MutableList<SimpleStock> = ArrayList(1)
        list.add(stock)
        requestSymbolDetail(list, false, listener)
    }

    override fun requestSymbolQuotation(stock: SimpleStock, listener: IUpdatable<Symbol>?) {
        val list: MutableList<SimpleStock> = ArrayList(1)
        list.add(stock)
        requestSymbolDetail(list, true, listener)
    }

    override fun requestSymbolQuotation(list: List<SimpleStock>,
                                        listener: IUpdatable<Symbol>?) {
        requestSymbolDetail(list, true, listener)
    }

    override fun requestSymbolDetail(list: List<SimpleStock>, getQuote: Boolean,
                                     listener: IUpdatable<Symbol>?) {
        val parameter = Parameter()
        parameter.stocks = list
        // Only the quotation path sets getSystemInfo to 1; the detail path leaves the Parameter's
        // default.
        if (getQuote) {
            parameter.getSystemInfo = 1
            model.requestSymbolQuotation(parameter, CallbackAdapter2(listener))
        } else {
            model.requestSymbolDetail(parameter, CallbackAdapter2(listener))
        }
    }

    /**
     * sortField, begin, count, desc and getQuote all pass through unchecked; getQuote here is an
     * Int flag, unlike the Boolean in requestSymbolDetail.
     */
    override fun requestSymbolRankingList(list: List<SimpleStock>, sortField: Int, begin: Int,
                                          count: Int, desc: Int, getQuote: Int,
                                          listener: IUpdatable<Symbol>?) {
        val parameter = Parameter()
        parameter.sortFieldType = sortField
        parameter.begin = begin
        parameter.count = count
        parameter.desc = desc
        parameter.stocks = list
        parameter.getQuote = getQuote
        model.requestSymbolRankingList(parameter, CallbackAdapter2(listener))
    }

    /**
     * Same as requestSymbolRankingList with the sort field fixed and getQuote forced to 1, so the
     * caller supplies only direction and paging.
     */
    override fun requestSymbolRankingListPct(list: List<SimpleStock>, desc: Int,
                                             begin: Int, count: Int,
                                             listener: IUpdatable<Symbol>?) {
        val parameter = Parameter()
        // sort by change percentage
        parameter.sortFieldType = 1
        parameter.begin = begin
        parameter.count = count
        parameter.desc = desc
        parameter.stocks = list
        parameter.getQuote = 1
        model.requestSymbolRankingList(parameter, CallbackAdapter2(listener))
    }

    override fun requestFinanceData(stock: SimpleStock, listener: IUpdatable<Finance>?) {
        model.requestFinanceData(stock, CallbackAdapter2(listener))
    }

    override fun requestFinanceData(stocks: List<SimpleStock>, listener: IUpdatable<Finance>?) {
        model.requestFinanceData(stocks, CallbackAdapter2(listener))
    }

    override fun requestIndexStocksList(stock: SimpleStock,
                                        beginPos: Int,
                                        count: Int,
                                        sortFieldType: Int,
                                        desc: Int,
                                        getQuote: Int,
                                        language: Int,
                                        listener: IUpdatable<Symbol>?) {
        // first load the index block list, then rank the members of the block matching the stock code
        model.requestBlockList(
                77, 0, 100,
                77, language,
                CallbackAdapter2(object : UpdatableAdapter<Block>() {
                    // Runs once the block list arrives; a block matches when its name ends with
                    // the requested stock code, compared case-sensitively.
                    override fun onUpdateDataList(list: List<Block>, code: Int, msg: String) {
                        var match = false
                        // Only the first matching block is used: break stops the loop after its
                        // ranking request is sent, so a second match sends nothing.
                        for (block in list) {
                            if (!block.name.endsWith(stock.code)) {
                                continue
                            }
                            match = true
                            val stocks: MutableList<SimpleStock> = ArrayList(1)
                            // The request names the block by blockId while keeping the stock's
                            // code, with idtype and reqid set to fixed values.
                            val blockStock = SimpleStock(block.blockId, stock.code)
                            blockStock.idtype = 3
                            stocks.add(blockStock)
                            val parameter = Parameter()
                            parameter.stocks = stocks
                            parameter.sortFieldType = sortFieldType
                            parameter.desc = desc
                            parameter.reqid = 53
                            parameter.begin = beginPos
                            // A count of 0 means the whole block: with block.symbolCount 40, count
                            // 0 asks for 40 rows, while count 20 asks for 20.
                            parameter.count = if (count == 0) block.symbolCount else count
                            parameter.getQuote = getQuote
                            // Ranking results go straight to the caller's listener, not back
                            // through this adapter.
                            model.requestSymbolRankingList(parameter,
                                    CallbackAdapter2(listener))
                            break
                        }
                        // With no match, or an empty block list, the caller gets onUpdateEmptyList
                        // naming the code; if listener is null nothing is reported.
                        if (!match) {
                            listener?.onUpdateEmptyList("no block end with \"" + stock.code + "\"")
                        }
                    }

                    // Empty and error results from the block-list step are forwarded unchanged,
                    // with no marker of which step produced them.
                    override fun onUpdateEmptyList(msg: String) {
                        listener?.onUpdateEmptyList(msg)
                    }

                    override fun onUpdateError(code: Int, msg: String) {
                        listener?.onUpdateError(code, msg)
                    }
                }))
    }

    /**
     * Wraps the one stock in a list for the model's requestSymbolOtherList.
     */
    override fun requestSymbolOtherDetail(stock: SimpleStock, listener: IUpdatable<SymbolWarrant>?) {
        val list: MutableList<SimpleStock> = ArrayList(1)
        list.add(stock)
        model.requestSymbolOtherList(list, CallbackAdapter2(listener))
    }

}
