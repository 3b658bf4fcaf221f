/*
 * Loads market lists for one screen. Each public method starts a coroutine on the IO dispatcher in
 * viewModelScope and makes one call on ApiResponsibility. The callback of that call posts the
 * result into the MutableLiveData that belongs to that method. Empty results and errors are posted
 * as empty lists, except for relatedBlock, which gets null. The requests share no state beyond
 * these LiveData fields and need no call order, but a repeated call overwrites the previous value
 * of its field.
 */
package com.cyvivio.app.main.market.fragment.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.entity.HsBlockLimitUpDown
import com.cyvivio.app.main.api.entity.HsBlockUnusualChange
import com.cyvivio.app.main.api.entity.RelatedBlock
import com.cyvivio.app.main.api.entity.SectorBlockQuotation
import com.cyvivio.app.widget.quote.SortType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.UpdateAdapter
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.Utils
import net.valvarex.quote.sdk.entity.BlockSort
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.log.LogUtils

class HSViewModel : ViewModel() {

    companion object {
        /**
         * Sort keys passed as sortType to requestBlockSortList; BLOCK_SORT_BKZF is its default.
         */
        const val BLOCK_SORT_HSL = 203 //换手率
        const val BLOCK_SORT_BKZF = 208 //板块涨幅
    }

    /**
     * Log tag used by every callback below, sometimes followed by the method name.
     */
    val tag = HSViewModel::class.java.simpleName

    var hsSize = 0
    /**
     * Written only by requestHsBlockLimitUpDown; it always receives a list, never null.
     */
    var hsBlockLimitUpDowns = MutableLiveData<List<HsBlockLimitUpDown>>()
    /**
     * Written only by requestHsLimitDown10Days, with the same never-null rule.
     */
    var hsLimitDown10Days = MutableLiveData<List<HsBlockLimitUpDown>>()

    /**
     * Written only by requestHsBlockUnusualChange.
     */
    var hsBlockUnusualChanges = MutableLiveData<List<HsBlockUnusualChange>>()
    /**
     * Written only by requestBlockSortList.
     */
    var blockSorts = MutableLiveData<List<BlockSort>>()

    /**
     * Written only by requestSymbolRankingByMarket.
     */
    var hsRankings = MutableLiveData<List<Quotation>>()

    /**
     * Unlike the other fields, null here means no related blocks, whether the list was empty or
     * the request failed.
     */
    var relatedBlock: MutableLiveData<List<RelatedBlock>?> = MutableLiveData()

    /**
     * Declared nullable, but the code shown only posts lists to it, either the server result or an
     * empty list.
     */
    var updateStocks: MutableLiveData<List<Quotation>?> = MutableLiveData()

    val newBlockList = MutableLiveData<List<SectorBlockQuotation>>()

    /**
     * Asks for a single page of six entries starting at 0, with 0 and 0 as the first two
     * arguments, and posts it to blockSorts.
     */
    fun requestBlockSortList(sortType: Int = BLOCK_SORT_BKZF, desc: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {

            val sortParams = SortParams(begin = 0, count = 6)
            sortParams.desc = desc

            ApiResponsibility.requestBlockSortList(0, 0, sortType, sortParams, object : Updatable<BlockSort> {
                override fun onUpdateDataList(list: MutableList<BlockSort>?, code: Int, message: String?) {
                    // Null and empty are both turned into a new ArrayList, so observers never have
                    // to check for null. For example, a null list posts [].
                    var array:MutableList<BlockSort> = if(list.isNullOrEmpty()){
                        ArrayList()
                    }else{
                        list
                    }
                    // postValue is used because the callback may arrive off the main thread. If
                    // several values are posted before the main thread runs, LiveData delivers
                    // only the last one.
                    blockSorts.postValue(array)
                }

                override fun onUpdateEmptyList(message: String?) {
                    blockSorts.postValue(ArrayList())
                    LogUtils.DEBUG.e(tag, "onUpdateEmptyList message=${message}")
                }

                override fun onUpdateError(code: Int, message: String?) {
                    blockSorts.postValue(ArrayList())
                    LogUtils.DEBUG.e(tag, "onUpdateError message=${message}")
                }

            })
        }

    }

    /**
     * Passes null and 3 as the first two request arguments and posts the result to
     * hsBlockUnusualChanges.
     */
    fun requestHsBlockUnusualChange() {
        viewModelScope.launch(Dispatchers.IO) {

            ApiResponsibility.requestHsBlockUnusualChange(null,3, object : Updatable<HsBlockUnusualChange> {
                override fun onUpdateDataList(list: MutableList<HsBlockUnusualChange>?, code: Int, message: String?) {
                    // Same null-or-empty to empty-list mapping as in requestBlockSortList.
                    var array = if(list.isNullOrEmpty()){
                        ArrayList()
                    }else{
                        list
                    }
                    hsBlockUnusualChanges.postValue(array)
                }

                override fun onUpdateEmptyList(message: String?) {
                    hsBlockUnusualChanges.postValue(ArrayList())
                    LogUtils.DEBUG.e(tag, "onUpdateEmptyList message=${message}")
                }

                override fun onUpdateError(code: Int, message: String?) {
                    hsBlockUnusualChanges.postValue(ArrayList())
                    LogUtils.DEBUG.e(tag, "onUpdateError message=${message}")
                }

            })
        }

    }

    /**
     *
     * 大盘热度交易数据
     */
    fun requestHsBlockLimitUpDown(count: Int = 6) {
        // count is forwarded unchanged to the request, so the default asks for six rows.
        viewModelScope.launch(Dispatchers.IO) {
            ApiResponsibility.requestHsBlockLimitUpDown(count, object :Updatable<HsBlockLimitUpDown>{
                override fun onUpdateDataList(list: MutableList<HsBlockLimitUpDown>?, code: Int, message: String?) {
                    // Serialises the whole received list to JSON for the log on every successful
                    // response.
                    LogUtils.DEBUG.e("$tag requestHsBlockLimitUpDown", "onUpdateDataList=${JsonUtil.bean2JsonArray(list)}")
                    var arrayList = if(list.isNullOrEmpty()){
                        ArrayList()
                    }else{
                        list
                    }
                    // Failures and empty results below post an empty list too, so the UI clears
                    // stale rows instead of keeping them.
                    hsBlockLimitUpDowns.postValue(arrayList)
                }

                override fun onUpdateEmptyList(message: String?) {
                    hsBlockLimitUpDowns.postValue(ArrayList())
                    LogUtils.DEBUG.e("$tag requestHsBlockLimitUpDown", "onUpdateEmptyList message=${message}")
                }

                override fun onUpdateError(code: Int, message: String?) {
                    hsBlockLimitUpDowns.postValue(ArrayList())
                    LogUtils.DEBUG.e("$tag requestHsBlockLimitUpDown", "onUpdateError message=${message}")
                }

            })
        }
    }

    /**
     * 近10日跌停情况
     */
    fun requestHsLimitDown10Days(count: Int = 10) {
        // Default count is 10 and is forwarded as-is to the request.
        viewModelScope.launch(Dispatchers.IO) {
            ApiResponsibility.requestHsLimitDown10Days(count, object :Updatable<HsBlockLimitUpDown>{
                override fun onUpdateDataList(list: MutableList<HsBlockLimitUpDown>?, code: Int, message: String?) {
                    LogUtils.DEBUG.e("$tag requestHsLimitDown10Days", "onUpdateDataList=${JsonUtil.bean2JsonArray(list)}")
                    var arrayList = if(list.isNullOrEmpty()){
                        ArrayList()
                    }else{
                        list
                    }
                    // Empty, null and failed responses all end up as an empty list in
                    // hsLimitDown10Days.
                    hsLimitDown10Days.postValue(arrayList)
                }

                override fun onUpdateEmptyList(message: String?) {
                    hsLimitDown10Days.postValue(ArrayList())
                    LogUtils.DEBUG.e("$tag requestHsLimitDown10Days", "onUpdateEmptyList message=${message}")
                }

                override fun onUpdateError(code: Int, message: String?) {
                    hsLimitDown10Days.postValue(ArrayList())
                    LogUtils.DEBUG.e("$tag requestHsLimitDown10Days", "onUpdateError message=${message}")
                }

            })
        }
    }

    /**
     * 根据市场代码获取排行
     */
    fun requestSymbolRankingByMarket(markets: IntArray, sortParams: SortParams) {
        viewModelScope.launch(Dispatchers.IO) {
            // Requests the full field set from DhSortUtil, the same set requestSymbolRanking uses.
            val fields = SortType.DhSortUtil.getDhAllField()
            ApiResponsibility.requestSymbolRankingByMarket(fields, markets, sortParams, object : Updatable<Quotation> {
                override fun onUpdateDataList(list: MutableList<Quotation>?, code: Int, message: String?) {
                    // Same as isNullOrEmpty: only a list with at least one element is posted
                    // as-is.
                    if (list != null && list.size > 0) {
                        hsRankings.postValue(list)
                    } else {
                        hsRankings.postValue(ArrayList())
                    }
                }

                override fun onUpdateEmptyList(message: String?) {
                    hsRankings.postValue(ArrayList())
                    LogUtils.DEBUG.e(tag, "onUpdateEmptyList message=${message}")
                }

                override fun onUpdateError(code: Int, message: String?) {
                    hsRankings.postValue(ArrayList())
                    LogUtils.DEBUG.e(tag, "onUpdateError message=${message}")
                }

            })
        }
    }

    /**
     * 根据标的查询其隶属的板块
     */
    fun requestRelatedBlock(stock: SimpleStock) {
        viewModelScope.launch(Dispatchers.IO) {

            // Built on UpdateAdapter rather than Updatable, so the empty and error overrides call
            // super before posting.
            ApiResponsibility.requestBlockListByStock(stock, object : UpdateAdapter<RelatedBlock>() {
                override fun onUpdateDataList(list: MutableList<RelatedBlock>?, code: Int, msg: String?) {
                    // Here an empty list maps to null, not to an empty list. For example, [] posts
                    // null, and so does a failed request.
                    var array = if(list.isNullOrEmpty()){
                        null
                    }else{
                        list
                    }
                    relatedBlock.postValue(array)
                    // Logs the raw list after posting, including when it was null.
                    LogUtils.DEBUG.e(tag, "list=${list}")
                }

                override fun onUpdateEmptyList(message: String?) {
                    super.onUpdateEmptyList(message)
                    relatedBlock.postValue(null)
                    LogUtils.DEBUG.e(tag, "onUpdateEmptyList message=${message}")
                }

                override fun onUpdateError(code: Int, message: String?) {
                    super.onUpdateError(code, message)
                    relatedBlock.postValue(null)
                    LogUtils.DEBUG.e(tag, "onUpdateError message=${message}")
                }

            })
        }
    }


    /**
     * Re-ranks a fixed set of quotations by converting each one to a SimpleStock and posts the
     * ranked result to updateStocks.
     */
    fun requestSymbolRanking(quotationList: List<Quotation>, sortParams: SortParams) {
        viewModelScope.launch(Dispatchers.IO) {
            LogUtils.DEBUG.i("股排行定时列表请求商品排序的商品数量：${quotationList.size}")
            // With an empty input nothing is requested and updateStocks keeps its previous value,
            // unlike the empty-result paths, which post [].
            if (quotationList.isEmpty()) {
                return@launch
            }
            var newStocks = ArrayList<SimpleStock>()
            // Locks on the list object itself, which only excludes other code that synchronises on
            // the same list instance.
            synchronized(quotationList) {
                quotationList.forEach {
                    // The exchange id is derived from marketId, so each SimpleStock carries
                    // exchange, market and code.
                    var exchangeId = Utils.getExchangeIdBy(it.marketId)
                    // A null code becomes an empty string, so every quotation still produces one
                    // entry and the count below stays equal to the input size.
                    var simpleStock = SimpleStock(exchangeId, it.marketId, it.code ?: "")
                    newStocks.add(simpleStock)
                }
            }

            LogUtils.printList("列表行情排序", newStocks)

            // Changes the caller's SortParams object, so the caller sees the new values. With 25
            // quotations, begin becomes 0 and count becomes 25, so the whole set is ranked as one
            // page.
            sortParams.count = quotationList.size
            sortParams.begin = 0

            val fields = SortType.DhSortUtil.getDhAllField()
            ApiResponsibility.requestSymbolRanking(
                fields,
                newStocks,
                sortParams,
                object : Updatable<Quotation> {
                    // A non-empty result replaces updateStocks in server order; null or empty
                    // posts [].
                    override fun onUpdateDataList(list: MutableList<Quotation>?, code: Int, message: String?) {
                        if(list.isNullOrEmpty()){
                            updateStocks.postValue(ArrayList())
                        }else{
                            updateStocks.postValue(list)
                        }

                    }

                    override fun onUpdateEmptyList(message: String?) {
                        // Empty and error callbacks also post [], so observers cannot tell these
                        // cases apart from updateStocks alone.
                        updateStocks.postValue(ArrayList())
                        LogUtils.DEBUG.e(tag, "onUpdateEmptyList message=${message}")
                    }

                    override fun onUpdateError(code: Int, message: String?) {
                        updateStocks.postValue(ArrayList())
                        LogUtils.DEBUG.e(tag, "onUpdateError message=${message}")
                    }

                },
            )
        }
    }

}
