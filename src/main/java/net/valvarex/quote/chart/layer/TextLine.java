/*
 * Draws the same fixed label, textValue, centred over every visible data point whose value is
 * positive. The vertical position comes from mapping each value between YMin and YMax. The window
 * of visible points starts at drawPointIndex and spans showPointNums entries. Touch moves and move
 * calls slide that window, clamped to the data. calculateData refreshes YMax and YMin for the
 * current window, either through the callback or by scanning the strings. draw uses whatever range
 * those fields hold when it runs.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;

/**
 * 文本线
 */
public class TextLine extends BaseViewContainer {
    protected float strokeWidth = -1;
    /**
     * Horizontal slot width per point. It is set only inside draw, so it stays 0 until the first
     * visible draw.
     */
    float pointWidth = 0;
    Paint textPaint;
    private String textValue = "";
    /**
     * Copy-on-write, so draw can iterate while another caller replaces the contents.
     */
    private final List<String> dataList = new CopyOnWriteArrayList<>();  // 折线的值
    /**
     * Last touch position, used to turn each move event into an incremental delta.
     */
    private PointF moveDownPointF = new PointF();

    public TextLine() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);  // 设置填充
        textPaint.setStrokeWidth(getDefaultStrokeWidth());
        textPaint.setTextSize(CUtils.sp2px(10));  // 设置文字大小
        textPaint.setColor(Color.DKGRAY);
    }

    @Override
    public void draw(Canvas canvas) {
        // Child layers are painted before this layer's labels, so the labels land on top.
        super.draw(canvas);
        try {
            if (isShow) {
                // Throws when padding leaves no area; the catch below then skips this layer for
                // the frame.
                checkParameter();
                pointWidth = getNewCoordinateWidth() / (float) showPointNums;
                int size = dataList.size();

                if (strokeWidth != -1) {
                    textPaint.setStrokeWidth(strokeWidth);
                } else {
                    textPaint.setStrokeWidth(getStrokeWidthScale(pointWidth));
                }

                for (int i = 0; i < showPointNums && i < size; i++) {
                    int pos = i + drawPointIndex;
                    if (pos >= size) {
                        continue;
                    }

                    if (TextUtils.isEmpty(dataList.get(pos)) || TextUtils.equals(dataList.get(pos), "null")) {
                        continue;
                    }

                    PointF pointF = getCoordinatePoint(pos, i);

                    if (pointF.x == 0 && pointF.y == 0) {
                        continue;
                    }

                    // Only positive values get a label. Zero and negative entries keep their slot
                    // but stay blank.
                    if (NumberUtils.toDouble(dataList.get(pos)) > 0) {
                        float textWidth = textPaint.measureText(textValue);
                        float textHeight = UIUtils.getPaintHeight(textPaint);

                        // Shifting the baseline down by a quarter of the text height places the
                        // label roughly centred on the point.
                        float targetY = pointF.y + textHeight / 4;
                        // 值贴近边缘
                        if (targetY < 0 || (targetY - textHeight) < 0) {
                            // Keeps the label's top inside the canvas. For example, with y = 2 and
                            // textHeight = 12, targetY starts at 5; since 5 − 12 < 0, the baseline
                            // moves to 12.
                            targetY = textHeight;
                        }
                        // 坐标超过画布范围
                        if (pointF.y > coordinateHeight) {
                            // Compared against the full height, not the height without padding.
                            targetY = coordinateHeight;
                        }
                        canvas.drawText(textValue, pointF.x - textWidth / 2, targetY, textPaint);
                    }
                }
                notifyCoordinateChange(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取坐标点
     *
     * @param index
     * @return
     */
    PointF getCoordinatePoint(int index, int mIndex) {
        // Stays at (0,0) when the index is outside the list; draw reads that as "skip".
        PointF pointF = new PointF();
        if (this.dataList.size() - 1 >= index) {
            String value = this.dataList.get(index);
            // Centres the point in its slot. For example, pointWidth 5, slot 2 and paddingStart 10
            // give 10 + 10 + 2.5 = 22.5.
            float startX = mIndex * pointWidth + pointWidth / 2 + paddingStart;
            // YMax maps to 0 and YMin maps to the bottom. For example, value 15 with range 10–20
            // and real height 200 gives (1 − 0.5) × 200 = 100. Text that does not parse throws
            // here, and draw's catch handles it.
            float startY = (1 - (Float.parseFloat(value) - YMin) / (YMax - YMin)) * getRealCoordinateHeight();
            // 坐标超过画布范围
            if (startY >= getRealCoordinateHeight()) {
                // Only the bottom is clamped. Values above YMax give a negative y, which draw then
                // handles itself.
                startY = getRealCoordinateHeight();
            }
            pointF.set(startX, startY);
        }
        return pointF;
    }

    /**
     * 设置折线颜色
     *
     * @param drawLineColor
     */
    public void setLineColor(int drawLineColor) {
        // Despite the name, this sets the colour of the label text.
        textPaint.setColor(drawLineColor);
    }

    /**
     * 设置文本的值
     *
     * @param text
     */
    public void setTextValue(String text) {
        this.textValue = text;
    }

    @Override
    public void move(MotionEvent motionEvent) {
        // Panning is ignored while a pinch zoom is in progress.
        if (isZooming) {
            return;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:  // 按下
                moveDownPointF.x = motionEvent.getX();
                moveDownPointF.y = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:  // 移动
                // The delta is the previous x minus the current x, so dragging left passes a
                // positive value. Resetting the anchor afterwards makes each event report only its
                // own movement.
                moving(moveDownPointF.x - motionEvent.getX());
                moveDownPointF.x = motionEvent.getX();
                moveDownPointF.y = motionEvent.getY();
                break;
        }

    }

    @Override
    public void move(float moveX, int zoomScale) {
        doMoving(moveX, zoomScale);
    }

    private void doMoving(float value, int zoomScale) {
        if (value > 0) {     // 向右
            drawPointIndex += zoomScale;
        } else if (value < 0) {   // 向左
            if (drawPointIndex > 0) {   // 至少要大于0，不能为负值
                // Can still step below zero when zoomScale exceeds the index; the clamp below then
                // restores 0.
                drawPointIndex -= zoomScale;
            }
        }

        // Upper bound is the data length minus the window, plus the allowed right margin. For
        // example, 100 points, 60 shown and a margin of 5 allow a start of at most 45. If there
        // are fewer points than the window, the bound goes negative and the later max() pins the
        // start to 0.
        int point = dataList.size() - showPointNums;
        // 右侧可多移动 getMarginRightScale() 个点
        point = point + getMarginRightScale();
        drawPointIndex = Math.min(drawPointIndex, point);
        drawPointIndex = Math.max(drawPointIndex, 0);
    }

    /**
     * 坐标改变
     *
     * @param canvas
     */
    void notifyCoordinateChange(Canvas canvas) {
        notifyCoordinateChange(canvas, drawPointIndex, showPointNums);
    }

    @Override
    public void calculateData() {
        // When turned off, YMax and YMin keep whatever was set directly, for example by
        // setAllMaxMinValue.
        if (!isCalculateDataExtremum) {
            return;
        }
        if (mZoomAndMoveCalculateInterface != null) {
            // The callback takes precedence over scanning. A null result or one shorter than two
            // entries leaves the range unchanged.
            float[] maxMin = mZoomAndMoveCalculateInterface.onCalculateMaxMin(drawPointIndex, showPointNums);
            if (maxMin != null && maxMin.length >= 2) {
                YMax = maxMin[0];
                YMin = maxMin[1];
            }
        } else {
            // Scans the visible window for its extremes; empty and "null" entries are skipped, and
            // every other entry must parse as a float or this throws.
            if (dataList.size() > drawPointIndex) {
                float max = 0;
                float min = 0;
                boolean seeded = false;
                // Math.max(showPointNums, 1) guarantees at least one entry is examined even when
                // the window size is 0.
                for (int i = drawPointIndex; i < drawPointIndex + Math.max(showPointNums, 1) && i < dataList.size(); i++) {
                    String text = dataList.get(i);
                    if (TextUtils.isEmpty(text) || TextUtils.equals(text, "null")) {
                        continue;
                    }
                    float value = Float.parseFloat(text);
                    // Non-positive values are ignored for the minimum, but the first usable entry
                    // seeds both max and min unfiltered.
                    if (!seeded) {
                        max = value;
                        min = value;
                        seeded = true;
                        continue;
                    }
                    if (value < min && value > 0) {
                        min = value;
                    }
                    // The maximum is not filtered. For example, the window "5","null","-2","3","8"
                    // seeds 5/5; −2 is ignored; 3 lowers the minimum; 8 raises the maximum. The
                    // result is max 8, min 3.
                    max = max > value ? max : value;
                }
                // A window with no usable entries leaves the previous range in place.
                if (seeded) {
                    YMax = max;
                    YMin = min;
                }
            }
        }
    }

    @Override
    public void setCoordinateHeight(float coordinateHeight) {
        super.setCoordinateHeight(coordinateHeight);
    }

    @Override
    public void setCoordinateWidth(float coordinateWidth) {
        super.setCoordinateWidth(coordinateWidth);
    }

    /**
     * Returns the live backing list, so changes made through it show on the next draw.
     */
    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> stringList) {
        // A null argument leaves the current data in place. Otherwise the entries are copied in,
        // replacing the old ones.
        if (stringList != null) {
            dataList.clear();
            dataList.addAll(stringList);
        }
    }

    @Override
    public float getPxWidth() {
        // The slot width from the most recent draw, not a value recomputed for the current size.
        return pointWidth;
    }

    /**
     * 设置坐标线的宽度
     *
     * @param strokWidth 若为 -1，则线的宽度按每个点的间距计算
     */
    public void setLineStrokeWidth(float strokWidth) {
        this.strokeWidth = strokWidth;
    }

    /**
     * 要显示的点的个数
     *
     * @return
     */
    public int getShowPointNumbers() {
        return showPointNums;
    }

    @Override
    public int getDataSize() {
        return dataList.size();
    }
}
