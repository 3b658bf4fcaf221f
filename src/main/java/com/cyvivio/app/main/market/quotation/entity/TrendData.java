/*
 * Represents one point of an intraday trend line: price, average, volume and amount as strings,
 * and a time given as a minute offset within tradeDay. equals and compareTo both turn tradeDay
 * plus that offset into an absolute time through DateTimeUtils.getTime, so points are matched and
 * sorted by moment, not by price, while hashCode uses only the offset.
 */
package com.cyvivio.app.main.market.quotation.entity;

import net.valvarex.toolkit.DateTimeUtils;

public class TrendData implements Comparable<TrendData>{
    private Long timeMills = 0L;//分时时间（分钟）
    private String nowPrice = "";//最新价格
    private String averagePrice = "";//平均价
    private String turnover = "";//成交量
    private String isAddFive = "Y";//数据是否需要增加5分钟
    private String amount = "";//成交总额
    private String tradeDay;
    //这里存储真实的服务器时间
    private Long serverTimeMills  =0L;


    /**
     * 临时构造函数
     * @param timeMills
     * @param nowPrice
     * @param averagePrice
     * @param amount
     */
    private TrendData(long timeMills, String nowPrice, String averagePrice, String amount, String volume, String tradeDay) {
        this.timeMills = timeMills;
        this.nowPrice = nowPrice;
        this.averagePrice = averagePrice;
        this.amount = amount;
        this.turnover = volume;
        this.tradeDay = tradeDay;
        // Turns tradeDay with the yyyy-MM-dd pattern into the Long that the minute offset is added
        // to.
        Long freTimeMlls = DateTimeUtils.getTime(tradeDay,"yyyy-MM-dd");
        // timeMills counts minutes, so it is scaled by 60*1000; e.g. 570 adds 34,200,000 ms, which
        // lands on 09:30:00 of that day.
        long realTimeMlls = freTimeMlls+timeMills*60*1000;
        // Formatting and re-parsing with a seconds-only pattern keeps serverTimeMills at whole
        // seconds.
        String ms = DateTimeUtils.getTime(realTimeMlls,"yyyy-MM-dd HH:mm:ss");
        setServerTimeMills(DateTimeUtils.getTime(ms,"yyyy-MM-dd HH:mm:ss"));
    }

    public TrendData(){

    }

    public TrendData(TrendData trendData){
        // A null source leaves every field at its default, e.g. timeMills 0 and isAddFive "Y".
        if(trendData != null){
            this.timeMills = trendData.timeMills;
            this.nowPrice = trendData.nowPrice;
            this.averagePrice = trendData.averagePrice;

            // The copy keeps time, prices, tradeDay and serverTimeMills but sets volume here and
            // amount below to "0", so it starts as a point with no traded quantity.
            this.turnover = "0";

            this.isAddFive = trendData.isAddFive;

            this.amount = "0";

            this.tradeDay = trendData.tradeDay;

            this.serverTimeMills = trendData.serverTimeMills;
        }
    }

    public TrendData(long timeMills, String nowPrice,  String tradeDay) {
        // Passes nowPrice as both current and average price and "0" as amount and volume; the
        // private constructor takes amount before volume.
        this(timeMills, nowPrice, nowPrice, "0", "0", tradeDay);
    }
    public Long getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(Long timeMills) {
        this.timeMills = timeMills;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getIsAddFive() {
        return isAddFive;
    }

    public void setIsAddFive(String isAddFive) {
        this.isAddFive = isAddFive;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTradeDay() {
        return tradeDay;
    }

    public void setTradeDay(String tradeDay) {
        this.tradeDay = tradeDay;
    }

    public Long getServerTimeMills() {
        return serverTimeMills;
    }

    public void setServerTimeMills(Long serverTimeMills) {
        this.serverTimeMills = serverTimeMills;
    }

    /**
     * 比较同一天的是否相等
     * @param o
     * @return
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TrendData trendData = (TrendData) o;
        // Only the absolute time counts; prices, volumes and serverTimeMills are ignored, so two
        // points with the same tradeDay and offset are equal.
        long firstTime=DateTimeUtils.getTime(this.tradeDay,timeMills.longValue());
        long secondTime = DateTimeUtils.getTime(trendData.getTradeDay(), trendData.getTimeMills().longValue());
        return firstTime == secondTime;
    }

    @Override
    public int hashCode() {
        // Hashes timeMills alone, giving 0 when it is null.
        return timeMills != null ? timeMills.hashCode() : 0;
    }

    /**
     * 比较大小
     * @param o
     * @return
     */
    @Override
    public int compareTo(TrendData o) {
        long firstTime=DateTimeUtils.getTime(this.tradeDay,timeMills.longValue());
        long secondTime =DateTimeUtils.getTime(o.getTradeDay(), o.getTimeMills().longValue());
         // Orders ascending by absolute time: a negative result means this point is earlier.
         return (int)(firstTime-secondTime);
    }

    @Override
    public String toString() {
        return "毫秒:"+timeMills+" 现价:"+nowPrice;
    }
}
