/*
 * Client settings with SaaS and token checking off and an empty heart-beat URL.
 */
package net.valvarex.quote.sdk

class DefaultClientWrapper: ClientWrapperAdapter() {
    override fun isUsingSaaS(): Boolean = false

    override fun isUsingCheckingToken(): Boolean = false

    override fun getHeartBeatUrl(): String = ""
}
