/*
 * Holds per-price deal statistics for one stock, each item giving a price with its total, buy and
 * sell volume.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZDealStats extends DZBaseBean
{
    public static class DZDealStatsItem extends DZBaseBean
    {
        public double price;
        public long all_vol;
        public long buy_vol;
        public long sell_vol;

        @Override
        public String toString()
        {
            return "[" + price + "," + all_vol + "," + buy_vol + "," + sell_vol + "]";
        }
    }

    @Override
    public boolean hasData()
    {
        // Only deal_count is checked, so a result with market_id and code set but no items reports
        // no data.
        return deal_count != null && deal_count.size() > 0;
    }

    public int market_id;
    public String code;
    public List<DZDealStatsItem> deal_count;

    @Override
    public String toString()
    {
        return "[" + market_id + "," + code + ", deal_count=" + deal_count + "]";
    }



}
