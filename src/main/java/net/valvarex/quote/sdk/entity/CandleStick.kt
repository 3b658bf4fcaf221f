/*
 * Wraps one DZQuoteKlineItem as a single bar of prices, volumes and related values. The primary
 * constructor copies the item's fields in init. Open, high, low, close and avg go through
 * Utils.formatPrice, while volume, amount, hold, trade rate and circulating capital are copied
 * unchanged. The no-argument constructor builds from an empty item and then resets every field to
 * NaN or null.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZQuoteKline
import net.valvarex.quote.sdk.Utils

/**
 * K线项目
 */
open class CandleStick(item: DZQuoteKline.DZQuoteKlineItem) {
    var time: String? = null
    var open = Double.NaN
    var high = Double.NaN
    var low = Double.NaN
    var close = Double.NaN
    var volume = Double.NaN
    var amount = Double.NaN
    var avg = Double.NaN    // 均线价
    var hold = Double.NaN   // 持仓量
    var tradeRate = Double.NaN  // 换手率
    var circCapital = Double.NaN    // 流通股本
    var prevClose = Double.NaN  // 前收盘价
    var tradeDay: String? = null


    init {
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

    private fun formatPrice(price: Double): Double {
        return Utils.formatPrice(price, 5)
    }

    /**
     * The primary init runs first on the empty item, so these assignments overwrite whatever it
     * produced.
     */
    constructor() : this(DZQuoteKline.DZQuoteKlineItem()) {
        time = null
        open = Double.NaN
        high = Double.NaN
        low = Double.NaN
        close = Double.NaN
        volume = Double.NaN

        amount = Double.NaN
        avg = Double.NaN
        hold = Double.NaN
        tradeRate = Double.NaN
        circCapital = Double.NaN
        prevClose = Double.NaN
        tradeDay = null
    }

    override fun toString(): String {
        return "CandleStick[$time, $open, $close, $high, $low, $volume, $amount, $tradeDay, $avg, $hold, $tradeRate, $circCapital]"
    }
}
