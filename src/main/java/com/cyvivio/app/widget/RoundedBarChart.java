/*
 * Bar chart that replaces its renderer with RoundedBarChartRenderer so that bars get rounded tops.
 * onDestroy clears pending viewport jobs, drops the marker and detaches the chart from its parent.
 * Every constructor passes the application context to the base chart.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;

/**
 * 圆角柱状图
 */

public class RoundedBarChart extends BarChart {

    public RoundedBarChart(Context context) {
        super(context.getApplicationContext());
    }

    public RoundedBarChart(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
    }

    public RoundedBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // init runs inside the superclass constructor, so the default renderer it set up is
        // replaced before any drawing.
        mRenderer = new RoundedBarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public void onDestroy(){
        this.clearAllViewportJobs();
        this.mMarker = null;
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
