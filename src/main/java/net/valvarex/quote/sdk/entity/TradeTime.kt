/*
 * Copies a DZTradeTime into read-only fields when it is built: the timestamp, market id, code and
 * trade-time id. The constructor is internal, so only this module can create instances. The class
 * is open, so it can be subclassed.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZTradeTime

/**
 * 服务器时间戳和有效行情交易时段
 */
open class TradeTime internal constructor(dzTradeTime: DZTradeTime) {

    /**
     * 服务器时间戳
     */
    val time: String = dzTradeTime.time
    /**
     * 今夜和今天的时间
     */
    val currentDay: TimeSection?
    /**
     * 下一交易日和它的时间
     */
    val nextDay: TimeSection?
    /**
     * 交易所代码
     */
    val marketId = dzTradeTime.market_id
    /**
     * 产品[QuoteFull.code]代码
     */
    val code: String = dzTradeTime.sym_code?:""
    /**
     * 盘口等级
     */
    val tradeTimeId = dzTradeTime.trade_time_id

    /**
     * Turns a nullable DZDay into a TimeSection. A missing day stays null instead of becoming an
     * empty section.
     */
    private fun changeTimeSection(tradeTimeDay: DZTradeTime.DZDay?): TimeSection? {
        return if (tradeTimeDay == null) {
            null
        } else TimeSection(tradeTimeDay)
    }

    /**
     * currentDay and nextDay have no initializer, so this block must assign both. It runs after
     * time, marketId, code and tradeTimeId have been set.
     */
    init {
        currentDay = changeTimeSection(dzTradeTime.cur_day)
        nextDay = changeTimeSection(dzTradeTime.next_day)
    }

    /**
     * A null sym_code was already replaced by "", so code prints as empty. A missing day prints as
     * "null".
     */
    override fun toString(): String {
        return ("TradeTime["
                + time + ",["
                + marketId + "," + code + "," + tradeTimeId + "]"
                + "," + currentDay
                + ", " + nextDay
                + "]")
    }
}
