/*
 * Holds one symbol's intraday (分时) series. The outer bean carries the previous close, settle and
 * refer prices and a list of per-day items. Each DZQuoteTrendDayItem carries its own day, its own
 * previous close and the points for that day, and each point reuses the kline item type. Both
 * levels report hasData only when their list is non-null and non-empty.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

import java.util.List;

/**
 * 分时数据
 */
public class DZQuoteTrend extends DZBaseBean {
    public int market_id;
    public String code;
    public double prev_close;
    public double prev_settle;
    public double prev_refer_price;
    public String range;
    public String time;
    public List<DZQuoteTrendDayItem> dataList;

    @Override
    public boolean hasData() {
        return dataList != null && dataList.size() > 0;
    }

    @Override
    public String toString() {
        return "[" + market_id + ", " + code
                + ", " + prev_close + ", " + prev_settle + ", " + prev_refer_price +
                ", dataList=" + dataList + "]";
    }

    /**
     * 按日分割的分时数据
     */
    public static class DZQuoteTrendDayItem extends DZBaseBean {
        public long day; // 截止日
        /**
         * NaN, not 0, is the default, so a day whose previous close was never assigned reads as no
         * value rather than a zero price.
         */
        public double prev_close = Double.NaN;// 昨收
        public List<DZQuoteTrendItem> dataList;

        @Override
        public boolean hasData() {
            return dataList != null && dataList.size() > 0;
        }

        @Override
        public String toString() {
            return "[" + day + ", " + prev_close + ", dataList=" + dataList + "]";
        }
    }

    /**
     * 某分时元素
     */
    public static class DZQuoteTrendItem extends DZQuoteKline.DZQuoteKlineItem {

    }

}
