/*
 * Draws a bar-chart layer over the visible window of data points, for either volume bars or
 * indicator bars. draw splits the coordinate width into showPointNums equal slots. It builds each
 * bar's rectangle with getLeftTopPoint and getRightBottomPoint, which map values between YMin and
 * YMax onto the drawing height. It then picks colour and style on the single shared fillPaint and
 * draws the bar. calculateData sets YMax and YMin for the window that starts at drawPointIndex.
 * The move methods shift drawPointIndex within bounds, so calculateData and draw follow the scroll
 * position.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Shader;
import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.valvarex.toolkit.log.LogUtils;

/**
 * 绘制柱形图的类
 */
public class Histogram extends BaseViewContainer {

    /**
     * 画柱形图的画笔
     */
    private Paint fillPaint = null;
    /**
     * 柱形图是否填充
     */
    private boolean isFill = true;

    /**
     * 上涨的柱形是否画空心
     */
    private boolean isRedStroke = true;

    /**
     * 是否是绘制成交量柱形图
     */
    private boolean isTurnover = false;

    /**
     * 画图数据集合
     */
    private final List<HistogramBean> dataList = new CopyOnWriteArrayList<>();
    /**
     * 控制矩形间距
     */
    private float spaceMultiple = 7.0f;




    private int upColor = Color.parseColor("#ff322e");//红色
    private int downColor = Color.parseColor("#2eff2e");//绿色
    private int evenColor = Color.parseColor("#656565");//灰色

    /**
     * Gap cut from each side of a bar inside its slot. It is recomputed as pointWidth /
     * spaceMultiple, or 0 when spaceMultiple is 2 or less. For example, a 14 px slot with multiple
     * 7 gives a 2 px gap, so the bar spans 2 to 12 px of the slot.
     */
    private float space = 0;
    /**
     * -1 means no explicit width was set, and the width comes from getStrokeWidthScale(pointWidth)
     * instead.
     */
    private float strokeWidth = -1;
    /**
     * Width of one slot, recomputed on every draw and also by getRightBottomPoint; getPxWidth
     * returns it.
     */
    private float pointWidth = 0;

    /**
     * 长度为0的柱形Point丢弃不画
     */
    private boolean skipZeroPoint = false;

    /**
     * When true, setGradient gives each bar a horizontal shader that fades to white (-1 as an ARGB
     * int) at its centre.
     */
    private boolean needDrawGradient = false;


    /**
     * 上一次按下或移动时的触点坐标
     */
    private final PointF moveDownHistogramF = new PointF();

    public Histogram() {
        initPaint();
    }

    private void initPaint() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Style.FILL);
        fillPaint.setStrokeWidth(getDefaultStrokeWidth());
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (!isShow) {
                return;
            }
            // Any exception while preparing the width aborts the whole draw before a single bar is
            // painted.
            checkParameter();
            //每个点的宽度
            pointWidth = (getNewCoordinateWidth()) / showPointNums;

            // An explicit stroke width wins; otherwise it scales with the slot width.
            float futureStrokeWidth = strokeWidth != -1 ? strokeWidth : getStrokeWidthScale(pointWidth);

            fillPaint.setStrokeWidth(futureStrokeWidth);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // i is the on-screen slot, and pointIndex is the data index offset by the scroll position
        // drawPointIndex.
        for (int i = 0; i < showPointNums && i < dataList.size(); i++) {
            try {
                int pointIndex = i + drawPointIndex;
                if (pointIndex >= dataList.size()) {
                    break;
                }
                HistogramBean data = dataList.get(pointIndex);
                // With skipZeroPoint set, a bar whose top and bottom values are both zero is not
                // drawn at all.
                if (skipZeroPoint && data.downTurnover == 0f && data.turnover == 0) {
                    continue;
                }
                PointF pfLeftTop = getLeftTopPoint(i, data);
                PointF pfRightBottom = getRightBottomPoint(i, data);

                String klineEData = data.klineEData;
                if (klineEData != null) {
                    try {
                        // For entries whose first space-separated token is not "-1" and whose
                        // index qualifies, the bar is narrowed to 2 px about its centre. For
                        // example, left 10 and right 20 give offset 4, so the bar becomes 14 to
                        // 16.
                        if (!"-1".equals(klineEData.split(" ")[0]) && data.indexName != null && IndexChecker.INSTANCE.needZoomOutHistogramRect(data.indexName)) {
                            float offset = ((pfRightBottom.x - pfLeftTop.x) - 2) / 2;
                            pfLeftTop.set((pfLeftTop.x + offset), pfLeftTop.y);
                            pfRightBottom.set(pfRightBottom.x - offset, pfRightBottom.y);
                        }
                    } catch (Exception e) {
                        LogUtils.ERROR.e("Histogram", "缩小指定指标绘制范围异常，原因是：" + e, e);
                    }
                }
                // EVEN works out to 0, so flat entries count as rising here.
                boolean isUp = data.isUp >= HistogramBean.EVEN;
                // Volume bars use the bean's own colour when one was set (the two-argument
                // constructor sets none); otherwise they are coloured by the sign of isUp. Both
                // cases end up filled before the hollow-rising rule below.
                if (isTurnover) {
                    if (data.isColorSetup()) {
                        fillPaint.setColor(data.getColor());
                        fillPaint.setStyle(isUp ? Style.STROKE : Style.FILL);
                    } else {
                        if (data.isUp > 0) {
                            fillPaint.setColor(upColor);
                        } else if (data.isUp < 0) {
                            fillPaint.setColor(downColor);
                        } else {
                            fillPaint.setColor(evenColor);
                        }
                    }
                    fillPaint.setStyle(Style.FILL);
                } else {
                    fillPaint.setColor(data.getColor());
                    fillPaint.setStyle(isFill ? Style.FILL : Style.STROKE);
                }
                // The style is saved so the hollow-rising override is undone after this bar is
                // drawn.
                Style originStyle = fillPaint.getStyle();
                if (isUp && isRedStroke) {//上涨的柱形画空心
                    fillPaint.setStyle(Style.STROKE);
                }
                try {
                    // For "-1" entries with a nonzero value and a qualifying index, an extra
                    // rectangle is drawn 2 px larger on every side with a stroke 2 px thicker. The
                    // stroke width is then put back for the main bar.
                    if (klineEData != null && "-1".equals(klineEData.split(" ")[0]) && data.turnover != 0 && IndexChecker.INSTANCE.needZoomInHistogramRect(data.indexName)) {
                        fillPaint.setStrokeWidth(getRealStrokeWidth() + 2.0F);
                        canvas.drawRect(pfLeftTop.x - 2, pfLeftTop.y - 2, pfRightBottom.x + 2, pfRightBottom.y + 2, fillPaint);
                        fillPaint.setStrokeWidth(getRealStrokeWidth());
                    }
                } catch (Exception e) {
                    LogUtils.ERROR.e(this.getClass().getSimpleName(), e);
                }

                float offsetY = pfLeftTop.y - pfRightBottom.y;
                // A bar less than 1 px tall (but not zero) gets offsetY of ±1 to stretch its top;
                // any other bar gets 0. For example, top 99.6 and bottom 100.0 give -0.4, so
                // offsetY is -1. After the 1 px growth below, the bar is drawn from 97.6 to 101.0.
                offsetY = Math.abs(offsetY) < 1f && offsetY != 0 ? (offsetY > 0 ? 1 : -1) : 0;
                setGradient(pfLeftTop, pfRightBottom, offsetY);
                // Each rectangle grows by 1 px on every side before drawing.
                pfLeftTop.x = pfLeftTop.x - 1;
                pfLeftTop.y = pfLeftTop.y - 1;
                pfRightBottom.x = pfRightBottom.x + 1;
                pfRightBottom.y = pfRightBottom.y + 1;
                canvas.drawRect(pfLeftTop.x, pfLeftTop.y + offsetY, pfRightBottom.x, pfRightBottom.y, fillPaint);
                fillPaint.setStyle(originStyle);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        notifyCoordinateChange(canvas);
    }

    /**
     * The gradient runs left to right across the bar at a single y. It is solid colour up to 0.2,
     * white at 0.5 and solid again from 0.8. Setting the shader to null otherwise keeps one bar's
     * gradient from carrying onto the next.
     */
    private void setGradient(PointF pfLeftTop, PointF pfRightBottom, float offsetY) {
        if (needDrawGradient) {
            int drawColor = fillPaint.getColor();
            int[] gradientColor = {drawColor, drawColor, -1, drawColor, drawColor};
            float position[] = {0F, 0.2F, 0.5F, 0.8F, 1F};

            LinearGradient gradient = new LinearGradient(
                    pfLeftTop.x, pfLeftTop.y + offsetY,
                    pfRightBottom.x, pfLeftTop.y + offsetY,
                    gradientColor, position, Shader.TileMode.CLAMP);

            fillPaint.setShader(gradient);
        } else {
            fillPaint.setShader(null);
        }
    }

    /**
     * x is i * pointWidth + space + paddingStart. y maps turnover linearly so that YMax lands at 0
     * and YMin at the full real height. For example, YMin 0, YMax 100, turnover 25 and height 200
     * give y = 150. Any failure returns (0,0).
     */
    private PointF getLeftTopPoint(int i, HistogramBean data) {
        PointF pointF = new PointF();
        try {
            if (spaceMultiple <= 2) {
                space = 0;
            } else {
                space = pointWidth / spaceMultiple;
            }
            if ((dataList.size() - 1) >= i) {
                pointF.set(i * pointWidth + space + paddingStart,
                        (1 - (data.turnover - YMin) / (YMax - YMin)) * getRealCoordinateHeight());
            } else {
                pointF.set(0, 0);
            }
        } catch (Exception e) {
            pointF.set(0, 0);
            LogUtils.DEBUG.i("Histogram", "getLeftTopPoint() ", e);
        }
        return pointF;
    }

    /**
     * Recomputes pointWidth and space itself. The bottom edge comes from downTurnover, but in
     * volume mode it is pinned to value 0. With YMin also 0 there, bars stand on the bottom of the
     * chart.
     */
    private PointF getRightBottomPoint(int i, HistogramBean data) {
        PointF pointF = new PointF();
        try {
            pointWidth = (getNewCoordinateWidth()) / showPointNums;
            if (spaceMultiple <= 2) {
                space = 0;
            } else {
                space = pointWidth / spaceMultiple;
            }
            float downTurnover = isTurnover ? 0 : data.downTurnover;
            pointF.set(((i + 1) * pointWidth - space) + paddingStart,
                    (1 - (downTurnover - YMin) / (YMax - YMin)) * getRealCoordinateHeight());
        } catch (Exception e) {
            pointF.set(0, 0);
            LogUtils.DEBUG.i("Histogram", "getRightBottomPoint() ", e);
        }
        return pointF;
    }

    private void notifyCoordinateChange(Canvas canvas) {
        notifyCoordinateChange(canvas, drawPointIndex, showPointNums);
    }

    @Override
    public void move(MotionEvent ev) {
        if (!isZooming) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moveDownHistogramF.x = ev.getX();
                    moveDownHistogramF.y = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moving(moveDownHistogramF.x - ev.getX());
                    moveDownHistogramF.x = ev.getX();
                    moveDownHistogramF.y = ev.getY();
                    break;
            }
        }
    }

    @Override
    public void move(float distanceX, int indexOffset) {
        doMoving(distanceX, indexOffset);
    }

    /**
     * A positive distance advances by indexOffset, and a negative one moves back only when the
     * index is above 0. The result is clamped to [0, size - showPointNums +
     * getMarginRightScale()]. For example, 100 points, 60 shown and a margin of 5 allow at most
     * 45. The max with 0 runs last, so a negative bound yields 0.
     */
    private void doMoving(float distanceX, int indexOffset) {
        if (distanceX > 0) {
            drawPointIndex += indexOffset;
        } else if (distanceX < 0 && drawPointIndex > 0) {
            drawPointIndex -= indexOffset;
        }
        int differ = dataList.size() - showPointNums + getMarginRightScale();

        //drawPointIndex的边界控制
        drawPointIndex = Math.min(drawPointIndex, differ);
        drawPointIndex = Math.max(0, drawPointIndex);
    }

    @Override
    public void calculateData() {
        if (mZoomAndMoveCalculateInterface != null) {
            float[] calculateMaxAndMin = mZoomAndMoveCalculateInterface.onCalculateMaxMin(drawPointIndex, showPointNums);
            if (calculateMaxAndMin != null && calculateMaxAndMin.length >= 2) {
                YMax = calculateMaxAndMin[0];
                YMin = isTurnover ? 0 : calculateMaxAndMin[1];
                if (mOnCoordinateChangeListener != null) {
                    mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
                }
            }
        } else {
            int startIndex = drawPointIndex;
            int dataSize = dataList.size();
            int endIndex = startIndex + showPointNums;
            if (dataSize > startIndex) {
                float tempMin = dataList.get(startIndex).turnover;
                float tempMax = dataList.get(startIndex).turnover;

                for (int i = startIndex + 1; i < endIndex && i < dataSize; i++) {
                    float turnover = dataList.get(i).turnover;
                    tempMin = Math.min(turnover, tempMin);
                    tempMax = Math.max(tempMax, turnover);
                }

                YMax = tempMax;
                YMin = isTurnover ? 0 : tempMin;
                if (mOnCoordinateChangeListener != null) {
                    mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
                }
            }
        }
    }

    @Override
    public int getDataSize() {
        return dataList.size();
    }

    @Override
    public void setCoordinateHeight(float canvasHeight) {
        super.setCoordinateHeight(canvasHeight);
    }

    @Override
    public void setCoordinateWidth(float canvasWidth) {
        super.setCoordinateWidth(canvasWidth);
    }

    public void setColor(int upColor, int evenColor, int downColor) {
        this.upColor = upColor;
        this.downColor = downColor;
        this.evenColor = evenColor;
    }

    public List<HistogramBean> getDataList() {
        return dataList;
    }

    /**
     * Null is ignored. Otherwise the contents are replaced in the same list object that
     * getDataList returns.
     */
    public void setDataList(List<HistogramBean> dataList) {
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }
    }

    public boolean isFill() {
        return isFill;
    }

    public void setFill(boolean isFill) {
        this.isFill = isFill;
    }

    public void setRedStroke(boolean redStroke) {
        this.isRedStroke = redStroke;
    }

    /**
     * Non-positive values fall back to 7; values of 2 or less remove the gap between bars.
     */
    public void setSpaceMultiple(float spaceMultiple) {
        this.spaceMultiple = spaceMultiple <= 0 ? 7.0f : spaceMultiple;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Same rule draw uses, reused to restore the stroke after the enlarged outline.
     */
    private float getRealStrokeWidth() {
        return strokeWidth != -1 ? strokeWidth : getStrokeWidthScale(pointWidth);
    }

    @Override
    public float getPxWidth() {
        return pointWidth;
    }

    public void setTurnover(boolean isTurnover) {
        this.isTurnover = isTurnover;
    }

    /**
     * isUp compares to RED (1), EVEN (0) and GREEN (-1). turnover gives a bar's top value and
     * downTurnover its bottom value.
     */
    public static class HistogramBean {
        public static final double RED = 1;
        //跌
        public static final double GREEN = -1;
        //平
        public static final double EVEN = GREEN + (RED - GREEN) / 2;

        private final double isUp;
        private final float turnover;
        private final float downTurnover;
        private String indexName;
        private String klineEData;

        private int color;
        private boolean isColorSetup = false;

        public HistogramBean(double isUp, float turnover) {
            this.isUp = isUp;
            this.turnover = turnover;
            downTurnover = 0;
        }

        public HistogramBean(double isUp, int color, float turnover, float downTurnover, String klineEData, String indexName) {
            this.isUp = isUp;
            this.turnover = turnover;
            this.downTurnover = downTurnover;
            setColor(color);
            this.klineEData = klineEData;
            this.indexName = indexName;
        }

        public float getTurnover() {
            return turnover;
        }


        public int getColor() {
            return color;
        }

        /**
         * Setting any colour, including 0, marks the bean as coloured, which volume mode checks.
         */
        public void setColor(int color) {
            this.color = color;
            isColorSetup = true;
        }

        public boolean isColorSetup() {
            return isColorSetup;
        }
    }

    /**
     * 是否需要虚线
     */
    public void setDashPathEffect(boolean isDashPath) {
        if (isDashPath) {
            fillPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        } else {
            fillPaint.setPathEffect(null);
        }
    }

    public void setSkipZeroPoint(boolean skipZeroPoint) {
        this.skipZeroPoint = skipZeroPoint;
    }

    public void setNeedDrawGradient(boolean needDrawGradient) {
        this.needDrawGradient = needDrawGradient;
    }
}
