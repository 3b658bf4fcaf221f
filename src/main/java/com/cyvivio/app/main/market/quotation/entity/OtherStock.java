/*
 * Minimal market-and-code reference. It keys itself through Stocks.getKey and can build a
 * SimpleStock for the same pair.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;

import net.valvarex.toolkit.listener.KeyMark;

public class OtherStock implements KeyMark {
    public int market;
    public String code;

    @Override
    public String getKey() { return Stocks.getKey(market, code); }

    /**
     * Builds a new SimpleStock on every call.
     */
    public SimpleStock getSimpleStock() {
        return new SimpleStock(market, code);
    }

    @Override
    public String toString() {
        return getKey();
    }

}
