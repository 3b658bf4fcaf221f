/*
 * Holds one stock's candlestick series: each item carries time, trading day, open, high, low,
 * close, volume, amount, average, futures open interest, turnover rate and circulating shares.
 * hasData is true only when the list is non-null and non-empty.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZQuoteKline extends DZBaseBean
{
    public int market_id;
    public String code; // 代码

    public static class DZQuoteKlineItem extends DZBaseBean
    {

        public String time; //时间 时时间轴 YYYYMMDDHHMMSS 其它周期字符串
        public String trade_day; //具体交易日期 YYYYMMDD
        public double open; // 开盘价
        public double high; // 最高价
        public double low; // 最低价
        public double close; // 收盘价
        public double volume; // 成交量
        public double amount; // 成交额
        public double avg; // 均价
        public double hold ; // 唯一-持仓(针对期货) 可无
        public double trade_rate;  // 换手率 (3 周期， K线)
        public double circ_capital; // 流通股本

        @Override
        public String toString()
        {
            // Only time, open, high, close, volume and amount are printed; low, avg and the rest
            // are left out of logs.
            return "[" + time + "," + open + "," + high + "," + close + "," + volume + "," + amount + "]";
        }
    }

    public List<DZQuoteKlineItem> dataList;

    @Override
    public boolean hasData()
    {
        return dataList != null && !dataList.isEmpty();
    }

    @Override
    public String toString()
    {
        return "[" + market_id + ", " + code + ", dataList=" + dataList+ "]";
    }



}
