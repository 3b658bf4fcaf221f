/* Stand-in for the MPAndroidChart v3.1.0 API (com.github.mikephil.charting), written from the app's own calls: a plain chart. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each bar as a rectangle from zero to its value. */
public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;
    protected RectF mBarRect = new RectF();
    protected Paint mShadowPaint;
    protected Paint mBarBorderPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setColor(Color.rgb(0, 0, 0));
        mHighlightPaint.setAlpha(120);
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setColor(Color.rgb(215, 215, 215));
        mBarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) return;
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set, i);
            }
        }
    }

    /** Sets mBarRect to the bar of this entry, in values, scaled by the animation phase. */
    protected void prepareBarRect(BarEntry e, float halfBarWidth) {
        float y = e.getY() * mAnimator.getPhaseY();
        mBarRect.set(e.getX() - halfBarWidth, Math.max(y, 0f), e.getX() + halfBarWidth, Math.min(y, 0f));
    }

    /**
     * This stub draws each entry as one rectangle from zero to its y, while MPAndroidChart also
     * splits stacked entries into one rectangle per stack value.
     */
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float halfBarWidth = mChart.getBarData().getBarWidth() / 2f;
        float borderWidth = dataSet instanceof BarDataSet ? ((BarDataSet) dataSet).getBarBorderWidth() : 0f;
        if (borderWidth > 0f) {
            mBarBorderPaint.setColor(((BarDataSet) dataSet).getBarBorderColor());
            mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(borderWidth));
        }
        int count = (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());
        for (int i = 0; i < count; i++) {
            BarEntry e = dataSet.getEntryForIndex(i);
            if (e == null) continue;
            prepareBarRect(e, halfBarWidth);
            trans.rectValueToPixel(mBarRect);
            if (!mViewPortHandler.isInBoundsLeft(mBarRect.right)) continue;
            if (!mViewPortHandler.isInBoundsRight(mBarRect.left)) break;
            // This stub always uses the fixed grey set in the constructor, while MPAndroidChart
            // takes each data set's bar shadow colour.
            if (mChart.isDrawBarShadowEnabled()) {
                c.drawRect(mBarRect.left, mViewPortHandler.contentTop(), mBarRect.right,
                        mViewPortHandler.contentBottom(), mShadowPaint);
            }
            mRenderPaint.setColor(dataSet.getColor(i));
            c.drawRect(mBarRect, mRenderPaint);
            if (borderWidth > 0f) {
                c.drawRect(mBarRect, mBarBorderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) return;
        float offset = Utils.convertDpToPixel(4.5f);
        float halfBarWidth = barData.getBarWidth() / 2f;
        for (int s = 0; s < barData.getDataSetCount(); s++) {
            IBarDataSet set = barData.getDataSetByIndex(s);
            if (!shouldDrawValues(set)) continue;
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float textHeight = Utils.calcTextHeight(mValuePaint, "8");
            // This stub draws values for every entry whatever the x animation phase, while
            // MPAndroidChart draws them only for the bars animated in so far.
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                prepareBarRect(e, halfBarWidth);
                trans.rectValueToPixel(mBarRect);
                float x = mBarRect.centerX();
                if (!mViewPortHandler.isInBoundsX(x)) continue;
                float y = e.getY() >= 0 ? mBarRect.top - offset : mBarRect.bottom + offset + textHeight;
                c.drawText(set.getValueFormatter().getBarLabel(e), x, y, mValuePaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        if (barData == null || indices == null) return;
        for (Highlight h : indices) {
            if (h == null) continue;
            IBarDataSet set = barData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null) continue;
            BarEntry e = set.getEntryForXValue(h.getX(), h.getY());
            if (e == null) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            prepareBarRect(e, barData.getBarWidth() / 2f);
            trans.rectValueToPixel(mBarRect);
            // This stub fixes the alpha at 120 and never checks whether a set allows highlighting,
            // while MPAndroidChart uses the set's own highlight alpha and skips sets with
            // highlighting turned off.
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(120);
            c.drawRect(mBarRect, mHighlightPaint);
            h.setDraw(mBarRect.centerX(), mBarRect.top);
        }
    }
}
