/* Stand-in for the MPAndroidChart v3.1.0 API (com.github.mikephil.charting), written from the app's own calls: a plain chart. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a y axis: horizontal grid lines, labels beside the content and horizontal limit lines. */
public class YAxisRenderer extends AxisRenderer {
    protected YAxis mYAxis;
    private final Paint mLimitLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
    }

    private boolean left() {
        return mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
    }

    /** Width the labels need beside the content. */
    public float getRequiredWidthSpace() {
        applyLabelPaint();
        float max = 0f;
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            String text = mYAxis.getValueFormatter().getAxisLabel(mYAxis.mEntries[i], mYAxis);
            max = Math.max(max, mAxisLabelPaint.measureText(text));
        }
        // Unlike the library's width, this is not clamped by the axis's minimum and maximum width.
        return max + mYAxis.getXOffset() * 2f;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) return;
        applyLabelPaint();
        float x;
        // Labels always sit outside the content; the library places them inside when the axis's
        // label position is INSIDE_CHART.
        if (left()) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            x = mViewPortHandler.contentLeft() - mYAxis.getXOffset();
        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            x = mViewPortHandler.contentRight() + mYAxis.getXOffset();
        }
        float shift = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.getYOffset();
        // Every entry is labelled; the library can skip the top and bottom entries through the
        // axis's top and bottom label-entry flags.
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            float y = mTrans.yValueToPixel(mYAxis.mEntries[i]);
            String text = mYAxis.getValueFormatter().getAxisLabel(mYAxis.mEntries[i], mYAxis);
            c.drawText(text, x, y + shift, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) return;
        applyGridPaint();
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            float y = mTrans.yValueToPixel(mYAxis.mEntries[i]);
            // No zero line is drawn here, even when the axis enables it, unlike the library.
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) return;
        applyAxisLinePaint();
        float x = left() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    @Override
    public void renderLimitLines(Canvas c) {
        for (LimitLine l : mYAxis.getLimitLines()) {
            if (!l.isEnabled()) continue;
            float y = mTrans.yValueToPixel(l.getLimit());
            if (y < mViewPortHandler.contentTop() || y > mViewPortHandler.contentBottom()) continue;
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            Path path = new Path();
            path.moveTo(mViewPortHandler.contentLeft(), y);
            path.lineTo(mViewPortHandler.contentRight(), y);
            c.drawPath(path, mLimitLinePaint);
            String label = l.getLabel();
            if (label == null || label.isEmpty()) continue;
            mLimitLabelPaint.setColor(l.getTextColor());
            mLimitLabelPaint.setTextSize(l.getTextSize());
            float height = Utils.calcTextHeight(mLimitLabelPaint, label);
            float xOff = Utils.convertDpToPixel(4f) + l.getXOffset();
            float yOff = l.getLineWidth() + height + l.getYOffset();
            LimitLine.LimitLabelPosition pos = l.getLabelPosition();
            boolean top = pos == LimitLine.LimitLabelPosition.LEFT_TOP || pos == LimitLine.LimitLabelPosition.RIGHT_TOP;
            boolean leftSide = pos == LimitLine.LimitLabelPosition.LEFT_TOP || pos == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
            mLimitLabelPaint.setTextAlign(leftSide ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float tx = leftSide ? mViewPortHandler.contentLeft() + xOff : mViewPortHandler.contentRight() - xOff;
            float ty = top ? y - yOff + height : y + yOff;
            c.drawText(label, tx, ty, mLimitLabelPaint);
        }
    }
}
