/*
 * Labels the left axis of an intraday volume histogram from one maximum-volume string set by
 * setMaxVolume. The top shows the maximum, the bottom shows "0" and the middle shows half the
 * maximum, each formatted by BUtils.formatVolume with dec. All other indices, and the right and
 * bottom axes, stay blank.
 */
package com.cyvivio.app.main.market.chart.adapter;

import com.cyvivio.common.BUtils;

import java.util.List;

import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.quote.chart.layer.Histogram;
import net.valvarex.toolkit.NumberUtils;

public class OneDayVolumeScaleAdapter extends Coordinates.CoordinateScaleAdapter<Histogram.HistogramBean> {

    private final int dec;
    /**
     * Kept as a string and converted to a double only for the midpoint.
     */
    private String maxVolume;

    public OneDayVolumeScaleAdapter(int dec) {
        this.dec = dec;
    }

    @Override
    public String getYLeftScaleString(List<Histogram.HistogramBean> list, int start, int count, int index, int scaleCount) {
        try {
            if (index == 0) {
                return getMaxVolume();
            }
            if (index == scaleCount - 1) {
                return "0";
            }
            if (index == (scaleCount / 2)) {
                // For example, maxVolume "1000" gives 500.0, which is passed on as the string
                // "500.0". An exception here is printed and gives a blank label.
                double volume = NumberUtils.toDouble(maxVolume) / 2;
                return BUtils.formatVolume(dec, "" + volume);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String getMaxVolume() {
        return BUtils.formatVolume(dec, maxVolume);
    }

    @Override
    public String getYRightScaleString(List<Histogram.HistogramBean> list, int start, int count, int index, int scaleCount) {
        return "";
    }

    public void setMaxVolume(String maxVolume) {
        this.maxVolume = maxVolume;
    }

    @Override
    public String getXBottomScaleString(List<Histogram.HistogramBean> list, int start, int count, int index, int scaleCount) {
        return "";
    }

    @Override
    protected int getYLeftScaleColor(List<Histogram.HistogramBean> list, int start, int count, int index, int scaleCount) {
        // Returns the same value for every left label, whatever the index.
        return Integer.MAX_VALUE;
    }
}
