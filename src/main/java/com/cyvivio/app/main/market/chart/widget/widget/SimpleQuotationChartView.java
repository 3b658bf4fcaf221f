/*
 * Builds a compact quotation chart as a vertical LinearLayout. Child 0 is a FrameLayout that
 * stacks a trend (intraday) chart, a K-line chart and an index-parameter strip; sub-index rows
 * follow it, managed by one helper for K-line and one for trend. The isTrend flag picks which main
 * chart and which helper's rows are visible, and most setters pass a value to the main chart and
 * to each sub row. Trend data arrives through setPriceData and updateTrendVOLData; K-line data
 * arrives through setKData, setIndexData and the KDJ/RSI/MACD setters. OnTouchImplement syncs
 * cross-line geometry from the main chart, then toggles the cross line or hands pans and flings to
 * ZoomMoveProcessor. Cross-line moves return through OnCrossLineMoveAdapter, which refreshes index
 * values and notifies outside listeners.
 */
package com.cyvivio.app.main.market.chart.widget.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.core.widget.NestedScrollView;

import com.cyvivio.R;
import com.cyvivio.app.base.OnResultListener;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.index.IndexPermissionUtils;
import com.cyvivio.app.main.index.manager.IndexCacheManager;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.market.chart.adapter.BigChartFiveDayScaleAdapter;
import com.cyvivio.app.main.market.chart.adapter.BigChartOneDayScaleAdapter;
import com.cyvivio.app.main.market.chart.adapter.OneDayVolumeScaleAdapter;
import com.cyvivio.app.main.market.chart.entity.IntervalStatisticsResult;
import com.cyvivio.app.main.market.chart.entity.StrategySignalBean;
import com.cyvivio.app.main.market.chart.helper.IndexInChartHandler;
import com.cyvivio.app.main.market.chart.helper.IntervalStatisticsHelper;
import com.cyvivio.app.main.market.chart.helper.SignalHelper;
import com.cyvivio.app.main.market.chart.helper.SubChartViewHelper;
import com.cyvivio.app.main.market.chart.helper.TrendHelper;
import com.cyvivio.app.main.market.chart.helper.TrendIndexDataProvider;
import com.cyvivio.app.main.market.chart.helper.TrendSubChartViewHelper;
import com.cyvivio.app.main.market.chart.signal.BSTSignal;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.chart.utils.ZoomMoveProcessor;
import com.cyvivio.app.main.market.chart.widget.chartview.TrendIndexChartViewItem;
import com.cyvivio.app.main.market.chart.widget.render.SelectedMasterStockSignalRender;
import com.cyvivio.app.main.market.chart.widget.widget.index.IndexSpecialTitleHandlerFactoryImpl;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.util.Intercept;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.Constant;
import com.cyvivio.common.listener.Callback;
import com.cyvivio.util.ViewGroupUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.quote.chart.ChartConfig;
import net.valvarex.quote.chart.IndexResult;
import net.valvarex.quote.chart.IndexTransfer;
import net.valvarex.quote.chart.layer.BrokenLine;
import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.layer.CoordinateScaleSpecialAdapter;
import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.quote.chart.layer.CrossLine;
import net.valvarex.quote.chart.layer.Histogram;
import net.valvarex.quote.chart.layer.InjectionObject;
import net.valvarex.quote.chart.layer.MacdHistogram;
import net.valvarex.quote.chart.layer.ViewContainer;
import net.valvarex.quote.chart.view.ChartViewImp;
import net.valvarex.quote.chart.view.ChartViewItem;
import net.valvarex.quote.chart.view.KlineChartViewItem;
import net.valvarex.quote.chart.view.SubChartViewItem;
import net.valvarex.quote.chart.view.TrendChartViewItem;
import net.valvarex.toolkit.DelayInterval;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 简版行情
 */
public class SimpleQuotationChartView extends LinearLayout {

    private static final String TAG = "SimpleQuotationChartView ";

    /**
     * Decimal places passed to every chart, cross line and sub row by setDec. It is also used when
     * building trend scales in notifyDataSetChanged and when setting sub-chart data.
     */
    private int dec = 2;
    /**
     * Stays -1 until initSubChartViewHelper reads it from preferences or setStockInfo sets it.
     * setPriceData and setKData look up the market time-zone offset with it.
     */
    private int marketId = -1;
    /**
     * Empty until setStockInfo. On a re-init through setSpecialSkill the helpers are rebuilt with
     * whatever code was last set.
     */
    private String code = "";

    //主view 高度
    private int mainSkillHeight = BUtils.getDimen(R.dimen.chart_view_main_index_height);
    // 单个子view 高度
    private int subSkillHeight = BUtils.getDimen(R.dimen.chart_view_sub_index_height);
    private KlineChartViewItem mKlineChartViewItem;
    private TrendIndexChartViewItem mTrendChartViewItem;

    /**
     * Position of the last ACTION_DOWN on any chart. It is the origin for move deltas in
     * OnTouchImplement and the point where showCrossLine and hideSubCrossLine place the sub cross
     * lines.
     */
    private float downX = 0, downY = 0;

    /**
     * isMovable lets OnTouchImplement pass single-finger drags to ZoomMoveProcessor while the
     * cross line is hidden. isZoomable lets onTouchEvent pass pinch events to it.
     */
    private boolean isMovable = false;
    private boolean isZoomable = false;

    /**
     * Starts true, so until showKlineChartView runs, getMainChartView returns the trend chart and
     * every setter built on it targets that chart.
     */
    private boolean isTrend = true;
    private boolean isLandscape = false; //当前横竖屏状态
    /**
     * Recomputed on each ACTION_DOWN from the interval-statistics state and on each ACTION_MOVE
     * from onActionMove. While false, touch moves do not drag the cross line.
     */
    private boolean isNeedShowCrossLine = true;

    /**
     * True when the last ACTION_DOWN hit a buy/sell signal. It stops the cross line from being
     * moved or shown for that gesture.
     */
    private boolean isOnClickSignal = false;
    /**
     * Bound to the main looper, so the runnable touches views on the UI thread. onDestroy clears
     * its queue and then drops it.
     */
    private Handler longClickHandler = new Handler(Looper.getMainLooper());
    private MotionEvent mDownMotionEvent;
    /**
     * Positions the main cross line at the stored down event, then shows it. The finally block
     * shows the line at downX/downY and drops the stored event even if positioning throws.
     */
    private final Runnable longClickRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                getMainChartView().getCrossLine().move(mDownMotionEvent);
            } catch (Exception e) {
                LogUtils.DEBUG.e("Spc", "设置长按之后首次显示十字线内容异常。", e);
            } finally {
                showCrossLine();
                mDownMotionEvent = null;
            }
        }
    };

    /**
     * Null until setGlobalChartType. OnTouchImplement compares it against the trend and K-line
     * types to decide which cross lines to resync. A null value matches neither group, so no sync
     * happens.
     */
    private ChartType globalChartType = null;
    /**
     * Read only inside createMainView. Changing it after construction takes effect only when
     * setSpecialSkill rebuilds the views.
     */
    public boolean isOpenFullScreenBtn = true; // 是否打开全屏按钮，默认打开
    protected SubChartViewHelper mSubChartViewHelper;
    protected TrendSubChartViewHelper mTrendSubChartViewHelper;

    /**
     * Absolute horizontal fling velocity saved by startScroll and handed with mScroller to
     * ZoomMoveProcessor.computeScroll.
     */
    private float mScrollDistance;
    private Scroller mScroller;

    /**
     * Optional hook. When set, setIndexData appends one extra IndexTransfer built from the visible
     * count, and setKData may replace the first draw index with its own value.
     */
    private ICalculateChart mICalculateChart;

    private OnChangeMinimumHeightListener mChangeMinHeightListener;

    public IndexInChartHandler mIndexInChartHandler;

    //屏蔽触摸事件
    private boolean isToucheAble = false;

    //移动事件
    private OnTouchImplement mMainViewTouchListener;

    private View.OnClickListener mSubViewOnClickListener;
    private View.OnClickListener mMainViewOnClickListener;

    /**
     * setOnCrossLineMoveListener fills both fields with the same listener. OnCrossLineMoveAdapter
     * calls the trend or K-line field depending on which chart moved.
     */
    private CrossLine.OnCrossLineMoveListener mNotifyFragmentKlineCrossLineMoveListener;
    private CrossLine.OnCrossLineMoveListener mNotifyFragmentTrendCrossLineMoveListener;

    /**
     * Cleared by dispatchTouchEvent on every ACTION_DOWN and set once two pointers are seen. While
     * set, this view intercepts the gesture from its children and feeds it to its own
     * onTouchEvent.
     */
    private boolean shouldInterceptTouch = false;

    private ReceivedDataListener mReceivedDataListener;
    private SignalHelper signalHelper;
    /**
     * The flag passed in fixes which mode each adapter serves. initMainView attaches them to the
     * trend and K-line main cross lines, and initTrendSubView also attaches the trend one to each
     * trend row.
     */
    private final OnCrossLineMoveAdapter trendCrossLineMoveAdapter = new OnCrossLineMoveAdapter(true);
    private final OnCrossLineMoveAdapter klineCrossLineMoveAdapter = new OnCrossLineMoveAdapter(false);
    /**
     * Created last in init and rebound to the visible main chart and helper by showTrendChartView
     * and showKlineChartView. onDestroy shuts it down and nulls it.
     */
    private ZoomMoveProcessor zoomMoveProcessor;
    private IntervalStatisticsHelper intervalStatisticsHelper;
    private TrendHelper mTrendHelper;
    /**
     * Created lazily by getKlineIndexManager and getTrendIndexManager, or injected later through
     * the two cache-manager setters.
     */
    private IndexCacheManager klineIndexManager;
    private IndexCacheManager trendIndexManager;

    //-------- Init Method & Construct --------
    public SimpleQuotationChartView(Context context) {
        // The inflation constructors ignore the skill lists, so init builds the helpers in their
        // default, list-free form.
        super(context);
        init(context, null, null);
    }

    public SimpleQuotationChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null, null);
    }

    public SimpleQuotationChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, null, null);
    }

    public SimpleQuotationChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, null, null);
    }

    public SimpleQuotationChartView(Context context, List<String> mainSkillList, List<String> subSkillList) {
        super(context);
        init(context, mainSkillList, subSkillList);
        // These run before showKlineChartView, while the helpers' rows already exist. The main
        // counts go to whichever chart getMainChartView returns at this point. The sub counts go
        // to every trend and K-line row.
        setLongitudeNum(5);
        setMainLatitudeNum(3);
        setSubLatitudeNum(2);

        // Each requested sub index gets its compact chart type. An index type missing from
        // SMALL_CHART_TYPES is skipped here.
        for (String indexType : subSkillList) {
            // subSkillList must be non-null here because it is iterated directly, unlike in
            // initSubChartViewHelper, which tolerates null.
            ChartType smallChartType = ChartUtils.SMALL_CHART_TYPES.get(indexType);
            if (smallChartType != null) {
                setSubChartType(smallChartType);
            }
        }

        // Switches to K-line mode first, so the compact sub types and the zoom/move binding apply
        // to the K-line helper's rows.
        showKlineChartView();
        hideIndexInChartHandlerView();
        updateSubChartType(ChartUtils.SMALL_CHART_TYPES);
        // resize, posted by showKlineChartView, reads isLandscape only when it runs, so portrait
        // state set here is still used for that first sizing.
        setLandscapeState(false);
        // Installs the touch listeners and then enables panning but not pinch zoom, giving the
        // compact chart drag-only interaction.
        setToucheAble(true);
        setZoomable(false);
        setMovable(true);
        requestDisallowInterceptTouchEvent(false);
    }

    /**
     * 同时刷新SubChartViewItem的postInvalidate
     */
    @Override
    public void postInvalidate() {
        // Also invalidates the main chart of the current mode and every sub row of both helpers,
        // including rows currently hidden.
        super.postInvalidate();
        getMainChartView().postInvalidate();
        postInvalidateSubChart();
    }

    /**
     * Covers both helpers because rows of the inactive mode stay attached with visibility GONE.
     */
    public void postInvalidateSubChart() {
        List<SubChartViewItem> chartViews = mSubChartViewHelper.getChartViews();
        for (SubChartViewItem subChartViewItem : chartViews) {
            subChartViewItem.postInvalidate();
        }

        List<SubChartViewItem> trendSubChartViews = mTrendSubChartViewHelper.getChartViews();
        for (SubChartViewItem subChartViewItem : trendSubChartViews) {
            subChartViewItem.postInvalidate();
        }
    }

    private void init(Context context, List<String> mainSkillList, List<String> subSkillList) {

        // setWillNotDraw(false) keeps onDraw and computeScroll active for this container, which
        // computeScroll relies on to drive fling scrolling.
        setOrientation(VERTICAL);
        setWillNotDraw(false);

        // Order matters. The helpers must exist before createMainView sets padding on the K-line
        // helper, and the main views must exist before initMainView adds them and initSubView
        // appends rows below them.
        initSubChartViewHelper(context, mainSkillList, subSkillList);
        mMainViewTouchListener = new OnTouchImplement(context, OnTouchImplement.NAME_MAIN_VIEW);

        mScroller = new Scroller(context);

        //创建主界面子视图
        createMainView(context);
        initMainView(context);
        initSubView();

        // Runs after all rows exist, so every main and sub chart gets the theme coordinate color
        // in one pass.
        setCoordinateLineColor(ChartUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_coordinate));

        zoomMoveProcessor = new ZoomMoveProcessor();
    }

    private void initSubChartViewHelper(Context context, List<String> mainSkillList, List<String> subSkillList) {
        // The preference default of -1 leaves the market unknown until setStockInfo supplies one.
        marketId = PreferencesUtils.getInt(this.getContext(), "", "stock_detail_market_id", -1);

        IndexSpecialTitleHandlerFactoryImpl indexSpecialTitleHandlerFactory = new IndexSpecialTitleHandlerFactoryImpl();
        DefaultAssistInterfaceImpl defaultAssistInterface = new DefaultAssistInterfaceImpl();
        IndexDataProviderImpl indexDataProvider = new IndexDataProviderImpl();

        // Skill lists are used only when both are non-null and the sub list is non-empty.
        // Otherwise the helper starts from its own defaults.
        if (mainSkillList != null && subSkillList != null && !subSkillList.isEmpty()) {
            mSubChartViewHelper = new SubChartViewHelper(context, 1, true, getKlineIndexManager());
            mSubChartViewHelper.setStockInfo(marketId, code);
            mSubChartViewHelper.putSkills(mainSkillList, subSkillList);
        } else {
            mSubChartViewHelper = new SubChartViewHelper(context, getKlineIndexManager());
            mSubChartViewHelper.setStockInfo(marketId, code);
        }

        mSubChartViewHelper.setIndexSpecialTitleHandlerFactory(indexSpecialTitleHandlerFactory);
        mSubChartViewHelper.setSpecialIndexContainerFactory(new SpecialIndexContainerFactoryImpl());
        mSubChartViewHelper.setDefaultAssistInterface(defaultAssistInterface);
        mSubChartViewHelper.setIndexDataProvider(indexDataProvider);

        // The trend helper is always built with the explicit form and its own
        // TrendIndexDataProvider. It shares the title-handler factory and assist interface
        // instance with the K-line helper.
        mTrendSubChartViewHelper = new TrendSubChartViewHelper(context, 1, true, getTrendIndexManager());
        mTrendSubChartViewHelper.setStockInfo(marketId, code);
        mTrendSubChartViewHelper.setIndexSpecialTitleHandlerFactory(indexSpecialTitleHandlerFactory);
        mTrendSubChartViewHelper.setDefaultAssistInterface(defaultAssistInterface);

        mTrendSubChartViewHelper.setIndexDataProvider(new TrendIndexDataProvider());
    }

    /**
     * 设置特殊技能
     */
    public void setSpecialSkill(Context context, List<String> mainSkillList, List<String> subSkillList) {
        //移除所有的view
        removeAllViews();
        // Destroying and nulling the signal helper makes initSignalHelper, reached through init,
        // construct a fresh one bound to the newly created chart items instead of re-initialising
        // the old one.
        if (signalHelper != null) {
            signalHelper.onDestroy();
            signalHelper = null;
        }
        init(context, mainSkillList, subSkillList);
    }

    /**
     * 隐藏所有的标题view
     */
    public void hideTitleViews() {
        mKlineChartViewItem.hideTitleViews();
        mTrendChartViewItem.hideTitleViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void createMainView(Context context) {
        // The main K-line chart and the K-line sub rows share the same 3dp end padding, so their
        // plot areas line up vertically.
        int paddingBottom = ChartUtils.getDimen(R.dimen.chart_view_main_index_bottom);
        int paddingEnd = UIUtils.dp2px(context, 3);
        // Both main chart items are created here, so every later call on them assumes
        // createMainView has run.
        mTrendChartViewItem = new TrendIndexChartViewItem(context, UIUtils.dp2px(context, 30));
        mKlineChartViewItem = new KlineChartViewItem(context, paddingBottom);

        mIndexInChartHandler = new IndexInChartHandler(context);
        // The helper defaults to showing the full-screen button, so only the off case needs
        // writing.
        if (!isOpenFullScreenBtn) {
            // 如果不显示全屏按钮
            mIndexInChartHandler.isOpenFullScreen = false;
        }
        mKlineChartViewItem.setChartViewPadding(0, 0, paddingEnd, paddingBottom);
        mSubChartViewHelper.setChartViewPadding(0, 0, paddingEnd, 0);
        mKlineChartViewItem.setAssistInterfaces(new DefaultAssistInterfaceImpl());
        mKlineChartViewItem.setIndexSpecialTitleHandlerFactory(new IndexSpecialTitleHandlerFactoryImpl());
        mKlineChartViewItem.setLoadingAnimation(R.drawable.loading_anim);
        mKlineChartViewItem.setIndexDataProvider(new IndexDataProviderImpl());
        // Both helpers take the chart items just created, so they must be built after them and
        // rebuilt whenever createMainView runs again.
        initSignalHelper();
        initIntervalStatisticsHelper();
        // Closing the statistics panel goes through the same entry point as
        // onClickIntervalStatistics, passing the selected-signal render and the current global
        // chart type.
        intervalStatisticsHelper.getRender().setOnClickCloseListener(v -> {
            intervalStatisticsHelper.onClickIntervalStatistics(signalHelper.getRender(SelectedMasterStockSignalRender.class), globalChartType);
        });
    }

    /**
     * 初始化主界面
     *
     * @param context Context
     */
    private void initMainView(Context context) {
        // The frame starts at mainSkillHeight from resources. changeChartViewHeight later edits
        // getChildAt(0), so this frame has to stay the first child.
        int h = mainSkillHeight;
        FrameLayout targetView = new FrameLayout(context);
        LayoutParams lp0 = new LayoutParams(LayoutParams.MATCH_PARENT, h);
        targetView.setLayoutParams(lp0);

        int color = ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_cross_line);
        // The cross lines report moves to the mode-specific adapters, which update titles, index
        // values and outside listeners.
        mTrendChartViewItem.getCrossLine().setOnCrossLineMoveListener(trendCrossLineMoveAdapter);
        mTrendChartViewItem.getCrossLine().setLineColor(color);
        mTrendChartViewItem.getCrossLine().setPointColor(color);

        mKlineChartViewItem.getCrossLine().setOnCrossLineMoveListener(klineCrossLineMoveAdapter);
        mKlineChartViewItem.getCrossLine().setLineColor(color);
        mKlineChartViewItem.getCrossLine().setPointColor(color);
        View indexInChartView = mIndexInChartHandler.inflate();
        FrameLayout.LayoutParams crossTipsLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams klineLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        FrameLayout.LayoutParams indexInMainChartViewLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        indexInMainChartViewLp.gravity = Gravity.START | Gravity.BOTTOM;
        indexInMainChartViewLp.bottomMargin = UIUtils.dp2px(context, 7);
        indexInMainChartViewLp.leftMargin = UIUtils.dp2px(context, 5);

        // Add order sets drawing order: the trend chart at the bottom, the K-line chart over it,
        // and the parameter strip on top, pinned bottom-start with 5dp and 7dp margins. The show
        // methods keep only one chart visible.
        targetView.addView(mTrendChartViewItem, crossTipsLp);
        targetView.addView(mKlineChartViewItem, klineLp);
        targetView.addView(indexInChartView, indexInMainChartViewLp);
        addView(targetView);

        // The strip stays hidden until a permission check in handlerMainIndexPermission reveals it
        // for the K-line chart.
        hideIndexInChartHandlerView();
    }

    public void showIndexInChartHandlerView() {
        if (mIndexInChartHandler != null) {
            mIndexInChartHandler.visible();
        }
    }

    public void hideIndexInChartHandlerView() {
        if (mIndexInChartHandler != null) {
            mIndexInChartHandler.invisible();
        }
    }

    public void showLandscapeView(boolean isOpen) {
        if (mIndexInChartHandler != null) {
            mIndexInChartHandler.showLandscapeView(isOpen);
        }
    }

    /**
     * 显示分时视图
     */
    public void showTrendChartView() {
        // isTrend is set before resize and the binding below, because resize posts work that reads
        // it and getMainChartView switches on it.
        isTrend = true;
        mTrendChartViewItem.setVisibility(View.VISIBLE);
        mTrendChartViewItem.showLoadingView();
        mKlineChartViewItem.setVisibility(View.GONE);
        for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
            item.setVisibility(View.VISIBLE);
            item.showLoadingView();
        }
        // K-line rows are reset to loading before being hidden, so switching back shows loading
        // instead of stale data.
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.showLoadingView();
            item.setVisibility(View.GONE);
        }
        if (Constant.DEBUG_CHART) {
            LogUtils.DEBUG.d(getClass().getSimpleName(), "初始化分时加载中");
        }
        // Sizing is posted, so height changes land after this call returns.
        resize(true);
        // zoomMoveProcessor is null after onDestroy, and the check avoids binding then.
        if (zoomMoveProcessor != null && mTrendChartViewItem != null && mTrendSubChartViewHelper != null) {
            zoomMoveProcessor.bindChartView(mTrendChartViewItem, mTrendSubChartViewHelper);
        }
    }

    /**
     * 显示K线视图
     */
    public void showKlineChartView() {

        // Mirror of showTrendChartView for the K-line chart and the K-line helper's rows.
        isTrend = false;
        mTrendChartViewItem.setVisibility(View.GONE);
        for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
            item.showLoadingView();
            item.setVisibility(View.GONE);
        }
        mKlineChartViewItem.setVisibility(View.VISIBLE);
        mKlineChartViewItem.showLoadingView();

        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.showLoadingView();
            item.setVisibility(View.VISIBLE);
        }

        if (Constant.DEBUG_CHART) {
            LogUtils.DEBUG.d(getClass().getSimpleName(), "初始化K线加载中");
        }
        resize(false);
        // Re-checks main-index permission so a locked main index puts the cover back over the
        // K-line chart.
        handlerMainIndexPermission();
        if (zoomMoveProcessor != null && mKlineChartViewItem != null && mSubChartViewHelper != null) {
            zoomMoveProcessor.bindChartView(mKlineChartViewItem, mSubChartViewHelper);
        }
    }

    /**
     * K线显示存储的最大条数
     * 当前已显示的条数大于配置的默认条数时改为默认条数，并重新储存默认显示条数
     */
    public void checkShowingNumbersAndReset() {

        // Example: if 200 candles are shown and the configured default is 120, the view drops to
        // 120. The default count of 120 is written back either way. With no candle line nothing
        // changes.
        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
        if (candleLine != null) {
            int showPointNums = candleLine.getShowPointNums();
            int defShowNumber = ChartConfig.INSTANCE.getDefaultShowNumber();
            if (showPointNums > defShowNumber) {
                setShowPointNumbers(defShowNumber);
            }
            setDefaultShowPointNumbers(defShowNumber);
        }
    }

    /**
     * 获取主界面显示的图形对象
     *
     * @return KlineChartViewItem or TrendIndexChartViewItem
     */
    public ChartViewItem getMainChartView() {
        // Setters that go through this method affect only the chart of the mode current at call
        // time. The other chart keeps its earlier settings.
        if (isTrend) {
            return mTrendChartViewItem;
        } else {
            return mKlineChartViewItem;
        }
    }

    /**
     * 设置K线图拖动监听
     */
    public void setOnCandleLineScrollListener(CandleLine.OnCandleLineScrollListener onCandleLineScrollListener) {
        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
        if (candleLine != null) {
            candleLine.setOnCandleLineScrollListener(onCandleLineScrollListener);
        }
    }

    public void setOnItemCheckListener(IndexInChartHandler.OnItemCheckListener itemCheckListener) {
        if (mIndexInChartHandler != null) {
            mIndexInChartHandler.setOnItemCheckListener(itemCheckListener);
        }
    }

    /**
     * 创建子界面
     */
    private void initSubView() {
        // Each successful addTrendSubIndex rebuilds all trend rows through initTrendSubView, so
        // the trend rows end up attached in helper order.
        for (String indexType : mTrendSubChartViewHelper.getSkillList()) {
            addTrendSubIndex(indexType);
        }

        List<SubChartViewItem> chartViewItems = mSubChartViewHelper.getChartViews();
        if (!chartViewItems.isEmpty()) {
            for (SubChartViewItem subChartViewItem : chartViewItems) {
                setSubChartViewParams(subChartViewItem, null);
                // A view that still has a parent throws IllegalStateException on addView, so a row
                // carried over from an earlier layout is detached first. K-line rows get no
                // cross-line listener here.
                if (subChartViewItem.getParent() != null) {
                    ((ViewGroup) subChartViewItem.getParent()).removeView(subChartViewItem);
                }
                addView(subChartViewItem);
            }
        }
    }

    private void initTrendSubView() {
        // Runs again on each trend row added. Every row is detached and re-appended, so repeated
        // calls move rows to the end rather than duplicating them.
        int padding = mTrendChartViewItem.getChartViewPaddingEnd();
        for (SubChartViewItem subChartViewItem : mTrendSubChartViewHelper.getChartViews()) {
            if (subChartViewItem.getParent() != null) {
                ((ViewGroup) subChartViewItem.getParent()).removeView(subChartViewItem);
            }
            setSubChartViewParams(subChartViewItem, trendCrossLineMoveAdapter);
            // Each trend row gets its own touch handler tagged with its index type, and the same
            // end padding as the trend main chart so the plots align.
            subChartViewItem.getChartViewImp().setOnTouchListener(createSubOnTouchImplement(getContext(), subChartViewItem.getIndexType()));
            subChartViewItem.setChartViewPadding(0, 0, padding, 0);
            addView(subChartViewItem);
        }
    }

    /**
     * 切换横竖屏 修改单个 主界面高度和子界面高度
     *
     * @param viewGroupHeight 总高度、不管是横屏还是竖屏
     * @param onChange        0：横竖屏切换  1: 改变子指标数量   2: 横屏时改变常规指标  3:横屏时改变副图
     */
    public void changeChartViewHeight(int viewGroupHeight, int onChange) {

        // Failures, for example getChildAt(0) returning null after removeAllViews, are caught and
        // logged, and the remaining steps are skipped.
        try {
            Pair<Integer, Integer> measurePair = calculateChartViewHeight(viewGroupHeight, onChange);
            int mainHeight = measurePair.first;
            int subHeight = measurePair.second;

            // The first child is the FrameLayout holding both main charts, so one height change
            // resizes whichever is visible.
            View mainChartView = getChildAt(0);
            LayoutParams mainParams = (LayoutParams) mainChartView.getLayoutParams();
            mainParams.height = mainHeight;
            mainChartView.setLayoutParams(mainParams);
            mainChartView.postInvalidate();

            if (isTrend) {
                mTrendSubChartViewHelper.setSubSkillHeight(subSkillHeight);
            } else {
                mSubChartViewHelper.setSubSkillHeight(subHeight);
            }

            if (Constant.DEBUG_CHART) {
                LogUtils.DEBUG.i("测试横屏模式：mainHeight=" + mainHeight + ",subHeight=" + subHeight);
            }
            // For onChange 2 or 3 the listener gets the main height alone. Otherwise it gets the
            // main height plus the stored single-row height.
            if (mChangeMinHeightListener != null) {
                if (onChange == 2 || onChange == 3) {
                    mChangeMinHeightListener.onMinimumHeightChanged(mainHeight);
                } else {
                    mChangeMinHeightListener.onMinimumHeightChanged(mainHeight + subSkillHeight);
                }
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "changeChartViewHeight", e);
        }
    }

    /**
     * 计算图表的高度
     *
     * @param viewGroupHeight 总高度、包含主界面与子界面
     * @param onChange        0：横竖屏切换  1: 改变子指标数量   2: 横屏时改变常规指标  3:横屏时改变副图
     * @return mainHeight, subHeight
     */
    private Pair<Integer, Integer> calculateChartViewHeight(int viewGroupHeight, int onChange) {
        // Example for onChange 0 with 900 px: the sub height is 300 and the main height 600. In
        // landscape K-line mode with two or more sub rows it becomes 225 per row and 450 for the
        // main chart. Only onChange 0 reads viewGroupHeight.
        int mainHeight;
        int subHeight = 0;
        if (onChange == 0) {  //横竖屏切换
            subHeight = viewGroupHeight / 3;
            mainHeight = viewGroupHeight - subHeight;

            this.mainSkillHeight = mainHeight;
            this.subSkillHeight = subHeight;

            if (!isTrend && isLandscape && getSubSkillCount() > 1) {
                //横屏、有两个及以上的副图
                subHeight = viewGroupHeight / 4;
                this.subSkillHeight = subHeight;
                this.mainSkillHeight = viewGroupHeight - subHeight * 2;
            }
            mainHeight = this.mainSkillHeight;

        } else if (onChange == 1) {  //改变子指标
            mainHeight = this.mainSkillHeight;
            subHeight = this.subSkillHeight;
        } else if (onChange == 2) { //横屏时改变常规指标
            mainHeight = this.mainSkillHeight;
        } else {  //横屏时改变副图
            mainHeight = this.mainSkillHeight + subSkillHeight;
        }

        return new Pair<>(mainHeight, subHeight);
    }

    /**
     * 切换横竖屏重置自身、主界面、子界面的高度
     *
     * @param isTrend - 是否是分时，true：分时、false：k线
     */
    public void resize(boolean isTrend) {
        // The row count is read now, before the posted block runs, so rows added later in the same
        // frame are not counted.
        int count;
        if (isTrend) {
            count = mTrendSubChartViewHelper.getCount();
        } else {
            count = mSubChartViewHelper.getCount();
        }

        post(() -> {
            // Available height is the screen height minus 102dp. It is only used for the landscape
            // recalculation below.
            int height = BUtils.getHeight() - BUtils.dp2px(102);
            int mainOldSkillHeight = mainSkillHeight;
            int subOldSkillHeight = subSkillHeight;

            //有副图：改变子指标；无副图：横屏改变副图，否则改变常规指标
            int onChange = (count > 0) ? 1 : isLandscape ? 3 : 2;
            changeChartViewHeight(0, onChange);

            //横屏需要重新设置高度
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Layout params are null until the view is attached, and in that case only the child
            // height set by changeChartViewHeight applies.
            if (layoutParams != null) {
                // Example with 900 px available and 2 K-line rows in landscape: each row is 225,
                // the main chart 450, and the total 450 + 225 × 2 = 900.
                if (!isTrend && isLandscape && getSubSkillCount() > 1) {
                    subOldSkillHeight = height / 4;
                    subSkillHeight = subOldSkillHeight;
                    mainOldSkillHeight = height - subOldSkillHeight * 2;
                    mainSkillHeight = mainOldSkillHeight;

                    layoutParams.height = mainSkillHeight + (subSkillHeight * count);
                } else {
                    // In portrait the stored heights are kept, and only the total height below is
                    // recomputed.
                    if (isLandscape) {
                        subOldSkillHeight = height / 3;
                        subSkillHeight = subOldSkillHeight;
                        mainOldSkillHeight = height - subOldSkillHeight;
                        mainSkillHeight = mainOldSkillHeight;
                    }

                    // Trend mode counts a single row height whatever the row count; K-line mode
                    // multiplies by the count. For example, 600 + 300 in trend, or 600 + 300 × 2
                    // in K-line.
                    layoutParams.height = mainOldSkillHeight + (isTrend ? subOldSkillHeight : (subOldSkillHeight * count));
                }

                LogUtils.DEBUG.d(getClass().getSimpleName(), "测试Chart高度 else：" + (!isTrend ? (subOldSkillHeight * count) : subOldSkillHeight));

                requestLayout();
                postInvalidate();
            }
        });
    }

    /**
     * 设置子界面Item参数
     */
    private void setSubChartViewParams(SubChartViewItem item, CrossLine.OnCrossLineMoveListener moveListener) {
        // The listener may be null, as for K-line rows, so their own cross-line moves call nothing
        // back.
        item.getCrossLine().setOnCrossLineMoveListener(moveListener);
        item.getCrossLine().setShowLatitude(true);
        item.getCrossLine().setShowPoint(true);

        int crossLineColor = ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_cross_line);
        item.getCrossLine().setPointColor(crossLineColor);
        item.getCrossLine().setLineColor(crossLineColor);
        int coordinateColor = ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_coordinate);
        item.getCoordinates().setLongitudeLineColor(coordinateColor);
        item.getCoordinates().setLatitudeLineColor(coordinateColor);
        // Two latitude and five longitude lines per row, matching the counts the list constructor
        // applies.
        item.getCoordinates().setLatitudeNums(2);
        item.getCoordinates().setLongitudeNums(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 取消滚动速度，防止光标无法移动
     */
    public void cancelCandleLineScroll() {
        // setKData calls this before loading new candles, so a running fling does not carry over
        // into the new data.
        mKlineChartViewItem.getCandleLine().setScrollEnd(false);
    }

    public void setLineBreakList(List<Integer> lineBreakList) {
        mTrendChartViewItem.setLineBreakList(lineBreakList);
    }

    //-------- Trend --------

    /**
     * 设置分时数据
     *
     * @param trendHelper 数据解析类
     */
    public void setPriceData(TrendHelper trendHelper) {
        // The helper is kept so updateOneDayTrendPush and notifyDataSetChanged can reuse it later.
        // The chart update is posted, while the cross-line lists below are set straight away on
        // the caller's thread.
        mTrendHelper = trendHelper;
        List<String> dataList = trendHelper.parseTimeSharingPrice();
        post(() -> {
            try {
                mTrendChartViewItem.showChartView();
                mTrendChartViewItem.setPriceData(trendHelper);
                for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
                    item.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                LogUtils.ERROR.e("设置分时数据异常，原因：" + e, e);
            }
        });
        // Hours converted to milliseconds. An offset of 8 adds 28,800,000 ms to each timestamp.
        int timeZone = MarketUtils.getTimeZone(getContext(), marketId) * 3600000;
        List<Long> timeMills = trendHelper.parseTimeSharingTimeMills();
        List<Long> timeList = new ArrayList<>(timeMills.size());
        for (Long mills : timeMills) {
            timeList.add(mills + timeZone);
        }
        // The source list is emptied only after the shifted copy is built, and timeList keeps its
        // own values.
        timeMills.clear();

        // The cross line needs values and times of the same length to label a touched point with
        // price and time.
        CrossLine trendCrossLine = mTrendChartViewItem.getCrossLine();
        trendCrossLine.setDataList(dataList);
        trendCrossLine.setTimeList(timeList);
        trendCrossLine.setPattern("MM/dd HH:mm");
        mTrendChartViewItem.getPriceLineElement().setTimeList(timeList);
        if (mReceivedDataListener != null) {
            mReceivedDataListener.receivedTrendTimeData(timeList);
        }
        mTrendChartViewItem.postInvalidate();
    }

    public void updateTrendVOLData(TrendHelper trendHelper) {
        // Each element is cast to Histogram.HistogramBean below, so the list must hold only those.
        List timeSharingTurnover = trendHelper.parseTimeSharingTurnover();
        SubChartViewItem vol = mTrendSubChartViewHelper.getChartViewBy("VOL");
        // A one-day helper gives ONE_DAY's point count; any other gives FIVE_DAY's. The VOL row is
        // sized to exactly that many points starting from that index.
        ChartType chartType = trendHelper.isOneDay() ? ChartType.ONE_DAY : ChartType.FIVE_DAY;
        int pointNum = chartType.getPointNum();
        if (vol != null) {
            post(() -> {
                try {
                    vol.setDefaultShowPointNumbers(pointNum);
                    vol.setShowPointNumber(pointNum);
                    vol.setDrawPointIndex(pointNum);
                    vol.showChartView();
                    vol.change(0);
                    vol.setTrendTurnoverData(timeSharingTurnover); //记得在坐标设置之前进行设置交易量
                    vol.getChartViewImp().setCoordinateDataList(timeSharingTurnover);
                    vol.postInvalidate();
                } catch (Exception e) {
                    LogUtils.ERROR.e(TAG, e);
                }
            });

            // Cross-line values are the raw turnover of each bar, in the same order as the
            // histogram.
            List<String> value = new ArrayList<>();
            for (int i = 0; i < timeSharingTurnover.size(); i++) {
                value.add(String.valueOf(((Histogram.HistogramBean) timeSharingTurnover.get(i)).getTurnover()));
            }
            vol.getCrossLine().setDataList(value);
            // The VOL range runs from 0 to the stored helper's maximum turnover.
            setSubCoordinatesExtremum("VOL", mTrendHelper.getMaxTurnover() + "", "0", true);
        }
    }

    public void updateOneDayTrendPush(Symbol symbol, TCallback<TrendHelper> callback) {
        // Pushes apply only to a one-day trend. Five-day data or a missing helper or symbol is
        // ignored, and the callback is not called.
        if (symbol != null && mTrendHelper != null && mTrendHelper.isOneDay()) {
            mTrendHelper.updateOneDayTrendPush(getContext(), symbol, (state, msg) -> {
                notifyDataSetChanged(state, callback);
            });
        }
    }

    private void notifyDataSetChanged(int state, TCallback<TrendHelper> mCallback) {
        // The number of scale strings follows the main chart's latitude line count and uses dec
        // for formatting.
        Map<String, List<String>> trendScale = mTrendHelper.getTimeSharingScale(getMainLatitudeNumber(), dec);
        List<String> upperScaleList = trendScale.get("leftscale");
        List<String> lowerScaleList = trendScale.get("rightscale");

        try {
            // Installed adapters of other types throw ClassCastException, which is caught and
            // logged, and the update carries on.
            BigChartOneDayScaleAdapter adapter = (BigChartOneDayScaleAdapter) mTrendChartViewItem.getCoordinates().getCoordinateScaleAdapter();
            adapter.setLeft(upperScaleList);
            adapter.setRight(lowerScaleList);
        } catch (Exception e) {
            LogUtils.DEBUG.d(getClass().getSimpleName(), "变更分时坐标异常，原因是：" + e);
        }
        try {
            SubChartViewItem vol = mTrendSubChartViewHelper.getChartViewBy("VOL");
            if (vol != null) {
                OneDayVolumeScaleAdapter adapter = (OneDayVolumeScaleAdapter) vol.getChartViewImp().getCoordinates().getCoordinateScaleAdapter();
                adapter.setMaxVolume(mTrendHelper.getMaxTurnover() + "");
            }
        } catch (Exception e) {
            LogUtils.DEBUG.d(getClass().getSimpleName(), "变更分时成交量坐标异常，原因是：" + e);
        }
        // The last entry of the upper list is taken as the maximum and the first as the minimum.
        // An empty or missing list leaves the range alone.
        if (upperScaleList != null && !upperScaleList.isEmpty()) {
            setMainCoordinatesExtremum(true, upperScaleList.get(upperScaleList.size() - 1), upperScaleList.get(0));
        }
        // The full price and volume refresh runs after the scales, and the callback goes last with
        // the push state.
        setPriceData(mTrendHelper);
        updateTrendVOLData(mTrendHelper);
        if (mCallback != null) {
            mCallback.nextStep(mTrendHelper, state, "");
        }
    }

    //-------- KLine --------

    /**
     * 设置K线指标数据
     *
     * @param dataList             -- 当前数据
     * @param indexTransfer        -- 指标数据
     * @param isNeedReloadCoordStr -- 是否需要重构坐标字符串
     */
    public void setIndexData(List<CandleLine.CandleLineBean> dataList, List<IndexTransfer> indexTransfer, boolean isNeedReloadCoordStr) {
        //计算指标的权限
        if (indexTransfer != null && !indexTransfer.isEmpty()) {
            // Each index gets a permission flag before drawing, so locked indexes can be covered.
            // MA entries also get a dot prefix for their title.
            for (IndexTransfer indexTrans : indexTransfer) {
                if (indexTrans != null && indexTrans.indexResult != null) {
                    //设置MA指标的前缀
                    if ("MA".equals(indexTrans.indexResult.getSkillType())) {
                        indexTrans.indexResult.setPrefix("●");
                    }
                    indexTrans.indexResult.hasPermission = IndexPermissionUtils.checkIndexPermission(getContext(), indexTrans.indexResult.getSkillType());
                }
            }
        }

        // The extra transfer is appended to the caller's list; a list is created only when none
        // was passed.
        if (mICalculateChart != null) {
            int showNums = mKlineChartViewItem.getCandleLine().getShowPointNums();
            IndexTransfer significantIndex = mICalculateChart.createIndexTransfer(showNums, dataList);
            if (significantIndex != null) {
                if (indexTransfer == null) {
                    indexTransfer = new ArrayList<>(1);
                }
                indexTransfer.add(significantIndex);
            }
        }

        // A single transfer marked isOnlyUpdateSkill goes through the single-item overload.
        // Everything else, including null, uses the list overload.
        if (indexTransfer != null && indexTransfer.size() == 1 && indexTransfer.get(0).isOnlyUpdateSkill) {
            mKlineChartViewItem.setIndexData(dataList, indexTransfer.get(0), isNeedReloadCoordStr, dec);
        } else {
            mKlineChartViewItem.setIndexData(dataList, indexTransfer, isNeedReloadCoordStr, dec);
        }


    }

    /**
     * 主图Y轴刻度
     */
    public List<String> getYScaleList() {
        return mKlineChartViewItem.getYScaleList();
    }

    /**
     * 设置K线数据
     *
     * @param allKLine          -- 所有数据
     * @param requestCount      -- 拉取条数
     * @param isAddOrderLastKey -- 是否是升序最后的Key
     */
    public void setKData(List<CandleLine.CandleLineBean> allKLine, int requestCount, boolean isAddOrderLastKey, String pattern) {

        // The chart leaves its loading state before data is set, and any fling is cancelled.
        mKlineChartViewItem.showChartView();
        cancelCandleLineScroll();

        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
        if (candleLine != null) {
            // The first element of the returned array is the index of the first candle to draw.
            int[] array = calculateDataPosition(requestCount, isAddOrderLastKey, allKLine.size());
            int drawIndex = array[0];

            candleLine.setDataList(allKLine);
            if (mICalculateChart != null) {
                int showNums = candleLine.getShowPointNums();
                // The hook's index is kept only if the visible window fits. Example: 500 candles
                // showing 100 accept index 400, but 450 is rejected because 450 + 100 > 500, and
                // the computed index is used instead.
                drawIndex = mICalculateChart.recalculateKlineDrawIndex(array[0], showNums, allKLine);
                if (drawIndex < 0 || (drawIndex + showNums) > allKLine.size()) {
                    drawIndex = array[0];
                }
            }

            candleLine.setDrawPointIndex(drawIndex);
        }

        int size = allKLine.size();
        List<String> mainCoordDataList = new ArrayList<>(size);
        List<Long> timeList = new ArrayList<>(size);

        int timeZone = MarketUtils.getTimeZone(getContext(), marketId);
        try {
            // A null globalChartType makes calculateShowNumbers throw. That is caught and logged,
            // and the default count keeps its previous value.
            Pair<Integer, Integer> numbersPair = calculateShowNumbers(globalChartType);
            setDefaultShowPointNumbers(numbersPair.first);
        } catch (Exception e) {
            LogUtils.DEBUG.d(getClass().getSimpleName(), "变更K线的最大屏显数量异常，原因是：" + e);
        }

        for (CandleLine.CandleLineBean candleLineBean : allKLine) {
            mainCoordDataList.add(candleLineBean.getClosePrice() + "");
            // The long multiplier keeps the product in long arithmetic. An offset of 9 adds
            // 32,400,000 ms.
            timeList.add((candleLineBean.getTimeMills() + (timeZone * 3600000L)));
        }
        mKlineChartViewItem.getCrossLine().setDataList(mainCoordDataList);
        mKlineChartViewItem.getCrossLine().setTimeList(timeList);
        mKlineChartViewItem.getCrossLine().setPattern(pattern);
        mKlineChartViewItem.getCoordinates().setDataList(allKLine);
        if (mReceivedDataListener != null) {
            mReceivedDataListener.receivedKlineData(allKLine);
        }
        // K-line rows share the main time list but keep their own value lists.
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.getCrossLine().setTimeList(timeList);
        }
    }

    /**
     * 计算K线初次置顶算法
     */
    public int[] calculateDataPosition(int requestCount, boolean isAddOrderLastKey, int size) {
        // Delegates to the K-line chart. The returned array starts with the first draw index.
        return mKlineChartViewItem.calculateDataPosition(requestCount, isAddOrderLastKey, size);
    }

    /**
     * 设置当前K线绘制第一条的下标
     */
    public void setKlineChartViewDrawIndex(int drawIndex) {
        mKlineChartViewItem.setDrawPointIndex(drawIndex);
    }

    /**
     * 计算第一条绘制位置和当前最大屏显数
     *
     * @param isTrend -- 是否是分时
     */
    public int[] calculateDataPosition(boolean isTrend) {
        // Returns the chosen chart's first draw index and on-screen count.
        if (isTrend) {
            return mTrendChartViewItem.getDrawTrendIndexAndScreenCount();
        } else {
            return mKlineChartViewItem.getDrawCandleIndexAndScreenCount();
        }
    }

    public void setMaxMinPrice(String maxPrice, String minPrice) {
        // Applies to the main chart of the current mode.
        getMainChartView().getChartViewImp().setDataMax(NumberUtils.toFloat(maxPrice));
        getMainChartView().getChartViewImp().setDataMin(NumberUtils.toFloat(minPrice));
    }

    public void setKDJData(List<String> kList, List<String> dList, List<String> jList, ViewContainer.OnCoordinateChangeListener lineDrawListener) {
        BrokenLine brokenLine;
        int showNumbers;
        int defShowNumbers;
        int drawIndex;
        SubChartViewItem subChartView;

        // In trend mode the window comes from the price line. In K-line mode it comes from
        // calculateKdjRsiMacdShowNumbers and the K-line draw index. A missing KDJ row skips the
        // update.
        if (isTrend) {
            brokenLine = mTrendChartViewItem.getPriceLineElement();
            defShowNumbers = brokenLine.getDefaultShowPointNumbers();
            drawIndex = mTrendChartViewItem.getDrawPointIndex();
            showNumbers = brokenLine.getShowPointNums();
            subChartView = mTrendSubChartViewHelper.getChartViewBy("KDJ");
        } else {
            Pair<Integer, Integer> numbersPair = calculateKdjRsiMacdShowNumbers(ChartType.KDJ);
            defShowNumbers = numbersPair.first;
            showNumbers = numbersPair.second;
            drawIndex = mKlineChartViewItem.getDrawPointIndex();
            subChartView = mSubChartViewHelper.getChartViewBy("KDJ");
        }
        if (subChartView != null) {
            subChartView.setDec(dec);
            subChartView.showChartView();
            // Mode numbers used throughout: 3 for KDJ, 2 for MACD, 4 for RSI and -1 for VOL and
            // other indexes, the same mapping elementsControllerForSub uses.
            subChartView.change(3);
            subChartView.setKDJData(kList, dList, jList, drawIndex, defShowNumbers, showNumbers, lineDrawListener);
        }
    }

    public void setRSIData(List<String> sixRsiList, List<String> twelveRsiList, List<String> twentyFourRsiList, ViewContainer.OnCoordinateChangeListener lineDrawListener) {
        BrokenLine brokenLine;
        int showNumbers;
        int defShowNumbers;
        int drawIndex;
        SubChartViewItem subChartView;

        // Same window selection as setKDJData, applied to the RSI row of the active helper.
        if (isTrend) {
            brokenLine = mTrendChartViewItem.getPriceLineElement();
            defShowNumbers = brokenLine.getDefaultShowPointNumbers();
            drawIndex = mTrendChartViewItem.getDrawPointIndex();
            showNumbers = brokenLine.getShowPointNums();
            subChartView = mTrendSubChartViewHelper.getChartViewBy("RSI");
        } else {
            Pair<Integer, Integer> numbersPair = calculateKdjRsiMacdShowNumbers(ChartType.RSI);
            defShowNumbers = numbersPair.first;
            showNumbers = numbersPair.second;
            drawIndex = mKlineChartViewItem.getDrawPointIndex();
            subChartView = mSubChartViewHelper.getChartViewBy("RSI");
        }
        if (subChartView != null) {
            subChartView.setDec(dec);
            subChartView.showChartView();
            subChartView.change(4);
            subChartView.setRSIData(sixRsiList, twelveRsiList, twentyFourRsiList, drawIndex, defShowNumbers, showNumbers, lineDrawListener);
            if (Constant.DEBUG_CHART) {
                if (isTrend) {
                    LogUtils.DEBUG.d("SimpleQuotationChartView", "已更新趋势图模式下RSI的SubChartViewItem对象数据");
                } else {
                    LogUtils.DEBUG.d("SimpleQuotationChartView", "已更新K线图模式下RSI的SubChartViewItem对象数据");
                }
            }
        } else {
            if (Constant.DEBUG_CHART) {
                LogUtils.DEBUG.d("SimpleQuotationChartView", "无法找到RSI的SubChartViewItem对象");
            }
        }
    }

    /**
     * 设置MACD数据
     */
    public void setMACDData(List<String> difList, List<String> deaList, List<MacdHistogram.MacdBean> macdList, ViewContainer.OnCoordinateChangeListener lineDrawListener) {
        BrokenLine brokenLine;
        int showNumbers;
        int defShowNumbers;
        int drawIndex;
        SubChartViewItem subChartView;

        // Same window selection as setKDJData, applied to the MACD row of the active helper.
        if (isTrend) {
            brokenLine = mTrendChartViewItem.getPriceLineElement();
            defShowNumbers = brokenLine.getDefaultShowPointNumbers();
            drawIndex = mTrendChartViewItem.getDrawPointIndex();
            showNumbers = brokenLine.getShowPointNums();
            subChartView = mTrendSubChartViewHelper.getChartViewBy("MACD");
        } else {
            Pair<Integer, Integer> numbersPair = calculateKdjRsiMacdShowNumbers(ChartType.MACD);
            defShowNumbers = numbersPair.first;
            showNumbers = numbersPair.second;
            drawIndex = mKlineChartViewItem.getDrawPointIndex();
            subChartView = mSubChartViewHelper.getChartViewBy("MACD");
        }
        if (subChartView != null) {
            subChartView.setDec(dec);
            subChartView.change(2);
            subChartView.showChartView();
            subChartView.setMACDData(difList, deaList, macdList, drawIndex, defShowNumbers, showNumbers, lineDrawListener);
            if (Constant.DEBUG_CHART) {
                if (isTrend) {
                    LogUtils.DEBUG.d("SimpleQuotationChartView", "已更新趋势图模式下MACD的SubChartViewItem对象数据");
                } else {
                    LogUtils.DEBUG.d("SimpleQuotationChartView", "已更新K线图模式下MACD的SubChartViewItem对象数据");
                }
            }
        } else {
            if (Constant.DEBUG_CHART) {
                LogUtils.DEBUG.d("SimpleQuotationChartView", "无法找到MACD的SubChartViewItem对象");
            }
        }
    }

    /**
     * The candle line's current default and visible counts take precedence, so sub rows match the
     * main chart's window.
     */
    private Pair<Integer, Integer> calculateKdjRsiMacdShowNumbers(ChartType chartType) {
        Pair<Integer, Integer> numbers = calculateShowNumbers(chartType);

        int defShowNumbers;
        int showNumbers;
        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
        if (candleLine != null) {
            defShowNumbers = candleLine.getDefaultShowPointNumbers();
            showNumbers = candleLine.getShowPointNums();
        } else {
            defShowNumbers = numbers.first;
            showNumbers = numbers.second;
        }
        return new Pair<>(defShowNumbers, showNumbers);
    }

    /**
     * 设置主界面K线坐标轴刻度文字的适配器
     *
     * @param coordinateScaleAdapter -- CoordinateScaleAdapter
     */
    public void setMainKlineScaleDataAdapter(Coordinates.CoordinateScaleAdapter<?> coordinateScaleAdapter) {
        mKlineChartViewItem.getChartViewImp().setCoordinateScaleAdapter(coordinateScaleAdapter);
    }

    public void setMainTrendScaleDataAdapter(Coordinates.CoordinateScaleAdapter<?> coordinateScaleAdapter) {
        // The five-day flag is set from the adapter's type before the adapter is installed.
        mTrendChartViewItem.getCoordinates().setFiveDayAdapterState(coordinateScaleAdapter instanceof BigChartFiveDayScaleAdapter);
        mTrendChartViewItem.getChartViewImp().setCoordinateScaleAdapter(coordinateScaleAdapter);
    }

    /**
     * 设置子界面坐标轴刻度文字的适配器
     *
     * @param chartViewIndexName     -- 指标名 例如：VOL 成交量、KDJ 长期技术分析指标
     * @param coordinateScaleAdapter -- CoordinateScaleAdapter
     */
    public void setSubScaleDataAdapter(String chartViewIndexName, Coordinates.CoordinateScaleAdapter<?> coordinateScaleAdapter, boolean isTrend) {
        // The row is looked up by index name in the helper chosen by isTrend. A missing row makes
        // this a no-op.
        SubChartViewItem subChartViewBy = isTrend ? mTrendSubChartViewHelper.getChartViewBy(chartViewIndexName) : mSubChartViewHelper.getChartViewBy(chartViewIndexName);
        if (subChartViewBy != null) {
            subChartViewBy.getChartViewImp().setCoordinateScaleAdapter(coordinateScaleAdapter);
            subChartViewBy.postInvalidate();
        }
    }

    public void setSubScaleSpecialDataAdapter(String indexName, CoordinateScaleSpecialAdapter coordinateSpecialScaleAdapter) {
        // K-line rows only.
        SubChartViewItem subChartViewItem = mSubChartViewHelper.getChartViewBy(indexName);
        if (subChartViewItem != null) {
            subChartViewItem.getChartViewImp().getCoordinates().setCoordinateScaleSpecialAdapter(coordinateSpecialScaleAdapter);
            subChartViewItem.postInvalidate();
        }
    }

    /**
     * 设置分时成交量图坐标系适配器
     *
     * @param adapter 适配器
     */
    public void setOneDayVolumeAdapter(Coordinates.CoordinateScaleAdapter<?> adapter) {
        // Applied to every trend row, not only VOL.
        for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
            item.getChartViewImp().setCoordinateScaleAdapter(adapter);
            item.postInvalidate();
        }
    }
    //-------- Setter && Getter Method --------

    /**
     * 设置主界面和子界面经度线条数
     */
    public void setLongitudeNum(int longitudeNum) {
        setMainLongitudeNum(longitudeNum);
        setSubLongitudeNum(longitudeNum);
    }

    /**
     * 设置主界面经度线条数
     */
    public void setMainLongitudeNum(int mainLongitudeNum) {
        // Only the current mode's main chart receives the count.
        getMainChartView().getChartViewImp().setCoordinateLongitudeNum(mainLongitudeNum);
        getMainChartView().postInvalidate();
    }

    /**
     * 设置子界面经度线的条数
     */
    public void setSubLongitudeNum(int subLongitudeNum) {
        // Trend rows are updated through the helper method, then each K-line row.
        setSubChartViewSubLongitudeNum(subLongitudeNum);
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.getChartViewImp().setCoordinateLongitudeNum(subLongitudeNum);
            item.postInvalidate();
        }
    }

    /**
     * 设置分时子界面经度线的条数
     */
    public void setSubChartViewSubLongitudeNum(int subLongitudeNum) {
        // Invalidates each row's ChartViewImp directly instead of the row item.
        for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
            item.getChartViewImp().setCoordinateLongitudeNum(subLongitudeNum);
            item.getChartViewImp().postInvalidate();
        }
    }

    /**
     * 设置主界面纬度线条数
     */
    public void setMainLatitudeNum(int mainLatitudeNum) {
        getMainChartView().getChartViewImp().setCoordinateLatitudeNum(mainLatitudeNum);
        getMainChartView().postInvalidate();
    }

    /**
     * 设置子界面纬度线条数
     */
    public void setSubLatitudeNum(int subLatitudeNum) {
        setSubChartViewSubLatitudeNum(subLatitudeNum);
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.getChartViewImp().setCoordinateLatitudeNum(subLatitudeNum);
            item.postInvalidate();
        }
    }

    /**
     * 设置分时子界面纬度线条数
     */
    public void setSubChartViewSubLatitudeNum(int subLatitudeNum) {
        for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
            item.getChartViewImp().setCoordinateLatitudeNum(subLatitudeNum);
            item.postInvalidate();
        }
    }

    public int getMainLatitudeNumber() {
        // notifyDataSetChanged uses this to decide how many trend scale labels to build.
        return getMainChartView().getChartViewImp().getLatitudeNumber();
    }

    public void setMainCoordinatesExtremum(boolean isTrend, String maxValue, String minValue) {
        ChartViewImp chartViewImp;
        if (isTrend) {
            chartViewImp = mTrendChartViewItem.getChartViewImp();
        } else {
            chartViewImp = mKlineChartViewItem.getChartViewImp();
        }

        // Float.parseFloat throws NumberFormatException for non-numeric text.
        // setSubCoordinatesExtremum uses NumberUtils.toFloat instead.
        chartViewImp.setYMax(Float.parseFloat(maxValue));
        chartViewImp.setYMin(Float.parseFloat(minValue));
        chartViewImp.postInvalidate();
    }

    /**
     * 设置子界面坐标系最大最小值
     *
     * @param indexType 指标名称
     * @param maxValue  最大值
     * @param minValue  最小值
     */
    public void setSubCoordinatesExtremum(String indexType, String maxValue, String minValue, boolean isTrend) {
        SubChartViewItem chartViewItem;
        // The row is found by index type in the helper chosen by isTrend. A missing row is
        // skipped.
        if (isTrend) {
            chartViewItem = mTrendSubChartViewHelper.getChartViewBy(indexType);
        } else {
            chartViewItem = mSubChartViewHelper.getChartViewBy(indexType);
        }
        if (chartViewItem != null) {
            chartViewItem.getChartViewImp().setYMax(NumberUtils.toFloat(maxValue));
            chartViewItem.getChartViewImp().setYMin(NumberUtils.toFloat(minValue));
            chartViewItem.postInvalidate();
        }
    }

    public void setGlobalChartType(ChartType globalChartType) {
        // The field is stored before switching elements because OnTouchImplement reads it to
        // decide which cross lines to sync.
        this.globalChartType = globalChartType;

        elementsControllerForGlobal(globalChartType);
    }

    public ChartType getGlobalChartType() {
        return this.globalChartType;
    }

    /**
     * 设置子界面周期性样式
     *
     * @param chartType 样式
     */
    public void setSubChartType(ChartType chartType) {

        if (Constant.DEBUG_CHART) {
            LogUtils.DEBUG.d(TAG, "chartType=" + chartType);
        }

        elementsControllerForSub(chartType, true);
    }

    public void updateSubChartType(HashMap<String, ChartType> chartTypeMap) {
        // Lookup order per skill is its own entry, then the "OTHERS" entry, then the orientation
        // default (1 for landscape, 0 for portrait).
        List<String> skills = mSubChartViewHelper.getSkillList();
        for (String indexType : skills) {
            ChartType chartType = chartTypeMap.get(indexType);
            if (chartType == null) {
                chartType = chartTypeMap.get("OTHERS");
                if (chartType == null) {
                    chartType = ChartUtils.getDefaultChartType(isLandscape ? 1 : 0);
                }
            }
            // ChartType values are enum constants, so the skill written here is shared by every
            // holder of that constant. elementsControllerForSub reads it at once in its default
            // branch.
            if (chartType == ChartType.OTHERS || chartType == ChartType.OTHERS_SMALL) {
                chartType.setSkill(indexType);
            }
            if (Constant.DEBUG_CHART) {
                LogUtils.DEBUG.d(TAG, "updateSubChartType() indexType=" + indexType + ", chartType=" + chartType);
            }
            elementsControllerForSub(chartType, false);
        }
    }

    private void elementsControllerForSub(ChartType chartType, boolean isNeedLoadding) {
        // Full-size and compact variants share a row. Any type without a case resolves its row
        // through chartType.getSkill() with mode -1.
        switch (chartType) {
            case VOL:
            case VOL_SMALL:
                resetIndex(chartType, isNeedLoadding, "VOL", -1);
                break;
            case KDJ:
            case KDJ_SMALL:
                resetIndex(chartType, isNeedLoadding, "KDJ", 3);
                break;
            case MACD:
            case MACD_SMALL:
                resetIndex(chartType, isNeedLoadding, "MACD", 2);
                break;
            case RSI:
            case RSI_SMALL:
                resetIndex(chartType, isNeedLoadding, "RSI", 4);
                break;
            default:
                resetIndex(chartType, isNeedLoadding, chartType.getSkill(), -1);
                break;
        }
    }

    private void resetIndex(ChartType chartType, boolean isNeedLoadding, String indexType, int specialMode) {
        // Counts come from the K-line candle data, and a missing row is skipped. The loading view
        // is shown only when a single type is set directly.
        Pair<Integer, Integer> numbers = calculateShowNumbers(chartType);
        SubChartViewItem subChartViewBy = mSubChartViewHelper.getChartViewBy(indexType);
        if (subChartViewBy != null) {
            if (isNeedLoadding) {
                subChartViewBy.showLoadingView();
            }
            subChartViewBy.change(specialMode);
            subChartViewBy.setDefaultShowPointNumbers(numbers.first);
            subChartViewBy.setShowPointNumber(numbers.second);
            subChartViewBy.postInvalidate();
        }
    }

    /**
     * 切换图表模式
     *
     * @param chartType 模式
     */
    private void elementsControllerForGlobal(ChartType chartType) {
        // Signals, renders and interval statistics are reset before each switch. Only kDay turns
        // the buy/sell signal and icon renders back on, so they stay off for every other type.
        signalHelper.setGoneBSTTips();
        BSTSignal bstSignal = signalHelper.getBSTSignal(false);
        if (bstSignal != null) {
            bstSignal.setShowBSTSignal(false);
        }
        signalHelper.setIconRendersVisible(false);
        clearCanvasRenders();
        initSignalHelper();
        intervalStatisticsHelper.hideIntervalStatistics();
        OnResultListener<IntervalStatisticsResult> resultListener = intervalStatisticsHelper.getOnResultListener();
        if (resultListener != null) {
            resultListener.onEnable(false);
        }

        switch (chartType) {
            case US_ONE_DAY:
            case HK_ONE_DAY:
            case ONE_DAY:
                oneDay(chartType);
                break;
            case US_FIVE_DAY:
            case HK_FIVE_DAY:
            case FIVE_DAY:
                fiveDay(chartType);
                break;
            case K_DAY_BIG:
            case K_DAY_SMALL:
                kDay(chartType);
                break;
            case K_WEEK_BIG:
            case K_WEEK_SMALL:
                kWeek(chartType);
                break;
            case K_MONTH_BIG:
            case K_MONTH_SMALL:
                kMonth(chartType);
                break;
            case K_MINUTES_BIG:
            case K_MINUTES_SMALL:
                kline(chartType);
                break;
            // Other types change no point counts.
            default:
                break;
        }
    }

    private void oneDay(ChartType chartType) {
        // Every trend row gets the type's point count as both its default count and its draw
        // index. fiveDay repeats the same steps with the five-day count.
        int pointNum = chartType.getPointNum();
        //设置分时显示条数
        mTrendChartViewItem.setDefaultShowPointNumbers(pointNum);
        mTrendChartViewItem.setShowPointNumbers(pointNum);
        mTrendChartViewItem.getCrossLine().setDefaultShowPointNumbers(pointNum);
        mTrendChartViewItem.getCrossLine().setShowPointNumber(pointNum);

        for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
            item.setDefaultShowPointNumbers(pointNum);
            item.setDrawPointIndex(pointNum);
            item.postInvalidate();
        }

        mTrendChartViewItem.postInvalidate();
    }

    private void fiveDay(ChartType chartType) {
        // Same steps as oneDay, with the five-day point count.
        int pointNum = chartType.getPointNum();
        //设置分时显示条数
        mTrendChartViewItem.setDefaultShowPointNumbers(pointNum);
        mTrendChartViewItem.setShowPointNumbers(pointNum);
        mTrendChartViewItem.getCrossLine().setDefaultShowPointNumbers(pointNum);
        mTrendChartViewItem.getCrossLine().setShowPointNumber(pointNum);

        for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
            item.setDefaultShowPointNumbers(pointNum);
            item.setDrawPointIndex(pointNum);
            item.postInvalidate();
        }

        mTrendChartViewItem.postInvalidate();
    }

    private void kDay(ChartType chartType) {
        BSTSignal signal = signalHelper.getBSTSignal(false);
        if (signal != null) {
            signal.setShowBSTSignal(true);
        }
        signalHelper.setIconRendersVisible(true);
        kline(chartType);
    }

    /**
     * One count pair from calculateShowNumbers is applied to the candle line, the main K-line item
     * and every K-line row, so all of them show the same window.
     */
    private void kline(ChartType chartType) {
        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
        Pair<Integer, Integer> numbers = calculateShowNumbers(chartType);
        int defShowNumbers = numbers.first;
        int showNumber = numbers.second;

        candleLine.setDefaultShowPointNumbers(defShowNumbers);
        candleLine.setShowPointNumber(showNumber);
        candleLine.setDrawPointIndex(0);

        mKlineChartViewItem.setDefaultShowPointNumbers(defShowNumbers);
        mKlineChartViewItem.setShowPointNumbers(showNumber);
        mKlineChartViewItem.setDrawPointIndex(defShowNumbers);
        mKlineChartViewItem.postInvalidate();

        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.setDefaultShowPointNumbers(defShowNumbers);
            item.setShowPointNumber(showNumber);
            item.setDrawPointIndex(defShowNumbers);
            item.postInvalidate();
        }
        LogUtils.DEBUG.d(TAG, "kline(" + chartType + ") 被调用了");
    }


    private void kWeek(ChartType chartType) {
        kline(chartType);
    }

    private void kMonth(ChartType chartType) {
        kline(chartType);
    }

    /**
     * 计算显示数据
     */
    private Pair<Integer, Integer> calculateShowNumbers(ChartType chartType) {
        // Example: 300 loaded candles and a default of 200 give a default count of 300. A visible
        // count of 0, or one above 300, falls back to the type's point number; a visible count of
        // 120 is kept.
        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
        int klineCount = candleLine.getDataSize();
        int def = ChartConfig.INSTANCE.getDefaultShowNumber();
        int point = chartType.getPointNum(); //默认数量
        int showNumbers = candleLine.getShowPointNums();
        int defShowNumbers = Math.max(klineCount, def);
        boolean toDefault = (showNumbers == 0 || showNumbers > defShowNumbers);
        int showPointNumbers = toDefault ? point : showNumbers;
        LogUtils.DEBUG.d("number", "klineCount=" + klineCount + ", showNumbers=" + showNumbers + ", klineDefaultNumbers=" + defShowNumbers + ", klineShowPointNumbers=" + showPointNumbers);
        return new Pair<>(defShowNumbers, showPointNumbers);
    }

    /**
     * 设置坐标线的绘制颜色
     */
    public void setCoordinateLineColor(int colorInt) {
        // Covers both main charts and the rows of both helpers, so theme colors stay the same when
        // switching modes.
        mTrendChartViewItem.getChartViewImp().setCoordinateLineColor(colorInt);
        mKlineChartViewItem.getChartViewImp().setCoordinateLineColor(colorInt);

        for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
            item.getChartViewImp().setCoordinateLineColor(colorInt);
        }
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.getChartViewImp().setCoordinateLineColor(colorInt);
        }
    }

    //-------- Touch Method --------


    private OnTouchImplement createSubOnTouchImplement(Context context, String indexType) {
        // The index type lets moveSubChartCrossLine show latitude and point only on the touched
        // row.
        OnTouchImplement implement = new OnTouchImplement(context, OnTouchImplement.NAME_SUB_VIEW);
        implement.setSubIndexType(indexType);
        return implement;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Two fingers at the first down or during a move mark the gesture for interception. The
        // nested scroll parent is then asked to keep out, and with one finger it may intercept
        // again.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // 在DOWN事件中初始化状态
                shouldInterceptTouch = (event.getPointerCount() == 2);
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_MOVE: {
                // 检测多点触摸状态
                if (event.getPointerCount() == 2) {
                    shouldInterceptTouch = true;
                }

                NestedScrollView nestedScrollView = ViewGroupUtils.findParentOfType(((View) getParent()), NestedScrollView.class);
                if (nestedScrollView != null) {
                    nestedScrollView.requestDisallowInterceptTouchEvent(event.getPointerCount() == 2);
                }
            }
            break;
        }
        // Once two pointers are seen, the rest of the gesture belongs to this view until the next
        // ACTION_DOWN.
        return shouldInterceptTouch || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With touch disabled, events go to the base LinearLayout handling without zoom
        // processing.
        if (!isToucheAble) return super.onTouchEvent(event);

        // Pinch zoom runs only while the cross line is hidden. The processor's callback posts a
        // full invalidate.
        if (!isCrossLineShown() && isZoomable) {
            zoomMoveProcessor.processZoomEvent(event, () -> {
                post(this::postInvalidate);
                return null;
            });
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The flag resets for each gesture. Children see the event first through super, and a
        // marked gesture is then also handled here and consumed.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            shouldInterceptTouch = false; // 在每次新事件开始时重置状态
        }

        boolean result = super.dispatchTouchEvent(ev);

        if (shouldInterceptTouch) {
            onTouchEvent(ev); // 多指事件由自身处理
            return true;
        }

        return result;
    }

    /**
     * 设置屏蔽touch事件
     */
    public void setToucheAble(boolean isPass) {
        // Enabling installs the shared main handler on both main charts and a fresh handler for
        // each K-line row. Trend rows get theirs in initTrendSubView. Disabling clears all four
        // groups.
        if (isPass) {
            //添加默认的
            mTrendChartViewItem.getChartViewImp().setOnTouchListener(mMainViewTouchListener);
            mKlineChartViewItem.getChartViewImp().setOnTouchListener(mMainViewTouchListener);

            for (SubChartViewItem view : mSubChartViewHelper.getChartViews()) {
                view.getChartViewImp().setOnTouchListener(createSubOnTouchImplement(getContext(), view.getIndexType()));
            }
        } else {
            mTrendChartViewItem.getChartViewImp().setOnTouchListener(null);
            mKlineChartViewItem.getChartViewImp().setOnTouchListener(null);

            for (SubChartViewItem view : mTrendSubChartViewHelper.getChartViews()) {
                view.getChartViewImp().setOnTouchListener(null);
            }
            for (SubChartViewItem view : mSubChartViewHelper.getChartViews()) {
                view.getChartViewImp().setOnTouchListener(null);
            }
        }

        this.isToucheAble = isPass;
    }

    public void setZoomable(boolean zoomable) {
        this.isZoomable = zoomable;
    }

    public void setMovable(boolean canMove) {
        this.isMovable = canMove;
    }


    @Override
    public void computeScroll() {
        // The framework calls this while drawing. The processor advances mScroller by the saved
        // fling distance, and its callback re-applies the K-line draw index and posts an
        // invalidate.
        zoomMoveProcessor.computeScroll(mScroller, mScrollDistance, isLandscape, () -> {
            setKlineChartViewDrawIndex(mKlineChartViewItem.getDrawPointIndex());
            post(this::invalidate);
            return null;
        });
    }


    private void zoomAndMove(SubChartViewItem view, MotionEvent event) {
        for (ViewContainer container : view.getChartViewImp().getChildren()) {
            if (isZoomable) {
                container.zoom(event);
            }
            if (isMovable) {
                container.move(event);
            }
        }
    }

    //-------- Setter && Getter Method --------

    public boolean isCrossLineShown() {
        // Refers to the main chart of the current mode. OnTouchImplement and onTouchEvent use it
        // to choose between cross-line moves and zoom or pan.
        return getMainChartView().getCrossLine().isShow();
    }

    public boolean isMovable() {
        return isMovable;
    }

    public boolean isZoomable() {
        return isZoomable;
    }

    public void setOnCrossLineMoveListener(CrossLine.OnCrossLineMoveListener onCrossLineMoveListener) {
        // One listener serves both modes. The adapters decide which field to call.
        mNotifyFragmentTrendCrossLineMoveListener = onCrossLineMoveListener;
        mNotifyFragmentKlineCrossLineMoveListener = onCrossLineMoveListener;
    }

    public void setSubViewOnClickListener(View.OnClickListener subViewOnClickListener) {
        mSubViewOnClickListener = subViewOnClickListener;
    }

    public void setMainViewOnClickListener(View.OnClickListener mainViewOnClickListener) {
        mMainViewOnClickListener = mainViewOnClickListener;
    }

    /**
     * 设置股票信息
     *
     * @param code 用于指标区分不同股票的切换
     */
    public void setStockInfo(int marketId, String code) {
        // Pushed to both main charts and both helpers so per-stock index data follows the new
        // symbol.
        this.marketId = marketId;
        this.code = code;
        mKlineChartViewItem.setStockInfo(marketId, code);
        mTrendChartViewItem.setStockInfo(marketId, code);
        mSubChartViewHelper.setStockInfo(marketId, code);
        mTrendSubChartViewHelper.setStockInfo(this.marketId, code);
    }


    /**
     * Zoom and move act on the K-line chart and its rows only.
     */
    public void zoomIn() {
        mKlineChartViewItem.zoomIn();
        mKlineChartViewItem.postInvalidate();

        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.zoomIn();
            item.postInvalidate();
        }
    }

    public void zoomOut() {
        mKlineChartViewItem.zoomOut();
        mKlineChartViewItem.postInvalidate();
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.zoomOut();
            item.postInvalidate();
        }
    }

    public void move2Left() {
        move(-20, 5);
    }

    public void move2Right() {
        move(20, 5);
    }

    /**
     * move2Left and move2Right pass dx of −20 and +20 with count 5. The new draw index is then
     * re-applied to the K-line chart.
     */
    private void move(float dx, int count) {
        mKlineChartViewItem.move(dx, count);
        mKlineChartViewItem.postInvalidate();

        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.move(dx, count);
            item.postInvalidate();
        }
        setKlineChartViewDrawIndex(mKlineChartViewItem.getDrawPointIndex());
    }

    public void setDec(int dec) {
        // The chart items are null-checked because init creates them after the helpers.
        this.dec = dec;
        if (mTrendChartViewItem != null) {
            mTrendChartViewItem.setDec(dec);
            if (mTrendChartViewItem.getCrossLine() != null) {
                mTrendChartViewItem.getCrossLine().setDec(dec);
            }
        }

        if (mKlineChartViewItem != null) {
            mKlineChartViewItem.setDec(dec);
            if (mKlineChartViewItem.getCrossLine() != null) {
                mKlineChartViewItem.getCrossLine().setDec(dec);
            }
        }

        for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
            item.setDec(dec);
        }
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.setDec(dec);
        }
    }

    public int[] getDrawCandleIndexAndScreenCount() {
        return mKlineChartViewItem.getDrawCandleIndexAndScreenCount();
    }

    public int[] getDrawTrendIndexAndScreenCount() {
        return mTrendChartViewItem.getDrawTrendIndexAndScreenCount();
    }

    public void setOtherIndexData(IndexResult indexResult,
                                  String indexType,
                                  ViewContainer.OnCoordinateChangeListener onCoordinateChangeListener,
                                  boolean isTrend) {
        // In trend mode the window comes from the price line; in K-line mode it comes from the
        // K-line chart. A missing row, or a failed permission check that shows the cover, returns
        // before any data is set.
        indexResult.setDec(dec);
        SubChartViewItem subChartViewBy;
        int showPointNums;
        int drawPointIndex;
        int defShowPointNums;

        if (isTrend) {
            BrokenLine brokenLine = mTrendChartViewItem.getPriceLineElement();
            showPointNums = brokenLine.getShowPointNums();
            drawPointIndex = brokenLine.getDrawPointIndex();
            defShowPointNums = brokenLine.getDefaultShowPointNumbers();
            subChartViewBy = mTrendSubChartViewHelper.getChartViewBy(indexType);
        } else {
            showPointNums = mKlineChartViewItem.getShowCandleNums();
            drawPointIndex = mKlineChartViewItem.getDrawPointIndex();
            defShowPointNums = mKlineChartViewItem.getCandleLine().getDefaultShowPointNumbers();
            subChartViewBy = mSubChartViewHelper.getChartViewBy(indexType);
        }
        if (subChartViewBy == null) return;

        if (!handlerLoadSkillPermission(indexType, subChartViewBy)) {
            return;
        }

        subChartViewBy.showChartView();
        subChartViewBy.setDec(dec);
        subChartViewBy.change(-1);
        subChartViewBy.setIndexData(indexResult, indexType, showPointNums, drawPointIndex,
                onCoordinateChangeListener,
                defShowPointNums);
        subChartViewBy.postInvalidate();
    }

    /**
     * Visibility changes only when it differs. For the K-line chart the parameter strip does the
     * opposite of the cover.
     */
    private void isVisibleCoverView(boolean isShow, ChartViewItem chartViewItem) {
        if (isShow) {
            if (chartViewItem.getCoverView().getVisibility() == GONE) {
                chartViewItem.getCoverView().setVisibility(VISIBLE);
            }
            //K线主图显示遮罩时隐藏底部的指标参数
            if (chartViewItem instanceof KlineChartViewItem) {
                hideIndexInChartHandlerView();
            }
        } else {
            if (chartViewItem.getCoverView().getVisibility() == VISIBLE) {
                chartViewItem.getCoverView().setVisibility(GONE);
            }
            //K线主图隐藏遮罩时显示底部的指标参数
            if (chartViewItem instanceof KlineChartViewItem) {
                showIndexInChartHandlerView();
            }
        }
    }

    public void handlerMainIndexPermission() {
        // The callback's flag means the cover is shown. The interval-statistics listener is told
        // it is visible only when the cover is hidden.
        IndexPermissionUtils.handlerIndexPermissionView(getContext(), mSubChartViewHelper.getMainSkillListOnly(), (isShow) -> {
            isVisibleCoverView(isShow, mKlineChartViewItem);
            if (intervalStatisticsHelper != null) {
                OnResultListener<IntervalStatisticsResult> listener = intervalStatisticsHelper.getOnResultListener();
                if (listener != null) {
                    listener.onVisible(!isShow);
                }
            }
            return null;
        });
    }

    public boolean handlerLoadSkillPermission(String indexType, ChartViewItem chartViewItem) {
        // A locked index shows the cover over the given chart and returns false, so callers skip
        // loading data.
        boolean hasPermission = IndexPermissionUtils.checkIndexPermission(getContext(), indexType);
        isVisibleCoverView(!hasPermission, chartViewItem);
        return hasPermission;
    }

    /**
     * 重新显示SubChartViewItem中已保存的指标数据
     *
     * @param indexType - 指标的名称
     */
    public void showSubChartViewOnly(String indexType) {
        // Switches the row to mode -1 and reveals data it already holds, without recomputing
        // anything.
        SubChartViewItem subChartViewBy = mSubChartViewHelper.getChartViewBy(indexType);
        if (subChartViewBy != null) {
            subChartViewBy.change(-1);
            subChartViewBy.showChartView();
            subChartViewBy.postInvalidate();
        }
    }

    /**
     * 仅显示十字线，不进行指标计算或参数同步等操作。
     */
    private void showCrossLine() {
        // Shows the cross line at the down point on the current main chart and on the K-line rows
        // only. Trend rows are not touched here.
        ChartViewItem chartViewItem = getMainChartView();
        chartViewItem.getCrossLine().setPointF(downX, downY);
        chartViewItem.getCrossLine().setShow(true);
        chartViewItem.postInvalidate();

        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.getCrossLine().setPointF(downX, downY);
            item.getCrossLine().setShow(true);
            item.postInvalidate();
        }
    }
    //============== CrossLine Method ==============

    /**
     * 十字线消失，清空十字线的点、线
     */
    public void hideCrossLine() {
        // Both adapters are told. Each acts only when the view is in its own mode.
        ChartViewItem chartViewItem = getMainChartView();

        chartViewItem.getCrossLine().setShow(false);
        chartViewItem.postInvalidate();

        hideSubCrossLine();
        //通知十字线消失
        trendCrossLineMoveAdapter.onCrossLineDismiss();
        klineCrossLineMoveAdapter.onCrossLineDismiss();
    }

    public void hideSubCrossLine() {
        // K-line rows only. The point is reset to the last down position as they are hidden.
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.getCrossLine().setPointF(downX, downY);
            item.getCrossLine().setShow(false);
            item.postInvalidate();
        }
    }

    public boolean add(String indexType) {
        return add(indexType, true);
    }

    public boolean add(String indexType, boolean isSave) {
        // A row is attached only when the helper reports it was added. It gets a touch handler
        // only while touch is enabled, and the posted K-line resize updates the height.
        if (mSubChartViewHelper.add(indexType, isSave)) {
            SubChartViewItem chartViewItem = mSubChartViewHelper.getChartViewBy(indexType);
            setSubChartViewParams(chartViewItem, null);
            if (isToucheAble) {
                chartViewItem.getChartViewImp().setOnTouchListener(createSubOnTouchImplement(getContext(), chartViewItem.getIndexType()));
            }
            addView(chartViewItem);
            resize(false);
            return true;
        }
        return false;
    }

    /**
     * 删除子界面指标
     */
    public void remove(String indexType) {
        if (Constant.DEBUG_CHART) {
            LogUtils.DEBUG.e("IndexCacheUtils", "Simple.remove(" + indexType + ")");
        }
        // Resizes only when the helper reports a removal.
        if (mSubChartViewHelper.remove(indexType)) {
            resize(false);
        }
    }

    /**
     * 删除子界面指标对象
     *
     * @param indexType -- 指标类型
     * @param isSave    -- 是否写入缓存
     */
    public void remove(String indexType, boolean isSave) {
        if (Constant.DEBUG_CHART) {
            LogUtils.DEBUG.e("IndexCacheUtils", "SimpleQuotationChartView.remove(" + indexType + ", " + isSave + ") this=" + this);
        }
        if (mSubChartViewHelper.remove(indexType, isSave)) {
            resize(false);
        }
    }

    public void removeMainSkill(String indexType, boolean isMainChart) {
        // The permission check runs again after the index list changes, and only the K-line
        // chart's data for that index is dropped.
        mSubChartViewHelper.removeMainSkill(indexType, isMainChart);
        //只移除KlineChartViewItem中的指标数据
        handlerMainIndexPermission();
        mKlineChartViewItem.removeMainSkillDataBy(indexType);
    }

    public boolean contains(String indexType) {
        return mSubChartViewHelper.containKey(indexType);
    }

    public List<String> getSkillList() {
        return mSubChartViewHelper.getSkillList();
    }

    public List<String> getSkillListOnly() {
        return mSubChartViewHelper.getSkillListOnly();
    }

    public List<String> getMainSkillList() {
        return mSubChartViewHelper.getMainSkillList();
    }

    public List<String> getMainSkillListOnly() {
        return mSubChartViewHelper.getMainSkillListOnly();
    }

    public void removeCacheSkills() {
        // Besides the helper's rows, the main K-line chart's views and data are cleared.
        mSubChartViewHelper.removeCacheSkills();
        //移除子图之外，还需要将主图的view和数据都移除掉
        mKlineChartViewItem.clear();
    }

    public void removeCacheSkillsAndAddingSaveSkills() {
        // Sub indexes are re-added as rows first, then main indexes are written back. The trend
        // main and sub indexes are then restored from the trend manager.
        mSubChartViewHelper.removeCacheSkills();
        //从缓存中读取指标并重新添加
        List<String> save = getKlineIndexManager().readMainChart(getContext());
        List<String> second = getKlineIndexManager().readSubChart(getContext());
        add(second, false);
        add(save, true);

        List<String> save2 = getTrendIndexManager().readMainChart(getContext());
        List<String> second2 = getTrendIndexManager().readSubChart(getContext());
        for (String indexType : save2) {
            addTrendMainIndex(indexType);
        }
        for (String indexType : second2) {
            addTrendSubIndex(indexType);
        }
    }

    public void removeAllCacheSkillsAndAddingNewSkills(List<String> main, List<String> second) {
        // The main items and parameter strip are detached from the old frame so initMainView can
        // put them in a new FrameLayout. The existing chart items are reused rather than
        // recreated.
        removeAllViews();
        mSubChartViewHelper.removeCacheSkills();
        mSubChartViewHelper.putSkills(main, second);
        UIUtils.removeParent(mTrendChartViewItem);
        UIUtils.removeParent(mKlineChartViewItem);
        UIUtils.removeParent(mIndexInChartHandler.inflate());
        initMainView(getContext());
        initSubView();
    }

    /**
     * The flag chooses the action: true writes each entry as a main index, false attaches each as
     * a sub row without saving.
     */
    public void add(List<String> indexList, boolean isSave) {
        for (String str : indexList) {
            if (isSave) {
                mSubChartViewHelper.writeMainIndexType(str, false);
            } else {
                add(str, false);
            }
        }
    }

    public void setMainIndexType(String indexType, boolean isAdd) {
        mSubChartViewHelper.writeMainIndexType(indexType, isAdd);
        handlerMainIndexPermission();
    }

    public int readWeightType() {
        return IndexCacheUtils.readWeightType(getContext());
    }

    public void writeWeightType(int weightType) {
        IndexCacheUtils.writeWeightType(getContext(), weightType);
    }

    public String getIndexNameByIndexType(String indexType) {
        return IndexCacheUtils.getSkillName(getContext(), indexType, isTrend);
    }

    public String getWeightNameByType(int weightType) {
        Resources resources = getResources();
        // Codes map by position: "1" gives forward weight, "2" backward weight and "0" no weight.
        // A weightType of 2 gives the backward name; 5 gives an empty string.
        String[] names = new String[]{resources.getString(R.string.forward_weight), resources.getString(R.string.backward_weight), resources.getString(R.string.none_weight)};
        String[] types = new String[]{"1", "2", "0"};
        return getNameByType(names, types, "" + weightType);
    }

    private String getNameByType(String[] nameList, String[] typeList, String type) {
        // The index bound guards against a type list longer than the name list.
        int index = 0;
        for (String target : typeList) {
            if (target.equals(type) && index < nameList.length) {
                return nameList[index];
            }
            index++;
        }
        return "";
    }

    /**
     * 当前横竖屏切换状态
     *
     * @param landscape - true 横屏状态、false 竖屏状态
     */
    public void setLandscapeState(boolean landscape) {
        // Only stores the flag. Heights change on the next resize or changeChartViewHeight.
        this.isLandscape = landscape;
    }

    public void setICalculateChart(ICalculateChart ICalculateChart) {
        mICalculateChart = ICalculateChart;
    }

    /**
     * 设置SimpleSubChartView高度回调改变监听
     */
    public void setOnChangeMinimumHeightListener(OnChangeMinimumHeightListener listener) {
        this.mChangeMinHeightListener = listener;
    }

    private void onMoveUpdateKLineIndexData(boolean isShow) {
        //按当前屏幕最右侧的K线刷新指标值
        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
        // Rightmost visible candle: draw index 400 with 60 shown gives 400 + 60 − 1 = 459, and its
        // values fill the main title and every K-line row.
        int lastLeftIndex = candleLine.getDrawPointIndex() + candleLine.getShowPointNums() - 1;
        mKlineChartViewItem.showSkillValue(mKlineChartViewItem.getFirstMainSkill(), lastLeftIndex);
        for (SubChartViewItem view : mSubChartViewHelper.getChartViews()) {
            view.getCrossLine().setShow(isShow);
            view.showSkillValue(view.getIndexType(), lastLeftIndex);
            view.postInvalidate();
        }
    }

    public final int getSubSkillCount() {
        // Counts K-line rows only. The height code uses it to detect two or more sub rows in
        // landscape.
        return mSubChartViewHelper.getCount();
    }

    public void showLoadingMoreProgressBar() {
        mKlineChartViewItem.showLoadingMoreProgressBar();
    }

    public void dismissLoadingMoreProgressBar() {
        mKlineChartViewItem.dismissLoadingMoreProgressBar();
    }

    public void setChartViewPadding(int left, int top, int right, int bottom) {
        // Negative values become 0, and only the main K-line chart is affected.
        left = Math.max(left, 0);
        top = Math.max(top, 0);
        right = Math.max(right, 0);
        bottom = Math.max(bottom, 0);

        mKlineChartViewItem.setChartViewPadding(left, top, right, bottom);
    }

    public void setDefaultChartViewPadding() {
        int paddingBottom = ChartUtils.getDimen(R.dimen.chart_view_main_index_bottom);
        int paddingEnd = UIUtils.dp2px(getContext(), 3);
        mKlineChartViewItem.setChartViewPadding(0, 0, paddingEnd, paddingBottom);
        mSubChartViewHelper.setChartViewPadding(0, 0, paddingEnd, 0);
    }

    public int getChartViewPaddingEnd() {
        return mKlineChartViewItem.getChartViewPaddingEnd();
    }

    public void setSubChartViewPadding(int left, int top, int right, int bottom) {
        // A negative value keeps that side's current helper padding. For example, −1 for top
        // leaves top unchanged.
        left = left < 0 ? mSubChartViewHelper.getPaddingStart() : left;
        top = top < 0 ? mSubChartViewHelper.getPaddingTop() : top;
        right = right < 0 ? mSubChartViewHelper.getPaddingEnd() : right;
        bottom = bottom < 0 ? mSubChartViewHelper.getPaddingBottom() : bottom;

        mSubChartViewHelper.setChartViewPadding(left, top, right, bottom);
    }

    public int getMainSkillHeight() {
        return this.mainSkillHeight;
    }

    public void setKlineInjectionObject(InjectionObject injectionObject) {
        mKlineChartViewItem.setInjectionObject(injectionObject);
        mSubChartViewHelper.setInjectionObject(injectionObject);
    }

    public void setDefaultShowPointNumbers(int defaultShowPointNumbers) {
        // Main K-line chart and all K-line rows get the same count.
        mKlineChartViewItem.setDefaultShowPointNumbers(defaultShowPointNumbers);
        mSubChartViewHelper.setDefaultShowPointNumbers(defaultShowPointNumbers);
    }

    public void setShowPointNumbers(int showPointNumbers) {
        mKlineChartViewItem.setShowPointNumbers(showPointNumbers);
        mSubChartViewHelper.setShowPointNumbers(showPointNumbers);
    }

    /**
     * 设置买卖点数据
     */
    public void setBSTSignalData(List<StrategySignalBean> bstSignalDataList) {
        // Whether the data goes to the trend or the K-line chart follows the current main chart.
        signalHelper.setBSTSignalData(bstSignalDataList, getMainChartView() instanceof TrendChartViewItem);
    }

    public void setReceivedDataListener(ReceivedDataListener receivedDataListener) {
        this.mReceivedDataListener = receivedDataListener;
    }

    public SignalHelper getSignalHelper() {
        return signalHelper;
    }

    //============== CrossLine Method ==============
    private void showCrossLineWindow(int index, int margin, boolean isTrend, Callback callback) {
        // Example: preIndex 3 with margin −5 gives 0 after clamping. An adapter acts only in its
        // own mode; the callback runs only when that mode's outside listener is set, with code 0
        // for trend and −1 for K-line.
        index += margin;
        index = index < 0 ? 0 : index;
        if (isTrend) {
            if (this.isTrend) {
                if (mNotifyFragmentTrendCrossLineMoveListener != null) {
                    callback.nextStep(0, "");
                }

                // Trend titles and every trend row show values at the touched index.
                mTrendChartViewItem.updateTitle(index);
                for (SubChartViewItem view : mTrendSubChartViewHelper.getChartViews()) {
                    view.getCrossLine().setShow(true);
                    view.showSkillValue(view.getIndexType(), index);
                    view.postInvalidate();
                }
            }
        } else {
            if (!this.isTrend) {
                if (mNotifyFragmentKlineCrossLineMoveListener != null) {
                    callback.nextStep(-1, "");
                }

                // The first main index and every K-line row show values at the touched index.
                mKlineChartViewItem.showSkillValue(mKlineChartViewItem.getFirstMainSkill(), index);
                for (SubChartViewItem view : mSubChartViewHelper.getChartViews()) {
                    view.getCrossLine().setShow(true);
                    view.showSkillValue(view.getIndexType(), index);
                    view.postInvalidate();
                }
            }
        }
    }

    /**
     * 是否处于K线缩放阶段
     */
    private boolean isKlineChartViewZooming() {
        ChartViewItem chartViewItem = getMainChartView();
        // Only a visible K-line chart can report zooming. In trend mode this is false.
        return chartViewItem instanceof KlineChartViewItem && ((KlineChartViewItem) chartViewItem).getCandleLine().isZooming();
    }

    public final boolean isTrend() {
        return isTrend;
    }

    public List<String> getTrendMainIndexList() {
        return mTrendChartViewItem.getMainSkillList();
    }

    public void addTrendIndex(String indexType, boolean isMainChart) {
        if (isMainChart) {
            addTrendMainIndex(indexType);
        } else {
            addTrendSubIndex(indexType);
        }
    }

    /**
     * 添加分时主图指标
     */
    public void addTrendMainIndex(String indexType) {
        mTrendChartViewItem.addIndex(indexType);
    }

    /**
     * 移除分时主图指标
     */
    public void removeTrendMainIndex(String indexType) {
        mTrendChartViewItem.removeIndex(indexType);
    }

    public List<String> getTrendSubIndexList() {
        return mTrendSubChartViewHelper.getSkillList();
    }

    /**
     * 添加分时(趋势)子图
     */
    public void addTrendSubIndex(String indexType) {
        // On success all trend rows are rebuilt. Removal does no resize.
        if (mTrendSubChartViewHelper.add(indexType)) {
            initTrendSubView();
        }
    }

    /**
     * 移除分时(趋势)子图
     */
    public void removeTrendSubIndex(String indexType) {
        mTrendSubChartViewHelper.remove(indexType);
    }

    public TrendHelper getTrendHelper() {
        return mTrendHelper;
    }

    public void changeSubSkill(String oldIndex, String newIndex, TCallback<String> callback) {
        mSubChartViewHelper.changeSubSkill(oldIndex, newIndex, callback);
    }

    private void clearCanvasRenders() {
        mTrendChartViewItem.getPriceLineElement().clearCanvasRenders();

        mKlineChartViewItem.getCandleLine().clearCanvasRenders();
    }

    private void initSignalHelper() {
        // The first call builds the helper over both main charts, and later calls only
        // re-initialise its signals.
        if (signalHelper == null) {
            signalHelper = new SignalHelper(getContext(), mKlineChartViewItem, mTrendChartViewItem);
        } else {
            signalHelper.initSignal(getContext());
        }

    }

    private void initIntervalStatisticsHelper() {
        // A new helper replaces any earlier one each time createMainView runs.
        this.intervalStatisticsHelper = new IntervalStatisticsHelper(getContext(), mKlineChartViewItem);
    }

    public IntervalStatisticsHelper getIntervalStatisticsHelper() {
        return intervalStatisticsHelper;
    }

    public void onClickIntervalStatistics() {
        intervalStatisticsHelper.onClickIntervalStatistics(signalHelper.getRender(SelectedMasterStockSignalRender.class), globalChartType);
    }

    public void setKlineIndexTitlePaddingEnd(int end) {
        // Applies only while the K-line chart is the main chart.
        if (getMainChartView() instanceof KlineChartViewItem) {
            mKlineChartViewItem.getTitleView().setPadding(0, 0, end, 0);
        }
    }

    public void isEnableHistoryTrend(boolean enable) {
        mKlineChartViewItem.getCrossLine().isEnableHistoryTrend(enable);
    }

    public void setKlineLongitudeDateOnClickListener(View.OnClickListener onClickListener) {
        mKlineChartViewItem.getCrossLine().setLongitudeDateOnClickListener(onClickListener);
    }

    public OnTouchImplement getMainViewTouchListener() {
        return mMainViewTouchListener;
    }

    /**
     * One instance is shared by both main charts and a separate one is made per sub row, so move
     * state, the velocity tracker and the down timer are per row. subIndexType stays empty for the
     * main instance.
     */
    public class OnTouchImplement implements OnTouchListener {
        static final String NAME_MAIN_VIEW = "mainView";
        static final String NAME_SUB_VIEW = "subView";

        private boolean isMove = false;
        private boolean isMoveLR = false;
        private VelocityTracker mVelocityTracker;

        private final String name;

        private final int touchSlop;
        private final int mMaxVelocity;
        private final long closeOrOpenCrossTime = 1000L;
        private final DelayInterval onDownDelay = new DelayInterval(closeOrOpenCrossTime);

        private String subIndexType = "";

        OnTouchImplement(Context context, String name) {
            this.name = name;

            ViewConfiguration config = ViewConfiguration.get(context);
            touchSlop = config.getScaledTouchSlop();
            // The fling threshold is 4.5 times the platform's minimum fling velocity. If that
            // minimum were 50 px/s, the threshold would be 225 px/s.
            mMaxVelocity = (int) (config.getScaledMinimumFlingVelocity() * 4.5f);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The tracker is created lazily on the first event and released in onActionUp or
            // onActionCancel once a fling has been decided.
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(event);

            // Before each event in trend mode, every trend row's cross line is synced to the price
            // line's count, half bar width, draw index and the row's own y range, so lines stay
            // aligned.
            if (globalChartType == ChartType.ONE_DAY ||
                    globalChartType == ChartType.FIVE_DAY ||
                    globalChartType == ChartType.HK_ONE_DAY ||
                    globalChartType == ChartType.HK_FIVE_DAY ||
                    globalChartType == ChartType.US_ONE_DAY ||
                    globalChartType == ChartType.US_FIVE_DAY) {
                mTrendChartViewItem.changeParameter();
                BrokenLine brokenLine = mTrendChartViewItem.getPriceLineElement();

                for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
                    CrossLine crossLine = item.getCrossLine();
                    crossLine.setMaxPointNums(brokenLine.getShowPointNumbers());
                    crossLine.setShowPointNumber(brokenLine.getShowPointNumbers());
                    crossLine.setPxWidth(brokenLine.getPxWidth() / 2.0f);
                    crossLine.setYMax(item.getChartViewImp().getYMax());
                    crossLine.setYMin(item.getChartViewImp().getYMin());
                    crossLine.setDrawPointIndex(brokenLine.getDrawPointIndex());
                }
            } else if (globalChartType == ChartType.K_DAY_BIG ||
                    globalChartType == ChartType.K_WEEK_BIG ||
                    globalChartType == ChartType.K_MONTH_BIG ||
                    globalChartType == ChartType.K_MINUTES_BIG ||
                    globalChartType == ChartType.K_DAY_SMALL ||
                    globalChartType == ChartType.K_WEEK_SMALL ||
                    globalChartType == ChartType.K_MONTH_SMALL ||
                    globalChartType == ChartType.K_MINUTES_SMALL) {
                // In K-line mode the main and row cross lines take the candle window and half bar
                // width. Each row keeps its own y range.
                CandleLine candleLine = mKlineChartViewItem.getCandleLine();
                CrossLine crossLine = mKlineChartViewItem.getCrossLine();

                crossLine.setMaxPointNums(candleLine.getShowPointNums());
                crossLine.setDrawPointIndex(candleLine.getDrawPointIndex());
                crossLine.setDefaultShowPointNumbers(candleLine.getDefaultShowPointNumbers());
                crossLine.setShowPointNumber(candleLine.getShowPointNums());
                crossLine.setPxWidth(candleLine.getPxWidth() / 2.0f);
                crossLine.setYMax(candleLine.getYMax());
                crossLine.setYMin(candleLine.getYMin());
                setKlineChartViewDrawIndex(candleLine.getDrawPointIndex());
                //每个子图的最大最小值都不一样，需要重新赋值
                for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
                    CrossLine subCrossLine = item.getCrossLine();

                    subCrossLine.setMaxPointNums(candleLine.getShowPointNums());
                    subCrossLine.setDefaultShowPointNumbers(candleLine.getDefaultShowPointNumbers());
                    subCrossLine.setShowPointNumber(candleLine.getShowPointNums());
                    subCrossLine.setPxWidth(candleLine.getPxWidth() / 2.0f);
                    subCrossLine.setYMax(item.getChartViewImp().getYMax());
                    subCrossLine.setYMin(item.getChartViewImp().getYMin());
                    subCrossLine.setDrawPointIndex(candleLine.getDrawPointIndex());
                }
            }

            // 处理绘制区间统计的触摸事件
            if (intervalStatisticsHelper.handlerIntervalStatisticsRenderTouch(event)) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Starts the 1000 ms timer and records the down point. Hit-testing buy/sell
                    // signals decides whether this gesture may touch the cross line.
                    onDownDelay.interval = closeOrOpenCrossTime;
                    onDownDelay.firstTime = System.currentTimeMillis();

                    downX = event.getX();
                    downY = event.getY();
                    v.performClick();

                    isOnClickSignal = signalHelper.isOnClickSignal(getMainChartView() instanceof TrendChartViewItem, event);

                    onActionDown();
                    isNeedShowCrossLine = intervalStatisticsHelper.isNoShowInterval() && intervalStatisticsHelper.isNotIntervalStatisticsIntercept();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves beyond touch slop count as a drag. That suppresses the click on
                    // ACTION_UP and drops any stored long-press position.
                    float deltaX = event.getX() - downX;
                    float deltaY = event.getY() - downY;
                    float absX = Math.abs(deltaX);
                    float absY = Math.abs(deltaY);
                    boolean valid = (absX > touchSlop) || (absY > touchSlop);

                    if (valid) {
                        isMove = true;
                        mDownMotionEvent = null;
                    }
                    isNeedShowCrossLine = onActionMove(valid, deltaX, deltaY, absX, absY);
                    break;
                case MotionEvent.ACTION_UP:
                    // Clicks fire only for gestures that never passed touch slop. Main views
                    // report the main chart, and sub rows report themselves.
                    if (name.equals(NAME_MAIN_VIEW) && !isMove && mMainViewOnClickListener != null) {
                        mMainViewOnClickListener.onClick(getMainChartView());
                    }
                    if (name.equals(NAME_SUB_VIEW) && !isMove && mSubViewOnClickListener != null) {
                        mSubViewOnClickListener.onClick(v);
                    }
                    isMove = false;

                    onActionUp();

                    // An always-shown or hidden cross line goes to onActionUpShowOrHideCrossLine.
                    // A visible, dismissible one is hidden only while onDownDelay is not beyond.
                    boolean noAlwaysShow = !getMainChartView().getCrossLine().isAlwaysShow() && isCrossLineShown();
                    if (!noAlwaysShow) {
                        onActionUpShowOrHideCrossLine(event);
                    } else if (!onDownDelay.beyond()) {
                        hideCrossLine();
                    }

                    // After a pan with the cross line hidden, titles and rows show values for the
                    // rightmost visible candle.
                    if (isMovable && !isCrossLineShown()) {
                        onMoveUpdateKLineIndexData(false);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    onActionCancel();
                    break;
            }

            // With the cross line hidden, movable views pan. With it shown and no signal hit, the
            // lines follow the finger when allowed. Otherwise the view only redraws.
            boolean canZoomMove = !isCrossLineShown();
            if (canZoomMove && isMovable) {
                zoomMoveProcessor.processMoveEvent(event, () -> {
                    post(() -> postInvalidate());
                    return null;
                });
            } else if (!canZoomMove && !isOnClickSignal) {
                //点击买卖点时不移动十字线；需要显示十字线时按正常流程移动
                if (isNeedShowCrossLine) {
                    moveMainChartCrossLine(event);
                    moveSubChartCrossLine(event);
                    postInvalidate();
                } else {
                    postInvalidate();
                }
            } else {
                postInvalidate();
            }

            // Consumed always, so the chart receives the whole gesture.
            return true;
        }

        private void moveSubChartCrossLine(MotionEvent event) {
            // Only the row whose index type matches this instance shows latitude and point. For
            // the main instance, with an empty type, no row matches, and the rows' lines move
            // without those parts.
            for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
                CrossLine crossLine = item.getCrossLine();

                boolean equals = subIndexType.equals(item.getIndexType());
                crossLine.setShowLatitude(equals);
                crossLine.setShowPoint(equals);
                crossLine.move(event);
            }

            for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
                CrossLine crossLine = item.getCrossLine();

                boolean equals = subIndexType.equals(item.getIndexType());
                crossLine.setShowLatitude(equals);
                crossLine.setShowPoint(equals);
                crossLine.move(event);
            }
            setKlineChartViewDrawIndex(mKlineChartViewItem.getDrawPointIndex());
        }

        private void moveMainChartCrossLine(MotionEvent event) {
            CrossLine crossLine = getMainChartView().getCrossLine();
            // Latitude and point show on the main chart only when the main instance is handling
            // the gesture.
            boolean equals = name.equals(NAME_MAIN_VIEW);
            crossLine.setShowLatitude(equals);
            crossLine.setShowPoint(equals);
            crossLine.move(event);
        }

        private void onActionUpShowOrHideCrossLine(MotionEvent motionEvent) {
            // A tap shows the main cross line only when no signal was hit, the line is hidden, no
            // interval statistics are showing or intercepting, and onDownDelay is not beyond.
            // Otherwise the long press is cancelled and K-line values refresh.
            boolean noInTime = !onDownDelay.beyond();
            boolean noShow = !isCrossLineShown();
            if (!isOnClickSignal && isNeedShowCrossLine && noShow && intervalStatisticsHelper.isNoShowInterval() && intervalStatisticsHelper.isNotIntervalStatisticsIntercept() && noInTime) {
                //显示主图的十字线
                moveMainChartCrossLine(motionEvent);
            } else {
                //移除长按手势
                longClickHandler.removeCallbacks(longClickRunnable);

                if (getMainChartView() instanceof KlineChartViewItem) {
                    onMoveUpdateKLineIndexData(false);
                }
            }
        }

        private void onActionDown() {
            // Each press clears the parent-intercept flag and resumes K-line pushes.
            setNeedIntercept(false);
            Constant.doNotReceiveKlinePushing(false);

            LogUtils.DEBUG.d("SQC", name + "/onActionDown");
        }

        private boolean onActionMove(boolean valid, float deltaX, float deltaY, float absX, float absY) {
            LogUtils.DEBUG.d("SQC", name + "/onActionMove");
            //判断是否为上下滑动
            boolean isMoveTB = absX < absY && absY >= absX + touchSlop;
            if (valid) {
                //如果十字线是显示的话，需要阻断父类（NestScrollView）的拦截事件
                if (isCrossLineShown()) {
                    setNeedIntercept(false);
                    NestedScrollView nestedScrollView = ViewGroupUtils.findParentOfType(((View) getParent()), NestedScrollView.class);
                    if (nestedScrollView != null) {
                        nestedScrollView.requestDisallowInterceptTouchEvent(true);
                    }
                    onDownDelay.interval = 0L;
                    return true;
                } else if (isMoveTB) {
                    isMoveLR = false;
                    if (isLandscape && isTrend) {
                        showCrossLine();
                        longClickHandler.removeCallbacks(longClickRunnable);
                    } else {
                        setNeedIntercept(true);
                    }
                } else {
                    isMoveLR = true;
                    if (isTrend) {
                        showCrossLine();
                        longClickHandler.removeCallbacks(longClickRunnable);
                    }
                    Constant.doNotReceiveKlinePushing(true);
                    setNeedIntercept(false);
                }

                NestedScrollView nestedScrollView = ViewGroupUtils.findParentOfType(((View) getParent()), NestedScrollView.class);
                if (nestedScrollView != null) {
                    nestedScrollView.requestDisallowInterceptTouchEvent(false);
                }
                // After a drag the parent may intercept again. Returning false stops the cross
                // line from following this move.
                return false;
            }
            return true;
        }

        private void onActionUp() {
            // While zooming or with the cross line shown, no fling starts and interception stays
            // as it was.
            if (isKlineChartViewZooming()) {
                return;
            }
            if (isCrossLineShown()) {
                return;
            }

            LogUtils.DEBUG.d("SQC", name + "/onActionUp");

            mDownMotionEvent = null;

            setNeedIntercept(true);
            startScroll();
            recycleVelocityTracker();
        }

        private void onActionCancel() {
            if (isKlineChartViewZooming()) {
                return;
            }
            if (isCrossLineShown()) {
                return;
            }

            LogUtils.DEBUG.d("SQC", name + "/onActionCancel");

            startScroll();
            recycleVelocityTracker();
            setNeedIntercept(true);
        }

        private void startScroll() {
            //根据抬手速度计算惯性滑动
            VelocityTracker mVelocityTracker = this.mVelocityTracker;
            mVelocityTracker.computeCurrentVelocity(1000);

            int velocityX = (int) mVelocityTracker.getXVelocity();
            int absVelocityX = Math.abs(velocityX);
            int duration = (isLandscape) ? 400 : 250;

            int startX = 0;
            int startY = 0;
            int dx = absVelocityX;
            int dy = 0;
            mScrollDistance = absVelocityX;

            boolean hasScroll = false;

            // A fling starts only when the gesture was horizontal and its speed passes
            // mMaxVelocity in either direction.
            if (velocityX > mMaxVelocity) {
                if (isMoveLR) {
                    dx = -dx;
                    mScroller.startScroll(startX, startY, dx, dy, duration);
                    postInvalidate();
                    hasScroll = true;
                }
            } else if (velocityX < -mMaxVelocity) {
                if (isMoveLR) {
                    mScroller.startScroll(startX, startY, dx, dy, duration);
                    postInvalidate();
                    hasScroll = true;
                }
            }

            // Pushes resume when no fling started; otherwise they stay paused.
            if (!hasScroll) {
                //没有惯性滑动，恢复接收推送
                Constant.doNotReceiveKlinePushing(false);
            }
        }

        private void setNeedIntercept(boolean flag) {
            // The host context is told when it implements Intercept, and the global landscape
            // scroll flag is set either way.
            if (getContext() instanceof Intercept) {
                ((Intercept) getContext()).setNeedIntercept(flag);
            }
            Constant.setLandscapeScrollViewNeedIntercept(flag);
        }

        private void recycleVelocityTracker() {
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }


        public void setSubIndexType(String subIndexType) {
            this.subIndexType = subIndexType;
        }

    }

    public interface OnChangeMinimumHeightListener {
        void onMinimumHeightChanged(int height);
    }

    /**
     * Turns cross-line moves and dismissals from one mode's charts into title and row updates and
     * outside-listener calls, ignoring events when the view is in the other mode.
     */
    private class OnCrossLineMoveAdapter implements CrossLine.OnCrossLineMoveListener {

        private final boolean isTrendInstance;

        OnCrossLineMoveAdapter(boolean isTrendInstance) {
            this.isTrendInstance = isTrendInstance;
        }

        @Override
        public void onCrossLineMove(int preIndex, int margin) {

            // The callback's code picks the outside listener: 0 for trend, anything else for
            // K-line.
            showCrossLineWindow(preIndex, margin, isTrendInstance, (index, msg) -> {
                if (index == 0) {
                    mNotifyFragmentTrendCrossLineMoveListener.onCrossLineMove(preIndex, margin);
                } else {
                    mNotifyFragmentKlineCrossLineMoveListener.onCrossLineMove(preIndex, margin);
                }
            });
        }

        @Override
        public void onCrossLineDismiss() {
            // Errors during dismissal are caught and printed so they do not escape the cross
            // line's callback.
            try {
                if (isTrendInstance) {
                    if (isTrend) {
                        if (mNotifyFragmentTrendCrossLineMoveListener != null) {
                            mNotifyFragmentTrendCrossLineMoveListener.onCrossLineDismiss();
                        }
                        // Trend dismissal hides the main and row cross lines and resets each row's
                        // shown value.
                        mTrendChartViewItem.getCrossLine().setShow(false);
                        mTrendChartViewItem.postInvalidate();
                        for (SubChartViewItem view : mTrendSubChartViewHelper.getChartViews()) {
                            view.getCrossLine().setShow(false);
                            view.showSkillValue(view.getIndexType(), 1000000);
                            view.postInvalidate();
                        }
                    }
                } else {
                    if (!isTrend) {
                        if (mNotifyFragmentKlineCrossLineMoveListener != null) {
                            mNotifyFragmentKlineCrossLineMoveListener.onCrossLineDismiss();
                        }
                        // K-line dismissal refreshes values for the rightmost visible candle
                        // instead of a touched one.
                        onMoveUpdateKLineIndexData(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface ReceivedDataListener {
        /**
         * setKData notifies this with the full candle list, and setPriceData with the
         * time-zone-shifted trend times.
         */
        boolean receivedKlineData(List<CandleLine.CandleLineBean> dataList);

        void receivedTrendTimeData(List<Long> timeList);
    }

    private IndexCacheManager getKlineIndexManager() {
        // init needs a manager before any setter can run, so a default one is built on first use.
        // setKlineIndexCacheManager later replaces it in the helper.
        if (klineIndexManager == null) {
            klineIndexManager = new IndexCacheManager.Builder(IndexCacheType.Companion.getDefault()).create();
        }
        return klineIndexManager;
    }

    private IndexCacheManager getTrendIndexManager() {
        if (trendIndexManager == null) {
            // Same lazy creation for the trend cache manager.
            trendIndexManager = new IndexCacheManager.Builder(IndexCacheType.DEFAULT_TREND).create();
        }
        return trendIndexManager;
    }

    public void setKlineIndexCacheManager(IndexCacheManager klineIndexManager) {
        this.klineIndexManager = klineIndexManager;
        if (mSubChartViewHelper != null) {
            mSubChartViewHelper.setManager(klineIndexManager);
        }
    }

    public void setTrendIndexCacheManger(IndexCacheManager trendIndexManager) {
        // Swapping the trend manager reloads trend indexes straight away, since the rows depend on
        // the manager's saved lists.
        this.trendIndexManager = trendIndexManager;
        if (mTrendSubChartViewHelper != null) {
            mTrendSubChartViewHelper.setManager(trendIndexManager);
            refreshTrendIndex();
        }
    }

    public void refreshTrendIndex() {
        // Posted so it runs after pending layout. The helper's rows are cleared first, then the
        // manager's main list and the helper's current skill list are re-added.
        post(() -> {
            mTrendSubChartViewHelper.removeCacheSkills();
            if (this.trendIndexManager != null) {
                List<String> save2 = this.trendIndexManager.readMainChart(getContext());
                List<String> second2 = mTrendSubChartViewHelper.getSkillList();
                for (String indexType : save2) {
                    addTrendMainIndex(indexType);
                }
                for (String indexType : second2) {
                    addTrendSubIndex(indexType);
                }
            }
            if (isTrend) {
                showTrendChartView();
            }
        });
    }

    public void switchTrendTypeAndResetSubSkillViews(List<String> skills) {
        // An empty or null list reloads from the cache manager. Otherwise the given skills replace
        // the trend rows, and the trend view is re-shown only in trend mode.
        if (skills == null || skills.isEmpty()) {
            this.refreshTrendIndex();
        } else {
            post(() -> {
                mTrendSubChartViewHelper.removeCacheSkills();
                for (String indexType : skills) {
                    addTrendSubIndex(indexType);
                }
                if (isTrend) {
                    showTrendChartView();
                }
            });
        }
    }

    public void onDestroy() {

        // Handler messages, helpers and listeners are released first. The cross lines of both main
        // charts and every row of both helpers are destroyed last.
        if (longClickHandler != null) {
            longClickHandler.removeCallbacksAndMessages(null);
            longClickHandler = null;
        }
        if (signalHelper != null) {
            signalHelper.onDestroy();
            signalHelper = null;
        }
        if (zoomMoveProcessor != null) {
            zoomMoveProcessor.shutdown();
            zoomMoveProcessor = null;
        }
        if (intervalStatisticsHelper != null) {
            intervalStatisticsHelper.onDestroy();
            intervalStatisticsHelper = null;
        }
        mChangeMinHeightListener = null;
        mMainViewTouchListener = null;
        mSubViewOnClickListener = null;
        mMainViewOnClickListener = null;
        mReceivedDataListener = null;
        mKlineChartViewItem.getCrossLine().onDestroy();
        mTrendChartViewItem.getCrossLine().onDestroy();
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.getCrossLine().onDestroy();
        }

        for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
            item.getCrossLine().onDestroy();
        }
    }

}
