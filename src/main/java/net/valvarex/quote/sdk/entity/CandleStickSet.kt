/*
 * Groups the bars of one instrument with its market ID, code, weight mode and period. The main
 * constructor converts the item list of a DZQuoteKline into CandleStick objects. The second
 * constructor builds from an empty DZQuoteKline with Weight.BEFORE.mode and "day", then replaces
 * the market ID and code.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZQuoteKline
import net.valvarex.quote.sdk.Weight

/**
 * K线对象
 */
open class CandleStickSet {
    var marketId = -1
    var code: String? = null
    var weight: String
    var period: String

    val klines: List<CandleStick>

    constructor(kline: DZQuoteKline, weightMode: String, myPeriod: String) {
        marketId = kline.market_id
        code = kline.code
        weight = weightMode
        period = myPeriod
        klines = getDataList(kline.dataList)
    }

    constructor(marketId: Int, code: String?) : this(DZQuoteKline(), Weight.BEFORE.mode, "day") {
        this.marketId = marketId
        this.code = code
    }

    private fun getDataList(dataList: List<DZQuoteKline.DZQuoteKlineItem>?): List<CandleStick> {
        // Null or empty input yields emptyList(), so klines is never null.
        if (dataList == null || dataList.isEmpty()) return emptyList()
        val lst = arrayListOf<CandleStick>()
        for (item in dataList) {
            lst.add(CandleStick(item))
        }
        return lst
    }

    override fun toString(): String {
        return "CandleStickSet[$marketId, $code, $weight, $period, $klines]"
    }

}
