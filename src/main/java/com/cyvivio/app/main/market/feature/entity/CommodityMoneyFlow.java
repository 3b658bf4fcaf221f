/*
 * Holds one quotation row that Gson fills from JSON via the @SerializedName keys. The row mixes
 * stock money-flow figures with futures and options quote fields. It exposes the row through
 * ViewQuotationProvider getters. Most doubles start as NaN, so a key absent from the JSON stays
 * distinguishable from a real zero. The getters either read fields inherited from Symbol (price,
 * amount, tradeRate, market, code, name), read a field of this class, or return fixed zero or
 * empty values.
 */
package com.cyvivio.app.main.market.feature.entity;

import com.cyvivio.app.main.market.entity.ViewQuotationProvider;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.common.BUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import net.valvarex.toolkit.QuoteUtils;

public class CommodityMoneyFlow extends Symbol implements ViewQuotationProvider {
    // 股票数据---------------
    /**
     * 最近一分钟涨速 zhangsu
     */
    @SerializedName("RiseSpeed")
    public double riseSpeed = Double.NaN;

    /**
     * 市盈率 TTM
     */
    @SerializedName("ShiYingLvTTM")
    public double shiYingLvTTM = Double.NaN;

    /**
     * 主力净流入
     */
    @SerializedName("main_net")
    public double mainNet = Double.NaN;

    /**
     * 主力净占比
     */
    @SerializedName("main_rate")
    public double mainRate = Double.NaN;

    /**
     * 流通市值
     */
    @SerializedName("CirclMarketVol")
    public double circlMarketVol = Double.NaN;

    public String hitTime;

    public int cont;
    public int pos;
    public long indexType;
    public double hitPrice = Double.NaN;
    /**
     * 所在板块
     */
    @SerializedName("BlockName")
    public String blockName;
    // 期货/期权
    /**
     * 期货期权 Code
     * 期货期权 Market
     * 期货期权 Name
     */
    @SerializedName("Code")
    public String moneyFlowCode;
    /**
     * As a primitive int this stays 0 when the key is missing, unlike the NaN-initialised doubles.
     */
    @SerializedName("Market")
    public int moneyFlowMarket;
    @SerializedName("Name")
    public String moneyFlowName;
    /**
     * 期货期权 收盘价
     */
    @SerializedName("Close")
    public double moneyFlowClose = Double.NaN;
    /**
     * 期货期权 最新价
     */
    @SerializedName("Price")
    public double moneyFlowPrice = Double.NaN;
    /**
     * 期货期权 市净率
     */
    @SerializedName("ShiJingLv")
    public double moneyFlowShiJing = Double.NaN;
    /**
     * 期货期权 每股收益
     */
    @SerializedName("ShouYiLvTTM")
    public double moneyFlowShouYiL = Double.NaN;
    /**
     * 期货期权 每股现金流
     */
    @SerializedName("MeiGuXianJinLiu")
    public double moneyFlowMeiGu = Double.NaN;
    /**
     * 期货期权 股东人数变化率
     */
    @SerializedName("GuDongRenShuUpRate")
    public double moneyFlowGuDong = Double.NaN;
    /**
     * 期货期权 主营收入
     */
    @SerializedName("ZhuYingShouRu")
    public double moneyFlowZhuYing = Double.NaN;
    /**
     * 周涨幅
     */
    @SerializedName("WeekRise")
    public double weekRise = Double.NaN;
    /**
     * 期货期权 资金流入
     */
    @SerializedName("CapticalFlow")
    public double moneyInn = Double.NaN;
    /**
     * 期货期权 上市月份
     */
    @SerializedName("OnListMonth")
    public int onListMonth = 0;
    /**
     * 期货期权 行业代码
     */
    @SerializedName("BlockCode")
    public String blockCode = "";
    /**
     * 期货期权 行业Market
     */
    @SerializedName("BlockMarket")
    public int blockMarket = 0;
    /**
     * 期货期权 行业ID
     */
    @SerializedName("HyBlockID")
    public int blockId = 0;

    /**
     * This flag, the block ids and the big-order amounts default to 0 rather than NaN, so a
     * missing key reads the same as a received zero.
     */
    @SerializedName("IsLhb")
    public int isLhb = 0;
    @SerializedName("ExBigBuyAmount")
    public double exBigBuyAmount = 0;

    @SerializedName("BigBuyAmount")
    public double bigBuyAmount = 0;
    @SerializedName("ExBigSellAmount")
    public double exBigSellAmount = 0;
    @SerializedName("BigSellAmount")
    public double bigSellAmount = 0;

    /**
     * Overwrites only seven fields: the stock figures, blockName and moneyInn. Price, name, the
     * futures fields and the big-order amounts keep their current values. A null argument throws
     * NullPointerException.
     */
    public void copy(CommodityMoneyFlow moneyFlow) {
        this.riseSpeed = moneyFlow.riseSpeed;
        this.shiYingLvTTM = moneyFlow.shiYingLvTTM;
        this.mainNet = moneyFlow.mainNet;
        this.mainRate = moneyFlow.mainRate;
        this.circlMarketVol = moneyFlow.circlMarketVol;
        this.blockName = moneyFlow.blockName;
        this.moneyInn = moneyFlow.moneyInn;
    }

    public double getRiseRange() {
        // Divides the QuoteUtils change by lastClose. For example, a change of 0.5 with lastClose
        // 10 gives 0.05. A lastClose of 0 yields Infinity, or NaN for a zero change, and a NaN
        // lastClose yields NaN.
        return QuoteUtils.getChange(price, lastClose) / lastClose;
    }

    public double getCommodityRiseRange() {
        // Same ratio over the futures and options close. With both fields still at their NaN
        // defaults, the result is NaN.
        return QuoteUtils.getChange(moneyFlowPrice, moneyFlowClose) / moneyFlowClose;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public double getPriceRiseRate() {
        // Delegates to the inherited getChangePct, passing the application object obtained from
        // BUtils.
        return getChangePct(BUtils.getApp());
    }

    @Override
    public double getRiseRate() {
        // Scales riseRate down by 100, so 2.5 becomes 0.025. NaN is mapped to 0 so callers never
        // receive NaN from this getter.
        return  Double.isNaN(riseRate) ? 0 : riseRate / 100;
    }

    @Override
    public double getCurrentVolume() {
        // 无需实现该方法
        return 0d;
    }

    @Override
    public double getMainBuyAmount() {
        // 无需实现该方法
        return 0d;
    }

    @Override
    public double getMainNetAmount() {
        // 无需实现该方法
        return 0d;
    }

    @Override
    public double getMainSellAmount() {
        // 无需实现该方法
        return 0d;
    }

    @Override
    public double getMaxRiseRate() {
        // 无需实现该方法
        return 0d;
    }

    @Override
    public String getIsStockName() {
        return name;
    }

    @Override
    public double getLimitUpObAmount() {
        // 无需实现该方法
        return 0d;
    }

    @Override
    public double getCircValue() {
        // Returns NaN when the CirclMarketVol key was absent from the JSON.
        return circlMarketVol;
    }

    @Override
    public Integer getLimitUpShape() {
        // Autoboxes 0, so callers always receive a non-null Integer.
        return 0;
    }

    @Override
    public double getAmount() {
        return amount;
    }

    @Override
    public double getMarketValue() {
        // 无需实现该方法
        return 0d;
    }

    @Override
    public double getTradeRate() {
        return tradeRate;
    }


    @Override
    public List<String> getBlockNameList() {
        // Collections.emptyList is immutable, so a caller that tries to add to it gets
        // UnsupportedOperationException. blockName is not consulted.
        return Collections.emptyList();
    }

    @Override
    public int getIStockMarket() {
        return market;
    }

    @Override
    public String getIStockCode() {
        return code;
    }

    @Override
    public double getSelectedPrice() {
        // Returns a constant 0 whatever the fields hold.
        return 0;
    }
}
