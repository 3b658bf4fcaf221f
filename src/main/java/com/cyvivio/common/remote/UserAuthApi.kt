/*
 * Declares the Retrofit endpoints of the account and auth service and builds the client that calls
 * them. getInstance lazily builds one shared instance against the ServerManager base URL, while
 * create(url) builds a fresh, uncached one for another host; both go through createRetrofit, which
 * adds device, version and org headers to every request. Every response is parsed first as
 * HttpStatus by CustomGsonResponseBodyConverter, which throws ApiException when that status is not
 * a success. Only successful bodies reach the declared return type, so callers get either a
 * payload or an exception.
 */
package com.cyvivio.common.remote

import android.os.Build
import android.text.TextUtils
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.info.bean.NewsBean
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.app.main.user.bean.CheckVersionBean
import com.cyvivio.app.main.user.bean.H5AddressBean
import com.cyvivio.app.main.user.bean.LoginRes
import com.cyvivio.app.main.user.bean.MessageConfigBean
import com.cyvivio.app.main.user.bean.SubscribeConfigBean
import com.cyvivio.app.main.user.bean.UrlConfigBean
import com.cyvivio.app.main.user.bean.UserInfoBean
import com.cyvivio.app.main.user.bean.ViewModeSettingBean
import com.cyvivio.app.main.user.bean.account
import com.cyvivio.app.main.user.model.GddResult
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.app.main.userset.bean.VersionBean
import com.cyvivio.common.remote.entity.HttpStatus
import com.cyvivio.util.ServerManager
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.Writer
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.util.Objects
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * All calls are suspend functions; a failed status reported by the server arrives as an
 * ApiException thrown from the response converter, not as a failed Result value.
 */
interface UserAuthApi {
    @POST("customer/loginAccount")
    suspend fun login(@Body body: RequestBody): Result<LoginRes>

    @POST("customer/loginMobile")
    suspend fun mobileLogin(@Body body: RequestBody): Result<LoginRes>

    @POST("customer/register")
    suspend fun register(@Body body: RequestBody): Result<LoginRes>

    @POST("customer/query_lastProductVer")
    suspend fun getLastProductVersion(@Body body: RequestBody?): Result<VersionBean>

    @POST("customer/reset_pwd")
    suspend fun modifyPwd(@Header("sessionCode") sessionCode: String?, @Body body: RequestBody?): Result<String>

    @POST("customer/send_sms")
    suspend fun sendSmsCode(@Header("sessionCode") sessionCode: String?, @Body body: RequestBody?): Result<String>
    
    @POST("customer/resetPwdNoAuth")
    suspend fun settingPwd(@Header("sessionCode") sessionCode: String?, @Body body: RequestBody?): Result<String>

    @POST("customer/skipResetPwd")
    suspend fun skipPwd(@Header("sessionCode") sessionCode: String?, @Body body: RequestBody?): Result<String>

    @POST("customer/softwareMode/refresh")
    suspend fun switchSoftwareMode(@Header("sessionCode") sessionCode: String?, @Body body: RequestBody?): Result<Any>
    
    @FormUrlEncoded
    @POST("customer/check_session")
    suspend fun checkSession(@Header("sessionCode") sessionCode: String?, @FieldMap body: MutableMap<String, String>): Result<String>

    /**
     * Shares its path with modifyHeader; the two differ only in the body the caller builds.
     */
    @POST("customer/modify_info")
    suspend fun modifyNickname(@Header("sessionCode") sessionCode: String?, @Body body: RequestBody?): Result<UserInfoBean>

    @POST("customer/modify_info")
    suspend fun modifyHeader(@Header("sessionCode") sessionCode: String?, @Body body: RequestBody?): Result<UserInfoBean>

    @POST("customer/checkverificationCode")
    suspend fun checkVerificationCode(@Header("sessionCode") sessionCode: String?, @Body body: RequestBody?): Result<String>

    @POST("customer/getCheckVersion")
    suspend fun getCheckVersion(@Header("sessionCode") sessionCode: String?, @Body body: RequestBody?): Result<List<CheckVersionBean>>

    @GET("customer/softwareMode/list")
    suspend fun requestSoftwareMode(@Header("sessionCode") sessionCode: String?): Result<List<ViewModeSettingBean>>

    @GET("constants/staticAddress")
    suspend fun getH5StaticAddress(@Header("sessionCode") sessionCode: String?): Result<H5AddressBean>

    @POST("customer/get_customer_info")
    suspend fun getUserInfo(@Header("sessionCode") sessionCode: String?, @Body body: RequestBody?): Result<LoginRes>

    /**
     * 轮播图
     */
    @POST("advert/list")
    suspend fun getBanner(@Header("sessionCode") sessionCode: String, @Body body: RequestBody): Result<List<BannerInfo>>

    /**
     * 公告弹窗图
     */
    @POST("popup/list")
    suspend fun getPopupBanner(@Header("sessionCode") sessionCode: String, @Body body: RequestBody): Result<List<BannerInfo>>

    @POST
    suspend fun gddRegister(@Url url: String, @Body body: RequestBody): GddResult<LoginRes>

    @POST("news/getNews")
    suspend fun getNews(@Header("sessionCode") sessionCode: String, @Body body: RequestBody): Result<NewsBean>

    /**
     * 获取订阅服务列表
     * 数据返回为服务列表
     */
    @POST("auth/right_list")
    suspend fun getRightList(@Header("sessionCode") sessionCode: String, @Body body: RequestBody): Result<List<SubscribeConfigBean.FunBean>>

    /**
     * Carries no sessionCode header; the login fields travel as a form map.
     */
    @FormUrlEncoded
    @POST("customer/wechatLogin")
    suspend fun wxLogin(@FieldMap body: MutableMap<String, String>): Result<UserInfoBean>

    @POST("config/query_server_info")
    suspend fun getPcServerInfo(
        @Header("sessionCode") sessionCode: String,
        @Body body: RequestBody?
    ): Result<UrlConfigBean>

    @POST("customer/getCusClientConfig")
    suspend fun getMessageCenterConfig(
        @Header("sessionCode") sessionCode: String?,
        @Body body: RequestBody?
    ): Result<MessageConfigBean>

    @POST("customer/setCusClientConfig")
    suspend fun setMessageCenterConfig(
        @Header("sessionCode") sessionCode: String?,
        @Body body: RequestBody?
    ): Result<String>

    @POST("messageCenter/updatePopStatus")
    suspend fun setMessagePopupState(
        @Header("sessionCode") sessionCode: String?,
        @Body body: RequestBody?
    ): Result<String>

    @POST("customer/remove")
    suspend fun removeAccount(@Header("sessionCode") sessionCode: String?, @Body body: RequestBody?): Result<account>

    companion object {
        // Read once, when the companion is first initialized, so the cached instance keeps this
        // URL even if ServerManager later returns another.
        private val BASE_URL: String = ServerManager.getUnifyAuthUrl()
        
        // @Volatile lets a thread that sees a non-null instance outside the lock also see it fully
        // built.
        @Volatile
        private var instance : UserAuthApi? = null

        // Double-checked locking: the unlocked read serves the common case, and the second check
        // inside synchronized makes concurrent first callers build only one instance.
        fun getInstance(): UserAuthApi {
            return instance ?: synchronized(UserAuthApi::class.java, {
                instance ?: createRetrofit().create(UserAuthApi::class.java).apply {
                    instance = this
                }
            })
        }
        
        // Not cached: each call builds a new OkHttpClient and Retrofit, with the same headers and
        // converter as the shared instance.
        fun create(url: String): UserAuthApi {
            return createRetrofit(url).create(UserAuthApi::class.java)
        }

        private fun createRetrofit(baseUrl: String = BASE_URL): Retrofit {
            val loggingInterceptor = HttpLoggingInterceptor()
            // Level NONE makes this interceptor log nothing, though it stays in the chain.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

            // 支持自定义baseUrl
            var baseUrl = baseUrl
            // Retrofit needs a base URL ending in "/"; a base of .../api becomes .../api/, so
            // relative paths such as customer/loginAccount resolve beneath api instead of
            // replacing that last segment.
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/"
            }

            val client = OkHttpClient.Builder()
                .addInterceptor(object : Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): Response {
                        // Runs for every request, including @Url calls, before the logging
                        // interceptor.
                        val request: Request = chain.request()
                        val newBuilder = request.newBuilder()
                        // addHeader appends rather than replaces, so a header of the same name
                        // already on the request would be sent twice.
                        newBuilder.addHeader("channelType", "android")
                        // Value has the form brand, space, model, " Android ", release string.
                        newBuilder.addHeader(
                            "systemType",
                            Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                        )
                        val version = APIConfig.getVersion()
                        newBuilder.addHeader("versionNumber", version)
                        // Version and org code are read on each request, not when the client is
                        // built.
                        newBuilder.addHeader("orgCode", ServerManager.getOrgCode())

                        return chain.proceed(newBuilder.build())
                    }
                })
                .addInterceptor(loggingInterceptor)
                .build()

            return Retrofit.Builder()
                .baseUrl(baseUrl.toHttpUrlOrNull()!!)
                .client(client)
                .addConverterFactory(
                    CustomGsonConverterFactory.Companion.create()
                )
                .build()
        }

        // Consecutive local codes 885, 886, 887 and 888, just above 884.
        const val ERROR_OTHER = 884 + 1
        const val ERROR_REQUEST_CANCEL = 884 + 2
        const val ERROR_CONNECTION_LOST = 884 + 3
        const val ERROR_TIME_OUT = 884 + 4
    }

    class CustomGsonConverterFactory(private val gson: Gson) :
        Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation?>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? {
            // Looks up a Gson adapter for the declared return type and casts it unchecked to
            // TypeAdapter<Any>, so one converter class serves every endpoint.
            val adapter = gson.getAdapter(TypeToken.get(type))
            return CustomGsonResponseBodyConverter<Any>(gson, adapter as TypeAdapter<Any>)
        }

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<Annotation?>,
            methodAnnotations: Array<Annotation?>,
            retrofit: Retrofit
        ): Converter<*, RequestBody>? {
            // Same lookup for @Body parameter types.
            val adapter = gson.getAdapter(TypeToken.get(type))
            return CustomGsonRequestBodyConverter<Any>(gson, adapter as TypeAdapter<Any>)
        }

        companion object {
            val MEDIA_TYPE: MediaType?

            init {
                // toMediaTypeOrNull returns null if parsing fails; this literal parses, so request
                // bodies are labelled as UTF-8 JSON.
                MEDIA_TYPE = ("application/json; charset=UTF-8").toMediaTypeOrNull()
            }

            val UTF_8: Charset = Charset.forName("UTF-8")


            /**
             * Create an instance using a default `Gson` for conversion. Encoding to JSON and
             * decoding from JSON (when no charset is specified by a header) will use UTF-8.
             */
            fun create(): CustomGsonConverterFactory {
                return create(Gson())
            }


            /**
             * Create an instance using `gson` for conversion. Encoding to JSON and
             * decoding from JSON (when no charset is specified by a header) will use UTF-8.
             */
            private fun create(gson: Gson): CustomGsonConverterFactory {
                // requireNonNull throws NullPointerException with the message "gson == null" if
                // given null.
                return CustomGsonConverterFactory(
                    Objects.requireNonNull(
                        gson,
                        "gson == null"
                    )
                )
            }
        }

        class CustomGsonRequestBodyConverter<T> (
            private val gson: Gson,
            private val adapter: TypeAdapter<T>
        ) : Converter<T, RequestBody> {
            @Throws(IOException::class)
            override fun convert(value: T?): RequestBody {
                val buffer = Buffer()
                // Characters are encoded as UTF-8 into an okio Buffer through a JsonWriter from
                // gson, so gson's writer settings apply.
                val writer: Writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
                val jsonWriter: JsonWriter = gson.newJsonWriter(writer)
                adapter.write(jsonWriter, value)
                // Closing flushes the OutputStreamWriter; without it, characters still buffered
                // there would be missing from the bytes read next.
                jsonWriter.close()
                // The buffer is drained into an immutable ByteString, so the returned body can be
                // written more than once.
                return buffer.readByteString().toRequestBody(MEDIA_TYPE)
            }
        }

        class CustomGsonResponseBodyConverter<T>(
            private val gson: Gson,
            private val adapter: TypeAdapter<T>
        ) : Converter<ResponseBody, T> {
            @Throws(IOException::class)
            override fun convert(value: ResponseBody): T {
                // Reads the whole body into memory once, so it can be parsed twice: as HttpStatus,
                // then as the target type.
                val response: String = value.string()
                val status = gson.fromJson(response, HttpStatus::class.java)
                // When msg is non-empty, message and code come from msg and ret; otherwise both
                // keep their parsed values. A body with ret 0 and msg "ok" thus gets code 0 and
                // message "ok".
                status.message = if (!TextUtils.isEmpty(status.msg)) status.msg else status.message
                status.code = if (!TextUtils.isEmpty(status.msg)) status.ret else status.code

                //失败直接在这里抛出服务器返回的异常
                if (!status.isSuccess) {
                    // Closed by hand here because the use block below, which would close it, is
                    // never reached on this path.
                    value.close()
                    throw ApiException(status.code, status.message)
                }
                val contentType = value.contentType()
                // Charset comes from the Content-Type header, falling back to UTF-8 when the
                // header or its charset parameter is absent.
                val charset = contentType?.charset(UTF_8) ?: UTF_8
                val inputStream: InputStream = ByteArrayInputStream(response.toByteArray())
                val reader = InputStreamReader(inputStream, charset)
                val jsonReader: JsonReader = gson.newJsonReader(reader)
                // use closes the body once parsing ends, whether it returns or throws.
                return value.use{
                    val result = adapter.read(jsonReader)
                    // Any token left after the value, such as a second JSON document, fails the
                    // call rather than being ignored.
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw JsonIOException("JSON document was not fully consumed.")
                    }
                    result
                }
            }
        }
    }

    /**
     * Carries the server's code and message from HttpStatus; as a RuntimeException it passes up
     * through suspend callers until caught.
     */
    class ApiException(var code: Int, override var message: String?) :
        RuntimeException(message)
}
