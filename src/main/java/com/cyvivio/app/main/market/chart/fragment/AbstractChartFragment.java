/*
 * Base fragment for a stock chart screen. It switches one chart view between one-day and five-day
 * trend charts and day, week, month and minute K-line charts. initLayout builds the index caches,
 * chart-type maps, radio buttons and the ChartViewModel; initData then creates the
 * StockBigChartManager presenter and its StockChartDataReceiver, subscribes to the ViewModel's
 * signal streams and posts the first load, so initLayout must run first. loadData is the single
 * entry for a cycle change: it sets up the chart view, asks the presenter for data and saves the
 * chosen cycle in ValuePreference, which getCheckedIndexId later reads back. Quote pushes are
 * routed by that saved cycle, and cross-line moves drive a popup detail window and, in always-show
 * mode, KlineMessages exchanged with an outside KlineDataDispatcher. Subclasses supply trend
 * request parameters, cross-line helpers and orientation and feature hooks.
 */
package com.cyvivio.app.main.market.chart.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.lifecycle.ViewModelProvider;

import com.cyvivio.R;
import com.cyvivio.app.base.OnResultListener;
import com.cyvivio.app.main.ViewModelFactory;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.index.IndexPermissionUtils;
import com.cyvivio.app.main.index.activity.IndexAddOrModifyActivity;
import com.cyvivio.app.main.index.manager.IndexCacheManager;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.market.chart.entity.CandleLineSet;
import com.cyvivio.app.main.market.chart.entity.IntervalStatisticsResult;
import com.cyvivio.app.main.market.chart.entity.KParameter;
import com.cyvivio.app.main.market.chart.entity.TParameter;
import com.cyvivio.app.main.market.chart.helper.AbsCrossLineHelper;
import com.cyvivio.app.main.market.chart.helper.BSTickDataWrap;
import com.cyvivio.app.main.market.chart.helper.EmptyBSTickDataWrap;
import com.cyvivio.app.main.market.chart.helper.IndexMinutePopupWindow;
import com.cyvivio.app.main.market.chart.helper.IndexRadioButtonHandler;
import com.cyvivio.app.main.market.chart.helper.SignalHelper;
import com.cyvivio.app.main.market.chart.helper.TickWrapFactory;
import com.cyvivio.app.main.market.chart.helper.TrendHelper;
import com.cyvivio.app.main.market.chart.presenter.IChartView;
import com.cyvivio.app.main.market.chart.presenter.IGetCheckedIndexCallback;
import com.cyvivio.app.main.market.chart.presenter.IGetPagerData;
import com.cyvivio.app.main.market.chart.presenter.IndexRequestExtraCallback;
import com.cyvivio.app.main.market.chart.presenter.StockBigChartManager;
import com.cyvivio.app.main.market.chart.presenter.StockChartDataReceiver;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.chart.widget.WeightStatus;
import com.cyvivio.app.main.market.chart.widget.render.DragonTigerStockSignalRender;
import com.cyvivio.app.main.market.chart.widget.widget.ChartType;
import com.cyvivio.app.main.market.chart.widget.widget.SimpleQuotationChartView;
import com.cyvivio.app.main.market.fragment.page.AbsCommonStockFragment;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.BSTitle;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.TickPush;
import com.cyvivio.app.main.market.quotation.entity.TrendData;
import com.cyvivio.app.main.market.util.IUpdateQuotePushView;
import com.cyvivio.app.main.market.util.IUpdateTickPushView;
import com.cyvivio.app.main.market.viewmodel.ChartViewModel;
import com.cyvivio.app.main.preference.Preferences;
import com.cyvivio.app.main.preference.ValuePreference;
import com.cyvivio.app.widget.CustomBgTextView;
import com.cyvivio.app.widget.UnderlineTextView;
import com.cyvivio.app.widget.dialog.ElementPopupWindow;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.Constant;
import com.cyvivio.common.KlineSettingsType;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.util.AppManager;
import com.cyvivio.util.AppUsePermissionsManager;
import com.cyvivio.util.NewDialogManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

import net.valvarex.quote.chart.ChartConfig;
import net.valvarex.quote.chart.IndexDataProvider;
import net.valvarex.quote.chart.KlineDataDispatcher;
import net.valvarex.quote.chart.KlineType;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.entity.IndexCacheData;
import net.valvarex.quote.chart.entity.KlineMessage;
import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.layer.CrossLine;
import net.valvarex.quote.chart.view.ChartViewItem;
import net.valvarex.quote.chart.view.IndexConst;
import net.valvarex.quote.chart.view.KlineChartViewItem;
import net.valvarex.quote.chart.view.TrendChartViewItem;
import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.DelayInterval;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.IUpdateView;
import net.valvarex.toolkit.log.LogUtils;

/**
 * The fragment is both the presenter's view (IChartView) and the sink for quote and tick pushes.
 * It is also a KlineDataDispatcher itself, so a partner component can ask it to show, hide or move
 * the always-shown K-line cross line.
 */
public abstract class AbstractChartFragment extends AbsCommonStockFragment
        implements IChartView, IUpdateView<Symbol>, IUpdateTickPushView, IUpdateQuotePushView,
        CandleLine.OnCandleLineScrollListener, SimpleQuotationChartView.OnChangeMinimumHeightListener,
        IGetCheckedIndexCallback, SimpleQuotationChartView.ReceivedDataListener, PopupWindow.OnDismissListener, KlineDataDispatcher, IndexRequestExtraCallback, WeightStatus {
    private static final String TAG = "AbstractChartFragment";

    /**
     * Orientation codes compared with getOrientation(); the base class always reports PORTRAIT and
     * landscape subclasses override it.
     */
    public static final int                                   LANDSCAPE  = 1;
    public static final int                                   PORTRAIT   = 0;

    /**
     * Outside listener for interval statistics; the chart's own result listener forwards every
     * callback to it when it is not null. It is cleared in onDestroyView.
     */
    private                OnResultListener<IntervalStatisticsResult> onResultListener;

    /**
     * Broadcast action names; notifySkillChanged uses its code argument as the Intent action, and
     * doNotifyChangingSkill sends BROADCAST_CHANGE_SKILL.
     */
    public static final String BROADCAST_REMOVE_SKILL = "chart.view.remove_skill";
    public static final String BROADCAST_CHANGE_SKILL = "chart.view.change_skill";
    //刷新
    public static final String BROADCAST_REFRESH = "chart.view.refresh";
    public static final String BROADCAST_CHANGE_WEIGHT   = "chart.view.change_weight";
    public static final ThreadLocal<BSTitle> METHOD_THL = new ThreadLocal<>();
    //分时、分钟、K线 切换的标示符
    protected static    int                  mCurrentSelectId;

    /**
     * Static, so the throttle is shared by every instance; onFailed drops a K-line error toast
     * whenever beyond() is false. The interval object is built with 2000.
     */
    private static final DelayInterval mKlineErrTipDelay = new DelayInterval(2000);

    /**
     * Carries no data; each fragment's own instance goes into the "object" extra of every skill
     * broadcast it sends.
     */
    public static class ObjectMark implements Serializable {
    }

    protected ObjectMark         mObjectMark         = new ObjectMark();
    /**
     * The chart view found in initLayout; almost every method dereferences it, so those methods
     * must not run before initLayout.
     */
    protected SimpleQuotationChartView                         mSqc                = null;
    //==============other===============
    protected SparseArray<ChartType>                         mChartTypeMap;
    /**
     * Sub-chart types keyed by skill name; getChartType falls back to the "OTHERS" entry and then
     * to an orientation default.
     */
    protected HashMap<String, ChartType>                     mSubChartTypeMap;
    /**
     * Id of the cycle last loaded. The bundle's "type" value is overwritten in initData by the
     * saved cycle after checkCurrentId checks it.
     */
    protected int                                            mCurrentId;

    protected View                                            mChartViewLayout;
    /**
     * Created lazily by showCrossLineKlineView through the subclass factory; it stays null until
     * the first K-line cross-line move.
     */
    private   AbsCrossLineHelper<CandleLineSet> mKlineHelper;
    /**
     * Created lazily by showCrossLineTrendView; updateView refreshes its last close as quotes
     * arrive.
     */
    private   AbsCrossLineHelper<TrendData>     mTrendHelper;
    protected View                                            mSwitcherFirstChildLayout;
    protected ImageView                                       mDrawerView         = null;
    /**
     * Sub-chart indicator name from the bundle's "subSkill"; readBundle replaces an empty value
     * with the permission-based default.
     */
    protected String                          skillOfSub;

    /**
     * Content view of whichever helper inflated last; it is measured to place the popup above the
     * menu bar.
     */
    View crossLineDetailView;
    /**
     * One popup shared by trend and K-line detail; it is created once with the first helper's view
     * and reused until hideCrossLineWindow sets it back to null.
     */
    private   PopupWindow           mCrossLineDetailWindow;
    /**
     * Set by scrollEnd and read by dismissLoadingDialog to decide how long the load-more progress
     * bar stays up.
     */
    private long                    mLoadingMoreDialogFirstShowTime;
    protected ChartViewModel        viewModel;
    /**
     * Partner dispatcher set from outside; loadData and the interval statistics click check it for
     * null before use.
     */
    protected KlineDataDispatcher   klineDataDispatcher;
    public    TextView              tvIntervalStatistics;
    /**
     * Read through the overridable isOpenFullScreenBtn(); when false, the landscape button is
     * hidden for both chart kinds and the in-chart index handler turns off full screen.
     */
    public    boolean               isOpenFullScreenBtn = true;
    /**
     * Cache scope from the bundle's "msg_type"; readBundle defaults it to DEFAULT when the extra
     * is not an IndexCacheType.
     */
    private   IndexCacheType        indexCacheType;
    /**
     * K-line index cache for this market; trendManager is a separate cache built with the
     * DEFAULT_TREND type.
     */
    protected IndexCacheManager     manager;
    protected IndexCacheManager     trendManager;
    /**
     * Forwards to the ViewModel and also requests dragon-tiger list funds for the same stock. It
     * does nothing while viewModel is still null, which holds until the end of initLayout.
     */
    @Override
    public void requestIndexParams(int marketId,String code,long start,long end){
        if (viewModel != null) {
            viewModel.requestIndexParams(marketId,code,start,end);
            viewModel.requestLHBFunds(marketId,code);
        }
    }

    protected IndexCacheType getIndexCacheType() {
        return indexCacheType;
    }

    /**
     * Bundle defaults: weight 1, cycle day K, market-environment flag false. With a null bundle,
     * indexCacheType stays null and only the skill default below is applied.
     */
    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        if (bundle != null) {
            skillOfSub = bundle.getString("subSkill",null);
            mWeightType = bundle.getInt("weight", 1);
            mCurrentId = bundle.getInt("type", R.id.chart_day_k);
            isMarketEnvironment = bundle.getBoolean("flag", false);

            // Any value that is not an IndexCacheType, including a missing one, becomes
            // IndexCacheType.DEFAULT.
            Serializable type = bundle.getSerializable("msg_type");
            if (type instanceof IndexCacheType) {
                this.indexCacheType = (IndexCacheType) type;
            } else {
                this.indexCacheType = IndexCacheType.DEFAULT;
            }
        }

        //检查skill的值
        if (TextUtils.isEmpty(skillOfSub)) {
            skillOfSub = IndexPermissionUtils.getDefaultSubSkillBy(getContext());
        }
    }

    /**
     * Needs mStock, because the K-line cache is built per marketId. It must run before the chart
     * view receives the managers in initLayout.
     */
    protected void initIndexCache() {
        manager = new IndexCacheManager.Builder(mStock.marketId).setIndexCacheType(getIndexCacheType()).create();
        trendManager = new IndexCacheManager.Builder(IndexCacheType.DEFAULT_TREND).create();
        // The title-click listener goes on the process-wide ChartConfig singleton, so it reaches
        // this fragment's manager until onDestroyView clears it.
        ChartConfig.INSTANCE.setOnIndexTitleClickListener(indexKey -> IndexAddOrModifyActivity.startForIntroduction(getContext(),
                manager.getIndexCacheType(), manager.getMarketId()));
    }

    protected View mMenuLayout = null;

    protected View                    mIndexLayout;
    protected UnderlineTextView mMinuteView;
    private          int  mCrossLineDrawIndex = 0;
    protected IndexRadioButtonHandler mRadioButtonHandler;

    /**
     * Final so that this order holds for every subclass: index caches, then chart-type maps, then
     * views and listeners, then the tick panel, subclass views and finally the ViewModel. initData
     * and loadData rely on that ViewModel.
     */
    @Override
    protected final void initLayout(View root) {
        //初始化缓存
        initIndexCache();
        SparseArray<ChartType> chartTypes = createChartTypes();
        // A null map from an override becomes an empty one, so lookups return null and loadData
        // falls back to its built-in chart types.
        mChartTypeMap = (chartTypes == null ? new SparseArray<>(0) : chartTypes);
        HashMap<String, ChartType> subTypes = createSubChartTypes();
        // A null or empty override result falls back to the shared ChartUtils map.
        mSubChartTypeMap = (subTypes == null || subTypes.isEmpty() ? createSubChartTypesImpl() : subTypes);

        mSqc = root.findViewById(R.id.chart_view_id);
        // Full screen is switched off on the in-chart handler before any chart type is applied.
        if (!isOpenFullScreenBtn()){
            mSqc.mIndexInChartHandler.isOpenFullScreen = false;
        }
        mSwitcher = root.findViewById(R.id.chart_switcher);
        mMenuLayout = root.findViewById(R.id.chart_trend_k_menu_layout_id);

        // The handler collects the cycle radio buttons; initDefaultRadioButtons also restores the
        // saved check through onDefaultCheckedByIndex.
        mRadioButtonHandler = new IndexRadioButtonHandler();
        initDefaultRadioButtons(mRadioButtonHandler, root);

        minutesLayout = root.findViewById(R.id.minutes_layout_id);
        mMinuteView = root.findViewById(R.id.minutes_id);
        mIndexLayout = root.findViewById(R.id.indexes_layout_id);
        if(mIndexLayout != null){
            mIndexLayout.setOnClickListener(v -> onIndexesClicked());
        }
        // The minutes popup is wired only when the minutes layout, its label and the index layout
        // all exist, because its offset reads their widths.
        if (minutesLayout != null && mMinuteView != null && mIndexLayout != null) {
            mMinuteView.setOnClickListener(v -> {
                // The offset is in dp. It starts at the index layout's width when that layout is
                // visible. In landscape it also adds the visible statistics button's width and
                // half the minutes layout. Example: 60 + 75 + 80/2 = 175 dp margin for the popup.
                int px = 0;
                if(mIndexLayout.getVisibility() == View.VISIBLE){
                    px = UIUtils.px2dp(getContext(),mIndexLayout.getMeasuredWidth());
                }

                if (getOrientation() == LANDSCAPE) {
                    px += (tvIntervalStatistics != null && tvIntervalStatistics.getVisibility() == View.VISIBLE
                            ? UIUtils.px2dp(getContext(),tvIntervalStatistics.getMeasuredWidth()) : 0)
                            + UIUtils.px2dp(getContext(),minutesLayout.getMeasuredWidth()/2f);
                }
                onMinutesClicked(px);
            });
        }
        // Underline gradient colours come from the theme, so the minutes label follows light and
        // dark themes.
        int shaderStart = UIUtils.getColorByAttr(getContext(), R.attr.underline_default_start);
        int shaderEnd = UIUtils.getColorByAttr(getContext(), R.attr.underline_default_end);
        if (mMinuteView != null) {
            mMinuteView.setShader(shaderStart, shaderEnd);
        }

        mFiveDataLayout = root.findViewById(R.id.chart_five_data_layout);
        mDrawerView = root.findViewById(R.id.chart_five_data_icon_drawer_id);
        mFiveDataDrawer = root.findViewById(R.id.chart_five_data_drawer_id);
        // The drawer handle is dereferenced without a check, so the layout must provide
        // chart_five_data_drawer_id.
        mFiveDataDrawer.setOnClickListener(v -> clickBSTickDataDrawer());

        mLoadingView = root.findViewById(R.id.chart_loading);
        mChartViewLayout = root.findViewById(R.id.chart_view_layout_id);
        mSwitcherFirstChildLayout = root.findViewById(R.id.switcher_first_child_id);

        //区间统计
        if (isEnableIntervalStatistics()) {
            // Looked up only when the subclass enables interval statistics; otherwise it stays
            // null, and each later use checks for that.
            tvIntervalStatistics = root.findViewById(R.id.tv_interval_statistics);
        }

        // The chart keeps separate caches for K-line and trend indicators.
        mSqc.setKlineIndexCacheManager(manager);
        mSqc.setTrendIndexCacheManger(trendManager);
        //x坐标显示的个数
        mSqc.setLongitudeNum(5);
        // The main chart gets 3 latitude lines and the sub chart 2; the longitude count set just
        // above is 5.
        mSqc.setMainLatitudeNum(3);
        mSqc.setSubLatitudeNum(2);

        mSqc.setOnChangeMinimumHeightListener(this);
        //初始化二级指数状态
        ChartType chartType = getChartType(skillOfSub);
        // The saved sub skill resolves through getChartType, so an unknown name still yields the
        // "OTHERS" or default type.
        mSqc.setSubChartType(chartType);

        mSqc.setLandscapeState(getOrientation() == LANDSCAPE);
        // Cross-line moves and dismissals go to the inner adapter, which drives the detail popup
        // and the partner dispatcher.
        mSqc.setOnCrossLineMoveListener(new OnCrossLineMoveAdapter());
        mSqc.setOnCandleLineScrollListener(this);
        mSqc.requestDisallowInterceptTouchEvent(false);
        // Price decimals for axis and value labels come from the stock.
        mSqc.setDec(mStock.dec);

        // The factory picks the bid/ask panel for this stock and orientation; initData checks
        // whether it returned the empty variant.
        mBSTickDataWrap = new TickWrapFactory().createTickWrap(getContext(), mFiveDataLayout, mStock, getOrientation());
        mBSTickDataWrap.setLastClosePrice(mStock.lastClose);
        mBSTickDataWrap.inflate();

        initLayoutByChild(root);

        // A zero height means no custom size, so the layout's own menu height is kept.
        int height = AppManager.INSTANCE.getCustomCircleButtonHeightInDp();
        if (height != 0) {
            mMenuLayout.getLayoutParams().height = UIUtils.dp2px(getContext(), height);
        }

        // The ViewModel is scoped to this fragment, so it survives configuration changes with it.
        this.viewModel = new ViewModelProvider(this,  new ViewModelFactory()).get(ChartViewModel.class);

        // Runs last because it needs both mSqc and tvIntervalStatistics.
        initIntervalStatistics();
    }

    /**
     * Hook for subclasses to bind extra views after the common ones are set up.
     */
    protected void initLayoutByChild(View root) {

    }

    @Override
    public void onResume() {
        // Only after a pause: the dragon-tiger render is synced with the LHB setting in case it
        // changed elsewhere, and the main chart is redrawn only when the flag actually differs.
        if (isPaused) {
            final DragonTigerStockSignalRender signalRender = mSqc.getSignalHelper().getRender(DragonTigerStockSignalRender.class);
            if(signalRender != null){
                final boolean isDayK  =  (mCurrentSelectId == R.id.chart_day_k);
                // The flag can be true only on day K; the setting is read with the type's own
                // default value.
                boolean       original = (isDayK && KlineSettingsType.LHB.isEnable(getContext(), KlineSettingsType.LHB.getDefaultValue()));
                final boolean showBang = signalRender.isShowBang();

                if(isDayK && showBang != original){
                    signalRender.setShowBang(original);
                    mSqc.getMainChartView().postInvalidate();
                }
            }
        }
        super.onResume();
        // Re-registers the scroll listener after super.onResume().
        mSqc.setOnCandleLineScrollListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Teardown order: the presenter is destroyed and its handler thread quit before it is
        // nulled, then ViewModel data, the chart view and global listeners are released.
        try {
            mChartTypeMap.clear();
            mPresenter.onDestroy();
            mPresenter.quitHandlerThread();
            mPresenter = null;

            viewModel.clearKLineListData();

            if (mSqc != null) {
                mSqc.onDestroy();
            }
            onResultListener = null;
            mCrossLineDetailWindow = null;
            ChartConfig.INSTANCE.setOnIndexTitleClickListener(null);
            receiver.onDestroy();
            receiver = null;
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "StockBigChartManager销毁异常");
        }
    }

    /**
     * xOffset comes from the minutes click handler in dp and becomes the popup's right margin. The
     * arrow icon shows the shrink state while the popup is open and reverts on dismiss.
     */
    protected void onMinutesClicked(int xOffset) {
        IndexMinutePopupWindow  ipw = new IndexMinutePopupWindow(getActivity());
        ipw.setMarginRight(xOffset);
        ipw.show(mMenuLayout, mCurrentCircle, new ElementPopupWindow.OnItemSelectedCallback() {
            @Override
            public void onItemClicked(View v, String mCurrentCircle) {

                // An empty selection is ignored, so the current cycle and label stay unchanged.
                if (!TextUtils.isEmpty(mCurrentCircle)) {
                    AbstractChartFragment.this.mCurrentCircle = mCurrentCircle;
                    mMinuteView.setText(mCurrentCircle);

                    setupCheckedMinuteViewColor();

                    loadMinutesData(mCurrentCircle);
                }
            }

            @Override
            public void onDismiss() {
                mMinuteView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_expansion_triangle, 0);
            }
        });
        mMinuteView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_shrink_triangle, 0);
    }

    /**
     * Opens the K-line settings dialog for the presenter's current K-line type.
     */
    protected void onIndexesClicked() {
        //一日、五日分时不弹出设置
        final int checkedIndexId = getCheckedIndexId();
        // Trend cycles have no K-line settings, so taps there do nothing.
        if(checkedIndexId == R.id.chart_one_day){
            return;
        }

        if(checkedIndexId == R.id.chart_five_day){
            return;
        }

        // Before initData creates the presenter there is no K-line type to pass, so the tap is
        // ignored.
        if(this.mPresenter == null){
            return;
        }

        NewDialogManager.INSTANCE.showKlineSettingDialog(mIndexLayout, this.mPresenter.mIndexKlineType, this,
                (flag, index, key1) -> {
                    // Only a change to the LHB key triggers a redraw, and only when
                    // updateKLineSignal found a render to update.
                    if(TextUtils.equals(key1,KlineSettingsType.LHB.getKey()) && updateKLineSignal(null)) {
                        mSqc.getMainChartView().postInvalidate();
                    }
                });
    }

    //分钟线对应的属性
    protected String mCurrentCircle;

    /**
     * Maps a localized minute label back to its radio id. Here the subclass hook runs before
     * loadData, while a radio tap runs loadData first. A label matching none of the seven strings
     * loads nothing.
     */
    private void loadMinutesData(String mCurrentCircle) {
        if (ChartUtils.getString(getContext(), R.string.chart_1minute2).equals(mCurrentCircle)) {
            onRadioButtonClicked(R.id.chart_1minute_k);
            loadData(R.id.chart_1minute_k);

        } else if (ChartUtils.getString(getContext(), R.string.chart_3minute2).equals(mCurrentCircle)) {
            onRadioButtonClicked(R.id.chart_3minute_k);
            loadData(R.id.chart_3minute_k);

        } else if (ChartUtils.getString(getContext(), R.string.chart_5minute2).equals(mCurrentCircle)) {

            onRadioButtonClicked(R.id.chart_5minute_k);
            loadData(R.id.chart_5minute_k);

        } else if (ChartUtils.getString(getContext(), R.string.chart_15minute2).equals(mCurrentCircle)) {

            onRadioButtonClicked(R.id.chart_15minute_k);
            loadData(R.id.chart_15minute_k);

        } else if (ChartUtils.getString(getContext(), R.string.chart_30minute2).equals(mCurrentCircle)) {

            onRadioButtonClicked(R.id.chart_30minute_k);
            loadData(R.id.chart_30minute_k);

        } else if (ChartUtils.getString(getContext(), R.string.chart_60minute2).equals(mCurrentCircle)) {

            onRadioButtonClicked(R.id.chart_60minute_k);
            loadData(R.id.chart_60minute_k);

        } else if (ChartUtils.getString(getContext(), R.string.chart_120minute2).equals(mCurrentCircle)) {
            onRadioButtonClicked(R.id.chart_120minute_k);
            loadData(R.id.chart_120minute_k);
        }
    }


    /**
     * Registers the five fixed cycle buttons with their mark views and lets subclasses add more.
     * It installs one shared click listener and then restores the saved check.
     */
    private void initDefaultRadioButtons(IndexRadioButtonHandler helper, View root) {
        final RadioButton chartOne       = root.findViewById(R.id.chart_one_day);
        final RadioButton chartFive      = root.findViewById(R.id.chart_five_day);
        final RadioButton chartDay       = root.findViewById(R.id.chart_day_k);
        final RadioButton chartWeek      = root.findViewById(R.id.chart_week_k);
        final RadioButton chartMonth     = root.findViewById(R.id.chart_month_k);
        final CustomBgTextView chartOneMark   = root.findViewById(R.id.chart_one_day_mark);
        final CustomBgTextView chartFiveMark  = root.findViewById(R.id.chart_five_day_mark);
        final CustomBgTextView chartDayMark   = root.findViewById(R.id.chart_day_k_mark);
        final CustomBgTextView chartWeekMark  = root.findViewById(R.id.chart_week_k_mark);
        final CustomBgTextView chartMonthMark = root.findViewById(R.id.chart_month_k_mark);
        helper.add(chartOne, chartOneMark);
        helper.add(chartFive, chartFiveMark);
        helper.add(chartDay, chartDayMark);
        helper.add(chartWeek, chartWeekMark);
        helper.add(chartMonth, chartMonthMark);

        initMoreRadioButtonsByChild(helper, root);

        helper.initIndexButtonListener(v -> {
            try {
                // The clicked button's text becomes the current cycle label; if the view is not a
                // RadioButton, the cast fails and the generic trend label is used.
                mCurrentCircle = ((RadioButton) v).getText().toString();
            } catch (Exception e) {
                mCurrentCircle = ChartUtils.getString(R.string.chart_trend);
            }
            // loadData runs before the subclass hook, the reverse of loadMinutesData.
            loadData(v.getId());
            onRadioButtonClicked(v.getId());

            //恢复分钟按钮的文字
            if (mMinuteView != null) {
                // A fixed-cycle tap resets the minutes label to its generic text.
                mMinuteView.setText(getString(R.string.chart_minute));
            }
            LogUtils.DEBUG.e("StockChartFragment", "initIndexButtonListener()");
        });

        onDefaultCheckedByIndex(helper);
    }

    protected void initMoreRadioButtonsByChild(IndexRadioButtonHandler helper, View root) {}

    protected void onRadioButtonClicked(int id) {}

    /**
     * The saved position is the checkedPosition that loadData stores, from 0 for one day to 11 for
     * 120 minutes.
     */
    protected void onDefaultCheckedByIndex(IndexRadioButtonHandler helper) {
        final int index = Preferences.get().getValuePreference().getDefaultCheckedPosition();
        helper.setCheckedByIndex(index);
    }

    /**
     * The drawer width is found once: the panel's measured width, or, if it is not laid out yet,
     * 90 dp in portrait and 126 dp in landscape.
     */
    private void clickBSTickDataDrawer() {
        if (mFiveDrawerWidth == 0) {
            //根据5档行情自适应宽度
            int measuredWidth = mFiveDataLayout.getMeasuredWidth();
            if (measuredWidth == 0) {
                measuredWidth = getFiveDrawerWidth();
            }
            mFiveDrawerWidth = measuredWidth;
        }
        setFiveDataLayoutVisibleByClicking();
    }

    private int getFiveDrawerWidth() {
         //根据横屏、竖屏来设置抽屉的宽度
        return ChartUtils.dp2px(getOrientation() == PORTRAIT ? 90 : 126);
    }
    //properties
    protected int                          mFiveDrawerWidth  = 0;
    /**
     * Opens when the panel is narrower than the target width and closes otherwise; both animate
     * the width over 300 and swap the arrow icon when done.
     */
    private void setFiveDataLayoutVisibleByClicking() {
        final int width = mFiveDrawerWidth;
        if (mFiveDataLayout.getMeasuredWidth() < width) {
            AppUtil.startAnimationByWidth(mFiveDataLayout, 0, width, 300, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mDrawerView.setImageResource(R.mipmap.icon_right_triangle_drawer);
                }
            });
            // The bid/ask rows are inflated on open only.
            mBSTickDataWrap.inflate();
        } else {
            AppUtil.startAnimationByWidth(mFiveDataLayout, width, 0, 300, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mDrawerView.setImageResource(R.mipmap.icon_left_triangle_drawer);
                }
            });
        }
    }

    /**
     * True for stock and futures markets, set in initData; it decides whether the one-day chart
     * shows the bid/ask panel.
     */
    protected boolean isStock = true;
    protected boolean                                       isMarketEnvironment = false;
    /**
     * Price adjustment type from the bundle's "weight", default 1, sent as KParameter.weight.
     */
    protected int mWeightType = 1;
    /**
     * Internal cycle index set by loadData: 0 for trend, 1 day, 2 week, 3 month, 4 one minute, 5
     * five, 6 fifteen, 7 thirty, 8 sixty, and 9 for both three and 120 minutes.
     */
    protected int checkedIndex = -1;

    @Override
    protected void initData() {
        final int    marketId = mStock.marketId;
        final String code     = mStock.code;
        isStock = Stocks.isStock(marketId) || Stocks.isFutures(marketId);

        // Presenter for this stock's market, code and trade-time id; the up and down colours come
        // from the theme.
        mPresenter = new StockBigChartManager(getContext(), marketId, code, mStock.tradeTimeId);
        mPresenter.setUpDownColor(ChartUtils.getColorByAttr(getContext(), R.attr.up_color),
                ChartUtils.getColorByAttr(getContext(), R.attr.down_color));


        // The receiver takes the presenter's data updates; the parent fragment is cast to
        // IGetPagerData, so it must implement that interface.
        receiver = new StockChartDataReceiver(mStock, this);
        mPresenter.setOnDataUpdateListener(receiver);
        mPresenter.setIGetPageDataListener((IGetPagerData) getParentFragment());
        mPresenter.setIGetCheckedIndexCallback(this);
        mPresenter.setIndexRequestExtraCallback(this);
        // Posted so it runs after layout: with no bid/ask data the drawer handle is hidden and the
        // drawer toggle runs once.
        getHandler().post(()->{
            if(mBSTickDataWrap instanceof EmptyBSTickDataWrap){
                mFiveDataDrawer.setVisibility(View.INVISIBLE);
                clickBSTickDataDrawer();
            }
        });

        // An invalid saved cycle id becomes day K, and the static selection and ViewModel are set
        // to match before any load.
        final int value = Preferences.get().getValuePreference().getDefaultCheckedCycleId();
        mCurrentId = checkCurrentId(value);
        mCurrentSelectId = mCurrentId;
        viewModel.setCurrentSelectId(mCurrentId);
        // Restores the minutes label if the saved cycle is a minute cycle.
        changeMinuteText(mCurrentId);
        //初始化 MinuteIndexManager
        viewModel.initMinuteIndexManager(new SimpleStock(marketId, code),receiver);
        //策略信号数据的观察
        viewModel.getResultStrategySignal().observe(this, result -> {
            // Only successful results reach the chart's strategy signal layer; failures are
            // ignored.
            if (result.isSuccess()) {
                mSqc.setBSTSignalData((List) result.data);
                LogUtils.DEBUG.e("getResultStrategySignal", JsonUtil.beanToJson(result.data));
            }
        });

        //信号 5 个接口的数据观察
        viewModel.getResultSelectedMaster().observe(this, this::setIconRenderData);
        // All five signal sources feed the same icon render.
        viewModel.getResultMasterKline().observe(this, this::setIconRenderData);
        viewModel.getResultStageSelect().observe(this, this::setIconRenderData);
        viewModel.getResultWisdomSelectSignal().observe(this, this::setIconRenderData);
        viewModel.getResultAiStockSelectedDate().observe(this, this::setIconRenderData);

        //龙虎榜接口的数据观察
        viewModel.getResultLHBStockList().observe(this, this::updateLHBData);

        //需要重新计算指数时，只更新指数
        viewModel.getNeedRecalculateIndex().observe(this, needRecalculate -> {
            // Only the indicators are recomputed, for the presenter's current K-line type, without
            // fetching new bars.
            if (needRecalculate) {
                mPresenter.updateIndexOnly(getKParameter(KlineType.getKlineTypeByIndex(mPresenter.mIndexKlineType)));
            }
        });
        //加载完成后的动作
        mSqc.setReceivedDataListener(this);
        // The first load is posted and runs only when needGetDataCreating is set; onFragmentShown
        // clears that flag on the first show so the same load is not repeated.
        getHandler().post(()->{
            if (needGetDataCreating){
                if (mPresenter != null){
                    mPresenter.setShowFragment(true);
                }
                viewModel.requestLHBStockList(mStock.marketId, mStock.code);
                loadData(mCurrentId);
                LogUtils.DEBUG.e("StockChartFragment","initData() this="+String.valueOf(this));
            }
        });
    }


    /**
     * Subclasses returning true make main-skill reads use only the chart's own main skill list.
     */
    protected boolean isMethodType() {
       return false;
    }
    /**
     * Dragon-tiger data also updates the render flags, and the chart redraws only when a render
     * was found.
     */
    private void updateLHBData(List<?> data) {
        setIconRenderData(data);

        if(updateKLineSignal(null)){
            mSqc.getMainChartView().postInvalidate();
        }
    }

    /**
     * Every signal source goes through the chart's SignalHelper.
     */
    private void setIconRenderData(List<?> data) {
        final SignalHelper signalHelper = mSqc.getSignalHelper();
        signalHelper.setIconRenderData(data);
    }

    /**
     * Returns false when the chart, its SignalHelper or the dragon-tiger render is missing;
     * callers redraw only on true. A null list means the main skills are read from the chart.
     */
    protected boolean updateKLineSignal(List<String> skills) {
        final SimpleQuotationChartView sqc = this.mSqc;
        if(sqc == null){
            return false;
        }

        final SignalHelper signalHelper = sqc.getSignalHelper();
        if(signalHelper == null){
            return false;
        }

        final DragonTigerStockSignalRender signalRender = signalHelper.getRender(DragonTigerStockSignalRender.class);
        if(signalRender == null){
            return false;
        }

        // Uses the static selection, so the result follows the cycle set by the latest loadData.
        final boolean     isDayK    = (mCurrentSelectId == R.id.chart_day_k);
        final KlineSettingsType key = KlineSettingsType.LHB;
        //是否需要显示：龙虎榜信号
        final boolean showBang     = isDayK && key.isEnable(getContext(), true);
        if(skills == null) {
            if(isMethodType()) {
                skills = sqc.getMainSkillListOnly();
            } else {
                skills = sqc.getMainSkillList();
            }
        }

        // The second flag needs day K and the main skill named 资金模型 in the list. Example: a week
        // chart with that skill still turns it off.
        final boolean showOther    = skills.contains("资金模型") && isDayK;

        signalRender.setShowBang(showBang);
        signalRender.setShowOther(showOther);

        return true;
    }


    /**
     * Central cycle switch. It closes the partner dispatcher, updates the static selection and
     * signal flags, notifies the ViewModel, then takes the branch for id. Each K-line branch picks
     * a chart type, prepares the view, fetches with a K-line type code and records a position.
     */
    protected void loadData(int id) {
        if (klineDataDispatcher != null) {
            // false is passed so the cross line does not stay in always-show mode across a cycle
            // change.
            klineDataDispatcher.dismiss(false);
        }

        mCurrentSelectId = id;
        updateKLineSignal(null);
        viewModel.notifyKLineScale(id);
        viewModel.setCurrentSelectId(id);
        mLoadingView.setText(ChartUtils.getString(R.string.loading_data_in_child));
        mLoadingView.setClickable(false);
        if (mPresenter != null) {
            mPresenter.setShowFragment(true);
        }
        int checkedPosition;
        // A missing map entry makes each branch use its own default type.
        ChartType chartType = mChartTypeMap.get(id);

        ValuePreference vp = Preferences.get().getValuePreference();
        // An id that matches no branch keeps the previously saved position, yet the id itself is
        // still saved below.
        checkedPosition = vp.getDefaultCheckedPosition();

        // Both trend cycles take the trend path, which returns position 0 for one day or 1 for
        // five days.
        if (id == R.id.chart_five_day || id == R.id.chart_one_day) {
            //两个分时线
            checkedPosition = loadTrend(id);
        } else if (id == R.id.chart_day_k) {

            //日线
            checkedIndex = 1;
            // Day K fetches with K-line type 10 and saves position 2; week uses 11 and position 3,
            // month 20 and position 4.
            mCurrentId = id;

            if (chartType == null) {
                chartType = ChartType.K_DAY_SMALL;
            }
            setupDefaultMinuteViewColor();
            setKlineDataBefore(chartType, "日K");
            mPresenter.fetchKDayQuotation(getKParameter(10));
            loadKline(id);

            checkedPosition = 2;
            LogUtils.DEBUG.d(getClass().getSimpleName(), "请求K线，【" + mStock.marketId + "," + mStock.code + "】，manager=" + mPresenter);
        } else if (id == R.id.chart_week_k) {
            //周线
            checkedIndex = 2;
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_WEEK_SMALL;
            }
            setupDefaultMinuteViewColor();
            setKlineDataBefore(chartType, "周K");
            mPresenter.fetchKWeekQuotation(getKParameter(11));
            loadKline(id);

            checkedPosition = 3;
        } else if (id == R.id.chart_month_k) {
            checkedIndex = 3;
            // Only day, week and month reset the minutes label colour; minute branches leave it to
            // the label set by the popup.
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_MONTH_SMALL;
            }
            setupDefaultMinuteViewColor();
            setKlineDataBefore(chartType, "月K");
            mPresenter.fetchKMonthQuotation(getKParameter(20));
            loadKline(id);

            checkedPosition = 4;
        } else if (id == R.id.chart_1minute_k || id == 0) {
            // The raw ints 0, 4, 1, 2 and 3 are accepted next to the resource ids for 1, 3, 5, 15
            // and 60 minutes. The fetch codes are 1, 4, 2, 5, 3, 6 and 7 for 1, 3, 5, 15, 30, 60
            // and 120 minutes.
            checkedIndex = 4;
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(chartType, "1分钟");
            mPresenter.fetchK1MQuotation(getKParameter(1));
            loadKline(id);
            checkedPosition = 5;
        } else if (id == R.id.chart_3minute_k || id == 4) {
            checkedIndex = 9;
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(chartType, "3分钟");
            mPresenter.fetchK3MQuotation(getKParameter(4));
            loadKline(id);
            checkedPosition = 6;
        } else if (id == R.id.chart_5minute_k || id == 1) {
            checkedIndex = 5;
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(chartType, "5分钟");
            mPresenter.fetchK5MQuotation(getKParameter(2));
            loadKline(id);
            checkedPosition = 7;
        } else if (id == R.id.chart_15minute_k || id == 2) {
            checkedIndex = 6;
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(chartType, "15分钟");
            mPresenter.fetchK15MQuotation(getKParameter(5));
            loadKline(id);
            checkedPosition = 8;
        } else if (id == R.id.chart_30minute_k) {

            checkedIndex = 7;
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(chartType, "30分钟");
            mPresenter.fetchK30MQuotation(getKParameter(6));
            loadKline(id);
            checkedPosition = 9;
        } else if (id == R.id.chart_60minute_k || id == 3) {
            checkedIndex = 8;
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(chartType, "60分钟");
            mPresenter.fetchK60MQuotation(getKParameter(3));
            loadKline(id);
            checkedPosition = 10;
        } else if (id == R.id.chart_120minute_k) {
            checkedIndex = 9;
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(chartType, "120分钟");
            mPresenter.fetchK120MQuotation(getKParameter(7));
            loadKline(id);
            checkedPosition = 11;
        }

        // The preference is written only when the cycle changed. Example: switching to week stores
        // its id with position 3, and the next launch checks index 3.
        if (vp.getDefaultCheckedCycleId() != id) {
            vp.setDefaultCheckedCycleId(id);
            vp.setDefaultCheckedPosition(checkedPosition);
            vp.write(getContext());
        }
        // The radio check is set from the saved id, so the UI matches what getCheckedIndexId will
        // report.
        mRadioButtonHandler.setCheckedById(vp.getDefaultCheckedCycleId());
        initIntervalAndKlineTitlePadding();
    }

    /**
     * Hides loading, statistics and the index menu, which have no use on trend charts, and shows
     * the chart page of the switcher.
     */
    private int loadTrend(int id) {
        mLoadingView.setVisibility(View.GONE);
        if (tvIntervalStatistics != null) {
            tvIntervalStatistics.setVisibility(View.GONE);
        }
        mIndexLayout.setVisibility(View.GONE);

        mSwitcher.setDisplayedChild(0);
        setupDefaultMinuteViewColor();

        onTrendClicked(id);
        int checkedPosition;
        ChartType chartType;
        if (id == R.id.chart_one_day) {
            // One day returns position 0 and five days position 1; both fetch with the subclass's
            // TParameter.
            mPresenter.fetchOneDayQuotation(getTParameter());
            chartType = getChartTypeForTrend(true);
            checkedPosition = 0;
        } else {
            mPresenter.fetchFiveDayQuotation(getTParameter());
            chartType = getChartTypeForTrend(false);
            checkedPosition = 1;
        }
        // Five days never shows the bid/ask panel. One day shows it, with the handle invisible,
        // only for stocks and futures; otherwise both are hidden.
        if (id == R.id.chart_five_day) {
            setFiveDataLayoutVisible(false, false);
        } else {
            setFiveDataLayoutVisible(isStock, isStock);
        }

        mSqc.showTrendChartView();
        mSqc.setGlobalChartType(chartType);
        // The landscape button appears only when full screen is enabled and the screen is
        // portrait.
        if (!isOpenFullScreenBtn()){
            //如果不需要显示分时全屏，则不显示
            mSqc.showLandscapeView(false);
        } else {
            mSqc.showLandscapeView(getOrientation() != LANDSCAPE);
        }
        mSqc.showIndexInChartHandlerView();
        // Trend always sets checkedIndex 0 and records the id as current.
        checkedIndex = 0;
        mCurrentId = id;
        return checkedPosition;
    }

    /**
     * In portrait, minute cycles clear the fixed radio selection because their label is on the
     * minutes view; day, week and month keep theirs.
     */
    protected void loadKline(int id) {
        if (getOrientation() == PORTRAIT) {
            if(id == R.id.chart_day_k
                    || id == R.id.chart_week_k
                    || id == R.id.chart_month_k) {
            } else {
                mRadioButtonHandler.setCheckedByIndex(-1);
            }
        }
        // K-line charts show the index menu and, when present, the statistics button that
        // loadTrend hides.
        mIndexLayout.setVisibility(View.VISIBLE);
        if (tvIntervalStatistics != null) {
            tvIntervalStatistics.setVisibility(View.VISIBLE);
        }
        onKlineClicked(id);
    }
    private ChartType getChartTypeForTrend(boolean isOneDay) {
        return isOneDay ? ChartType.ONE_DAY : ChartType.FIVE_DAY;
    }

    /**
     * Trend charts allow touch for the cross line but neither zoom nor scroll.
     */
    protected void onTrendClicked(int id) {
        mSqc.setToucheAble(true);
        mSqc.setZoomable(false);
        mSqc.setMovable(false);
    }

    /**
     * K-line charts allow zoom and scroll, and scrolling to the edge leads to scrollEnd.
     */
    protected void onKlineClicked(int id) {
        mSqc.setToucheAble(true);
        mSqc.setZoomable(true);
        mSqc.setMovable(true);
    }

    /**
     * Builds a first-page request for 300 bars with both begin and end times set to the server
     * time and timeType 2. The indicator lists are first filtered through the manager's common
     * map.
     */
    private KParameter getKParameter(int type) {
        KParameter KParameter = new KParameter();

        KParameter.isFirst = true;
        // timeType is always 2 here; its meaning is defined by the presenter.
        KParameter.timeType = 2;
        KParameter.beginTime = getServerTime();
        KParameter.endTime = getServerTime();

        KParameter.skill = skillOfSub;
        KParameter.weight = mWeightType;
        KParameter.klineType = type;
        KParameter.count = 300;

        // The sub and main lists come from the chart's own skill lists, so each fetch requests
        // exactly what is on screen.
        KParameter.subSkillList = manager.filterSkillFromCommonMap(getContext(), mSqc.getSkillListOnly());
        KParameter.mainSkillList = manager.filterSkillFromCommonMap(getContext(), mSqc.getMainSkillListOnly());
        return KParameter;
    }

    /**
     * Subclasses build the trend request; it is called again on each trend fetch and refresh.
     */
    protected abstract TParameter getTParameter();

    /**
     * Does nothing before the chart or presenter exists. VOL, KDJ, MACD and RSI have dedicated
     * fetches; ASI, PSY, VR, CR and KD are fetched by name; any other skill uses the "OTHERS"
     * type.
     */
    protected void loadSkillData(String skill) {
        if (mSqc == null || mPresenter == null) {
            return;
        }
        switch (skill) {
            case "VOL":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchVOLQuotation();
                break;
            case "KDJ":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchKDJQuotation(true);
                break;
            case "MACD":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchMACDQuotation(true);
                break;
            case "RSI":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchRSIQuotation(true);
                break;
            case "ASI":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("ASI");
                break;

            case "PSY":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("PSY");
                break;
            case "VR":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("VR");
                break;
            case "CR":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("CR");
                break;
            case "KD":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("KD");
                break;

            default:
                ChartType type = getChartType("OTHERS");
                // The name is written onto the ChartType object held in the map, so the "OTHERS"
                // entry keeps this skill until the next change.
                type.setSkill(skill);

                mSqc.setSubChartType(type);
                mPresenter.fetchOtherQuotation(skill);
                break;
        }

    }

    /**
     * Lookup order: exact skill, then "OTHERS", then the orientation default; the name is set on
     * the type only when a fallback was used.
     */
    private ChartType getChartType(String skill) {
        ChartType type = mSubChartTypeMap.get(skill);

        if (type == null) {
            type = mSubChartTypeMap.get("OTHERS");

            if (type == null) {
                type = getDefaultChartType();
            }
            type.setSkill(skill);
        }

        return type;
    }

    /**
     * Landscape passes 1 and portrait 0 to ChartUtils.
     */
    protected ChartType getDefaultChartType() {
        int orientation = getOrientation();
        int type = 0;
        if (orientation == LANDSCAPE) {
            type = 1;
        }
        return ChartUtils.getDefaultChartType(type);
    }

    //===============================Views===============================
    protected TextView      mLoadingView    = null;
    protected View          mFiveDataDrawer = null;
    protected ViewSwitcher  mSwitcher       = null;
    protected ViewGroup     mFiveDataLayout = null;
    protected BSTickDataWrap               mBSTickDataWrap;
    /**
     * Reports the saved cycle, not mCurrentId; loadData saves before it returns, so this is the
     * last cycle requested.
     */
    @Override
    public int getCheckedIndexId() {
        return Preferences.get().getValuePreference().getDefaultCheckedCycleId();
    }

    @Override
    public SimpleQuotationChartView getChartView() {
        return mSqc;
    }

    @Override
    public void updateDisplayChild() {
        // Posted to the fragment's handler so the view changes run on its thread.
        getHandler().post(() -> {
            mSqc.setVisibility(View.VISIBLE);
            mSwitcher.setDisplayedChild(0);
            mLoadingView.setVisibility(View.GONE);
        });
    }

    @Override
    public StockBigChartManager getManager() {
        return mPresenter;
    }

    /**
     * Does nothing without a ViewModel or parameters; main and sub trend indicators are fetched
     * separately, each only when its list is present.
     */
    @Override
    public void updateCompletedTrendData(TrendHelper trendHelper, TParameter param) {
        if (viewModel == null) {
            return;
        }
        if (param == null) {
            return;
        }
        List<String> mainSkillList = param.getMainSkillList();
        List<String> subSkillList = param.getSubSkillList();
        if (mainSkillList != null) {
            viewModel.fetchTrendMainIndexData(mainSkillList, trendHelper);
        }
        if (subSkillList != null) {
            viewModel.fetchTrendSubIndexData(subSkillList, trendHelper);
        }
    }

    //-----------------------QuotationPresenter----------------
    protected StockBigChartManager mPresenter = null;

    /**
     * Common K-line setup: hides loading and the bid/ask panel and its handle, shows the chart
     * page, and resets the visible bar count. It then switches to the K-line view and applies the
     * chart type before the sub-chart map.
     */
    protected void setKlineDataBefore(ChartType type, String title) {
        mLoadingView.setVisibility(View.GONE);
        mSwitcher.setDisplayedChild(0);
        setFiveDataLayoutVisible(false, false);
        mSqc.checkShowingNumbersAndReset();

        mSqc.showKlineChartView();

        mSqc.setGlobalChartType(type);
        mSqc.updateSubChartType(mSubChartTypeMap);
        // The landscape button appears only when full screen is enabled and the screen is
        // portrait.
        if (!isOpenFullScreenBtn()){
            //如果不需要显示全屏，则不显示
            mSqc.showLandscapeView(false);
        } else {
            mSqc.showLandscapeView(getOrientation() != LANDSCAPE);
        }
        LogUtils.DEBUG.e(TAG,"执行setKlineDataBefore() code="+mStock.code);
    }

    //----------minute------


    protected void setupDefaultMinuteViewColor() {

        // Resets the label to normal colour with no underline, marking that no minute cycle is
        // active.
        if (mMinuteView != null) {
            mMinuteView.setTextColor(BUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_circle_minute_normal));
            mMinuteView.setUnderlineVisible(false);
        }
    }

    /**
     * Checked colour and underline mark an active minute cycle.
     */
    private void setupCheckedMinuteViewColor() {
        if (mMinuteView != null) {
            mMinuteView.setTextColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_circle_minute_checked));
            mMinuteView.setUnderlineVisible(true);
        }
    }

    /**
     * Maps a radio id to its minute label; any other id keeps the generic label. mCurrentCircle is
     * updated even when the label view is absent.
     */
    protected void changeMinuteText(int currentSelectedId) {
        String text = getString(R.string.chart_minute);
        if (currentSelectedId == R.id.chart_1minute_k) {
            text = getString(R.string.chart_1minute2);
        } else if (currentSelectedId == R.id.chart_3minute_k) {
            text = getString(R.string.chart_3minute2);
        } else if (currentSelectedId == R.id.chart_5minute_k) {
            text = getString(R.string.chart_5minute2);
        } else if (currentSelectedId == R.id.chart_15minute_k) {
            text = getString(R.string.chart_15minute2);
        } else if (currentSelectedId == R.id.chart_30minute_k) {
            text = getString(R.string.chart_30minute2);
        } else if (currentSelectedId == R.id.chart_60minute_k) {
            text = getString(R.string.chart_60minute2);
        } else if (currentSelectedId == R.id.chart_120minute_k) {
            text = getString(R.string.chart_120minute2);
        }
        this.mCurrentCircle = text;

        if (mMinuteView != null) {
            mMinuteView.setText(text);

            // Only a minute label gets the checked colour; the generic label's colour is left as
            // it is.
            if (!text.equals(getString(R.string.chart_minute))) {
                setupCheckedMinuteViewColor();
            }
        }
    }


    /**
     * 选中分钟线
     *
     * @param currentSelectedId id
     */
    protected void checkCycleById(int currentSelectedId) {
        // Sets the radio check, then restores the minute label and colour, or the generic label
        // for any non-minute id.
        mRadioButtonHandler.setCheckedById(currentSelectedId);

        if (mMinuteView != null && (currentSelectedId == R.id.chart_1minute_k || currentSelectedId == R.id.chart_3minute_k ||
                currentSelectedId == R.id.chart_5minute_k || currentSelectedId == R.id.chart_15minute_k ||
                currentSelectedId == R.id.chart_30minute_k || currentSelectedId == R.id.chart_60minute_k ||
                currentSelectedId == R.id.chart_120minute_k)) {
            if (currentSelectedId == R.id.chart_1minute_k) {
                mCurrentCircle = UIUtils.getString(getContext(), R.string.chart_1minute2);
            } else if (currentSelectedId == R.id.chart_3minute_k) {
                mCurrentCircle = UIUtils.getString(getContext(), R.string.chart_3minute2);
            } else if (currentSelectedId == R.id.chart_5minute_k) {
                mCurrentCircle = UIUtils.getString(getContext(), R.string.chart_5minute2);
            } else if (currentSelectedId == R.id.chart_15minute_k) {
                mCurrentCircle = UIUtils.getString(getContext(), R.string.chart_15minute2);
            } else if (currentSelectedId == R.id.chart_30minute_k) {
                mCurrentCircle = UIUtils.getString(getContext(), R.string.chart_30minute2);
            } else if (currentSelectedId == R.id.chart_60minute_k) {
                mCurrentCircle = UIUtils.getString(getContext(), R.string.chart_60minute2);
            } else {
                mCurrentCircle = UIUtils.getString(getContext(), R.string.chart_120minute2);
            }
            mMinuteView.setText(mCurrentCircle);

            setupCheckedMinuteViewColor();
        } else if (mMinuteView != null) {
            mMinuteView.setText(R.string.chart_minute);

            setupDefaultMinuteViewColor();
        }
    }

    /**
     * Default orientation; it drives drawer width, tick panel layout, landscape button and title
     * padding.
     */
    protected int getOrientation() {
        return PORTRAIT;
    }

    /**
     * true shows the panel, keeps the handle invisible but holding its space, and inflates rows.
     * false hides the panel, and hides the handle only for non-stocks or when fiveDrawer is false.
     */
    private void setFiveDataLayoutVisible(boolean five, boolean fiveDrawer) {
        if (five) {
            mFiveDataLayout.setVisibility(View.VISIBLE);
            mFiveDataDrawer.setVisibility(View.INVISIBLE);
            mBSTickDataWrap.inflate();
        } else {
            if (!isStock || !fiveDrawer) {
                mFiveDataDrawer.setVisibility(View.GONE);
            }
            mFiveDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateView(Symbol param) {
        // The stock model takes the quote before the panels read it.
        mStock.copy(param);

        if (mBSTickDataWrap != null) {
            mBSTickDataWrap.updateBSPriceVolumeData(param);
        }

        // Only a positive, non-NaN last close reaches the cross-line helpers, so a missing field
        // does not zero their change values.
        if(param != null && !Double.isNaN(param.lastClose) && param.lastClose > 0) {
            if (mKlineHelper != null) {
                mKlineHelper.setLastClose(param.lastClose);
            }

            if (mTrendHelper != null) {
                mTrendHelper.setLastClose(param.lastClose);
            }
        }
    }

    protected StockChartDataReceiver receiver = null;
    //-------展示Fragment的时候，显示图表-----
    @Override
    protected void onFragmentShown(boolean isFragmentShown) {
        // The presenter is marked as shown again before any reload.
        super.onFragmentShown(isFragmentShown);

        if (mPresenter != null) {
            mPresenter.setShowFragment(true);
        }

        // The first show right after creation only clears the flag, because initData's posted task
        // makes that first load; every later show reloads the saved cycle and the dragon-tiger
        // list.
        if (!needGetDataCreating) {
            getHandler().post(() -> {

                if (viewModel != null) {
                    viewModel.requestLHBStockList(mStock.marketId, mStock.code);
                }
                loadData(getCheckedIndexId());
                LogUtils.DEBUG.e("StockChartFragment","onFragmentShown() ");
            });
        } else {
            needGetDataCreating = false;
        }
    }

    @Override
    protected void onFragmentHidden(boolean isFragmentShown) {
        super.onFragmentHidden(isFragmentShown);
        // Marks the presenter as not shown while the fragment is hidden; onStop does the same.
        mPresenter.setShowFragment(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.setShowFragment(false);
        LogUtils.DEBUG.v("ChartFragment", "chartFragment onStop");
    }

    /**
     * 给出id到type的映射关系
     *
     * @return map
     */
    protected SparseArray<ChartType> createChartTypes() {

        // All seven minute cycles share K_MINUTES_SMALL; the map grows past its initial capacity
        // of 10 to hold all 12 entries.
        SparseArray<ChartType> mChartTypeMap = new SparseArray<>(10);
        mChartTypeMap.put(R.id.chart_one_day, ChartType.ONE_DAY);
        mChartTypeMap.put(R.id.chart_five_day, ChartType.FIVE_DAY);
        mChartTypeMap.put(R.id.chart_day_k, ChartType.K_DAY_SMALL);
        mChartTypeMap.put(R.id.chart_week_k, ChartType.K_WEEK_SMALL);
        mChartTypeMap.put(R.id.chart_month_k, ChartType.K_MONTH_SMALL);

        mChartTypeMap.put(R.id.chart_1minute_k, ChartType.K_MINUTES_SMALL);
        mChartTypeMap.put(R.id.chart_3minute_k, ChartType.K_MINUTES_SMALL);
        mChartTypeMap.put(R.id.chart_5minute_k, ChartType.K_MINUTES_SMALL);

        mChartTypeMap.put(R.id.chart_15minute_k, ChartType.K_MINUTES_SMALL);
        mChartTypeMap.put(R.id.chart_30minute_k, ChartType.K_MINUTES_SMALL);
        mChartTypeMap.put(R.id.chart_60minute_k, ChartType.K_MINUTES_SMALL);
        mChartTypeMap.put(R.id.chart_120minute_k, ChartType.K_MINUTES_SMALL);
        return mChartTypeMap;
    }

    /**
     * Override to supply other sub-chart types; null or empty results fall back in initLayout.
     */
    protected HashMap<String, ChartType> createSubChartTypes() {
        return createSubChartTypesImpl();
    }

    /**
     * Returns the shared ChartUtils map itself, so types changed through setSkill are seen by
     * every user of it.
     */
    protected final HashMap<String, ChartType> createSubChartTypesImpl() {
        return ChartUtils.SMALL_CHART_TYPES;
    }

    /**
     * One Symbol is reused for the whole batch: it is cleaned and given this stock's market and
     * code each time, so only pushes that isSameAs accepts against this stock are applied.
     */
    @Override
    public void updatePushList(List<Symbol> list) {
        try {
            Symbol quote = new Symbol();
            for (Symbol symbol : list) {
                quote.clean();
                quote.market = mStock.marketId;
                quote.code = mStock.code;

                //暂停IO线程中的推送处理逻辑
                if (Constant.doNotReceiveKlinePushing()) {
                    // While pushing is paused, each item is skipped, and the presenter's handler
                    // queue is cleared unless a main-skill update is running;
                    // updateSkillColorOfMain resumes pushing.
                    if (!Constant.isUpdateMainSkill()) {
                        //清空阻塞的任务队列
                        mPresenter.cleanHandleThreadQueue();
                    }
                    continue;
                }

                if (quote.isSameAs(symbol)) {
                    quote.copyPush(symbol);
                    int[] drawCandleRange = mSqc.getDrawCandleIndexAndScreenCount();
                    // The saved cycle picks the branch. Week, month and five-day charts have no
                    // branch here, so pushes do not update them.
                    int checkedId = getCheckedIndexId();

                    if (checkedId == R.id.chart_one_day) {
                        int[] drawTrendRange = mSqc.getDrawTrendIndexAndScreenCount();

                        // A one-day push also updates the same-screen 1-minute K-line through the
                        // callback; mode 1 means today's bar is modified.
                        mSqc.updateOneDayTrendPush(quote, (helper, mode, flag) -> {
                            //用推送数据更新1分钟K线
                            updateMinuteKlineDataByPushing(quote, helper, drawTrendRange, mode == 1);
                        });
                        updateTrendHelperWhilePushing(mTrendHelper, mCrossLineDrawIndex);
                    } else if (checkedId == R.id.chart_day_k) {
                        // The second argument is the bar length: 86400000 for a day. Minute cycles
                        // pass 60000 as the first argument and N × 60000 as the second, e.g. 15
                        // minutes gives 900000.
                        mPresenter.updateKlinePush(quote, 86400000L, 86400000L, drawCandleRange);
                        // After the bars change, the open cross-line detail refreshes at its
                        // current index.
                        updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
                    } else if (checkedId == R.id.chart_1minute_k) {
                        mPresenter.updateKlinePush(quote, 60000L, 60000L, drawCandleRange);
                        updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
                    } else if (checkedId == R.id.chart_3minute_k) {
                        mPresenter.updateKlinePush(quote, 60000L, 180000L, drawCandleRange);
                        updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
                    } else if (checkedId == R.id.chart_5minute_k) {
                        mPresenter.updateKlinePush(quote, 60000L, 300000L, drawCandleRange);
                        updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
                    } else if (checkedId == R.id.chart_15minute_k) {
                        mPresenter.updateKlinePush(quote, 60000L, 900000L, drawCandleRange);
                        updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
                    } else if (checkedId == R.id.chart_30minute_k) {

                        mPresenter.updateKlinePush(quote, 60000L, 1800000L, drawCandleRange);
                        updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
                    } else if (checkedId == R.id.chart_60minute_k) {

                        mPresenter.updateKlinePush(quote, 60000L, 3600000L, drawCandleRange);
                        updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
                    } else if (checkedId == R.id.chart_120minute_k) {

                        mPresenter.updateKlinePush(quote, 60000L, 7200000L, drawCandleRange);
                        updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.ERROR.e("K线分时图推送异常，原因：" + e.getMessage(), e);
        }
    }

    @Override
    public void updateTickPushList(List<TickPush> list) {
        if (mBSTickDataWrap != null) {
            // Posted so tick rows update on the fragment's thread.
            post(() -> mBSTickDataWrap.updateTickPushList(list));
        }
    }

    /**
     * 更新同屏的静态分钟k线
     *
     * @param s1         item的时间和价格
     * @param trendPush  helper
     * @param screenInfo 屏幕信息
     */
    private void updateMinuteKlineDataByPushing(Symbol s1, TrendHelper trendPush, int[] screenInfo, boolean modifyToday) {
        if (viewModel != null && mSqc != null) {
            viewModel.updateMinuteKlineDataByPushing(s1, trendPush,
                    60000L,
                    60000L, screenInfo,
                    mSqc.getTrendMainIndexList(),
                    mSqc.getTrendSubIndexList(), modifyToday);
        }
    }

    /**
     * 如果checkedID不是分时、分钟、K线中的一种
     * 则默认是日K线
     *
     * @param checkedId check
     * @return
     */
    private int checkCurrentId(int checkedId) {
        // Example: a stored 0 matches no resource id, so day K is returned, even though loadData
        // itself accepts a raw 0.
        if (checkedId != R.id.chart_day_k &&
                checkedId != R.id.chart_week_k &&
                checkedId != R.id.chart_month_k &&
                checkedId != R.id.chart_one_day &&
                checkedId != R.id.chart_five_day &&
                checkedId != R.id.chart_1minute_k &&
                checkedId != R.id.chart_3minute_k &&
                checkedId != R.id.chart_5minute_k &&
                checkedId != R.id.chart_15minute_k &&
                checkedId != R.id.chart_30minute_k &&
                checkedId != R.id.chart_60minute_k &&
                checkedId != R.id.chart_120minute_k
        ) {
            return R.id.chart_day_k;
        }
        return checkedId;
    }

    /**
     * Refetches the saved cycle with the same K-line type codes as loadData, without reconfiguring
     * the chart view.
     */
    @Override
    public void onRefresh() {
        LogUtils.DEBUG.d("chart","onRefresh()");
        if (mPresenter != null) {
            int i = getCheckedIndexId();
            if (i == R.id.chart_one_day) {
                mPresenter.fetchOneDayQuotation(getTParameter());
            } else if (i == R.id.chart_five_day) {
                mPresenter.fetchFiveDayQuotation(getTParameter());
            } else if (i == R.id.chart_day_k) {
                mPresenter.fetchKDayQuotation(getKParameter(10));
            } else if (i == R.id.chart_week_k) {
                mPresenter.fetchKWeekQuotation(getKParameter(11));
            } else if (i == R.id.chart_month_k) {
                mPresenter.fetchKMonthQuotation(getKParameter(20));
            } else if (i == R.id.chart_1minute_k) {
                mPresenter.fetchK1MQuotation(getKParameter(1));
            } else if (i == R.id.chart_3minute_k) {
                mPresenter.fetchK3MQuotation(getKParameter(4));
            } else if (i == R.id.chart_5minute_k) {
                mPresenter.fetchK5MQuotation(getKParameter(2));
            } else if (i == R.id.chart_15minute_k) {
                mPresenter.fetchK15MQuotation(getKParameter(5));
            } else if (i == R.id.chart_30minute_k) {
                mPresenter.fetchK30MQuotation(getKParameter(6));
            } else if (i == R.id.chart_60minute_k) {
                mPresenter.fetchK60MQuotation(getKParameter(3));
            } else if (i == R.id.chart_120minute_k) {
                mPresenter.fetchK120MQuotation(getKParameter(7));
            }
        }
    }

    @Override
    public void scrollEnd() {
        // The start time lets dismissLoadingDialog keep a fast result's progress bar up longer.
        mLoadingMoreDialogFirstShowTime = System.currentTimeMillis();

        getHandler().post(() -> {
            mSqc.showLoadingMoreProgressBar();
            // Requests older bars from the current draw index and screen bar count, or -1 for both
            // when the chart has no range.
            int[] indexandsreenCount = mSqc.getDrawCandleIndexAndScreenCount();
            if (indexandsreenCount != null) {
                mPresenter.fetchKQuotationMore(indexandsreenCount[0], indexandsreenCount[1], skillOfSub,
                        null, mSqc.getSkillListOnly());
            } else {
                mPresenter.fetchKQuotationMore(-1, -1, skillOfSub,
                        null, mSqc.getSkillListOnly());
            }
        });

    }

    /**
     * The presenter calls this when a main-skill update ends; it lets updatePushList process
     * K-line pushes again.
     */
    @Override
    public void updateSkillColorOfMain() {
        Constant.doNotReceiveKlinePushing(false);
    }

    /**
     * Any failure stops the edge scroll and removes the progress bar. Only K-line payloads produce
     * a toast, and the shared throttle drops repeats.
     */
    @Override
    public void onFailed(int type, String msg, Object extra) {
        mSqc.cancelCandleLineScroll();
        dismissLoadingDialog();
        if(extra instanceof KlineDataSet){
            if(!mKlineErrTipDelay.beyond()){
                return;
            }

            String tip = UIUtils.getString(getContext(), Constant.checkErrorMessageByCode(type));
            String prefix = ThemeUtil.isTW(getContext()) ? "K線：" : "K线：";

            // For unknown error codes, a non-empty server message is shown; otherwise the mapped
            // localized tip is shown. The prefix follows the traditional Chinese theme check.
            if (Constant.isUnknownErrorCode(type)) {
                toast(prefix + (TextUtils.isEmpty(msg) ? tip : msg));
            }else{
                toast(prefix + tip);
            }

        }
    }

    /**
     * Only type 1 results close the load-more progress bar.
     */
    @Override
    public void onSuccess(int type, String msg, Object... extra) {
        if (type==1){
            dismissLoadingDialog();
        }
    }

    @Override
    public void cancelCandleLineScroll() {
        // The "no more data" toast is posted with a 1200 delay.
        getHandler().postDelayed(()->{
            CommonUtils.toast(getContext(), R.string.loading_no_more);
        },1200);
    }

    /**
     * Example: a result 200 ms after scrollEnd keeps the progress bar up for 1000 ms more, while
     * one after 800 ms keeps it for 300 ms.
     */
    private void dismissLoadingDialog() {
        long duration;
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - mLoadingMoreDialogFirstShowTime) < 500) {//500毫秒
            duration = 1000L;
        } else {
            duration = 300L;
        }
        getHandler().postDelayed(()->{
            mSqc.dismissLoadingMoreProgressBar();
        },duration);
    }


    /**
     * 十字线
     */

    private AbsCrossLineHelper<TrendData> showCrossLineTrendView() {

        // The helper is created on first use with the stock's market, decimals and last close.
        if (mTrendHelper == null) {
            mTrendHelper = createCrossLineTrendHelper(getContext());
            if (mTrendHelper != null) {
                mTrendHelper.setMarketId(mStock.marketId, mStock.dec);
                mTrendHelper.setLastClose(mStock.lastClose);
            }
        }

        if (mTrendHelper != null) {
            crossLineDetailView = mTrendHelper.inflate();
            // The popup is built only once, with whichever helper view came first; later calls
            // reuse it.
            if (mCrossLineDetailWindow == null) {
                mCrossLineDetailWindow = UIUtils.initPopupWindowNoDim(getActivity(), crossLineDetailView, false, false,this);
            }
            int height = crossLineDetailView.getHeight();
            mMenuLayout.getLocationOnScreen(mMenuLocation);
            // Before the first layout the height is 0, so the view is measured unconstrained. The
            // popup's top edge is the menu bar's screen y minus that height, so it sits just above
            // the bar.
            if (height == 0) {
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                crossLineDetailView.measure(widthMeasureSpec, heightMeasureSpec);
                mCrossLineDetailWindow.showAtLocation(
                        mMenuLayout, Gravity.NO_GRAVITY, 0, mMenuLocation[1] - crossLineDetailView.getMeasuredHeight());
            } else {
                mCrossLineDetailWindow.showAtLocation(
                        mMenuLayout,
                        Gravity.NO_GRAVITY,
                        0,
                        mMenuLocation[1] - crossLineDetailView.getHeight());
            }

            // Only the trend detail remains visible; the K-line detail is hidden.
            if (mKlineHelper != null) {
                mKlineHelper.inflate().setVisibility(View.GONE);
            }

            mTrendHelper.inflate().setVisibility(View.VISIBLE);
        }

        return mTrendHelper;
    }

    /**
     * K-line version of showCrossLineTrendView, with the same lazy creation, shared popup and
     * placement; the trend detail is hidden instead.
     */
    private AbsCrossLineHelper<CandleLineSet> showCrossLineKlineView() {
        if (mKlineHelper == null) {
            mKlineHelper = createCrossLineKlineHelper(getContext());
            if (mKlineHelper != null) {
                mKlineHelper.setMarketId(mStock.marketId, mStock.dec);
                mKlineHelper.setLastClose(mStock.lastClose);
            }
        }
        if (mKlineHelper != null) {
            crossLineDetailView = mKlineHelper.inflate();
            if (mCrossLineDetailWindow == null) {
                mCrossLineDetailWindow = UIUtils.initPopupWindowNoDim(getActivity(), crossLineDetailView, false, false,this);
            }
            if (mTrendHelper != null) {

                mTrendHelper.inflate().setVisibility(View.GONE);
            }

            int height = crossLineDetailView.getHeight();
            mMenuLayout.getLocationOnScreen(mMenuLocation);
            if (height == 0) {
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                crossLineDetailView.measure(widthMeasureSpec, heightMeasureSpec);
                mCrossLineDetailWindow.showAtLocation(
                        mMenuLayout, Gravity.NO_GRAVITY, 0, mMenuLocation[1] - crossLineDetailView.getMeasuredHeight());
            } else {
                mCrossLineDetailWindow.showAtLocation(
                        mMenuLayout,
                        Gravity.NO_GRAVITY,
                        0,
                        mMenuLocation[1] - crossLineDetailView.getHeight());
            }
            mKlineHelper.inflate().setVisibility(View.VISIBLE);

        }
        return mKlineHelper;
    }

    /**
     * Hides both detail views and shows the menu bar again after the cross line goes away.
     */
    protected void showMenuLayout() {


        if (mTrendHelper != null) {
            mTrendHelper.inflate().setVisibility(View.GONE);
        }
        
        if (mKlineHelper != null) {
            mKlineHelper.inflate().setVisibility(View.GONE);
        }
        mMenuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles a main-chart skill and returns whether it took effect. With silent and no refresh,
     * there is no limit of 3; an empty chart-only list in normal mode returns whether the full
     * list is non-empty without any toggle.
     */
    boolean checkMainSkill(String skill, boolean silent, boolean refresh) {
        boolean methodType = isMethodType();
        if (silent && !refresh) {
            List<String> mainSkills = mSqc.getMainSkillListOnly();
            if (mainSkills.isEmpty() && !methodType) {
                mainSkills = mSqc.getMainSkillList();
            } else {
                // Removal goes to both the chart and the presenter without a redraw and returns
                // true; otherwise the skill is added.
                if (mainSkills.contains(skill)) {
                    mSqc.removeMainSkill(skill, false);
                    if (mPresenter != null) {
                        mPresenter.removeMainSkill(skill);
                    }
                    mainSkills.remove(skill);
                    return true;
                }
                mSqc.setMainIndexType(skill, false);
                mainSkills.add(skill);
            }
            return !mainSkills.isEmpty();
        }
        // Normal path: the list depends on isMethodType and is used for the limit check.
        List<String> mainSkills;
        if (methodType) {
            mainSkills = mSqc.getMainSkillListOnly();
        } else {
            mainSkills = mSqc.getMainSkillList();
        }
        int size = mainSkills.size();
        boolean contains = mainSkills.contains(skill);
        //主图指标最多 3 个
        if (size == 3 && !contains) {
            // Example: with three skills shown, adding a fourth returns false and shows a toast
            // unless silent; removing one of the three is still allowed.
            if (!silent) {
                CommonUtils.toast(getContext(), R.string.chart_max_main_skill_tips);
            }
            return false;
        }
        // Removal passes refresh to the chart and also drops the skill from the presenter.
        if (contains) {
            mSqc.removeMainSkill(skill, refresh);
            mPresenter.removeMainSkill(skill);
        } else {
            mSqc.setMainIndexType(skill, refresh);
        }
        return true;
    }

    /**
     * 更新分时十字线信息
     *
     * @param helper
     */
    private void updateTrendHelperWhilePushing(AbsCrossLineHelper<TrendData> helper, final int index) {
        // Data is read on the calling thread; the view update is posted, and the null check on the
        // helper is made inside the posted task.
        try {
            final TrendData timeSharing = mPresenter.getTimeSharingByIndex(index);
            this.post(() -> {
                if (helper != null) {
                    helper.updateView(timeSharing);
                }
            });
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "更新分时十字线内容异常。", e);
        }
    }

    /**
     * Minute cycles get klineCircle 1 and a pattern with hour and minute, others klineCircle 0 and
     * a date pattern; both patterns end with the weekday. The presenter's set is changed in place
     * before it is posted to the helper.
     */
    private void updateKlineHelperWhilePushing(AbsCrossLineHelper<CandleLineSet> helper, final int index, final int checkedId) {
        if (helper == null) {
            return;
        }
        try {
            final CandleLineSet klineData = mPresenter.getCandleSetByIndex(index);

            if (checkedId == R.id.chart_1minute_k
                    || checkedId == R.id.chart_3minute_k
                    || checkedId == R.id.chart_5minute_k
                    || checkedId == R.id.chart_15minute_k
                    || checkedId == R.id.chart_30minute_k
                    || checkedId == R.id.chart_60minute_k
                    || checkedId == R.id.chart_120minute_k) {
                klineData.klineCircle = 1;
                helper.setTimePattern("MM-dd HH:mm E");
            } else {
                klineData.klineCircle = 0;
                helper.setTimePattern("yyyy-MM-dd E");
            }
            this.post(() -> {
                helper.updateView(klineData);
            });
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "更新K线十字线内容异常。", e);
        }
    }

    protected View  minutesLayout;

    /**
     * Reused buffer for the menu bar's screen position; index 1 gives the y used to place the
     * popup.
     */
    int[]                        mMenuLocation    = new int[2];

    private String getServerTime() {
        return ChartUtils.getServerTime();
    }

    /**
     * code is the Intent action and the extras are title, mainSkill and the fragment's ObjectMark;
     * the overload below adds the flag as arg_two.
     */
    void notifySkillChanged(String skill, IndexCacheData index, String code) {
        final Intent intent = new Intent(code);
        intent.putExtra("title", skill);
        intent.putExtra("mainSkill",index);
        intent.putExtra("object", mObjectMark);
        AppUtil.sendLocalBroadcast(getContext(), intent);
    }

    void notifySkillChanged(String skill, IndexCacheData index, boolean flag, String code) {
        final Intent intent = new Intent(code);
        intent.putExtra("title", skill);
        intent.putExtra("mainSkill", index);
        intent.putExtra("arg_two", flag);
        intent.putExtra("object", mObjectMark);
        AppUtil.sendLocalBroadcast(getContext(), intent);
    }

    /**
     * Two change broadcasts are sent: the removed skill at once, and the new skill posted with a
     * 100 delay.
     */
    void doNotifyChangingSkill(final String lastRemoveSkill, final String skill) {
        notifySkillChanged(lastRemoveSkill, new IndexCacheData(lastRemoveSkill,false), true, BROADCAST_CHANGE_SKILL);
        post(() -> notifySkillChanged(skill, new IndexCacheData(skill, false), true,BROADCAST_CHANGE_SKILL), 100);
    }

    /**
     * flag is used as the loading view's height; if the view has no layout params, nothing
     * happens.
     */
    @Override
    public void onMinimumHeightChanged(int flag) {
        //loading
        final ViewGroup.LayoutParams params = mLoadingView.getLayoutParams();
        if(params != null){
            params.height = flag;
            mLoadingView.setLayoutParams(params);
        }
    }



    /**
     * 暂停：
     */
    public void refreshFromPauseToResume() {
        // Refetches the saved cycle like onRefresh; it also resolves a chart type for each K-line
        // branch.
        LogUtils.DEBUG.d("chart","onRefresh()");
        if (mPresenter != null) {
            int i = getCheckedIndexId();
            ChartType type = mChartTypeMap.get(i);

            if (i == R.id.chart_one_day) {
                mPresenter.fetchOneDayQuotation(getTParameter());
            } else if (i == R.id.chart_five_day) {
                mPresenter.fetchFiveDayQuotation(getTParameter());
            } else if (i == R.id.chart_1minute_k) {
                if(type == null){
                    type = ChartType.K_MINUTES_SMALL;
                }
                mPresenter.fetchK1MQuotation(getKParameter(1));
            } else if (i == R.id.chart_3minute_k) {
                if(type == null){
                    type = ChartType.K_MINUTES_SMALL;
                }
                mPresenter.fetchK3MQuotation(getKParameter(4));
            } else if (i == R.id.chart_5minute_k) {
                if(type == null){
                    type = ChartType.K_MINUTES_SMALL;
                }
                mPresenter.fetchK5MQuotation(getKParameter(2));
            } else if (i == R.id.chart_15minute_k) {
                if(type == null){
                    type = ChartType.K_MINUTES_SMALL;
                }
                mPresenter.fetchK15MQuotation(getKParameter(5));
            } else if (i == R.id.chart_30minute_k) {
                if(type == null){
                    type = ChartType.K_MINUTES_SMALL;
                }
                mPresenter.fetchK30MQuotation(getKParameter(6));
            } else if (i == R.id.chart_60minute_k) {
                if(type == null){
                    type = ChartType.K_MINUTES_SMALL;
                }
                mPresenter.fetchK60MQuotation(getKParameter(3));
            } else if (i == R.id.chart_120minute_k) {
                if(type == null){
                    type = ChartType.K_MINUTES_SMALL;
                }
                mPresenter.fetchK120MQuotation(getKParameter(7));
            } else if (i == R.id.chart_day_k) {
                if(type == null){
                    type = ChartType.K_DAY_SMALL;
                }
                mPresenter.fetchKDayQuotation(getKParameter(10));
            } else if (i == R.id.chart_week_k) {
                if(type == null){
                    type = ChartType.K_WEEK_SMALL;
                }
                mPresenter.fetchKWeekQuotation(getKParameter(11));
            } else if (i == R.id.chart_month_k) {
                if(type == null){
                    type = ChartType.K_MONTH_SMALL;
                }
                mPresenter.fetchKMonthQuotation((getKParameter(20)));
            }
        }
    }

    /**
     * Overridable gate for full-screen entry, backed by the public field.
     */
    protected boolean isOpenFullScreenBtn() {
        return isOpenFullScreenBtn;
    }

    /**
     * Hook to turn off strategy signal requests; the base class always allows them.
     */
    boolean isShowSignal() {
        return true;
    }

    /**
     * Runs only when the ViewModel wants a full K-line request. Each signal needs its permission
     * key; limit-up and master signals also need day K, and all but the funds signal need a K-line
     * main view.
     */
    @Override
    public boolean receivedKlineData(List<CandleLine.CandleLineBean> rows) {
        boolean isKlineAll = viewModel.isNeedRequestKlineAll();
        if (isKlineAll) {

            boolean isShowStrongBuyLimitUpSignal = isShowSignal() &&
                    AppUsePermissionsManager.INSTANCE.getFunPermission(getContext(), "hq_clxhzs")
                    && mSqc.getMainChartView() instanceof KlineChartViewItem;
            boolean isShowFundsSignal = AppUsePermissionsManager.INSTANCE.getFunPermission(getContext(), "zb1_gpcrxxh");
            boolean isShowLimitUp         = AppUsePermissionsManager.INSTANCE.getFunPermission(getContext(), "zb1_ztxgxh")
                                                          && mSqc.getMainChartView() instanceof KlineChartViewItem
                                                          && mCurrentSelectId == R.id.chart_day_k;

            final boolean isKlineMasterSignal = mSqc.getMainChartView() instanceof KlineChartViewItem
                    && (mCurrentSelectId == R.id.chart_day_k);


            viewModel.requestKlineAll(mStock, rows, isShowStrongBuyLimitUpSignal, isShowFundsSignal, isShowLimitUp, isKlineMasterSignal);
            // Indicator formulas are parsed only after the full request; the return value tells
            // the chart whether that happened.
            parseIndexFormula(rows);

        }
        return isKlineAll;
    }

    @Override
    public void receivedTrendTimeData(List<Long> tradeTimes) {
        // Trend master signals need the same permission and a trend main view.
        boolean isShowTrendMasterSignal = isShowSignal() &&
                AppUsePermissionsManager.INSTANCE.getFunPermission(getContext(), "hq_clxhzs")
                && mSqc.getMainChartView() instanceof TrendChartViewItem;

        viewModel.requestTrendAll(mStock, tradeTimes, isShowTrendMasterSignal);
    }

    /**
     * The first and last bars give a yyyyMMdd date range. With no rows, get(0) throws, the error
     * is logged, both dates stay null and null is passed as the range.
     */
    protected void parseIndexFormula(List<CandleLine.CandleLineBean> rows) {
        Pair<String, String> dateRange = null;
        String formatFirstTime = null;
        String formatLastTime = null;
        try {
            formatFirstTime = rows.get(0).getTime("yyyyMMdd");
            formatLastTime = rows.get(rows.size() - 1).getTime("yyyyMMdd");
        } catch (IndexOutOfBoundsException e) {
            LogUtils.ERROR.e(TAG, e);
        }

        // Main and sub skill names are merged for the signal request that follows the parse.
        List<String> skills = new ArrayList<>();
        List<String> mainSkillList = mSqc.getMainSkillList();
        List<String> skillList = mSqc.getSkillList();
        skills.addAll(mainSkillList);
        skills.addAll(skillList);

        String finalFormatFirstTime = formatFirstTime;
        String finalFormatLastTime = formatLastTime;
        // Indicator definitions are read from IndexCacheUtils' cache, and invalid indicator values
        // are never handled specially. The signal data request then uses the same two dates, which
        // can be null.
        viewModel.parseIndexFormula(mainSkillList, skillList, new IndexDataProvider() {
            @Override
            public Index getIndex(String skill) {
                return IndexCacheUtils.getCacheIndexBy(skill);
            }

            @Override
            public boolean handleInvalidIndicatorValuesByIndicatorName(String indicatorName) {
                return false;
            }
        }, (finalFormatFirstTime != null && finalFormatLastTime != null) ? new Pair<>(finalFormatFirstTime, finalFormatLastTime) : dateRange);

        //信号数据的请求
        viewModel.requestIndexCallbackData(skills, mStock, formatFirstTime, formatLastTime);
    }

    /**
     * Sets the global cross-line flag. Trend charts use index as is. K-line charts add offset to
     * get the bar's position in the full list, e.g. index 5 with offset 120 gives 125, which
     * show() later reuses.
     */
    protected void showCrossLineWindow(int index, int offset) {
        IndexConst.CROSS_LINE_SHOWN.set(true);
        int checkedId = mCurrentSelectId;
        if (R.id.chart_one_day == checkedId || R.id.chart_five_day == checkedId) {
            mCrossLineDrawIndex = index;
            final AbsCrossLineHelper<TrendData> trendView = showCrossLineTrendView();
            updateTrendHelperWhilePushing(trendView, mCrossLineDrawIndex);
        } else {
            if (checkedId == R.id.chart_day_k
                    || checkedId == R.id.chart_week_k
                    || checkedId == R.id.chart_month_k
                    || checkedId == R.id.chart_1minute_k
                    || checkedId == R.id.chart_3minute_k
                    || checkedId == R.id.chart_5minute_k
                    || checkedId == R.id.chart_15minute_k
                    || checkedId == R.id.chart_30minute_k
                    || checkedId == R.id.chart_60minute_k
                    || checkedId == R.id.chart_120minute_k) {
                AbsCrossLineHelper<CandleLineSet> klineHelper = showCrossLineKlineView();
                if (klineHelper != null) {
                    klineHelper.setMarketId(mStock.marketId, mStock.dec);
                    mCrossLineDrawIndex = index + offset;
                    updateKlineHelperWhilePushing(klineHelper, mCrossLineDrawIndex, checkedId);
                }

            }
        }

    }

    protected void hideCrossLineWindow() {
        if (mCrossLineDetailWindow != null) {
            mCrossLineDetailWindow.dismiss();
            mCrossLineDetailWindow = null;
        }

    }

    /**
     * Moves update the popup and, when the cross line is in always-show mode, also send a
     * KlineMessage to the partner.
     */
    private class OnCrossLineMoveAdapter implements CrossLine.OnCrossLineMoveListener {

        @Override
        public void onCrossLineMove(int index, int offset) {
            if(mSqc.getMainChartView().getCrossLine().isAlwaysShow()){
                sendKlineMessage(index, offset);
            }
            AbstractChartFragment.this.showCrossLineWindow(index, offset);
        }

        @Override
        public void onCrossLineDismiss() {
            // Clears the global flag and brings back the menu bar before the popup closes.
            IndexConst.CROSS_LINE_SHOWN.set(false);
            showMenuLayout();
            hideCrossLineWindow();
        }
    }


    /**
     * The statistics button toggles the chart's interval mode and closes the detail popup. It then
     * asks the partner to dismiss, passing true when a K-line cross line is in always-show mode.
     */
    private void initIntervalStatistics() {
        if (tvIntervalStatistics != null) {
            tvIntervalStatistics.setOnClickListener(view -> {
                mSqc.onClickIntervalStatistics();
                if (mCrossLineDetailWindow != null) {
                    mCrossLineDetailWindow.dismiss();
                }

                if (klineDataDispatcher != null) {
                    boolean isShow = false;
                    final ChartViewItem mainChartView = mSqc.getMainChartView();
                    if (mainChartView instanceof KlineChartViewItem) {
                        if (mainChartView.getCrossLine().isAlwaysShow()) {
                            isShow = true;
                        }
                    }
                    klineDataDispatcher.dismiss(isShow);
                }
            });
        }
        // Every callback is forwarded to the outside listener when one is set.
        this.mSqc.getIntervalStatisticsHelper().setOnResultListener(new OnResultListener<IntervalStatisticsResult>() {
            @Override
            public void onResult(IntervalStatisticsResult result) {
                if (onResultListener != null) {
                    onResultListener.onResult(result);
                }
            }

            @Override
            public void onEnable(boolean isEnable) {
                if (onResultListener != null) {
                    onResultListener.onEnable(isEnable);
                }
            }

            @Override
            public void onVisible(boolean isVisible) {
                if (onResultListener != null) {
                    onResultListener.onVisible(isVisible);
                }

                // In portrait, the statistics button follows the chart's interval mode, and the
                // title padding is recomputed to match.
                if (getOrientation() == PORTRAIT && tvIntervalStatistics != null) {
                    tvIntervalStatistics.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    initIntervalAndKlineTitlePadding();
                }
            }
        });
    }

    /**
     * Reserves 75 dp at the end of the K-line index title while the portrait statistics button is
     * visible; otherwise 0.
     */
    private void initIntervalAndKlineTitlePadding() {
        final int padding;
        if (getOrientation() == PORTRAIT && tvIntervalStatistics != null
                && tvIntervalStatistics.getVisibility() == View.VISIBLE) {
            padding = UIUtils.dp2px(getContext(), 75);
        } else {
            padding = 0;
        }
        mSqc.setKlineIndexTitlePaddingEnd(padding);
    }

    public void setOnResultListener(OnResultListener<IntervalStatisticsResult> onResultListener) {
        this.onResultListener = onResultListener;
    }

    protected boolean isEnableIntervalStatistics() {
        return true;
    }

    public void setKlineDataDispatcher(KlineDataDispatcher klineDataDispatcher) {
        this.klineDataDispatcher = klineDataDispatcher;
    }

    /**
     * Turns on always-show mode and sends the bar at the last cross-line position with offset 0;
     * that position already includes the offset.
     */
    @Override
    public void show() {
        final ChartViewItem mainChartView = mSqc.getMainChartView();
        if (mainChartView == null) {
            return;
        }
        mainChartView.getCrossLine().setAlwaysShow(true);
        sendKlineMessage(mCrossLineDrawIndex, 0);
    }

    /**
     * Turns off always-show mode and hides the cross line; nothing happens without a chart or main
     * view.
     */
    @Override
    public void dismiss(boolean isSelling) {
        if (mSqc == null) {
            return;
        }
        final ChartViewItem mainChartView = mSqc.getMainChartView();
        if (mainChartView == null) {
            return;
        }
        mainChartView.getCrossLine().setAlwaysShow(false);
        mSqc.hideCrossLine();
    }

    /**
     * Message from the partner; it moves the cross line to the message's bar.
     */
    @Override
    public void dispatch(KlineMessage message) {
        dispatchImpl(message);
    }

    /**
     * Only K-line main views send messages. A hidden always-show cross line is made visible first,
     * and the message goes to klineDataDispatcher.
     */
    private void sendKlineMessage(int index, int offset) {
        final ChartViewItem mainChartView = mSqc.getMainChartView();
        if (mainChartView == null) {
            return;
        }
        if (mainChartView instanceof KlineChartViewItem) {
            CrossLine crossLine = mainChartView.getCrossLine();
            if (!crossLine.isShow()) {
                // 让一直显示的十字线显示出来
                crossLine.setShow(true);
            }
            klineDataDispatcher.dispatch(getKlineMessage(index, offset, crossLine));
        }
    }

    /**
     * Builds the partner message from the bar at index + offset in the full candle list.
     */
    private KlineMessage getKlineMessage(int index, int offset, CrossLine crossLine) {
        final ChartViewItem mainChartView = mSqc.getMainChartView();
        if (mainChartView == null) {
            return new KlineMessage();
        }
        List<? extends CandleLine.CandleLineBean> data = ((KlineChartViewItem) mainChartView).getCandleLine().getDataList();
        // 防止数组下标溢出
        int clickedPosition = index + offset;
        // Example: clicked 10 in 50 bars gives prevClose = close[9], lastDayPrevClose = close[8],
        // and nextDayPrevClose = close[10], the clicked bar's own close.
        int lastDayPosition = clickedPosition - 1;
        int lastLastDayPosition = lastDayPosition - 1;
        int nextDayPosition = clickedPosition + 1;
        // Each neighbour close is NaN when its position is outside 1..size. At clicked 0,
        // prevClose is NaN, so change and rise are NaN too.
        float prevClose = (clickedPosition >= 1 && clickedPosition <= data.size())? data.get(lastDayPosition).getClosePrice() : Float.NaN;
        float lastDayPrevClose = (lastDayPosition >= 1 && lastDayPosition <= data.size()) ? data.get(lastLastDayPosition).getClosePrice() : Float.NaN;
        float nextDayPrevClose = (nextDayPosition >= 1 && nextDayPosition <= data.size()) ? data.get(nextDayPosition - 1).getClosePrice() : Float.NaN;
        CandleLine.CandleLineBean bean = data.get(clickedPosition);
        double todayClosePrice = bean.getClosePrice();
        // Average price is amount / volume in double arithmetic, so a zero volume gives an
        // infinite or NaN value, not an exception.
        double averagePrice = bean.getAmount() / bean.getVolume();
        double changePrice = todayClosePrice - prevClose;
        // The rise is a ratio, not a percentage: prevClose 10.00 and close 10.50 give change 0.5
        // and rise 0.05.
        double changeRise = changePrice / prevClose;

        KlineMessage message = new KlineMessage();
        message.setTradeDays(crossLine.getTimeList());
        message.setClickedPosition(clickedPosition);
        message.setPrevClose(prevClose);
        message.setLastDayPrevClose(lastDayPrevClose);
        message.setNextDayPrevClose(nextDayPrevClose);
        message.setTodayClosePrice(todayClosePrice);
        message.setAveragePrice(averagePrice);
        message.setChangePrice(changePrice);
        message.setChangeRise(changeRise);
        message.setOnClickPreOrNext(false);
        message.setUseNowPrice(false);
        return message;
    }

    /**
     * Works only on a K-line main view. It fakes an ACTION_UP at the message bar's x, relative to
     * the first drawn bar, and at the cross line's current y, then passes it to the main touch
     * listener so the cross line jumps there.
     */
    private void dispatchImpl(KlineMessage message) {
        if (mSqc.getMainChartView() == null || !(mSqc.getMainChartView() instanceof KlineChartViewItem)) {
            return;
        }
        KlineChartViewItem klineChartViewItem = (KlineChartViewItem) mSqc.getMainChartView();
        CandleLine candleLine = klineChartViewItem.getCandleLine();
        // 模拟一次点击，让十字线移动到指定的K线
        MotionEvent event = MotionEvent.obtain(2000L, 1000L, MotionEvent.ACTION_UP, candleLine.calculateX(message.getClickedPosition() - candleLine.getDrawPointIndex()),
                klineChartViewItem.getCrossLine().getPointF().y, 0);
        // The fake event goes through the same touch path as a real tap, so the cross line and its
        // callbacks update as usual.
        mSqc.getMainViewTouchListener().onTouch(klineChartViewItem, event);
    }

    public PopupWindow getCrossLineDetailWindow() {
        return mCrossLineDetailWindow;
    }

    /**
     * When the popup closes for any reason, a cross line still showing is hidden too.
     */
    @Override
    public void onDismiss() {
        if (mSqc.isCrossLineShown()) {
            mSqc.hideCrossLine();
        }
    }

    /**
     * Subclass factory for the K-line detail helper; callers handle a null result by showing no
     * detail.
     */
    protected abstract AbsCrossLineHelper<CandleLineSet> createCrossLineKlineHelper(Context context);

    protected abstract AbsCrossLineHelper<TrendData> createCrossLineTrendHelper(Context context);

    /**
     * Callback for a landscape view: chart type, sub skill and its name, weight type, stock end
     * time and market-environment flag.
     */
    public interface OnChildInvokeListener {
        void onLandscapeInvoked(int type, String skill, String skillName, int weightType, long stockEndTime, boolean isMarketEnvironment);
    }
}
