/*
 * Wraps one DZQuoteTrendItem as a mutable trend point. Prices go through Utils.formatPrice with a
 * fixed power, and volume, amount, hold, turnover rate and circulating capital are copied
 * unchanged; copy later overwrites every field from another Trend.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZQuoteTrend
import net.valvarex.quote.sdk.Utils

open class Trend {
    var time: String?
    var open: Double // 开盘价
    var high: Double // 最高价
    var low: Double // 最低价
    var close: Double // 收盘价
    var volume: Double // 成交量
    var amount: Double // 成交额
    var tradeDay: String?
    var avg: Double // 均价

    var hold:Double           //持仓
    var tradeRate:Double      //换手率
    var circCapital:Double   //流通股本

    constructor(item: DZQuoteTrend.DZQuoteTrendItem) {
        time = item.time
        open = formatPrice(item.open)
        high = formatPrice(item.high)
        low = formatPrice(item.low)
        close = formatPrice(item.close)
        volume = item.volume
        amount = item.amount
        tradeDay = item.trade_day
        avg = formatPrice(item.avg)

        hold = item.hold
        tradeRate = item.trade_rate
        circCapital = item.circ_capital
    }

    /**
     * Only open, high, low, close and avg pass through here with power 5, so volume and amount
     * keep their raw values.
     */
    private fun formatPrice(price: Double): Double {
        val power = 5
        return Utils.formatPrice(price, power)
    }

    /** 复制数据 */
    fun copy(td: Trend) {
        // Fills this existing object instead of returning a new one, so every holder of this
        // reference sees the new values.
        time = td.time
        open = td.open
        high = td.high
        low = td.low
        close = td.close
        volume = td.volume
        amount = td.amount
        tradeDay = td.tradeDay
        avg = td.avg

        hold = td.hold
        tradeRate = td.tradeRate
        circCapital = td.circCapital
    }

    /**
     * Leaves out hold, tradeRate and circCapital.
     */
    override fun toString(): String {
        return "Trend[时间：$time, 开：$open, 收：$close, 高：$high, 低：$low, 量：$volume, 额：$amount, 交易日：$tradeDay, 均价：$avg]"
    }
}
