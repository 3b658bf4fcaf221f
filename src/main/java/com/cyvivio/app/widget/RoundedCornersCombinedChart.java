/*
 * Combined chart that first draws normally and then paints, over each BarDataSet entry, a path
 * with rounded top corners in that entry's colour. Bar geometry is computed from the data values
 * through the transformer of the set's axis. The bars reach down to the chart's minimum y value,
 * not to zero.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

import net.valvarex.toolkit.UIUtils;

public class RoundedCornersCombinedChart extends CombinedChart {
    /**
     * Defaults to 5dp. Field initialisers run after the superclass constructor, so a context is
     * already available here.
     */
    private float mRoundedCornersRadius = UIUtils.dp2px(getContext(), 5);

    public RoundedCornersCombinedChart(Context context) {
        super(context);
    }

    public RoundedCornersCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedCornersCombinedChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does not invalidate, so the new radius is used on the next draw.
     */
    public void setRoundedCornersRadius(float mRoundedCornersRadius) {
        this.mRoundedCornersRadius = mRoundedCornersRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base chart draws first, so the rounded paths are painted on top of its own bars.
        super.onDraw(canvas);

        BarData barData = getBarData();
        if (barData != null) {
            List<IBarDataSet> barDataSets = barData.getDataSets();

            for (IBarDataSet iBarDataSet : barDataSets) {
                // Only BarDataSet instances are redrawn; other IBarDataSet types keep their plain
                // bars.
                if (iBarDataSet instanceof BarDataSet) {
                    BarDataSet barDataSet = (BarDataSet) iBarDataSet;

                    for (int i = 0; i < barDataSet.getEntryCount(); i++) {
                        BarEntry entry = barDataSet.getEntryForIndex(i);
                        // The entry, its right edge (half the bar width further on) and the chart's
                        // bottom value are turned into pixels by the transformer of the set's axis,
                        // which also takes zoom and pan into account.
                        float[] pts = {entry.getX(), entry.getY(), entry.getX() + barData.getBarWidth() / 2, getYChartMin()};
                        getTransformer(barDataSet.getAxisDependency()).pointValuesToPixel(pts);

                        // 获取柱状图的X坐标位置
                        float x = pts[0];

                        // 获取柱状图的顶部Y坐标位置
                        float y = pts[1];

                        // 获取柱状图的底部Y坐标位置
                        float YChartMin = pts[3];

                        // 获取柱状图的左边坐标位置
                        float left = x - (pts[2] - pts[0]);

                        // 获取柱状图的右边坐标位置
                        float right = x + (pts[2] - pts[0]);

                        if (entry.getY() < 0) {
                            YChartMin = y;
                        }


                        // 绘制带圆角的柱状图
                        Path path = new Path();
                        // Top edge inset by the radius, curve at top-right, straight down and
                        // across the bottom, then up and a curve at top-left. The bottom corners
                        // stay square.
                        path.moveTo(left + mRoundedCornersRadius, y);
                        path.lineTo(right - mRoundedCornersRadius, y);
                        path.quadTo(right, y, right, y + mRoundedCornersRadius);
                        path.lineTo(right, YChartMin);
                        path.lineTo(left, YChartMin);
                        path.lineTo(left, y + mRoundedCornersRadius);
                        path.quadTo(left, y, left + mRoundedCornersRadius, y);
                        path.close();

                        // A fresh paint per bar uses the default fill style without anti-aliasing.
                        Paint paint = new Paint();
                        paint.setColor(barDataSet.getColor(i));

                        canvas.drawPath(path, paint);
                    }
                }
            }
        }
    }
}
