/*
 * Turns plain quote arguments into JSON POST bodies and sends them through the injected
 * QuoteGatewayApi. Each public suspend method builds its payload, mostly through RequestUtils
 * (requestSymbolRanking uses DZIndexReq). The payload becomes a RequestBody via the private
 * String.toRequestBody extension, and the matching apiService call runs inside one of three
 * private wrappers. handleRequest and handleRequestForQuote return every caught exception to
 * callers as a result object holding a numeric status or code and the exception message, while
 * handleRequestT returns null instead and rethrows cancellation. The class holds no state beyond
 * apiService, so its methods need no call order.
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
import com.cyvivio.app.main.market.quotation.Parameter
import com.cyvivio.app.main.market.quotation.RequestUtils
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.Finance
import com.cyvivio.app.main.market.quotation.entity.UpDownNum
import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.entity.QuoteLimitUpDownResult
import com.cyvivio.common.remote.entity.QuotePluginResult
import com.google.gson.JsonIOException

import dz.app.quote.DZRequest
import dz.app.quote.model.DZQuoteDataSortReq

import java.io.IOException
import java.net.MalformedURLException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

import net.valvarex.quote.chart.entity.IndexParamsCacheData
import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.extra.DZIndexReq
import net.valvarex.quote.sdk.responsibility.SortServiceResponsibility
import net.valvarex.toolkit.log.LogUtils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import retrofit2.HttpException

class QuoteGatewayService constructor(private val apiService: QuoteGatewayApi) {

    /**
     * 请求商品资金流向 1200
     * @param stockList 商品列表
     * @param reqId 请求id
     */
    suspend fun requestFundFlow(stockList: List<SimpleStock>,
                     reqId:Int):QuotePluginResult<List<CommodityMoneyFlow>>{
        // reqId is passed through to RequestUtils unchanged, and this method does not check it
        // against the response.
        val json = RequestUtils.getStockListFunds(stockList, reqId)
        return handleRequest("请求商品资金流向 1200") {
            apiService.requestFundFlow(
                json.toRequestBody()
            )
        }
    }
    /**
     *  请求智能选股-智能选股池列表 1207
     *  @param type 策略id
     *  @param days days
     *  @param sortType sortType
     *  @param desc 排序类型
     *  @param begin 起始位置
     *  @param count 数量
     */
    suspend fun requestChooseStocks(type: Array<Long>,
                        days: Long,
                        sortType: Int,
                        desc: Int,
                        begin: Int,
                        count: Int):QuotePluginResult<ChooseStockData>{
        // All six paging and sort arguments go straight into the payload; none of them are
        // validated here, so ranges are whatever RequestUtils and the server accept.
        val json = RequestUtils.getAiStrategyRequest(
            type, days, sortType, desc, begin, count
        )
        return handleRequest("请求智能选股池列表 1207") {
            apiService.requestChooseStocks(
                json.toRequestBody()
            )
        }
    }

    /**
     *  获取涨家跌家数 1260
     * @param type type
     * @param timestamp timestamp
     * @param simpleStock 商品
     */
    suspend fun requestRiseFallInf(
        type: Int,
        timestamp: Long,
        simpleStock: SimpleStock
    ):QuotePluginResult<UpEvenDownData>{
        // Some RequestUtils builders are turned into text with toString() before the body
        // extension, as here, while others are passed directly; a change to a builder's return
        // type must keep the matching call compiling to the JSON String extension.
        val json = RequestUtils.getUpEvenDownListRequest(
            type, timestamp, simpleStock
        )
        return handleRequest("获取涨家跌家数 1260") {
            apiService.requestRiseFallInf(
                json.toString().toRequestBody()
            )
        }
    }

    /**
     *  请求获取指标参数列表 1279
     *  @param market market
     *  @param code code
     *  @param startTime startTime
     *  @param endTime endTime
     */
    suspend fun requestIndexParams(
        market: Int,
        code: String,
        startTime: Long,
        endTime: Long
    ):QuotePluginResult<List<IndexParamsCacheData>>{
        val json = RequestUtils.getIndexParamsRequest(
            market, code, startTime, endTime
        )
        return handleRequest("请求获取指标参数 1279") {
            apiService.requestIndexParams(
                json
                    .toRequestBody()
            )}
    }

    /**
     *  1426 请求股票的所属板块（包含核心风口）
     *  @param stock 股票
     */
    suspend fun requestSectorBlock(
       stock: SimpleStock
    ):QuotePluginResult<List<SectorBlock>>{
        // The fixed intArrayOf(1, 2, 3) is sent on every call, so callers cannot narrow the set
        // through this method.
        val json = RequestUtils.getSectorBlockRequest(
            intArrayOf(1, 2, 3)
            ,stock
        )
        return handleRequest("请求股票的所属板块（包含核心风口） 1426") {
            apiService.requestSectorBlock(
                json.toString().toRequestBody()
            )}
    }

    /**
     *  1427 请求某个或某些商品（算成一个数据）的量、增量
     *  @param stocks 股票列表
     */
    suspend fun requestIncrement(
        stocks: List<SimpleStock>
    ):QuotePluginResult<SymbolIncrement>{
        // Every stock in the list goes into a single request, and the result type is one
        // SymbolIncrement rather than one per stock.
        val json = RequestUtils.getIncrementRequest(
            stocks
        )
        return handleRequest("请求某个或某些商品（算成一个数据）的量、增量 1427") {
            apiService.requestIncrement(
                json.toString().toRequestBody()
            )}
    }

    /**
     *  3005 请求龙虎榜板块
     *  @param type type
     *  @param cycle cycle
     *  @param count count
     *  @param level level
     *  @param timeMills 请求时间
     */
    suspend fun requestLHBBlock(
        type: Int,
        cycle: Int,
        count: Int,
        level: Int,
        timeMills: Long
    ):QuotePluginResult<List<DragonTigerBlock>>{
        val json = RequestUtils.getLHBBlockRequest(
            type,
            cycle,
                    count,
            level,
            timeMills
        )
        return handleRequest("请求龙虎榜板块 3005") {
            apiService.requestLHBBlock(
                json
                        .toRequestBody()
            )}
    }

    /**
     *  3009 请求上龙虎榜数据
     *  @param marketId 市场id
     *  @param code 商品代码
     */
    suspend fun requestLHBStock(
        marketId: Int,
        code: String
    ):QuotePluginResult<List<DragonTigerStock>>{
        // The Code and Market keys are built inline instead of by a dedicated RequestUtils
        // builder; getRequest2 receives 3009, the hashCode of this params object and the params
        // themselves.
        val params = JSONObject()
            .put("Code", code)
            .put("Market", marketId)
        val json = RequestUtils.getRequest2(
            3009,
            params.hashCode(),
            params
        )
        return handleRequest("请求上龙虎榜数据 3009") {
            apiService.requestLHBStock(
                json
                    .toString()
                    .toRequestBody()
            )}
    }

    /**
     * 请求排序服务
     */
    suspend fun requestSymbolRanking(fields: List<Field>, simpleStocks: List<net.valvarex.quote.sdk.SimpleStock>, sortParam: SortParams): QuoteLimitUpDownResult<Any>? {
        // Only exchangeId and code are copied from each SDK SimpleStock, in input order; an empty
        // list yields an empty stock list in the request.
        val stoks = arrayListOf<DZRequest.DZStockParams>()
        simpleStocks.forEach {
            stoks.add(DZRequest.DZStockParams(it.exchangeId, it.code))
        }
        var subFields = arrayListOf<String>()
        // checkFastFieldBy may return null, and in that case subFields stays empty and the request
        // carries no field names.
        val checkFastFieldBy = SortServiceResponsibility.checkFastFieldBy(fields)
        checkFastFieldBy?.forEach {
            subFields.add(it.field)
        }
        // A null sortField falls back to an empty field name, and desc is mapped to an int, so
        // desc = true sends 1 and false sends 0; begin and count are copied unchanged.
        val sortParams = DZQuoteDataSortReq.DZSortParams(
            sortParam.sortField?.field ?: "", sortParam.begin, sortParam.count,if(sortParam.desc) 1 else 0
        )
        // The request is serialised once by toSendData() and sent as the JSON body; the trailing
        // false and the two string arguments are the same on every call.
        val requestJson = DZIndexReq("", "解析器-行情快照", subFields,stoks , sortParams, false).toSendData()
        // This is the only call wrapped by handleRequestForQuote, so an ApiException thrown here
        // keeps its own code in the result.
        return handleRequestForQuote("请求排序服务") {
            apiService.requestSymbolRanking(
                requestJson.toRequestBody()
            )
        }
    }

    /**
     * 【行情153】请求商品行情(列表)
     * @param simpleStocks 商品列表
     */
    suspend fun requestSymbolQuotation(simpleStocks: List<SimpleStock>): QuoteS6Result<SymbolResult>? {
        // getSystemInfo is set to 1 on every call alongside the caller's stock list before the
        // Parameter is serialised.
        val parameter = Parameter().apply {
            this.stocks = simpleStocks
            this.getSystemInfo = 1
        }
        val json = RequestUtils.getSymbolQuotationRequest(parameter)
        return handleRequestT("请求商品行情(列表)【行情153】") {
            apiService.requestSymbolQuotation(
                json.toString().toRequestBody()
            )
        }
    }

    /**
     * 请求单个个股的财务数据
     * @param stock 商品代码
     */
    suspend fun requestFinanceData(stock: SimpleStock): QuoteS6Result<Finance>? {
        // Only marketId and code are read from the stock.
        val json = RequestUtils.getFinanceData(stock.marketId, stock.code)
        return handleRequestT("请求单个个股的财务数据") {
            apiService.requestFinanceData(
                json.toString()
                    .toRequestBody()
            )
        }
    }

    /**
     * 【行情69】请求板块的涨家数和跌家数
     * @param markets 市场列表
     */
    suspend fun requestBlockUpDown(markets: IntArray): QuoteS6Result<List<UpDownNum>>? {
        // A null return from the wrapper means the request failed for a non-cancellation reason;
        // callers get no error code from this path.
        val json = RequestUtils.getBlockUpDownRequest(markets)
        return handleRequestT("请求板块的涨家数和跌家数【行情69】") {
            apiService.requestBlockUpDown(
                json.toString().toRequestBody()
            )

        }
    }

    /**
     * 【行情65】请求指数市场的涨家数和跌家数
     * @param markets 市场列表
     */
    suspend fun requestIndexUpDown(markets: IntArray): QuoteS6Result<IndexUpDownResult>? {
        val json = RequestUtils.getIndexMarketUpDownRequest(markets)
        return handleRequestT("请求指数市场的涨家数和跌家数【行情65】") {
            apiService.requestIndexUpDown(
                json.toString().toRequestBody()
            )
        }
    }

    // Delegates to OkHttp's String.toRequestBody(MediaType?) with a JSON media type
    private fun String.toRequestBody(): RequestBody =
        toRequestBody("application/json".toMediaTypeOrNull())

    /**
     * Runs action and returns its result; any exception caught below becomes a fresh
     * QuotePluginResult with status and msg set, so callers must check status rather than catch.
     * Example: an IOException with message "reset" returns status 887, msg "reset".
     */
    private suspend fun <T> handleRequest(
        tag: String="",
        action: suspend () -> QuotePluginResult<T>
    ): QuotePluginResult<T> {
        return try {
            LogUtils.DEBUG.d("QuoteGatewayService", "请求接口 ${tag}")
            action()
        } catch (e: TimeoutException) {
            e.printStackTrace()
            QuotePluginResult<T>().apply {
                status = -102023
                msg = e.message
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            QuotePluginResult<T>().apply {
                status = -102021
                msg = e.message
            }
        } catch (e: JsonIOException) {
            e.printStackTrace()
            QuotePluginResult<T>().apply {
                status = -102024
                msg = e.message
            }
        } catch (e: IOException) {
            e.printStackTrace()
            QuotePluginResult<T>().apply {
                status = 887
                msg = e.message
            }
        } catch (e: CancellationException) {
            e.printStackTrace()
            QuotePluginResult<T>().apply {
                status = 886
                msg = e.message
            }
        } catch (e: Exception) {
            e.printStackTrace()
            QuotePluginResult<T>().apply {
                status = 885
                msg = e.message
            }
        }
    }

    /**
     * Same exception-to-result mapping as handleRequest, but it fills code instead of status on a
     * QuoteLimitUpDownResult and logs only the tag.
     */
    private suspend fun <T> handleRequestForQuote(
                                          tag: String="",
                                          action: suspend () -> QuoteLimitUpDownResult<T>
    ): QuoteLimitUpDownResult<T> {
        return try {
            LogUtils.DEBUG.d(tag)
            action()
        } catch (e: TimeoutException) {
            // Timeout and malformed-URL failures both produce -102021 in this wrapper, so callers
            // cannot tell them apart by code.
            e.printStackTrace()
            QuoteLimitUpDownResult<T>().apply {
                code = -102021
                msg = e.message
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            QuoteLimitUpDownResult<T>().apply {
                code = -102021
                msg = e.message
            }
        } catch (e: JsonIOException) {
            e.printStackTrace()
            QuoteLimitUpDownResult<T>().apply {
                code = -102024
                msg = e.message
            }
        } catch (e: IOException) {
            e.printStackTrace()
            QuoteLimitUpDownResult<T>().apply {
                code = 887
                msg = e.message
            }
        } catch (e: CancellationException) {
            e.printStackTrace()
            QuoteLimitUpDownResult<T>().apply {
                code = 886
                msg = e.message
            }
        } catch (e: UserAuthApi.ApiException) {
            QuoteLimitUpDownResult<T>().apply {
                code = e.code
                msg = e.message
            }
        } catch (e: Exception) {
            e.printStackTrace()
            QuoteLimitUpDownResult<T>().apply {
                code = 885
                msg = e.message
            }
        }
    }

    /**
     * Used for endpoints whose API method returns the parsed body directly; every failure except
     * cancellation collapses to null, so the caller sees only success or null.
     */
    private suspend fun <T> handleRequestT(
        tag: String="",
        action: suspend () -> T?
    ): T? {
        return try {
            LogUtils.DEBUG.d("QuoteFactorService", "请求接口 ${tag}")
            action()
        } catch (e: TimeoutException) {
            e.printStackTrace()
            null
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            null
        } catch (e: JsonIOException) {
            e.printStackTrace()
            null
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation visible to the calling coroutine, which differs from
            // the other two wrappers that turn it into a result.
            throw e
        } catch (e: HttpException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
