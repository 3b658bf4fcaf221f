/*
 * Lazily builds one shared Retrofit client for a plugin server whose base URL comes from
 * ServerManager, with a single POST to the root path that sends a raw request body and parses the
 * Gson response into QuoteLHBPluginResult. getInstance uses double-checked locking on the
 * interface's class object together with a volatile field, so concurrent callers get the same
 * instance. When the configured URL does not start with "http", no client is built and null is
 * returned, and the next call reads the setting again.
 */
package com.cyvivio.common.remote.quote

import com.cyvivio.common.remote.entity.QuoteLHBPluginResult
import com.cyvivio.util.ServerManager
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

interface QuoteLHBPluginApi {

    @POST("/")
    suspend fun requestLHBFunds(@Body request: RequestBody): QuoteLHBPluginResult<Any>

    companion object {

        @Volatile
        private var  instance: QuoteLHBPluginApi? = null

        fun getInstance(): QuoteLHBPluginApi? {

            // The unlocked check lets calls after the first build skip the lock; the second check
            // inside the lock stops two threads from each building a client.
            if (instance == null) {
                synchronized(QuoteLHBPluginApi::class.java) {
                    if (instance == null) {

                        val lhbPlugInBaseUrl = ServerManager.getLhbPlugInServer()
                        // A prefix of "http" also matches "https" URLs; any other value leaves
                        // instance null rather than building a client.
                        if (lhbPlugInBaseUrl.startsWith("http") || lhbPlugInBaseUrl.startsWith("https")) {
                            val logging = HttpLoggingInterceptor()
                            // With level NONE the interceptor logs nothing.
                            logging.level = HttpLoggingInterceptor.Level.NONE
                            val httpClient = OkHttpClient.Builder()
                                .addInterceptor(logging)
                                .build()

                            instance = Retrofit.Builder()
                                .baseUrl(lhbPlugInBaseUrl.toHttpUrlOrNull() ?: HttpUrl.Builder().build())
                                .client(httpClient)
                                .addConverterFactory(GsonConverterFactory.create())
                                .build()
                                .create(QuoteLHBPluginApi::class.java)
                        } else {
                            instance = null
                        }
                    }
                }
            }

            return instance
        }
    }

}
