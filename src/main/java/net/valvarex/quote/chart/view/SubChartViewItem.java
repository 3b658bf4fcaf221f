/*
 * Builds the sub-chart panel under a quote chart, which draws one of four indicator groups: a
 * volume histogram, MACD (a histogram plus two lines), KDJ (three lines) or RSI (three lines). The
 * chart type given at construction decides which layer groups are created; ALL creates every
 * group. The match() check keeps each data setter and window setter to groups that fit the current
 * type. Each data setter fills its layers, sets the Y range on mChartViewImp, feeds the cross line
 * and writes a colored HTML readout to mTitleView through showSkillValue. Special index types get
 * a cached cross-line container that becomes the cross line's only render helper.
 */
package net.valvarex.quote.chart.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.ChartConfig;
import net.valvarex.quote.chart.IndexResult;
import net.valvarex.quote.chart.R;
import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.layer.BrokenLine;
import net.valvarex.quote.chart.layer.CanvasRenderHelper;
import net.valvarex.quote.chart.layer.CrossLine;
import net.valvarex.quote.chart.layer.Histogram;
import net.valvarex.quote.chart.layer.InjectionObject;
import net.valvarex.quote.chart.layer.MacdHistogram;
import net.valvarex.quote.chart.layer.ViewContainer;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.log.LogUtils;

public class SubChartViewItem extends ChartViewItem {
    /**
     * Decides which layer groups exist and which setters act on them. ALL makes match() accept
     * every group. It is replaced when changeIndexTypeAndCreateChartType switches the indicator.
     */
    private int mChartType = ChartType.ALL;

    // 趋势量
    private Histogram mTrendTurnoverElement = null;
    // macd
    private MacdHistogram mMacdHistogram = null;
    /**
     * The DIF and DEA lines are drawn with mMacdHistogram, and getMacdMax also reads them to size
     * the symmetric MACD axis.
     */
    private BrokenLine mMacdDif = null;
    private BrokenLine mMacdDea = null;
    // kdj
    private BrokenLine mKdjK = null;
    private BrokenLine mKdjD = null;
    private BrokenLine mKdjJ = null;
    // rsi
    private BrokenLine skillR = null;
    private BrokenLine skillS = null;
    private BrokenLine skillI = null;
    /**
     * Index key string. createTrendTurnover sets it to "VOL", and the String constructor then
     * overwrites it after the chained constructor returns.
     */
    private String indexType;

    /**
     * Optional. When it is null, getSpecialIndexContainer falls back to a
     * DefaultIndexCrossLineView.
     */
    private SpecialIndexContainerFactory indexContainerFactory;

    /**
     * Cache of cross-line containers keyed by special index type, so each type reuses one
     * container across setIndexData calls.
     */
    private final Map<String, AbsSpecialIndexContainer> mSpecialIndexContainerMap = new HashMap<>();

    /**
     * Integer codes stored in mChartType. getChartTypeByIndexType produces only MACD, KDJ, RSI or
     * OTHERS. TREND_VOLUME and ALL come only from the int constructors.
     */
    public interface ChartType {
        int TREND_VOLUME = 0;
        int MACD = 2;
        int KDJ = 3;
        int RSI = 4;
        /**
         * ALL is the only value for which match() accepts every group, and the only one for which
         * initView builds all four groups.
         */
        int ALL = -2;
        int OTHERS = -1;
    }

    /**
     * Only the layer groups for chartType are created. OTHERS creates none, so fields of other
     * groups stay null until changeIndexTypeAndCreateChartType creates them.
     */
    public SubChartViewItem(Context context, int chartType) {
        super(context);
        mChartType = chartType;
        initView(chartType);
    }

    /**
     * Layout-inflated instances build all four groups, and mChartType keeps its ALL initializer.
     */
    public SubChartViewItem(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(ChartType.ALL);
    }

    public SubChartViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(ChartType.ALL);
    }

    public SubChartViewItem(Context context) {
        this(context, ChartType.ALL);
    }

    /**
     * Any string other than MACD, KDJ or RSI, null included, maps to OTHERS, so no indicator
     * layers are built. indexType is assigned after the chained call so it overrides the "VOL" set
     * inside it.
     */
    public SubChartViewItem(Context context, String chartIndexType) {
        this(context, getChartTypeByIndexType(chartIndexType));
        indexType = chartIndexType;
    }

    /**
     * The branches are exclusive except ALL, which creates all four groups in a fixed order. The
     * cross-line setup below runs for every type, including OTHERS.
     */
    private void initView(int chartType) {
        if (chartType == ChartType.MACD) {
            createMACD();
        } else if (chartType == ChartType.KDJ) {
            createKDJ();
        } else if (chartType == ChartType.RSI) {
            createRSI();
        } else if (chartType == ChartType.TREND_VOLUME) {
            createTrendTurnover();
        } else if (chartType == ChartType.ALL) {
            createTrendTurnover();
            createMACD();
            createKDJ();
            createRSI();
        }
        // The cross line starts at index 0 with the default window and can zoom between 13 points
        // and twice the default. 13 matches the minimum set on every layer.
        CrossLine crossLine = getCrossLine();
        crossLine.setDrawPointIndex(0);
        crossLine.setDefaultShowPointNumbers(DEFAULT_SHOW_NUMBERS);
        crossLine.setMinPointNumbers(13);
        crossLine.setShowPointNumber(SHOW_POINT_NUMBERS);
        crossLine.setMaxPointNums(DEFAULT_SHOW_NUMBERS * 2);
        crossLine.setCrossLineName("SubChartView");
    }

    @Override
    protected int getCoverBackgroundResId() {
        return R.mipmap.icon_sub_cover_bg;
    }

    /**
     * The histogram is drawn filled, in turnover mode, with up and down colors from ChartConfig.
     * Its 3.0 space multiple sets the gap between bars.
     */
    private void createTrendTurnover() {
        mTrendTurnoverElement = new Histogram();
        mTrendTurnoverElement.setFill(true);
        mTrendTurnoverElement.setTurnover(true);
        mTrendTurnoverElement.setShow(true);
        mTrendTurnoverElement.setColor(getUpColor(), getUpColor(), getDownColor());
        mTrendTurnoverElement.setSpaceMultiple(3.0F);
        mTrendTurnoverElement.setMinPointNumbers(13);
        // Setting "VOL" here makes the volume group the default index key for the ALL and
        // TREND_VOLUME types.
        setIndexType("VOL");
    }

    /**
     * MACD needs the histogram and both lines. getMacdMax and showSkillValue read all three
     * without null checks, so they must be created together.
     */
    private void createMACD() {
        mMacdHistogram = new MacdHistogram();
        mMacdHistogram.setFill(true);
        mMacdHistogram.setColor(getUpColor(), getUpColor(), getDownColor());
        mMacdHistogram.setMinPointNumbers(13);
        mMacdHistogram.setShow(true);

        // Line colors come from ChartConfig at creation time. showSkillValue later reads them back
        // through getLineColor for the readout.
        mMacdDif = createBrokenLineBy(ChartConfig.INSTANCE.getMacdDifColor());
        mMacdDea = createBrokenLineBy(ChartConfig.INSTANCE.getMacdDeaColor());
    }

    private void createKDJ() {
        mKdjK = createBrokenLineBy(ChartConfig.INSTANCE.getKdjKColor());
        mKdjD = createBrokenLineBy(ChartConfig.INSTANCE.getKdjDColor());
        mKdjJ = createBrokenLineBy(ChartConfig.INSTANCE.getKdjJColor());
        // KDJ lines may take values below zero, so each line is allowed a negative minimum instead
        // of being clamped at zero.
        mKdjK.setEnableNegativeMin(true);
        mKdjD.setEnableNegativeMin(true);
        mKdjJ.setEnableNegativeMin(true);
    }

    private void createRSI() {
        skillR = createBrokenLineBy(ChartConfig.INSTANCE.getRsiRColor());
        skillS = createBrokenLineBy(ChartConfig.INSTANCE.getRsiSColor());
        skillI = createBrokenLineBy(ChartConfig.INSTANCE.getRsiIColor());
    }

    /**
     * All indicator lines share this setup: unfilled, shown, at least 13 points, and their own
     * data extremes computed, with only the color differing.
     */
    private BrokenLine createBrokenLineBy(int color) {
        BrokenLine brokenLine = new BrokenLine();
        brokenLine.setFill(false);
        brokenLine.setLineColor(color);
        // Each line computes its own max and min, so the axis range follows its data rather than a
        // fixed scale.
        brokenLine.setCalculateDataExtremum(true);
        brokenLine.setShow(true);
        brokenLine.setMinPointNumbers(13);
        return brokenLine;
    }

    private int getUpColor() {
        return ChartConfig.INSTANCE.getUpColor();
    }

    private int getDownColor() {
        return ChartConfig.INSTANCE.getDownColor();
    }

    /**
     * 获取MACD柱形和dif,dea这些值中的最大值, 取其绝对值，因为最近min也是负值，所以可以min = -max;
     *
     * @param drawPointIndex      当前显示的开始下标
     * @param defaultShowNumbers  显示的点的个数
     */
    private float getMacdMax(int drawPointIndex, int defaultShowNumbers) {
        // The method takes element 0 of each getMaxMin result as the maximum and element 1 as the
        // minimum. It then keeps the largest absolute value among both lines and the visible
        // histogram bars. Example: DIF spans -1.2..0.8, DEA spans -0.3..0.5 and the largest bar is
        // -1.5, so max becomes 1.5 and the result is 1.575. Callers use the result as +max and
        // -max, which keeps zero centered.
        double[] maxArray = CUtils.getMaxMin(mMacdDif.getDataList(), drawPointIndex, defaultShowNumbers);
        double[] maxArray2 = CUtils.getMaxMin(mMacdDea.getDataList(), drawPointIndex, defaultShowNumbers);
        double max = Math.max(maxArray[0], maxArray2[0]);

        max = Math.max(max, Math.abs(maxArray[1]));
        max = Math.max(max, Math.abs(maxArray2[1]));

        // The size check lets a window that runs past the end of the histogram data stop at the
        // last bar instead of throwing.
        for (int i = drawPointIndex; i < drawPointIndex + defaultShowNumbers; i++) {
            if (i < mMacdHistogram.getDataList().size()) {
                max = Math.max(max, Math.abs(mMacdHistogram.getDataList().get(i).getMacd()));
            }
        }
        // 5% headroom keeps the tallest bar or line point off the panel edge. With all-zero data
        // the result is 0, which setMACDData handles by widening the window.
        return Math.abs((float) max) * 1.05f;
    }

    /**
     * 获取显示区间内的最大值和最小值
     *
     * @param drawPointIndex      当前屏幕显示的第一个点的下标
     * @param defaultShowNumbers  显示的点的个数
     */
    private float[] getKDJMaxMin(int drawPointIndex, int defaultShowNumbers) {
        // Combines the K, D and J ranges over the visible window for the KDJ Y axis.
        return getBrokenMaxMin(drawPointIndex,defaultShowNumbers,mKdjK,mKdjD,mKdjJ);
    }

    /**
     * 获取显示区间内的最大值和最小值
     *
     * @param drawPointIndex      当前屏幕显示的第一个点的下标
     * @param defaultShowNumbers  显示的点的个数
     */
    private float[] getRSIMaxMin(int drawPointIndex, int defaultShowNumbers) {
        return getBrokenMaxMin(drawPointIndex,defaultShowNumbers,skillR,skillS,skillI);
    }

    /**
     * 获取显示区间内的最大值和最小值
     *
     * @param drawPointIndex      当前屏幕显示的第一个点的下标
     * @param defaultShowNumbers  显示的点的个数
     * @param lines               需要获取最大值与最小值的折线
     */
    private float[] getBrokenMaxMin(int drawPointIndex, int defaultShowNumbers, BrokenLine... lines) {
        if (lines != null && lines.length > 0) {
            // The starting values are the float extremes, so the first line's real max and min
            // always replace them.
            double max = -Float.MAX_VALUE;
            double min = Float.MAX_VALUE;
            for (BrokenLine line : lines) {
                double[] maxArray = CUtils.getMaxMin(line.getDataList(), drawPointIndex, defaultShowNumbers);
                max = Math.max(maxArray[0], max);
                min = Math.min(maxArray[1], min);
            }
            // The padding is 0.05% of max. Example: max 100 and min 20 give 100.05 and about
            // 19.95. When max is negative the padding is negative too, so subtracting it still
            // moves max upward.
            double adjustCoordinate = max * 0.0005f;
            max = max >= 0 ? max + adjustCoordinate : max - adjustCoordinate;
            // Min always moves down by the padding's magnitude, whatever the signs of min and max.
            min = min >= 0 ? min - adjustCoordinate : min - Math.abs(adjustCoordinate);
            return new float[]{(float) max, (float) min};
        } else {
            // With no lines the range is 0..0.
            return new float[]{0, 0};
        }
    }

    /**
     * Groups are created lazily, with one field per group used as the marker that it exists. Then
     * mChartType is switched and the drawn children are swapped. Only MACD, KDJ and RSI create
     * layers; any other string maps to OTHERS, and change() then shows mCurveSet.
     */
    public void changeIndexTypeAndCreateChartType(String indexType) {
        setIndexType(indexType);
        if (mMacdHistogram == null && TextUtils.equals("MACD", indexType)) {
            createMACD();
        } else if (mKdjD == null && TextUtils.equals("KDJ", indexType)) {
            createKDJ();
        } else if (skillR == null && TextUtils.equals("RSI", indexType)) {
            createRSI();
        }
        // mChartType must be updated before later setters run, because match() reads it to decide
        // which groups they update.
        int chartType = getChartTypeByIndexType(indexType);
        mChartType = chartType;
        change(chartType);
    }

    /**
     * All children are removed first, so exactly one group, or mCurveSet, is drawn after a switch.
     * The MACD, KDJ and RSI fields must already exist for their branches.
     */
    public void change(int chartType) {
        mChartViewImp.removeAllChildren();
        if (chartType == ChartType.MACD) {
            mChartViewImp.addChild(mMacdDif);
            mChartViewImp.addChild(mMacdDea);
            mChartViewImp.addChild(mMacdHistogram);
        } else if (chartType == ChartType.KDJ) {
            mChartViewImp.addChild(mKdjK);
            mChartViewImp.addChild(mKdjD);
            mChartViewImp.addChild(mKdjJ);
        } else if (chartType == ChartType.RSI) {
            mChartViewImp.addChild(skillR);
            mChartViewImp.addChild(skillS);
            mChartViewImp.addChild(skillI);
        } else if (chartType == ChartType.TREND_VOLUME) {
            mChartViewImp.addChild(mTrendTurnoverElement);
        } else {
            // OTHERS and ALL both fall through here and show the curve set inherited from the
            // parent.
            mChartViewImp.addChild(mCurveSet);
        }
    }

    /**
     * Runs only when the type is TREND_VOLUME or ALL. The histogram is always reset to start
     * drawing at index 0.
     */
    public void setTrendTurnoverData(List<Histogram.HistogramBean> data) {
        if (match(ChartType.TREND_VOLUME)) {
            mTrendTurnoverElement.setDataList(data);
            mTrendTurnoverElement.setDrawPointIndex(0);
            // The readout is posted to run after the current UI work. It shows the last bar
            // (data.size() - 1) and is skipped while the cross line is shown. A null flag counts
            // as not shown.
            post(() -> {
                Boolean isTouchMode = IndexConst.CROSS_LINE_SHOWN.get();
                if (isTouchMode == null || !isTouchMode) {
                    showSkillValue("VOL", data.size() - 1);
                }
            });
        }
    }

    /**
     * All three MACD layers get the same data window. The Y axis is set to the symmetric range
     * from getMacdMax. The cross line and coordinate list both read the histogram values, and the
     * readout shows the last visible point. Nothing happens unless match(MACD) holds.
     */
    public void setMACDData(List<String> macdDif, List<String> macdDea, List<MacdHistogram.MacdBean> macdMacd
            , int drawPointIndex, int defaultShowPointNumber, int showPointNumber, final ViewContainer.OnCoordinateChangeListener coordinateChangeListener) {
        if (match(ChartType.MACD)) {
            mMacdDif.setDataList(macdDif);
            mMacdDif.setDrawPointIndex(drawPointIndex);
            mMacdDif.setDefaultShowPointNumbers(defaultShowPointNumber);
            mMacdDif.setShowPointNumber(showPointNumber);
            mMacdDea.setDataList(macdDea);
            mMacdDea.setDrawPointIndex(drawPointIndex);
            mMacdDea.setDefaultShowPointNumbers(defaultShowPointNumber);
            mMacdDea.setShowPointNumber(showPointNumber);
            mMacdHistogram.setDataList(macdMacd);
            mMacdHistogram.setDrawPointIndex(drawPointIndex);
            mMacdHistogram.setDefaultShowPointNumbers(defaultShowPointNumber);
            mMacdHistogram.setShowPointNumber(showPointNumber);
            // When the histogram's visible window changes, the range is recomputed from its
            // current start and bar count and sent to the listener as (max, -max). A null listener
            // makes this a no-op.
            mMacdHistogram.setOnCoordinateChangeListener((drawPointIndex1, defaultShowNumbers) -> {
                if (coordinateChangeListener != null) {
                    float macdMax = getMacdMax(mMacdHistogram.getDrawPointIndex(), mMacdHistogram.getShowHistogramNums());
                    // When the window restarts at 0, the whole series sets the range, so a scroll
                    // back to the start still gets the full-data scale.
                    if (drawPointIndex1 == 0) {
                        macdMax = getMacdMax(0, macdMacd.size());
                    }
                    coordinateChangeListener.onCoordinateChanged(macdMax, -macdMax);
                }
            });
            setCurrentSkillType("MACD");
            float max = getMacdMax(drawPointIndex, showPointNumber);
            // An all-zero visible window would give a 0..0 axis. Falling back to the whole series
            // gives it a usable height.
            if (max == 0) {
                max = getMacdMax(0, macdMacd.size());
            }
            mChartViewImp.setYMax(max);
            mChartViewImp.setYMin(-max);
            // The coordinate list is the bar data, which feeds the axis labels.
            mChartViewImp.setCoordinateDataList(mMacdHistogram.getDataList());
            mChartViewImp.postInvalidate();
            // 切换副图时根据是否处于长按状态显示副图指标
            Boolean isTouchMode = IndexConst.CROSS_LINE_SHOWN.get();
            if (isTouchMode == null || !isTouchMode) {
                // This is the last visible point. Example: start 100 with 60 points shown gives
                // index 159. showSkillValue falls back to the last element if that is out of
                // range.
                showSkillValue("MACD", drawPointIndex + showPointNumber - 1);
            }
            // The cross line takes strings, so each bar's MACD value is converted with
            // String.valueOf before being handed over.
            List<String> dataList = new ArrayList<>();
            for (int i = 0; i < macdMacd.size(); i++) {
                dataList.add(String.valueOf(macdMacd.get(i).getMacd()));
            }
            getCrossLine().setDataList(dataList);
            postInvalidate();
        }
    }

    /**
     * Same flow as setMACDData, but the axis range is not set here. It comes only through the
     * listener on the J line, from getKDJMaxMin over its visible window. The J series also drives
     * the coordinates, the cross line and the coordinate list.
     */
    public void setKDJData(List<String> kdjk, List<String> kdjd, List<String> kdjj, int drawPointIndex
            , int defaultShowPointNumber, int showPointNumber, final ViewContainer.OnCoordinateChangeListener coordinateChangeListener) {
        if (match(ChartType.KDJ)) {
            mKdjK.setDataList(kdjk);
            mKdjK.setDrawPointIndex(drawPointIndex);
            mKdjK.setDefaultShowPointNumbers(defaultShowPointNumber);
            mKdjK.setShowPointNumber(showPointNumber);
            mKdjD.setDataList(kdjd);
            mKdjD.setDrawPointIndex(drawPointIndex);
            mKdjD.setDefaultShowPointNumbers(defaultShowPointNumber);
            mKdjD.setShowPointNumber(showPointNumber);
            mKdjJ.setDataList(kdjj);
            mKdjJ.setDrawPointIndex(drawPointIndex);
            mKdjJ.setDefaultShowPointNumbers(defaultShowPointNumber);
            mKdjJ.setShowPointNumber(showPointNumber);
            // Only the J line reports window changes, and the range it sends still covers all
            // three KDJ lines.
            mKdjJ.setOnCoordinateChangeListener((drawPointIndex1, defaultShowNumbers) -> {

                if (coordinateChangeListener != null) {
                    float[] maxArray = getKDJMaxMin(mKdjJ.getDrawPointIndex(), mKdjJ.getShowPointNumbers());
                    coordinateChangeListener.onCoordinateChanged(maxArray[0], maxArray[1]);
                }
            });
            mChartViewImp.setCoordinateDataList(kdjj);
            mChartViewImp.postInvalidate();
            setCurrentSkillType("KDJ");

            // 切换副图时根据是否处于长按状态显示副图指标
            Boolean isTouchMode = IndexConst.CROSS_LINE_SHOWN.get();
            if (isTouchMode == null || !isTouchMode) {
                showSkillValue("KDJ", drawPointIndex + showPointNumber - 1);
            }
            getCrossLine().setDataList(kdjj);
            getCoordinates().setDataList(kdjj);

            postInvalidate();
        }
    }

    public void setRSIData(List<String> rsi5, List<String> rsi10, List<String> rsi20, int drawPointIndex, int defaultShowPointNumber, int showPointNumber, final ViewContainer.OnCoordinateChangeListener coordinateChangeListener) {
        if (match(ChartType.RSI)) {
            skillR.setDataList(rsi5);
            skillR.setDrawPointIndex(drawPointIndex);
            skillR.setDefaultShowPointNumbers(defaultShowPointNumber);
            skillR.setShowPointNumber(showPointNumber);
            skillS.setDataList(rsi10);
            skillS.setDrawPointIndex(drawPointIndex);
            skillS.setDefaultShowPointNumbers(defaultShowPointNumber);
            skillS.setShowPointNumber(showPointNumber);
            skillI.setDataList(rsi20);
            skillI.setDrawPointIndex(drawPointIndex);
            skillI.setDefaultShowPointNumbers(defaultShowPointNumber);
            skillI.setShowPointNumber(showPointNumber);
            skillI.setOnCoordinateChangeListener((drawPointIndex1, defaultShowNumbers) -> {

                if (coordinateChangeListener != null) {
                    float[] maxArray = getRSIMaxMin(skillI.getDrawPointIndex(), skillI.getShowPointNumbers());
                    coordinateChangeListener.onCoordinateChanged(maxArray[0], maxArray[1]);
                }
            });
            setCurrentSkillType("RSI");
            mChartViewImp.setCoordinateDataList(skillI.getDataList());
            mChartViewImp.postInvalidate();

            // 切换副图时根据是否处于长按状态显示副图指标
            Boolean isTouchMode = IndexConst.CROSS_LINE_SHOWN.get();
            if (isTouchMode == null || !isTouchMode) {
                showSkillValue("RSI", drawPointIndex + showPointNumber - 1);
            }
            getCrossLine().setDataList(rsi5);

            postInvalidate();

            LogUtils.DEBUG.d(getClass().getSimpleName(), "匹配并更新RSI的SubChartViewItem对象数据");
        } else {
            LogUtils.DEBUG.d(getClass().getSimpleName(), "不匹配RSI的ChartType=" + mChartType);
        }
    }

    /**
     * The parent handles the general index data first. The cross-line container for indexParam is
     * then attached, which replaces any previous one.
     */
    @Override
    public void setIndexData(IndexResult indexResult, String indexParam, int drawPointIndex, int defaultShowNumbers, ViewContainer.OnCoordinateChangeListener coordinateChangeListener, int showNumber) {
        super.setIndexData(indexResult, indexParam, drawPointIndex, defaultShowNumbers, coordinateChangeListener, showNumber);
        handlerSpecialIndexContainer(indexParam);
    }

    /**
     * A branch runs when either skillType names the indicator or mChartType pins it, so a pinned
     * panel shows its own readout for any skillType. With ALL and another skillType, such as VOL,
     * only the parent's readout runs.
     */
    @Override
    public void showSkillValue(String skillType, int showIndex) {
        super.showSkillValue(skillType, showIndex);
        if ("MACD".equals(skillType) || mChartType == ChartType.MACD) {
            List<MacdHistogram.MacdBean> macd = mMacdHistogram.getDataList();
            List<String> dif = mMacdDif.getDataList();
            List<String> dea = mMacdDea.getDataList();
            String difColor = CUtils.toStringColor(mMacdDif.getLineColor());
            String deaColor = CUtils.toStringColor(mMacdDea.getLineColor());
            String macdColor = CUtils.toStringColor(ChartConfig.INSTANCE.getMacdColor());
            String data = "<font color=" + CUtils.toStringColor(ChartConfig.INSTANCE.getCoordinateTextColor()) + ">" + getIndexParamTitle(skillType) + "\t\t</font>";
            try {
                // An out-of-range index, such as a window end past the data, is clamped to the
                // last element. With empty data it becomes -1, so get() throws and the catch keeps
                // only the title.
                if (showIndex < 0 || showIndex >= macd.size()) {
                    showIndex = macd.size() - 1;
                }

                // Indexing dif and dea at the same position assumes all three MACD lists are the
                // same length. A shorter list throws, and the readout ends at the last complete
                // segment.
                float macdData = macd.get(showIndex).getMacd();
                data += "<font color=" + difColor + ">";
                data += "DIFF:";
                data += NumberUtils.format(dif.get(showIndex), dec, true);
                data += "</font>";

                data += "&nbsp;&nbsp;&nbsp;<font color=" + deaColor + ">";
                data += "DEA:";
                data += NumberUtils.format(dea.get(showIndex), dec, true);
                data += "</font>";

                data += "&nbsp;&nbsp;&nbsp;<font color=";
                data += macdColor;
                data += ">";
                data += "MACD:";
                data += NumberUtils.format(macdData, dec, true);
                data += "</font>";
            } catch (Exception e) {
                // 出错时显示已拼接的部分
            } finally {
                // The readout is always set from whatever HTML was built, even if a list lookup
                // failed partway.
                mTitleView.setText(CUtils.fromHtml(data));
            }
        } else if ("KDJ".equals(skillType) || mChartType == ChartType.KDJ) {
            String valueStr;
            String kdjkColor = CUtils.toStringColor(mKdjK.getLineColor());
            String kdjdColor = CUtils.toStringColor(mKdjD.getLineColor());
            String kdjjColor = CUtils.toStringColor(mKdjJ.getLineColor());

            valueStr = "<font color=" + CUtils.toStringColor(ChartConfig.INSTANCE.getCoordinateTextColor()) + ">" + getIndexParamTitle(skillType) + "\t\t</font>";
            try {
                List<String> kdkkList = mKdjK.getDataList();
                List<String> kdjdList = mKdjD.getDataList();
                List<String> kdjjList = mKdjJ.getDataList();
                // The clamp uses the K list size only. D or J lists that are shorter throw and cut
                // the readout off after the K segment.
                if (showIndex < 0 || showIndex >= kdkkList.size()) {
                    showIndex = kdkkList.size() - 1;
                }

                // 使用fromHtml()和fromHtml(String, int)时要注意的是：Android不支持所有HTML标签。
                valueStr += "<font color=" + kdjkColor + ">";
                valueStr += "K:";
                valueStr += NumberUtils.format(kdkkList.get(showIndex), dec, true);
                valueStr += "</font>";

                valueStr += "&nbsp;&nbsp;&nbsp;<font color=" + kdjdColor + ">";
                valueStr += "D:";
                valueStr += NumberUtils.format(kdjdList.get(showIndex), dec, true);
                valueStr += "</font>";

                valueStr += "&nbsp;&nbsp;&nbsp;<font color=" + kdjjColor + ">";
                valueStr += "J:";
                valueStr += NumberUtils.format(kdjjList.get(showIndex), dec, true);
                valueStr += "</font>";
            } catch (Exception e) {
                // 出错时显示已拼接的部分
            } finally {
                mTitleView.setText(CUtils.fromHtml(valueStr));
            }
        } else if ("RSI".equals(skillType) || mChartType == ChartType.RSI) {
            String valueStr;

            String rsi5Color = CUtils.toStringColor(skillR.getLineColor());
            String rsi10Color = CUtils.toStringColor(skillS.getLineColor());
            String rsi20Color = CUtils.toStringColor(skillI.getLineColor());

            valueStr = "<font color=" + CUtils.toStringColor(ChartConfig.INSTANCE.getCoordinateTextColor()) + ">" + getIndexParamTitle(skillType) + "\t\t</font>";

            try {
                List<String> rsi5List = skillR.getDataList();
                List<String> rsi10List = skillS.getDataList();
                List<String> rsi20List = skillI.getDataList();
                // Clamping follows the first RSI list. Each segment's label comes from the user's
                // index titles by line position, falling back to "RSI".
                if (showIndex < 0 || showIndex >= rsi5List.size()) {
                    showIndex = rsi5List.size() - 1;
                }

                valueStr += "<font color=" + rsi5Color + ">";
                valueStr += getIndexParamTitle(skillType, 0) + ":";
                // An empty or null value shows "--" instead of a formatted number, which keeps
                // leading gaps in the RSI series readable.
                valueStr += TextUtils.isEmpty(rsi5List.get(showIndex)) ? "--" : NumberUtils.format(rsi5List.get(showIndex), dec, true);
                valueStr += "</font>";

                valueStr += "&nbsp;&nbsp;&nbsp;<font color=" + rsi10Color + ">";
                valueStr += getIndexParamTitle(skillType, 1) + ":";
                valueStr += TextUtils.isEmpty(rsi10List.get(showIndex)) ? "--" : NumberUtils.format(rsi10List.get(showIndex), dec, true);
                valueStr += "</font>";

                valueStr += "&nbsp;&nbsp;&nbsp;<font color=" + rsi20Color + ">";
                valueStr += getIndexParamTitle(skillType, 2) + ":";
                valueStr += TextUtils.isEmpty(rsi20List.get(showIndex)) ? "--" : NumberUtils.format(rsi20List.get(showIndex), dec, true);
                valueStr += "</font>";
            } catch (Exception e) {
                // 出错时显示已拼接的部分
            } finally {
                mTitleView.setText(CUtils.fromHtml(valueStr));
            }
        }
    }

    /**
     * 根据不同参数，返回不同的指标参数名称
     *
     * @param skillType
     **/
    protected String getIndexParamTitle(String skillType) {
        // The title comes from the index matching skillType in the user's group. Without a group
        // or a matching index, the raw skillType string is returned.
        String paramName = skillType;
        Group usearGroup = IndexConst.USER_GROUP.get();
        if (null != usearGroup) {
            Index paramIndex = usearGroup.findIndexBy(skillType);
            if (null != paramIndex) {
                paramName = paramIndex.getTitle();
            }
        }
        return paramName;
    }

    /**
     * 根据不同参数，返回不同的指标参数名称
     *
     * @param skillType
     * @param position  折线位置索引
     **/
    protected String getIndexParamTitle(String skillType, int position) {
        // Same lookup as the single-argument version, but returns the per-line title at position,
        // 0 to 2 for the three RSI lines.
        String paramName = skillType;
        Group usearGroup = IndexConst.USER_GROUP.get();
        if (null != usearGroup) {
            Index paramIndex = usearGroup.findIndexBy(skillType);
            if (null != paramIndex) {
                paramName = paramIndex.getTitle2(position);
            }
        }
        return paramName;
    }

    /**
     * Each group is updated only when match() accepts it. With ALL every group is set, while with
     * a single type only that group is set, so groups that were never created are not touched.
     */
    public void setDefaultShowPointNumbers(int showNumbers) {
        if (match(ChartType.TREND_VOLUME)) {
            mTrendTurnoverElement.setDefaultShowPointNumbers(showNumbers);
        }
        if (match(ChartType.MACD)) {
            mMacdDea.setDefaultShowPointNumbers(showNumbers);
            mMacdDif.setDefaultShowPointNumbers(showNumbers);
            mMacdHistogram.setDefaultShowPointNumbers(showNumbers);
        }
        if (match(ChartType.KDJ)) {
            mKdjK.setDefaultShowPointNumbers(showNumbers);
            mKdjD.setDefaultShowPointNumbers(showNumbers);
            mKdjJ.setDefaultShowPointNumbers(showNumbers);
        }
        if (match(ChartType.RSI)) {
            skillR.setDefaultShowPointNumbers(showNumbers);
            skillS.setDefaultShowPointNumbers(showNumbers);
            skillI.setDefaultShowPointNumbers(showNumbers);
        }
    }

    public void setShowPointNumber(int showPointNumbers) {
        if (match(ChartType.TREND_VOLUME)) {
            mTrendTurnoverElement.setShowPointNumber(showPointNumbers);
        }
        if (match(ChartType.MACD)) {
            mMacdDea.setShowPointNumber(showPointNumbers);
            mMacdDif.setShowPointNumber(showPointNumbers);
            mMacdHistogram.setShowPointNumber(showPointNumbers);
        }
        if (match(ChartType.KDJ)) {
            mKdjK.setShowPointNumber(showPointNumbers);
            mKdjD.setShowPointNumber(showPointNumbers);
            mKdjJ.setShowPointNumber(showPointNumbers);
        }
        if (match(ChartType.RSI)) {
            skillR.setShowPointNumber(showPointNumbers);
            skillS.setShowPointNumber(showPointNumbers);
            skillI.setShowPointNumber(showPointNumbers);
        }
    }

    /**
     * Only the volume and MACD groups are moved here. The KDJ and RSI windows are set through
     * their data setters.
     */
    public void setDrawPointIndex(int drawPointIndex) {
        if (match(ChartType.TREND_VOLUME)) {
            mTrendTurnoverElement.setDrawPointIndex(drawPointIndex);
        }
        if (match(ChartType.MACD)) {
            mMacdDif.setDrawPointIndex(drawPointIndex);
            mMacdDea.setDrawPointIndex(drawPointIndex);
            mMacdHistogram.setDrawPointIndex(drawPointIndex);
        }
    }

    /**
     * ALL matches every type. OTHERS matches only OTHERS, so the indicator setters do nothing for
     * it.
     */
    private boolean match(int chartType) {
        return mChartType == chartType || mChartType == ChartType.ALL;
    }

    public String getIndexType() {
        return indexType;
    }

    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

    public static int getChartTypeByIndexType(String indexType) {
        int chartType = ChartType.OTHERS;

        if ("MACD".equals(indexType)) {
            chartType = ChartType.MACD;
        } else if ("KDJ".equals(indexType)) {
            chartType = ChartType.KDJ;
        } else if ("RSI".equals(indexType)) {
            chartType = ChartType.RSI;
        }
        return chartType;
    }

    /**
     * Each layer is checked for null because only the groups created for the chart type exist.
     */
    @Override
    public void setInjectionObject(InjectionObject injectionObject) {
        super.setInjectionObject(injectionObject);
        if (mTrendTurnoverElement != null) {
            mTrendTurnoverElement.setInjectionObject(injectionObject);
        }
        if (mMacdHistogram != null) {
            mMacdHistogram.setInjectionObject(injectionObject);
        }
        if (mMacdDea != null) {
            mMacdDea.setInjectionObject(injectionObject);
        }
        if (mMacdDif != null) {
            mMacdDif.setInjectionObject(injectionObject);
        }
        if (mKdjK != null) {
            mKdjK.setInjectionObject(injectionObject);
        }
        if (mKdjD != null) {
            mKdjD.setInjectionObject(injectionObject);
        }
        if (mKdjJ != null) {
            mKdjJ.setInjectionObject(injectionObject);
        }
        if (skillR != null) {
            skillR.setInjectionObject(injectionObject);
        }
        if (skillS != null) {
            skillS.setInjectionObject(injectionObject);
        }
        if (skillI != null) {
            skillI.setInjectionObject(injectionObject);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns null when the panel was built for a type without the volume group.
     */
    public Histogram getTrendTurnoverElement() {
        return mTrendTurnoverElement;
    }

    /**
     * 获取特指指标对应的view
     *
     * @param specialIndexType 参数类型
     */
    private AbsSpecialIndexContainer getSpecialIndexContainer(String specialIndexType) {
        // A cache miss asks the factory, if one is set, then falls back to the default container.
        // The factory is consulted only once per type, because the result is cached even when it
        // came from the fallback.
        AbsSpecialIndexContainer specialIndexContainer = mSpecialIndexContainerMap.get(specialIndexType);
        if (null == specialIndexContainer && indexContainerFactory != null) {
            specialIndexContainer = indexContainerFactory.createSpecialIndexCrossLineView(getContext(), specialIndexType);
        }
        if (specialIndexContainer == null) {
            specialIndexContainer = new DefaultIndexCrossLineView();
        }
        // The put also runs on a cache hit, where it re-stores the same instance without changing
        // the map.
        mSpecialIndexContainerMap.put(specialIndexType, specialIndexContainer);
        return specialIndexContainer;
    }

    /**
     * A new render helper holding only this container replaces the cross line's helper each time,
     * so only the latest index type's container is rendered.
     */
    private void handlerSpecialIndexContainer(String specialIndexType) {
        CrossLine crossLine = getCrossLine();
        AbsSpecialIndexContainer specialIndexContainer = getSpecialIndexContainer(specialIndexType);
        specialIndexContainer.setViewContainer(crossLine);
        CanvasRenderHelper helper = new CanvasRenderHelper();
        helper.add(specialIndexContainer);
        crossLine.setCanvasRenderHelper(helper);
    }

    /**
     * Affects only types not yet cached in mSpecialIndexContainerMap. Containers already created
     * keep their earlier source.
     */
    public void setSpecialIndexContainerFactory(SpecialIndexContainerFactory indexContainerFactory) {
        this.indexContainerFactory = indexContainerFactory;
    }

    /**
     * Returning true makes the parent create the cover view, whose background comes from
     * getCoverBackgroundResId.
     */
    @Override
    protected boolean needCreateCoverView() {
        return true;
    }
}
