package com.cyvivio.app.main.market.reposiory

import com.cyvivio.app.main.api.entity.DragonTigerStock
import com.cyvivio.app.main.api.entity.SectorBlock
import com.cyvivio.app.main.market.entity.DragonTigerBlock
import com.cyvivio.app.main.market.entity.SymbolIncrement
import com.cyvivio.app.main.market.entity.UpEvenDownData
import com.cyvivio.app.main.market.feature.entity.ChooseStockData
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.common.remote.entity.QuotePluginResult
import net.valvarex.quote.chart.entity.IndexParamsCacheData

/**
 * Each request forwards to quoteGatewayService; when that service (or a nullable stock argument) is null, an empty
 * QuotePluginResult is returned instead of throwing, so callers must handle a result with no data.
 */
class QuotePluginRepository: AbsQuoteGetawayRepository() {
    /**
     * 沪深两市涨跌家数
     *
     */
    suspend fun requestRiseFallInf(type: Int, timestamp: Long, simpleStock: SimpleStock?):QuotePluginResult<UpEvenDownData>{
        // The elvis fallback also covers a null result from the service, not only a missing
        // service.
        return quoteGatewayService?.requestRiseFallInf(type, timestamp, simpleStock ?: return QuotePluginResult())?: QuotePluginResult()
    }

    /**
     * 请求指标参数
     *
     * @param market 市场
     * @param code 代码
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return
     */
    suspend fun requestIndexParams(market: Int, code: String, startTime: Long, endTime: Long):QuotePluginResult<List<IndexParamsCacheData>>{
        return quoteGatewayService?.requestIndexParams(market, code, startTime, endTime)?: QuotePluginResult()
    }

    /**
     * 获取股票所有板块信息
     *
     */
    suspend fun requestSectorBlock(stock: SimpleStock?):QuotePluginResult<List<SectorBlock>>{
        return quoteGatewayService?.requestSectorBlock(stock ?: return QuotePluginResult())?: QuotePluginResult()
    }

    /**
     * 获取分市场增量档案
     *
     */
    suspend fun requestIncrement(stocks: List<SimpleStock>?):QuotePluginResult<SymbolIncrement>{
        return quoteGatewayService?.requestIncrement(stocks ?: return QuotePluginResult())?: QuotePluginResult()
    }

    /**
     *
     * Description: 资金流向弹框
     * Param: stockList 股票列表
     * Return:MutableList<CommodityMoneyFlow>
     */
    suspend fun requestFundFlow(stockList: List<SimpleStock>, reqId: Int):QuotePluginResult<List<CommodityMoneyFlow>>{
        // reqId is passed through unchanged so the caller can match this result to the request
        // that asked for it.
        return quoteGatewayService?.requestFundFlow(stockList, reqId)?: QuotePluginResult()
    }



    /**
     * 请求自选统计 - 选股排行
     * @param type 5分 -- 15分， 日，周，月 , 1分--60分， 一股多得
     * @param days 指标1天数  默认 10
     * @param desc 0升序，否则降序
     */
    suspend fun requestChooseStocks(type: Array<Long>, days: Long, sortType: Int, desc: Int, begin: Int, count: Int):QuotePluginResult<ChooseStockData>{
        // begin and count page the ranking; they are forwarded as given, with no range check here.
        return quoteGatewayService?.requestChooseStocks(type, days, sortType, desc, begin, count)?: QuotePluginResult()
    }

    /**
     * 获取龙虎榜板块
     * @param type 统计方式 0机构，1营业部，2 活跃营业部
     * @param cycle 周期
     * @param count 返回的数量
     * @param level 级别
     * @param timeMills 查询时间
     */
    suspend fun requestLHBBlock(type: Int, cycle: Int, count: Int, level: Int, timeMills: Long):QuotePluginResult<List<DragonTigerBlock>>{
        // timeMills selects the query time; count caps how many blocks come back.
        return quoteGatewayService?.requestLHBBlock(type, cycle, count, level, timeMills)?: QuotePluginResult()
    }

    /**
     * 获取龙虎榜板块股票
     * @param marketId 市场
     * @param code 板块代码
     */
    suspend fun requestLHBStock(marketId: Int, code: String):QuotePluginResult<List<DragonTigerStock>>{
        // code is the block code from a DragonTigerBlock; it is forwarded as is.
        return quoteGatewayService?.requestLHBStock(marketId, code)?: QuotePluginResult()
    }
}
