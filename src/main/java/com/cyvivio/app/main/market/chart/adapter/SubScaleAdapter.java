/*
 * Labels the left axis of an indicator sub-chart from a caller-supplied list of strings, read by
 * scale index in forward order. Entries that already carry a magnitude unit are shown unchanged,
 * and the others are formatted to dec decimals. Setters copy the given contents into the adapter's
 * own lists, and getters return new lists, so later changes on either side leave the stored labels
 * alone. A separate leftValue list is handed to the base class through getYLeftScaleValueList.
 */
package com.cyvivio.app.main.market.chart.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.toolkit.NumberUtils;

public class SubScaleAdapter extends Coordinates.CoordinateScaleAdapter<String> {

    /**
     * Holds ten-thousand and hundred-million units in simplified and traditional forms. They are
     * checked together with K, M and B.
     */
    private String[] units;

    private List<String> left;
    private List<String> right;

    /**
     * 副图指标类型
     */
    private String skillType;

    private int dec;

    private List<String> leftValue;

    /**
     * left and right start as empty lists and are never reassigned, so the getters and setters can
     * rely on them being non-null.
     */
    public SubScaleAdapter(Context context, int stockType, int dec) {
        this.dec = dec;
        units = "万,亿,萬,億".split(",");
        left = new ArrayList<>();
        right = new ArrayList<>();
    }

    public SubScaleAdapter(int dec) {
        this(null, -1, dec);
    }

    @Override
    public String getYLeftScaleString(List<String> list, int start, int count, int index, int scaleCount) {
        // An index beyond the list's size gives a blank label.
        if (left != null && left.size() > index) {
            String result = left.get(index);
            // For example, "1.2亿" or "350K" passes through unchanged, while "12.3456" goes to
            // NumberUtils.format.
            if (!TextUtils.isEmpty(result) && (result.contains(units[0]) || result.contains(units[1])
                    || result.contains(units[2]) || result.contains(units[3])
                    || result.contains("K") || result.contains("M") || result.contains("B"))) {
                return result;
            }
            return NumberUtils.format(result, dec, true);
        }
        return "";
    }

    @Override
    public List<String> getYLeftScaleValueList() {
        return leftValue;
    }

    @Override
    public String getYRightScaleString(List<String> list, int start, int count, int index, int scaleCount) {
        return "";
    }

    public List<String> getLeft() {
        ArrayList<String> neworder = new ArrayList<>(left.size());
        neworder.addAll(left);
        return neworder;
    }

    public void setLeft(List<String> left) {
        // A null argument leaves the list empty.
        this.left.clear();
        if (left != null) {
            this.left.addAll(left);
        }
    }

    public void setLeftValue(List<String> left) {
        // Unlike setLeft, a null argument keeps the previous values. leftValue stays null until
        // the first non-null call, so getYLeftScaleValueList can return null.
        if (left != null) {
            if (this.leftValue == null) {
                this.leftValue = new ArrayList<>();
            }
            this.leftValue.clear();
            this.leftValue.addAll(left);
        }
    }

    public List<String> getRight() {
        ArrayList<String> newOrder = new ArrayList<>(right.size());
        newOrder.addAll(right);
        return newOrder;
    }

    public void setRight(List<String> right) {
        this.right.clear();
        if (right != null) {
            this.right.addAll(right);
        }
    }

    @Override
    public String getXBottomScaleString(List<String> list, int start, int count, int index, int scaleCount) {
        return "";
    }

    @Override
    protected int getYLeftScaleColor(List<String> list, int start, int count, int index, int scaleCount) {
        // Returns the same value for every left label, whatever the index.
        return Integer.MAX_VALUE;
    }

    public void setSkillType(String skillType) {
        this.skillType = skillType;
    }

}
