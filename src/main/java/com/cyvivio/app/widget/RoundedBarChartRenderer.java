/*
 * Renderer that replaces the per-data-set bar drawing. Each entry becomes a rect from its value
 * down to zero, converted to pixels. Bars that lie horizontally outside the viewport are skipped,
 * and each remaining bar is filled in its colour with only the two top corners rounded at 2dp.
 */
package com.cyvivio.app.widget;

import android.graphics.Canvas;
import android.graphics.Path;

import com.cyvivio.common.AppUtil;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import net.valvarex.toolkit.UIUtils;

/**
 * 圆角柱状图渲染器
 */

public class RoundedBarChartRenderer extends BarChartRenderer {

    public RoundedBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mBarBorderPaint.setColor(dataSet.getHighLightColor());

        //圆角半径
        float r = UIUtils.dp2px(AppUtil.getApp(), 2);
        // Values are x/y pairs in Path.addRoundRect order: top-left, top-right, bottom-right,
        // bottom-left. Only the first two corners get r.
        float[] radiusArray = {r,r,r,r,0,0,0,0};

        //一个柱形宽度的一半
        final float halfBarWidth = mChart.getBarData().getBarWidth() / 2.f;

        for (int i = 0; i < dataSet.getEntryCount(); i++) {

            final BarEntry e = dataSet.getEntryForIndex(i);

            if (e == null)
                continue;

            mBarRect.left = e.getX() - halfBarWidth;
            mBarRect.right = e.getX() + halfBarWidth;

            // 无负柱子，bottom默认为0
            mBarRect.top = e.getY();
            mBarRect.bottom = 0;

            // Converts the rect to pixels in place, which also flips y so that the value becomes
            // the top.
            trans.rectValueToPixel(mBarRect);

            // Skips bars that end left of the content area or start past its right edge; the loop
            // continues with the next entry.
            if (!mViewPortHandler.isInBoundsLeft(mBarRect.right))
                continue;

            if (!mViewPortHandler.isInBoundsRight(mBarRect.left))
                continue;

            mRenderPaint.setColor(dataSet.getColor(i));

            Path bgPath = new Path();

            // 仅上面两个角为圆角
            bgPath.addRoundRect(mBarRect, radiusArray, Path.Direction.CCW);
            c.drawPath(bgPath, mRenderPaint);
        }
    }

}
