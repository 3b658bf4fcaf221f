/*
 * Draws a line from string values, optionally filled below it with a vertical gradient. draw sets
 * the per-point width and stroke width, then drawBrokenLine walks the visible window, turns each
 * value into a point with getCoordinatePoint and the current YMin and YMax, and builds linePath
 * and backgroundPath. By default all valid points are joined, with breakIndex starting new
 * subpaths. With skipZeroPoint the line is cut into segments at zero values, and each segment is
 * drawn as soon as it ends. Gestures change drawPointIndex through move, and calculateData then
 * recomputes the Y range of the new window.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.valvarex.toolkit.NumberUtils;

/**
 * 分时图、K线图 折线实现类
 */
public class BrokenLine extends BaseViewContainer {
    // 画笔
    protected Paint linePaint = null;
    protected Paint backgroundPaint = null;// 填充背景的画笔

    /**
     * Also forced on by setLineFillColor.
     */
    protected boolean isFill = true;// 是否填充
    /**
     * Read only in setCoordinateHeight, where the gradient shader is built, so new colors show
     * only after the height is set again.
     */
    protected int startColor = Color.WHITE, endColor = Color.BLACK;// 区域色 开始颜色 结束颜色
    protected Path backgroundPath = null;
    protected Path linePath = null;

    /**
     * Values are kept as strings and parsed with NumberUtils.toFloat when positions or extremes
     * are computed.
     */
    protected List<String> dataList = new CopyOnWriteArrayList<String>();// 原始数据集合
    protected List<Long> timeList = new ArrayList<Long>();// 时间集合
    /**
     * Recomputed on every draw; getPxWidth returns the value from the last draw, which is 0 before
     * the first one.
     */
    protected float pointWidth = 0.f;// 每个点占多少距离
    /**
     * -1 means the width is derived from pointWidth on each draw.
     */
    protected float strokeWidth = -1;
    private boolean startZero = false;// 是否从0点开始画（最左）
    private boolean endFullView = false;// 是否画到界面最右边;
    private boolean skipZeroPoint = false;// 是否跳过(忽略0)点连线
    private boolean enableNegativeMin = false;

    private final PointF moveDownPointF = new PointF();
    /**
     * Data indices where the line is cut; may be set to null, which disables cutting.
     */
    private List<Integer> breakIndex = new ArrayList<Integer>();

    /**
     * 是否从0点开始画
     * 
     * @param startZero
     */
    public void setStartZero(boolean startZero) {
		this.startZero = startZero;
	}
    
    public void setEndFullView(boolean endFullView) {
		this.endFullView = endFullView;
	}

	/** 在这些点创建一个新的路径图 */
    public void setBreakIndex(List<Integer> breakIndex) {
        this.breakIndex = breakIndex;
    }

    public BrokenLine() {
        initPaint();
        initPath();
    }

    private void initPath() {
        backgroundPath = new Path();
        linePath = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (isShow) {

                checkParameter();

                // 刷新path
                linePath.reset();
                backgroundPath.reset();

                // 算出每个点的距离
                pointWidth = getNewCoordinateWidth() / showPointNums;
                if (strokeWidth == -1) {
                    linePaint.setStrokeWidth(getStrokeWidthScale(pointWidth));
                } else {
                    linePaint.setStrokeWidth(strokeWidth);
                }

                drawBrokenLine(canvas);

                // 画canvas组建效果
                drawCanvasRenders(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void drawBrokenLine(Canvas canvas) {

        int count = dataList.size();
        PointF pointF = null;
        int notZeroPointsCount = 0;
        String object;
        boolean isHandlerLastPoint = false;
        boolean isFirst = true;
        float fout;
        // 把循环控制在 数据范围内
        for (int i = 0; i < showPointNums && i < count; i++) {
            int index = drawPointIndex + i;
            if (index < count) {
                object = dataList.get(index);
                fout = NumberUtils.toFloat(object);
                // The x position comes from the slot i in the window, and the y position comes
                // from the value at index.
                PointF curPoint = getCoordinatePoint(index, i);

                // Skipped points do not break the path; the next valid point is joined straight to
                // the previous one.
                if (isDataInvalid(object, curPoint)) {
                    continue;
                }
                pointF = curPoint;

                // Points plotted above y = 1 are moved down to the stroke width, which keeps the
                // line off the very top edge.
                if (pointF.y < 1) {
                    pointF.y = linePaint.getStrokeWidth();
                }

                if (skipZeroPoint) {
                    notZeroPointsCount = drawSkipZeroPointPathByValidPoint(canvas, pointF, fout, notZeroPointsCount, i,
                            count);

                } else if (isFirst) {// 如果是第一次，先moveTo
                    // Stays true while moveToFirstPoint declines a point, so the next valid point
                    // is again treated as the first.
                    isFirst = moveToFirstPoint(canvas, pointF, fout, index);
                } else if (i == showPointNums - 1) {// 最后一个点补全到最右边
                	 // Points sit in the middle of their slots, so half a slot is added to reach
                	 // the right edge when endFullView is set.
                	 float lineToX = endFullView ? (pointF.x+pointWidth/2f) : pointF.x;
                    linePath.lineTo(lineToX, pointF.y);
                    isHandlerLastPoint = true;
                } else {
                    lineToOtherPoint(pointF, index);
                }
            } else {
                // Past the end of the data in skip mode, the open segment is closed at the last
                // data point before the loop stops.
                if (skipZeroPoint && !linePath.isEmpty()) {
                    int last = count - 1;
                    pointF = getCoordinatePoint(last, last - drawPointIndex);
                    drawSkipZeroPointPath(canvas, pointF);
                }
                break;
            }
        }

        // In skip mode every segment has already been drawn, so this only acts in the default
        // mode.
        drawWithoutSkippingZeroPointPath(canvas, pointF, isHandlerLastPoint);

        notifyCoordinateChange(canvas);
    }

    /**
     * 判断数据是否无效
     */
    protected boolean isDataInvalid(String object, PointF pointF) {
        // 0 能引起第一位回到0 点
        return TextUtils.isEmpty(object) || TextUtils.equals("null", object) || (pointF.x == 0 && pointF.y == 0);
    }

    /**
     * 画跳过 0点的path
     */
    private int drawSkipZeroPointPathByValidPoint(Canvas canvas, PointF pointF, float fout, int notZeroPointsCount, int i, int count) {
        // Returns how many consecutive non-zero points the current segment holds, and the caller
        // feeds it back on the next call.
        int notZeroCount = notZeroPointsCount;
        // 如果数据为0 当0为最后一个有效点，把后面的画掉
        if (fout == 0.0f) {
            // A zero ends the segment. The segment is drawn only if it has at least two points;
            // the fill is closed down at the zero point's x. Either way the paths are cleared, so
            // a lone point is dropped.
            if (notZeroPointsCount >= 2) {
                drawSkipZeroPointPath(canvas, pointF);
            }
            notZeroCount = 0;
            linePath.reset();
            backgroundPath.reset();

        } else {
            // 第一个非0的点
            if (notZeroPointsCount == 0) {
                linePath.moveTo(pointF.x, pointF.y);
                setBackgroundPath(pointF, 0);
            } else {
                linePath.lineTo(pointF.x, pointF.y);
                setBackgroundPath(pointF, 1);
            }
            notZeroCount++;

            // 如果当前线段结束
            if (i == showPointNums - 1 || i == count - 1) {
                drawSkipZeroPointPath(canvas, pointF);
            }
        }

        return notZeroCount;
    }

    /**
     * 画不跳过0点的路径
     */
    private void drawWithoutSkippingZeroPointPath(Canvas canvas, PointF pointF, boolean isHandlerLastPoint) {
        if (!skipZeroPoint) {
            if (isFill && pointF != null) {
                // The fill ends where the line ended, including the half-slot extension when the
                // last slot was drawn.
                float x = (endFullView && isHandlerLastPoint) ? pointF.x + pointWidth / 2f : pointF.x;

                backgroundPath.lineTo(x, pointF.y);
                // Drops to the baseline (bottom of the plot area); close() then returns to the
                // baseline start set by moveToFirstPoint.
                backgroundPath.lineTo(x, getRealCoordinateHeight() + paddingTop);
                backgroundPath.close();
                canvas.drawPath(backgroundPath, backgroundPaint);
            }
            canvas.drawPath(linePath, linePaint);
        }
    }

    /**
     * moveTo到第一个点的位置，并回调onFirstDraw
     *
     * @return 是否仍需把后续的点当作第一个点处理
     */
    private boolean moveToFirstPoint(Canvas canvas, PointF curPoint, float fout, int index) {
        // With startZero the line starts at the left edge of the first slot instead of its center.
        float x = startZero ? curPoint.x - pointWidth / 2f : curPoint.x;
        // When the whole Y range is positive, a zero maps below the plot area. Such a point only
        // moves the pen, skips onFirstDraw and returns true, so the next point takes over as the
        // start.
        if (YMax > 0 && YMin > 0 && fout == 0.0f) {
            linePath.moveTo(x, curPoint.y);
            if (isFill) {
                // 开始点填充
                backgroundPath.moveTo(x, getRealCoordinateHeight() + paddingTop);
            }
        } else {
            linePath.moveTo(x, curPoint.y);

            if (isFill) {
                // 开始点填充
                backgroundPath.moveTo(x, getRealCoordinateHeight() + paddingTop);
                backgroundPath.lineTo(x, curPoint.y);
            }

            // Hook for subclasses, given the raw string of the first plotted value.
            onFirstDraw(canvas, linePaint, x, curPoint.y, dataList.get(index));
            return false;
        }

        return true;
    }

    /**
     * 连接到后续的点，遇到断点时另起路径
     */
    private void lineToOtherPoint(PointF curPoint, int index) {
        // 当前点或前一个点为断点时，moveTo 当前点
        if (breakIndex != null && breakIndex.contains(index)) {
            linePath.moveTo(curPoint.x, curPoint.y);
        } else if (breakIndex != null && breakIndex.contains(index - 1)) {
            linePath.moveTo(curPoint.x, curPoint.y);
        } else {
            linePath.lineTo(curPoint.x, curPoint.y);
        }

        if (isFill) {
            // The fill path ignores breaks and stays one continuous shape.
            backgroundPath.lineTo(curPoint.x, curPoint.y);
        }
    }

    /**
     * 画（跳过0点）的单元路径 1.画线线路 2.画背景路径 3.清空两个Path路径
     */
    private void drawSkipZeroPointPath(Canvas canvas, PointF curPointF) {
        canvas.drawPath(linePath, linePaint);

        // Closes the segment's fill down to the baseline at the given point's x before drawing it.
        setBackgroundPath(curPointF, 2);
        canvas.drawPath(backgroundPath, backgroundPaint);

        linePath.reset();
        backgroundPath.reset();
    }

    /**
     * 设置背景路径
     */
    private void setBackgroundPath(PointF curPointF, int mode) {
        if (isFill) {
            // Mode 0 starts a fill from the baseline up to the point, mode 1 extends it, and mode
            // 2 drops to the baseline and closes it.
            if (mode == 0) {
                backgroundPath.moveTo(curPointF.x, getRealCoordinateHeight() + paddingTop);
                backgroundPath.lineTo(curPointF.x, curPointF.y);
            } else if (mode == 1) {
                backgroundPath.lineTo(curPointF.x, curPointF.y);
            } else if (mode == 2) {
                backgroundPath.lineTo(curPointF.x, curPointF.y);
                backgroundPath.lineTo(curPointF.x, getRealCoordinateHeight() + paddingTop);
                backgroundPath.close();
            }
        }
    }
    
    /**
     * 获取数据点在坐标系中的位置
     * 
     * @param index 数据索引
     * @param pi 在可见区域中的位置
     */
    public PointF getCoordinatePoint(int index, int pi) {
        PointF pointF = new PointF();

        // An index past the data returns (0, 0), which isDataInvalid treats as invalid.
        if (dataList.size()-1 >= index) {
            String object = dataList.get(index);
            // Example: slot 2, pointWidth 10 and paddingStart 5 give x = 30. YMin 10, YMax 20,
            // value 15 and a height of 200 with paddingTop 0 give y = 100; YMax maps to the top
            // and YMin to the bottom.
            pointF.set(
                    pi * pointWidth + pointWidth / 2 + paddingStart,
                    (1 - (NumberUtils.toFloat(object) - YMin) / (YMax - YMin)) * getRealCoordinateHeight() + paddingTop);
        }

        return pointF;
    }

    /**
     * 设置折线颜色
     * 
     * @param lineColor
     */
    public void setLineColor(int lineColor) {
        linePaint.setColor(lineColor);
    }

    /** 获取折线颜色 **/
    public int getLineColor() {
        return linePaint.getColor();
    }

    /**
     * 设置区域色 开始颜色 结束颜色 alpha 默认填充
     * 
     * @param startColor
     * @param endColor
     * @param alpha
     *            透明度
     */
    public void setLineFillColor(int startColor, int endColor, int alpha) {

        isFill = true;
       this.startColor = startColor;
       this.endColor = endColor;

        backgroundPaint.setAlpha(alpha);
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(getDefaultStrokeWidth());
        linePaint.setColor(Color.BLACK);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void move(MotionEvent event) {
        // Scrolling is suppressed while a pinch is in progress.
        if (isZooming)
            return;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveDownPointF.x = event.getX();
                moveDownPointF.y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left. The anchor is reset on every move event, so
                // each event's own distance must reach MIN_MOVE_DISTANCE.
                float moveDistance = moveDownPointF.x - event.getX();
                moving(moveDistance);
                moveDownPointF.x = event.getX();
                moveDownPointF.y = event.getY();
                break;
            default:
                break;
        }
    }

    @Override
    public void move(float mX, int distanceScale) {
        doMoving(mX, distanceScale);
    }

    private void doMoving(float mX, int distanceScale) {
        // A positive distance advances the window toward later data.
        if (mX > 0) {// 向左移动
            this.drawPointIndex += distanceScale;
        } else if (mX < 0) {// 向右移动
            if (this.drawPointIndex > 0) {
                this.drawPointIndex -= distanceScale;
            }
        }

        // The window may run past the data by marginRightScale blank slots: 200 values, 60 shown
        // and a margin of 7 allow a start of at most 147.
        this.drawPointIndex = Math.min(dataList.size() - showPointNums + getMarginRightScale(), drawPointIndex);
        // Also pins the start to 0 when the data is shorter than the window.
        this.drawPointIndex = Math.max(drawPointIndex, 0);

    }
    

    void notifyCoordinateChange(Canvas canvas) {
        notifyCoordinateChange(canvas, drawPointIndex, showPointNums);
    }

    /**
     * 计算当前可见区域的最大值和最小值
     */
    @Override
    public void calculateData() {
        // When extreme calculation is off, YMax and YMin are kept, but the listener below is still
        // notified.
        if (isCalculateDataExtremum) {
            // 如果外部提供了回调
            if (mZoomAndMoveCalculateInterface != null) {
                // The callback must return at least {max, min}; a null or shorter result leaves
                // the old range in place.
                float[] results = mZoomAndMoveCalculateInterface.onCalculateMaxMin(this.drawPointIndex,
                        showPointNums);
                if (results != null && results.length >= 2) {
                    this.YMax = results[0];
                    this.YMin = results[1];
                }
            } else {
                int count = dataList.size();

                int start = drawPointIndex;
                int xMax = start + showPointNums;
                // Empty data, or a start past the end, keeps the previous range.
                if (count > start) {
                    float min = NumberUtils.toFloat(dataList.get(start));
                    float max = min;

                    for (int i = start + 1; i < xMax && i < count; i++) {

                        float tempF = NumberUtils.toFloat(dataList.get(i));

                        // With negative minimums enabled, the minimum is a plain minimum that
                        // includes zeros and negatives.
                        if (enableNegativeMin) {
                            min = Math.min(tempF, min);
                        } else {
                            // 最小值从非0的数中找
                            if (tempF > 0 && (tempF < min || min == 0)) {
                                min = tempF;
                            }
                        }
                        max = Math.max(max, tempF);

                    }

                    this.YMax = max;
                    this.YMin = min;
                }
            }
        }
        if (mOnCoordinateChangeListener != null) {
            mOnCoordinateChangeListener.onCoordinateChanged(this.YMax, this.YMin);
        }
    }

    @Override
    public void setCoordinateHeight(float height) {
        super.setCoordinateHeight(height);

        // Runs from startColor at the top to endColor at the given height; MIRROR repeats it
        // reversed beyond that height.
        LinearGradient lg = new LinearGradient(0, 0, 0, height, startColor, endColor, Shader.TileMode.MIRROR);
        backgroundPaint.setShader(lg);
    }

    @Override
    public void setCoordinateWidth(float width) {
        super.setCoordinateWidth(width);
    }

    /** 获取原始数据集合 **/
    public List<String> getDataList() {
        // Returns the live list rather than a copy.
        return dataList;
    }

    /** 设置原始数据集合 **/
    public void setDataList(List<String> list) {
        // A null list is ignored. Otherwise the contents are replaced in place, so the same list
        // object is kept.
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
        }
    }

    /** 获取时间集合 **/
    public List<Long> getTimeList() {
        return timeList;
    }

    /** 设置时间集合 **/
    public void setTimeList(List<Long> timeList) {
        // Like setDataList, null is ignored and the existing list is refilled in place.
        if (timeList != null) {
            this.timeList.clear();
            this.timeList.addAll(timeList);
        }
    }

    public void setFill(boolean isFill) {
        this.isFill = isFill;
    }

    public boolean isFill() {
        return isFill;
    }

    public int getShowPointNumbers() {
        return showPointNums;
    }

    @Override
    public int getDataSize() {
        return dataList.size();
    }

    @Override
    public void setDefaultShowPointNumbers(int maxDraw) {
        super.setDefaultShowPointNumbers(maxDraw);
    }

    @Override
    public float getPxWidth() {
        return pointWidth;
    }

    /**
     * 设置线的粗细
     * 
     * @param strokeWidth
     */
    public void setLineStrokeWidth(float strokeWidth) {
        // Passing -1 restores the automatic width derived from pointWidth.
        this.strokeWidth = strokeWidth;
    }

    /**
     * 第一次画之后 回调该方法 x y为第一个点的坐标
     * 
     * @param canvas
     * @param defaultPaint
     * @param x 第一个点x坐标
     * @param yStart 第一个点y坐标
     */
    protected void onFirstDraw(Canvas canvas, Paint defaultPaint, float x, float yStart, String value) {
    }

    /**
     * 是否跳过0的点
     * @param skipZeroPoint
     */
    public void setSkipZeroPoint(boolean skipZeroPoint) {
        this.skipZeroPoint = skipZeroPoint;
    }

    public void setEnableNegativeMin(boolean enableNegativeMin) {
        // Only affects how calculateData picks the minimum.
        this.enableNegativeMin = enableNegativeMin;
    }
}
