/*
 * Defaults to a 5000 ms first delay, a 3000 ms reconnect interval, an empty heartbeat url, and
 * SaaS and token checking on.
 */
package net.valvarex.quote.sdk

abstract class ClientWrapperAdapter : ClientWrapper {

    override fun getDelayTime() = 5000L

    override fun getIntervalTime() = 3000L

    override fun getHeartBeatUrl() = ""

    override fun isUsingSaaS() = true

    override fun isUsingCheckingToken() = true

}
