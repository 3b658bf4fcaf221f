/*
 * Holds one stock's ranking figures, using -1 and empty strings as unset defaults; checkSymbols
 * reports whether the float-share history value has been set.
 */
package com.cyvivio.common.database.entity;

import dz.app.quote.DZBaseBean;

public class IndexStockSortEntity extends DZBaseBean {

    // 市场 id
    public int market_id = -1;

    // 股票代码
    public String code = "";

    // 股票名称
    public String name = "";

    // 净利润同比
    public float net_profit_yoy = -1f;

    // 总收入同比
    public float tot_income_yoy = -1f;

    // 流通股本
    public Object history_float_share = null;

    // 流通市值
    public double circ_market_value = 0f;

    public boolean checkSymbols() {
        return history_float_share != null;
    }
}
