package com.cyvivio.app.main.market.reposiory

import com.cyvivio.app.main.market.quotation.SimpleStock

/**
 * Unlike QuotePluginRepository, these methods return null when quoteGatewayService is null rather
 * than an empty result, so callers must null-check the return.
 */
class StockDetailRepository:AbsQuoteGetawayRepository() {

    /**
     * s补全
     * @param simpleStocks 载有id列表和类型的结构体
     */
    suspend fun requestSymbolQuotation(simpleStocks: List<SimpleStock>) = quoteGatewayService?.requestSymbolQuotation(simpleStocks)

    /**
     * 获取股票财务数据.
     *
     * @param stock  股票
     */
    suspend fun requestFinanceData(stock: SimpleStock) = quoteGatewayService?.requestFinanceData(stock)


    /**
     * 请求板块中上涨-下跌共股家数
     * @param markets 请求那些板块信息 例如 1、2、3
     */
    suspend fun requestBlockUpDown(markets: IntArray) = quoteGatewayService?.requestBlockUpDown(markets)

    /**
     * 请求指数涨跌家数
     * @param markets 市场
     */
    suspend fun requestIndexUpDown(markets: IntArray) = quoteGatewayService?.requestIndexUpDown(markets)
}
