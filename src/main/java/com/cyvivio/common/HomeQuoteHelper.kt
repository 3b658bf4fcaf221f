/*
 * Fetches live quotations for the stocks attached to news items and writes them back onto those
 * items. getQuotation turns the news stock list into SimpleStock requests, asks ApiResponsibility
 * for a fixed set of quote fields and passes the resulting Quotation list to the caller's
 * callback. importMarketDataToNewsStockList then matches those quotations to each news bean's
 * stocks by code and market. It stores either the top three by change percentage or the first
 * match. The two calls are independent, so the caller must pass the quotes from the first into the
 * second.
 */
package com.cyvivio.common

import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.info.bean.HyNewsContentBean
import com.cyvivio.app.main.info.bean.NewsStock
import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.Quotation

/**
 * 首页行情帮助类，获取首页行情.
 */
internal class HomeQuoteHelper {

    companion object {

        /**
         * Calls the callback synchronously. A null list gives an empty request list, and each null
         * entry still yields one SimpleStock built from the fallback values, so the output has the
         * same size as the input.
         */
        private fun convertNewsStockToSimpleStock(
            stocks: List<NewsStock?>?,
            callback: (MutableList<SimpleStock>) -> Unit
        ) {
            val simpleList = mutableListOf<SimpleStock>()
            if (stocks != null) {
                for (stock in stocks) {
                    simpleList.add(
                        SimpleStock(
                            stock?.bigMarket ?: 0, stock?.smallMarket ?: 0,
                            stock?.code ?: ""
                        )
                    )
                }
            }
            callback(simpleList)
        }

        /**
         * Runs the conversion and then the network request through nested callbacks; the caller
         * gets an empty list when the service reports an empty result or an error.
         */
        fun getQuotation(stocks: List<NewsStock?>?, callback: (List<Quotation>) -> Unit) {
            convertNewsStockToSimpleStock(stocks) {
                requestStock(it) { quoteList ->
                    callback(quoteList)
                }
            }
        }

        private fun requestStock(
            list: List<SimpleStock>,
            callback: (List<Quotation>) -> Unit
        ) {
            // The quote request asks only for these fields, so any quote value shown on news items
            // needs its Field added here.
            val fields = mutableListOf(
                Field.exchangeId, Field.marketId, Field.code, Field.name2, Field.traditionalName,
                Field.priceRiseRate, Field.price, Field.priceRise, Field.prevClose
            )
            ApiResponsibility.requestSymbolQuotation(fields,
                list, object : Updatable<Quotation> {
                    override fun onUpdateDataList(
                        newList: MutableList<Quotation>?,
                        code: Int,
                        msg: String?
                    ) {
                        if (newList != null && newList.isNotEmpty()) {
                            callback(newList)
                        }
                    }

                    override fun onUpdateEmptyList(msg: String?) {
                        callback(mutableListOf())
                    }

                    override fun onUpdateError(code: Int, msg: String?) {
                        callback(mutableListOf())
                    }
                })
        }

        /**
         * For each bean, collects one BaseStock per matching quotation, combining the news stock's
         * own name with the quoted prices and names. A null list does nothing. Each stock is
         * compared with every quote, so the cost grows with stocks times quotes.
         */
        fun importMarketDataToNewsStockList(list: List<HyNewsContentBean>?, quotes: List<Quotation>,
                                            isHandlerList: Boolean) {
            list?.run {
                for (bean in this) {
                    val ll = mutableListOf<BaseStock>()
                    bean.stocks?.run {
                        for (stock in this) {
                            quotes.forEach {
                                // A match needs both the same code and the news stock's
                                // smallMarket equal to the quote's marketId, so a code quoted
                                // under another market is not attached.
                                if (stock.code == it.code
                                        && stock.smallMarket == it.marketId) {
                                    val tmp = BaseStock(it.marketId, it.code).also { baseStock ->
                                        baseStock.lastClose = it.prevClose
                                        baseStock.price = it.price
                                        baseStock.name = stock.name
                                        baseStock.cnName = it.name
                                        baseStock.twName = it.traditionalName
                                        baseStock.enName = it.englishName
                                    }
                                    // Relies on BaseStock equality to skip a repeat when the same
                                    // stock matches more than once.
                                    if (!ll.contains(tmp)) ll.add(tmp)
                                }
                            }
                        }
                    }
                    if (isHandlerList) bean.stocksQuote = handle3SizeList(ll)
                    else bean.stock = handleSimpleData(ll)
                }
            }
        }

        /**
         * 将个股列表处理成3个大小
         */
        private fun handle3SizeList(stockQuote: MutableList<BaseStock>): MutableList<BaseStock> {
            val ll = arrayListOf<BaseStock>().apply {
                addAll(stockQuote)
            }
            // For example, changePct values 1.5, -2, 4 and 0.3 sort to 4, 1.5, 0.3, -2, and the
            // first three are kept; a list of three or fewer is returned whole.
            if (ll.size > 1) ll.sortByDescending { it.changePct }
            return if (ll.size > 3) ll.subList(0, 3) else ll
        }

        /**
         * An empty list yields a new BaseStock(), so the bean's stock is set even when nothing
         * matched.
         */
        private fun handleSimpleData(stockQuote: MutableList<BaseStock>) = if (stockQuote.isNotEmpty()) stockQuote[0] else BaseStock()

    }

}
