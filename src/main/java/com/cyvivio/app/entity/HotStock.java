/*
 * A sector or block row that holds the block's identity, its ranking statistics and a list of
 * stocks whose first entry is treated as the leading stock. copy(BlockSort) fills the block fields
 * from quote data. copy(Symbol), getBaseStock and getDec all act only on stocks.get(0). getKey
 * builds the row key from BlockMarket and BlockCode.
 */
package com.cyvivio.app.entity;

import android.text.TextUtils;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.Symbol;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.sdk.entity.BlockSort;
import net.valvarex.quote.sdk.entity.Quotation;
import net.valvarex.toolkit.listener.KeyMark;

/**
 * Des:行业/板块实体
 */
public class HotStock implements KeyMark
{
    /**
     * 行业班块：美股行业
     */
    public static final int HT_US_INDUSTRY = 25;
    /**
     * 行业班块：港股行业
     */
    public static final int HT_HK_INDUSTRY = 20;
    /**
     * 行业班块：沪深行业
     */
    public static final int HT_HS_INDUSTRY = 30;
    /**
     * 行业班块：沪深概念
     */
    public static final int HT_HS_CONCEPT = 35;

    /**
     * 板块
     */
    public String BlockCode;
    public String BlockName;
    public String BlockName_T;

    /**
     * 行情
     */
    public Quotation stock;

    public String StockName; //领涨股名
    public String Code;//股票代码
    public int Market;
    public int BlockMarket;
    public int RiseCounts = -1; //上涨家数
    public int FallCounts = -1; //下跌家数
    public double MarketRate;//涨幅
    public double circValue;//领涨股流通市值
    public double Change;//涨跌幅
    public double TotalAmount;//总成交额
    public double MonthRise; //板块一月涨跌
    public double PeRate;  //市盈率 -
    public double AnnualRise; //板块一年涨幅
    public double CapticalFlow; //板块资金流入
    public double WeekRise;  //板块一周涨跌 -
    public double AvgRise; //板块一日涨跌 -
    public double index_rise; //指数涨幅
    public String StrName;  // -
    public double StockRise;  //领涨股涨幅
    public double mainNetAmount;  //主力净额
    public double mainBuyAmount;  //主力流入
    public double mainSellAmount;  //主力流出
    public double WeightRise;  //板块权重涨跌 -
    public int type;
    public int ID;

    @Override
    public String getKey()
    {
        return Stocks.getKey(BlockMarket, BlockCode);
    }

    /**
     * Falls back to 2 decimals when there is no leading stock.
     */
    public int getDec()
    {
        return stocks != null && stocks.size() > 0 ?
                stocks.get(0).dec : 2;
    }

    /**
     * Only index 0 is ever read or updated here.
     */
    public List<BaseStock> stocks;

    /**
     * 尝试获取板块信息
     */
    public BaseStock getBaseStockForBlock()
    {
        BaseStock stock = new BaseStock(BlockMarket,
                TextUtils.isEmpty(BlockCode) ? "" : BlockCode);
        stock.idtype = 3;
        stock.blockId = ID;
        return stock;
    }

    /**
     * A placeholder with "--" names, block market 0, and a leading stock with a null code, market
     * -1 and NaN prices.
     */
    public static HotStock createEmptyHotStock()
    {
        return create("--", 0, "--", null, -1, Double.NaN, Double.NaN, 2);
    }

    public static HotStock create(String BlockName, int BlockMarket, String name, String code, final int marketId,
                                  final double price,
                                  final double lastClose, final int dec)
    {
        // BlockCode is left null here, so getKey is built from a null code.
        HotStock hotStock = new HotStock();
        hotStock.BlockName = BlockName;
        hotStock.BlockName_T = BlockName;

        hotStock.BlockMarket = BlockMarket;

        hotStock.stocks = new ArrayList<>(1);
        BaseStock stock = new BaseStock();
        stock.name = name;
        stock.code = code;
        stock.marketId = marketId;
        stock.price = price;
        stock.lastClose = lastClose;
        stock.dec = dec;

        hotStock.stocks.add(stock);
        return hotStock;
    }

    /**
     * The leading stock changes only when the Symbol has the same market and code, as checked
     * inside BaseStock.copy(Symbol).
     */
    public void copy(Symbol s)
    {
        if (s != null && stocks != null && stocks.size() >= 1)
        {
            stocks.get(0).copy(s);
        }
    }

    public BaseStock getBaseStock()
    {
        return stocks != null && stocks.size() >= 1 ? stocks.get(0) : null;
    }

    /**
     * Only the listed fields are overwritten; stocks, ID, type and the other statistics keep their
     * values.
     */
    public void copy(BlockSort b)
    {
        if (b != null)
        {
            BlockName = b.getBlockName();
            BlockCode = b.getBlockCode();
            BlockMarket = b.getBlockMarket();
            StockName = b.getStockName();
            StockRise = b.getStockRiseRate();
            index_rise = b.getIndexRise();
            Market = b.getMarketId();
            Code = b.getCode();
            RiseCounts = b.getRiseCount();
            FallCounts = b.getFallCount();
        }
    }
}
