/*
 * Caches one stock's trend for one trade day. The entity is created with the day, then
 * copyTrendDataSet adds the trend, market id, code and previous close. Because copyTrendDataSet
 * returns the same instance, creating and filling can be chained, as in new
 * TrendStockChartEntity(day).copyTrendDataSet(set, marketId, code, close).
 */
package com.cyvivio.common.database.entity;

import com.cyvivio.app.main.market.quotation.entity.TrendDataSet;

/**
 * Cached one-day trend of a stock (table trendStockCharts), keyed by trade day.
 */
public class TrendStockChartEntity {

    /** 交易日（主键） */
    private String date;
    /**
     * Kept by reference, so later changes to the passed set show up here.
     */
    private TrendDataSet trendDataSet;
    private int marketId;
    private String code;
    /** 昨收 */
    private String yesterdayClose;

    public TrendStockChartEntity(String date) {
        this.date = date;
    }

    /**
     * Fills the entity from a fetched trend.
     *
     * @return this entity
     */
    public TrendStockChartEntity copyTrendDataSet(TrendDataSet trendDataSet, int marketId, String code,
                                                  String yesterdayClose) {
        // The date is not touched, so the row stays keyed by the day given to the constructor.
        this.trendDataSet = trendDataSet;
        this.marketId = marketId;
        this.code = code;
        this.yesterdayClose = yesterdayClose;
        return this;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public TrendDataSet getTrendDataSet() {
        return trendDataSet;
    }

    public void setTrendDataSet(TrendDataSet trendDataSet) {
        this.trendDataSet = trendDataSet;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getYesterdayClose() {
        return yesterdayClose;
    }

    public void setYesterdayClose(String yesterdayClose) {
        this.yesterdayClose = yesterdayClose;
    }
}
