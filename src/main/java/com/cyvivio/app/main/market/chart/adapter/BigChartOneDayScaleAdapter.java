/*
 * Produces the axis labels for an intraday chart. The left y labels come from a caller-set list
 * read in reverse, at every other index plus the middle one. The right axis shows only its two end
 * percentages. X labels are clock times: the ends are the session open and close, taken from the
 * trade-time entry for tradeTimeId when one exists and from the market info otherwise. Each time
 * is a minute offset added to the current trade day's date and the market time-zone offset. Other
 * x indices go to getOtherIndexTime, which a subclass can override.
 */
package com.cyvivio.app.main.market.chart.adapter;

import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;
import com.cyvivio.common.BUtils;

import java.util.List;

import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.NumberUtils;

public class BigChartOneDayScaleAdapter extends Coordinates.CoordinateScaleAdapter<String> {

    private List<String> left = null;
    private List<String> right = null;

    private int marketId;

    /**股票类型*/
    private int stockType;
    private int tradeTimeId;

    private int dec;


    public BigChartOneDayScaleAdapter(int marketId, int tradeTimeId, int dec) {
        this.marketId = marketId;
        this.tradeTimeId = tradeTimeId;
        this.dec = dec;
        // stockType is derived from the market here and can later be replaced through
        // setStockType.
        this.stockType = Stocks.getStockType(marketId);
    }

    @Override
    public String getYLeftScaleString(List<String> list, int start, int count, int index, int scaleCount) {

        // The size check guards the reversed read. For example, with size 5, index 0 reads element
        // 4.
        if ((index % 2 == 0 || index == scaleCount / 2) && left != null && left.size() > index) {

            return NumberUtils.format(left.get(left.size() - 1 - index), dec, true);
        }
        return "";
    }

    @Override
    public String getYRightScaleString(List<String> list, int start, int count, int index, int scaleCount) {
        if (right == null) {
            return "";
        }
        if (right.size() > index) {
            // The top label uses the last right entry and the bottom label uses the first,
            // matching the reversed order of the left axis.
            if (index == 0) {
                return NumberUtils.format(right.get(right.size() - 1), dec, true) + "%";
            } else if (index == (scaleCount - 1)) {
                return NumberUtils.format(right.get(0), dec, true) + "%";
            }
        }
        return "";
    }

    @Override
    public String getXBottomScaleString(List<String> list, int start, int count, int index, int scaleCount) {
        if (index == 0) {
            return getTime(true);
        } else if (index == (scaleCount - 1)) {
            return getTime(false);
        } else if (index == scaleCount / 2) {

            MarketInfo info = MarketUtils.get(BUtils.getApp(), marketId);
            if (info != null) {
                // The middle time is lastClose / 2 + 90 minutes. For example, lastClose 390 gives
                // 195 + 90 = 285 minutes past the start of the trade day, before the zone shift.
                return getTime(info.getLastClose() / 2 + 90, info.getCurrentTradeDay(), info.timeZone);
            }
            return "";
        }
        return getOtherIndexTime(index);
    }

    protected String getTime(boolean open) {

        MarketInfo info = MarketUtils.get(BUtils.getApp(), marketId);

        SymbolOCTime symbolOCTime = MarketUtils.getTradeTime(BUtils.getApp(), tradeTimeId);

        if (info != null) {

            if (symbolOCTime != null) {
                // A trade-time entry for tradeTimeId takes precedence over the market's own open
                // and close minutes.
                return getTime(open ? symbolOCTime.getFirstOpen() : symbolOCTime.getLastClose(), info.getCurrentTradeDay(), info.timeZone);
            }
            return getTime(open ? info.getFirstOpen() : info.getLastClose(), info.getCurrentTradeDay(), info.timeZone);
        }
        // Fixed fallback label used when no market info is found.
        return "9:30";
    }

    /**
     * time is minutes from the start of tradeDay and timeZone is hours. Both are converted to
     * milliseconds and added before formatting as HH:mm.
     */
    private String getTime(int time, String tradeDay, int timeZone) {

        long days = DateTimeUtils.getDate(tradeDay);
        return DateTimeUtils.convertToDate(days + time * 60L * 1000L + timeZone * 60L * 60L * 1000L, "HH:mm");
    }


    public List<String> getLeft() {
        return left;
    }

    public void setLeft(List<String> left) {
        this.left = left;
    }

    public List<String> getRight() {
        return right;
    }

    public void setRight(List<String> right) {
        this.right = right;
    }


    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    /**
     * Hook for x labels at indices other than the first, middle and last. It is blank here.
     */
    protected String getOtherIndexTime(int index) {
        return "";
    }

    @Override
    protected int getYLeftScaleColor(List<String> list, int start, int count, int index, int scaleCount) {
        // Returns the same value for every left label, whatever the index.
        return Integer.MAX_VALUE;
    }
}
