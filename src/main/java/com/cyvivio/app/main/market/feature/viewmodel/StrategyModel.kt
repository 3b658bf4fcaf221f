/*
 * Loads a page of strategy-picked stocks, then attaches quotes and main-fund net inflow to each
 * one, and publishes the outcome through commodityMoneyFlowList. The steps run in a fixed chain:
 * requestGddAiStrategyStockList fetches codes on an IO coroutine, requestQuote turns them into
 * quote items through a callback, and requestStockMoneyFlow merges fund-flow fields into those
 * same items on a second IO coroutine. commodityMoneyFlowCache is the state shared across the
 * steps; each quote callback refills it, and it is posted as the final list. Results go out with
 * postValue, so they reach observers on the main thread whichever thread produced them.
 */
package com.cyvivio.app.main.market.feature.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvivio.app.main.market.feature.entity.ChooseStockData
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlowResult
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.reposiory.QuotePluginRepository
import com.cyvivio.app.main.stats.StatisticsPresenter
import com.cyvivio.common.AppUtil

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.valvarex.toolkit.listener.IUpdatable

class StrategyModel : ViewModel() {

    private val quotePresenter = QuotationPresenter()
    private val repository = QuotePluginRepository()

    /**
     * Holds one item per quoted symbol. The copy-on-write list lets the fund-flow loop iterate a
     * snapshot while a quote callback clears and refills it.
     */
    private val commodityMoneyFlowCache = CopyOnWriteArrayList<CommodityMoneyFlow>()
    /**
     * Each result carries the list, a status code, the message and the caller's isRefresh flag
     * unchanged. The code is 0 on success, including the empty cases.
     */
    val commodityMoneyFlowList = MutableLiveData<CommodityMoneyFlowResult>()

    /**
     * Empties the shared cache when the ViewModel is destroyed; viewModelScope coroutines are
     * cancelled by the framework at the same point.
     */
    override fun onCleared() {
        commodityMoneyFlowCache.clear()
        super.onCleared()
    }

    /**
     * 数据源为分钟选股
     *
     * @param type  [type] 策略id logic_key
     * @param timeSecond 选股时间戳
     */
    fun requestGddAiStrategyStockList(
        type: Array<Long>,
        timeSecond: Long,
        sortType: Int,
        desc: Int,
        begin: Int,
        count: Int = PAGE_SIZE,
        isRefresh: Boolean,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // days is timeSecond divided by 1000 with integer division, e.g. 90,500 becomes 90.
            val resp = repository.requestChooseStocks(
                type = type,
                days = (timeSecond / 1000),
                sortType = sortType,
                desc = desc,
                begin = begin,
                count = count
            )
            if (resp.isSuccess()) {
                val data = (resp.getData() as? ChooseStockData)?.body
                // A null or empty body ends the chain here with an empty list and code 0, and no
                // quote request is made.
                if (data != null && data.isNotEmpty()) {
                    // 构建股票列表
                    val reqList = data.map { item ->
                        SimpleStock(item.market?:0, item.code?:"")
                    }
                    requestQuote(reqList, isRefresh)
                } else {
                    val commodityResult =
                        CommodityMoneyFlowResult(
                            emptyList(),
                            0,
                            resp.getMessage(),
                            isRefresh
                        )
                    commodityMoneyFlowList.postValue(commodityResult)
                }
            } else {
                // A null status is reported as -1.
                val errorCode = resp.status ?: -1
                val errorMsg = resp.getMessage()
                val commodityResult =
                    CommodityMoneyFlowResult(
                        emptyList(),
                        errorCode,
                        errorMsg,
                        isRefresh
                    )
                commodityMoneyFlowList.postValue(commodityResult)
            }
        }
    }

    private fun requestQuote(
        reqList: List<SimpleStock>,
        isRefresh: Boolean,
    ) {
        // An empty list sends no request and posts nothing; the caller above only reaches here
        // with a non-empty list.
        if (reqList.isNotEmpty()) {
            quotePresenter.requestSymbolQuotation(reqList, object : IUpdatable<Symbol> {
                // Rebuilds the cache from this response. Each Symbol is copied into a fresh
                // CommodityMoneyFlow, and its market and code are collected in the same order for
                // the fund-flow request. A null list leaves the cache empty and passes an empty
                // stock list on.
                override fun onUpdateDataList(list: List<Symbol>?, code: Int, msg: String?) {
                    // 存储行情信息
                    commodityMoneyFlowCache.clear()
                    val symbolList = mutableListOf<SimpleStock>()
                    list?.forEach {
                        val commodityItem = CommodityMoneyFlow()
                        commodityItem.copy(it)
                        commodityMoneyFlowCache.add(commodityItem)
                        symbolList.add(SimpleStock(it.market, it.code))
                    }
                    requestStockMoneyFlow(symbolList, isRefresh)
                }

                // An empty quote result is reported through the error path with code 0.
                override fun onUpdateEmptyList(msg: String?) {
                    onUpdateError(0, msg)
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    commodityMoneyFlowList.postValue(
                        CommodityMoneyFlowResult(
                            emptyList(),
                            code,
                            msg,
                            isRefresh
                        )
                    )
                }
            })
        }
    }

    /**
     * 请求个股主力净流入数据
     */
    private fun requestStockMoneyFlow(stockList: List<SimpleStock>, isRefresh: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val moneyFlowResp = repository.requestFundFlow(stockList, REQ_STOCKS_MONEY_FLOW)
            if (moneyFlowResp.isSuccess()) {
                val stockMoneyList = moneyFlowResp.getData() as? List<CommodityMoneyFlow>?
                commodityMoneyFlowCache.forEach {
                    val result =
                        stockMoneyList?.firstOrNull { item -> it.code == item.moneyFlowCode }
                    if (result != null) {
                        it.copy(result)
                    }
                }
                // Posts the cache list object itself, so a later clear or refill of the cache
                // shows through in this posted result.
                commodityMoneyFlowList.postValue(
                    CommodityMoneyFlowResult(
                        commodityMoneyFlowCache,
                        0,
                        moneyFlowResp.getMessage(),
                        isRefresh
                    )
                )
            } else {
                // Cached quotes are still posted with code 0 even though fund flow failed; only an
                // empty cache turns the failure into an error result.
                if (commodityMoneyFlowCache.isNotEmpty()) {
                    commodityMoneyFlowList.postValue(
                        CommodityMoneyFlowResult(
                            commodityMoneyFlowCache,
                            0,
                            moneyFlowResp.getMessage(),
                            isRefresh
                        )
                    )
                } else {
                    // A null status is reported as -1.
                    val errorCode = moneyFlowResp.status ?: -1
                    val errorMsg = moneyFlowResp.getMessage()
                    commodityMoneyFlowList.postValue(
                        CommodityMoneyFlowResult(
                            emptyList(),
                            errorCode,
                            errorMsg,
                            isRefresh
                        )
                    )
                }
                // Every fund-flow failure is also sent as a statistics message, whether or not
                // cached quotes were posted.
                StatisticsPresenter.statisticsMessage(
                    AppUtil.getApp(),
                    "插件1200，出错：${moneyFlowResp.getMessage()}"
                )
            }
        }
    }

    companion object {
        const val REQ_STOCKS_MONEY_FLOW = 700
        /**
         * Default count for requestGddAiStrategyStockList when the caller gives none.
         */
        const val PAGE_SIZE = 10
    }

}
