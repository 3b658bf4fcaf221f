/*
 * Merges a pushed, possibly partial Quotation into a stored Quotation in place, one field at a
 * time. copyPush is the only public entry. For each field it checks the push for a not-sent
 * marker: NaN for doubles, null or empty for strings, -1 for integer codes and the trade count,
 * and non-positive (or negative) values for some volumes and holdings. It overwrites the stored
 * value only when the push carries real data, formatting price fields with the stored precision.
 * It then merges up to twelve depth levels per book through copyBuySell, and finally runs
 * formatChange and formatChangePct on the merged quotation.
 */
package net.valvarex.quote.sdk

import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.quote.sdk.entity.VolumePrice

/**
 * Holds no fields, so nothing carries over between calls and each merge depends only on the two
 * quotations passed in.
 */
object DataCopy {

    /**
     * Merges one depth level. Price and volume are copied unless they are NaN, and broker is
     * copied only when positive; otherwise the target keeps its own value. A null on either side
     * makes the call a no-op, so a level missing from the push or from the stored quotation is
     * skipped.
     */
    private fun copyBuySell(vp: VolumePrice?, pvp: VolumePrice?) {
        if (vp == null || pvp == null) {
            return
        }
        if (!pvp.price.isNaN()) {
            vp.price = pvp.price
        }
        if (!pvp.volume.isNaN()) {
            vp.volume = pvp.volume
        }
        // A broker of zero or below counts as not sent: stored 7 with pushed 0 stays 7, while
        // pushed 3 makes it 3.
        if (pvp.broker > 0) {
            vp.broker = pvp.broker
        }
    }

    /**
     * Uses the stored precision but never below 5: dec 2 is raised to 5 and dec 6 stays 6 before
     * Utils.formatPrice is called. Only eight fields of copyPush go through here: price, open,
     * close, high, low, guidePrice, avg and settle. Every other double is copied exactly as
     * pushed.
     */
    private fun formatPrice(price: Double, dec: Int): Double {
        return Utils.formatPrice(price, dec.coerceAtLeast(5))
    }

    /**
     * Updates source in place and returns nothing. A field whose push value is a not-sent marker
     * keeps what source already held, so a push can never reset a stored field back to NaN, null
     * or empty.
     */
    fun copyPush(source: Quotation, pushQuotation: Quotation) {
        // Read from source before anything is overwritten, and pushQuotation.dec is never copied,
        // so every formatted price uses the stored quotation's precision.
        val dec = source.dec
        // Strings count as absent when null or empty, so a push cannot blank a stored time or
        // trade day.
        if (!pushQuotation.time.isNullOrEmpty()) {
            source.time = pushQuotation.time
        }
        if (!pushQuotation.tradeDay.isNullOrEmpty()) {
            source.tradeDay = pushQuotation.tradeDay
        }
        // The last price is formatted with the floored precision, whereas priceRise and
        // priceRiseRate below are taken unformatted.
        if (!pushQuotation.price.isNaN()) {
            source.price = formatPrice(pushQuotation.price,dec)
        }
        if (!pushQuotation.priceRise.isNaN()) {
            source.priceRise = pushQuotation.priceRise
        }
        if (!pushQuotation.priceRiseRate.isNaN()) {
            source.priceRiseRate = pushQuotation.priceRiseRate
        }
        if (!pushQuotation.open.isNaN()) {
            source.open = formatPrice(pushQuotation.open,dec)
        }
        if (!pushQuotation.close.isNaN()) {
            source.close = formatPrice(pushQuotation.close,dec)
        }
        if (!pushQuotation.high.isNaN()) {
            source.high = formatPrice(pushQuotation.high,dec)
        }
        if (!pushQuotation.low.isNaN()) {
            source.low = formatPrice(pushQuotation.low,dec)
        }
        if (!pushQuotation.guidePrice.isNaN()) {
            source.guidePrice = formatPrice(pushQuotation.guidePrice,dec)
        }
        if (!pushQuotation.avg.isNaN()) {
            source.avg = formatPrice(pushQuotation.avg,dec)
        }
        if (!pushQuotation.settle.isNaN()) {
            source.settle = formatPrice(pushQuotation.settle,dec)
        }
        // currentVolume accepts zero but rejects negatives and NaN: with 150 stored, a pushed 0
        // overwrites it, while a pushed -1 leaves 150.
        if (!pushQuotation.currentVolume.isNaN() && pushQuotation.currentVolume >= 0) {
            source.currentVolume = pushQuotation.currentVolume
        }
        // Total volume must be strictly positive, unlike currentVolume, so with 5000 stored a
        // pushed 0 leaves 5000 in place.
        if (!pushQuotation.volume.isNaN() && pushQuotation.volume > 0) {
            source.volume = pushQuotation.volume
        }
        if (!pushQuotation.amount.isNaN()) {
            source.amount = pushQuotation.amount
        }
        // Both holding figures treat zero as not sent, as total volume does, so only a positive
        // push replaces them.
        if (!pushQuotation.prevHold.isNaN() && pushQuotation.prevHold > 0) {
            source.prevHold = pushQuotation.prevHold
        }
        if (!pushQuotation.hold.isNaN() && pushQuotation.hold > 0) {
            source.hold = pushQuotation.hold
        }

        if (pushQuotation.netHold > 0) {
            source.netHold = pushQuotation.netHold
        }

        if (!pushQuotation.volumeRate.isNaN()) {
            source.volumeRate = pushQuotation.volumeRate
        }
        if (!pushQuotation.strongRate.isNaN()) {
            source.strongRate = pushQuotation.strongRate
        }
        // The buy and sell volume and amount splits accept any non-NaN value, zero and negatives
        // included.
        if (!pushQuotation.buyVolume.isNaN()) {
            source.buyVolume = pushQuotation.buyVolume
        }
        if (!pushQuotation.sellVolume.isNaN()) {
            source.sellVolume = pushQuotation.sellVolume
        }
        if (!pushQuotation.sellAmount.isNaN()) {
            source.sellAmount = pushQuotation.sellAmount
        }
        if (!pushQuotation.buyAmount.isNaN()) {
            source.buyAmount = pushQuotation.buyAmount
        }
        if (!pushQuotation.tradeRate.isNaN()) {
            source.tradeRate = pushQuotation.tradeRate
        }
        if (!pushQuotation.moneyIn.isNaN()) {
            source.moneyIn = pushQuotation.moneyIn
        }
        if (!pushQuotation.riseRate.isNaN()) {
            source.riseRate = pushQuotation.riseRate
        }

        if (!pushQuotation.netHold.isNaN()) {
            source.netHold = pushQuotation.netHold
        }

        // The auction group is copied without formatPrice, even though several of its fields are
        // prices, so these keep whatever precision the push delivered.
        if (!pushQuotation.auctionPrice.isNaN()) {
            source.auctionPrice = pushQuotation.auctionPrice
        }
        if (!pushQuotation.auctionVolume.isNaN()) {
            source.auctionVolume = pushQuotation.auctionVolume
        }
        if (!pushQuotation.auctionNoMatchVolume.isNaN()) {
            source.auctionNoMatchVolume = pushQuotation.auctionNoMatchVolume
        }
        if (!pushQuotation.auctionRefPrice.isNaN()) {
            source.auctionRefPrice = pushQuotation.auctionRefPrice
        }
        if (!pushQuotation.auctionLowPrice.isNaN()) {
            source.auctionLowPrice = pushQuotation.auctionLowPrice
        }
        if (!pushQuotation.auctionUpPrice.isNaN()) {
            source.auctionUpPrice = pushQuotation.auctionUpPrice
        }

        // Fuse times follow the same null-or-empty rule as time and tradeDay, while the fuse
        // prices below use the NaN rule and are not formatted.
        if (!pushQuotation.fuseBeginTime.isNullOrEmpty()) {
            source.fuseBeginTime = pushQuotation.fuseBeginTime
        }
        if (!pushQuotation.fuseEndTime.isNullOrEmpty()) {
            source.fuseEndTime = pushQuotation.fuseEndTime
        }
        if (!pushQuotation.fuseRefPrice.isNaN()) {
            source.fuseRefPrice = pushQuotation.fuseRefPrice
        }
        if (!pushQuotation.fuseLowPrice.isNaN()) {
            source.fuseLowPrice = pushQuotation.fuseLowPrice
        }
        if (!pushQuotation.fuseUpPrice.isNaN()) {
            source.fuseUpPrice = pushQuotation.fuseUpPrice
        }
        // The trade count is a Long whose not-sent marker is exactly -1, so 0 and any other value,
        // including -2, are copied.
        if (pushQuotation.tradeCount != -1L) {
            source.tradeCount = pushQuotation.tradeCount
        }
        if (!pushQuotation.riseLimit.isNaN()) {
            source.riseLimit = pushQuotation.riseLimit
        }
        if (!pushQuotation.fallLimit.isNaN()) {
            source.fallLimit = pushQuotation.fallLimit
        }
        if (!pushQuotation.priceAmplitude.isNaN()) {
            source.priceAmplitude = pushQuotation.priceAmplitude
        }
        if (!pushQuotation.orderRate.isNaN()) {
            source.orderRate = pushQuotation.orderRate
        }
        if (!pushQuotation.orderDiff.isNaN()) {
            source.orderDiff = pushQuotation.orderDiff
        }
        if (!pushQuotation.circValue.isNaN()) {
            source.circValue = pushQuotation.circValue
        }
        if (!pushQuotation.circCapital.isNaN()) {
            source.circCapital = pushQuotation.circCapital
        }
        if (!pushQuotation.marketValue.isNaN()) {
            source.marketValue = pushQuotation.marketValue
        }
        if (!pushQuotation.historyHigh.isNaN()) {
            source.historyHigh = pushQuotation.historyHigh
        }
        if (!pushQuotation.historyLow.isNaN()) {
            source.historyLow = pushQuotation.historyLow
        }
        if (!pushQuotation.dayChangeHold.isNaN()) {
            source.dayChangeHold = pushQuotation.dayChangeHold
        }
        // Integer state and counter fields use -1 as not sent, so 0 is a real value that replaces
        // the stored one.
        if (pushQuotation.quoteState != -1) {
            source.quoteState = pushQuotation.quoteState
        }
        if (pushQuotation.tradeState != -1) {
            source.tradeState = pushQuotation.tradeState
        }
        if (pushQuotation.up != -1) {
            source.up = pushQuotation.up
        }
        if (pushQuotation.down != -1) {
            source.down = pushQuotation.down
        }
        if (pushQuotation.even != -1) {
            source.even = pushQuotation.even
        }
        if (!pushQuotation.subscriptionRate.isNaN()) {
            source.subscriptionRate = pushQuotation.subscriptionRate
        }
        if (!pushQuotation.leverageRatio.isNaN()) {
            source.leverageRatio = pushQuotation.leverageRatio
        }
        if (!pushQuotation.premium.isNaN()) {
            source.premium = pushQuotation.premium
        }
        if (!pushQuotation.warrantInMarket.isNaN()) {
            source.warrantInMarket = pushQuotation.warrantInMarket
        }
        if (!pushQuotation.warrantInMarketPercent.isNaN()) {
            source.warrantInMarketPercent = pushQuotation.warrantInMarketPercent
        }
        if (!pushQuotation.provisionForBadDebt.isNaN()) {
            source.provisionForBadDebt = pushQuotation.provisionForBadDebt
        }
        if (!pushQuotation.leverage.isNaN()) {
            source.leverage = pushQuotation.leverage
        }
        if (!pushQuotation.delta.isNaN()) {
            source.delta = pushQuotation.delta
        }
        if (!pushQuotation.breakEven.isNaN()) {
            source.breakEven = pushQuotation.breakEven
        }
        if (!pushQuotation.stretchBand.isNaN()) {
            source.stretchBand = pushQuotation.stretchBand
        }
        if (!pushQuotation.financePeTTM.isNaN()) {
            source.financePeTTM = pushQuotation.financePeTTM
        }
        if (!pushQuotation.financePeStatic.isNaN()) {
            source.financePeStatic = pushQuotation.financePeStatic
        }
        if (!pushQuotation.financePe.isNaN()) {
            source.financePe = pushQuotation.financePe
        }
        if (!pushQuotation.peTTM.isNaN()) {
            source.peTTM = pushQuotation.peTTM
        }
        if (!pushQuotation.peStatic.isNaN()) {
            source.peStatic = pushQuotation.peStatic
        }
        if (!pushQuotation.pb.isNaN()) {
            source.pb = pushQuotation.pb
        }
        if (!pushQuotation.divTTM.isNaN()) {
            source.divTTM = pushQuotation.divTTM
        }
        if (!pushQuotation.divLFY.isNaN()) {
            source.divLFY = pushQuotation.divLFY
        }
        if (!pushQuotation.divYieldTTM.isNaN()) {
            source.divYieldTTM = pushQuotation.divYieldTTM
        }
        if (!pushQuotation.divYieldLFY.isNaN()) {
            source.divYieldLFY = pushQuotation.divYieldLFY
        }
        if (!pushQuotation.adrExchangeRate.isNaN()) {
            source.adrExchangeRate = pushQuotation.adrExchangeRate
        }
        if (!pushQuotation.warrantPremium.isNaN()) {
            source.warrantPremium = pushQuotation.warrantPremium
        }
        if (!pushQuotation.warrantExchangePrice.isNaN()) {
            source.warrantExchangePrice = pushQuotation.warrantExchangePrice
        }
        if (!pushQuotation.warrantBreakEvenPrice.isNaN()) {
            source.warrantBreakEvenPrice = pushQuotation.warrantBreakEvenPrice
        }
        if (!pushQuotation.warrantPriceInOut.isNaN()) {
            source.warrantPriceInOut = pushQuotation.warrantPriceInOut
        }
        if (!pushQuotation.warrantLeverageRatio.isNaN()) {
            source.warrantLeverageRatio = pushQuotation.warrantLeverageRatio
        }
        if (!pushQuotation.warrantDiffRecyclePriceRate.isNaN()) {
            source.warrantDiffRecyclePriceRate = pushQuotation.warrantDiffRecyclePriceRate
        }
        if (!pushQuotation.warrantDelta.isNaN()) {
            source.warrantDelta = pushQuotation.warrantDelta
        }
        if (!pushQuotation.warrantEffLeverageRatio.isNaN()) {
            source.warrantEffLeverageRatio = pushQuotation.warrantEffLeverageRatio
        }
        if (!pushQuotation.futureHighLowWater.isNaN()) {
            source.futureHighLowWater = pushQuotation.futureHighLowWater
        }
        if (!pushQuotation.diffHold.isNaN()) {
            source.diffHold = pushQuotation.diffHold
        }
        if (!pushQuotation.optionMidPrice.isNaN()) {
            source.optionMidPrice = pushQuotation.optionMidPrice
        }
        if (!pushQuotation.optionOptIv.isNaN()) {
            source.optionOptIv = pushQuotation.optionOptIv
        }
        // The contract size is tested with the string rule rather than for NaN, unlike the other
        // option fields around it.
        if (!pushQuotation.optionContractSize.isNullOrEmpty()) {
            source.optionContractSize = pushQuotation.optionContractSize
        }
        if (!pushQuotation.optionTimeValue.isNaN()) {
            source.optionTimeValue = pushQuotation.optionTimeValue
        }
        if (!pushQuotation.optionIntrinsicValue.isNaN()) {
            source.optionIntrinsicValue = pushQuotation.optionIntrinsicValue
        }
        if (!pushQuotation.optionTotalVolume.isNaN()) {
            source.optionTotalVolume = pushQuotation.optionTotalVolume
        }
        if (!pushQuotation.fundAvgPrice.isNaN()) {
            source.fundAvgPrice = pushQuotation.fundAvgPrice
        }
        if (!pushQuotation.fundAssetSize.isNaN()) {
            source.fundAssetSize = pushQuotation.fundAssetSize
        }
        if (!pushQuotation.fundIssueSize.isNaN()) {
            source.fundIssueSize = pushQuotation.fundIssueSize
        }
        if (!pushQuotation.fundDivY.isNaN()) {
            source.fundDivY = pushQuotation.fundDivY
        }
        if (!pushQuotation.fundNetValue.isNaN()) {
            source.fundNetValue = pushQuotation.fundNetValue
        }
        if (!pushQuotation.regularPay.isNaN()) {
            source.regularPay = pushQuotation.regularPay
        }
        if (!pushQuotation.fundPremium.isNaN()) {
            source.fundPremium = pushQuotation.fundPremium
        }
        // The pre- and post-session times and trade days use the null-or-empty rule, like their
        // main-session counterparts.
        if (!pushQuotation.prevTime.isNullOrEmpty()) {
            source.prevTime = pushQuotation.prevTime
        }
        if (!pushQuotation.postTime.isNullOrEmpty()) {
            source.postTime = pushQuotation.postTime
        }

        if (!pushQuotation.prevTradeDay.isNullOrEmpty()) {
            source.prevTradeDay = pushQuotation.prevTradeDay
        }
        if (!pushQuotation.postTradeDay.isNullOrEmpty()) {
            source.postTradeDay = pushQuotation.postTradeDay
        }
        // The pre- and post-session prices, highs and lows are copied as pushed. Only the
        // main-session price fields pass through formatPrice.
        if (!pushQuotation.prevPrice.isNaN()) {
            source.prevPrice = pushQuotation.prevPrice
        }
        if (!pushQuotation.postPrice.isNaN()) {
            source.postPrice = pushQuotation.postPrice
        }
        if (!pushQuotation.prevVolume.isNaN()) {
            source.prevVolume = pushQuotation.prevVolume
        }
        if (!pushQuotation.postVolume.isNaN()) {
            source.postVolume = pushQuotation.postVolume
        }
        if (!pushQuotation.prevAmount.isNaN()) {
            source.prevAmount = pushQuotation.prevAmount
        }
        if (!pushQuotation.postAmount.isNaN()) {
            source.postAmount = pushQuotation.postAmount
        }
        if (!pushQuotation.postAmount.isNaN()) {
            source.postAmount = pushQuotation.postAmount
        }
        if (!pushQuotation.prevCurVolume.isNaN()) {
            source.prevCurVolume = pushQuotation.prevCurVolume
        }
        if (!pushQuotation.postCurVolume.isNaN()) {
            source.postCurVolume = pushQuotation.postCurVolume
        }
        if (!pushQuotation.prevHigh.isNaN()) {
            source.prevHigh = pushQuotation.prevHigh
        }
        if (!pushQuotation.postHigh.isNaN()) {
            source.postHigh = pushQuotation.postHigh
        }
        if (!pushQuotation.prevLow.isNaN()) {
            source.prevLow = pushQuotation.prevLow
        }
        if (!pushQuotation.postLow.isNaN()) {
            source.postLow = pushQuotation.postLow
        }
        if (!pushQuotation.strikeRatio.isNaN()) {
            source.strikeRatio = pushQuotation.strikeRatio
        }
        if (!pushQuotation.strikePrice.isNaN()) {
            source.strikePrice = pushQuotation.strikePrice
        }
        if (!pushQuotation.mainNetAmount.isNaN()) {
            source.mainNetAmount = pushQuotation.mainNetAmount
        }
        if (!pushQuotation.mainBuyAmount.isNaN()) {
            source.mainBuyAmount = pushQuotation.mainBuyAmount
        }
        if (!pushQuotation.mainSellAmount.isNaN()) {
            source.mainSellAmount = pushQuotation.mainSellAmount
        }
        // The limit-up cause and block names are replaced only when the push holds a non-empty
        // value, so an empty push keeps the stored text.
        if (!pushQuotation.limitUpCause.isNullOrEmpty()) {
            source.limitUpCause = pushQuotation.limitUpCause
        }
        if (!pushQuotation.blockNames.isNullOrEmpty()) {
            source.blockNames = pushQuotation.blockNames
        }
        // The limit-up display codes and cmTag follow the same -1 rule as the state fields above.
        if (pushQuotation.limitUpStateShow != -1) {
            source.limitUpStateShow = pushQuotation.limitUpStateShow
        }
        if (pushQuotation.limitUpShape != -1) {
            source.limitUpShape = pushQuotation.limitUpShape
        }
        if (pushQuotation.cmTag != -1) {
            source.cmTag = pushQuotation.cmTag
        }

        // Any non-NaN order-book amount is accepted, so zero overwrites a stored figure.
        if (!pushQuotation.limitUpObAmount.isNaN()) {
            source.limitUpObAmount = pushQuotation.limitUpObAmount
        }

        // Visits depth levels 0 through 11 on six books: buy and sell for the main, pre- and
        // post-session. Values are written into the VolumePrice objects that source's accessors
        // return. A level present only in source keeps its data, and a level that yields null on
        // either side is skipped.
        for (i in 0 until 12) {
            copyBuySell(source.buy(i), pushQuotation.buy(i))
            copyBuySell(source.sell(i), pushQuotation.sell(i))
            copyBuySell(source.prevSell(i), pushQuotation.prevSell(i))
            copyBuySell(source.prevBuy(i), pushQuotation.prevBuy(i))

            copyBuySell(source.postBuy(i), pushQuotation.postBuy(i))
            copyBuySell(source.postSell(i), pushQuotation.postSell(i))
        }
        // Called only after every field and depth level has been merged, so whatever these two
        // methods read from source already reflects this push.
        source.formatChange()
        source.formatChangePct()
    }
}
