/*
 * Describes a symbol's trading calendar. The outer bean names the market, symbol and trade_time_id
 * and holds the current and next DZDay. Each DZDay has its daily open and close, a list of trading
 * sections, and separate open/close windows for phases such as pre-market, auction, mid-day and
 * after-market. All times are kept as strings.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

import java.util.ArrayList;

/**
 * 交易时间
 */
public class DZTradeTime extends DZBaseBean {
    public String time;
    public int market_id = -1;
    public int trade_time_id = 0;
    public String sym_code = "";
    public DZDay cur_day;// 当前的日期
    public DZDay next_day;// 下个日期

    public static class DZDay extends DZBaseBean {
        public String day;// 天
        public String open;// 交易每天开始的时间
        public String close;// 交易每天结束的时间
        public ArrayList<DZOpenClose> sections;// 中间每段交易的开盘收盘时间
        public DZOpenClose after_market;// 盘后
        public DZOpenClose auction;//集合竞价
        public DZOpenClose pre_market;//盘前
        public DZOpenClose wait_open;//等待开盘
        public DZOpenClose close_auction;//收阶段
        public DZOpenClose mid_day;//午阶段

        @Override
        public boolean hasData() {
            // Reports data only when at least one trading section is present; the phase windows on
            // their own don't count.
            return sections != null && sections.size() > 0;
        }

        @Override
        public String toString() {
            // Leaves pre_market, wait_open, close_auction and mid_day out of the text.
            return "[" + day + ", " + open + ", " + close + ", [" + sections + "], [" + after_market + "]," + "[" + auction + "]";
        }
    }

    @Override
    public String toString() {
        return "[" + time + ",[" + market_id + "," + sym_code + "," + trade_time_id + "]" + ",,cur_day=" + cur_day + ",next_day=" + next_day + "]";
    }

    /**
     * 一段交易的开盘收盘时间
     */
    public static class DZOpenClose extends DZBaseBean {
        public String open;
        public String close;

        @Override
        public String toString() {
            return "open=" + open + ", close=" + close;
        }
    }
}
