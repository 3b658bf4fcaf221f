/*
 * Declares Retrofit POST endpoints for bidding volume and for historical and real-time market
 * factor data, each sending a caller-built body and returning an untyped result, plus one lazily
 * created shared client.
 */
package com.cyvivio.common.remote.quote

import com.cyvivio.common.remote.ApiManager
import com.cyvivio.util.ServerManager

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 报价因子类接口
 *
 */
interface QuoteFactorApi {

    /**
     * 竞价成交量
     */
    @POST("quote/facade/dayk_factor")
    suspend fun requestBiddingVolumeData(@Body request: RequestBody): Any

    /**
     * 市场因子-历史
     */
    @POST("dfc/market/his")
    suspend fun requestMarketFactorHisData(@Body request: RequestBody): Any

    /**
     * 市场因子-实时
     */
    @POST("dfc/market/rt")
    suspend fun requestMarketFactorRtData(@Body request: RequestBody): Any

    companion object {
        @Volatile
        private var instance: QuoteFactorApi? = null

        fun getInstance(): QuoteFactorApi? {
            return instance ?: synchronized(QuoteFactorApi::class.java) {
                var baseURL = ServerManager.pySortServer
                // The relative endpoint paths above resolve after the base URL's last slash, so
                // without this slash its final path segment would be replaced.
                if (!baseURL.endsWith("/")) baseURL += "/"
                instance ?: ApiManager.create<QuoteFactorApi>(baseURL)?.also {
                    instance = it
                }
            }
        }
    }
}
