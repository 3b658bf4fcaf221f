/*
 * Draws an intraday price chart as two BrokenLine layers on the inherited chart implementation: a
 * filled price line and an unfilled average line, both built by initLines from each constructor.
 * setPriceData replaces every child of mChartViewImp with the average line and then the price
 * line, loads both data lists and resets both draw indexes to 0. The overload with scale arguments
 * then sets the shared max and min, the scale adapter, the grid line counts and the grid color.
 * The other setters give the same value to both lines so they stay aligned, and changeParameter
 * copies the price line's current geometry into the cross line.
 */
package net.valvarex.quote.chart.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.ChartConfig;
import net.valvarex.quote.chart.layer.BrokenLine;
import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.quote.chart.layer.CrossLine;
import net.valvarex.quote.chart.layer.InjectionObject;
import net.valvarex.toolkit.NumberUtils;

/**
 * 分时图（价格线和均线）
 */
public class TrendChartViewItem extends ChartViewItem {

    //均线 布局元素
    private BrokenLine mAverageLineElement;
    //价格 布局元素
    private BrokenLine mPriceLineElement;

    public TrendChartViewItem(Context context) {
        // Uses a bottom padding of 10 dp, converted to pixels, and hands it to the paddingBottom
        // constructor.
        this(context, CUtils.dp2px(context, 10));
    }

    public TrendChartViewItem(Context context, AttributeSet attrs) {
        // Inflated views take the lines' bottom padding from the view's own bottom padding, which
        // is read only after the super constructor has run.
        super(context, attrs, 0);
        //初始化线
        initLines(context, getPaddingBottom());
    }

    public TrendChartViewItem(Context context, int paddingBottom) {
        // The given padding goes both to the super constructor and to each line, so the chart and
        // its lines share one bottom inset.
        super(context, true, paddingBottom);
        //初始化线
        initLines(context, paddingBottom);
    }

    public TrendChartViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //初始化线
        initLines(context, getPaddingBottom());
    }

    @Override
    protected boolean needTitleView() {
        // Returns false to the base class's title-view check, which is why onTitleClicked below
        // does nothing.
        return false;
    }

    @Override
    protected void onTitleClicked(String skillType) {
        //空方法
    }

    /**
     * 初始化线
     */
    private void initLines(Context context, int paddingBottom) {
        //分时线
        mPriceLineElement = new BrokenLine();
        // Both lines get the same bottom padding, so a price and an average of equal value map to
        // the same height.
        mPriceLineElement.setPaddingBottom(paddingBottom);
        mPriceLineElement.setFill(true);
        // The default colors go through setPriceLineColors, so a later color change takes the same
        // path.
        setPriceLineColors(ChartConfig.INSTANCE.getTrendStartColor(),
                ChartConfig.INSTANCE.getTrendEndColor());
        // The line does not derive its extremes from its own data. setAllMaxMinValue passes the
        // same max and min to both lines, which keeps price and average on one vertical scale.
        mPriceLineElement.setCalculateDataExtremum(false);
        mPriceLineElement.setLineStrokeWidth(2.5F);
        mPriceLineElement.setShow(true);

        //均线
        mAverageLineElement = new BrokenLine();
        mAverageLineElement.setPaddingBottom(paddingBottom);
        mAverageLineElement.setFill(false);
        mAverageLineElement.setLineColor(ChartConfig.INSTANCE.getTrendAverageColor());
        mAverageLineElement.setCalculateDataExtremum(false);
        mAverageLineElement.setLineStrokeWidth(2.5F);
        mAverageLineElement.setShow(true);

        //YLeft Yright 坐标 颜色 自定义
        mChartViewImp.needChangeYLeftScaleColor(true);
        CrossLine crossLine = getCrossLine();
        // The cross line starts at index 0, the same index setPriceData gives both lines.
        // changeParameter updates it later.
        crossLine.setDrawPointIndex(0);
        crossLine.setCrossLineName("TrendChartView");
    }

    /**
     * 价格线的颜色列表
     */
    public void setPriceLineColors(int startColor, int endColor) {
        // The start color is used both for the stroke and as the first color of the fill beneath
        // the line.
        mPriceLineElement.setLineColor(startColor);
        mPriceLineElement.setLineFillColor(startColor, endColor, 30);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 不连接的索引
     * 主要用于状态为停牌、休市、休息时的分时
     *
     * @param indexList 不链接的索引
     */
    public void setLineBreakList(List<Integer> indexList) {
        //主数据
        if (mPriceLineElement != null) {
            // Both lines receive the same list object, so the gaps fall at the same points on
            // price and average.
            mPriceLineElement.setBreakIndex(indexList);
        }
        //均线
        if (mAverageLineElement != null) {
            mAverageLineElement.setBreakIndex(indexList);
        }
    }


    /**
     * 获取画图坐标
     */
    @Override
    public final int getDrawPointIndex() {
        // Only the price line is read. setPriceData keeps the average line at the same index.
        return mPriceLineElement.getDrawPointIndex();
    }

    /**
     * 设置默认的显示个数
     */
    public final void setDefaultShowPointNumbers(int defaultShowPoints) {
        // Both lines get the same count so their points share x positions.
        mPriceLineElement.setDefaultShowPointNumbers(defaultShowPoints);
        mAverageLineElement.setDefaultShowPointNumbers(defaultShowPoints);
    }


    /**
     * 实时显示的个数
     *
     * @param showPointNumbers 实时显示的个数
     */
    public final void setShowPointNumbers(int showPointNumbers) {
        mPriceLineElement.setShowPointNumber(showPointNumbers);
        mAverageLineElement.setShowPointNumber(showPointNumbers);
    }


    /**
     * 设置分时价格
     */
    public void setPriceData(TrendDataProvider provider) {
        // Children are cleared first so that repeated data loads do not stack duplicate layers.
        mChartViewImp.removeAllChildren();
        mChartViewImp.addChild(mAverageLineElement);
        mChartViewImp.addChild(mPriceLineElement);

        // The price list is parsed once and used both for the price line and for the coordinate
        // data, so axis data follows prices, not averages.
        List<String> priceList = provider.parseTimeSharingPrice();
        mAverageLineElement.setDataList(provider.parseTimeSharingAverage());
        // Each data load resets both lines to draw from index 0.
        mAverageLineElement.setDrawPointIndex(0);
        mPriceLineElement.setDataList(priceList);
        mPriceLineElement.setDrawPointIndex(0);
        //更新坐标 数据
        mChartViewImp.setCoordinateDataList(priceList);
    }

    /**
     * 设置分时价格
     */
    public void setPriceData(TrendDataProvider provider, int yLeftNumber, int yRightNumber, int yLeftDecimals,
                             CoordinateScaleAdapter<String> baseAdapter) {
        // The base overload loads the lines first. The bounds below are then applied on top of
        // that data.
        setPriceData(provider);

        //获取最大值
        float maxValue = (float) provider.getMaxPrice();
        float minValue = (float) provider.getMinPrice();

        //自定义数据
        List<String> yLeftScale = provider.getTimeSharingScale(3, 2).get("leftscale");

        // When at least two left labels exist, the first and last label replace the bounds. For
        // example, labels 9.80, 10.00 and 10.20 give a min of 9.80 and a max of 10.20. With no
        // "leftscale" entry or fewer labels, the price extremes stay.
        if (yLeftScale != null && yLeftScale.size() >= 2) {
            //获取最小值 最大值
            maxValue = NumberUtils.toFloat(yLeftScale.get(yLeftScale.size() - 1));
            minValue = NumberUtils.toFloat(yLeftScale.get(0));
        }

        //设置最大最小 以及 缩放实时
        setAllMaxMinValue(maxValue, minValue, yLeftDecimals);

        //坐标 适配器
        if (baseAdapter != null) {
            // The adapter receives the left label list, which may be null when the provider gave
            // none.
            Coordinates.CoordinateScaleAdapter<String> tempBaseAdapter = baseAdapter.getAdapter(yLeftScale);
            mChartViewImp.setCoordinateScaleAdapter(tempBaseAdapter);
        }
        //坐标 经纬度
        mChartViewImp.setCoordinateLongitudeNum(yLeftNumber);
        mChartViewImp.setCoordinateLatitudeNum(yRightNumber);

        //网格颜色
        mChartViewImp.setCoordinateLineColor(ChartConfig.INSTANCE.getCoordinateLineColor());
    }

    /**
     * 设置当前视图的实用区域
     * 准备接收外界设置最值和缩放精度
     *
     * @param maxValue        最大值
     * @param minValue        最小值
     * @param scaleDecimals   缩放精度
     */
    public void setAllMaxMinValue(float maxValue, float minValue, int scaleDecimals) {
        // Both lines and the coordinate Y range get identical bounds. scaleDecimals reaches only
        // the lines.
        mPriceLineElement.setAllMaxMinValue(maxValue, minValue, scaleDecimals);
        mAverageLineElement.setAllMaxMinValue(maxValue, minValue, scaleDecimals);

        //坐标的最大最小
        mChartViewImp.setYMax(maxValue);
        mChartViewImp.setYMin(minValue);
    }

    /**
     * 实时延迟获取的坐标
     */
    public void changeParameter() {
        //十字线最大显示个数
        mChartViewImp.getCrossLine().setMaxPointNums(mPriceLineElement.getShowPointNumbers());
        // The values are read from the price line at call time, so this must be called again after
        // the visible count or draw index changes to keep the cross line in step.
        mChartViewImp.getCrossLine().setDrawPointIndex(mPriceLineElement.getDrawPointIndex());
        //1/2单位蜡烛
        mChartViewImp.getCrossLine().setPxWidth(mPriceLineElement.getPxWidth() / 2.0F);
    }

    public final BrokenLine getPriceLineElement() {
        return mPriceLineElement;
    }

    @Override
    public void setInjectionObject(InjectionObject injectionObject) {
        // The base class stores the object first. Each line that exists then receives the same
        // instance.
        super.setInjectionObject(injectionObject);
        if (mPriceLineElement != null) {
            mPriceLineElement.setInjectionObject(injectionObject);
        }
        if (mAverageLineElement != null) {
            mAverageLineElement.setInjectionObject(injectionObject);
        }
    }

}
