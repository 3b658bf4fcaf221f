/*
 * Loads a board's sorted block list, adds limit-up state to each row, and publishes the result
 * through LiveData. Each public request runs a two-step chain.
 * ApiResponsibility.requestBlockSortList returns BlockSort rows, and a non-empty result triggers a
 * ranking request for the same rows, whose Quotation replies are matched back by marketId and
 * code. The first chain posts to hotStocks and the second to updateHotStocks; the two are
 * otherwise identical, so a displayed page and a refreshed copy stay apart. Any empty, null or
 * failing result posts an empty list to the matching LiveData rather than leaving it unchanged.
 */
package com.cyvivio.app.main.market.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.widget.quote.SortType
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.Utils
import net.valvarex.quote.sdk.entity.BlockSort
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.log.LogUtils

class HSBlockListViewModel : ViewModel() {
    /**
     * Receives the outcome of requestBlockSortList: either the enriched rows or an empty list,
     * never a null list from this class.
     */
    var hotStocks: MutableLiveData<List<BlockSort>> = MutableLiveData()
    //最新数据的板块列表
    var updateHotStocks: MutableLiveData<List<BlockSort>> = MutableLiveData()

    /**
     *请求板块数据（板块ID，排序类型id，排序字段）
     */
    fun requestBlockSortList(
        blockId: Int = 54000,
        sortType: Int = 208,
        sortParams: SortParams
    ) {
        // The caller's SortParams object is changed in place, so its sortField is still null after
        // this call returns; only blockId, sortType and the rest of sortParams shape the request.
        sortParams.sortField = null
        ApiResponsibility.requestBlockSortList(
            blockId,
            sortType = sortType,
            sortParams = sortParams,
            listener = object : Updatable<BlockSort>{
                override fun onUpdateDataList(list: MutableList<BlockSort>?, reqId: Int, extra: String?) {
                    // A null or empty reply ends the chain here with an empty post; only a
                    // non-empty list goes on to the second request, so hotStocks is posted once
                    // per completed chain.
                    if(!list.isNullOrEmpty()){
                        requestSymbolRanking(list)
                    }else hotStocks.postValue(ArrayList())
                }

                override fun onUpdateEmptyList(message: String?) {
                    hotStocks.postValue(ArrayList())
                    LogUtils.DEBUG.e(tag, "onUpdateEmptyList message=$message")
                }

                override fun onUpdateError(code: Int, message: String?) {
                    hotStocks.postValue(ArrayList())
                    LogUtils.DEBUG.e(tag, "onUpdateError message=$message")
                }
            }
        )
    }

    /**
     *请求最新数据的板块数据（板块ID，排序类型id，排序字段）
     */
    fun requestUpdateBlockSortList(
        blockId: Int = 54000,
        sortType: Int = 208,
        sortParams: SortParams
    ) {
        sortParams.sortField = null
        ApiResponsibility.requestBlockSortList(
            blockId,
            sortType = sortType,
            sortParams = sortParams,
            listener = object : Updatable<BlockSort>{
                // Same branching as requestBlockSortList, but results go to
                // requestUpdateSymbolRanking and then to updateHotStocks.
                override fun onUpdateDataList(list: MutableList<BlockSort>?, reqId: Int, extra: String?) {
                    if(!list.isNullOrEmpty()){
                        requestUpdateSymbolRanking(list)
                    }else updateHotStocks.postValue(ArrayList())
                }

                override fun onUpdateEmptyList(message: String?) {
                    updateHotStocks.postValue(ArrayList())
                    LogUtils.DEBUG.e(tag, "onUpdateEmptyList message=$message")
                }

                override fun onUpdateError(code: Int, message: String?) {
                    updateHotStocks.postValue(ArrayList())
                    LogUtils.DEBUG.e(tag, "onUpdateError message=$message")
                }
            }
        )
    }


    /**
     *请求当前页stock的涨跌停信息
     */
    private fun requestSymbolRanking(hotStockList: List<BlockSort>) {
        // One SimpleStock per row, in the same order; a null code is sent as an empty string, and
        // the exchange id is derived from marketId by Utils.getExchangeIdBy.
        val stocks: MutableList<SimpleStock> = ArrayList()
        for (blockSort in hotStockList) {
            stocks.add(
                SimpleStock(
                    Utils.getExchangeIdBy(blockSort.marketId),
                    blockSort.marketId,
                    blockSort.code ?: ""
                )
            )
        }
        // The ranking window covers the whole list from position zero: 40 rows give begin = 0 and
        // count = 40, so every row is asked about in one request.
        val sortParams = SortParams(
            begin = 0,
            count = hotStockList.size
        )
        ApiResponsibility.requestSymbolRanking(
            SortType.DhSortUtil.getDhAllField(),
            stocks,
            sortParams,
            object : Updatable<Quotation>{
                override fun onUpdateDataList(list: MutableList<Quotation>?, reqId: Int, extra: String?) {
                    if(!list.isNullOrEmpty()){
                        // Each quotation is compared with every row, so n quotations and m rows
                        // cost n×m comparisons. Rows with no matching quotation keep their earlier
                        // limitUpStateShow; if two quotations share a marketId and code, the later
                        // one in the list wins.
                        for(quotation in list){
                            for (blockSort in hotStockList) {
                                if (quotation.marketId == blockSort.marketId
                                    && quotation.code == blockSort.code
                                ) {
                                    blockSort.limitUpStateShow = quotation.limitUpStateShow
                                }
                            }
                        }
                        // The list passed in is posted, with its BlockSort objects changed in
                        // place, so any other holder of these objects also sees the new
                        // limitUpStateShow. postValue hands the value to the main thread, and if
                        // several posts arrive before it runs, observers see only the last.
                        hotStocks.postValue(hotStockList)
                    }else hotStocks.postValue(ArrayList())
                    // Runs after both branches, so an empty reply is logged as well.
                    LogUtils.DEBUG.d(tag, "onUpdateDataList list=${JsonUtil.bean2JsonArray(list)}")
                }

                override fun onUpdateEmptyList(message: String?) {
                    hotStocks.postValue(ArrayList())
                    LogUtils.DEBUG.e(tag, "onUpdateEmptyList message=$message")
                }

                override fun onUpdateError(code: Int, message: String?) {
                    hotStocks.postValue(ArrayList())
                    LogUtils.DEBUG.e(tag, "onUpdateError message=$message")
                }
            }
        )
    }

    /**
     *请求最新stock的涨跌停信息
     */
    private fun requestUpdateSymbolRanking(hotStockList: List<BlockSort>) {
        // Builds the request exactly as requestSymbolRanking does; only the target LiveData
        // differs, and this path writes no debug log of the reply.
        val stocks: MutableList<SimpleStock> = ArrayList()
        for (blockSort in hotStockList) {
            stocks.add(
                SimpleStock(
                    Utils.getExchangeIdBy(blockSort.marketId),
                    blockSort.marketId,
                    blockSort.code ?: ""
                )
            )
        }
        val sortParams = SortParams(
            begin = 0,
            count = hotStockList.size
        )
        ApiResponsibility.requestSymbolRanking(
            SortType.DhSortUtil.getDhAllField(),
            stocks,
            sortParams,
            object : Updatable<Quotation>{
                override fun onUpdateDataList(list: MutableList<Quotation>?, reqId: Int, extra: String?) {
                    if(!list.isNullOrEmpty()){
                        for(quotation in list){
                            for (blockSort in hotStockList) {
                                if (quotation.marketId == blockSort.marketId
                                    && quotation.code == blockSort.code
                                ) {
                                    blockSort.limitUpStateShow = quotation.limitUpStateShow
                                }
                            }
                        }
                        // updateHotStocks gets the mutated input list, and hotStocks is left
                        // untouched, so the two chains don't overwrite each other's LiveData.
                        updateHotStocks.postValue(hotStockList)
                    }else updateHotStocks.postValue(ArrayList())
                }

                override fun onUpdateEmptyList(message: String?) {
                    updateHotStocks.postValue(ArrayList())
                    LogUtils.DEBUG.e(tag, "onUpdateEmptyList message=$message")
                }

                override fun onUpdateError(code: Int, message: String?) {
                    updateHotStocks.postValue(ArrayList())
                    LogUtils.DEBUG.e(tag, "onUpdateError message=$message")
                }
            }
        )
    }

    companion object{
        /**
         * Log tag used by every LogUtils call in this class.
         */
        private const val tag = "HSBlockListViewModel"
        private const val COUNT = 40
        const val REQ_NORMAL = 0x07
        const val REQ_MORE = 0x03E4
    }
}
