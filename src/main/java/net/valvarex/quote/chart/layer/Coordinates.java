/*
 * Draws a chart's grid lines and scale labels onto an Android Canvas, inside a box set by
 * coordinateWidth and coordinateHeight less paddingStart and paddingBottom, which come from
 * ViewContainer. draw() strokes the vertical (longitude) and horizontal (latitude) lines.
 * drawText() places the bottom, left and right labels in a separate pass. Label strings and
 * optional colors come from a CoordinateScaleAdapter, fed the data window dataList, drawPointIndex
 * and showPointNums, and extra price marks come from a CoordinateScaleSpecialAdapter. Callers set
 * the line counts, window and adapters before drawing; both passes run only while isShow is set,
 * and they print and swallow any exception.
 */
package net.valvarex.quote.chart.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import java.util.List;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.ChartConfig;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;

/**
 * 坐标系类
 */
public final class Coordinates extends ViewContainer {
    /**
     * Text size in sp shared by the left, right and bottom label paints, turned into pixels once
     * in initPaint.
     */
    public final static float TEXT_SIZE_SP = 11.f;
    /**
     * 坐标点画笔
     */
    private Paint leftTextPaint = null, rightTextPaint = null, bottomTextPaint = null, longitudeLinePaint = null, latitudeLinePaint = null;
    /**
     * 左右刻度颜色
     */
    private int leftRightTextColor;
    /**
     * 经度刻度坐标数
     */
    private int longitudeNums = 0;
    /**
     * 纬度刻度坐标数
     */
    private int latitudeNums = 0;
    /**
     * 刻度绘制具体实现逻辑
     */
    private CoordinateScaleAdapter coordinateScaleAdapter = null;
    /**
     * 特殊刻度绘制具体实现逻辑
     */
    private CoordinateScaleSpecialAdapter coordinateScaleSpecialAdapter = null;
    /**
     * 数据列表
     */
    private List dataList = null;
    /**
     * 坐标系所要绘制的数据起始下标
     */
    private int drawPointIndex = 0;
    /**
     * 每屏显示的数据个数
     */
    private int showPointNums = 0;
    private Context context;
    /**
     * Gap kept between labels and the chart edges, 2dp converted to pixels in initPaint.
     */
    private float space = 0;
    /**
     * When true, the top left and right labels take the config up color and the bottom ones the
     * down color, overriding whatever color the adapter returned for those two rows.
     */
    private boolean needChangeYLeftScaleColor;
    /**
     * isAxisOnly reduces the grid to the left vertical axis and the bottom horizontal axis;
     * isFiveDayAdapter centres each bottom label in its column instead of on a grid line.
     */
    private boolean isAxisOnly, isFiveDayAdapter = false;
    /**
     * Path effects for the grid lines other than the solid axes; while null, every line uses the
     * base line paint.
     */
    private PathEffect nonLongitudeAxisLinePath, nonLatitudeAxisLinePath;
    /**
     * A value of -1 means the non-axis line reuses the base line paint's color.
     */
    private int nonLongitudeAxisLineColor = -1, nonLatitudeAxisLineColor = -1;
    /**
     * Width of the top-left label, measured during the last drawLatitudeText pass and read back
     * through getLeftTextWidth.
     */
    private float leftTextWidth = 0f;

    /**
     * context must be assigned before initPaint, because the text sizes and the spacing are
     * converted from sp and dp through it.
     */
    public Coordinates(Context context, CoordinateScaleAdapter coordinateScaleAdapter) {
        this.context = context;
        this.coordinateScaleAdapter = coordinateScaleAdapter;
        needChangeYLeftScaleColor = false;
        initPaint();
    }

    /**
     * No scale adapter is set here; until setCoordinateScaleAdapter is called, every scale label
     * is drawn as an empty string.
     */
    public Coordinates(Context context, boolean needChangeYLeftScaleColor) {
        this.context = context;
        this.needChangeYLeftScaleColor = needChangeYLeftScaleColor;
        initPaint();
    }

    public Coordinates(Context context) {
        this(context, false);
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Both line paints start as 2px black strokes; the setters below can change their color
        // and path effect later.
        longitudeLinePaint = new Paint();
        longitudeLinePaint.setStyle(Paint.Style.STROKE);
        longitudeLinePaint.setColor(Color.BLACK);
        longitudeLinePaint.setStrokeWidth(2);

        latitudeLinePaint = new Paint();
        latitudeLinePaint.setStyle(Paint.Style.STROKE);
        latitudeLinePaint.setColor(Color.BLACK);
        latitudeLinePaint.setStrokeWidth(2);

        // All three text paints start with the configured coordinate text color, which is also
        // cached in leftRightTextColor.
        int textColor = ChartConfig.INSTANCE.getCoordinateTextColor();
        leftRightTextColor = textColor;
        leftTextPaint = new Paint();
        leftTextPaint.setTextSize(UIUtils.sp2px(context, TEXT_SIZE_SP));
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setColor(textColor);

        rightTextPaint = new Paint();
        rightTextPaint.setTextSize(UIUtils.sp2px(context, TEXT_SIZE_SP));
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setColor(textColor);

        bottomTextPaint = new Paint();
        bottomTextPaint.setTextSize(UIUtils.sp2px(context, TEXT_SIZE_SP));
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setColor(textColor);

        space = UIUtils.dp2px(context, 2f);
    }

    /**
     * Only the bottom color lasts: drawLatitudeText sets the left and right paint colors again for
     * every label, from the adapter or the config.
     */
    public void setTextLineColor(int textColor) {
        this.leftRightTextColor = textColor;
        leftTextPaint.setColor(textColor);
        rightTextPaint.setColor(textColor);
        bottomTextPaint.setColor(textColor);
    }

    public void draw(Canvas canvas) {
        // Only lines are stroked here; labels come from drawText, so they can be painted in a
        // later pass above the data.
        super.draw(canvas);
        try {
            if (isShow) {
                checkParameter();
                drawLongitude(canvas);
                drawLatitude(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void drawText(Canvas canvas) {
        try {
            if (isShow) {
                checkParameter();
                // The bottom labels go first, then the left and right scale, then the special
                // price marks, all on the same text paints.
                drawLongitudeText(canvas);
                drawLatitudeText(canvas);
                drawSpecialLatitudeText(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制经度文字
     *
     * @param canvas 画布
     */
    private void drawLongitudeText(Canvas canvas) {
        // Gap between bottom labels, e.g. a real width of 600 with 5 labels gives 150px per step.
        float xwidth = getRealCoordinateWidth() / (longitudeNums - 1);
        Paint.FontMetrics fm = new Paint.FontMetrics();
        for (int i = 0; i < longitudeNums; i++) {
            String item = "";
            if (null != coordinateScaleAdapter) {
                item = coordinateScaleAdapter.getXBottomScaleString(dataList, drawPointIndex, showPointNums, i, this.longitudeNums);
            }
            float w = bottomTextPaint.measureText(item);
            bottomTextPaint.getFontMetrics(fm);
            float abs_fm = Math.abs(fm.ascent);
            // Baseline sits halfway into the bottom padding, pushed down by two fifths of the
            // ascent to centre the text; for example height 400, padding 40 and ascent -30 give
            // 400 - 20 + 12 = 392.
            float step = coordinateHeight - paddingBottom / 2f + abs_fm * 2f / 5f;
            if (null != coordinateScaleAdapter && isFiveDayAdapter) {
                // Five-day mode centres label i inside column i; with xwidth 120 and a text width
                // of 40, label 0 starts at x 40 and label 1 at x 160.
                canvas.drawText(item, i * xwidth + (xwidth - w) / 2f, step, bottomTextPaint);
            } else {
                // Outside five-day mode the first label is left-aligned after the padding, the
                // last is right-aligned to the edge, and the ones between are centred on their
                // grid line.
                if (i == 0) {
                    canvas.drawText(item, space + paddingStart, step, bottomTextPaint);
                } else if (i == (longitudeNums - 1)) {
                    canvas.drawText(item, coordinateWidth - w - space, step, bottomTextPaint);
                } else {
                    canvas.drawText(item, i * xwidth + paddingStart - w / 2, step, bottomTextPaint);
                }
            }
        }
    }

    /**
     * 绘制经度
     *
     * @param canvas 画布
     */
    private void drawLongitude(Canvas canvas) {
        // Line spacing is taken from coordinateWidth less paddingStart, which is not the width
        // used for the bottom labels.
        float xwidth = (coordinateWidth - paddingStart) / (longitudeNums - 1);
        Path path = new Path();
        //仅仅绘制坐标轴
        if (isAxisOnly && longitudeNums > 0) {
            // Axis-only mode draws just the left axis, shifted right by the stroke width, and
            // returns before any other line.
            path.moveTo(paddingStart + longitudeLinePaint.getStrokeWidth(), 0);
            path.lineTo(paddingStart + longitudeLinePaint.getStrokeWidth(), coordinateHeight - paddingBottom);
            canvas.drawPath(path, longitudeLinePaint);
            path.reset();
            return;
        }
        // Paint for dashed interior lines; it stays unused when no non-axis effect is set.
        Paint linePaint = new Paint();
        if (null != nonLongitudeAxisLinePath) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(nonLongitudeAxisLineColor == -1 ? longitudeLinePaint.getColor() : nonLongitudeAxisLineColor);
            linePaint.setStrokeWidth(2);
            linePaint.setPathEffect(nonLongitudeAxisLinePath);
        }
        for (int i = 0; i < longitudeNums; i++) {
            // The left axis always uses the base paint, while the right edge and the interior
            // lines switch to the dashed paint when one is set.
            if (i == 0) {
                path.moveTo(paddingStart + longitudeLinePaint.getStrokeWidth(), 0);
                path.lineTo(paddingStart + longitudeLinePaint.getStrokeWidth(), coordinateHeight - paddingBottom);
                canvas.drawPath(path, longitudeLinePaint);
                path.reset();
            } else if (i == (longitudeNums - 1)) {
                // The right edge is inset by the stroke width from coordinateWidth.
                path.moveTo(coordinateWidth - longitudeLinePaint.getStrokeWidth(), 0);
                path.lineTo(coordinateWidth - longitudeLinePaint.getStrokeWidth(), coordinateHeight - paddingBottom);
                canvas.drawPath(path, (null != nonLongitudeAxisLinePath ? linePaint : longitudeLinePaint));
                path.reset();
            } else {
                path.moveTo(i * xwidth + paddingStart - longitudeLinePaint.getStrokeWidth(), 0);
                path.lineTo(i * xwidth + paddingStart - longitudeLinePaint.getStrokeWidth(), coordinateHeight - paddingBottom);
                canvas.drawPath(path, (null != nonLongitudeAxisLinePath ? linePaint : longitudeLinePaint));
                path.reset();
            }
        }
    }

    /**
     * 绘制纬度文字
     *
     * @param canvas 画布
     */
    private void drawLatitudeText(Canvas canvas) {
        // At least three rows are labelled (top, middle, bottom), so the labels can outnumber the
        // horizontal lines when latitudeNums is below 3.
        int latitudeCount = Math.max(3, latitudeNums);
        int last = latitudeCount - 1;
        // Row spacing, e.g. 400 - 40 = 360px over 5 labels gives 90px per row.
        float ywidth = (coordinateHeight - paddingBottom) / (latitudeCount - 1);
        Paint.FontMetrics fm = new Paint.FontMetrics();
        for (int i = 0; i < latitudeCount; i++) {
            String item = "", rightItem = "";
            // Integer.MAX_VALUE is the sentinel for "no color from the adapter", matching the
            // adapter's default getYLeftScaleColor.
            int color = Integer.MAX_VALUE;
            if (null != coordinateScaleAdapter) {
                item = coordinateScaleAdapter.getYLeftScaleString(dataList, drawPointIndex, showPointNums, i, latitudeCount);
                color = coordinateScaleAdapter.getYLeftScaleColor(dataList, drawPointIndex, showPointNums, i, latitudeCount);
                rightItem = coordinateScaleAdapter.getYRightScaleString(dataList, drawPointIndex, showPointNums, i, latitudeCount);
            }
            leftTextPaint.getFontMetrics(fm);
            float abs_fm = Math.abs(fm.ascent);
            rightTextPaint.getFontMetrics(fm);
            float w2 = rightTextPaint.measureText(rightItem);
            // The color is decided per row, so one row's adapter color never carries over to the
            // next row.
            if (color != Integer.MAX_VALUE) {
                leftRightTextColor = color;
                leftTextPaint.setColor(color);
                rightTextPaint.setColor(color);
            } else {
                int textColor = ChartConfig.INSTANCE.getCoordinateTextColor();
                leftRightTextColor = textColor;
                leftTextPaint.setColor(textColor);
                rightTextPaint.setColor(leftRightTextColor);
            }
            float step = 0f;
            // The top label's baseline equals the ascent, so the text hangs just inside the top
            // edge; its width is stored for getLeftTextWidth.
            if (i == 0) {
                if (needChangeYLeftScaleColor) {
                    int textColor = ChartConfig.INSTANCE.getUpColor();
                    leftTextPaint.setColor(textColor);
                    rightTextPaint.setColor(textColor);
                }
                canvas.drawText(item, space, abs_fm, leftTextPaint);
                // Right labels are right-aligned, ending one space before coordinateWidth.
                canvas.drawText(rightItem, coordinateWidth - w2 - space, abs_fm, rightTextPaint);
                leftTextWidth = leftTextPaint.measureText(item);
            } else if (i == last) {
                if (needChangeYLeftScaleColor) {
                    int textColor = ChartConfig.INSTANCE.getDownColor();
                    leftTextPaint.setColor(textColor);
                    rightTextPaint.setColor(textColor);
                }
                // The bottom label's baseline sits one space above the bottom of the plot area.
                canvas.drawText(item, space, coordinateHeight - space - paddingBottom, leftTextPaint);
                canvas.drawText(rightItem, coordinateWidth - w2 - space, coordinateHeight - space - paddingBottom, rightTextPaint);
            } else {
                // Middle labels are centred on their grid line, e.g. i = 2, ywidth 90 and ascent
                // 30 give a baseline at 180 + 15 = 195.
                step = i * ywidth + abs_fm / 2f;
                canvas.drawText(item, space, step, leftTextPaint);
                canvas.drawText(rightItem, coordinateWidth - w2 - space, step, rightTextPaint);
            }
        }
        //回调中传入每条线相对应的值
        drawLatitudeTextByValue(canvas);
    }

    /**
     * 回调中给定每条线相对应的值
     *
     * @param canvas 画布
     */
    private void drawLatitudeTextByValue(Canvas canvas) {
        // Draws extra left labels at the height of their own numeric value; it is skipped when the
        // list is null or empty, or when YMax is not above YMin, which also keeps calculateYByData
        // from dividing by zero.
        if (null != coordinateScaleAdapter) {
            List<String> list = coordinateScaleAdapter.getYLeftScaleValueList();
            float range = YMax - YMin;
            if (null != list && list.size() > 0 && range > 0) {
                Paint.FontMetrics fm = new Paint.FontMetrics();
                for (String k : list) {
                    float closePrice = NumberUtils.toFloat(k);
                    float step = calculateYByData(closePrice, fm, range);
                    canvas.drawText(k, space, step, leftTextPaint);
                }
            }
        }
    }

    /**
     * Maps a value linearly to a y position, with YMax at 0 and YMin at the bottom of the plot
     * area, then adjusts it so a text baseline centres on that height.
     */
    private float calculateYByData(final float closePrice, Paint.FontMetrics fm, float range) {
        float allPxLength = coordinateHeight - paddingBottom;
        //价格对应的坐标数值
        float price_coordinate = 1f - (closePrice - YMin) / range;
        float step = price_coordinate * allPxLength;
        //净空出字体占用区域的高度的一半
        leftTextPaint.getFontMetrics(fm);
        float abs_fm = Math.abs(fm.ascent);
        // Adds half the ascent and takes off 1dp, so the middle of the text lines up with the
        // value's height.
        step = step + abs_fm / 2f - CUtils.dp2px(1);
        // The result is clamped between the ascent and the plot bottom, so values outside
        // YMin..YMax still land inside the chart.
        if (step <= abs_fm) {
            step = abs_fm;
        } else if (step >= allPxLength) {
            step = allPxLength;
        }
        return step;
    }

    /**
     * 绘制纬度
     *
     * @param canvas 画布
     */
    private void drawLatitude(Canvas canvas) {
        // Same row spacing as the labels, but divided by latitudeNums itself, with no minimum of
        // three.
        float ywidth = (coordinateHeight - paddingBottom) / (latitudeNums - 1);
        Path path = new Path();
        // Axis-only mode draws just the bottom axis, one pixel above the bottom of the plot area.
        if (isAxisOnly && latitudeNums > 0) {
            path.moveTo(paddingStart, coordinateHeight - 1 - paddingBottom);
            path.lineTo(coordinateWidth, coordinateHeight - 1 - paddingBottom);
            canvas.drawPath(path, latitudeLinePaint);
            path.reset();
            return;
        }
        Paint linePaint = new Paint();
        if (null != nonLatitudeAxisLinePath) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(nonLatitudeAxisLineColor == -1 ? latitudeLinePaint.getColor() : nonLatitudeAxisLineColor);
            linePaint.setStrokeWidth(2);
            linePaint.setPathEffect(nonLatitudeAxisLinePath);
        }
        for (int i = 0; i < latitudeNums; i++) {
            // The top line may be dashed, while the bottom line always uses the solid base paint.
            if (i == 0) {
                path.moveTo(paddingStart, 0);
                path.lineTo(coordinateWidth, 0);
                canvas.drawPath(path, (null != nonLatitudeAxisLinePath ? linePaint : latitudeLinePaint));
                path.reset();
            } else if (i == (latitudeNums - 1)) {
                // noinspection SuspiciousNameCombination
                path.moveTo(paddingStart, coordinateHeight - 1 - paddingBottom);
                path.lineTo(coordinateWidth, coordinateHeight - 1 - paddingBottom);
                canvas.drawPath(path, latitudeLinePaint);
                path.reset();
            } else {
                path.moveTo(paddingStart, i * ywidth);
                path.lineTo(coordinateWidth, i * ywidth);
                canvas.drawPath(path, (null != nonLatitudeAxisLinePath ? linePaint : latitudeLinePaint));
                path.reset();
            }
        }
    }

    /**
     * 绘制特殊的纬度文字标识
     *
     * @param canvas 画布
     */
    private void drawSpecialLatitudeText(Canvas canvas) {
        // The special adapter must return a non-null list; each value is formatted by
        // QuoteUtils.getPrice with 1 as its second argument and drawn at its mapped height.
        if (null != coordinateScaleSpecialAdapter) {
            float range = YMax - YMin;
            List<Double> dataDataList = coordinateScaleSpecialAdapter.getYLeftDataList();
            Paint.FontMetrics fm = new Paint.FontMetrics();
            Double preData = null;
            for (int i = 0; i < dataDataList.size(); i++) {
                Double data = dataDataList.get(i);
                float step = calculateYByData(data.floatValue(), fm, range);
                // A value within 1 of the one just before it is pushed 20px lower, capped at the
                // plot bottom, so the two labels do not overlap; only neighbouring entries are
                // compared.
                if (null != preData && (Math.abs(data - preData) < 1)) {
                    step = step + 20;
                    if (step >= (coordinateHeight - paddingBottom)) {
                        step = (coordinateHeight - paddingBottom);
                    }
                }
                preData = data;
                canvas.drawText(QuoteUtils.getPrice(data, 1), space, step, leftTextPaint);
            }
        }
    }

    public void setBottomTextSize(float textSize) {
        bottomTextPaint.setTextSize(textSize);
    }

    public void setBottomTextColor(int textColor) {
        bottomTextPaint.setColor(textColor);
    }

    /**
     * Passes straight through to ViewContainer, which holds the size used by every drawing method
     * here.
     */
    public void setCoordinateHeight(float coordinateHeight) {
        super.setCoordinateHeight(coordinateHeight);
    }

    public void setCoordinateWidth(float coordinateWidth) {
        super.setCoordinateWidth(coordinateWidth);
    }

    public CoordinateScaleAdapter getCoordinateScaleAdapter() {
        return coordinateScaleAdapter;
    }

    public void setCoordinateScaleAdapter(CoordinateScaleAdapter coordinateScaleAdapter) {
        this.coordinateScaleAdapter = coordinateScaleAdapter;
    }

    public void setCoordinateScaleSpecialAdapter(CoordinateScaleSpecialAdapter coordinateScaleSpecialAdapter) {
        this.coordinateScaleSpecialAdapter = coordinateScaleSpecialAdapter;
    }

    public int getDrawPointIndex() {
        return drawPointIndex;
    }

    public void setDrawPointIndex(int drawPointIndex) {
        this.drawPointIndex = drawPointIndex;
    }

    public int getShowPointNums() {
        return showPointNums;
    }

    public void setShowPointNums(int showPointNums) {
        this.showPointNums = showPointNums;
    }

    /**
     * Same as setShowPointNums.
     */
    public void setShowPointNumber(int showPointNums) {
        setShowPointNums(showPointNums);
    }

    public void setMinPointNumbers(int length) {
    }

    public int getLatitudeNums() {
        return latitudeNums;
    }

    public void setLatitudeNums(int latitudeNums) {
        this.latitudeNums = latitudeNums;
    }

    public int getLongitudeNums() {
        return longitudeNums;
    }

    public void setLongitudeNums(int longitudeNums) {
        this.longitudeNums = longitudeNums;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
    }

    /**
     * This effect always applies to the solid axis lines, and to every line while no non-axis
     * effect is set.
     */
    public void setLongitudeLineEffect(PathEffect pathEffect) {
        longitudeLinePaint.setPathEffect(pathEffect);
    }

    public void setLatitudeLineEffect(PathEffect pathEffect) {
        latitudeLinePaint.setPathEffect(pathEffect);
    }

    /**
     * Passing null effects brings back the base paints for all lines; passing -1 colors keeps each
     * base paint's color for the dashed lines.
     */
    public void setNonAxisLineEffect(PathEffect longitudeAxisLinePathEffect, int longitudeAxisLineColor, PathEffect latitudeAxisLinePathEffect, int latitudeAxisLineColor) {
        this.nonLongitudeAxisLinePath = longitudeAxisLinePathEffect;
        this.nonLatitudeAxisLinePath = latitudeAxisLinePathEffect;
        this.nonLongitudeAxisLineColor = longitudeAxisLineColor;
        this.nonLatitudeAxisLineColor = latitudeAxisLineColor;
    }

    public void setLongitudeLineColor(int longitudeLineColor) {
        longitudeLinePaint.setColor(longitudeLineColor);
    }

    public void setLatitudeLineColor(int latitudeLineColor) {
        latitudeLinePaint.setColor(latitudeLineColor);
    }

    public Paint getLeftTextPaint() {
        return leftTextPaint;
    }

    /**
     * Read in drawLatitudeText only for the top and bottom rows.
     */
    public void needChangeYLeftScaleColor(boolean needChangeYLeftScaleColor) {
        this.needChangeYLeftScaleColor = needChangeYLeftScaleColor;
    }

    public boolean isAxisOnly() {
        return isAxisOnly;
    }

    public void setAxisOnly(boolean axisOnly) {
        this.isAxisOnly = axisOnly;
    }

    public float getLeftTextWidth() {
        return leftTextWidth;
    }

    /**
     * Has effect only while a scale adapter is set, since the centred layout also needs one.
     */
    public void setFiveDayAdapterState(boolean isFiveDay) {
        isFiveDayAdapter = isFiveDay;
    }

    /**
     * 坐标轴刻度绘制数据
     *
     * @param <T> 数据类型
     */
    abstract public static class CoordinateScaleAdapter<T> {
        /**
         * 获取X轴刻度文字
         *
         * @param dataList      数据列表
         * @param drawPointIndex  绘制数据起始下标
         * @param showPointNums   绘制的数据个数
         * @param drawLabelIndex 绘制的当前坐标轴刻度值下标
         * @param drawLabelCount 绘制的坐标轴刻度值标签个数
         * @return 绘制的刻度值文字
         */
        public abstract String getXBottomScaleString(List<T> dataList, int drawPointIndex, int showPointNums, int drawLabelIndex, int drawLabelCount);

        /**
         * Does nothing by default; subclasses may keep the list for getYLeftScaleValueList.
         */
        public void setYScaleList(List<String> items) {
        }

        /**
         * The default null makes drawLatitudeTextByValue draw no extra labels.
         */
        public List<String> getYLeftScaleValueList() {
            return null;
        }

        /**
         * 获取Y轴左侧刻度文字
         *
         * @param dataList       数据列表
         * @param drawPointIndex   绘制数据起始下标
         * @param showPointNums    绘制的数据个数
         * @param drawLabelIndex   绘制的当前坐标轴刻度值下标
         * @param drawLabelCount   绘制的坐标轴刻度值标签个数
         * @return 绘制的刻度值文字
         */
        public abstract String getYLeftScaleString(List<T> dataList, int drawPointIndex, int showPointNums, int drawLabelIndex, int drawLabelCount);

        /**
         * 获取Y轴右侧刻度文字
         *
         * @param dataList       数据列表
         * @param drawPointIndex   绘制数据起始下标
         * @param showPointNums    绘制的数据个数
         * @param drawLabelIndex   绘制的当前坐标轴刻度值下标
         * @param drawLabelCount   绘制的坐标轴刻度值标签个数
         * @return 绘制的刻度值文字
         */
        public abstract String getYRightScaleString(List<T> dataList, int drawPointIndex, int showPointNums, int drawLabelIndex, int drawLabelCount);

        /**
         * 获取Y轴刻度文字颜色
         * <p>默认与坐标文字颜色一致</p>
         *
         * @param dataList       数据列表
         * @param drawPointIndex   绘制数据起始下标
         * @param showPointNums    绘制的数据个数
         * @param drawLabelIndex   绘制的当前坐标轴刻度值下标
         * @param drawLabelCount   绘制的坐标轴刻度值标签个数
         * @return 刻度文字颜色，Integer.MAX_VALUE 表示使用默认颜色
         */
        protected int getYLeftScaleColor(List<T> dataList, int drawPointIndex, int showPointNums, int drawLabelIndex, int drawLabelCount) {
            // Returning the sentinel tells drawLatitudeText to use the configured coordinate text
            // color for that row.
            return Integer.MAX_VALUE;
        }
    }
}
