/*
 * Builds a set of Tick entries from a DZQuoteTick, along with its market id, code and tick type.
 * The secondary constructor starts from an empty DZQuoteTick and then sets the market id and code.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZQuoteTick
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.KeyMark

/**
 * 逐笔数据集合。
 */
open class TickSet(quoteTick: DZQuoteTick) : KeyMark {
    var marketId: Int = quoteTick.market_id
    var code: String? = quoteTick.code
    var tickType: Int = quoteTick.tick_type
    var dataList: List<Tick> = getTickList(quoteTick.dataList)

    constructor(marketId: Int, code: String?) : this(DZQuoteTick()) {
        this.marketId = marketId
        this.code = code
    }

    private fun getTickList(ticks: List<DZQuoteTick.DZQuoteTickItem>?): List<Tick> {
        // A null or empty source gives an empty list, so dataList is never null.
        if (ticks.isNullOrEmpty()) return arrayListOf()
        return ticks.map { Tick(it) }
    }

    /**
     * The key uses only the market id and code, so the tick type and list contents do not affect
     * it.
     */
    override fun getKey(): String =
        UIUtils.getKey(marketId, code)

    override fun toString(): String {
        return "TickSet[$marketId, $code, $tickType, $dataList]"
    }
}
