/*
 * Gson-mapped broker queue snapshot for one security. It holds buy and sell broker lists with
 * their counts and validity flags, and is keyed by market and code through Stocks.getKey.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.valvarex.toolkit.listener.KeyMark;

public final class BrokerSet implements KeyMark {

    public int		 market;
    public String 	code;
    @SerializedName("buycount")
    public int		 buyCount;
    @SerializedName("buy")
    public List<BrokerList> buyList;
    @SerializedName("sellcount")
    public int 		 sellCount;
    @SerializedName("sell")
    public List<BrokerList> sellList;
    public int		 size;
    public String	 time;
    @SerializedName("buyvalid")
    public boolean buyValid;
    @SerializedName("sellvalid")
    public boolean sellValid;

    @Override
    public String getKey() {
        return Stocks.getKey(market, code);
    }
}
