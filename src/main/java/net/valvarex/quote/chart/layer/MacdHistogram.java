/*
 * Draws MACD bars over a scrolling window of a data list. calculateData sets YMax and YMin from
 * the bars in view, draw places each bar between them with toY, and the move methods shift
 * drawPointIndex, the first bar shown. draw only reads the range, so calculateData must run again
 * after the window or the data changes.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 绘制MACD柱状线的类：每根柱从零轴画到MACD值，零轴以上用上涨色，以下用下跌色
 */
public class MacdHistogram extends BaseViewContainer {

    private final Paint fillPaint = new Paint();

    private boolean isFill = true;

    /**
     * setDataList copies entries in, so later changes to the caller's list do not reach the chart;
     * getDataList hands out this live list.
     */
    private final List<MacdBean> dataList = new CopyOnWriteArrayList<>();

    private int upColor = Color.parseColor("#ff322e");
    private int evenColor = Color.parseColor("#656565");
    private int downColor = Color.parseColor("#2eff2e");

    /**
     * 上一次按下或移动时的触点坐标
     */
    private final PointF moveDownF = new PointF();

    public MacdHistogram() {
        fillPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!isShow) {
            return;
        }
        float pointWidth;
        // An exception from checkParameter or the width calculation skips the whole frame after
        // printing its trace.
        try {
            checkParameter();
            pointWidth = getNewCoordinateWidth() / showPointNums;
            fillPaint.setStrokeWidth(getStrokeWidthScale(pointWidth));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        fillPaint.setStyle(isFill ? Style.FILL : Style.STROKE);
        float zeroY = toY(0f);
        // The bar takes the middle of its slot, like the K-line bodies: a 7th of the slot is left
        // free on each side.
        float space = pointWidth / 7.0f;
        for (int i = 0; i < showPointNums; i++) {
            int pointIndex = i + drawPointIndex;
            // Stops at the end of the data, so a short list leaves the right of the window empty.
            if (pointIndex >= dataList.size()) {
                break;
            }
            float macd = dataList.get(pointIndex).getMacd();
            // A NaN leaves its slot blank while later bars keep their slots.
            if (Float.isNaN(macd)) {
                continue;
            }
            if (macd > 0) {
                fillPaint.setColor(upColor);
            } else if (macd < 0) {
                fillPaint.setColor(downColor);
            } else {
                fillPaint.setColor(evenColor);
            }
            // Example: pointWidth 70 gives space 10, so bar 0 spans 10 to 60 and bar 1 spans 80 to
            // 130, both shifted by paddingStart.
            float left = i * pointWidth + space + paddingStart;
            float right = (i + 1) * pointWidth - space + paddingStart;
            float valueY = toY(macd);
            // min and max order the edges, so positive bars grow up from zeroY and negative ones
            // grow down.
            canvas.drawRect(left, Math.min(zeroY, valueY), right, Math.max(zeroY, valueY), fillPaint);
        }
        notifyCoordinateChange(canvas, drawPointIndex, showPointNums);
    }

    /**
     * Maps a value to the canvas, YMax at the top and YMin at the bottom.
     */
    private float toY(float value) {
        // Example: YMax 2, YMin -2 and a height of 100 map 1 to 25 and 0 to 50.
        return (1 - (value - YMin) / (YMax - YMin)) * getRealCoordinateHeight();
    }

    @Override
    public void move(MotionEvent ev) {
        if (!isZooming) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moveDownF.set(ev.getX(), ev.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The distance is measured from the last event, positive when the finger moves
                    // left, and the stored point is then updated so each move counts once.
                    moving(moveDownF.x - ev.getX());
                    moveDownF.set(ev.getX(), ev.getY());
                    break;
            }
        }
    }

    @Override
    public void move(float distanceX, int indexOffset) {
        if (distanceX > 0) {
            drawPointIndex += indexOffset;
        } else if (distanceX < 0 && drawPointIndex > 0) {
            drawPointIndex -= indexOffset;
        }
        // Example: 100 bars, 40 slots and a right margin of 5 cap the start at 65, so the last
        // window shows bars 65 to 99 and 5 empty slots.
        int differ = dataList.size() - showPointNums + getMarginRightScale();
        drawPointIndex = Math.min(drawPointIndex, differ);
        // The lower clamp runs last, so with fewer bars than slots the start becomes 0 even though
        // differ is negative.
        drawPointIndex = Math.max(0, drawPointIndex);
    }

    /**
     * The range is symmetric about zero: the largest magnitude in the window bounds both sides.
     */
    @Override
    public void calculateData() {
        int dataSize = dataList.size();
        // When the window starts past the data, the previous range is kept.
        if (dataSize <= drawPointIndex) {
            return;
        }
        // Starting at 0 keeps zero inside the range; bars 1.5, -3 and NaN give YMax 3 and YMin -3.
        float max = 0;
        for (int i = drawPointIndex; i < drawPointIndex + showPointNums && i < dataSize; i++) {
            float macd = dataList.get(i).getMacd();
            if (!Float.isNaN(macd)) {
                max = Math.max(max, Math.abs(macd));
            }
        }
        YMax = max;
        YMin = -max;
        if (mOnCoordinateChangeListener != null) {
            mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
        }
    }

    @Override
    public int getDataSize() {
        return dataList.size();
    }

    /**
     * 当前窗口内的柱数，数据不足一屏时为数据个数
     */
    public int getShowHistogramNums() {
        // Example: 30 bars, start 10 and 40 slots give 20; a start past the end gives 0.
        return Math.max(0, Math.min(showPointNums, dataList.size() - drawPointIndex));
    }

    public void setColor(int upColor, int evenColor, int downColor) {
        this.upColor = upColor;
        this.evenColor = evenColor;
        this.downColor = downColor;
    }

    public void setFill(boolean isFill) {
        this.isFill = isFill;
    }

    public List<MacdBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<MacdBean> dataList) {
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
    }

    /**
     * One MACD bar value, 2 × (DIF − DEA).
     */
    public static class MacdBean {
        private final float macd;

        public MacdBean(float macd) {
            this.macd = macd;
        }

        public float getMacd() {
            return macd;
        }
    }
}
