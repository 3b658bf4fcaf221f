/*
 * Pairs one candle bean from the quote library with an integer klineCircle that starts at zero.
 */
package com.cyvivio.app.main.market.chart.entity;

import net.valvarex.quote.chart.layer.CandleLine;

public class CandleLineSet {
    public CandleLine.CandleLineBean mCandle;

    public int klineCircle = 0;

}
