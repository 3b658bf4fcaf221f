package net.valvarex.quote.chart.view;

import java.util.List;
import java.util.Map;

/**
 * Supplies price, average and scale data for TrendChartViewItem. Prices are strings; scale lists
 * are read from the returned map by key, for example "leftscale".
 */
public interface TrendDataProvider {
    /**
     * 解析当天的价格数据
     */
    List<String> parseTimeSharingPrice();

    /**
     * 获取当天的均线数据
     */
    List<String> parseTimeSharingAverage();

    /**
     * 获取左右刻度规则
     *
     * @param yLeftNumber   左边刻度个数
     * @param yRightNumber  右边
     */
    Map<String, List<String>> getTimeSharingScale(int yLeftNumber, int yRightNumber);

    /**
     * 获取本交易日的最大价格
     */
    double getMaxPrice();

    /**
     * 获取本交易日的最小价格
     */
    double getMinPrice();
}
