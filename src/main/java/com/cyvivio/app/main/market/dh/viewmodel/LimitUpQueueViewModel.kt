/*
 * Loads the daily limit-up and limit-down stock lists and publishes each one through its own
 * LiveData field for the UI to observe. There are two request paths. The promotion queues (first
 * to fourth board, top) and the broken queues of earlier days go through a suspend call to
 * DhService, and the result is parsed with QuoteParseUtils. The pool lists (auction, fixed,
 * broken, limit-down) go through a callback on ApiResponsibility. Both paths route by the
 * condition string: the first element of the result, or null, is posted to the matching field.
 * Requests in the same group share one Job slot, so a new request cancels the one still running in
 * its group.
 */
package com.cyvivio.app.main.market.dh.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.entity.LimitUpQueue
import com.cyvivio.app.main.api.model.LimitUpQueueResp
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.common.remote.DhApi
import com.cyvivio.common.remote.DhService
import com.cyvivio.util.QuoteParseUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import net.valvarex.quote.sdk.UpdateAdapter
import net.valvarex.toolkit.log.LogUtils

/**
 * Every finished request posts a value to exactly one field. Empty and failed responses post null,
 * so observers see stale data cleared rather than kept.
 */
class LimitUpQueueViewModel : ViewModel() {
    private val tag = "LimitUpQueueViewModel"

    /**
     * Shared by requestLimUpBrokenList1 to 4, so starting any of them cancels whichever
     * broken-queue request is still running.
     */
    private var jobQueueYesterday: Job? = null
    /**
     * Shared by requestLimUpListTop and requestLimUpList1 to 4. Switching from the first-board
     * list to the second board cancels a pending first-board request, so a late reply for it
     * cannot arrive after the new one.
     */
    private var jobQueue: Job? = null
    /**
     * Shared by every pool request, requestPartial included, so only one pool request runs at a
     * time.
     */
    private var jobPool: Job? = null

    //昨日涨停连板晋级（首板～4板）
    val limitUpQueueTop = MutableLiveData<LimitUpQueue?>()
    /**
     * Each queue field receives the first LimitUpQueue of its condition's response, or null.
     */
    val limitUpQueue1 = MutableLiveData<LimitUpQueue?>()
    val limitUpQueue2 = MutableLiveData<LimitUpQueue?>()
    val limitUpQueue3 = MutableLiveData<LimitUpQueue?>()
    val limitUpQueue4 = MutableLiveData<LimitUpQueue?>()
    //涨停炸板数据（昨日～昨日第4天）
    val limitUpBrokenQueue1 = MutableLiveData<LimitUpQueue?>()
    /**
     * Filled from the conditionBroken1 to 4 responses by handleQueueData.
     */
    val limitUpBrokenQueue2 = MutableLiveData<LimitUpQueue?>()
    val limitUpBrokenQueue3 = MutableLiveData<LimitUpQueue?>()
    val limitUpBrokenQueue4 = MutableLiveData<LimitUpQueue?>()
    //涨跌停板数据（竞价、涨停封板、涨停炸板、跌停封板、跌停炸板）
    val limitUpAuctionPool = MutableLiveData<LimitUpQueue?>()//竞价
    /**
     * Fed only by requestPartial with isPartial true; all other auction results go to
     * limitUpAuctionPool.
     */
    val limitUpAuctionPoolPartial = MutableLiveData<LimitUpQueue?>()//竞价（部分）
    val limitUpFixedPool = MutableLiveData<LimitUpQueue?>()//涨停封板
    val limitUpBrokenPool = MutableLiveData<LimitUpQueue?>()// 涨停炸板
    val limitDownFixedPool = MutableLiveData<LimitUpQueue?>() // 跌停封板
    val limitDownBrokenPool = MutableLiveData<LimitUpQueue?>() //跌停炸板


    /**
     * Built on first use, so no service object exists until the first queue request runs.
     */
    private val service by lazy {
        DhService(DhApi.getJavaInstance())
    }

    /**
     * Runs on the IO dispatcher from the public request methods, which is why results are sent
     * with postValue rather than setValue.
     */
    private suspend fun requestLimitUpQueue(
        tradeDay: String,
        limitUpCondition: String,
        sortParams: SortParams? = null,
        isFirst: Boolean = false,
        type: String? = null,
        blockNames: List<String>? = null
    ) {
        // With no sort given, the request uses SortParams(null, 0, 50, false), for example offset
        // 0 and a page of 50 rows.
        val sortParam = sortParams ?: SortParams(null, 0, 50, false)
        val apiResult = service.requestLimitUpQueue(tradeDay, limitUpCondition, sortParam, type, blockNames)
        val body = apiResult.getData()
        // A failed call or a null body still goes through handleQueueData with null, so the field
        // for that condition is cleared instead of keeping the previous day's list.
        if (apiResult.isSuccess() && body != null) {
            val list = QuoteParseUtils.parseBody(
                body,
                LimitUpQueueResp::class.java
            )
            // The response is parsed as a list, but only its first entry is used; an empty or null
            // list becomes null.
            val data = if (list.isNullOrEmpty()) null else list.first()
            // Only requestLimUpList1 passes isFirst, so this extra dispatch through
            // handleReasonData happens only for condition1.
            if (isFirst) {
                handleReasonData(limitUpCondition, data)
            }
            handleQueueData(limitUpCondition, data)
        } else {
            handleQueueData(limitUpCondition, null)
        }
    }

    /**
     * Routes by condition: promotion conditions are passed to handleReasonData and broken
     * conditions are posted here. A string matching no branch is dropped and posts nothing.
     */
    private fun handleQueueData(limitUpCondition: String, data: LimitUpQueue?) {
        when (limitUpCondition) {
            // These five conditions are sent on to handleReasonData, which owns the
            // promotion-queue fields.
            conditionTop, condition1, condition2, condition3, condition4 -> {
                handleReasonData(limitUpCondition, data)
            }

            conditionBroken1 -> {
                limitUpBrokenQueue1.postValue(data)
            }

            conditionBroken2 -> {
                limitUpBrokenQueue2.postValue(data)
            }

            conditionBroken3 -> {
                limitUpBrokenQueue3.postValue(data)
            }

            conditionBroken4 -> {
                limitUpBrokenQueue4.postValue(data)
            }
        }
    }

    /**
     * Unlike the other queue requests, isFirst has no default here and must be passed by the
     * caller.
     */
    fun requestLimUpList1(
        tradeDay: String,
        sortParams: SortParams? = null,
        isFirst: Boolean,
        type: String? = null,
        blockNames: List<String>? = null
    ) {
        // Cancelling before the new launch keeps one queue request per slot; the Job reference is
        // replaced right after.
        jobQueue?.cancel()
        jobQueue = viewModelScope.launch(Dispatchers.IO) {
            requestLimitUpQueue(tradeDay, condition1, sortParams, isFirst, type, blockNames)
        }
    }

    fun requestLimUpList2(
        tradeDay: String,
        sortParams: SortParams? = null,
        type: String? = null,
        blockNames: List<String>? = null
    ) {
        jobQueue?.cancel()
        jobQueue = viewModelScope.launch(Dispatchers.IO) {
            requestLimitUpQueue(tradeDay, condition2, sortParams, type = type, blockNames = blockNames)
        }
    }

    fun requestLimUpList3(
        tradeDay: String,
        sortParams: SortParams? = null,
        type: String? = null,
        blockNames: List<String>? = null
    ) {
        jobQueue?.cancel()
        jobQueue = viewModelScope.launch(Dispatchers.IO) {
            requestLimitUpQueue(tradeDay, condition3, sortParams, type = type, blockNames = blockNames)
        }
    }

    fun requestLimUpList4(
        tradeDay: String,
        sortParams: SortParams? = null,
        type: String? = null,
        blockNames: List<String>? = null
    ) {
        jobQueue?.cancel()
        jobQueue = viewModelScope.launch(Dispatchers.IO) {
            requestLimitUpQueue(tradeDay, condition4, sortParams, type = type, blockNames = blockNames)
        }
    }

    fun requestLimUpListTop(
        tradeDay: String,
        sortParams: SortParams? = null,
        type: String? = null,
        blockNames: List<String>? = null
    ) {
        jobQueue?.cancel()
        jobQueue = viewModelScope.launch(Dispatchers.IO) {
            requestLimitUpQueue(tradeDay, conditionTop, sortParams, type = type, blockNames = blockNames)
        }
    }

    // 涨停炸板数据（昨日～昨日第4天） （conditionBroken1，conditionBroken2，conditionBroken3，conditionBroken4）
    fun requestLimUpBrokenList1(
        tradeDay: String,
        sortParams: SortParams? = null,
        type: String? = null,
        blockNames: List<String>? = null
    ) {
        // Uses the yesterday slot, so broken-queue loads never cancel promotion-queue loads in
        // jobQueue.
        jobQueueYesterday?.cancel()
        jobQueueYesterday = viewModelScope.launch(Dispatchers.IO) {
            requestLimitUpQueue(tradeDay, conditionBroken1, sortParams, type = type, blockNames = blockNames)
        }
    }

    fun requestLimUpBrokenList2(
        tradeDay: String,
        sortParams: SortParams? = null,
        type: String? = null,
        blockNames: List<String>? = null
    ) {
        jobQueueYesterday?.cancel()
        jobQueueYesterday = viewModelScope.launch(Dispatchers.IO) {
            requestLimitUpQueue(tradeDay, conditionBroken2, sortParams, type = type, blockNames = blockNames)
        }
    }

    fun requestLimUpBrokenList3(
        tradeDay: String,
        sortParams: SortParams? = null,
        type: String? = null,
        blockNames: List<String>? = null
    ) {
        jobQueueYesterday?.cancel()
        jobQueueYesterday = viewModelScope.launch(Dispatchers.IO) {
            requestLimitUpQueue(tradeDay, conditionBroken3, sortParams, type = type, blockNames = blockNames)
        }
    }

    fun requestLimUpBrokenList4(
        tradeDay: String,
        sortParams: SortParams? = null,
        type: String? = null,
        blockNames: List<String>? = null
    ) {
        jobQueueYesterday?.cancel()
        jobQueueYesterday = viewModelScope.launch(Dispatchers.IO) {
            requestLimitUpQueue(tradeDay, conditionBroken4, sortParams, type = type, blockNames = blockNames)
        }
    }

    /**
     * Delivers its result through UpdateAdapter callbacks instead of a return value. sortParams is
     * required here, with no default.
     */
    private fun requestLimUpPool(
        tradeDay: String,
        limitUpCondition: String,
        sortParams: SortParams,
        isPartial: Boolean? = false,
        type: String?,
        blockNames: List<String>?
    ) {
        ApiResponsibility.requestLimitUpQueueNPool(
            tradeDay,
            limitUpCondition,
            sortParams,
            type,
            blockNames,
            object: UpdateAdapter<LimitUpQueue>(){
                override fun onUpdateDataList(list: List<LimitUpQueue?>?, code: Int, message: String?) {
                    // Only the first element is posted; code and message are not used when data
                    // arrives.
                    val data = if (list.isNullOrEmpty()) null else list[0]
                    handlePoolData(limitUpCondition, data, isPartial)
                }

                // An empty reply posts null to the target field before logging, so the list on
                // screen is cleared.
                override fun onUpdateEmptyList(message: String?) {
                    super.onUpdateEmptyList(message)
                    handlePoolData(limitUpCondition, null, isPartial)
                    LogUtils.DEBUG.e(tag, "onUpdateEmptyList message=$message")
                }

                // Errors are treated like an empty reply: null is posted and the message is logged
                // under tag.
                override fun onUpdateError(code: Int, message: String?) {
                    super.onUpdateError(code, message)
                    handlePoolData(limitUpCondition, null, isPartial)
                    LogUtils.DEBUG.e(tag, "onUpdateError message=$message")
                }
            }
        )
    }

    /**
     * isPartial matters only for conditionAuction; a null isPartial counts as false because of the
     * == true check.
     */
    private fun handlePoolData(
        limitUpCondition: String,
        data: LimitUpQueue?,
        isPartial: Boolean? = false
    ) {
        when (limitUpCondition) {
            // The limit-up fixed pool field is set inside handleReasonData, so this branch
            // forwards there instead of posting directly.
            conditionUpFixed ->{
                handleReasonData(limitUpCondition, data)
            }

            conditionAuction -> {
                // For example, requestPartial with isPartial true posts to
                // limitUpAuctionPoolPartial. requestAuctionList leaves the default false and posts
                // to limitUpAuctionPool.
                if (isPartial == true) {
                    limitUpAuctionPoolPartial.postValue(data)
                } else {
                    limitUpAuctionPool.postValue(data)
                }
            }

            conditionUpBroke -> {
                limitUpBrokenPool.postValue(data)
            }

            conditionDownFixed -> {
                limitDownFixedPool.postValue(data)
            }

            conditionDownBroke -> {
                limitDownBrokenPool.postValue(data)
            }
        }
    }

    /**
     * Same auction condition as requestAuctionList; only the isPartial flag chooses which field
     * receives the data.
     */
    fun requestPartial(
        tradeDay: String,
        sortParams: SortParams,
        isPartial: Boolean,
        type: String? = null,
        blockNames: List<String>? = null
    ) {
        jobPool?.cancel()
        jobPool = viewModelScope.launch(Dispatchers.IO) {
            requestLimUpPool(tradeDay, conditionAuction, sortParams, isPartial, type, blockNames)
        }
    }

    /**
     * Cancels any running pool request, including a partial auction load started by
     * requestPartial.
     */
    fun requestAuctionList(
        tradeDay: String,
        sortParams: SortParams,
        type: String? = null,
        blockNames: List<String>? = null
    ) {
        jobPool?.cancel()
        jobPool = viewModelScope.launch(Dispatchers.IO) {
            requestLimUpPool(tradeDay, conditionAuction, sortParams, type = type, blockNames = blockNames)
        }
    }

    fun requestUpFixedList(
        tradeDay: String,
        sortParams: SortParams,
        type: String? = null,
        blockNames: List<String>? = null
    ) {
        jobPool?.cancel()
        jobPool = viewModelScope.launch(Dispatchers.IO) {
            requestLimUpPool(tradeDay, conditionUpFixed, sortParams, type = type, blockNames = blockNames)
        }
    }

    fun requestUpBrokenList(
        tradeDay: String,
        sortParams: SortParams,
        type: String? = null,
        blockNames: List<String>? = null
    ) {
        jobPool?.cancel()
        jobPool = viewModelScope.launch(Dispatchers.IO) {
            requestLimUpPool(tradeDay, conditionUpBroke, sortParams, type = type, blockNames = blockNames)
        }
    }

    fun requestDownFixedList(
        tradeDay: String,
        sortParams: SortParams,
        type: String? = null,
        blockNames: List<String>? = null
    ) {
        jobPool?.cancel()
        jobPool = viewModelScope.launch(Dispatchers.IO) {
            requestLimUpPool(tradeDay, conditionDownFixed, sortParams, type = type, blockNames = blockNames)
        }
    }

    fun requestDownBrokenList(
        tradeDay: String,
        sortParams: SortParams,
        type: String? = null,
        blockNames: List<String>? = null
    ) {
        jobPool?.cancel()
        jobPool = viewModelScope.launch(Dispatchers.IO) {
            requestLimUpPool(tradeDay, conditionDownBroke, sortParams, type = type, blockNames = blockNames)
        }
    }

    /**
     * Handles the top, fixed and first-to-fourth-board conditions. Broken and other pool
     * conditions reach no branch here and are ignored.
     */
    private fun handleReasonData(
        limitUpCondition: String,
        data: LimitUpQueue?
    ) {
        when (limitUpCondition) {
            conditionTop -> {
                limitUpQueueTop.postValue(data)
            }

            // Reached only through handlePoolData, because conditionUpFixed is requested through
            // the pool path.
            conditionUpFixed -> {
                limitUpFixedPool.postValue(data)
            }

            condition1 -> {
                limitUpQueue1.postValue(data)
            }

            condition2 -> {
                limitUpQueue2.postValue(data)
            }

            condition3 -> {
                limitUpQueue3.postValue(data)
            }

            condition4 -> {
                limitUpQueue4.postValue(data)
            }
        }
    }

    companion object {
        // 涨停晋级（首板，连板，高度板）
        const val condition1 = "lim_up_1" // 首板

        /**
         * Each value is both sent to the server as the query condition and used as the when key
         * for routing. The values must stay distinct, or results would land in the wrong field.
         */
        const val condition2 = "lim_up_2" // 二板

        const val condition3 = "lim_up_3" // 三板

        const val condition4 = "lim_up_4" // 四板

        const val conditionTop = "lim_up_top" //（高度板）

        // 涨停炸板数据（昨日～昨日第4天）
        const val conditionBroken1 = "lim_up_prev_1_broken"

        /**
         * The broken-queue conditions are routed only by handleQueueData.
         */
        const val conditionBroken2 = "lim_up_prev_2_broken"

        const val conditionBroken3 = "lim_up_prev_3_broken"

        const val conditionBroken4 = "lim_up_prev_4_broken"

        //涨跌停板数据
        const val conditionAuction = "auction" //	竞价

        /**
         * This pool condition is routed through handleReasonData; the other pool conditions are
         * posted in handlePoolData.
         */
        const val conditionUpFixed = "lim_up_fixed" // 涨停封板

        const val conditionUpBroke = "lim_up_broken" // 涨停炸板

        const val conditionDownFixed = "lim_down_fixed" //跌停封板

        const val conditionDownBroke = "lim_down_broken" // 跌停炸板
    }
}
