/*
 * Loads a page of strongest-hotspot history and enriches it with ranking data before publishing it
 * to observers. requestHotspotHistory fetches historical blocks from the repository on the IO
 * dispatcher. handleHotspotHistory flattens their stocks into sort requests, and requestHotspot
 * sends those through ApiResponsibility. The adapter callbacks pass the response to
 * handleHotspotHistoricalShowData, which matches entries back to the original blocks. Failures
 * post a message to error, and empty or failed ranking responses also post an empty list.
 */
package com.cyvivio.app.main.market.hotspot.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.entity.Hotspot
import com.cyvivio.app.main.api.entity.TodayHotspot
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.api.model.TodayHotspotReq
import com.cyvivio.app.main.market.hotspot.entity.HotspotHistoricalBean
import com.cyvivio.app.main.market.hotspot.fragment.HotspotStrongestHistoryFragment
import com.cyvivio.app.main.market.reposiory.HotspotRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.valvarex.quote.sdk.UpdateAdapter
import net.valvarex.quote.sdk.Utils
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.log.LogUtils

class HotspotViewModel(private val repository: HotspotRepository) : ViewModel() {


    /**
     * Posted with one bean per historical block, in the order the repository returned the blocks.
     */
    val hotspotHistory =
        MutableLiveData<List<HotspotStrongestHistoryFragment.HotspotStrongestHistoryBean>>()
    val error = MutableLiveData<String>()

    /**
     * pageSize defaults to 20, and each call launches its own coroutine.
     */
    fun requestHotspotHistory(pageNum:Int,pageSize:Int = 20) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestHotspotHistory(pageNum, pageSize)
            if (result.isSuccess()) {
                // A successful result with null data still posts an empty list. The raw list is
                // passed along so ranking results can be mapped back to blocks.
                result.data?.let {
                    val inputSortDataList = handleHotspotHistory(it.list)
                    requestHotspot(inputSortDataList,it.list)
                } ?: hotspotHistory.postValue(emptyList())
            } else {
                // A repository failure only posts the message, so hotspotHistory keeps its
                // previous value.
                error.postValue(result.message)
            }

        }
    }

    private fun handleHotspotHistory(list: List<HotspotHistoricalBean>?): List<TodayHotspotReq.InputSortData> {
        val inputSortDataList = ArrayList<TodayHotspotReq.InputSortData>()
        // Produces one entry per stock, not per block. For example, two blocks with three stocks
        // each give six entries, each tagged with its block's ID. Null lists are skipped.
        list?.forEach { hotspotHistoricalBean ->
            hotspotHistoricalBean.stockList?.forEach { hotspotHistoricalStockBean ->
                val stockCode = hotspotHistoricalStockBean.stockCode
                val blockID = hotspotHistoricalBean.blockID
                // A null market falls back to 0 before it is converted to an exchange ID.
                val exchangeIdBy = Utils.getExchangeIdBy(hotspotHistoricalStockBean.market?:0)
                // The input and output patterns are identical, so the text layout is kept through
                // the conversion.
                val recommendedTime = DateTimeUtils.convertToUTCDate(
                    hotspotHistoricalStockBean.recommendedTime,
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd HH:mm:ss"
                )
                inputSortDataList.add(
                    TodayHotspotReq.InputSortData(
                        recommendedTime,
                        blockID,
                        exchangeIdBy,
                        stockCode
                    )
                )
            }
        }
        LogUtils.DEBUG.d(
            "inputSortDataList 历史回顾",
            "inputSortDataList = ${JsonUtil.bean2JsonArray(inputSortDataList)}"
        )
        return inputSortDataList
    }

    private fun requestHotspot(inputSortDataList: List<TodayHotspotReq.InputSortData>, historicalList: List<HotspotHistoricalBean>?) {
        val sortParams = SortParams().apply {
            // Asks for as many results as entries sent, for example six in the six-stock case.
            count = inputSortDataList.size
        }
        ApiResponsibility.requestTodayHotspot("0", false, sortParams, inputSortDataList, object :
            UpdateAdapter<TodayHotspot>() {
            // Any non-empty response is converted against the original history list. The count and
            // message arguments are ignored here.
            override fun onUpdateDataList(p0: MutableList<TodayHotspot>?, p1: Int, p2: String?) {
                if(p0.isNullOrEmpty()) {
                    hotspotHistory.postValue(emptyList())
                } else {
                    val list = handleHotspotHistoricalShowData(p0, historicalList)
                    hotspotHistory.postValue(list)
                }
            }

            // The empty and error callbacks both clear the list and forward the message, so
            // observers see no stale history.
            override fun onUpdateEmptyList(p0: String?) {
                hotspotHistory.postValue(emptyList())
                error.postValue(p0)
            }

            override fun onUpdateError(p0: Int, p1: String?) {
                hotspotHistory.postValue(emptyList())
                error.postValue(p1)
            }

        })
    }

    private fun handleHotspotHistoricalShowData(response: MutableList<TodayHotspot>, historicalList: List<HotspotHistoricalBean>?): List<HotspotStrongestHistoryFragment.HotspotStrongestHistoryBean> {
        val hotspotHistoryList = ArrayList<HotspotStrongestHistoryFragment.HotspotStrongestHistoryBean>()
        // Only the first response element is read. An empty response falls back to no matches
        // instead of throwing.
        val dataList = try {
            response[0].dataList
        }catch (e: IndexOutOfBoundsException) {
            emptyList()
        }
        // Yields one output bean per historical block even when none of its stocks matched. A null
        // history gives an empty list.
        historicalList?.forEach { historicalBean ->
            val hotspotStrongestHistoryBean = HotspotStrongestHistoryFragment.HotspotStrongestHistoryBean()
            val hotspotList = ArrayList<Hotspot>()
            // A stock matches only when block ID, market ID and stock code all agree, and the
            // first match wins.
            historicalBean.stockList?.forEach { stock ->
                val tmp = dataList?.find { hotspot ->
                    hotspot.block_id == historicalBean.blockID &&
                            hotspot.stock_mid == stock.market &&
                            hotspot.stock_code == stock.stockCode
                }
                // Writes the one-month top rate back onto the input stock bean, or null when
                // nothing matched, before the block is copied.
                stock.maxRate = tmp?.stock_1_month_top_rr
                tmp?.let { hotspotList.add(it) }
            }
            // Sorted newest in_time first, so the last entry is the earliest one
            val blockHighestIncom = hotspotList.sortedWith { o1, o2 ->
                val date1 = DateTimeUtils.getDate(o1.in_time, "yyyy-MM-dd HH:mm:ss")
                val date2 = DateTimeUtils.getDate(o2.in_time, "yyyy-MM-dd HH:mm:ss")
                // Swapping the arguments gives descending order. A null date sorts after every
                // dated entry, so it would be the one lastOrNull picks.
                compareValues(date2, date1)
            }.lastOrNull()?.block_1_month_top_rr
            // When no stocks matched, the block rate is NaN rather than null.
            hotspotStrongestHistoryBean.copyHotspotAndHistoricalBean(historicalBean, blockHighestIncom?:Double.NaN)
            hotspotHistoryList.add(hotspotStrongestHistoryBean)

        }
        return hotspotHistoryList
    }

}
