/*
 * Adds public fields for index quote data to DZQuoteSnapshots: stock-connect flags, the main
 * futures contract, new-listing, limit-up, block, main-capital flow, margin and tag data. An unset
 * field keeps its default of false, -1, NaN, 0L, an empty string or null, so readers must test for
 * that marker rather than for zero.
 */
package net.valvarex.quote.sdk.extra;

import dz.app.quote.bean.DZQuoteSnapshots;

/**
 * 指数行情的扩展实体对象,在 DZQuoteSnapshots 的基础上补充额外字段
 */

public class DZIndexSnapshots extends DZQuoteSnapshots {

    public DZIndexSnapshots(){

    }
    public boolean hk_stock_connect=false;              //是否支持港股通
    public boolean sz_hk_connect=false;
    public boolean sh_hk_connect=false;

    public int main_futures_eid=-1;                 //主力期货的交易所ID
    public int main_futures_market=-1;
    public String main_futures_code ="";            //期货代码
    public double option_total_volume= Double.NaN;   //期权总量

    public double first_day_price_rise_rate= Double.NaN;     //新股首日的价格涨幅
    public long lists_date=0L;                 //上市日期

    public int lim_up_state_show            = -1;      //是否 展示涨停 打开次数
    public int lim_up_shape                 = -1;      //涨停形态
    /**
     * lim_up_cause and block_names start as null, while main_futures_code starts as an empty
     * string, so these two need a null check.
     */
    public String lim_up_cause = null;                 //涨停原因

    public String block_names=null;                              //板块名字

    public double main_net_amount= Double.NaN;                //主力净额
    public double main_buy_amount=Double.NaN;                //主力买入
    public double main_sell_amount=Double.NaN;               //主力卖出

    public boolean is_credit=false;                      //是否支持 两融

    public int cm_tag=-1;                           //机构 入驻相关信息
    public double lim_up_ob_amount=Double.NaN;             //涨停封单额
}
