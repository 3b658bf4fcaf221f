/*
 * Turns Retrofit calls into blocking calls that end in a Result. The api property is built once
 * during construction, from the config's base URL and either the given client or one from
 * createClient. handleRequest runs a call and maps HTTP errors, empty bodies and exceptions to
 * failure codes; its generic overload builds on it to convert the raw data into a typed list.
 */
package net.valvarex.http

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import net.valvarex.http.entity.HttpServiceConfig
import net.valvarex.http.entity.Result
import net.valvarex.toolkit.log.LogUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * 基于 Retrofit 的服务请求：按 [HttpServiceConfig] 创建接口 [api]（地址不合法时为 null），
 * 并以同步方式执行调用、把应答整理为 [Result]（不要在主线程调用 handleRequest）。
 *
 * @param client 使用的 OkHttpClient，为空时按配置创建（15 秒超时）
 */
abstract class AbsHttpRequest<T>(apiClass: Class<T>, private val config: HttpServiceConfig, client: OkHttpClient?) {

    protected val api: T? = try {
        // Retrofit rejects a base URL whose path does not end in "/", so one is appended: a base
        // ending in /api becomes /api/, and relative paths then resolve under it.
        val baseUrl = if (config.baseUrl.endsWith("/")) config.baseUrl else config.baseUrl + "/"
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client ?: createClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(apiClass)
    } catch (e: Exception) {
        // A malformed URL or any other build failure is logged and leaves api null, so callers
        // must check it.
        LogUtils.ERROR.e(config.serviceName, "创建服务接口失败：${config.baseUrl}", e)
        null
    }

    private fun createClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
        // The socket factory comes from the custom context, while the trust manager is the
        // platform default, taken from a factory initialised with a null KeyStore.
        config.sslContext?.let { sslContext ->
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            // first() throws when no X509TrustManager is found; this runs inside the api
            // initializer, so it lands in the catch and api becomes null.
            val trustManager = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
            builder.sslSocketFactory(sslContext.socketFactory, trustManager)
        }
        if (config.isDebug) {
            builder.addInterceptor(HttpLoggingInterceptor { message ->
                LogUtils.DEBUG.d(config.serviceName, message)
            }.setLevel(HttpLoggingInterceptor.Level.BODY))
        }
        return builder.build()
    }

    /**
     * JSON 请求体
     */
    protected fun toRequestBody(json: String): RequestBody =
        json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    /**
     * 执行调用并返回服务端的应答；网络异常为 887，HTTP 错误为其状态码，应答为空或无法解析为 885
     */
    fun handleRequest(tag: String, call: Call<Result<Any>>): Result<Any> {
        return try {
            val response = call.execute()
            val body = response.body()
            // The status is checked before the body, since Retrofit leaves the body null on error
            // responses; a 404, for example, returns code 404 with the HTTP message.
            when {
                !response.isSuccessful -> failure(response.code(), response.message())
                body == null -> failure(CODE_ERROR, "empty response")
                else -> body
            }
        } catch (e: IOException) {
            // The first matching catch wins, so I/O failures such as timeouts get 887 here and any
            // other exception gets 885 below.
            LogUtils.ERROR.e(config.serviceName, "$tag 失败", e)
            failure(CODE_NETWORK, e.message ?: e.toString())
        } catch (e: Exception) {
            LogUtils.ERROR.e(config.serviceName, "$tag 失败", e)
            failure(CODE_ERROR, e.message ?: e.toString())
        }
    }

    /**
     * 执行调用，把应答数据转换为 [clazz] 的列表：isObject 为 true 时数据是单个对象（列表只有一项），否则是数组
     */
    fun <E> handleRequest(tag: String, isObject: Boolean, clazz: Class<E>, call: Call<Result<Any>>): Result<List<E>> {
        val raw = handleRequest(tag, call)
        val result = Result<List<E>>()
        result.code = raw.code
        result.message = raw.message
        // A reply without data returns here as it is, so a success can come back with code 0 and
        // null data.
        val data = raw.data ?: return result
        try {
            // Gson reads a field of type Any as plain maps, lists, strings and doubles, so the
            // data is turned back into a JSON tree and read again as clazz; {"id":1} with isObject
            // true gives a one-item list.
            val tree: JsonElement = GSON.toJsonTree(data)
            result.data = if (isObject) {
                listOf(GSON.fromJson(tree, clazz))
            } else {
                GSON.fromJson(tree, TypeToken.getParameterized(List::class.java, clazz).type)
            }
        } catch (e: Exception) {
            LogUtils.ERROR.e(config.serviceName, "$tag 解析失败", e)
            // A shape mismatch, such as an array when isObject is true, sets 885 even if the
            // server sent 0, and data stays null.
            result.code = CODE_ERROR
            result.message = e.message ?: e.toString()
        }
        return result
    }

    private fun <D> failure(code: Int, message: String): Result<D> = Result<D>().also {
        it.code = code
        it.message = message
    }

    companion object {
        private val GSON = Gson()
        const val CODE_ERROR = 885
        const val CODE_NETWORK = 887
    }
}
