package com.cyvivio.app.main.market.quotation.entity;

/**
 * 带买卖点信号信息的标的(策略选股列表)：入选时间、优选标记、入选后最大涨幅。
 */
public class BSSymbol extends Symbol {

    /** 入选时间，秒 */
    public long selectedTime;

    /** 同一天内的排序依据(优选) */
    public double optimized;

    /** 入选后最大涨幅 */
    public double maxRate;
}
