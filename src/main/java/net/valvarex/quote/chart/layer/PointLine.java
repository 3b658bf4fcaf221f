/*
 * Draws one filled circle per visible data point. Each circle's radius is the point's horizontal
 * slot width divided by divideScale. For example, a 300 px plotting width showing 60 points gives
 * slots of 5 px, and the default scale of 3 gives a radius of about 1.67.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;

import net.valvarex.toolkit.NumberUtils;

/**
 * 点的线
 */
public class PointLine extends BrokenLine {
    private static final float DEFAULT_SCALE = 3.0f;
    /**
     * Values of zero or below are not rejected here; getRadius substitutes the default when it
     * draws.
     */
    private float divideScale = DEFAULT_SCALE;

    public PointLine() {
        linePaint.setStyle(Paint.Style.FILL);  // 设置填充
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (isShow) {
                checkParameter();
                // Recomputed on every draw, so the radius follows zoom changes to showPointNums.
                pointWidth = getNewCoordinateWidth() / (float) showPointNums;
                int size = dataList.size();

                if (strokeWidth != -1) {
                    linePaint.setStrokeWidth(strokeWidth);
                } else {
                    linePaint.setStrokeWidth(getStrokeWidthScale(pointWidth));
                }

                for (int i = 0; i < showPointNums && i < size; i++) {
                    int pos = i + drawPointIndex;
                    // The window can run past the end of the data when it is scrolled into the
                    // right margin; those slots stay blank.
                    if (pos >= size) {
                        continue;
                    }

                    String lineData = dataList.get(pos);
                    if (TextUtils.isEmpty(lineData) || TextUtils.equals(dataList.get(pos), "null")) {
                        continue;
                    }

                    float value = NumberUtils.toFloat(lineData);
                    PointF pointF = getCoordinatePoint(pos, i);

                    // A point at the origin is treated as having no position and is skipped.
                    if (pointF.x == 0 && pointF.y == 0) {
                        continue;
                    }

                    // Zero values get no circle, even though they have a valid position.
                    if (value == 0) {
                        continue;
                    }
                    canvas.drawCircle(pointF.x, pointF.y, getRadius(), linePaint);
                }
                notifyCoordinateChange(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private float getRadius() {
        // Falling back to the default avoids dividing by zero or producing a negative radius.
        float scale = divideScale <= 0 ? DEFAULT_SCALE : divideScale;
        return pointWidth / scale;
    }

    public void setDivideScale(float mDivideScale) {
        this.divideScale = mDivideScale;
    }
}
