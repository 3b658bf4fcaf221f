/*
 * Forwards market-selection queries (core hotspots, AI stock strategies and their stock lists,
 * blocks, smart investment selection) to a DhService that is built lazily over DhApi.javaInstance.
 * Most methods return the service's Result unchanged. requestCoreHotspot instead delivers parsed
 * results through a callback and retries on failure. Sort parameters pass through
 * getSortNameAndOrder before the list requests. The smart-selection calls also send the strategy
 * ids that the current account has saved in preferences, and these are read again on every call.
 */
package com.cyvivio.app.main.market.reposiory

import android.content.Context
import com.cyvivio.app.main.api.entity.AiStockSelection
import com.cyvivio.app.main.api.entity.CoreHotspot
import com.cyvivio.app.main.api.entity.CoreHotspotRecentDayBean
import com.cyvivio.app.main.api.entity.SmartInvestmentSelectionEntity
import com.cyvivio.app.main.api.model.CoreHotspotResp
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.corehotspot.entity.AiSelectedBlockFilterBean
import com.cyvivio.app.main.market.corehotspot.entity.AiStockClassBean
import com.cyvivio.app.main.market.corehotspot.entity.BlockCoreHotspotBean
import com.cyvivio.app.main.market.dh.entity.WisdomSelectDate
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.user.bean.WisdomSelectTypeBean
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.remote.DhApi
import com.cyvivio.common.remote.DhService
import com.cyvivio.common.remote.entity.QuoteLimitUpDownResult
import com.cyvivio.util.QuoteParseUtils
import com.google.gson.reflect.TypeToken
import java.util.Locale
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.PreferencesUtils

class AiStockSelectionRepository {

    companion object {
        /**
         * Number of retries after the first failed request, so a server that keeps failing gets 4
         * requests in total.
         */
        const val RETRY_COUNT = 3
    }

    /**
     * Built on first use and then shared by every request in this repository.
     */
    private val api: DhService by lazy {
        DhService(DhApi.javaInstance)
    }

    /**
     * 获取核心热点
     * @param tradeDay 交易日期
     */
    suspend fun requestCoreHotspot(
        tradeDay: String = "0",
        sortParams: SortParams = SortParams(),
        onNext: ((List<CoreHotspot>) -> Unit),
        retryCount: Int = RETRY_COUNT
    ) {
        // The result is cast to QuoteLimitUpDownResult so that isSuccess and getData can be read.
        val res = api.requestCoreHotspot(tradeDay, sortParams) as QuoteLimitUpDownResult
        if (res.isSuccess()) {
            // Missing data on a successful response becomes an empty list, so onNext runs exactly
            // once for each successful response.
            res.getData()
                ?.let { body ->
                    val list = QuoteParseUtils.parseBody(body, CoreHotspotResp::class.java)
                    onNext.invoke(list)
                } ?: onNext.invoke(emptyList())
        } else {
            // Retries by calling itself with retryCount - 1. With the default of 3 the calls go 3,
            // 2, 1, 0, and the call at 0 gives up.
            if (retryCount > 0) {
                requestCoreHotspot(tradeDay, sortParams, onNext, retryCount - 1)
            } else {
                // Failure after the last retry is reported as an empty list, the same as a
                // successful response with no data.
                onNext.invoke(emptyList())
            }
        }
    }

    /**
     * 核心热点 查询最新最近最长的数据
     * type 查询最新最近最长的数据
     */
    suspend fun requestCoreHotspotRecentDay(
        type: Int,
        sortParams: SortParams
    ): Result<List<CoreHotspotRecentDayBean>> {
        return api.requestCoreHotspotRecentDay(type, sortParams)
    }

    /**
     * 获取AI选股某策略的个股列表
     */
    suspend fun requestAiStockTypeStockList(
        indexId: Int,
        tradeDay: String,
        sortParams: SortParams = SortParams(),
        queryType: String,
        blockNames: List<String>
    ): Result<List<AiStockSelection>> {
        // For example, SortParams with sort_field "change_rate" and desc true becomes the pair
        // ("changeRate", "desc").
        val paramsPair = getSortNameAndOrder(sortParams)
        return api.getAiStockTypeStockList(
            tradeDay,
            indexId,
            paramsPair.first,
            paramsPair.second,
            queryType,
            blockNames
        )
    }

    /**
     * 获取AI选股多策略的个股列表
     */
    suspend fun requestAiSelectionMonitorPool(
        indexId: Int,
        tradeDay: String,
        sortParams: SortParams = SortParams(),
        queryType: String,
        blockNames: List<String>
    ): Result<List<AiStockSelection>> {
        // Same sort mapping as the single-strategy request; only the service endpoint differs.
        val paramsPair = getSortNameAndOrder(sortParams)
        return api.requestAiSelectionMonitorPool(
            tradeDay,
            indexId,
            paramsPair.first,
            paramsPair.second,
            queryType,
            blockNames
        )
    }

    private fun getSortNameAndOrder(sortParams: SortParams): Pair<String, String> {
        // "price" is the one field renamed by hand, to "dayPrice". Every other field goes through
        // the snake_case conversion, and a null field becomes an empty string.
        val sortField =
            if (sortParams.sort_field == "price") "dayPrice" else sortParams.sort_field.removeUnderscoreAndCapitalize()
        val sortOrder = if (sortParams.desc) "desc" else "asc"
        return sortField to sortOrder
    }

    // snake_case -> camelCase
    private fun String?.removeUnderscoreAndCapitalize() = buildString {
        val str = this@removeUnderscoreAndCapitalize ?: ""
        // Each underscore plus the character after it is replaced by that character upper-cased,
        // so "turnover_rate" becomes "turnoverRate". An underscore at the very end has no
        // following character, so it is kept.
        val regex = "_(.)".toRegex()
        append(regex.replace(str) { it.groupValues[1].uppercase(Locale.getDefault()) })
    }

    /**
     * 获取AI选股的策略
     */
    suspend fun requestAiStockSelectClassify(): Result<List<AiStockClassBean>> {
        return api.getAiStockType()
    }

    /**
     * 获取核心热点
     */
    suspend fun requestCoreHotspotBlocks(
        stock: SimpleStock,
        tradeDay: String? = null
    ): Result<List<BlockCoreHotspotBean>> {
        return api.requestCoreHotspotBlocks(stock, tradeDay)
    }

    /**
     * 获取板块数据
     */
    suspend fun requestAiSelectionAllBlock(
        tradeDay: String,
        blockName: String
    ): Result<List<AiSelectedBlockFilterBean>> {
        return api.requestAiSelectionAllBlock(tradeDay, blockName)
    }

    suspend fun requestSmartInvestmentSelection(
        date: String,
        sortParams: SortParams
    ): Result<List<SmartInvestmentSelectionEntity>> {
        // The saved strategy ids are read on every call, so a change to the selection applies to
        // the next request.
        val selectedWisdomSelectTypeIds = getWisdomSelectTypeIds()
        val paramsPair = getSortNameAndOrder(sortParams)
        return api.requestSmartInvestmentSelection(
            date,
            paramsPair.first,
            paramsPair.second,
            selectedWisdomSelectTypeIds
        )
    }

    suspend fun requestWisdomSelectDates(beginDate: String, endDate: String): Result<List<WisdomSelectDate>> {
        // 已选智慧选股策略
        val typeIds = getWisdomSelectTypeIds()
        return api.requestWisdomSelectDates(beginDate, endDate, typeIds)
    }

    // 已选智慧选股策略
    private fun getWisdomSelectTypeIds(): List<Int> {
        // The preference key is "wisdom_select_type_" plus the current account, so each account
        // keeps its own selection. When nothing is stored, the JSON array "[]" is used.
        val context: Context = BUtils.getApp()
        val wisdomSelectTypeJson = PreferencesUtils.getString(
            context,
            "wisdom_select_type_" + AccountUtil.getAccount(context),
            "wisdom_select_type",
            "[]"
        )
        // A parse exception or a null result from JsonUtil both give an empty list, so no ids are
        // sent instead of the call failing.
        val list: List<WisdomSelectTypeBean> = try {
            JsonUtil.jsonToBeanList<WisdomSelectTypeBean>(
                wisdomSelectTypeJson,
                object : TypeToken<List<WisdomSelectTypeBean>>() {}.type
            ) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        // An entry without an id is sent as -1 rather than dropped, so the id list has one element
        // per saved entry.
        return list.map { it.id ?: -1 }
    }
}
