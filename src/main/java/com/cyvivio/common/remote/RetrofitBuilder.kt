/*
 * Builds Retrofit instances for a caller-supplied base URL, each on a fresh OkHttp client with
 * 15-second timeouts and Gson decoding. Its interceptor sends the request, reads the whole
 * response body into a string, logs request and response details when ServerManager allows it, and
 * returns a response rebuilt around that string so Retrofit can still parse it.
 */
package com.cyvivio.common.remote

import android.util.Log

import com.cyvivio.util.ServerManager

import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

import okio.Buffer

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitBuilder {
    /**
     * Unlike DhApi's create, the URL is not normalized, so Retrofit throws
     * IllegalArgumentException if its path lacks a trailing slash; nothing is cached between
     * calls.
     */
    fun getRetrofit(url: String): Retrofit {
        //获取retrofit的实例
        return Retrofit.Builder()
            .baseUrl(url)  //自己配置
            .addConverterFactory(GsonConverterFactory.create())  //添加json转换器
            .client(okHttpClient)  //添加客户端
            .build()
    }


    /**
     * 1. connectTimeout: 连接超时
     * 2. readTimeout: 读取超时
     * 3. writeTimeout: 写入超时
     * 4. addInterceptor: 向client添加自定义的拦截器，可以在拦截器中添加请求头 cookie，token等操作
     */
    private val okHttpClient: OkHttpClient
        /**
         * The getter builds a new client on every access, so each getRetrofit call gets its own
         * connection pool and dispatcher.
         */
        private get() {
            return OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(LoggingInterceptor())
                .build()
        }

    /**
     * 借助OkHttp的拦截器将请求的一些基本信息打印出来,方便开发调试
     */
    class LoggingInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            //这个chain里面包含了request和response，所以你要什么都可以从这里拿
            var request: Request = chain.request()
            val builder: Headers.Builder = Headers.Builder()
            if (ServerManager.isPrintLog()) {
                Log.i(
                    "retrofit", "请求地址:" +
                            request.url
                )
            }

            val headers = builder.build()
            if (headers.size > 0) {
                request = request.newBuilder()
                    .headers(headers)
                    .method(request.method, request.body)
                    .build()
            }
            val response: Response = chain.proceed(request)
            val mediaType: MediaType?
            val body: ResponseBody? = response.body
            // string() reads the whole body into memory and closes it; an absent body becomes an
            // empty string with no media type.
            val bodyString = if (body != null) {
                // Keeping the content type lets the rebuilt body carry the same type and charset
                // to the Gson converter.
                mediaType = body.contentType()
                body.string()
            } else {
                mediaType = null
                ""
            }
            val reqBody: String
            if (ServerManager.isPrintLog()) {
                Log.e("retrofit", "请求地址:" + request.url)
                Log.e("retrofit", "请求头部:")
                val headerSet: Headers = request.headers
                val iterator: Iterator<*> = headerSet.iterator()
                while (iterator.hasNext()) {
                    // OkHttp's Headers iterates as Kotlin Pairs of name and value, so each header
                    // logs as (name, value).
                    val pair = iterator.next() as Pair<String, String>
                    Log.e("retrofit", pair.toString())
                }
                reqBody = if (request.body != null) {
                    val buffer = Buffer()
                    // The request body is serialized again into a buffer after the request was
                    // sent and decoded as UTF-8, whatever charset its content type declares.
                    request.body!!.writeTo(buffer)
                    buffer.readString(Charset.forName("UTF-8"))
                } else {
                    ""
                }
                Log.e("retrofit", "请求内容:$reqBody")
                Log.e("retrofit", "响应代码:" + response.code)
                Log.e("retrofit", "响应内容:$bodyString")
            }

            //响应体已被读取，用读取的内容重新构建
            return response.newBuilder()
                .body(bodyString.toResponseBody(mediaType))
                .build()
        }
    }
}
