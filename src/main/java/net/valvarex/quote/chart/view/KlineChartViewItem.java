/*
 * Builds the candlestick main chart: one candle line plus up to several main-chart indicator
 * curves, and optional extra containers, all stacked in the shared chart implementation. Indicator
 * results arrive through the setIndexData overloads, which create or reuse one CurveSet per skill
 * name, copy the candle line's window onto it and re-add the children in a fixed order. Whenever
 * the candle window zooms or moves, calculateKlineMaxMin merges the candle price range with every
 * loaded indicator's range, so candles and curves share one Y scale. The skill list, curve map and
 * result map are kept in step, and the title text is rebuilt from them on the view's message
 * queue.
 */
package net.valvarex.quote.chart.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArraySet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.ChartConfig;
import net.valvarex.quote.chart.IndexCellBean;
import net.valvarex.quote.chart.IndexResult;
import net.valvarex.quote.chart.IndexTransfer;
import net.valvarex.quote.chart.R;
import net.valvarex.quote.chart.layer.BaseViewContainer;
import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.quote.chart.layer.CrossLine;
import net.valvarex.quote.chart.layer.CurveSet;
import net.valvarex.quote.chart.layer.DefaultAssistInterface;
import net.valvarex.quote.chart.layer.InjectionObject;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * K线主图
 */
public class KlineChartViewItem extends ChartViewItem implements Handler.Callback {
    /**
     * 日志TAG
     */
    private static final String TAG = "KlineChartViewItem";

    /**
     * K线主图指标显示数
     */
    private static final int MAX_MAIN_SKILL_COUNT = 3;

    /**
     * Indicator extremes at or above this value (or at or below its negative) are left out of the
     * shared range, so one out-of-range result cannot stretch the Y axis.
     */
    private static final float MAX_INDEX_PRICE = 1000000.0f;

    /*************以下属性给主图指标设置值*****************/

    /**
     * 默认一屏显示数
     */
    private int defaultShowNumbers;

    /**
     * 一屏显示数
     */
    private int showNumbers;

    /**
     * 绘制偏移
     */
    private int drawPointIndex;

    /*************************************************/

    /***********************主图指标*************************/

    /**
     * 指标状态
     */
    private TextView mIndexStateView;

    /**
     * Level图标
     */
    private ImageView mLevelIconView;

    /***********************K线主图*************************/

    /**
     * K线
     */
    private final CandleLine kLineElement;

    /**
     * 存储主图指标曲线
     */
    private HashMap<String, CurveSet> mMainSkillMap;

    /**
     * Keyed by skill name; a removed skill may stay here with a null value, and every read goes
     * through the synchronized accessors.
     */
    private HashMap<String, IndexResult> mMainSkillDataMap;

    /**
     * 存储主图指标类型
     */
    private ArraySet<String> mMainSkillList;

    /**
     * 进度条
     */
    private final ProgressBar mProgressBar;

    /**
     * 存储其他类型的数据容器
     */
    private final Map<String, BaseViewContainer> otherContainer = new HashMap<>();

    public KlineChartViewItem(Context context, int chartMargin) {
        // The super constructor gets true plus the margin; the candle line below is built only
        // after it returns.
        super(context, true, chartMargin);

        int riseColor    = ChartConfig.INSTANCE.getUpColor();
        int downColor    = ChartConfig.INSTANCE.getDownColor();
        int coordinateColor = ChartConfig.INSTANCE.getCoordinateTextColor();

        kLineElement = new CandleLine();
        kLineElement.setCoordinate(getCoordinates());
        kLineElement.setShow(true);
        kLineElement.setFill(true);
        kLineElement.setRedStroke(true);
        kLineElement.setUpColor(riseColor);
        // An unchanged close is drawn in the rise color.
        kLineElement.setEvenColor(riseColor);
        kLineElement.setDownColor(downColor);
        kLineElement.setMaxMinColor(coordinateColor);
        kLineElement.setDrawPointIndex(0);// 要绘制的第一个数据点的points中的索引位置
        kLineElement.setDefaultShowPointNumbers(DEFAULT_SHOW_NUMBERS);// 理论展示点数
        kLineElement.setShowPointNumber(SHOW_POINT_NUMBERS);
        // Zooming in stops at 13 candles; the same floor is set on the cross line and on each
        // indicator curve.
        kLineElement.setMinPointNumbers(13);
        // On every zoom or move the candle range is merged with the indicator ranges;
        // updateKScaleAdapter then rebuilds the axis labels from the candle line's current window,
        // not from these start/end arguments.
        kLineElement.setZoomAndMoveCalculateInterface((start, end) -> {
            float[] maxMin = calculateKlineMaxMin(start, end);
            updateKScaleAdapter();
            return new float[]{maxMin[0], maxMin[1]};
        });

        // The coordinate grid starts at index zero and the default count, matching the candle
        // line.
        kLineElement.getCoordinates().setDrawPointIndex(0);
        kLineElement.getCoordinates().setShowPointNumber(DEFAULT_SHOW_NUMBERS);

        CrossLine crossLine = getCrossLine();
        crossLine.setDrawPointIndex(0);
        crossLine.setDefaultShowPointNumbers(DEFAULT_SHOW_NUMBERS);// 理论展示点数
        crossLine.setMinPointNumbers(13);
        crossLine.setShowPointNumber(SHOW_POINT_NUMBERS);
        // While long-pressing, the cross line may span up to two screens of candles.
        crossLine.setMaxPointNums(SHOW_POINT_NUMBERS * 2);// 长按的时候，最多展示2屏的K线
        crossLine.setCrossLineName("KlineChartView");

        mProgressBar = new ProgressBar(context);
        // A 35dp spinner, vertically centered 5dp from the left edge, hidden until a load-more
        // drag shows it.
        int progressSize = UIUtils.dp2px(context, 35.0f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(progressSize, progressSize);
        layoutParams.gravity    = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = UIUtils.dp2px(context, 5.0f);

        mProgressBar.setLayoutParams(layoutParams);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar);
    }

    public KlineChartViewItem(Context context) {
        // Delegates with a default chart margin of 10dp.
        this(context, CUtils.dp2px(context, 10));
    }

    @Override
    protected void initData() {
        super.initData();

        // Small initial capacities; only a handful of main-chart indicators are expected at once.
        mMainSkillMap = new HashMap<>(5);
        mMainSkillDataMap = new HashMap<>(5);
        mMainSkillList = new ArraySet<>(3);

        LogUtils.DEBUG.e(TAG, "curveSet=" + mCurveSet);
    }

    @Override
    protected CurveSet createCurveSet() {
        // Each new indicator curve gets the same zoom callback as the candle line, so either one
        // moving recomputes the shared extremes.
        CurveSet curveSet = super.createCurveSet();

        // 设置的数值会在刷新完数据之后，计算数据的Max和min
        curveSet.setCalculateDataExtremum(true);
        curveSet.setZoomAndMoveCalculateInterface((start, end) -> {
            float[] maxMinArr = calculateKlineMaxMin(start, end);
            updateKScaleAdapter();
            return new float[]{maxMinArr[0], maxMinArr[1]};
        });

        /*控制指标绘制起点和理论展示数*/
        // 理论展示点数
        curveSet.setDefaultShowPointNumbers(defaultShowNumbers == 0 ? DEFAULT_SHOW_NUMBERS : defaultShowNumbers);
        // 一屏展示点数
        curveSet.setShowPointNumber(showNumbers == 0 ? SHOW_POINT_NUMBERS : showNumbers);
        curveSet.setMinPointNumbers(13);
        // Curves made after setDrawPointIndex start from that stored index; setIndexDataImpl later
        // overwrites it with the candle line's index.
        curveSet.setDrawPointIndex(drawPointIndex);
        curveSet.setShow(true);
        curveSet.setInjectionObject(getInjectionObject());

        setAssistInterfacesBy(curveSet);
        return curveSet;
    }

    @Override
    protected View[] createOtherTitleView(Context context) {
        // Both extra title views share the main title height and start hidden;
        // showOrHideOtherViews toggles them together.
        int height = CUtils.getDimen(context, R.dimen.chart_view_main_title_height);

        mLevelIconView = new ImageView(context);
        mLevelIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        mLevelIconView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, height));

        mIndexStateView = new TextView(context);
        mIndexStateView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height));
        mIndexStateView.setTextSize(11.0f);
        mIndexStateView.setVisibility(GONE);

        mLevelIconView.setVisibility(GONE);
        mIndexStateView.setTextColor(ChartConfig.INSTANCE.getCoordinateTextColor());

        // Returned in this order: level icon first, then the state text.
        return new View[]{mLevelIconView, mIndexStateView};
    }

    @Override
    protected int getCoverBackgroundResId() {
        return R.mipmap.icon_kline_cover_bg;
    }

    /**
     * 计算KLine的最大和最小坐标值
     *
     * @param start             数据的起始点索引
     * @param showPointsNumbers 展示的点数
     */
    private float[] calculateKlineMaxMin(int start, int showPointsNumbers) {
        try {
            // Falls through to the plain candle range when there is no data or start is beyond it,
            // e.g. start 120 with 100 candles.
            List dataList = kLineElement.getDataList();
            if (dataList != null && dataList.size() > start) {
                // KLine 主图坐标系分段个数
                final int latitudeNums = kLineElement.getCoordinates().getLatitudeNums();

                float kMaxY = kLineElement.getYMax();
                float kMinY = kLineElement.getYMin();

                // Uses the current price precision dec to find the real high and low inside the
                // window, and records them on the candle line before they are widened into
                // grid-aligned scale steps.
                List<String> scales = CUtils.getKLineMaxMinValue(dataList, start, showPointsNumbers, dec);// 每次确保查找到最大值和最小值
                int arrSize = scales.size();
                // 指标计算失败时返回K线原有的最大最小值
                float[] result = new float[]{kMaxY, kMinY};
                if (arrSize == 2) {
                    float maxDataValue = NumberUtils.toFloat(scales.get(0));
                    float minDataValue = NumberUtils.toFloat(scales.get(1));

                    kLineElement.setMaxDataValue(maxDataValue);
                    kLineElement.setMinDataValue(minDataValue);
                    // The rounded scale list runs from top to bottom, so its first and last
                    // entries become the candle max and min.
                    scales = CUtils.getKScaleTwice(latitudeNums, maxDataValue, minDataValue);
                    kMaxY = NumberUtils.toFloat(scales.get(0));
                    kMinY = NumberUtils.toFloat(scales.get(scales.size() - 1));
                }

                try {
                    return getMaxMinByIndexResult(kMaxY, kMinY, start, showPointsNumbers);
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                }
            }
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "计算K线最大值失败。", e);
        }

        // Also reached when the outer block throws; indicators are still merged, starting from the
        // candle line's stored Y range.
        return getMaxMinByIndexResult(getYMax(), getYMin(), start, showPointsNumbers);
    }

    /**
     * @param maxPrice K线最大值
     * @param minPrice K线最小值
     * @return 返回综合后的最大值最小值
     */
    private float[] getMaxMinByIndexResult(float maxPrice, float minPrice, int start, int showPointsNumbers) {
        // Only indicators whose extreme passed the filter are written back, so each curve draws
        // against the same merged range.
        List<IndexResult> maxTargets = new ArrayList<>();
        List<IndexResult> minTargets = new ArrayList<>();
        // Iteration follows the ArraySet's internal order, not insertion order; the result does
        // not depend on it.
        for (String skillName : mMainSkillList) {
            IndexResult data = getIndexResult(skillName);
            //主图指标数据可能还未请求回来，为null
            if (data != null) {
                double[] maxMinValue = data.getMaxMin(start, showPointsNumbers, false);
                float maxValue = (float) maxMinValue[0];
                float minValue = (float) maxMinValue[1];
                if (maxValue < MAX_INDEX_PRICE) {//过滤无效数据
                    maxPrice = Math.max(maxPrice, maxValue);
                    maxTargets.add(data);
                }
                if (minValue > -MAX_INDEX_PRICE) {
                    minPrice = Math.min(minPrice, minValue);
                    minTargets.add(data);
                }
            }
        }
        for (IndexResult data : maxTargets) {
            data.setMax(maxPrice);
        }
        for (IndexResult data : minTargets) {
            data.setMin(minPrice);
        }
        return new float[]{maxPrice, minPrice};
    }

    /**
     * Errors are printed and swallowed, so a failed scale update leaves the previous axis in
     * place.
     */
    private void updateKScaleAdapter() {
        try {
            Coordinates coordinates = mChartViewImp.getCoordinates();
            Coordinates.CoordinateScaleAdapter adapter = coordinates.getCoordinateScaleAdapter();
            if (adapter != null) {
                List<String> yScales = getYScaleList();
                adapter.setYScaleList(yScales);
                // The chart's Y range is taken from the top and bottom labels, so the labels and
                // the plotted area always agree.
                mChartViewImp.setYMax(Float.parseFloat(yScales.get(0)));
                mChartViewImp.setYMin(Float.parseFloat(yScales.get(yScales.size() - 1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Y轴坐标数据List，刻度长度为3
     */
    public List<String> getYScaleList() {
        // Example: merged max 12.8 and min 9.6 give "12.8", "11.2", "9.6"; the middle entry is the
        // plain average.
        List<String> scales = new ArrayList<>(3);
        int[] indexAndNums = getDrawCandleIndexAndScreenCount();
        float[] maxMin = calculateKlineMaxMin(indexAndNums[0], indexAndNums[1]);
        float max = maxMin[0];
        float min = maxMin[1];
        scales.add(String.valueOf(max));
        scales.add(String.valueOf((max + min) / 2f));
        scales.add(String.valueOf(min));
        return scales;
    }

    /**
     * @return 返回K线绘制索引和一屏数据个数
     */
    public int[] getDrawCandleIndexAndScreenCount() {
        // Reads the candle line's live window, so callers see the effect of the latest zoom or
        // drag.
        if (kLineElement != null) {
            return new int[]{
                    kLineElement.getDrawPointIndex(),
                    kLineElement.getShowPointNums()};
        }

        return null;
    }

    /**
     * @return 计算出指标要显示数据的位置。
     */
    public int[] calculateDataPosition(int screenIndexDiff, boolean isFullCount, int dataSize) {
        // Returns {start index, end bound}; the end is either the clipped end of the window or the
        // unchanged dataSize.
        int[] indexAndNums = getDrawCandleIndexAndScreenCount();
        int index = indexAndNums[0];
        int nums = indexAndNums[1];
        if (isFullCount) {
            // Fewer candles than one screen: the window starts at zero and covers everything.
            if (nums > dataSize) {
                //数据个数小于屏幕显示数。
                index = 0;
            } else {
                //最后一屏的开头
                int realIndex = dataSize - nums;
                // Example for the branches below: 100 candles, 60 per screen, right margin 5, so
                // lastScreenIndex is 40 and the pinned end index is 45.
                int lastScreenIndex = Math.max(realIndex, 0);
                int candleRightAs = kLineElement.getMarginRightScale();
                // Window at 35 sits on the last screen (35 + 5 = 40), so it moves to 45 to keep
                // the right margin.
                if (lastScreenIndex == index + candleRightAs) {//当前屏是最后一屏
                    index = lastScreenIndex + candleRightAs;
                } else if (index + 1 == lastScreenIndex) {//刚创建了新的蜡烛
                    index += 2;
                } else {
                    int endCandleIndex = lastScreenIndex + candleRightAs;
                    // A window at 0 or past 45 is reset to 45 here, because realIndex equals
                    // lastScreenIndex once nums fits in dataSize.
                    if (index > endCandleIndex || index == 0) {
                        index = lastScreenIndex == realIndex ? endCandleIndex : lastScreenIndex;
                    }
                }
            }
        } else {
            // Example: index 10, diff 3, 60 per screen and 100 candles give target 13 and end 73,
            // returned as {13, 73}.
            int targetIndex = index + screenIndexDiff;
            int endIndex = Math.min(targetIndex + nums, dataSize);
            // With no shift requested, the window spilling past the data end is detected by the
            // clipped end not matching: index 50 gives end 100, and 50 is not 100 - 60.
            if (screenIndexDiff == 0 && targetIndex != endIndex - nums) {
                // 一屏已超出数据末尾
                int lastScreenIndex = dataSize - nums;
                if (index > lastScreenIndex) {
                    // In that example index 50 is past 40, so it becomes 40 + 5 = 45 and the end
                    // stays 100; the result is floored at zero.
                    index = Math.max(0, lastScreenIndex + kLineElement.getMarginRightScale());
                } else {
                    index = targetIndex;
                    dataSize = endIndex;
                }
            } else {
                index = targetIndex;
                dataSize = endIndex;
            }
        }

        return new int[]{index, dataSize};
    }

    /*********************public************************/

    /**
     * 设置SKILL_MAIN类型主图指标数据
     */
    public void setIndexData(final List<CandleLine.CandleLineBean> allData,
                             final List<IndexTransfer> indexTransferList,
                             final boolean isClear, final int dec) {
        // Rebuilds the whole child stack; the result map is not cleared, so results of skills
        // missing from this list stay there but are no longer listed.
        mChartViewImp.removeAllChildren();
        mMainSkillList.clear();
        // Counts only accepted transfers, so the first transfer with a result, not the first
        // element, becomes the current skill.
        int childrenCount = 0;
        ArrayList<CurveSet> frontCurveSets = new ArrayList<>(3);
        if (indexTransferList != null && !indexTransferList.isEmpty()) {
            for (IndexTransfer indexTransfer : indexTransferList) {
                if (indexTransfer != null && indexTransfer.indexResult != null) {
                    indexTransfer.indexResult.setDec(dec);
                    String skillName = indexTransfer.indexResult.getSkillType();
                    mMainSkillList.add(skillName);
                    putIndexResult(skillName, indexTransfer.indexResult);

                    // Curves are cached by skill name and reused across calls, keeping their
                    // settings.
                    CurveSet curveSet = mMainSkillMap.get(skillName);
                    if (childrenCount == 0) {
                        setCurrentSkillType(skillName);
                    }

                    if (curveSet == null) {
                        curveSet = createCurveSet();
                        mMainSkillMap.put(skillName, curveSet);
                    }

                    // The curve decides whether it draws over the candles; those are held back and
                    // added after the candle line.
                    if (curveSet.isFrontOfKlineBy(skillName)) {
                        frontCurveSets.add(curveSet);
                    } else {
                        mChartViewImp.addChild(curveSet);
                    }

                    setIndexData(curveSet, indexTransfer);
                    childrenCount++;
                }
            }
        } else {
            // An empty or null list clears the title text and hides the level and state views.
            showSkillValue("", 0);
        }

        // Children are added as: curves behind the candles, the candle line, curves in front, then
        // every other container.
        mChartViewImp.addChild(kLineElement);

        if (!frontCurveSets.isEmpty()) {
            for (CurveSet curveSet : frontCurveSets) {
                mChartViewImp.addChild(curveSet);
            }
            //添加到带有层次结构的图表里面后，然后清空集合，避免重复出现
            frontCurveSets.clear();
        }

        for (BaseViewContainer it : otherContainer.values()) {
            mChartViewImp.addChild(it);
        }
    }

    /**
     * 根据设置的指标数据更新指标
     */
    public void setIndexData(final List<CandleLine.CandleLineBean> allData, IndexTransfer indexTransfer, final boolean isClear, final int dec) {
        // Only incremental updates are handled; a transfer without isOnlyUpdateSkill, or a null
        // one, changes nothing.
        if (indexTransfer != null && indexTransfer.isOnlyUpdateSkill) {
            //先移除K线，指标更新后再重新添加
            mChartViewImp.removeChild(kLineElement);
            String mainSkill = indexTransfer.skillOfMain;
            if (indexTransfer.isRemove) {
                mMainSkillList.remove(mainSkill);
                // Stores null under the name instead of deleting it; the curve stays cached in the
                // map for a later re-add.
                putIndexResult(mainSkill, null);
                CurveSet curveSet = mMainSkillMap.get(mainSkill);
                mChartViewImp.removeChild(curveSet);
                // Posted to the view's queue so the title is rebuilt after this update; the skill
                // list no longer holds the removed name.
                post(() -> {
                    LogUtils.DEBUG.i(TAG, "删除了主图指标：" + mainSkill +"，并更新主图标题栏内容！");
                    // Last visible candle: start plus count minus one, e.g. 40 + 60 - 1 = 99.
                    showSkillValue(mainSkill, kLineElement.getDrawPointIndex() + kLineElement.getShowPointNums() - 1);
                });
            } else {
                // This branch needs a non-null indexResult on the transfer.
                indexTransfer.indexResult.setDec(dec);
                mMainSkillList.add(mainSkill);
                putIndexResult(mainSkill, indexTransfer.indexResult);
                CurveSet curveSet = mMainSkillMap.get(mainSkill);
                // A newly added indicator always becomes the current skill, unlike the list
                // overload where the first one wins.
                setCurrentSkillType(mainSkill);
                if (curveSet == null) {
                    curveSet = createCurveSet();
                    mMainSkillMap.put(mainSkill, curveSet);
                }
                mChartViewImp.addChild(curveSet);
                setIndexData(curveSet, indexTransfer);
            }
            //把K线添加在指标之后
            mChartViewImp.addChild(kLineElement);

            // Other containers go back on top after the candle line.
            for (BaseViewContainer it : otherContainer.values()) {
                mChartViewImp.addChild(it);
            }
        }
    }

    /**
     * 设置指标的计算结果
     *
     * @param curveSet  主图曲线集
     * @param transfer main 数据转换对象
     */
    private void setIndexData(CurveSet curveSet, IndexTransfer transfer) {
        // Results without permission are still listed and stored, but their curve gets no data.
        if (transfer.indexResult != null && transfer.indexResult.hasPermission) {
            setIndexDataImpl(curveSet, transfer);
        }
    }

    void setIndexDataImpl(CurveSet curveSet, IndexTransfer transfer) {
        String skillName = transfer.indexResult.getSkillType();
        // This resolves to the protected String overload, which does nothing here; a subclass can
        // override it to color lines.
        setDefaultIndexColor(transfer.indexResult.lines, skillName);
        curveSet.setIndexData(transfer.indexResult, skillName);
        // The curve copies the candle line's start, default count and visible count so each
        // indicator point lines up with its candle.
        final int drawPointIndex = kLineElement.getDrawPointIndex();
        curveSet.setDrawPointIndex(drawPointIndex);//获取K的绘制起点
        curveSet.setDefaultShowPointNumbers(kLineElement.getDefaultShowPointNumbers());// 理论展示点数
        curveSet.setShowPointNumber(kLineElement.getShowPointNums());
        curveSet.setCalculateDataExtremum(true);
        LogUtils.DEBUG.d("number", skillName + " drawPointIndex=" + this.drawPointIndex);
        // Recomputes the data before the title is read from it.
        mChartViewImp.calculateData();
        post(() -> {
            boolean isShown = false;
            // A null flag counts as not shown; while the cross line is visible the title is left
            // as it is.
            Boolean crossLineShown = IndexConst.CROSS_LINE_SHOWN.get();
            if (crossLineShown != null) {
                isShown = crossLineShown;
            }
            if (!isShown) {
                showSkillValue(skillName, drawPointIndex + kLineElement.getShowPointNums() - 1);
            }
        });
        // postInvalidate requests a redraw and may be called from outside the UI thread.
        postInvalidate();
    }

    /**
     * 给未设置颜色的主图指标线依次设置默认颜色
     */
    private void setDefaultIndexColor(List<IndexCellBean> lines, String[] defaultColors) {
        if (lines == null || lines.isEmpty()) {
            return;
        }
        int index = 0;
        for (IndexCellBean cellBean : lines) {
            if (cellBean.isLine() && TextUtils.isEmpty(cellBean.LColor)) {
                cellBean.LColor = defaultColors[index];
                if (++index >= defaultColors.length) {
                    index = 0;
                }
            }
        }
    }

    /**
     * 显示主图各指标在指定位置的数值
     */
    @Override
    public void showSkillValue(final String skillType, final int pointIndex) {
        // An empty skill type clears the title; otherwise skillType only gates this path and every
        // listed skill is shown.
        if (TextUtils.isEmpty(skillType)) {
            showOrHideOtherViews(false);
            showSkillValuePlain("");
            return;
        }

        StringBuilder skillValue = new StringBuilder();
        for (String skillName : mMainSkillList) {
            IndexResult data = getIndexResult(skillName);
            //指标名称不能为空，数据未返回或者无权限的时候不显示。
            if (!TextUtils.isEmpty(skillName) && data != null) {
                // A failure building one skill's title is logged and skipped, so the other skills
                // still appear.
                try {
                    if (data.hasPermission) {
                        skillValue.append(getSkillTitle(data,
                                pointIndex, getSkillName(data, skillName), true));
                    }
                } catch (Exception e) {
                    LogUtils.DEBUG.e(getClass().getSimpleName(), "K线添加标题异常");
                }
            }
        }
        // Extra views stay hidden whenever values are shown; only the title text is updated.
        showOrHideOtherViews(false);
        showSkillValue(skillValue.toString());
    }

    /**
     * 显示其他的，包括指标级别和指标权限。
     */
    private void showOrHideOtherViews(boolean show) {
        if (mIndexStateView != null) {
            mIndexStateView.setVisibility(show ? VISIBLE : GONE);
        }
        if (mLevelIconView != null) {
            mLevelIconView.setVisibility(show ? VISIBLE : GONE);
        }
        // The main title is made visible on every call, whichever way the extra views go.
        mTitleView.setVisibility(View.VISIBLE);
    }

    public final CandleLine getCandleLine() {
        return kLineElement;
    }

    /**
     * @return 返回主图Y轴的最大值
     */
    public float getYMax() {
        // Both getters read the candle line's range, which the zoom callback replaces with the
        // merged one.
        return kLineElement.getYMax();
    }

    /**
     * @return 返回主图Y轴的最小值
     */
    public float getYMin() {
        return kLineElement.getYMin();
    }

    /**
     * 设置默认展示点数，设置后会影响长按十字线展示的点数。
     */
    public void setDefaultShowPointNumbers(int defaultShowPointNumbers) {
        // Stored so curves created later use it; zero falls back to the class default.
        this.defaultShowNumbers = defaultShowPointNumbers;
        // -1 marks the other three values as unchanged.
        setCurveSetValue(-1,-1, defaultShowPointNumbers, -1);
        kLineElement.setDefaultShowPointNumbers(defaultShowPointNumbers);// 理论展示点数
        mChartViewImp.getCrossLine().setDefaultShowPointNumbers(defaultShowPointNumbers);// 理论展示点数
    }

    /**
     * 设置最大展示点数，默认一屏幕点数
     */
    public void setShowPointNumbers(int showNumbers) {
        this.showNumbers = showNumbers;
        setCurveSetValue(-1,-1,-1, showNumbers);
        kLineElement.setShowPointNumber(showNumbers);
        mChartViewImp.getCrossLine().setShowPointNumber(showNumbers);
    }

    /**
     * 设置绘制点的起始点索引
     */
    public void setDrawPointIndex(int drawPointIndex) {
        // Updates the cached curves, cross line and grid; the candle line keeps its own index.
        this.drawPointIndex = drawPointIndex;
        setCurveSetValue(drawPointIndex,-1, -1, -1);
        mChartViewImp.getCrossLine().setDrawPointIndex(drawPointIndex);
        mChartViewImp.getCoordinates().setDrawPointIndex(drawPointIndex);
    }

    @Override
    public void setDec(int dec) {
        // Precision is pushed to the base, every cached curve and the candle line, so prices
        // format alike.
        super.setDec(dec);
        setCurveSetValue(-1, dec, -1, -1);
        kLineElement.setDec(dec);
    }

    /**
     * -1 is the sentinel for leave as is, so -1 cannot be set through here; all cached curves are
     * updated, attached or not.
     */
    private void setCurveSetValue(int drawPointIndex, int dec, int defaultShowPointNumbers, int showPointNumber) {
        for (String key : mMainSkillMap.keySet()) {
            CurveSet curveSet =  mMainSkillMap.get(key);
            if (curveSet != null) {
                if (drawPointIndex != -1) {
                    curveSet.setDrawPointIndex(drawPointIndex);
                }
                if (dec != -1) {
                    curveSet.setDec(dec);
                }
                if (defaultShowPointNumbers != -1) {
                    curveSet.setDefaultShowPointNumbers(defaultShowPointNumbers);
                }
                if (showPointNumber != -1) {
                    curveSet.setShowPointNumber(showPointNumber);
                }
            }
        }
    }

    /**
     * @return 返回K线蜡烛数目
     */
    public final int getShowCandleNums() {
        return kLineElement.getShowPointNums();
    }

    @Override
    public final int getDrawPointIndex() {
        return kLineElement.getDrawPointIndex();
    }

    public String getFirstMainSkill() {
        // Index 0 of the ArraySet's internal order, which is not insertion order; empty or null
        // lists give an empty string.
        return (mMainSkillList == null || mMainSkillList.isEmpty()) ? "" : mMainSkillList.valueAt(0);
    }

    public void setLoadingAnimation(final int screenHeight) {
        // Sizes the spinner's animation from the given screen height.
        UIUtils.setProgressBarAnimation(getContext(), mProgressBar, screenHeight);
    }

    /**
     * 拉动K线，加载更多数据时显示进度
     */
    public void showLoadingMoreProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载更多的进度
     */
    public void dismissLoadingMoreProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * 移除指标类型的指标计算结果
     */
    public synchronized void removeMainSkillDataBy(String skillName) {
        // The three accessors lock on this view, so map reads and writes from different threads do
        // not interleave; empty names are ignored.
        if (!TextUtils.isEmpty(skillName)) {
            mMainSkillDataMap.remove(skillName);
        }
    }

    /**
     * 添加指标类型的指标计算结果
     */
    private synchronized void putIndexResult(String skillName, IndexResult indexResult) {
        if (!TextUtils.isEmpty(skillName)) {
            // A null result is stored as is, marking the skill as having no data.
            mMainSkillDataMap.put(skillName, indexResult);
        }
    }

    /**
     * 获取指标类型的指标计算结果
     */
    private synchronized IndexResult getIndexResult(String skillName) {
        if (!TextUtils.isEmpty(skillName)) {
            // An empty name always yields null, as does an unknown one.
            return mMainSkillDataMap.get(skillName);
        }
        return null;
    }

    @Override
    public void setInjectionObject(InjectionObject injectionObject) {
        super.setInjectionObject(injectionObject);
        // The candle line takes the same injection object as the base view.
        kLineElement.setInjectionObject(injectionObject);
    }

    @Override
    public void setAssistInterfaces(DefaultAssistInterface assistInterfaces) {
        super.setAssistInterfaces(assistInterfaces);
    }

    /**
     * 添加其他容器视图
     * @param key 其他类型的key
     * @param otherContainer 其他类型的数据容器
     */
    public void addOtherContainer(String key, BaseViewContainer otherContainer) {
        // The container is also added to the chart now, and is re-added after each rebuild by
        // either setIndexData.
        this.otherContainer.put(key, otherContainer);
        mChartViewImp.addChild(otherContainer);
    }

    /**
     * 移除其他容器视图
     * @param key 其他类型的key
     * @param otherContainer 其他类型的数据容器
     */
    public void removeOtherContainer(String key, BaseViewContainer otherContainer) {
        this.otherContainer.remove(key);
        // Drops the key and detaches the passed instance; they can refer to different objects.
        mChartViewImp.removeChild(otherContainer);
    }

    /**
     * 判断否有其他类型的数据容器
     * @param key 其他类型的key
     * @return true=有，false=无
     */
    public boolean hasOtherContainer(String key) {
        return this.otherContainer.containsKey(key);
    }

    public void clear() {
        // Clears the bookkeeping only; children already added to the chart stay until the next
        // rebuild.
        mMainSkillDataMap.clear();
        mMainSkillMap.clear();
        mMainSkillList.clear();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets any message fall through to other handling.
        return false;
    }

    @Override
    protected boolean needCreateCoverView() {
        // Returning true requests the cover view, whose background is the resource given above.
        return true;
    }

    /**
     * Left empty here; setIndexDataImpl calls it before a curve receives its data.
     */
    protected void setDefaultIndexColor(List<IndexCellBean> lines, String skillType) {}
}
