/*
 * Forwards chart signal queries to one of two DhService instances, each built lazily on first use.
 * apiService wraps DhApi.javaInstance, and selectedService wraps DhApi.aiSelectionInstance. Every
 * method returns the service's Result unchanged, with no caching, retry or state of its own.
 */
package com.cyvivio.app.main.market.reposiory

import com.cyvivio.app.main.market.chart.entity.AiStockSelectedSignalBean
import com.cyvivio.app.main.market.chart.entity.MasterKlineDateBean
import com.cyvivio.app.main.market.chart.entity.SelectedMasterBean
import com.cyvivio.app.main.market.chart.entity.SmartInvestmentSelectionSignalBean
import com.cyvivio.app.main.market.chart.entity.StageSelectDateBean
import com.cyvivio.app.main.market.chart.entity.StrategySignalBean
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.database.entity.EmotionalNodeEntity
import com.cyvivio.common.remote.DhApi
import com.cyvivio.common.remote.DhService

class ChartRepository {

    /**
     * Backs every chart query except requestAiStockSelectedDate.
     */
    private val apiService: DhService by lazy {
        DhService(DhApi.javaInstance)
    }

    /**
     * Used only by requestAiStockSelectedDate, which goes through the AI-selection API instance
     * instead of the main one.
     */
    private val selectedService : DhService by lazy {
        DhService(DhApi.aiSelectionInstance)
    }

    // 信号列表
    suspend fun getStrategySignal(beginTime: String, endTime: String, smallMarket: Int, stockCode: String): Result<List<StrategySignalBean>> {
        return apiService.getStrategySignal(beginTime, endTime, smallMarket, stockCode)
    }

    // 股票上选中精灵数据
    suspend fun getQueryKlineDate(market: Int, code: String): Result<List<SelectedMasterBean>> {
        return apiService.getQueryKlineDate(market, code)
    }

    // 数字人的数据信号与数据
    suspend fun requestAiStockSelectedDate(stock: SimpleStock, timePair: Pair<String, String>): Result<List<AiStockSelectedSignalBean>> {
        // Unpacks the SimpleStock into marketId and code and passes timePair through as given. The
        // other methods take market and code separately.
        return selectedService.getAiStockSelectedDate(stock.marketId, stock.code, timePair)
    }

    // 年K线智心建议节点
    suspend fun getMasterKlineDate(market: Int, code: String): Result<List<MasterKlineDateBean>> {
        return apiService.getMasterKlineDate(market, code)
    }

    // 阶段主升浪信号
    suspend fun requestStageSelect(market: Int, code: String): Result<List<StageSelectDateBean>> {
        return apiService.requestStageSelect(market, code)
    }

    // 智慧选股详情信号
    suspend fun requestWisdomSelectSignal(market: Int, code: String): Result<List<SmartInvestmentSelectionSignalBean>> {
        return apiService.requestWisdomSelectSignal(market, code)
    }

    // 情绪信号
    suspend fun requestEmotionalNodes(marketId: Int, code: String): Result<List<EmotionalNodeEntity>> {
        return apiService.requestEmotionalNodes(marketId, code)
    }

}
