/*
 * Holds one stock's identity fields (code, name, market ids) next to its quote fields, which
 * copyQuote overwrites in place from a Quotation, so one instance can be refreshed again and
 * again.
 */
package com.cyvivio.app.main.api.entity

import net.valvarex.quote.sdk.entity.Quotation

/**
 * Missing Double quote values default to NaN, but riseRate and tradeRate default to 0 and the Int
 * fields to -1.
 */
data class MasterStock(
    var code: String? = "",
    var name: String? = "",
    var bigMarket: Int? = -1,
    var smallMarket: Int? = -1,
    var market: Int? = -1,

    var now: Double? = Double.NaN,
    var priceRiseRate: Double? = Double.NaN,
    var riseRate: Float? = 0.00f,
    var curVol: Double? = Double.NaN,
    var amount: Double? = Double.NaN,
    var tradeRate: Float? = 0.00f,
    var marketValue: Double? = Double.NaN,
    var limUpStateShow: Int? = -1,
    var limUpShape: Int? = -1,
    var limUpCause: String? = "",
    var blockNames: String? = "",
    var mainNetAmount: Double? = Double.NaN,
    var mainBuyAmount: Double? = Double.NaN,
    var mainSellAmount: Double? = Double.NaN,
    var circValue: Double? = Double.NaN
        ) {
    /**
     * Assigns fifteen quote fields and leaves code, name and the three market ids untouched. The
     * generated equals and hashCode change with them.
     */
    fun copyQuote(quotation: Quotation) {
        now = quotation.price
        priceRiseRate = quotation.priceRiseRate
        riseRate = quotation.riseRate
        curVol = quotation.currentVolume
        amount = quotation.amount
        tradeRate = quotation.tradeRate
        marketValue = quotation.marketValue
        limUpStateShow = quotation.limitUpStateShow
        limUpShape = quotation.limitUpShape
        limUpCause = quotation.limitUpCause
        blockNames = quotation.blockNames
        mainNetAmount = quotation.mainNetAmount
        mainBuyAmount = quotation.mainBuyAmount
        mainSellAmount = quotation.mainSellAmount
        circValue = quotation.circValue
    }

}
