/*
 * Candlestick series for one security as read from JSON, carrying the kline type, weight and last
 * old time, and keyed by market and code.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.toolkit.listener.KeyMark;

public class KlineDataSet implements Serializable, KeyMark {
    /**
     * No annotation, so Gson binds this list by its field name "klines".
     */
    public List<CandleLine.CandleLineBean>  klines;
    @SerializedName("market")
    public int market;
    @SerializedName("code")
    public String code;
    @SerializedName("klinetype")
    public int klineType;
    @SerializedName("weight")
    public int weight;
    @SerializedName("lastoldtime")
    public String lastOldTime;

    /**
     * Also unannotated: Gson binds it to a "serverTime" key by name.
     */
    public String serverTime;

    @Override
    public String getKey() {
        return Stocks.getKey(market, code);
    }
}
