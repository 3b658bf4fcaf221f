/*
 * Draws a touch-driven crosshair over a chart: a horizontal line with a price label derived from
 * the touched y, a vertical line snapped to a data column with a time label under the plot, and a
 * dot where they meet. move feeds touch events through calculateIndex and newIndex, which write
 * the shared pointF and pick a visible index, then notify the listener and, on release, schedule a
 * five-second auto-hide on a main-looper handler unless always-show is on. draw later reads the
 * same pointF and the recomputed pointWidth, so the position comes from the last touch or
 * setPointF. In history-trend mode, drawing the time label stores a click area that the next touch
 * checks first and consumes. Fields such as paddingStart, showPointNums, drawPointIndex, YMin and
 * YMax come from BaseViewContainer.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.R;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.AppContext;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 十字线
 */

public class CrossLine extends BaseViewContainer {

    /**
     * linePaint strokes both crosshair lines and pointPaint fills the dot; only their colors
     * change later, through the color setters.
     */
    private Paint linePaint = null;
    private Paint pointPaint = null;
    /**
     * Shared by the price and time labels; each use resets style, color and text size before
     * drawing, because the previous label left them changed.
     */
    private Paint latitudePaint = null;

    /**
     * Only read by checkParameter, which rejects a negative value; zero passes.
     */
    private int maxPointNums = 0;
    private int lineColor = Color.BLACK;
    private int pointColor = Color.BLACK;
    /**
     * Last touch position in view coordinates, written by calculateIndex and setPointF and read by
     * every draw step; getPointF hands out this same instance.
     */
    private final PointF pointF = new PointF();
    /**
     * Only the list size is kept; zero makes getX and drawCircle fall back to the raw pointF.x.
     */
    private int dataSize = 0;
    /**
     * Extra horizontal offset added to the drawn x of the vertical line, time label and dot, but
     * not used when computing the index.
     */
    private float pxWidth = 0;
    private int radius = 10;
    private boolean isShowPoint = true;//是否显示焦点
    private boolean isShowLatitude = true;// 是否显示纬线
    private boolean isShowLongitude = true;//是否显示经线
    private List<Long> timeList;
    /**
     * Width of one column, coordinate width divided by showPointNums; recomputed in draw and on
     * down, up and cancel, and read by calculateIndex.
     */
    private float pointWidth = 0;

    /**
     * Both label widths only grow, so a label keeps its widest size instead of jittering as the
     * text changes; the time width is reset by setDataList, the price width never is.
     */
    private int maxLatitudePriceWidth = 0;// Y轴Price最大长度
    private int maxLatitudeTimeWidth = 0;// 时间标签最大长度
    private String pattern = "MM/dd HH:mm";// 格式化时间

    private String crossLineName = "CrossLine";

    private CrossLine.OnCrossLineMoveListener mOnCrossLineMoveListener = null;
    private Handler crossLineHandler = new Handler(Looper.getMainLooper());
    /**
     * Hit area of the history label; the initial range holds only -1, so a touch matches only at
     * exactly (-1, -1) until the label is drawn in history mode.
     */
    private ClosedFloatingPointRange<Float> rangeLongitudeY = RangesKt.rangeTo(-1, -1);
    private ClosedFloatingPointRange<Float> rangeLongitudeX = RangesKt.rangeTo(-1, -1);
    private View.OnClickListener longitudeDateOnClickListener;
    private boolean isDrawHistoryTrend = false;
    private boolean isAlwaysShow = false;

    /**
     * 历史图标的点击区域
     */
    private final float additionClickAreas = 50F;

    /**
     * Hidden until the first touch calls setShow(true).
     */
    public CrossLine() {
        isShow = false;
        initPaint();
    }

    public int getDataSize() {
        return dataSize;
    }

    @SuppressWarnings("unused")
    public void setCrossLineName(String crossLineName) {
        this.crossLineName = crossLineName;
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);
        linePaint.setColor(lineColor);

        latitudePaint = new Paint();
        latitudePaint.setAntiAlias(true);
        latitudePaint.setStyle(Paint.Style.STROKE);
        latitudePaint.setColor(lineColor);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(pointColor);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        try {
            if (isShow) {
                checkParameter();

                // Same index formula as calculateIndex, recomputed from the stored pointF so a
                // redraw matches the last touch.
                pointWidth = getNewCoordinateWidth() / showPointNums;
                LogUtils.DEBUG.d("CrossLine", crossLineName + " draw pointWidth=" + pointWidth);
                int index = newIndex((int) ((pointF.x - paddingStart) / pointWidth));
                if (isShowLatitude) {
                    drawLatitude(canvas, index);
                }
                if (isShowLongitude) {
                    drawLongitude(canvas, index);
                }
                if (isShowPoint) {
                    drawCircle(canvas, index);
                }
                drawCanvasRenders(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps an index relative to the visible window, whose first point is drawPointIndex.
     * Example: dataSize 100, drawPointIndex 90, index 12 gives 102 >= 99, so 9 (the last point);
     * with drawPointIndex 0, showPointNums 20 and index 25, the result is 19.
     */
    public int newIndex(int index) {
        int i;
        if (index + drawPointIndex >= dataSize - 1) {//数组越界
            i = dataSize - 1 - drawPointIndex;
        } else {
            if (index >= showPointNums) {
                i = showPointNums - 1;
            } else {
                i = index;
            }
        }
        return i;
    }

    @Override
    protected void checkParameter() {
        super.checkParameter();

        if (maxPointNums < 0) {
            throw new IllegalArgumentException("maxPointNum must be larger than 0");
        }
        // Throws only when both coordinates are negative; draw catches it and skips the crosshair
        // for that frame.
        if (pointF.x < 0.0f && pointF.y < 0.0f) {
            throw new IllegalArgumentException("pointF.x pointF.y,must bigger than -1");
        }

    }

    /**
     * 画纬度
     */
    private void drawLatitude(Canvas canvas, int index) {
        // Clamp y into the plot so the line and price label stay inside it even when the finger is
        // dragged outside.
        float y = pointF.y;
        // Y坐标<0
        if (y <= 0) {
            y = 0;
        } else if (y >= getRealCoordinateHeight()) {
            y = getRealCoordinateHeight();
        }
        // When the vertical line sits in the left quarter, the price box is passed true and placed
        // at the right edge, and the horizontal line stops short of it; otherwise the box goes
        // left and the line starts after it.
        boolean pricePaddingStart = getX(index) <= coordinateWidth / 4.0F;
        Rect latitudePriceRect = drawLatitudePrice(canvas, y, pricePaddingStart);
        if (pricePaddingStart) {
            canvas.drawLine(paddingStart, y, coordinateWidth - latitudePriceRect.width(), y, linePaint);
        } else {
            canvas.drawLine(paddingStart + latitudePriceRect.width(), y, coordinateWidth, y, linePaint);
        }
    }

    /**
     * 画纬度Time
     */
    private void drawLatitudeTime(final Canvas canvas, int index, float x) {
        // Returns without drawing when there is no time list or the index falls outside it.
        if (timeList == null || (timeList.size() <= index) || index < 0) {
            return;
        }
        // The list is indexed by absolute position, visible index plus drawPointIndex.
        String time = DateTimeUtils.convertToDate(timeList.get(index + drawPointIndex), pattern);
        String historyText = UIUtils.getString(AppContext.getInstance().getContext(), R.string.trend) + " ";
        latitudePaint.setTextSize((float) CUtils.sp2px(10));
        Rect rect;
        if (isDrawHistoryTrend) {
            rect = UIUtils.getPaintRect(latitudePaint, time + " " + historyText);
        } else {
            rect = UIUtils.getPaintRect(latitudePaint, time);
        }

        // Horizontal padding is 15% of text width, split evenly on both sides by x1 below.
        int xPadding = (int) (rect.width() * 0.15);
        int yPadding = (int) ((rect.height() + CUtils.dp2px(2)) * 0.5);
        int width = rect.width() + xPadding;

        // The label strip runs from one pixel below the plot to 12dp below it.
        float top = getRealCoordinateHeight() + 1;
        float bottom = getRealCoordinateHeight() + CUtils.dp2px(12) + 1;

        // History mode has longer text, so it uses its own measured width and leaves the max-width
        // memo untouched.
        if (!isDrawHistoryTrend) {
            // 时间标签最大长度
            if (width > maxLatitudeTimeWidth) {
                maxLatitudeTimeWidth = width;
            } else {
                width = maxLatitudeTimeWidth;
            }
        }
        float right = x + width / 2.0F;
        float left = x - width / 2.0F;
        // 右侧越界按居中时的右边界判断
        boolean overflowRight = right >= getNewCoordinateWidth();
        if (left <= paddingStart) {
            left = paddingStart;
            right = width;
        }
        if (overflowRight) {
            right = getNewCoordinateWidth();
            left = right - width;
        }

        latitudePaint.setStyle(Paint.Style.FILL);
        latitudePaint.setColor(Color.parseColor("#E7E9F4"));
        float roundD = CUtils.dp2px(3);
        // In history mode the box gets 7dp more on the right, and the trend icon is drawn from the
        // old right edge.
        canvas.drawRoundRect(left, top, isDrawHistoryTrend ? (right + CUtils.dp2px(7)) : right, bottom, roundD, roundD, latitudePaint);
        latitudePaint.setTextSize((float) CUtils.sp2px(10));
        latitudePaint.setColor(Color.parseColor("#0F1636"));
        latitudePaint.setStyle(Paint.Style.FILL);
        float x1 = left + xPadding / 2.0F;
        float y1 = bottom - yPadding / 2.0F;
        canvas.drawText(time, x1, y1, latitudePaint);
        if (isDrawHistoryTrend) {
            Rect timeRect = UIUtils.getPaintRect(latitudePaint, time);
            latitudePaint.setColor(Color.parseColor("#187FFF"));
            canvas.drawText(historyText, x1 + timeRect.width() + CUtils.dp2px(4), y1, latitudePaint);
            BitmapDrawable bitmapDrawable = (BitmapDrawable) UIUtils.getDrawable(AppContext.getInstance().getContext(), R.mipmap.icon_trend_more);
            Bitmap bitmap = bitmapDrawable.getBitmap();
            canvas.drawBitmap(bitmap, right, top + CUtils.dp2px(3), latitudePaint);
            // Stores the click area as the label box widened by 50px left, right and below; it
            // reflects the last drawn frame, and isOnClickLongitudeDate tests it on the next
            // touch.
            rangeLongitudeX = RangesKt.rangeTo(left - additionClickAreas, right + CUtils.dp2px(7) + additionClickAreas);
            rangeLongitudeY = RangesKt.rangeTo(top, bottom + additionClickAreas);
        }

    }

    /**
     * 画纬度Price
     */
    private Rect drawLatitudePrice(Canvas canvas, float y, boolean isLeft) {
        int l, r;
        // Uses the raw pointF.y; getValueByY clamps the value itself, so the text stays within
        // YMin..YMax even when y is off the plot.
        String price = NumberUtils.format(getValueByY(), getDec(), true);
        latitudePaint.setTextSize((float) CUtils.sp2px(10));
        Rect rect = UIUtils.getPaintRect(latitudePaint, price);
        // Padding is 25% of text width horizontally and 50% of text height vertically.
        int xPadding = (int) (rect.width() * 0.25);
        int yPadding = (int) (rect.height() * 0.5);
        int width = rect.width() + xPadding;
        int height = rect.height() + yPadding;

        float b = y + height / 2.0F;
        float t = y - height / 2.0F;

        // Y轴Price最大长度
        if (width > maxLatitudePriceWidth) {
            maxLatitudePriceWidth = width;
        } else {
            width = maxLatitudePriceWidth;
        }

        // Keeps the box inside the plot vertically. Example: height 30, y 5 gives t -10, so t 0
        // and b 30.
        if (t <= 0) {
            t = 0;
            b = height;
        }
        if (b >= getRealCoordinateHeight()) {
            b = getRealCoordinateHeight();
            t = b - height;
        }

        // true puts the box flush against the right edge at getNewCoordinateWidth; false puts it
        // at the left, from paddingStart to width.
        if (isLeft) {
            r = (int) getNewCoordinateWidth();
            l = r - width;
        } else {
            r = width;
            l = paddingStart;
        }

        latitudePaint.setStyle(Paint.Style.FILL);
        latitudePaint.setColor(Color.parseColor("#E7E9F4"));
        float roundD = CUtils.dp2px(3);
        canvas.drawRoundRect(l, t, r, b, roundD, roundD, latitudePaint);
        latitudePaint.setTextSize((float) CUtils.sp2px(10));
        latitudePaint.setColor(Color.parseColor("#0F1636"));
        latitudePaint.setStyle(Paint.Style.FILL);
        canvas.drawText(price, l + xPadding / 2.0F, b - yPadding / 2.0F, latitudePaint);

        // Only the size matters: drawLatitude uses its width to shorten the horizontal line.
        return new Rect(0, 0, width, height);
    }


    /**
     * 根据y坐标算出价格
     */
    private float getValueByY() {
        // Linear map from y to price, top is YMax and bottom YMin. Example: YMin 10, YMax 20,
        // height 200, y 50 gives ly 0.25 and value 0.75 × 10 + 10 = 17.5.
        float ly = pointF.y / getRealCoordinateHeight();
        float minMaxD = YMax - YMin;
        float value = (1 - ly) * minMaxD + YMin;
        if (value >= YMax) {
            value = YMax;
        }
        if (value <= YMin) {
            value = YMin;
        }
        return value;
    }

    /**
     * Draws the vertical line over the full plot height at the snapped x, then its time label;
     * draw ignores the returned x.
     */
    private float drawLongitude(Canvas canvas, int index) {
        float x = getX(index);

        canvas.drawLine(x, 0, x, getRealCoordinateHeight(), linePaint);

        drawLatitudeTime(canvas, index, x);

        return x;
    }

    /**
     * 根據點計算 X 坐標，與 drawCircle X 坐標一致
     *
     * @param index，位置
     */
    public float getX(int index) {
        // Snaps x to the column edge: index × pointWidth + paddingStart, clamped to the last data
        // column, or the raw touch x when there is no data. Example: pointWidth 10, paddingStart
        // 5, index 3 gives 35, plus pxWidth.
        float x = pointF.x;
        if (dataSize > 0 && (index <= dataSize - 1)) {//这条语句还可以控制数组越界异常 算法计算的另外处理
            x = index * pointWidth + paddingStart;
        } else if (dataSize > 0) {
            x = (dataSize - 1) * pointWidth + paddingStart;
        }
        return x + pxWidth;
    }

    /**
     * 画点
     */
    private void drawCircle(Canvas canvas, int index) {
        // Computes x exactly as getX does, so the dot sits on the vertical line; y is clamped as
        // in drawLatitude.
        float x = pointF.x, y = pointF.y;
        if (dataSize > 0 && (index <= dataSize - 1)) {//这条语句还可以控制数组越界异常 算法计算的另外处理
            try {
                x = index * pointWidth + paddingStart;
            } catch (NumberFormatException e) {
                x = pointF.x;
            }


        } else if (dataSize > 0) {
            try {
                x = (dataSize - 1) * pointWidth + paddingStart;

            } catch (NumberFormatException e) {
                x = pointF.x;

            }
        }

        if (y <= 0) {
            y = 0;
        } else if (y >= getRealCoordinateHeight()) {
            y = getRealCoordinateHeight();
        }
        canvas.drawCircle(x + pxWidth, y, radius, pointPaint);
    }

    @Override
    public void move(MotionEvent event) {
        // A touch inside the history label's area is consumed whole, so the crosshair does not
        // move; only the down action fires the click, with a null view.
        if (isOnClickLongitudeDate(event)) {
            return;
        }
        LogUtils.DEBUG.e(this.getClass().getSimpleName(), "移动十字线坐标x:" + event.getX() + "，坐标y:" + event.getY());
        int action = event.getAction();
        switch (action) {
            // Down shows the line and cancels any pending auto-hide, so the line stays while the
            // finger is held.
            case MotionEvent.ACTION_DOWN:
                pointWidth = getNewCoordinateWidth() / showPointNums;

                setShow(true);

                crossLineHandler.removeCallbacks(crossLineCloseRunnable);

                onTouchLineMove(event);
                break;
            case MotionEvent.ACTION_MOVE:
                crossLineHandler.removeCallbacks(crossLineCloseRunnable);

                onTouchLineMove(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            // On release the line stays visible and the hide timer starts; onTouchLineMove still
            // runs so the final position is reported.
            case MotionEvent.ACTION_UP:
                pointWidth = getNewCoordinateWidth() / showPointNums;

                setShow(true);

                after5sHideLine();

                onTouchLineMove(event);
                break;
        }
    }

    /**
     * 手放开后的五秒后处理函数
     */
    private void after5sHideLine() {
        // Removing first keeps only one pending hide, so the five seconds restart from the latest
        // release.
        crossLineHandler.removeCallbacks(crossLineCloseRunnable);
        if (!isAlwaysShow) {
            crossLineHandler.postDelayed(crossLineCloseRunnable, 5000);
        }
    }

    private boolean isOnClickLongitudeDate(MotionEvent event) {
        // isLongitudeDateClick
        if (rangeLongitudeX.contains(event.getX()) && rangeLongitudeY.contains(event.getY()) && longitudeDateOnClickListener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                longitudeDateOnClickListener.onClick(null);
            }
            return true;
        }
        return false;
    }

    /**
     * 取消历史详情的点击事件
     */
    @Override
    public void setShow(boolean show) {
        super.setShow(show);
        // Hiding in history mode resets the click area so an invisible label can no longer swallow
        // touches.
        if (!show && isDrawHistoryTrend) {
            rangeLongitudeX = RangesKt.rangeTo(-1, -1);
            rangeLongitudeY = RangesKt.rangeTo(-1, -1);
        }
    }

    /**
     * Runs on the main looper five seconds after release: hides the line, then tells the listener.
     */
    private Runnable crossLineCloseRunnable = () -> {
        setShow(false);
        if (mOnCrossLineMoveListener != null) {
            mOnCrossLineMoveListener.onCrossLineDismiss();
        }
    };

    private void onTouchLineMove(MotionEvent event) {
        int index = newIndex(calculateIndex(event));
        // In always-show mode, down and move do not notify the listener; up and cancel still do.
        // Otherwise every action notifies.
        boolean isTouch = (isAlwaysShow && ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE)));
        if (!isTouch && mOnCrossLineMoveListener != null) {
            mOnCrossLineMoveListener.onCrossLineMove(index, drawPointIndex);
        }
    }


    public int getCalculateIndex(MotionEvent event) {
        return newIndex(calculateIndex(event));
    }

    /**
     * Besides returning the index, writes the touch into pointF: x is clamped up to paddingStart,
     * and past the last column both x and index snap to it. Example: dataSize 50, pointWidth 10,
     * paddingStart 0, x 700 gives index 70, so 49 and x 490.
     */
    public int calculateIndex(MotionEvent event) {
        pointF.x = event.getX();

        pointF.x = pointF.x < paddingStart ? paddingStart : pointF.x;
        int index = (int) ((pointF.x - paddingStart) / pointWidth);

        if (dataSize > 0) {
            if (index >= dataSize - 1) {
                //防越界处理
                pointF.x = (dataSize - 1) * pointWidth + paddingStart;
                index = dataSize - 1;
            }
        }

        pointF.y = event.getY();

        return index;
    }

    public void setOnCrossLineMoveListener(CrossLine.OnCrossLineMoveListener mOnCrossLineMoveListener) {
        this.mOnCrossLineMoveListener = mOnCrossLineMoveListener;
    }

    public CrossLine.OnCrossLineMoveListener getOnCrossLineMoveListener() {
        return mOnCrossLineMoveListener;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }


    public void setPointF(float x, float y) {
        pointF.set(x, y);
    }

    public int getMaxPointNums() {
        return maxPointNums;
    }

    public void setMaxPointNums(int maxPointNums) {
        this.maxPointNums = maxPointNums;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        linePaint.setColor(lineColor);
    }

    /**
     * Only the size is kept; resetting the time-width memo lets labels size to the new data.
     */
    public void setDataList(List<String> dataList) {
        this.dataSize = null == dataList ? 0 : dataList.size();
        maxLatitudeTimeWidth = 0;
    }

    public void setTimeList(List<Long> timeList) {
        this.timeList = timeList;
    }

    public List<Long> getTimeList() {
        return timeList;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public int getPointColor() {
        return pointColor;
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
        pointPaint.setColor(pointColor);
    }

    public boolean isShowPoint() {
        return isShowPoint;
    }

    public void setShowPoint(boolean isShowPoint) {
        this.isShowPoint = isShowPoint;
    }

    public boolean isShowLatitude() {
        return isShowLatitude;
    }

    public void setShowLatitude(boolean showLatitude) {
        isShowLatitude = showLatitude;
    }

    public boolean isShowLongitude() {
        return isShowLongitude;
    }

    public void setShowLongitude(boolean showLongitude) {
        isShowLongitude = showLongitude;
    }

    public float getPxWidth() {
        return pxWidth;
    }

    public void setPxWidth(float pxWidth) {
        this.pxWidth = pxWidth;
    }

    public PointF getPointF() {
        return pointF;
    }

    public float getPointWidth() {
        return pointWidth;
    }

    /**
     * A setter despite its name: it turns history-trend label drawing on or off.
     */
    public void isEnableHistoryTrend(boolean isHistory) {
        isDrawHistoryTrend = isHistory;
    }

    public boolean isDrawHistoryTrend() {
        return isDrawHistoryTrend;
    }

    public void setLongitudeDateOnClickListener(View.OnClickListener longitudeDateOnClickListener) {
        this.longitudeDateOnClickListener = longitudeDateOnClickListener;
    }

    /**
     * Turning it on cancels a pending hide; turning it off schedules nothing, the next release
     * does.
     */
    public void setAlwaysShow(boolean alwaysShow) {
        isAlwaysShow = alwaysShow;
        if (alwaysShow) {
            // 常显时取消自动隐藏
            crossLineHandler.removeCallbacks(crossLineCloseRunnable);
        }
    }

    public boolean isAlwaysShow() {
        return isAlwaysShow;
    }

    /**
     * Drops every pending callback, including the scheduled hide, and the handler itself; touch
     * handling and setAlwaysShow use the handler, so they must not run after this.
     */
    public void onDestroy() {
        crossLineHandler.removeCallbacksAndMessages(null);
        crossLineHandler = null;

    }

    /**
     * onCrossLineMove gets the visible-window index and drawPointIndex, whose sum is the absolute
     * data position; onCrossLineDismiss fires only from the auto-hide.
     */
    public interface OnCrossLineMoveListener {
        void onCrossLineMove(int index, int drawPointIndex);

        void onCrossLineDismiss();
    }
}
