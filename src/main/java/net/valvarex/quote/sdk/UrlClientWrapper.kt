/*
 * Client settings with SaaS and token checking on, using the given heart-beat URL.
 */
package net.valvarex.quote.sdk

class UrlClientWrapper(private val url:String) : ClientWrapperAdapter() {
    override fun isUsingSaaS(): Boolean = true

    override fun isUsingCheckingToken(): Boolean = true

    override fun getHeartBeatUrl(): String = url
}
