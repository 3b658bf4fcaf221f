/*
 * Base node of a tree of chart layers. Each node holds its coordinate size, padding, Y range,
 * visibility and value precision. Size and padding setters push their values recursively into
 * every descendant. draw hands the canvas to each child in insertion order, first giving any child
 * without a usable size this node's inner size. Most zoom, move and calculation methods are empty
 * defaults that subclasses override.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.valvarex.quote.chart.ChartConfig;

/**
 * 视图容器（基类）
 */
public class ViewContainer implements InjectionListener, CanvasRender {

    protected InjectionObject injectionObject;
    int paddingStart = 0;
    int paddingEnd = 0;
    int paddingTop = 0;
    int paddingBottom = 0;
    boolean isShow = true;
    /**
     * 是否计算数据的最大、最小值
     */
    boolean isCalculateDataExtremum = true;
    /**
     * The data extremes are kept apart from YMax/YMin, the range that subclasses map values into.
     * setAllMaxMinValue sets both.
     */
    protected float minDataValue;  // 数据的最小值
    protected float maxDataValue;  // 数据的最大值
    protected float coordinateHeight = 0;
    protected float coordinateWidth = 0;
    protected float YMax = 0;
    protected float YMin = 0;
    /**
     * When set, TextLine.calculateData asks it for the range instead of scanning its data.
     */
    ZoomAndMoveCalculateInterface mZoomAndMoveCalculateInterface = null;
    OnCoordinateChangeListener mOnCoordinateChangeListener = null;
    /**
     * Read from the shared config when the layer is built. setDec changes only this instance, not
     * its children.
     */
    private int dec = ChartConfig.INSTANCE.getDec();
    /**
     * Copy-on-write, so the for-each loops here work on a snapshot and a child added or removed
     * mid-draw causes no ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<ViewContainer> childrenList = new CopyOnWriteArrayList<>();

    public ViewContainer() {
    }

    /**
     * 检查坐标的宽高参数
     */
    protected void checkParameter() {
        // Fails when padding eats the whole area. For example, height 100 with top 60 and bottom
        // 40 leaves 0 and throws.
        if (getRealCoordinateHeight() <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }
        if (getRealCoordinateWidth() <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    @Override
    public void draw(Canvas canvas) {

        for (ViewContainer child : childrenList) {
            // A child gets this node's padding-stripped size as its full size, so its own padding
            // is subtracted again. For example, height 200 with padding 10/10 gives the child 180.
            // Children that already have a positive size keep it.
            if (child.getRealCoordinateHeight() <= 0 && getRealCoordinateHeight() > 0) {
                child.setCoordinateHeight(getRealCoordinateHeight());
            }
            if (child.getRealCoordinateWidth() <= 0 && getRealCoordinateWidth() > 0) {
                child.setCoordinateWidth(getRealCoordinateWidth());
            }
            child.draw(canvas);
        }
    }

    public void addChildren(ViewContainer viewContainer) {
        // contains uses equals, so the same child is held at most once.
        if (!childrenList.contains(viewContainer)) {
            childrenList.add(viewContainer);
        }
    }

    public void removeChildren(ViewContainer viewContainer) {
        childrenList.remove(viewContainer);
    }

    public void removeAll() {
        childrenList.clear();
    }

    public List<ViewContainer> getChildrenList() {
        return childrenList;
    }

    public void setCoordinateHeight(float mCoordinateHeight) {
        // Overwrites the size of every descendant, not only children without one, and passes the
        // full size rather than the inner size.
        this.coordinateHeight = mCoordinateHeight;
        List<ViewContainer> list = getChildrenList();
        for (ViewContainer viewContainer : list) {
            viewContainer.setCoordinateHeight(mCoordinateHeight);
        }
    }

    public void setCoordinateWidth(float mCoordinateWidth) {
        this.coordinateWidth = mCoordinateWidth;
        List<ViewContainer> list = getChildrenList();
        for (ViewContainer viewContainer : list) {
            viewContainer.setCoordinateWidth(mCoordinateWidth);
        }
    }

    /**
     * 最高值
     *
     * @return
     */
    public float getYMax() {
        return YMax;
    }

    /**
     * 最高值
     *
     * @param YMax
     */
    public void setYMax(float YMax) {
        this.YMax = YMax;
    }

    /**
     * 最低值
     *
     * @return
     */
    public float getYMin() {
        return YMin;
    }

    /**
     * 最低值
     *
     * @param YMin
     */
    public void setYMin(float YMin) {
        this.YMin = YMin;
    }

    /**
     * 是否显示
     *
     * @return
     */
    public boolean isShow() {
        return isShow;
    }

    /**
     * 是否显示
     *
     * @param show
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * These hooks are no-ops here. Layers that support panning, zooming or range calculation
     * override them.
     */
    public void zoomIn(int zoomScale) {

    }

    public void zoomOut(int zoomScale) {

    }

    public void setMinPointNumbers(int minPointNumbers) {

    }

    public void setShowPointNumber(int showPointNumber) {

    }

    public void move(MotionEvent motionEvent) {

    }

    public void move(float moveX, int zoomScale) {

    }

    public void zoom(MotionEvent motionEvent) {

    }

    public void calculateData() {

    }

    /**
     * Base layers report no slot width.
     */
    public float getPxWidth() {
        return 0;
    }

    /**
     * 设置是否计算数据的最大最小值
     *
     * @param isCalculateDataExtremum
     */
    public void setCalculateDataExtremum(boolean isCalculateDataExtremum) {
        this.isCalculateDataExtremum = isCalculateDataExtremum;
    }

    public void setZoomAndMoveCalculateInterface(ZoomAndMoveCalculateInterface zoomAndMoveCalculateInterface) {
        this.mZoomAndMoveCalculateInterface = zoomAndMoveCalculateInterface;
    }

    public void setOnCoordinateChangeListener(OnCoordinateChangeListener l) {
        this.mOnCoordinateChangeListener = l;
    }

    float getMinDataValue() {
        return minDataValue;
    }

    /**
     * 设置数据的最小值
     *
     * @param minDataValue
     */
    public void setMinDataValue(float minDataValue) {
        this.minDataValue = minDataValue;
    }

    float getMaxDataValue() {
        return maxDataValue;
    }

    /**
     * 设置数据的最大值
     *
     * @param maxDataValue
     */
    public void setMaxDataValue(float maxDataValue) {
        this.maxDataValue = maxDataValue;
    }

    /**
     * Sets the data extremes and the display range to the same pair, and uses one count for both
     * the shown and minimum point numbers; those two setters do nothing in this class. A later
     * calculateData may overwrite YMax/YMin unless extremum calculation is turned off.
     */
    public void setAllMaxMinValue(float maxValue, float minValue, int showPointNumber) {
        setMaxDataValue(maxValue);
        setMinDataValue(minValue);
        setYMax(maxValue);
        setYMin(minValue);
        setShowPointNumber(showPointNumber);
        setMinPointNumbers(showPointNumber);
    }

    public void setDec(int dec) {
        this.dec = dec;
    }

    public int getDec() {
        return dec;
    }

    /**
     * 获取实际坐标的高度（因要刨去上下边距）
     *
     * @return
     */
    protected float getRealCoordinateHeight() {
        // Inner height used for plotting. For example, height 300 with top 20 and bottom 30 gives
        // 250.
        return coordinateHeight - paddingBottom - paddingTop;
    }

    /**
     * 获取实际坐标的宽度（因要刨去左右两边边距）
     *
     * @return
     */
    protected float getRealCoordinateWidth() {
        return coordinateWidth - paddingStart - paddingEnd;
    }

    /**
     * 设置 padding左边边距值
     *
     * @param paddingStart
     */
    public void setPaddingStart(int paddingStart) {
        // Overwrites the start padding of every descendant with the same value.
        this.paddingStart = paddingStart;
        List<ViewContainer> list = getChildrenList();
        for (ViewContainer viewContainer : list) {
            viewContainer.setPaddingStart(paddingStart);
        }
    }

    /**
     * 设置 padding右边边距值
     *
     * @param paddingEnd
     */
    public void setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
        List<ViewContainer> list = getChildrenList();
        for (ViewContainer viewContainer : list) {
            viewContainer.setPaddingEnd(paddingEnd);
        }

    }

    /**
     * 设置 padding上边距值
     *
     * @param paddingTop
     */
    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        List<ViewContainer> list = getChildrenList();
        for (ViewContainer viewContainer : list) {
            viewContainer.setPaddingTop(paddingTop);
        }
    }

    /**
     * 设置 padding下边距值
     *
     * @param paddingBottom
     */
    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        List<ViewContainer> list = getChildrenList();
        for (ViewContainer viewContainer : list) {
            viewContainer.setPaddingBottom(paddingBottom);
        }
    }

    /**
     * 设置 padding 四个方向的边距值
     *  @param paddingStart
     * @param paddingTop
     * @param paddingEnd
     * @param paddingBottom
     */
    public void setPadding(int paddingStart, int paddingTop, int paddingEnd, int paddingBottom) {
        // Descendants receive the values through setPadding, not the single-side setters, so
        // overrides of those setters are not called here.
        this.paddingStart = paddingStart;
        this.paddingTop = paddingTop;
        this.paddingEnd = paddingEnd;
        this.paddingBottom = paddingBottom;
        List<ViewContainer> list = getChildrenList();
        for (ViewContainer viewContainer : list) {
            viewContainer.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        }
    }

    public int getPaddingStart() {
        return paddingStart;
    }

    public int getPaddingEnd() {
        return paddingEnd;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public float getEnd() {
        // X position of the right edge of the plotting area. For example, width 300 with
        // paddingEnd 20 gives 280.
        return coordinateWidth - paddingEnd;
    }

    public float getBottom() {
        return coordinateHeight - paddingBottom;
    }

    /**
     * 获取新的宽度（除去左右两边的边距后）
     *
     * @return
     */
    public float getNewCoordinateWidth() {
        // Same value as getRealCoordinateWidth, but public. TextLine divides it by the window size
        // to get each slot's width.
        return coordinateWidth - paddingStart - paddingEnd;
    }

    /**
     * 获取新的高度（除去上下两边的边距后）
     *
     * @return
     */
    public float getNewCoordinateHeight() {
        return coordinateHeight - paddingTop - paddingBottom;
    }

    @Override
    public void setInjectionObject(InjectionObject object) {
        this.injectionObject = object;
    }

    @Override
    public InjectionObject getInjectionObject() {
        return injectionObject;
    }

    /**
     * Must return the maximum at index 0 and the minimum at index 1 for the requested window.
     * TextLine ignores results shorter than two entries.
     */
    public interface ZoomAndMoveCalculateInterface {
        float[] onCalculateMaxMin(int drawPointIndex, int showPointNums);
    }

    public interface OnCoordinateChangeListener {
        void onCoordinateChanged(float high, float low);
    }
}
