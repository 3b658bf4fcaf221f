/*
 * Holds one stock's buy and sell totals, filled from a JSON object by read and printed by
 * toString. read never sets marketId or code.
 */
package com.cyvivio.common.database.entity;

import net.valvarex.toolkit.DateTimeUtils;

import org.json.JSONObject;

/**
 * 龙虎榜统计数据
 */
public class LHBFundsEntity {

    // 市场ID
    public int marketId = -1;

    // 股票代码
    public String code = "";

    // N日上榜
    public int days = 0;

    // 机构买
    public double orgBuy = Double.NaN;

    // 机构卖
    public double orgSell = Double.NaN;

    // 买席机构数
    public int orgBuyCount = 0;

    // 卖席机构数
    public int orgSellCount = 0;

    // 日期时间（相对于1970-01-01 00:00:00的秒数）
    public long time = 0;

    // 席位买
    public double xwBuyAmount = Double.NaN;

    // 席位卖
    public double xwSellAmount = Double.NaN;

    // 游资买
    public double yzBuyAmount = Double.NaN;

    // 游资卖
    public double yzSellAmount = Double.NaN;

    // time 所在日零点减 1 秒，单位秒
    public long utcTime = 0;

    /**
     * A null json leaves every field as it was. A missing key gives NaN for the amounts and 0 for
     * days and time. OrgSellCount is read as a double and truncated, so 3.7 becomes 3.
     */
    public void read(JSONObject json) {
        if( json!=null ) {
            days = json.optInt("Days");
            orgBuy = json.optDouble("OrgBuy");
            orgSell = json.optDouble("OrgSell");
            orgBuyCount = json.optInt("OrgBuyCount", 0);
            orgSellCount = (int) json.optDouble("OrgSellCount", 0);

            time = json.optLong("Time");
            // time is in seconds, so it is multiplied by 1000 before being passed to getZeroTime,
            // and the result is divided back to seconds before 1 is subtracted.
            utcTime = DateTimeUtils.getZeroTime(time * 1000)/1000-1;

            xwBuyAmount = json.optDouble("XwBuyAmt");
            xwSellAmount = json.optDouble("XwSellAmt");
            yzBuyAmount = json.optDouble("YzBuyAmt");
            yzSellAmount = json.optDouble("YzSellAmt");
        }
    }

    /**
     * utcTime is left out of this output.
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("[");

        buffer.append("市场：").append(marketId);
        buffer.append(", 代码：").append(code);
        buffer.append(", N日上榜：").append(days);
        buffer.append(", 时间：").append(time);
        buffer.append(", 机构买：").append(orgBuy);
        buffer.append(", 机构卖：").append(orgSell);
        buffer.append(", 买席机构数：").append(orgBuyCount);
        buffer.append(", 卖席机构数：").append(orgSellCount);
        buffer.append(", 席位买：").append(xwBuyAmount);
        buffer.append(", 席位卖：").append(xwSellAmount);
        buffer.append(", 游资买：").append(yzBuyAmount);
        buffer.append(", 游资卖：").append(yzSellAmount);

        buffer.append("]");

        return buffer.toString();
    }
}
