/*
 * Draws a chart on one canvas in a fixed order: grid, then each child layer, then scale text, then
 * the cross line. Each piece is laid out again with the current view size and margins right before
 * it draws. The vertical range passed to setYMax and setYMin goes to the grid, the cross line and
 * all children, and is also stored so a layer added later starts with the same range. Data
 * extremes go to the grid and children, and recalculation to children only; the cross line
 * receives neither. Children live in a copy-on-write list, so layers can be added or removed while
 * a draw is iterating.
 */
package net.valvarex.quote.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PathEffect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.valvarex.quote.chart.layer.BaseViewContainer;
import net.valvarex.quote.chart.layer.ChartView;
import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.quote.chart.layer.CrossLine;
import net.valvarex.quote.chart.layer.ViewContainer;

/**
 * 图表实现：一块画布上依次绘制坐标系网格、各图层、坐标刻度文字和十字线，各图层共用同一纵轴范围和边距
 */
public class ChartViewImp extends View implements ChartView {

    private final Coordinates coordinates;
    private final CrossLine crossLine;
    /**
     * Copy-on-write, so onDraw iterates a snapshot; an add or remove during a draw takes effect on
     * the next frame instead of throwing ConcurrentModificationException.
     */
    private final List<ViewContainer> children = new CopyOnWriteArrayList<>();

    /**
     * Stored so addChild can hand the current range to a layer added after setYMax or setYMin.
     */
    private float yMax = 0;
    private float yMin = 0;

    private int marginLeft = 0;
    private int marginTop = 0;
    private int marginRight = 0;
    private int marginBottom = 0;

    /**
     * Only stored and returned here; drawing does not read it.
     */
    private boolean snapshootOpen = false;

    /**
     * @param initRight the layouts pass whether the right scale is used; the margins set later
     *                  through setMargin decide the space it gets
     * @param width     底部留给横轴刻度的高度
     */
    public ChartViewImp(Context context, boolean initRight, int width) {
        super(context);
        coordinates = new Coordinates(context);
        crossLine = new CrossLine();
        crossLine.setCoordinate(coordinates);
        // setMargin later replaces this value together with the other three margins.
        marginBottom = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Size and margins are applied again on every frame, so a resize or a setMargin call
        // reaches every layer without extra calls.
        layout(coordinates, width, height);
        coordinates.draw(canvas);
        for (ViewContainer child : children) {
            layout(child, width, height);
            child.draw(canvas);
        }
        // Scale text goes over the layers so bars and lines never hide it.
        coordinates.drawText(canvas);
        // Drawn last, so the cross line sits above the layers and the scale text.
        layout(crossLine, width, height);
        crossLine.draw(canvas);
    }

    private void layout(ViewContainer container, float width, float height) {
        container.setPadding(marginLeft, marginTop, marginRight, marginBottom);
        container.setCoordinateWidth(width);
        container.setCoordinateHeight(height);
    }

    @Override
    public void addChild(BaseViewContainer child) {
        // A null layer or one already added is ignored, so adding the same layer twice never draws
        // it twice.
        if (child == null || children.contains(child)) {
            return;
        }
        // The layer gets the shared grid and the current range before it joins the list, so its
        // first draw already matches the others.
        child.setCoordinate(coordinates);
        child.setYMax(yMax);
        child.setYMin(yMin);
        children.add(child);
    }

    @Override
    public void removeAllChildren() {
        children.clear();
    }

    @Override
    public void removeChild(ViewContainer viewContainer) {
        children.remove(viewContainer);
    }

    @Override
    public List<ViewContainer> getChildren() {
        // Returns a copy, so callers cannot change the drawing list through it.
        return new ArrayList<>(children);
    }

    /**
     * The range is shared: the grid, every layer and the cross line take the same value.
     */
    @Override
    public void setYMax(float maxValue) {
        yMax = maxValue;
        coordinates.setYMax(maxValue);
        crossLine.setYMax(maxValue);
        for (ViewContainer child : children) {
            child.setYMax(maxValue);
        }
    }

    @Override
    public void setYMin(float minValue) {
        yMin = minValue;
        coordinates.setYMin(minValue);
        crossLine.setYMin(minValue);
        for (ViewContainer child : children) {
            child.setYMin(minValue);
        }
    }

    public float getYMax() {
        return yMax;
    }

    public float getYMin() {
        return yMin;
    }

    /**
     * Unlike setYMax, the value is neither stored nor given to the cross line, so a layer added
     * later does not receive it.
     */
    public void setDataMax(float maxValue) {
        coordinates.setMaxDataValue(maxValue);
        for (ViewContainer child : children) {
            child.setMaxDataValue(maxValue);
        }
    }

    public void setDataMin(float minValue) {
        coordinates.setMinDataValue(minValue);
        for (ViewContainer child : children) {
            child.setMinDataValue(minValue);
        }
    }

    /**
     * Every layer recomputes its range for its current window.
     */
    public void calculateData() {
        for (ViewContainer child : children) {
            child.calculateData();
        }
    }

    @Override
    public void snapshootSwitch(boolean open) {
        snapshootOpen = open;
    }

    @Override
    public boolean isSnapshootOpen() {
        return snapshootOpen;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public CrossLine getCrossLine() {
        return crossLine;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        // postInvalidate can be called from any thread; the next onDraw applies the new margins.
        postInvalidate();
    }

    public int getChartViewPaddingEnd() {
        return marginRight;
    }

    public void setCustomBackground(int res) {
        setBackgroundResource(res);
    }

    public void setCoordinateDataList(List dataList) {
        coordinates.setDataList(dataList);
    }

    public void setCoordinateScaleAdapter(Coordinates.CoordinateScaleAdapter adapter) {
        coordinates.setCoordinateScaleAdapter(adapter);
    }

    public void setCoordinateLatitudeNum(int latitudeNum) {
        coordinates.setLatitudeNums(latitudeNum);
    }

    public int getLatitudeNumber() {
        return coordinates.getLatitudeNums();
    }

    public void setCoordinateLongitudeNum(int longitudeNum) {
        coordinates.setLongitudeNums(longitudeNum);
    }

    /**
     * One color is used for both grid directions.
     */
    public void setCoordinateLineColor(int color) {
        coordinates.setLongitudeLineColor(color);
        coordinates.setLatitudeLineColor(color);
    }

    public void setNonAxisLineEffect(PathEffect longitudeAxisLinePathEffect, int longitudeAxisLineColor,
                                     PathEffect latitudeAxisLinePathEffect, int latitudeAxisLineColor) {
        coordinates.setNonAxisLineEffect(longitudeAxisLinePathEffect, longitudeAxisLineColor,
                latitudeAxisLinePathEffect, latitudeAxisLineColor);
    }

    public void needChangeYLeftScaleColor(boolean needChange) {
        coordinates.needChangeYLeftScaleColor(needChange);
    }
}
