package com.cyvivio.common.remote

import com.cyvivio.util.ServerManager
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url
import java.util.concurrent.TimeUnit

/**
 * Plain GET of a full third-party address (the OAuth token and user-info calls); the reply is read
 * as text by the caller.
 */
interface WxApiService {

    /**
     * No converter is added to the Retrofit builder, so the body comes back raw as ResponseBody.
     */
    @GET
    suspend fun queryWx(@Url url: String): Response<ResponseBody>

    companion object {
        @Volatile
        private var instance: WxApiService? = null

        fun getInstance(): WxApiService {
            // The volatile read skips the lock once the instance exists; the second check inside
            // the lock keeps two threads from each building a client.
            return instance ?: synchronized(WxApiService::class.java) {
                instance ?: create().also { instance = it }
            }
        }

        private fun create(): WxApiService {
            // A 15-second connect and read limit makes a slow host fail the call instead of
            // leaving it waiting.
            val client = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()
            // Every call passes an absolute @Url, so the base address is only a placeholder.
            return Retrofit.Builder()
                .baseUrl(ServerManager.getServerPath() + "/")
                .client(client)
                .build()
                .create(WxApiService::class.java)
        }
    }
}
