/* Stand-in for the MPAndroidChart v3.1.0 API (com.github.mikephil.charting), written from the app's own calls: a plain chart. */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Maps data values to pixels for one y axis, taking the viewport's zoom and pan into account. */
public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mXRange = 1f;
    private float mYMin;
    private float mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Sets the value ranges shown on the full (unzoomed) content rectangle. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        // A zero range counts as 1 here; MPAndroidChart sets that axis's scale to 0 instead.
        mXRange = deltaX == 0f ? 1f : deltaX;
        mYMin = yChartMin;
        mYRange = deltaY == 0f ? 1f : deltaY;
    }

    public float xValueToPixel(float x) {
        return mViewPortHandler.contentLeft()
                + (x - mXMin) / mXRange * mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX()
                + mViewPortHandler.getTransX();
    }

    public float yValueToPixel(float y) {
        // No vertical zoom or pan here, unlike MPAndroidChart.
        return mViewPortHandler.contentBottom() - (y - mYMin) / mYRange * mViewPortHandler.contentHeight();
    }

    public float xPixelToValue(float px) {
        float w = mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX();
        if (w == 0f) return mXMin;
        return mXMin + (px - mViewPortHandler.contentLeft() - mViewPortHandler.getTransX()) / w * mXRange;
    }

    public float yPixelToValue(float py) {
        float h = mViewPortHandler.contentHeight();
        if (h == 0f) return mYMin;
        return mYMin + (mViewPortHandler.contentBottom() - py) / h * mYRange;
    }

    /** Converts a rectangle given in values (left/right x, top/bottom y) to pixels, in place. */
    public void rectValueToPixel(RectF r) {
        float left = xValueToPixel(r.left);
        float right = xValueToPixel(r.right);
        float top = yValueToPixel(r.top);
        float bottom = yValueToPixel(r.bottom);
        r.set(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom));
    }

    /** Converts x/y value pairs to pixels, in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xValueToPixel(pts[i]);
            pts[i + 1] = yValueToPixel(pts[i + 1]);
        }
    }
}
