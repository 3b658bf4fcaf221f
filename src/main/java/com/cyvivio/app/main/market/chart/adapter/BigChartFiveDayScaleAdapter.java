/*
 * Supplies the axis labels for a five-day chart from three lists that the caller sets beforehand:
 * left-axis price strings, right-axis percentage strings and bottom-axis timestamps. The chart
 * layer asks for one label per scale index. The y-axis methods read their lists in reverse, and
 * the x-axis method maps the index onto the visible window. A list that is missing or too short
 * gives an empty label.
 */
package com.cyvivio.app.main.market.chart.adapter;

import java.util.Date;
import java.util.List;

import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.NumberUtils;

public class BigChartFiveDayScaleAdapter extends Coordinates.CoordinateScaleAdapter {

    private List<String> left = null;
    private List<String> right = null;
    private List<Long> timeMills = null;

    private int dec;

    public BigChartFiveDayScaleAdapter(int dec) {
        this.dec = dec;
    }

    @Override
    public String getYLeftScaleString(List list, int start, int count, int index, int scaleCount) {
        try {
            // Index 0 is the top label, so it reads the last element. A null list or an
            // out-of-range position throws, is caught, and gives an empty label.
            int position = left.size() - 1 - index;
            return NumberUtils.format(left.get(position), dec, true);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getYRightScaleString(List list, int start, int count, int index, int scaleCount) {
        try {
            int position = right.size() - 1 - index;
            // Same reversed read as the left axis, with a percent sign appended after formatting
            // to dec places.
            return NumberUtils.format(right.get(position), dec, true) + "%";
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getXBottomScaleString(List list, int start, int count, int index, int scaleCount) {
        // Spreads the labels evenly over the visible points, multiplying before dividing. For
        // example, start 0, count 400, scaleCount 5 and index 2 give 0 + 800 / 4 = 200.
        int position = start + index * count / (scaleCount - 1);
        if (timeMills != null && timeMills.size() > position) {
            return DateTimeUtils.formatMD.format(new Date(timeMills.get(position)));
        }
        return "";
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

    public List<Long> getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(List<Long> timeMills) {
        this.timeMills = timeMills;
    }
}
