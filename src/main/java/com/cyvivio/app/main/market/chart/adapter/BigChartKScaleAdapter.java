/*
 * Formats the axis labels of a candlestick chart. Left values come from a list set through
 * setYScaleList, or, when none is set, ChartUtils.getYLeftValues computes them from the visible
 * candles. Only even indices and the middle index get text, and the right axis is always blank.
 * Bottom labels appear only at the first, middle and last scale positions. Each candle time is
 * shifted by the market's time-zone offset and formatted with a pattern chosen by klineType. Any
 * exception while building an x label is logged and gives an empty string.
 */
package com.cyvivio.app.main.market.chart.adapter;

import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.common.BUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * k线坐标轴适配器
 */
public class BigChartKScaleAdapter extends Coordinates.CoordinateScaleAdapter<CandleLine.CandleLineBean> {

    /**k线类型*/
    private int klineType = 10;
    /**股票类型*/
    private int stockType;
    /**
     * Chooses the time-zone offset that is added to candle times for x labels.
     */
    private int marketId;
    private int dec;

    /**
     * When non-null, it replaces the computed values and is read directly by scale index, so it
     * needs an entry for each requested index.
     */
    private List<String> yScaleList;

    public BigChartKScaleAdapter(int stockType, int marketId, int dec) {
        this.stockType = stockType;
        this.marketId = marketId;
        this.dec = dec;
    }

    @Override
    public String getYRightScaleString(List<CandleLine.CandleLineBean> list, int start, int count, int index, int scaleCount) {
        return "";
    }

    @Override
    public String getYLeftScaleString(List<CandleLine.CandleLineBean> list, int start, int count, int index, int scaleCount) {

        // With scaleCount 5, indices 0, 2 and 4 pass, and 2 is also the middle. With scaleCount 4,
        // indices 0 and 2 pass.
        if (index % 2 == 0 || index == scaleCount /2) {

            List<String> data = null;
            if(yScaleList == null) {
                data = ChartUtils.getYLeftValues(list, start, count, scaleCount, dec);
            }else {
                data = yScaleList;
            }
            if(!data.isEmpty()) {
                return NumberUtils.format(data.get(index), dec, true);
            }
        }
        return "";
    }

    @Override
    public void setYScaleList(List<String> yScaleList) {
        this.yScaleList = yScaleList;
    }

    @Override
    public String getXBottomScaleString(List<CandleLine.CandleLineBean> list, int start, int count, int index, int scaleCount) {

        try {
            // The getTimeZone result is taken as hours and converted to milliseconds, then added
            // to each candle's epoch time.
            long zone = MarketUtils.getTimeZone(BUtils.getApp(), marketId) * 60L * 60L * 1000L;
            List<Long> timeList = new ArrayList<>();
            for (CandleLine.CandleLineBean bean : list) {
                timeList.add(bean.getTimeMills() + zone);
            }

            int timeListSize = timeList.size();

            // end is the index of the last visible candle.
            int end = start + count - 1;

            SimpleDateFormat format = new SimpleDateFormat(getPattern(), Locale.CHINA);

            if (index == 0 && timeListSize > start) {
                Date date = new Date(timeList.get(start));
                return format.format(date);
            }

            int scale = scaleCount - 1;
            if (index == scale) {
                // When the window runs past the data, the last available candle is used instead.
                int position = end + 1 >= timeListSize ? timeListSize - 1 : end;
                Date date = new Date(timeList.get(position));
                return format.format(date);
            }

            // The step is count / scale when the window is full, or the remaining data length /
            // scale otherwise, using integer division. For example, start 10, count 60 and
            // scaleCount 3 give 10 + 30 * 1 = 40, which becomes 41 after the increment. A zero
            // step leaves the position at start, and that label stays blank.
            if (index == scaleCount / 2) {
                int position = 0;
                end += 1;
                if (end < timeListSize) {
                    position = start + count / scale * index;
                } else {
                    position = start + (timeListSize - start) / scale * index;
                }
                if (position == start) {
                    return "";
                }
                position++;
                Date date = new Date(timeList.get(position));
                return format.format(date);
            }
        } catch (Exception e) {
            LogUtils.DEBUG.e("KScaleAdapter", "getXBottomScaleString()>>" + e.toString());
        }
        return "";
    }

    /**
     * klineType values 1 to 6 show month, day, hour and minute. Any other value, including the
     * default 10, shows year/month/day.
     */
    public String getPattern() {
        switch (klineType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return "MM-dd HH:mm";
        }

        return "yyyy/MM/dd";
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public void setKlineType(int klineType) {
        this.klineType = klineType;
    }
}
