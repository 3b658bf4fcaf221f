/*
 * Creates a Retrofit service of type T for a base URL, building a fresh OkHttp client with logging
 * level NONE and a Gson converter on each call.
 */
package com.cyvivio.common.remote

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiManager {

    inline fun <reified T> create(baseUrl: String): T? {
        // A base URL not starting with http gives null, so callers must handle a missing service.
        if (!baseUrl.startsWith("http") && !baseUrl.startsWith("https")) return null
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }
        val client = OkHttpClient.Builder().addInterceptor(loggingInterceptor).build()
        val retrofit = Retrofit.Builder().baseUrl(baseUrl.toHttpUrlOrNull() ?: HttpUrl.Builder().build())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(T::class.java)
    }

}
