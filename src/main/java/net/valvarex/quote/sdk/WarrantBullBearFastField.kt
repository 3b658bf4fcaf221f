/*
 * Supplies a fixed list of 36 quote fields through the FastField fields property: identifiers and
 * names, decimal places, prices and changes, best bid and ask, volume and amount, dates, strike
 * and band values, and warrant measures such as premium, leverage, delta and in-market share.
 */
package net.valvarex.quote.sdk

class WarrantBullBearFastField : FastField {
    /**
     * The getter builds a new ArrayList on every read, so no two callers share one list, and the
     * order shown is the order returned.
     */
    override val fields: List<Field>
        get() = arrayListOf<Field>().apply {
            add(Field.time)
            add(Field.exchangeId)
            add(Field.marketId)
            add(Field.code)
            add(Field.name2)
            add(Field.traditionalName)
            add(Field.englishName)
            add(Field.symbolFlag)
            add(Field.dec)
            add(Field.price)
            add(Field.prevClose)
            add(Field.prevSettle)
            add(Field.priceRiseRate)
            add(Field.priceRise)
            add(Field.priceAmplitude)
            add(Field.buyPrice0)
            add(Field.sellPrice0)
            add(Field.volume)
            add(Field.amount)
            add(Field.expireDate)
            add(Field.lastTradeDay)
            add(Field.strikePrice)
            add(Field.stretchBand)
            add(Field.listingDate)
            add(Field.warrantPremium)
            add(Field.warrantExchangePrice)
            add(Field.warrantBreakEvenPrice)
            add(Field.warrantPriceInOut)
            add(Field.warrantLeverageRatio)
            add(Field.warrantDiffRecyclePriceRate)
            add(Field.warrantDelta)
            add(Field.warrantEffLeverageRatio)
            add(Field.warrantInMarket)
            add(Field.warrantInMarketPercent)
            add(Field.provisionForBadDebt)
            add(Field.subscriptionRate)
        }
}
