/*
 * One POST whose target comes from the @Url argument, absolute or relative to the base URL, since
 * @POST names no path.
 */
package net.valvarex.http

import net.valvarex.http.entity.Result
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 服务接口的基础：向任意地址 POST 一个请求体（带请求头），应答为统一的 [Result]。
 */
interface DZBaseApi {
    @POST
    fun postApiCall(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<Result<Any>>
}
