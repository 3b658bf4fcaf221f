/*
 * Holds the full intraday trend series for one instrument, with previous close, previous
 * settlement and trade day mapped from JSON; reqId and serverTime carry no annotation and map by
 * name.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.valvarex.toolkit.listener.KeyMark;

/**
 * 全集
 */

public class TrendDataSet implements KeyMark{
    @SerializedName("market")
    public int market;
    @SerializedName("code")
    public String code;
    public int reqId;
    @SerializedName("prevclose")
    public double prevClose;
    @SerializedName("prevsettle")
    public double prevSettle;
    @SerializedName("day")
    public String day;
    public String serverTime;
    public List<TrendData> trends;

    @Override
    public String getKey() {
        return Stocks.getKey(market,code);
    }
}
