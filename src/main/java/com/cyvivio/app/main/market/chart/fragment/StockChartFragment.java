/*
 * Hosts the portrait stock chart and links its two indicator bars to the chart view held in mSqc
 * and to the presenter. The K-line bar (mScrollTabHelper) is always built, while the intraday bar
 * (mTrendScrollTabHelper) is built only when trendManager exists. Indicator picks, weight changes
 * and local broadcasts from other chart fragments all end in add, remove or reload calls on mSqc
 * and mPresenter. The broadcasts share this fragment's state: mCurrentWeight, mWeightType,
 * currentCheckedIndex and isChangeSkills. initLayoutByChild must build the bars before loadData
 * runs, because loadData uses mScrollTabHelper without a null check.
 */
package com.cyvivio.app.main.market.chart.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt;
import com.cyvivio.app.base.recycler.SpaceItemDecoration;
import com.cyvivio.app.base.wrap.StockDetailWrapData;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.index.activity.IndexSettingActivity;
import com.cyvivio.app.main.market.chart.entity.CandleLineSet;
import com.cyvivio.app.main.market.chart.entity.TParameter;
import com.cyvivio.app.main.market.chart.helper.AbsCrossLineHelper;
import com.cyvivio.app.main.market.chart.helper.IndexInChartHandler;
import com.cyvivio.app.main.market.chart.helper.IndexScrollTabHelper;
import com.cyvivio.app.main.market.chart.helper.PortraitCrossLineKlineHelper;
import com.cyvivio.app.main.market.chart.helper.PortraitCrossLineTrendHelper;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.chart.widget.widget.ChartType;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.BSTitle;
import com.cyvivio.app.main.market.quotation.entity.TrendData;
import com.cyvivio.app.main.market.template.helper.AbsIndexScrollTabHelper;
import com.cyvivio.app.main.market.template.helper.IndexInterceptor;
import com.cyvivio.app.main.market.template.helper.TrendIndexScrollTabHelper;
import com.cyvivio.app.main.preference.Preferences;
import com.cyvivio.app.main.preference.ValuePreference;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.Constant;
import com.cyvivio.common.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.valvarex.quote.chart.entity.IndexCacheData;
import net.valvarex.quote.chart.view.ChartViewItem;
import net.valvarex.toolkit.BroadcastRegister;
import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.log.LogUtils;

/**
 * The four interfaces are four entry points. onItemChecked takes the zoom, move and landscape bar
 * inside the chart, onReceive takes local broadcasts, nextStep takes indicator picks, and invoke
 * receives new main and sub lists from the tab helper.
 */
public class StockChartFragment extends AbstractChartFragment implements IndexInChartHandler.OnItemCheckListener, BroadcastRegister.Callback, TCallback<IndexCacheData>, Function2<List<String>, List<String>, Unit> {

    /**
     * Found in initLayoutByChild and used as the layout that the K-line indicator bar is built
     * into.
     */
    protected  ViewGroup mIndexParentLayout;

    /**
     * mScrollTabHelper is created unconditionally in initKlineIndexBar. mTrendScrollTabHelper
     * stays null when trendManager is null, so every use of it is guarded.
     */
    protected IndexScrollTabHelper mScrollTabHelper;
    protected AbsIndexScrollTabHelper mTrendScrollTabHelper;

    /**
     * Starts as a resource default and is replaced in initLayoutByChild by the name of the weight
     * type stored in mSqc. It also forms the first segment of getSelectedString.
     */
    private String mCurrentWeight = BUtils.getString(R.string.chart_weight);
    /**
     * 重新回到全屏使用该字段
     */
    protected int  currentCheckedIndex = DEFAULT_INDEX;

    /**
     * Registered in initLayoutByChild and unregistered in onDestroy.
     */
    private BroadcastRegister mIndexChangeRegister;

    private View mDrawerLayout;

    private RecyclerView rvCoreHotspot;

    private View tvCoreHotspotNoData;

    /**
     * Stays null for markets that are not stocks, because initCoreHotspotView returns before
     * creating it.
     */
    private AbsRecyclerAdapterKt<Object> mCoreHotspotAdapter;

    /**
     * Sentinel meaning no landscape switch has recorded a cycle yet. While currentCheckedIndex
     * still holds it, onResume skips the cycle-change reload.
     */
    private static final int DEFAULT_INDEX = -800;

    protected Callback callback = null;
    /**
     * Set when a refresh broadcast arrives from another chart. It is consumed and cleared by the
     * next onResume, which then reloads.
     */
    private boolean isChangeSkills = false;

    @Override
    protected void initLayoutByChild(View view) {
        super.initLayoutByChild(view);
        mIndexParentLayout = (ViewGroup) view.findViewById(R.id.market_stock_detail_chart_top_layout_id);
        // The weight type is read before the bars are built, so mCurrentWeight matches the stored
        // type from the first draw.
        mWeightType = mSqc.readWeightType();
        mCurrentWeight = mSqc.getWeightNameByType(mWeightType);

        mDrawerLayout = view.findViewById(R.id.chart_five_data_layout_parent);
        // Creates both helpers. mScrollTabHelper must exist before any loadData call, because
        // loadData dereferences it unguarded.
        initIndexBar(mIndexParentLayout, view.findViewById(R.id.trend_index_layout));
        mSqc.showIndexInChartHandlerView();
        // Routes the zoom, move and landscape buttons of mSqc into onItemChecked.
        mSqc.setOnItemCheckListener(this);

        // 主图和副图的点击事件不做处理
        View.OnClickListener longListener = v -> {

        };
        // The same empty listener is set on both the main view and the sub view.
        mSqc.setMainViewOnClickListener(longListener);
        mSqc.setSubViewOnClickListener(longListener);
        mSqc.setKlineLongitudeDateOnClickListener(v -> {
            // 点击主图分时的交叉线时，副图的交叉线也隐藏，随后打开历史分时窗口
            ChartViewItem mainChartView = mSqc.getMainChartView();
            // Acts only when the main chart's cross line is drawing a history trend. Otherwise the
            // tap on the date label is ignored.
            if (mainChartView != null && mainChartView.getCrossLine().isDrawHistoryTrend()) {
                if (klineDataDispatcher != null) {
                    klineDataDispatcher.show();
                }
                mSqc.hideSubCrossLine();
            }
        });

        getHandler().post(() -> {});

        String[] broadcasts = {
                "chart.view.change_weight",
                "chart.view.change_skill",
                "chart.view.remove_skill",
                "chart.view.refresh"
        };
        // Each of these four actions has its own branch in onReceive. Other fragments send them to
        // keep several charts in step.
        mIndexChangeRegister = BroadcastRegister.registerLocal(getContext(), this, broadcasts);

        // 在view被填充后，处理后续的逻辑
        post(() -> initIndexParentLayout(view, mIndexParentLayout));

        if (mSqc != null) {
            // The built-in fullscreen button is hidden unless isOpenFullScreenBtn asks to keep it.
            if (!isOpenFullScreenBtn) {
                hideFullScreenBtn();
            }
        }
        // Runs last. For markets that are not stocks it hides the hotspot section and leaves its
        // fields null.
        initCoreHotspotView(view);
    }

    /**
     * Empty hook for subclasses. It runs from a post in initLayoutByChild, after the view has been
     * laid out.
     */
    protected void initIndexParentLayout(View view, ViewGroup layout) {
    }

    @Override
    public void onItemChecked(int clickIndex) {
        // Positions 0 to 5 come from the button bar in the chart. Positions 3 and 5 both go
        // through onLandscapeInvoked, with enableLandscape false and true respectively. Any other
        // value is ignored.
        switch (clickIndex){
            case 0:
                mSqc.zoomOut();
                break;
            case 1:
                mSqc.move2Left();
                break;
            case 2:
                mSqc.move2Right();
                break;
            case 3:
                onLandscapeInvoked(false);
                break;
            case 4:
                mSqc.zoomIn();
                break;
            case 5:
                onLandscapeInvoked(true);
                break;
        }
    }
    /**
     * 横屏按钮时
     */
    private void onLandscapeInvoked(boolean enableLandscape){
        // Does nothing unless the host activity implements OnChildInvokeListener. If fetching the
        // wrap data throws, methodType stays 0: the error is logged and METHOD_THL is left
        // untouched.
        if (mActivity != null && mActivity instanceof OnChildInvokeListener){
            long methodType = 0;
            try {
                StockDetailWrapData wrapData = (StockDetailWrapData) mActivity.getWrapData(StockDetailWrapData.class);
                methodType = wrapData.getMethodType();
            } catch (Exception e) {
                LogUtils.ERROR.e(getClass().getSimpleName(), e);
            } finally {
                // The finally block stores a BSTitle only for a non-zero method type. It captures
                // both the main-only and the sub-only skill lists of mSqc at that moment.
                if (methodType != 0){
                    METHOD_THL.set(new BSTitle("--", methodType, mSqc.getMainSkillListOnly(), mSqc.getSkillListOnly()));
                }
            }

            // Records the cycle that was checked before leaving portrait, so onResume can detect a
            // change made meanwhile.
            currentCheckedIndex = getCheckedIndexId();

            // In this class getMainSkillList returns null, so mainSkill stays null unless a
            // subclass overrides it. The null and empty checks cover that case.
            List<String> mainSkillList = getMainSkillList();
            String mainSkill = null;
            if (mainSkillList != null && !mainSkillList.isEmpty()){
                mainSkill = mainSkillList.get(0);
            }
            OnChildInvokeListener invokeListener = (OnChildInvokeListener) mActivity;
            invokeListener.onLandscapeInvoked(currentCheckedIndex, mainSkill, skillOfSub, mWeightType, methodType, enableLandscape);
        }
    }

    /**
     * Joins weight, main names and sub names with "|". For weight "W", main names "MA" and "BOLL"
     * and sub name "KDJ", the result is "W|MA|BOLL|KDJ", so the three groups cannot be told apart
     * by the separator alone.
     */
    private String getSelectedString() {
        // 权重和主辅图指标是以 | 隔开
        StringBuilder mainSkillName = new StringBuilder();
        mainSkillName.append(mCurrentWeight);
        mainSkillName.append("|");
        mainSkillName.append(getMainSkillNames());
        mainSkillName.append("|");
        mainSkillName.append(getSubSkillNames());
        return mainSkillName.toString();
    }

    private String getMainSkillNames() {
        List<String> mainSkillList = mSqc.getMainSkillList();
        // Only ids that IndexCacheUtils.filterSkillFromCommonMap keeps are turned into names.
        return getSkillNameBy(IndexCacheUtils.filterSkillFromCommonMap(getContext(), mainSkillList));
    }

    private String getSubSkillNames() {
        List<String> mainSkillList = mSqc.getSkillList();
        return getSkillNameBy(IndexCacheUtils.filterSkillFromCommonMap(getContext(), mainSkillList));
    }

    /**
     * 根据指标名称获取技术指标名称(或)id
     *
     * @param mainSkillList 主图指标名称集合
     * @return 指标名称字符串
     */
    private String getSkillNameBy(List<String> mainSkillList) {
        // Puts "|" between names but not after the last one. An empty list returns "".
        int size = mainSkillList.size();
        StringBuilder mainIndexName = new StringBuilder();
        for (int i = 0; i < size; i++) {
            mainIndexName.append(mSqc.getIndexNameByIndexType(mainSkillList.get(i)));
            if (i != size - 1) {
                mainIndexName.append("|");
            }
        }
        if (!TextUtils.isEmpty(mainIndexName.toString())) {
            return mainIndexName.toString();
        }
        return "";
    }

    /**
     * A tag matching the forward-weight or no-weight string takes the weight path and returns
     * early. Any other tag is matched by name against the cached indicator list, and only the
     * first match is applied. A successful toggle is broadcast as chart.view.change_skill so other
     * charts follow. A null tag does nothing.
     */
    protected void setupIndexName2Field(String text, Object tagObj) {
        // 通用：设置指标名，判断是主图还是副图
        if (tagObj != null) {
            // 获取点击项指定的指标名称
            String indexId = tagObj.toString();
            // Snapshot taken before the toggle, so the code below can tell whether a sub indicator
            // was added.
            int skillCount = mSqc.getSkillListOnly().size();
            // Read once up front. The trailing switch to day K depends on the cycle that was
            // showing when the pick was made.
            boolean isKline = isKlineButtonChecked();
            if (!TextUtils.isEmpty(indexId)) {
                String forwardWeight = ChartUtils.getString(getContext(), R.string.forward_weight);
                String noneWeight = ChartUtils.getString(getContext(), R.string.none_weight);
                if (indexId.equals(forwardWeight) || indexId.equals(noneWeight)) {
                    // 权重点击项
                    int weightType = ChartUtils.getWeightType(mActivity, text);
                    loadMainSkillWeightData(text, weightType);
                    return;
                } else {
                    // 指标
                    List<IndexCacheData> indexCacheDataList = manager.readAllSkillList(getContext());

                    // False for method types, so those toggles are not written to the index-type
                    // cache.
                    boolean saveIndexType = needSaveIndexTypeCache();

                    for (IndexCacheData data : indexCacheDataList) {
                        // 在缓存中获取到点击项 指标的英文名称，如KDJ
                        if (!TextUtils.isEmpty(data.name) && data.name.equals(indexId)) {
                            boolean result;
                            // 主图指标
                            if (data.isMainSkill) {
                                if (isKline) {
                                    // In K-line mode a main indicator is loaded and its data
                                    // fetched. In intraday mode only checkMainSkill runs.
                                    result = loadMainSkillData(text, data.id, false, saveIndexType);
                                } else {
                                    result = checkMainSkill(data.id, false, saveIndexType);
                                }
                                // 点击指标广播，更新数据
                                if (result) {
                                    notifySkillChanged(text, data, "chart.view.change_skill");
                                }
                                if (Constant.DEBUG_CHART){
                                    LogUtils.DEBUG.e("IndexCacheUtils", "1>>setupIndexName2Field() " + data.id + ", " + data.name + ", " + result);
                                }
                            } else {
                                // 副图指标
                                if (isKline) {
                                    // Both branches pass isKline as isFetchHttp. Fresh
                                    // sub-indicator data is therefore requested only while a
                                    // K-line cycle is showing.
                                    result = loadSubSkillData(text, data.id, true, saveIndexType);
                                } else {
                                    result = loadSubSkillData(text, data.id, false, saveIndexType);
                                }
                                if (Constant.DEBUG_CHART){
                                    LogUtils.DEBUG.e("IndexCacheUtils", "2>>setupIndexName2Field() " + data.id + ", " + data.name + ", " + result);
                                }
                                if (result) {
                                    notifySkillChanged(text, data, "chart.view.change_skill");
                                }
                            }
                            break;
                        }
                    }
                }
            }

            // Example: two sub indicators before and three after gives 1, so onKlineClicked shows
            // the K-line bar again. A removal gives -1 and is skipped.
            if (mSqc.getSkillListOnly().size() - skillCount > 0) {
                onKlineClicked(mCurrentId);
            }
            // A pick made while intraday is showing forces radio position 2 and loads day K. The
            // weight branch returned earlier and does its own switch.
            if (!isKline) {
                // 点击不属于日K
                mRadioButtonHandler.setCheckedByIndex(2);
                loadData(R.id.chart_day_k);
            }
        }
    }

    /**
     * 是否需要缓存IndexType数据，默认需要，方法类型时不需要
     */
    protected boolean needSaveIndexTypeCache() {
        return !isMethodType();
    }

    /**
     * 加载副图指标数据
     *
     * @param isFetchHttp 是否要进一步加载指标数据
     * @return 是否进一步进行刷新操作
     */
    protected boolean loadSubSkillData(String name, String subSkillId, boolean isFetchHttp, boolean saveIndexType) {
        if (Constant.DEBUG_CHART) {
            LogUtils.DEBUG.i("StockChartFragment", "加载副图指标：" + name + ", isKline=" + isFetchHttp + ", saveIndexType=" + saveIndexType);
        }
        if (mSqc.contains(subSkillId)) {
            if (!mSqc.getSkillListOnly().isEmpty()) {
                mSqc.remove(subSkillId, saveIndexType);
                return true;
            } else {
                // 删除指标无效
                return false;
            }
        } else {
            boolean isAdded = mSqc.add(subSkillId, saveIndexType);
            if (isAdded) {
                skillOfSub = subSkillId;
                if (isFetchHttp) {
                    if (mPresenter != null) {
                        // Index formulas are parsed from the presenter's current candle list
                        // before the new indicator's data is requested.
                        parseIndexFormula(mPresenter.getCandleLineBeanList());
                    }
                    // 进一步刷新
                    loadSkillData(subSkillId);
                }
                return true;
            } else {
                int subSkillCount = mSqc.getSubSkillCount();
                // A failed add shows the max-count toast only when the sub count is exactly 5. Any
                // other failure returns false silently.
                if (subSkillCount == 5) {
                    CommonUtils.toast(getContext(), R.string.chart_max_sub_skill_tips);
                }
                return false;
            }
        }
    }

    protected void removeMainSkill(String indexId) {
        // Removal happens only when the main-only list is non-empty and contains the id. The id is
        // removed both from mSqc and from the list instance that was returned.
        List<String> skillList = mSqc.getMainSkillListOnly();
        if (skillList.isEmpty()) {
            skillList = mSqc.getMainSkillList();
        } else {
            if (skillList.contains(indexId)) {
                mSqc.removeMainSkill(indexId, false);
                skillList.remove(indexId);
            }
        }
    }

    /**
     * 删除副图指标数据，至少保留一个
     */
    private void removeSubSkillData(String subSkillId) {
        if (mSqc.contains(subSkillId)) {
            if (mSqc.getSkillListOnly().size() > 1) {
                mSqc.remove(subSkillId, false);
            }
        }
    }

    /**
     * @param text  对应指标的中文名称
     * @param id 主图指标的id：MA、BOLL
     * @return 是否加载成功，否则返回false
     * @param isFetchHttp 是否来自横屏
     */
    protected boolean loadMainSkillData(String text, String id, boolean isFetchHttp, boolean isWriteSp) {
        if (Constant.DEBUG_CHART) {
            LogUtils.DEBUG.i("StockChartFragment", "加载主图指标：" + text + ", " + id + ", fromLandscape="+ isFetchHttp + ", isWriteSp="+ isWriteSp);
        }
        if (checkMainSkill(id, isFetchHttp, isWriteSp)) {
            // 设置主图指标可见
            if (mPresenter != null && mPresenter.hasKlineData()) {
                parseIndexFormula(mPresenter.getCandleLineBeanList());
                List<String> mainIndexList = null;
                // Method types use only the main-only list. Other types use the full main list of
                // mSqc.
                if (isMethodType()){
                    mainIndexList = mSqc.getMainSkillListOnly();
                }else {
                    mainIndexList = mSqc.getMainSkillList();
                }
                boolean containsLocal = mainIndexList.contains(id);
                // The third argument is true when the id is not already in the chosen list.
                mPresenter.fetchMainSkillIndexInThread(id, mainIndexList, !containsLocal);
                updateKLineSignal(mainIndexList);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The parameter shadows the field, so the field is written through this. The type is persisted
     * only when needSaveIndexTypeCache allows it, which excludes method types.
     */
    private void loadMainSkillWeightData(String text, int mWeightType) {
        mCurrentWeight = text;
        this.mWeightType = mWeightType;
        if (needSaveIndexTypeCache()) {
            mSqc.writeWeightType(this.mWeightType);
        }
        // 如果主图为分时，则切换到日K
        int checkedIndexId = getCheckedIndexId();
        // A weight change made while one-day or five-day intraday is showing moves the radio to
        // position 2 and loads day K instead.
        if (checkedIndexId == R.id.chart_one_day || checkedIndexId == R.id.chart_five_day) {
            mRadioButtonHandler.setCheckedByIndex(2);
            checkedIndexId = R.id.chart_day_k;
        }
        loadData(checkedIndexId);

    }

    /**
     * The helper's selection is synced to the new cycle first, so the lists read next are the ones
     * saved for that cycle. They replace the skills in mSqc before super.loadData fetches data, so
     * the reload uses the new set.
     */
    @Override
    protected void loadData(int checkedIndexId) {
        // 同步当前选中的周期，保持指标的选中状态
        mScrollTabHelper.setCurrentSelectId(checkedIndexId);
        // 选中不同K线周期，读取主图和副图缓存并重新加载历史数据
        List<String> mainIndexList = mScrollTabHelper.getCheckedMainSkillList();
        List<String> subIndexList = mScrollTabHelper.getCheckedSubSkillList();
        // 重新加载数据，先清除各种缓存
        mSqc.removeAllCacheSkillsAndAddingNewSkills(mainIndexList, subIndexList);
        super.loadData(checkedIndexId);
    }

    /**
     * 判断选中的是否为K线（非分时和五日分时）
     */
    private boolean isKlineButtonChecked() {
        int checkedIndexId = getCheckedIndexId();
        return checkedIndexId != R.id.chart_one_day && checkedIndexId != R.id.chart_five_day;
    }

    @Override
    protected void onTrendClicked(int checkedIndexId) {
        super.onTrendClicked(checkedIndexId);
        // 分时隐藏K线指标栏
        mScrollTabHelper.setVisibility(View.GONE);
        if (mTrendScrollTabHelper != null){
            mTrendScrollTabHelper.setVisibility(View.VISIBLE);

            if (mTrendScrollTabHelper instanceof IndexInterceptor){
                // Example: a five-day cycle always intercepts. A one-day cycle intercepts only for
                // index or block markets. A one-day cycle with mStock null does not.
                boolean intercept = R.id.chart_five_day == checkedIndexId || (mStock !=null && (Stocks.isIndex(mStock.marketId) || Stocks.isBlockMarket(mStock.marketId)));
                ((IndexInterceptor) mTrendScrollTabHelper).onInterceptIndex(intercept);
            }
        }
        // 刷新十字线tparam
        mSqc.switchTrendTypeAndResetSubSkillViews(getTParameter().getSubSkillList());
    }

    @Override
    protected void onKlineClicked(int checkedIndexId) {
        super.onKlineClicked(checkedIndexId);
        // K线显示K线指标栏
        mScrollTabHelper.setVisibility(View.VISIBLE);
        if (mTrendScrollTabHelper != null){
            mTrendScrollTabHelper.setVisibility(View.GONE);
        }
    }

    /**
     * 根据当前的十字线类型，配置参数
     *
     * @return TParameter对象
     */
    @Override
    protected TParameter getTParameter() {
        // Without an intraday helper, the TParameter is returned with neither list set.
        TParameter tParameter = new TParameter();

        if (mTrendScrollTabHelper != null){
            List<String> checkedMainSkillList = mTrendScrollTabHelper.getCheckedMainSkillList();
            List<String> checkedSubSkillList = mTrendScrollTabHelper.getCheckedSubSkillList();

            // Empty checked lists are filled from readMainChart and readSubChart, so the cross
            // line still shows the stored intraday indicators.
            if (checkedMainSkillList.isEmpty()){
                //获取缓存的指标进行显示
                checkedMainSkillList.addAll(mTrendScrollTabHelper.readMainChart());
            }
            if (checkedSubSkillList.isEmpty()){
                checkedSubSkillList.addAll(mTrendScrollTabHelper.readSubChart());
            }
            tParameter.setMainSkillList(checkedMainSkillList);
            tParameter.setSubSkillList(checkedSubSkillList);
        }
        return tParameter;
    }

    /********
     * 事件
     ***********************************/
    @Override
    public void onResume() {
        // Captured before super.onResume runs. It decides which bars are refreshed here and,
        // further down, whether the K-line bar needs a second refresh.
        boolean isPause = isPaused();
        if (isPause) {
            if (mScrollTabHelper != null) {
                mScrollTabHelper.refresh();
            }

            if (mSqc != null && trendManager != null) {
                Boolean allSkillListModifyState = trendManager.getAllSkillListModifyState();
                // Only an explicit TRUE triggers refreshTrendIndex. A null modify state counts as
                // unchanged.
                if (Boolean.TRUE.equals(allSkillListModifyState)) {
                    mSqc.refreshTrendIndex();
                }
            }

            if (mTrendScrollTabHelper != null){
                mTrendScrollTabHelper.refresh();
            }
        }

        super.onResume();
        // Reloads when the cycle now differs from the one recorded before landscape, syncing the
        // radio button and the minute label with it. isChangeSkills is cleared because this reload
        // already applies any pending skill change.
        if (mCurrentSelectId != this.currentCheckedIndex && this.currentCheckedIndex != DEFAULT_INDEX) {
            loadData(mCurrentSelectId);
            mRadioButtonHandler.setCheckedById(mCurrentSelectId);
            changeMinuteText(mCurrentSelectId);
            isChangeSkills = false;
            if (Constant.DEBUG_CHART) LogUtils.DEBUG.i("StockChartFragment", "onResume()---");
        } else {
            if (isChangeSkills) {
                isChangeSkills = false;
                // After a pause the bar was already refreshed above, so it is refreshed here only
                // when the fragment was not paused.
                if (!isPause) {
                    mScrollTabHelper.refresh();
                }
                loadData(mCurrentSelectId);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIndexChangeRegister != null) {
            // Matches the registerLocal call in initLayoutByChild.
            mIndexChangeRegister.unregisterLocal();
        }
    }

    @Override
    protected AbsCrossLineHelper<TrendData> createCrossLineTrendHelper(Context context) {
        // Supplies the portrait cross-line helpers for intraday and K-line data.
        return new PortraitCrossLineTrendHelper(context);
    }

    @Override
    protected AbsCrossLineHelper<CandleLineSet> createCrossLineKlineHelper(Context context) {
        return new PortraitCrossLineKlineHelper(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For method types, every action only pushes the current main-only and sub-only lists to
        // the presenter. The per-action branches below apply only to other types.
        String action = intent.getAction();
        String text = intent.getStringExtra("title");
        intent.getBooleanExtra("arg_two", false);
        if (isMethodType()){
            if (mPresenter != null){
                mPresenter.updateKlineParameter(mSqc.getMainSkillListOnly(), mSqc.getSkillListOnly());
            }
        }else {
            // Skill changes are applied with isFetchHttp true and write flags false, so state is
            // not persisted a second time. mObjectMark is compared by reference, and an intent
            // carrying this fragment's own mark is not applied again.
            if ("chart.view.change_skill".equals(action)) {
                // 主图和副图指标发生变化
                IndexCacheData indexCacheData = intent.getParcelableExtra("mainSkill");
                ObjectMark objectMark = (ObjectMark) intent.getSerializableExtra("object");
                if (mObjectMark != objectMark && indexCacheData != null) {
                    String indexId = indexCacheData.id;
                    if (indexCacheData.isMainSkill) {
                        loadMainSkillData(text, indexId, true, false);
                    } else {
                        if (Constant.DEBUG_CHART){
                            LogUtils.DEBUG.e("IndexCacheUtils", "StockChartFragment.onReceive() " + text + "/" + indexId + ", this=" + this);
                        }
                        loadSubSkillData(text, indexId, true, false);
                    }
                    // Passes true, so the bar redraws to match the new selection.
                    mScrollTabHelper.refresh(true);
                }
                if (mPresenter != null) {
                    mPresenter.updateKlineParameter(mSqc.getMainSkillListOnly(), mSqc.getSkillListOnly());
                }
            } else if ("chart.view.remove_skill".equals(action)) {
                // 指标被删除
                IndexCacheData data = intent.getParcelableExtra("mainSkill");
                ObjectMark objectMark = (ObjectMark) intent.getSerializableExtra("object");
                if (data != null) {
                    String indexId = data.id;
                    boolean isMainSkill = data.isMainSkill;
                    if (mObjectMark != objectMark) {
                        if (isMainSkill) {
                            removeMainSkill(indexId);
                        } else {
                            removeSubSkillData(indexId);
                        }
                        mScrollTabHelper.refresh(true);
                    }
                    if (isMainSkill) {
                        mPresenter.removeMainSkill(indexId);
                    }
                }
                if (mPresenter != null) {
                    mPresenter.updateKlineParameter(mSqc.getMainSkillListOnly(), mSqc.getSkillListOnly());
                }
            } else if ("chart.view.change_weight".equals(action)) {
                // 权重改变
                int mWeightType = intent.getIntExtra("weight", 1);
                loadMainSkillWeightData(mSqc.getWeightNameByType(mWeightType), mWeightType);
            } else if ("chart.view.refresh".equals(action)) {
                // Another chart changed its indicators. This chart reads the skills into its bar
                // now and defers the reload to the next onResume through isChangeSkills.
                ObjectMark objectMark = (ObjectMark) intent.getSerializableExtra("object");
                // 多图时
                if (mObjectMark != objectMark) {
                    isChangeSkills = true;
                    if (mScrollTabHelper != null)
                        mScrollTabHelper.readSkills();
                }
            }
        }
    }

    @Override
    public void nextStep(IndexCacheData data, int position, String reserve) {
        // Position 1000 is ignored. Position 1 toggles an intraday indicator. Any other position
        // goes through setupIndexName2Field, with the name as both text and tag.
        if (data != null && position != 1000) {
            boolean isTrendIndexConfig = position == 1;
            if (isTrendIndexConfig) {
                loadTrendIndex(data);
            } else {
                setupIndexName2Field(data.name, data.name);
            }
        }
    }

    @Override
    public void onMinimumHeightChanged(int height) {
        // The same minimum height is applied to the drawer, the chart view and the first child of
        // the switcher.
        super.onMinimumHeightChanged(height);
        mDrawerLayout.setMinimumHeight(height);
        mChartViewLayout.setMinimumHeight(height);
        mSwitcherFirstChildLayout.setMinimumHeight(height);
    }

    @Override
    protected void onFragmentShown(boolean isShown) {
        // isCycleIdChanged runs even when the fragment is hidden. When the stored default cycle
        // has changed, it schedules its own reload, and super.onFragmentShown is skipped.
        if (isShown) {
            doRefreshIndexWhileFragmentShown();
        }
        if (!isCycleIdChanged()) {
            super.onFragmentShown(isShown);
        }
    }

    /**
     * Refreshes both bars. The cached skills in mSqc are reset to the saved ones only when
     * needGetDataCreating is false.
     */
    protected void doRefreshIndexWhileFragmentShown() {
        if (mScrollTabHelper != null) {
            mScrollTabHelper.refresh();
        }

        if (mTrendScrollTabHelper != null){
            mTrendScrollTabHelper.refresh();
        }

        if (mSqc != null && !needGetDataCreating) {
            if (Constant.DEBUG_CHART){
                LogUtils.DEBUG.d(getClass().getSimpleName(), "onFragmentShown() mSqc.removeCacheSkills()");
            }
            mSqc.removeCacheSkillsAndAddingSaveSkills();
        }
    }

    @Override
    public void onRefresh() {
        if (mScrollTabHelper != null) {
            mScrollTabHelper.refresh();
        }

        if (mTrendScrollTabHelper != null){
            mTrendScrollTabHelper.refresh();
        }
        if (!isCycleIdChanged()) {
            super.onRefresh();
        }
    }

    /**
     * Compares the preference's default cycle with mCurrentId. On a difference it adopts the new
     * cycle as both mCurrentId and mCurrentSelectId, updates the minute label, and posts the radio
     * change and loadData so they run after the current call returns.
     */
    private boolean isCycleIdChanged() {
        ValuePreference valuePreference = Preferences.get().getValuePreference();
        if (valuePreference.getDefaultCheckedCycleId() != mCurrentId) {
            mCurrentId = valuePreference.getDefaultCheckedCycleId();
            mCurrentSelectId = mCurrentId;
            changeMinuteText(mCurrentId);
            final int position = valuePreference.getDefaultCheckedPosition();
            post(new Runnable() {
                @Override
                public void run() {
                    mRadioButtonHandler.setCheckedByIndex(position);
                    loadData(mCurrentId);
                }
            });
            if (Constant.DEBUG_CHART){
                LogUtils.DEBUG.e("StockChartFragment", "isCycleIdChanged()");
            }
            return true;
        }
        return false;
    }


    /**
     * 隐藏自带的满屏操作，使用每只股票独有的满屏按钮
     */
    public void hideFullScreenBtn() {
        if(mSqc.mIndexInChartHandler.go2Landscape != null)
            mSqc.mIndexInChartHandler.isOpenFullScreen = false;
    }

    @Override
    public void onSuccess(int requestCode, String methodType, Object... objects) {
        super.onSuccess(requestCode, methodType, objects);
    }

    private void initIndexBar(@NonNull View indexLayout, @NonNull View trendIndexLayout){
        initKlineIndexBar(indexLayout);
        initTrendIndexBar(trendIndexLayout);
    }

    /**
     * fill populates the bar. Its checked lists then seed mSqc, so the first drawn chart matches
     * the visible selection.
     */
    private void initKlineIndexBar(@NonNull View klineIndexLayout){
        mScrollTabHelper = new IndexScrollTabHelper(getContext(), klineIndexLayout,
                this, ThemeUtil.isTW(getContext()), manager,
                this,mObjectMark);

        // AvoidDoubleClickListener keeps a fast double tap from opening the settings screen twice.
        mScrollTabHelper.setOnIndexSettingClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View view) {
                IndexSettingActivity.start(getContext(), manager.getIndexCacheType(), manager.getMarketId());
            }
        });
        // 去读取K线指标的选择情况
        mScrollTabHelper.setIGetCheckedIndexCallback(this);
        // 填充数据
        mScrollTabHelper.fill();


        mSqc.removeAllCacheSkillsAndAddingNewSkills(mScrollTabHelper.getCheckedMainSkillList(), mScrollTabHelper.getCheckedSubSkillList());
    }

    private void initTrendIndexBar(@NonNull View trendIndexLayout){
        // With trendManager null, no intraday bar is created and every intraday-bar call in this
        // class is skipped.
        if (trendManager != null){
            mTrendScrollTabHelper = new TrendIndexScrollTabHelper(getContext(), trendIndexLayout, this, trendManager);
        }
    }

    /**
     * Reached through invoke when the tab helper reports new lists. Cached skills are cleared,
     * then each main indicator is set again. Data is fetched only if the presenter already holds
     * K-line data, and mPresenter is used unguarded there.
     */
    private void updateSelectedIndexListAndRefresh(List<String> mainIndexList, List<String> subIndexList) {
        if (mScrollTabHelper != null) {
            mScrollTabHelper.refresh();
        }
        // 重新设置主图指标
        mSqc.removeCacheSkills();
        updateKLineSignal(mainIndexList);
        for (String mainIndex : mainIndexList) {
            mSqc.setMainIndexType(mainIndex, false);
            if (mPresenter.hasKlineData()) {
                mPresenter.fetchMainSkillIndexInThread(mainIndex, mainIndexList, false);
            }
        }
        // 重新设置附图指标
        if (subIndexList.isEmpty()) {
            mSqc.resize(false);
        } else {
            for (String subIndex : subIndexList) {
                loadSubSkillData(subIndex, subIndex, true, false);
            }
        }
        if (mPresenter != null) {
            mPresenter.updateKlineParameter(mainIndexList, subIndexList);
        }

        // Ends by re-running onKlineClicked so the K-line bar is shown again after the update.
        onKlineClicked(mCurrentId);
    }

    @Override
    public Unit invoke(List<String> mainSkillList, List<String> subSkillList) {
        updateSelectedIndexListAndRefresh(mainSkillList, subSkillList);
        return null;
    }

    @Override
    public void show() {
        if (mSqc != null)
            mSqc.isEnableHistoryTrend(false);
        super.show();
    }

    @Override
    public void dismiss(boolean dismissHandler) {
        if (mSqc != null)
            mSqc.isEnableHistoryTrend(true);
        super.dismiss(dismissHandler);
    }

    @Override
    protected void setKlineDataBefore(ChartType chartType, String currentChartTypeString) {
        // History trend is enabled only for the K_DAY_SMALL chart type and disabled for every
        // other type.
        super.setKlineDataBefore(chartType, currentChartTypeString);
        // 只有 K_DAY_SMALL 类型才启用历史分时
        mSqc.isEnableHistoryTrend(chartType == ChartType.K_DAY_SMALL);
    }

    @Override
    protected void showCrossLineWindow(int one, int other) {
        super.showCrossLineWindow(one, other);
        onCrossLineShow(one + other, false);
    }

    @Override
    protected void hideCrossLineWindow() {
        super.hideCrossLineWindow();
        // 显示到最后一根K线
        if (mPresenter != null) {
            onCrossLineShow(mPresenter.getLastKlineIndex(), true);
        }
    }

    @Override
    public String getCurrentWeight() {
        return mCurrentWeight;
    }

    /**
     * Runs only when the name actually changes. The name doubles as the tag, so it takes the
     * weight path only if it equals the forward-weight or no-weight string, and is otherwise
     * looked up as an indicator name.
     */
    @Override
    public void setCurrentWeight(String weightName){
        if (!TextUtils.equals(mCurrentWeight, weightName)){
            mCurrentWeight = weightName;
            setupIndexName2Field(weightName, weightName);
        }
    }

    /**
     * A negative position, a null presenter or a null callback ends the call without any
     * notification.
     */
    private void onCrossLineShow(int position, boolean isDismiss) {
        if (position >= 0 && mPresenter != null) {
            CandleLineSet candleSetByIndex = mPresenter.getCandleSetByIndex(position);
            // 隐藏十字线时，也要更新数据
            if (callback != null) {
                callback.onCrossLineMoveAndDismiss(candleSetByIndex, isDismiss);
            }
        }
    }

    /**
     * 初始化 核心热点
     */
    private void initCoreHotspotView(@NonNull View parent) {
        View coreHotspotSelectionLayout = parent.findViewById(R.id.market_core_hotspot_selection_layout_id);
        if (Stocks.isStock(mStock.marketId)) {
            coreHotspotSelectionLayout.setVisibility(View.VISIBLE);
        } else {
            coreHotspotSelectionLayout.setVisibility(View.GONE);
            return;
        }
        rvCoreHotspot = parent.findViewById(R.id.market_core_hotspot_selection_recycler_view_id);
        tvCoreHotspotNoData = parent.findViewById(R.id.tv_core_hotspot_no_data);
        // Every row binds the same themed icon, whatever its item holds.
        mCoreHotspotAdapter = new AbsRecyclerAdapterKt<>(getContext(), R.layout.item_image_view, new ArrayList<>(), (itemView, item, position) -> {
            if (itemView instanceof ImageView) {
                ((ImageView) itemView).setImageResource(UIUtils.getResourceIdByAttr(getContext(), R.attr.core_hotspot_selection_icon));
            }
            return null;
        });

        rvCoreHotspot.setAdapter(mCoreHotspotAdapter);
        // Adds a 5 dp offset on one side of each item and none on the others.
        SpaceItemDecoration hSpaceItemDecoration = new SpaceItemDecoration(UIUtils.dp2px(getContext(), 5.0F), 0, 0, 0);
        rvCoreHotspot.addItemDecoration(hSpaceItemDecoration);
    }

    /**
     * 更新 核心热点
     *
     */
    public void updateCoreHotspot(List<Object> dataList) {
        if (mCoreHotspotAdapter != null) {
            boolean isEmpty = dataList == null || dataList.isEmpty();
            tvCoreHotspotNoData.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            rvCoreHotspot.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            if (!isEmpty) {
                mCoreHotspotAdapter.setList(dataList);
            }
        }
    }

    /**
     * The callback may stay null, and onCrossLineShow checks for that.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_market_stock_detail_chart;
    }

    /**
     * Returns null in this class. onLandscapeInvoked handles that by leaving mainSkill null.
     */
    @Override
    public List<String> getMainSkillList() {
        return null;
    }

    @Override
    public List<String> getSubSkillList() {
        return null;
    }

    /**
     * Receives the candle under the cross line, or the last candle with isDismiss true once the
     * cross line is hidden.
     */
    public interface Callback {
        void onCrossLineMoveAndDismiss(CandleLineSet candleSet, boolean isDismiss);
    }

    /**
     * Works as a toggle on mSqc's intraday lists: an id already present is removed, and any other
     * id is added and fetched. The block is synchronized on the fragment, so toggles from
     * different threads do not interleave.
     */
    private void loadTrendIndex(@NonNull IndexCacheData indexData) {
        if (mSqc == null) return;
        synchronized (this){
            if (indexData.isMainSkill){
                if (mSqc.getTrendMainIndexList().contains(indexData.id)){
                    mSqc.removeTrendMainIndex(indexData.id);
                }else {
                    handleIndexVisibility(indexData, true);
                }
            }else {
                if (mSqc.getTrendSubIndexList().contains(indexData.id)){
                    mSqc.removeTrendSubIndex(indexData.id);
                }else {
                    handleIndexVisibility(indexData, false);
                }
            }
        }
    }

    /**
     * The indicator is added to mSqc first, so it shows at once. Its data is requested only when
     * viewModel exists, using the current stock's market id and code.
     */
    private void handleIndexVisibility(@NonNull IndexCacheData indexData, boolean isMainSkill){
        mSqc.addTrendIndex(indexData.id, isMainSkill);

        if (viewModel != null){
            viewModel.fetchTrendIndexData(mStock.marketId, mStock.code, indexData, mSqc.getTrendHelper());
        }
    }
}
