/*
 * Declares the uniform quotation gateway calls as Retrofit methods that all POST to the same path.
 * The request body alone decides what the server returns, and the declared result type only tells
 * the converter how to parse it. Responses come in three wrappers: QuoteS6Result,
 * QuotePluginResult and QuoteLimitUpDownResult. A companion keeps one lazily built shared client.
 */
package com.cyvivio.common.remote.quote

import com.cyvivio.app.main.api.entity.DragonTigerStock
import com.cyvivio.app.main.api.entity.SectorBlock
import com.cyvivio.app.main.market.entity.DragonTigerBlock
import com.cyvivio.app.main.market.entity.IndexUpDownResult
import com.cyvivio.app.main.market.entity.QuoteS6Result
import com.cyvivio.app.main.market.entity.SymbolIncrement
import com.cyvivio.app.main.market.entity.SymbolResult
import com.cyvivio.app.main.market.entity.UpEvenDownData
import com.cyvivio.app.main.market.feature.entity.ChooseStockData
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow
import com.cyvivio.app.main.market.quotation.entity.Finance
import com.cyvivio.app.main.market.quotation.entity.UpDownNum
import com.cyvivio.common.remote.ApiManager
import com.cyvivio.common.remote.entity.QuoteLimitUpDownResult
import com.cyvivio.common.remote.entity.QuotePluginResult
import com.cyvivio.util.ServerManager

import net.valvarex.quote.chart.entity.IndexParamsCacheData

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * S6的行情请求接口，uniform-quotation-gateway。
 */
interface QuoteGatewayApi {
    /**
     * 行情报价接口
     */
    @POST("/")
    suspend fun requestSymbolQuotation(@Body request: RequestBody): QuoteS6Result<SymbolResult>

    /**
     * 指数涨跌个股数接口
     */
    @POST("/")
    suspend fun requestIndexUpDown(@Body request: RequestBody): QuoteS6Result<IndexUpDownResult>

    /**
     * 板块涨跌个股数接口
     */
    @POST("/")
    suspend fun requestBlockUpDown(@Body request: RequestBody): QuoteS6Result<List<UpDownNum>>

    /**
     * 资金流接口
     */
    @POST("/")
    suspend fun requestFundFlow(@Body request: RequestBody): QuotePluginResult<List<CommodityMoneyFlow>>

    /**
     * 涨幅异动
     */
    @POST("/")
    suspend fun requestSymbolRanking(@Body request: RequestBody): QuoteLimitUpDownResult<Any>

    /**
     * 选股
     */
    @POST("/")
    suspend fun requestChooseStocks(@Body request: RequestBody): QuotePluginResult<ChooseStockData>

    /**
     * 获取当前的增量数据
     */
    @POST("/")
    suspend fun requestIncrement(@Body request: RequestBody): QuotePluginResult<SymbolIncrement>

    /**
     * 指数列表
     */
    @POST("/")
    suspend fun requestIndexParams(@Body request: RequestBody): QuotePluginResult<List<IndexParamsCacheData>>

    /**
     * 财务数据
     */
    @POST("/")
    suspend fun requestFinanceData(@Body request: RequestBody): QuoteS6Result<Finance>

    /**
     * 请求涨跌停分析数据
     */
    @POST("/")
    suspend fun requestRiseFallInf(@Body request: RequestBody): QuotePluginResult<UpEvenDownData>

    /**
     * 请求板块数据
     */
    @POST("/")
    suspend fun requestSectorBlock(@Body request: RequestBody): QuotePluginResult<List<SectorBlock>>

    /**
     * 请求龙虎榜个股数据
     */
    @POST("/")
    suspend fun requestLHBStock(@Body request: RequestBody): QuotePluginResult<List<DragonTigerStock>>

    /**
     * 请求龙虎榜板块数据
     */
    @POST("/")
    suspend fun requestLHBBlock(@Body request: RequestBody): QuotePluginResult<List<DragonTigerBlock>>

    companion object {
        // Volatile makes a client assigned inside the lock visible to threads that read it on the
        // unsynchronized fast path.
        @Volatile
        private var instance: QuoteGatewayApi? = null

        // Returns null while ApiManager.create yields null. Nothing is cached then, so each later
        // call tries again.
        fun getInstance(): QuoteGatewayApi? {
            // The second instance check inside the lock stops two threads that both saw null from
            // building two clients.
            return instance ?: synchronized(QuoteGatewayApi::class.java) {
                // The base URL is used as given, with no trailing slash added as QuoteFactorApi
                // does. Every endpoint path is the absolute "/", so requests go to the root of the
                // base URL's host and any path part of it is dropped.
                instance ?: ApiManager.create<QuoteGatewayApi>(ServerManager.getUniformQuotationGatewayHttpServer())?.also {
                    instance = it
                }
            }
        }
    }
}
