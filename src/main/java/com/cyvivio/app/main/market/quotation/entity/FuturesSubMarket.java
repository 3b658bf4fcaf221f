/*
 * Futures sub-market entry read through Gson. Its key combines the sub-market id, not the parent
 * market, with the trade code.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.google.gson.annotations.SerializedName;

import net.valvarex.toolkit.listener.KeyMark;

public class FuturesSubMarket implements KeyMark {

    @SerializedName("submarketid")
    public int marketId;

    /**
     * Parent market id from the "market" key. getKey does not use it.
     */
    @SerializedName("market")
    public int parentMarketId;

    @SerializedName("tradecode")
    public String code;

    @SerializedName("submarketname")
    public String name;

    @SerializedName("submarkettname")
    public String tName;

    @SerializedName("py")
    public String py;

    @Override
    public String getKey() {
        return Stocks.getKey(marketId, code);
    }
}
