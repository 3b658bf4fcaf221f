/*
 * Holds the option chain of one stock for one expiry: call and put series as snapshot lists, with
 * a reference price and the row where the current price falls.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZOptionGroupSymbolQuery extends DZBaseBean
{
    /**
     * Adds no fields; it gives chain rows their own type while keeping every snapshot field.
     */
    public static class DZOptionGroupSymbolEx extends DZQuoteSnapshots
    {
    }

    public String code;//: "5605",
    public String optionCode;//: "2021-08-30"
    public String expire_date;
    public int market;
    public String zg_price;// 寄盘价
    /**
     * Index into the call and put lists, which are expected to line up row by row.
     */
    public int keep_line; // 当前价格所在的行数

    public List<DZOptionGroupSymbolEx> call; // 认购系列
    public List<DZOptionGroupSymbolEx> put;  // 认沽系列

    @Override
    public boolean hasData()
    {
        return call != null && call.size() > 0
                || put != null && put.size() > 0;
    }

    @Override
    public String toString()
    {
        return "[" + zg_price + "," + keep_line + ", call=" + call + ", put=" + put + "]";
    }

}
