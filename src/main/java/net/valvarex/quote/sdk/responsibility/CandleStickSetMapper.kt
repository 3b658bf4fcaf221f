/*
 * Builds a CandleStickSet from a DZQuoteKline plus the weight mode and period of the captured
 * KlineParams, then walks its candles in order to set each candle's prevClose. The first candle
 * gets its own open, and each later candle takes the close of the candle before it.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZQuoteKline
import net.valvarex.quote.sdk.KlineParams
import net.valvarex.quote.sdk.entity.CandleStick
import net.valvarex.quote.sdk.entity.CandleStickSet

/**
 * 将SDK提供的[DZQuoteKline]实例转换为QuoteSDK提供的[CandleStickSet]实例
 */
internal class CandleStickSetMapper(private val klineParams: KlineParams) : (DZQuoteKline) -> CandleStickSet {

    override fun invoke(kline: DZQuoteKline): CandleStickSet {
        val result = CandleStickSet(
                kline = kline,
                weightMode = klineParams.weightMode.mode,
                myPeriod = klineParams.period
        )

        // Set at the end of every pass, so from index 1 onward it holds the immediately preceding
        // candle.
        var preCandle: CandleStick? = null
        result.klines.forEachIndexed { index, candle ->
            var prevClose: Double = candle.open
            if (index > 0) {
                val pre: Double? = preCandle?.let {
                    it.close
                }

                // Uses the previous candle's close, or this candle's open when that value is
                // null.
                prevClose = pre ?: candle.open
            }

            // Example: with opens 10.0 and 10.6 and closes 10.5 and 11.2, the first candle gets
            // prevClose 10.0 and the second gets 10.5.
            candle.prevClose = prevClose
            preCandle = candle
        }

        return result
    }
}
