package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

/**
 * Quote fields for a block (sector) list row. Numeric fields start as NaN and counts as 0, so a
 * value never received reads as NaN rather than as a real zero.
 */
public class DZBlockSort extends DZBaseBean
{
    public double WeekRise = Double.NaN;//	去年以来涨幅

    public double TotalQty = Double.NaN;//	总股代码

    public double StockPrice = Double.NaN;//	现价

    public double CircleValue = Double.NaN;//	流通市值

    public double AnnualRise = Double.NaN;//	一年涨幅

    public String BlockCode = "";//	板块代码

    public double MarketValue = Double.NaN;//	总市值

    public double CapticalFlow = Double.NaN;//	资金流

    public double IndexRise = Double.NaN;//	日涨幅

    public double IndexRise10 = Double.NaN;//	10日涨幅

    /**
     * Counts default to 0, not NaN, so 0 here cannot be told apart from "not sent".
     */
    public int BlockMarket = 0;//	板块类型

    public int RiseCount = 0;//	上涨家数

    public int NoChange = 0;//	平盘家数

    public double CircCapital = Double.NaN;//	流通股数

    public double IndexRise5 = Double.NaN;//	5日涨幅

    public String StockName = "";//	名称

    public double IndexRise3 = Double.NaN;//	3日涨幅

    public double TotalAmount = Double.NaN;//	总股本

    public double Change = Double.NaN;//	涨跌

    public int FallCount = 0;//	下跌家数

    public int Market = 0;//	股票类型

    public String Code = "";//	股票代码

    public double PERatio = Double.NaN;//	市盈率（动）

    public double MarketRate = Double.NaN;//	量比

    public String BlockName = "";//	板块名称

    public double IndexRise20 = Double.NaN;//	20日涨幅

    public String BlockID = "";//	板块id

    public double StockRiseRate = Double.NaN;//	涨跌幅

    public String StockName_T = "";//	繁体名称

    public String BlockName_T = "";//	板块名称

    public double MonthRise = Double.NaN;  // 2109月涨幅
    public double AvgRise = Double.NaN;    // 2112行业平均涨跌幅
    public double WeightRise = Double.NaN; // 2113行业加权涨跌
    public double main_buy = Double.NaN;//今日主力净买入
    public double main_sell = Double.NaN;//今日主力净卖出
    /**
     * Per the field note, main_net = main_buy - main_sell; it is stored as received, not computed
     * here.
     */
    public double main_net = Double.NaN;//今日主力净流入 = 主力净买入-主力净卖出

    public int limit_up_state_show = 0;
}
