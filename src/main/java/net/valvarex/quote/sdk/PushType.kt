package net.valvarex.quote.sdk

/**
 * description:推送的方式
 */
enum class PushType constructor(val type: String) {
    /**
     * [QUOTE] 快照
     */
    QUOTE("quote"),

    /**
     * [TICK] 分笔
     */
    TICK("tick"),

    /**
     * [BROKER] 经纪商
     */
    BROKER("bq"),

    /**
     * [TICK_PREV] 没跑过的分钟分笔
     */
    TICK_PREV("tick_prev"),

    /**
     * [TICK_POST] 一分钟后的分笔
     */
    TICK_POST("tick_post")
}
