/* Stand-in for the MPAndroidChart v3.1.0 API (com.github.mikephil.charting), written from the app's own calls: a plain chart. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws straight lines between the entries, and a circle or the entry's icon on each. */
public class LineChartRenderer extends DataRenderer {
    protected LineDataProvider mChart;
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (LineDataSet set : lineData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            mRenderPaint.setColor(set.getColor());
            float prevX = 0f, prevY = 0f;
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = trans.xValueToPixel(e.getX());
                float y = trans.yValueToPixel(e.getY() * mAnimator.getPhaseY());
                // Segments are always straight and single-coloured, whatever the set's mode or
                // colour list, unlike the library.
                if (i > 0) c.drawLine(prevX, prevY, x, y, mRenderPaint);
                prevX = x;
                prevY = y;
            }
            mRenderPaint.setStyle(Paint.Style.FILL);
            float radius = set.getCircleRadius();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = trans.xValueToPixel(e.getX());
                float y = trans.yValueToPixel(e.getY() * mAnimator.getPhaseY());
                if (!mViewPortHandler.isInBoundsX(x)) continue;
                Drawable icon = e.getIcon();
                // The library draws icons in drawValues, only when the icons flag is on and
                // besides the circle; here an icon replaces it.
                if (icon != null) {
                    int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (radius * 2);
                    int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (radius * 2);
                    icon.setBounds((int) (x - w / 2f), (int) (y - h / 2f), (int) (x + w / 2f), (int) (y + h / 2f));
                    icon.draw(c);
                } else if (set.isDrawCirclesEnabled()) {
                    mCirclePaint.setColor(set.getCircleColor(i));
                    c.drawCircle(x, y, radius, mCirclePaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        // The library takes the hole's colour and radius from the set; here it is
                        // white at half the circle radius.
                        mCirclePaint.setColor(Color.WHITE);
                        c.drawCircle(x, y, radius / 2f, mCirclePaint);
                    }
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (LineDataSet set : lineData.getDataSets()) {
            if (!shouldDrawValues(set)) continue;
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float lift = set.getCircleRadius() * 1.75f;
            // Every entry is labelled, without the library's phase and visible-count limits.
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = trans.xValueToPixel(e.getX());
                float y = trans.yValueToPixel(e.getY() * mAnimator.getPhaseY());
                if (!mViewPortHandler.isInBoundsX(x)) continue;
                c.drawText(set.getValueFormatter().getPointLabel(e), x, y - lift, mValuePaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null || indices == null) return;
        for (Highlight h : indices) {
            if (h == null) continue;
            LineDataSet set = lineData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null) continue;
            Entry e = set.getEntryForXValue(h.getX(), h.getY());
            if (e == null) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float x = trans.xValueToPixel(e.getX());
            float y = trans.yValueToPixel(e.getY() * mAnimator.getPhaseY());
            h.setDraw(x, y);
            mHighlightPaint.setColor(set.getHighLightColor());
            // The set's highlight line width and indicator flags are ignored here, unlike the
            // library.
            mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightPaint);
        }
    }
}
