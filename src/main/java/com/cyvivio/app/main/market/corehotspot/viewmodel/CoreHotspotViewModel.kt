/*
 * Loads core hotspot lists and sector constituent lists through the repository on IO coroutines
 * and publishes them through LiveData. Hotspot lists are cached by DayType id and constituent
 * lists by trade date, so a screen can show the cached data before a fresh result arrives. One
 * request path keeps the raw hotspot list. The other turns each hotspot into a display bean and
 * fills in its previous close from a quotation request before posting. Both caches live only as
 * long as the ViewModel and are emptied in onCleared.
 */
package com.cyvivio.app.main.market.corehotspot.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.entity.CoreHotspot
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.corehotspot.entity.BlockCoreHotspotBean
import com.cyvivio.app.main.market.corehotspot.entity.CoreHotspotBean
import com.cyvivio.app.main.market.reposiory.AiStockSelectionRepository
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.common.DayType
import com.cyvivio.util.SortUtils
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.Utils
import net.valvarex.quote.sdk.entity.Quotation

class CoreHotspotViewModel(
    private val repository: AiStockSelectionRepository,
) : ViewModel() {

    /**
     * 是否为今日交易日
     */
    var isToday: Boolean = false

    // region ===> LiveData

    /**
     * 核心热点Beans
     */
    val coreHotspotBeans = MutableLiveData<List<CoreHotspotBean>>()

    /**
     * 核心热点
     */
    val coreHotspots = MutableLiveData<List<CoreHotspot>>()

    /**
     * 核心热点板块行情数据
     */
    val sectorBlockQuotations = MutableLiveData<List<BlockCoreHotspotBean>>()

    /**
     * 日期代码，默认为一日
     */
    val dayTypeCode = MutableLiveData<DayType>(DayType.ONE_DAY)

    // endregion

    // region 核心热点缓存
    /**
     * DayCode -> [CoreHotspot]
     */
    private val coreHotspotCache: ConcurrentHashMap<Int, List<CoreHotspot>> by lazy {
        // Only the ONE_DAY id is written by requestCoreHotspot, whatever tradeDay it was called
        // with. Other DayType ids are filled by requestCoreHotspotRecentDay.
        ConcurrentHashMap()
    }
    // endregion

    // region 核心热点板块缓存

    /**
     * BlockCoreHotspot Cache
     * TradeDay -> BlockCoreHotspotBean
     */
    private val blockCoreHotspotCache: ConcurrentHashMap<String, List<BlockCoreHotspotBean>> by lazy {
        // The key is the tradeDate of the first returned item, not the tradeDay the caller passed.
        ConcurrentHashMap()
    }

    // endregion

    // region 核心热点实时数据接口

    /**
     *  请求核心热点
     */
    fun requestCoreHotspot(
        tradeDay: String,
        sortField: String,
        count: Int,
        isDesc: Boolean = true,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // This path passes isUpdateOriginalData = false, so the result goes to
            // coreHotspotBeans as display beans with quotation data and leaves the raw cache
            // alone.
            val sortParams = SortParams(sortField, count = count, desc = isDesc)
            requestCoreHotspot(tradeDay, sortParams, isUpdateOriginalData = false)
        }
    }

    /**
     *  请求核心热点
     */
    fun requestCoreHotspot(
        tradeDay: String,
        sortParams: SortParams = SortParams()
    ) {
        viewModelScope.launch(Dispatchers.IO) {

            // 加载缓存
            coreHotspotCache[DayType.ONE_DAY.id].let {
                // Posts whatever the ONE_DAY cache holds before the network result arrives. When
                // nothing has been cached yet, the posted value is null.
                coreHotspots.postValue(it)
            }

            requestCoreHotspot(
                tradeDay,
                sortParams,
                isUpdateOriginalData = true,
            )
        }

    }

    /**
     * Sorts the repository callback into three cases: an empty result, a raw-data update, or a
     * display update. The flag picks which LiveData receives the data.
     */
    private suspend fun requestCoreHotspot(tradeDay: String = "0", sortParams: SortParams = SortParams(), isUpdateOriginalData: Boolean) {
        repository.requestCoreHotspot(tradeDay, sortParams, { dataList ->
            when {
                dataList.isNullOrEmpty() -> {
                    // An empty or null result still posts an empty list, so observers of the
                    // chosen LiveData get a signal instead of waiting.
                    updateCoreHotspotEmptyData(isUpdateOriginalData)
                }

                isUpdateOriginalData -> {
                    // Only the raw path refreshes the cache, which keeps cached data in the same
                    // shape as coreHotspots.
                    coreHotspotCache[DayType.ONE_DAY.id] = dataList
                    coreHotspots.postValue(dataList)
                }

                else -> {
                    // 处理展示数据
                    // 动态追加行情数据
                    val showList = handlerCoreHotspotDataToShowData(dataList)
                    postShowCoreHotspotDataAddQuotation(showList)
                }
            }
        })
    }

    private fun updateCoreHotspotEmptyData(isUpdateOriginalData: Boolean) {
        if (isUpdateOriginalData) {
            coreHotspots.postValue(emptyList())
        } else {
            coreHotspotBeans.postValue(emptyList())
        }
    }

    /**
     * 处理核心种子数据转换为展示数据
     */
    private fun handlerCoreHotspotDataToShowData(
        coreHotspots: List<CoreHotspot>
    ): List<CoreHotspotBean> {
        // Makes one bean per hotspot in input order. The quotation step later matches beans back
        // by market and code, not by position.
        return buildList {
            for (coreHotspot in coreHotspots) {
                val bean = CoreHotspotBean()
                bean.copyBean(coreHotspot)

                add(bean)
            }
        }
    }

    /**
     * 主显示界面Post展示数据，并且填充行情数据
     */
    private fun postShowCoreHotspotDataAddQuotation(showCoreHotspotList: List<CoreHotspotBean>) {
        // Runs as its own coroutine, so the repository callback returns before quotations arrive.
        viewModelScope.launch(Dispatchers.IO) {
            val stocks = arrayListOf<SimpleStock>().apply {
                for (stock in showCoreHotspotList) {
                    // A missing market becomes 0 and a missing code becomes an empty string, so
                    // every bean still yields a SimpleStock.
                    val marketId = stock.blockMarket ?: 0
                    val code = stock.blockCode.orEmpty()
                    add(SimpleStock(Utils.getExchangeIdBy(marketId), marketId, code))
                }
            }

            // Of these fields, only marketId, code and prevClose are read back below.
            val fields = listOf(
                Field.exchangeId,
                Field.marketId,
                Field.code,
                Field.name2,
                Field.prevClose
            )

            // The callback can fire more than once, and each call posts the same list object
            // again.
            requestSymbolQuotation(fields, stocks) {
                if (!it.isNullOrEmpty()) {
                    for (item in showCoreHotspotList) {
                        // Uses the first quotation whose marketId and code both match. A bean with
                        // no match keeps whatever lastClose it already had.
                        it.firstOrNull { quota ->
                            quota.marketId == item.blockMarket && quota.code == item.blockCode
                        }?.let { q ->
                            item.lastClose = q.prevClose
                        }
                    }
                }

                // Runs even when the quotation list is empty or failed, so beans are still shown
                // without a previous close.
                coreHotspotBeans.postValue(showCoreHotspotList)
            }
        }
    }

    /**
     * 请求行情
     */
    fun requestSymbolQuotation(
        fields: List<Field>,
        stocks: List<SimpleStock>,
        onNext: (List<Quotation>?) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Passes an empty list both on an empty update and on an error, so onNext cannot tell
            // the two apart. The retry count and the messages are dropped.
            ApiResponsibility.requestSymbolQuotation(
                fields,
                stocks,
                object : Updatable<Quotation> {
                    override fun onUpdateDataList(value: MutableList<Quotation>?, time: Int, code: String?) {
                        onNext(value)
                    }

                    override fun onUpdateEmptyList(msg: String?) {
                        onNext(emptyList())
                    }

                    override fun onUpdateError(retryCount: Int, msg: String?) {
                        onNext(emptyList())
                    }
                })
        }
    }

    // endregion

    // region 核心热点 板块接口

    fun requestCoreHotspotBlocksCache(tradeDay: String) {
        val cacheData = blockCoreHotspotCache[tradeDay]
        // Posts nothing when no cache exists for that day, so observers keep their current value.
        if (!cacheData.isNullOrEmpty()) {
            sectorBlockQuotations.postValue(cacheData)
        }
    }

    /**
     * 板块成分股行情请求
     *
     * @param stock             股票
     * @param tradeDay          交易日
     *
     */
    fun requestCoreHotspotBlocks(
        stock: com.cyvivio.app.main.market.quotation.SimpleStock,
        tradeDay: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestCoreHotspotBlocks(stock, tradeDay)
            // On failure nothing is posted. On success an empty list is posted but not cached,
            // because there is no first item to supply a date.
            if (result.isSuccess()) {
                val blocksData = handleSectorBlocks(result.data)
                result.data?.getOrNull(0)?.let {
                    blockCoreHotspotCache[it.tradeDate?.toString().orEmpty()] = blocksData
                }
                sectorBlockQuotations.postValue(blocksData)
            }
        }
    }

    /**
     *  处理板块下的成分股，对涨跌停、领涨龙头、首板、二板 进行归类排序
     */
    private fun handleSectorBlocks(sectorList: List<BlockCoreHotspotBean>?): MutableList<BlockCoreHotspotBean> {
        // Works on a copy, so the caller's list is never changed.
        val data = sectorList?.toMutableList() ?: mutableListOf()

        // Builds groups in a fixed order: isPrimary == 1, then isPrimary == 2, then isTuyere == 1,
        // then the rest. Each group is sorted by blockRr, with NaN used when it is missing. Each
        // partition takes its matches out of data before the next test. Example: A(isPrimary 1),
        // B(isPrimary 2, isTuyere 1), C(isTuyere 1), D(none) come out as A, B, C, D, because B is
        // placed in the second group and is gone before the isTuyere test.
        val tempList = mutableListOf<BlockCoreHotspotBean>()
        // 领涨龙头
        data.partition { it?.isPrimary == 1 }
            .run {
                tempList.addAll(SortUtils.sortDouble(first, true) { it?.blockRr ?: Double.NaN })
                data.apply {
                    clear()
                    // Leaves only the items that did not match, for the next group.
                    addAll(this@run.second)
                }
            }

        // 涨跌停
        data.partition { it?.isPrimary == 2 }
            .run {
                tempList.addAll(SortUtils.sortDouble(first, true) { it?.blockRr ?: Double.NaN })
                data.apply {
                    clear()
                    addAll(this@run.second)
                }
            }

        // 首板
        data.partition { it?.isTuyere == 1 }
            .run {
                tempList.addAll(SortUtils.sortDouble(first, true) { it?.blockRr ?: Double.NaN })
                data.apply {
                    clear()
                    addAll(this@run.second)
                }
            }
        // 其余
        tempList.addAll(SortUtils.sortDouble(data, true) { it?.blockRr ?: Double.NaN })
        return tempList
    }

    /**
     * 请求核心热点数据
     *
     * @param sortParams    排序参数
     */
    fun requestCoreHotspotRecentDay(
        sortParams: SortParams,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // 加载缓存
            val dayType = dayTypeCode.value?.id ?: DayType.ONE_DAY.id
            val cacheData = coreHotspotCache[dayType]
            // Posts the cache before requesting, and that value is null if this day type has never
            // loaded.
            coreHotspots.postValue(cacheData)

            val result = repository.requestCoreHotspotRecentDay(
                dayType,
                sortParams
            )

            if (result.isSuccess()) {
                // Replaces the cache even with an empty list. After a failure the earlier cached
                // value stays in place.
                result.data.orEmpty().map { CoreHotspot.createCoreHotspot(it) }.run {
                    // 更新缓存
                    coreHotspotCache[dayType] = this
                    coreHotspots.postValue(this)
                }
            }
        }
    }

    fun getDayTypeCode(): String {
        // Returns the code string, not the numeric id that the caches use as keys.
        return dayTypeCode.value?.code ?: DayType.ONE_DAY.code
    }

    /**
     * 根据当前选择的 [dayTypeCode] 获取对应的排序字段
     * @param sortType 排序字段类型，对应 [SortType]
     *
     * @see SortType.DhSortUtil.getDhSortType
     */
    fun getSortFieldBySortId(sortType: Int): String {
        // ONE_DAY uses the shared DhSortUtil mapping. Other day types use this local table, where
        // an unlisted id falls back to "blockName". For example, sortType 62 under a multi-day
        // type gives "block5DayRr".
        return if (getDayTypeCode() == DayType.ONE_DAY.code) {
            SortType.DhSortUtil.getDhSortType(sortType)
        } else {
            when (sortType) {
                56 -> {      // 涨跌幅
                    "blockRr"
                }

                61 -> {
                    "block3DayRr"
                }

                62 -> {
                    "block5DayRr"
                }

                63 -> {
                    "block10DayRr"
                }

                79 -> {
                    "limUpCondsCount"
                }

                else -> {
                    "blockName"
                }
            }
        }
    }

    // endregion

    // region 其它

    override fun onCleared() {
        // Clears both caches so that no list outlives this ViewModel.
        coreHotspotCache.clear()
        blockCoreHotspotCache.clear()
        super.onCleared()
    }

    companion object {
        const val TAG = "CoreHotspotViewModel"
    }

    // endregion

}
