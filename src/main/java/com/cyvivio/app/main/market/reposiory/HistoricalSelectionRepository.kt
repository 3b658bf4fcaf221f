/*
 * Fetches historical stock selections. Plain history goes through a DhService over
 * DhApi.javaInstance, and AI-selection history through one over DhApi.aiSelectionInstance, both
 * built lazily. The only state is historicalRequest, which requestHistoricalSelection overwrites
 * through the service callback.
 */
package com.cyvivio.app.main.market.reposiory

import com.cyvivio.app.main.api.entity.AiStockSelection
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.master.entity.MasterQuotationBean
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.remote.DhApi
import com.cyvivio.common.remote.DhService

class HistoricalSelectionRepository {

    private val dhApi: DhService by lazy {
        DhService(DhApi.javaInstance)
    }

    /**
     * Used only by requestAiStockHistoricalSelection.
     */
    private val aiStockApi: DhService by lazy {
        DhService(DhApi.aiSelectionInstance)
    }

    // 历史请求记录
    var historicalRequest: String = ""


    /**
     * 历史选股
     */
    suspend fun requestHistoricalSelection(
        pageNum: Int,
        pageSize: Int,
        timePair: Pair<Long, Long>?,
    ): Result<List<MasterQuotationBean>> {
        // isCock is always null here, and the trailing lambda stores what the service reports as
        // the request into historicalRequest.
        return dhApi.getHistoricalSelection(
            isCock = null,
            pageNum,
            pageSize,
            timePair
        ) { historicalRequest = it }
    }

    /**
     * AI选股 历史选股
     */
    suspend fun requestAiStockHistoricalSelection(
        timePair: Pair<String, String>?,
        sortParams: SortParams,
        count: Int?,
    ): Result<List<AiStockSelection>> {
        // All arguments pass through unchanged, including a null timePair or count. The result is
        // not stored in historicalRequest.
        return aiStockApi.getAiStockHistoricalSelection(timePair, sortParams, count)
    }
}
