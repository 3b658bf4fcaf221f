/*
 * Counts of rising, falling and unchanged stocks for one market and block; toString prints them in
 * that order after the two ids.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

/**
 * 上涨下跌数
 */
public class DZUpDown extends DZBaseBean {
    // 市场
    public int market_id;

    // 板块
    public int block_id;

    // 上涨数
    public int up;

    // 下跌数
    public int down;

    // 无变化数
    public int no_change;

    @Override
    public String toString() {
        return "[" + market_id + "," + block_id + "," + up + "," + down + "," + no_change + "]";
    }
}
