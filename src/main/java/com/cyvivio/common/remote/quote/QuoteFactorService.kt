/*
 * Builds JSON request bodies for the factor endpoints from the caller's arguments and sends them
 * through the given QuoteFactorApi. Each public method first assembles a JSONObject, serialises it
 * into an application/json body, then runs the call inside handleRequest, which logs the tag and
 * maps failures to null. The raw response comes back untyped, so parsing it is left to the caller.
 */
package com.cyvivio.common.remote.quote

import com.google.gson.JsonIOException

import java.io.IOException
import java.net.MalformedURLException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Utils
import net.valvarex.toolkit.log.LogUtils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.HttpException

class QuoteFactorService(private val apiService: QuoteFactorApi) {

    /**
     * 请求竞价成交量数据
     */
    suspend fun requestBiddingVolumeData(simpleStock: SimpleStock, beginDate: String, endDate: String): Any? {
        val param = JSONObject().apply {
            put("symbol", JSONObject().apply {
                put("eid", Utils.getExchangeIdBy(simpleStock.marketId))
                put("c", simpleStock.code)
            })
            put("fields", JSONArray().apply {
                put("竞价成交量")
            })
            // toLong runs before handleRequest, so a non-numeric date string throws
            // NumberFormatException straight to the caller instead of yielding null.
            put("begin_date", beginDate.toLong())
            put("end_date", endDate.toLong())
        }
        return handleRequest("请求竞价成交量数据") {
            apiService.requestBiddingVolumeData(toRequestBody(param.toString()))
        }
    }

    /**
     * 请求市场因子-历史
     */
    suspend fun requestMarketFactorHisData(markets: IntArray, fields: Set<String>, beginDate: String, endDate: String): Any? {
        val param = JSONObject().apply {
            // The org.json array constructor reads the IntArray element by element, so
            // intArrayOf(1, 2) is written as [1,2], and an empty array sends [].
            put("markets", JSONArray(markets))
            put("fields", JSONArray(fields))
            put("begin_date", beginDate.toLong())
            put("end_date", endDate.toLong())
        }
        return handleRequest("请求市场因子-历史"){
            apiService.requestMarketFactorHisData(toRequestBody(param.toString()))
        }
    }

    /**
     * 请求市场因子-实时
     * @param markets 市场id数组
     * @param fields 市场要获取的指标
     */
    suspend fun requestMarketFactorRtData(markets: IntArray, fields: Set<String>): Any? {
        val param = JSONObject().apply {
            put("markets", JSONArray(markets))
            put("fields", JSONArray(fields))
        }
        return handleRequest("请求市场因子-实时"){
            apiService.requestMarketFactorRtData(toRequestBody(param.toString()))
        }
    }

    /**
     * Each body is the JSON text sent with content type application/json; the media type string is
     * fixed and always parses, so the type is never null.
     */
    private fun toRequestBody(body: String): RequestBody = body.toRequestBody("application/json".toMediaTypeOrNull())

    /**
     * Every caught exception is printed and turned into null, except CancellationException, which is rethrown. The
     * caller cannot tell a failed request from a null body. The catch order matters:
     * MalformedURLException is a subclass of IOException, so it must come before it to be reached.
     */
    private suspend fun <T> handleRequest(tag:String = "", action: suspend () -> T): T? =
        try {
            LogUtils.DEBUG.d("QuoteFactorService", "请求接口 $tag")
            // The action runs inside the try, so failures while sending the request and while
            // converting the response are both handled by the clauses below.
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
            throw e
        } catch (e: HttpException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
}
