/*
 * Supplies the field list for compressed quotation data. It holds a fixed set of time, price,
 * volume, limit, state and history fields, followed by every field that HK10BuySellFastField
 * reports. The getter rebuilds the list on each read.
 */
package net.valvarex.quote.sdk

/**
 * 报价的压缩字段
 */
internal class QuotationFastField : FastField {
    override val fields: List<Field> get() {
        val fields = arrayListOf(
            Field.time, Field.tradeDay,
            Field.price, Field.priceRise, Field.priceRiseRate,
            Field.open2, Field.close, Field.high, Field.low, Field.avg,
            Field.settle, Field.prevClose, Field.prevSettle, Field.prevReferPrice, Field.guidePrice,
            Field.currentVolume, Field.volume, Field.amount,
            Field.prevHold, Field.hold, Field.volumeRate, Field.strongRate,
            Field.buyVolume, Field.sellVolume, Field.tradeRate, Field.moneyIn, Field.riseRate,
            Field.sellAmount, Field.buyAmount,
            Field.riseLimit, Field.fallLimit, Field.priceAmplitude,
            Field.orderRate, Field.orderDiff,
            Field.marketValue,
            Field.tradeState, Field.quoteState,
            Field.mainBuy, Field.historyHigh, Field.historyLow
        )
        val result = ArrayList<Field>()
        result.addAll(fields)
        // The HK10BuySellFastField fields always come after the fixed ones, from a new instance on
        // each read.
        result.addAll(HK10BuySellFastField().fields)
        return result
    }
}
