/*
 * Delegates every client and server certificate check, and the list of accepted issuers, to the
 * platform's default X509 trust manager, so certificates pass or fail exactly as the system trust
 * store decides.
 */
package app.quote.connection.socket

import java.security.KeyStore
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * X509TrustManager，证书校验交由系统默认的 TrustManager 处理
 */
class TrustAllTrustManager : X509TrustManager {
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // Initialising with a null KeyStore makes the factory load the platform's default trust
        // store rather than a custom one.
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory produces no X509TrustManager; the
        // lazy block then fails on the first check.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
        defaultTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = defaultTrustManager.acceptedIssuers
}
