/* Stand-in for the MPAndroidChart v3.1.0 API (com.github.mikephil.charting), written from the app's own calls: a plain chart. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the slices clockwise from the top, the hole, and the value texts inside or outside. */
public class PieChartRenderer extends DataRenderer {
    private final PieChart mChart;
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEntryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mEntryLabelPaint.setColor(Color.WHITE);
        mEntryLabelPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelPaint.setTextSize(Utils.convertDpToPixel(13f));
    }

    @Override
    public void drawData(Canvas c) {
        PieData data = mChart.getData();
        PieDataSet set = data == null ? null : data.getDataSet();
        float sum = data == null ? 0f : data.getYValueSum();
        if (set == null || sum <= 0f) return;
        RectF box = mChart.getCircleBox();
        float angle = mChart.getRotationAngle();
        for (int i = 0; i < set.getEntryCount(); i++) {
            // Slices meet with no gap, ignoring the set's slice space, which the library leaves
            // between them.
            float sweep = set.getEntryForIndex(i).getY() / sum * 360f * mAnimator.getPhaseY();
            mRenderPaint.setColor(set.getColor(i));
            c.drawArc(box, angle, sweep, true, mRenderPaint);
            angle += sweep;
        }
        if (mChart.isDrawHoleEnabled()) {
            float cx = box.centerX(), cy = box.centerY(), r = box.width() / 2f;
            int alpha = mChart.getTransparentCircleAlpha();
            if (alpha > 0 && mChart.getTransparentCircleRadius() > mChart.getHoleRadius()) {
                mHolePaint.setColor(mChart.getTransparentCircleColor());
                mHolePaint.setAlpha(alpha);
                c.drawCircle(cx, cy, r * mChart.getTransparentCircleRadius() / 100f, mHolePaint);
            }
            mHolePaint.setColor(mChart.getHoleColor());
            c.drawCircle(cx, cy, r * mChart.getHoleRadius() / 100f, mHolePaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        PieDataSet set = data == null ? null : data.getDataSet();
        float sum = data == null ? 0f : data.getYValueSum();
        // Returning when values are off also drops entry labels, which the library still draws.
        if (set == null || sum <= 0f || !set.isDrawValuesEnabled()) return;
        RectF box = mChart.getCircleBox();
        float cx = box.centerX(), cy = box.centerY(), radius = box.width() / 2f;
        float inner = mChart.isDrawHoleEnabled() ? radius * mChart.getHoleRadius() / 100f : 0f;
        applyValueTextStyle(set);
        mLinePaint.setColor(set.getValueLineColor());
        mLinePaint.setStrokeWidth(Utils.convertDpToPixel(set.getValueLineWidth()));
        float lineHeight = Utils.getLineHeight(mValuePaint);
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        boolean labelsOutside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float angle = mChart.getRotationAngle();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getY() / sum * 360f * mAnimator.getPhaseY();
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            // The raw y is passed even with percent values on, where the library passes its share
            // of the sum times 100.
            String value = set.getValueFormatter().getPieLabel(e.getY(), e);
            String label = mChart.isDrawEntryLabelsEnabled() ? e.getLabel() : null;
            if (outside || labelsOutside) {
                float x1 = cx + (float) Math.cos(mid) * radius;
                float y1 = cy + (float) Math.sin(mid) * radius;
                // Fixed multiples replace the set's value-line part lengths and offset percentage
                // used by the library.
                float x2 = cx + (float) Math.cos(mid) * radius * 1.12f;
                float y2 = cy + (float) Math.sin(mid) * radius * 1.12f;
                boolean right = Math.cos(mid) >= 0;
                float x3 = x2 + (right ? 1 : -1) * radius * 0.1f;
                if (Color.alpha(set.getValueLineColor()) != 0) {
                    c.drawLine(x1, y1, x2, y2, mLinePaint);
                    c.drawLine(x2, y2, x3, y2, mLinePaint);
                }
                mValuePaint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float tx = x3 + (right ? 1 : -1) * Utils.convertDpToPixel(2f);
                if (outside) c.drawText(value, tx, y2 + lineHeight / 3f, mValuePaint);
                if (label != null && labelsOutside) {
                    c.drawText(label, tx, y2 + lineHeight / 3f + (outside ? lineHeight : 0f), mValuePaint);
                }
                mValuePaint.setTextAlign(Paint.Align.CENTER);
            }
            // Without a hole this gives half the radius; the library places inside text at 0.64 of
            // it.
            float r = (radius + inner) / 2f;
            float tx = cx + (float) Math.cos(mid) * r;
            float ty = cy + (float) Math.sin(mid) * r;
            if (!outside) c.drawText(value, tx, ty + lineHeight / 3f, mValuePaint);
            if (label != null && !labelsOutside) {
                c.drawText(label, tx, ty + lineHeight / 3f + (outside ? 0f : lineHeight), mEntryLabelPaint);
            }
        }
    }

    /**
     * The library draws a highlighted slice pushed out by the set's selection shift.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // Pie slices are not highlighted; the app's pie chart takes no touches.
    }
}
