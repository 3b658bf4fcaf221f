/*
 * Holds chart points as a set, by default an insertion-ordered LinkedHashSet, so a point added
 * twice is kept once; the previous close is kept as text.
 */
package com.cyvivio.app.main.market.chart.entity;

import java.util.AbstractSet;
import java.util.LinkedHashSet;

/**
 * 分时图数据：按时间顺序去重的点集 + 昨收(字符串)。
 */
public class StockChartBean<T> {

    private AbstractSet<T> dataSet = new LinkedHashSet<>();

    private String yesterdayClose;

    public AbstractSet<T> getDataSet() {
        return dataSet;
    }

    public void setDataSet(AbstractSet<T> dataSet) {
        // Null becomes a new empty set, so getDataSet never returns null.
        this.dataSet = dataSet != null ? dataSet : new LinkedHashSet<>();
    }

    public String getYesterdayClose() {
        return yesterdayClose;
    }

    public void setYesterdayClose(String yesterdayClose) {
        this.yesterdayClose = yesterdayClose;
    }
}
