/*
 * Supplies connection settings: first-connect delay, reconnect interval, SaaS heartbeat url, and
 * the SaaS mode and token-checking flags.
 */
package net.valvarex.quote.sdk

interface ClientWrapper {

    /**
     *首次连接延时时长
     * */
    fun getDelayTime(): Long

    /**
     * 首断重连间隔时长
     * */
    fun getIntervalTime(): Long

    /**
     * 对于SaaS版需指定登录校验url
     * */
    fun getHeartBeatUrl(): String

    /**
     * 是否SaaS版
     * */
    fun isUsingSaaS(): Boolean

    /**
     * 是否验证令牌有效性
     * */
    fun isUsingCheckingToken(): Boolean
}
