/*
 * Deal statistics for one security, read through Gson. Its helpers turn active buy and sell
 * volumes into shares of their sum, and scale total volume against a maximum the caller supplies.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.google.gson.annotations.SerializedName;

import net.valvarex.toolkit.listener.KeyMark;

/**
 * Description :成交统计
 * <p/>
 */
public class DealStatistics implements KeyMark {

    public int    market;   //市场
    public String code;     //股票代码
    @SerializedName("price")
    public double price;    //最新价
    @SerializedName("avolumn")
    public double curTotalVolume;//按最新价的总成交量
    @SerializedName("bvolumn")
    public double buyVolume;  //主买量（根据现价判定）
    @SerializedName("svolumn")
    public double sellVolume; //主卖量（根据现价判定）

    public double getVolume() {
        return curTotalVolume;
    }

    public double getBuyRate() {
        // For example, 300 buy and 100 sell give 0.75. Both zero give 0.0.
        return getRate(buyVolume, buyVolume + sellVolume);
    }

    public double getSellRate() {
        return getRate(sellVolume, buyVolume + sellVolume);
    }

    public double getVolumeRate(double max) {
        // 50 against a max of 200 gives 0.25. A zero max gives 0.0, and a NaN ratio, such as from
        // a NaN volume, is turned into 0.0.
        double rate = getRate(curTotalVolume, max);
        return Double.isNaN(rate)?0.0:rate;
    }

    private double getRate(double current, double total) {
        // A zero total returns 0.0 instead of dividing. A NaN total still divides and yields NaN.
        double rate = total == 0 ? 0.0 : current / total;
        return rate;
    }

    @Override
    public String getKey() {
        return Stocks.getKey(market, code);
    }
}
