/*
 * Loads limit-up reason data for one trade day and publishes it to observers through three
 * LiveData fields. The block, stock and market requests each take a callback; on success it posts
 * the first list element, and on an empty list or an error it posts null. The stock request also
 * starts a coroutine through infoService that fetches a reason for each stock, writes the reasons
 * into the stock objects already posted, and posts the same object again. splitBlock and
 * blockIsAdd group stocks by level and check whether each group already sits in the default
 * optional group.
 */
package com.cyvivio.app.main.market.dh.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.LimitUpState
import com.cyvivio.app.main.api.entity.LimitUpReasonBlock
import com.cyvivio.app.main.api.entity.LimitUpReasonMarket
import com.cyvivio.app.main.api.entity.LimitUpReasonMarketLevel
import com.cyvivio.app.main.api.entity.LimitUpReasonStock
import com.cyvivio.app.main.api.entity.LimitUpStock
import com.cyvivio.app.main.market.feature.entity.LimUpReason
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.common.remote.DhApi
import com.cyvivio.common.remote.DhService

import kotlinx.coroutines.launch

import net.valvarex.quote.sdk.UpdateAdapter
import net.valvarex.toolkit.log.LogUtils

class LimUpReasonViewModel : ViewModel(){

    private val tag = "LimUpReasonViewModel"

    /**
     * 题材概念
     */
    val limitUpReasonBlock = MutableLiveData<LimitUpReasonBlock>()
    /**
     * 题材股票
     */
    val limitUpReasonStock = MutableLiveData<LimitUpReasonStock>()
    /**
     * 主力切换数据
     */
    val limitUpReasonMarket = MutableLiveData<LimitUpReasonMarket>()

    /**
     * 获取涨停题材概念
     */
    fun requestBlock(tradeDay : String) {

        ApiResponsibility.requestLimitUpReasonBlock(tradeDay, object : UpdateAdapter<LimitUpReasonBlock>() {
            override fun onUpdateDataList(list: MutableList<LimitUpReasonBlock>?, code: Int, message: String?) {
                // Only the first element is used. A null or empty list posts null, so observers
                // see the same value as in the empty and error callbacks.
                limitUpReasonBlock.postValue(if(list.isNullOrEmpty()) null else list[0])
            }

            // Empty and error results both clear the LiveData to null, and the message is only
            // logged.
            override fun onUpdateEmptyList(message: String?) {
                super.onUpdateEmptyList(message)
                limitUpReasonBlock.postValue(null)
                LogUtils.DEBUG.e(tag, "onUpdateEmptyList message=$message")
            }

            override fun onUpdateError(code: Int, message: String?) {
                super.onUpdateError(code, message)
                limitUpReasonBlock.postValue(null)
                LogUtils.DEBUG.e(tag, "onUpdateError message=$message")
            }
        })
    }

    /**
     * 获取板块内涨停股
     */
    fun requestLimitUpReasonStock(tradeDay : String, blockId : Int) {
        ApiResponsibility.requestLimitUpReasonStock(tradeDay, blockId, object : UpdateAdapter<LimitUpReasonStock>() {
            override fun onUpdateDataList(list: MutableList<LimitUpReasonStock>?, code: Int, message: String?) {
                // The detail request starts before the first post and later fills lim_up_reason on
                // this same object. Observers first get the stocks without reasons, then get the
                // object again once reasons arrive.
                if (!list.isNullOrEmpty()) requestReasonDetail(tradeDay, list[0])
                limitUpReasonStock.postValue(if(list.isNullOrEmpty()) null else list[0])
            }

            override fun onUpdateEmptyList(message: String?) {
                super.onUpdateEmptyList(message)
                limitUpReasonStock.postValue(null)
                LogUtils.DEBUG.e(tag, "onUpdateEmptyList message=$message")
            }

            override fun onUpdateError(code: Int, message: String?) {
                super.onUpdateError(code, message)
                limitUpReasonStock.postValue(null)
                LogUtils.DEBUG.e(tag, "onUpdateError message=$message")
            }
        })
    }


    /// 拆分题材股
    fun splitBlock(stockList : List<LimitUpStock>) : MutableList<LimitUpReasonMarketLevel> {

        val result = mutableListOf<LimitUpReasonMarketLevel>()
        // Keys come from getNBlock. A value is only ever created as a one-element list and then
        // added to, so it is never null despite the nullable type.
        val maps = hashMapOf<String, MutableList<LimitUpStock>?>()

        stockList.forEach { stock ->
            val state = LimitUpState(stock.lim_up_state_show ?: 0)
            val nState = state.getNBlock()
            if (maps.containsKey(nState)) {
                maps[nState]?.add(stock)
            } else {
                maps[nState] = mutableListOf(stock)
            }
        }
        // The default group id is looked up once and reused for every level checked below.
        val default = NewOptionalPresenter.helper.findDefaultGroupId()
        // Levels are added in the fixed order top, 4, 3, 2, 1, and any other key is dropped. For
        // example, stocks keyed lim_up_2, lim_up_top and lim_up_2 give [lim_up_top with 1 stock,
        // lim_up_2 with 2 stocks].
        if (maps.containsKey("lim_up_top")) {
            result.add(LimitUpReasonMarketLevel("lim_up_top", maps["lim_up_top"], blockIsAdd(default, maps["lim_up_top"])))
        }
        if (maps.containsKey("lim_up_4")){
            result.add(LimitUpReasonMarketLevel("lim_up_4", maps["lim_up_4"], blockIsAdd(default, maps["lim_up_4"])))
        }
        if (maps.containsKey("lim_up_3")){
            result.add(LimitUpReasonMarketLevel("lim_up_3", maps["lim_up_3"], blockIsAdd(default, maps["lim_up_3"])))
        }
        if (maps.containsKey("lim_up_2")){
            result.add(LimitUpReasonMarketLevel("lim_up_2", maps["lim_up_2"], blockIsAdd(default, maps["lim_up_2"])))
        }
        if (maps.containsKey("lim_up_1")){
            result.add(LimitUpReasonMarketLevel("lim_up_1", maps["lim_up_1"], blockIsAdd(default, maps["lim_up_1"])))
        }
        return result
    }

    /**
     * Returns true only if every stock in the list exists in group defaultId. A null or empty list
     * also yields true. A missing market id is checked as 0 and a missing code as "".
     */
    private fun blockIsAdd(defaultId : Int, list: List<LimitUpStock>?): Boolean {

        var isAdd = true
        // The loop does not stop at the first missing stock, but the result is the same because
        // isAdd is never set back to true.
        list?.forEach { stock ->
            if (!NewOptionalPresenter.helper.exist(defaultId, stock.market_id ?: 0, stock.code ?: "")) {
                isAdd = false
            }
        }
        return isAdd
    }

    /**
     * 获取驱动原因
     */
    fun requestReasonDetail(tradeDay: String, reasonStock: LimitUpReasonStock) {
        // Codes are gathered from all blocks in order. Duplicates are kept, and a null code is
        // sent as "".
        val stocks = mutableListOf<String>()
        reasonStock.blocks?.forEach { block ->
            block.dataList?.forEach { stock ->
                stocks.add(stock.code ?: "")
            }
        }


        // The coroutine runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        // If the returned list is null or empty nothing is re-posted, and observers keep the
        // earlier value without reasons.
        viewModelScope.launch {
            val detail = infoService.getLimUpReasonByStock(tradeDay, stocks)
            detail.data?.list?.let { list ->
                if(list.isNotEmpty()){
                    matchBlock(detail.data?.list, reasonStock)
                    limitUpReasonStock.postValue(reasonStock)
                }
            }
        }

    }

    /**
     * 题材股匹配获取的驱动原因
     */
    private fun matchBlock(list : MutableList<LimUpReason>?, reasonStock: LimitUpReasonStock) {
        list?.let{
            if(it.isNotEmpty()) {
                // For each reason, every block gives its first stock with a matching code that
                // reason. The break only leaves the current block, so a code found in two blocks
                // is set in both. If two reasons share a code, the later one wins.
                list.forEach { reason ->

                    reasonStock.blocks?.forEach { block ->
                        block.dataList?.let { dataList ->
                            for (stock in dataList) {
                                if (reason.stockCode == stock.code) {
                                    stock.lim_up_reason = reason.limitReason
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 获取主力切换
     */
    fun requestLimitUpReasonMarket(tradeDay : String) {
        ApiResponsibility.requestLimitUpReasonMarket(tradeDay, object : UpdateAdapter<LimitUpReasonMarket>() {
            override fun onUpdateDataList(list: MutableList<LimitUpReasonMarket>?, code: Int, message: String?) {

                // Before posting, each level's isAddOption is set from whether all of its stocks
                // are in the default group.
                val data = if(list.isNullOrEmpty()) null else list[0]
                if (!list.isNullOrEmpty()) {

                    val default = NewOptionalPresenter.helper.findDefaultGroupId()
                    if (!data?.dataList.isNullOrEmpty()) {
                        data?.dataList?.forEach { level ->
                            level.isAddOption = blockIsAdd(default, level.stocks)
                        }
                    }
                }
                limitUpReasonMarket.postValue(if(list.isNullOrEmpty()) null else list[0])
            }

            override fun onUpdateEmptyList(message: String?) {
                super.onUpdateEmptyList(message)
                limitUpReasonMarket.postValue(null)
                LogUtils.DEBUG.e(tag, "onUpdateEmptyList message=$message")
            }

            override fun onUpdateError(code: Int, message: String?) {
                super.onUpdateError(code, message)
                limitUpReasonMarket.postValue(null)
                LogUtils.DEBUG.e(tag, "onUpdateError message=$message")
            }
        })
    }

    /**
     * The service is built on first use, which is the first requestReasonDetail call.
     */
    private val infoService by lazy {
        DhService(DhApi.limitUpReasonInstance)
    }
}
