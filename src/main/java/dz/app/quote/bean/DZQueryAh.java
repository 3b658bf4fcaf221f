/*
 * Holds A-share and Hong Kong snapshots for a queried stock, plus AH premium entries and a CNY to
 * HKD rate.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

import java.util.List;

/**
 * ah和查询ah对应股票也用
 */
public class DZQueryAh extends DZBaseBean
{

    public static class DZAh extends DZBaseBean
    {
        public double ha_premium_rate;

    }

    public int exchangeMarket;
    public String exchangeCode;

    public int totalCount;

    public List<DZQuoteSnapshots> dataListA;
    public List<DZQuoteSnapshots> dataListHK;
    public List<DZAh> dataListAH; // 查询ah

    /**
     * Starts as NaN, so a rate never filled in stays distinct from a real zero.
     */
    public double cny_to_hkd = Double.NaN;

    @Override
    public String toString()
    {
        return "[" + exchangeMarket + ", " + exchangeCode + "," + totalCount + ", a=" + dataListA + ", hk=" + dataListHK + ", ah=" + dataListAH + "]";
    }

}
