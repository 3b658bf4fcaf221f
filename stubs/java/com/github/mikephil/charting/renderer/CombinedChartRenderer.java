/* Stand-in for the MPAndroidChart v3.1.0 API (com.github.mikephil.charting), written from the app's own calls: a plain chart. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/** Draws the bars, then the lines, of a combined chart. */
public class CombinedChartRenderer extends DataRenderer {
    private final CombinedChart mChart;
    private final BarChartRenderer mBarRenderer;
    private final LineChartRenderer mLineRenderer;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        // Only bars then lines are drawn; the library follows the chart's draw order and handles
        // other data types.
        mBarRenderer = new BarChartRenderer(chart, animator, viewPortHandler);
        mLineRenderer = new LineChartRenderer(chart, animator, viewPortHandler);
    }

    @Override
    public void drawData(Canvas c) {
        mBarRenderer.drawData(c);
        mLineRenderer.drawData(c);
    }

    @Override
    public void drawValues(Canvas c) {
        mBarRenderer.drawValues(c);
        mLineRenderer.drawValues(c);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CombinedData data = mChart.getData();
        if (data == null || indices == null) return;
        int barIndex = data.getAllData().indexOf(data.getBarData());
        int lineIndex = data.getAllData().indexOf(data.getLineData());
        List<Highlight> bars = new ArrayList<>();
        List<Highlight> lines = new ArrayList<>();
        for (Highlight h : indices) {
            if (h == null) continue;
            // The library also gives a highlight with data index -1 to every renderer.
            if (h.getDataIndex() == barIndex) bars.add(h);
            else if (h.getDataIndex() == lineIndex) lines.add(h);
        }
        mBarRenderer.drawHighlighted(c, bars.toArray(new Highlight[0]));
        mLineRenderer.drawHighlighted(c, lines.toArray(new Highlight[0]));
    }
}
