/*
 * Draws a marker at each visible point whose text value parses to a positive number. The marker is
 * a bitmap, a ring, or both. Positions come from the inherited getCoordinatePoint, using the same
 * window of drawPointIndex and showPointNums as the other layers. Any exception ends the pass
 * silently.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;

import java.util.List;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.toolkit.NumberUtils;

public class IconLine extends TextLine {

    private Bitmap bitmap;

    private boolean isDrawUp = false;
    private boolean needDrawCircle = false;
    private int circleColor = Color.RED;

    @Override
    public void draw(Canvas canvas) {
        try {
            if (!isShow) {
                return;
            }
            checkParameter();
            // Recomputed every draw from the current width and the number of visible points.
            pointWidth = (getNewCoordinateWidth()) / showPointNums;

            List<String> dataList = getDataList();
            int dataSize = dataList.size();
            for (int i = 0; i < showPointNums && i < dataSize; i++) {
                int pointIndex = i + drawPointIndex;
                // Blank entries and the literal text "null" get no marker.
                if (pointIndex < dataSize && !TextUtils.isEmpty(dataList.get(pointIndex)) && !TextUtils.equals(dataList.get(pointIndex), "null")) {
                    PointF pointF = getCoordinatePoint(pointIndex, i);
                    // A point at (0,0) is treated as having no position and is skipped.
                    if (pointF.x == 0 && pointF.y == 0) {
                        continue;
                    }

                    double valueDouble = NumberUtils.toDouble(dataList.get(pointIndex));
                    if (valueDouble > 0) {
                        textPaint.setStrokeWidth(1);
                        textPaint.setStyle(Paint.Style.FILL);
                        textPaint.setColor(Color.GRAY);
                        if (bitmap != null) {
                            int iconHalfHeight = bitmap.getHeight() / 2;
                            float bitmapLeft = pointF.x - bitmap.getWidth() / 2.0F;
                            // The icon is centred on the point, then clamped so its top is not
                            // above 0 and its bottom is not below coordinateHeight. For example, a
                            // 40 px icon at y 190 in a 200 px area gets top 160. The bitmap is
                            // then drawn 5 dp lower than the clamped top.
                            float bitmapTop = pointF.y - iconHalfHeight < 0 ? 0 : pointF.y - iconHalfHeight;
                            if (bitmapTop + bitmap.getHeight() > coordinateHeight) {
                                bitmapTop = coordinateHeight - bitmap.getHeight();
                            }
                            canvas.drawBitmap(bitmap, bitmapLeft, bitmapTop + CUtils.dp2px(5), textPaint);
                        }
                        // The ring is centred on the point itself, with a 20 dp radius and a 3 dp
                        // stroke, whether or not a bitmap is set.
                        if (needDrawCircle) {
                            textPaint.setColor(circleColor);
                            textPaint.setStyle(Paint.Style.STROKE);
                            textPaint.setStrokeWidth(CUtils.dp2px(3));
                            canvas.drawCircle(pointF.x, pointF.y, CUtils.dp2px(20), textPaint);
                        }
                    }
                }
            }
            notifyCoordinateChange(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDrawUp(boolean drawUp) {
        isDrawUp = drawUp;
    }

    public void setNeedDrawCircle(boolean needDrawCircle) {
        this.needDrawCircle = needDrawCircle;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

}
