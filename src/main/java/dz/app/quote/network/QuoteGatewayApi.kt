/*
 * Declares Retrofit POST calls to a caller-given URL with a body and optional headers, and builds
 * the one shared client for them. getApi creates a single process-wide instance on first use; the
 * url and options count only on that first call, and later calls return the cached instance
 * whatever they pass. Bodies are logged only when the OkHttp tag is debug-loggable.
 */
package dz.app.quote.network

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import android.util.Log
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url
import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

interface QuoteGatewayApi {

    /**
     * The url is resolved against the base URL, and an absolute one replaces it; Gson parses the
     * response into an untyped value.
     */
    @POST
    fun request(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body request: RequestBody
    ): Call<Any>

    @POST
    fun request(@Url url: String, @Body request: RequestBody): Call<Any>

    companion object ApiHolder {

        @Volatile
        private var api: QuoteGatewayApi? = null

        fun getApi(url: String, options: DZNetWorkOptions?): QuoteGatewayApi =
            api ?: synchronized(QuoteGatewayApi::class.java) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two instances.
                api ?: buildApi(url, options).also { api = it }
            }

        private fun buildApi(url: String, options: DZNetWorkOptions?): QuoteGatewayApi {
            val interceptor = HttpLoggingInterceptor()
            // BODY level logs full request and response bodies and headers, including any token,
            // so it is used only when debug logging is switched on for the OkHttp tag.
            interceptor.level = if (Log.isLoggable("OkHttp", Log.DEBUG)) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
            val builder = OkHttpClient.Builder()
            builder.addInterceptor(interceptor)
            // With an sslContext its socket factory is used, but certificates are still checked by
            // the platform's default trust manager.
            options?.sslContext?.let {
                val trustManager = defaultTrustManager()
                builder.sslSocketFactory(it.socketFactory, trustManager)
            }

            val client = builder.build()
            // toHttpUrl throws IllegalArgumentException for a malformed url, and Retrofit also
            // rejects a base URL whose path does not end in a slash.
            val retrofit = Retrofit.Builder()
                .baseUrl(url.toHttpUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            return retrofit.create(QuoteGatewayApi::class.java)
        }

        private fun defaultTrustManager(): X509TrustManager {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            // first() throws NoSuchElementException if the default factory yields no X509 trust
            // manager.
            return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }
    }

}
