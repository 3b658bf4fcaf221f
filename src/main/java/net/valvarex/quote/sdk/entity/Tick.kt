/*
 * Copies one trade-by-trade item from DZQuoteTick into read-only fields and passes the price
 * through Utils.formatPrice with 5. The key joins the converted time and the index, so items with
 * the same time differ by index.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZQuoteTick
import net.valvarex.quote.sdk.Utils
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.listener.KeyMark

/**
 * 逐笔数据。
 * @property [hold] 持仓量。
 */
open class Tick(tick: DZQuoteTick.DZQuoteTickItem) : KeyMark {
    val time = tick.time
    val flag = tick.flag
    val price = Utils.formatPrice(tick.price, 5)
    val volume = tick.volume
    val amount = tick.amount
    val index = tick.index
    val hold = tick.hold
    val tradeDay = tick.trade_day
    val tradeType = tick.trade_type
    override fun getKey(): String = "${getLongTime()}_$index"

    /**
     * Converts the raw time through DateTimeUtils.getTime on every call and caches nothing.
     */
    fun getLongTime(): Long {
        return DateTimeUtils.getTime(time)
    }

    override fun toString(): String {
        return "Tick[时间：$time，序号：$index，标记：$flag，现价：$price， 现手：$volume，成交额：$amount]"
    }
}
