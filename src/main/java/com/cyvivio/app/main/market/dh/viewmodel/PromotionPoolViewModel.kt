/*
 * Loads two stock pools for a trading day, the yesterday limit-up pool and the yesterday
 * continuous-promotion pool, and publishes each through its own LiveData. Each request runs on the
 * IO dispatcher through ApiResponsibility. When data comes back, only the first pool in the
 * returned list is passed to requestReason. requestReason fetches limit-up reasons for that pool's
 * stock codes, fills lim_up_cause on the matching items and posts the pool. Empty results and
 * errors post null instead, so observers can treat null as nothing to show.
 */
package com.cyvivio.app.main.market.dh.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.entity.YesterdayLimitUpPool
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.common.remote.DhApi
import com.cyvivio.common.remote.DhService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.quote.sdk.UpdateAdapter
import net.valvarex.toolkit.log.LogUtils

class PromotionPoolViewModel : ViewModel() {
    private val tag = "ProfitEffectViewModel"
    /**
     * Receives pools requested with type 0 in requestReason, or null when that request produced
     * nothing.
     */
    val yesterdayLimitUpPool = MutableLiveData<YesterdayLimitUpPool?>()

    /**
     * 昨日连板池
     */
    val yesterdayBlockPool = MutableLiveData<YesterdayLimitUpPool?>()

    /**
     * Lazy, so the reason service is built only when a pool first needs its reasons filled in.
     */
    private val service by lazy { DhService(DhApi.getLimitUpReasonInstance()) }

    /**
     * 昨日涨停池
     */
    fun requestYesterdayLimitUp(
        tradeDay: String,
        sortParams: SortParams? = SortParams(),
    ) {
        // The callbacks below use postValue because it may be called from any thread, while
        // setValue requires the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            ApiResponsibility.requestYesterdayLimitUp(
                tradeDay,
                sortParams ?: SortParams(),
                object : UpdateAdapter<YesterdayLimitUpPool>() {
                    override fun onUpdateDataList(
                        dataList: MutableList<YesterdayLimitUpPool>?,
                        total: Int,
                        executeTime: String?,
                    ) {
                        // Only the first pool of the list is enriched and published, and any
                        // further entries are ignored; type 0 routes the result to
                        // yesterdayLimitUpPool.
                        if (dataList.isNullOrEmpty().not()) {
                            requestReason(tradeDay, dataList!![0], 0)
                        } else {
                            // A null or empty list is published as null, the same as an error.
                            yesterdayLimitUpPool.postValue(null)
                        }
                    }

                    override fun onUpdateEmptyList(message: String?) {
                        super.onUpdateEmptyList(message)
                        yesterdayLimitUpPool.postValue(null)
                        LogUtils.DEBUG.e(tag, "onUpdateEmptyList message=$message")
                    }

                    override fun onUpdateError(errCode: Int, message: String?) {
                        super.onUpdateError(errCode, message)
                        yesterdayLimitUpPool.postValue(null)
                        LogUtils.DEBUG.e(tag, "onUpdateError message=$message")
                    }
                })
        }
    }

    /**
     * 昨日连板池(连板表现)
     */
    fun requestYesterdayContinuousPromotionPool(
        tradeDay: String,
        sortParams: SortParams? = SortParams(),
    ) {
        // Follows the same flow as requestYesterdayLimitUp but passes type 1, so results land in
        // yesterdayBlockPool.
        viewModelScope.launch(Dispatchers.IO) {
            ApiResponsibility.requestYesterdayContinuousPromotionPool(
                tradeDay,
                sortParams ?: SortParams(),
                object : UpdateAdapter<YesterdayLimitUpPool>() {
                    override fun onUpdateDataList(
                        dataList: MutableList<YesterdayLimitUpPool>?,
                        total: Int,
                        executeTime: String?,
                    ) {
                        if (dataList.isNullOrEmpty().not()) {
                            requestReason(tradeDay, dataList!![0], 1)
                        } else {
                            yesterdayBlockPool.postValue(null)
                        }
                    }

                    override fun onUpdateEmptyList(message: String?) {
                        super.onUpdateEmptyList(message)
                        yesterdayBlockPool.postValue(null)
                        LogUtils.DEBUG.e(tag, "onUpdateEmptyList message=$message")
                    }

                    override fun onUpdateError(errCode: Int, message: String?) {
                        super.onUpdateError(errCode, message)
                        yesterdayBlockPool.postValue(null)
                        LogUtils.DEBUG.e(tag, "onUpdateError message=$message")
                    }
                })
        }
    }

    /**
     * 补充每只股票的涨停原因后发布; type 0 发到昨日涨停池, 其他发到昨日连板池
     */
    private fun requestReason(
        tradeDay: String,
        yesterdayLimitUpPool: YesterdayLimitUpPool,
        type: Int,
    ) {
        viewModelScope.launch {
            // Null or blank codes are skipped; if none remain, the reason request is still sent
            // with an empty list.
            val stockCodes = mutableListOf<String>().apply {
                yesterdayLimitUpPool.dataList?.forEach {
                    if (!it.code.isNullOrBlank()) {
                        add(it.code!!)
                    }
                }
            }

            val reasonResponse = service.getLimUpReasonByStock(tradeDay, stockCodes)
            val data = reasonResponse.data
            // If no reasons come back, the pool is still posted below with its items unchanged.
            if (data != null && !data.list.isNullOrEmpty()
                    && yesterdayLimitUpPool.dataList.isNullOrEmpty().not()
            ) {
                // For each item, the first reason entry with the same stock code and a non-empty
                // block list wins, and a matching entry with no blocks does not stop the search.
                // Example: an item with code X, facing entries [X, no blocks] and then [X, blocks
                // A and B], gets A's blockName, or "" if that name is null. Items with no match
                // keep their existing lim_up_cause.
                for (dataList in yesterdayLimitUpPool.dataList!!) {
                    for (list in data.list) {
                        if (list.stockCode == dataList.code) {
                            if (!list.block.isNullOrEmpty()) {
                                dataList.lim_up_cause = list.block[0].blockName ?: ""
                                break
                            }
                        }
                    }
                }
            }

            // Any type other than 0 goes to yesterdayBlockPool.
            if (type == 0) {
                // The qualified name is required because the parameter shadows the field of the
                // same name.
                this@PromotionPoolViewModel.yesterdayLimitUpPool.postValue(yesterdayLimitUpPool)
            } else {
                yesterdayBlockPool.postValue(yesterdayLimitUpPool)
            }
        }
    }
}
