/*
 * Holds one real-time push record for a warrant or bull/bear contract, filled by Gson from JSON
 * keys named by @SerializedName or, where there is no annotation, by the field name. Most numeric
 * fields start as Double.NaN, so a value the push omitted stays distinguishable from a real zero.
 * calculate overwrites two price-dependent fields using helpers inherited from BaseWarrant, so
 * after it runs those two values follow the price passed in rather than the pushed data.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.listener.KeyMark;

/**
 * 轮证实时数据推送实体
 */
public class SymbolWarrant extends BaseWarrant implements KeyMark,Serializable{
    ///////////////////普通通知信息///////////////////////
    @SerializedName("market")
    public int marketId;
    public String serverTime;                        // NNNN-NN-NN NN:NN:NN
    public String code;                              // "01174"
    public String name;                              // "兴证国际-RS2"
    public String twname;                            // "星展银行－RS3"
    public String twsname;
    public String enname;                            // "无"
    public String ensname;                           // ""
    @SerializedName("shortname")
    public String shortName;                         // "星展銀行RS"
    @SerializedName("streetratio")
    public double streetRatio;                       // 51.1
    @SerializedName("streetvolumn")
    public double streetVolume;                      // 221880000
    @SerializedName("expiredate")
    public String expireDate;                        // "NNNN/NN/NN"
    @SerializedName("lasttradeday")
    public String lastTradeDay;                      // "NNNN/NN/NN"
    @SerializedName("putorcall")
    public int putOrCall;                            // 2
    @SerializedName("tradecode")
    public String tradeCode;                         // "02914"
    @SerializedName("holdamount")
    public double holdAmount;                        // 44305600
    @SerializedName("splitoffratio")
    public double splitOffRatio = Double.NaN;        // 0
    @SerializedName("subscriptionrate")
    public double subscriptionRate = Double.NaN;     // 10
    @SerializedName("inandoutamount")
    public double inAndOutAmount = Double.NaN;       // 6.98
    public double delta = Double.NaN;                 // 0.2919578
    @SerializedName("strikeprice")
    public double strikePrice = Double.NaN;          // 69.34000
    public double andsome = Double.NaN;              // 1.00
    @SerializedName("callprice")
    public double callPrice = Double.NaN;            //  1.20000000
    /**
     * Unlike its neighbours, premium has no NaN default, so a missing value reads as 0; unit below
     * behaves the same.
     */
    public double premium;                           //  -21.81
    @SerializedName("effectivelever")
    public double effectiveLever = Double.NaN;       // 16.615
    @SerializedName("levertrue")
    public double levertrue = Double.NaN;            // 14.48
    @SerializedName("leverratio")
    public double leverageRatio = Double.NaN;        // 3.44
    @SerializedName("stretchband")
    public double stretchBand = Double.NaN;          // 18.33
    public double unit;                              // 1
    @SerializedName("recyclingprice")
    public double recyclingPrice = Double.NaN;       //  68.64
    ///////////////////扩展信息///////////////////////
    @SerializedName("now")
    public double price = Double.NaN;                                // 现价
    /**
     * These quote fields have no annotation and map by their own names; each stays NaN until the
     * push supplies it.
     */
    public double open = Double.NaN;                                 // 开盘价
    public double high = Double.NaN;                                 // 最高价
    public double low = Double.NaN;                                  // 最低价
    @SerializedName("avg")
    public double average = Double.NaN;                              // 均价
    @SerializedName("settle")
    public double settlePrice = Double.NaN;                          // 今收
    @SerializedName("lastclose")
    public double lastClose = Double.NaN;                            // 昨收
    @SerializedName("lastsettle")
    public double lastSettle = Double.NaN;                           // 昨结价
    @SerializedName("curvolume")
    public double curVolume = Double.NaN;                            // 当前成交
    public double volume = Double.NaN;                               // 总成交量
    public double amount = Double.NaN;                               // 总成交额

    @Override
    public String getKey() {
        // Builds the key from marketId and code through Stocks.getKey; name and price play no part
        // in it.
        return Stocks.getKey(marketId, code);
    }

    /**
     * 格式化(到期日期)
     */
    public String getFormatExpireDate(){
        return getFormatDate(expireDate);
    }

    /**
     * 格式化(日期)
     */
    public String getFormatDate(String date){
        // Parses with the trade-date pattern and re-formats with the full-date pattern; a null
        // from parse returns the input unchanged, and any exception from either step falls through
        // to "--".
        try {
            Date d = DateTimeUtils.formatSimpleFullDateTrade.parse(date);
            String data = null;
            if(d != null){
                data = DateTimeUtils.formatSimpleFullDate.format(d);
            }else{
                data = date;
            }
            return data;
        }catch (Exception e){}
        return "--";
    }

    @Override
    public boolean isBullBear() {
        // True only when marketId is exactly 2004; every other market id is reported as not
        // bull/bear.
        return marketId == 2004;
    }

    @Override
    public void calculate(double nowPrice) {
        // Replaces the pushed inAndOutAmount with one recomputed by the inherited helper from
        // nowPrice, strikePrice, putOrCall and name, so it must run after those fields are filled.
        inAndOutAmount = calculateInAndOutAmount(nowPrice, strikePrice, putOrCall,name);
        // recyclingPrice is likewise recomputed from nowPrice and callPrice; no other field
        // changes.
        recyclingPrice = calculateRecyclingPrice(nowPrice,callPrice);
    }
}
