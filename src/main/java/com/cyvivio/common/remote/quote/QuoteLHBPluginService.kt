/*
 * Sends one request to QuoteLHBPluginApi for a given market id and code and turns any failure into
 * a null result. requestLHBFunds builds a JSON object with a fixed list of field names, wraps it
 * as an application/json body and runs the call inside handleRequest, which logs a tag and catches
 * exceptions. The service keeps no state besides the injected API.
 */
package com.cyvivio.common.remote.quote

import com.cyvivio.common.remote.entity.QuoteLHBPluginResult
import com.google.gson.JsonIOException
import net.valvarex.toolkit.log.LogUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException
import java.net.MalformedURLException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

class QuoteLHBPluginService(private val apiService: QuoteLHBPluginApi) {

    suspend fun requestLHBFunds(marketId: Int, code: String?): QuoteLHBPluginResult<Any>? {
        // The field names go to the server in this order under "Fields".
        val indexes = JSONArray()
        indexes.put("Time")
        indexes.put("Days")
        indexes.put("OrgBuyCount")
        indexes.put("OrgSellCount")
        indexes.put("OrgBuy")
        indexes.put("OrgSell")
        indexes.put("XwBuyAmt")
        indexes.put("XwSellAmt")
        indexes.put("YzBuyAmt")
        indexes.put("YzSellAmt")
        val json = JSONObject()
        json.put("ReqType", 3022)
        // The request id comes from the field array's hashCode.
        json.put("ReqID", indexes.hashCode())
        json.put("Time", 0)
        json.put("Market", marketId)
        // With org.json, putting a null value removes the key, so a null code leaves "Code" out of
        // the request.
        json.put("Code", code)

        json.put("Fields", indexes)

        // The tag only appears in the debug log line.
        return handleRequest("请求龙虎榜席位资金") {
            apiService.requestLHBFunds(toRequestBody(json.toString()))
        }
    }

    private fun toRequestBody(body: String): RequestBody {
        return body.toRequestBody("application/json".toMediaTypeOrNull())
    }

    /**
     * 请求数据的协程异常捕获与处理
     *
     * @tag 日志TAG， 用于标识日志简介
     */
    private suspend fun <T> handleRequest(tag: String = "", block: suspend () -> T): T? {
        // Every exception becomes a null result, except CancellationException, which is rethrown so
        // a cancelled coroutine ends with cancellation.
        try {
            LogUtils.DEBUG.d("QuoteFactorService", "请求接口 $tag")
            // Exceptions thrown by the suspended call, including Retrofit's HttpException for
            // non-2xx responses, surface here.
            return block()
        } catch (e1: TimeoutException) {
            e1.printStackTrace()
            return null
        } catch (e2: MalformedURLException) {
            e2.printStackTrace()
            return null
        } catch (e3: JsonIOException) {
            e3.printStackTrace()
            return null
        } catch (e4: IOException) {
            e4.printStackTrace()
            return null
        } catch (e5: CancellationException) {
            throw e5
        } catch (e6: HttpException) {
            e6.printStackTrace()
            return null
        } catch (e7: Exception) {
            e7.printStackTrace()
            return null
        }
    }
}
