/*
 * Carries one day's tick list for an instrument, with previous close, previous settlement and last
 * hold mapped from JSON keys; getKey builds the key from market and code through Stocks.getKey.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.valvarex.toolkit.listener.KeyMark;

public class TickSet implements KeyMark {
    @SerializedName("market")
    public int market;
    @SerializedName("code")
    public String code;
    @SerializedName("day")
    public String day;
    @SerializedName("prevclose")
    public double prevClose;
    @SerializedName("prevsettle")
    public double prevSettle;
    @SerializedName("lasthold")
    public double lastHold;
    public List<Tick> ticks;
    public String serverTime;

    @Override
    public String getKey() {
        return Stocks.getKey(market, code);
    }
}
