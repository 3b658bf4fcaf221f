/*
 * Full-screen landscape stock detail screen with three tagged fragments ("taxis" for the handicap
 * panel, "chart", and "interval" for interval statistics) and a switcher for a list of stocks that
 * arrives through the static Constant.STOCKS_CACHE2 holder. The static start() fills that holder
 * and a Bundle, and initView reads them back, builds the fragments, observes a
 * PagerDetailViewModel and sends its quotation, finance and up/down results to the fragments. The
 * first quotation starts a PushHelper, whose websocket tick, quote and server-time callbacks keep
 * the fragments current. A clean-data broadcast receiver and onResume both call refresh. Switching
 * stocks replaces mStock and mSymbol, rebuilds the fragments and requests the data again.
 */
package com.cyvivio.app.main.market.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.base.LightModeActivity;
import com.cyvivio.app.base.OnResultListener;
import com.cyvivio.app.base.recycler.SpaceItemDecoration;
import com.cyvivio.app.base.wrap.StockDetailWrapData2;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.index.IndexPermissionUtils;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.market.adapter.StockChangeAdapter;
import com.cyvivio.app.main.market.adapter.StocksChangeAdapter;
import com.cyvivio.app.main.market.chart.entity.IntervalStatisticsResult;
import com.cyvivio.app.main.market.chart.fragment.AbstractChartFragment;
import com.cyvivio.app.main.market.chart.fragment.StockChartLandscapeFragment;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.chart.utils.IndexMathTool;
import com.cyvivio.app.main.market.fragment.page.AbsHandicapFragment;
import com.cyvivio.app.main.market.fragment.page.IntervalDetailHandicapFragment;
import com.cyvivio.app.main.market.fragment.viewmodel.PagerDetailViewModel;
import com.cyvivio.app.main.market.presenter.QuotationContract;
import com.cyvivio.app.main.market.quotation.CleanContract;
import com.cyvivio.app.main.market.quotation.CleanDataBroadcastReceiver;
import com.cyvivio.app.main.market.quotation.CleanLimitAdapter;
import com.cyvivio.app.main.market.quotation.CleanTimer;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.StockType;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.WebSocketContract;
import com.cyvivio.app.main.market.quotation.entity.BrokerSet;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant;
import com.cyvivio.app.main.market.quotation.entity.TickPush;
import com.cyvivio.app.main.market.quotation.entity.UpDownNum;
import com.cyvivio.app.main.market.util.FragmentFactory;
import com.cyvivio.app.main.market.util.IUpdateTickPushView;
import com.cyvivio.app.main.market.util.PushHelper;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.main.user.activity.DhLoginActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.Constant;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.listener.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.WrapData;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

/**
 * Acts as the view that the view model results feed, as the websocket push listener, as a Callback
 * whose nextStep records the chart id, and as the chart fragment's child listener, which
 * relaunches this screen with new chart settings.
 */
public class StockDetailLandscapeActivity extends LightModeActivity implements
        QuotationContract.IPagerDetailView, WebSocketContract.Push,
        Callback, AbstractChartFragment.OnChildInvokeListener {

    private TextView mNameView, mCodeView;
    private ImageView mAddOptionalView;
    private View handicapLayout, intervalLayout;
    private View nameLayout;
    private ImageView localSearchView;
    private View addOptionalLayout, llStocks;
    /**
     * Created lazily in initPush, and only when SubscribeUtils.needQuote is true for the stock's
     * market. It stays null until then, so every lifecycle forward checks it first.
     */
    private PushHelper mPushHelper;
    /**
     * Registered at the end of initView and unregistered in onDestroy. Its cleanable calls refresh
     * in every market phase.
     */
    private CleanDataBroadcastReceiver mCleanReceiver;

    private View tvCloseStocks;
    private View mArrowLayout;

    /**
     * Never null once initBundleFromActivity returns, because that method falls back to an empty
     * BaseStock.
     */
    private BaseStock mStock;

    /**
     * Holds the list taken from STOCKS_CACHE2, or an empty list when the cache was null. The stock
     * switcher shows this list, and changeList marks the selected item by instance identity.
     */
    private List<BaseStock> mStocks;

    private RecyclerView rvStocks;

    private String mMainSkill, mSubSkill;
    private int mWeight;
    /**
     * Latest quotation for mStock. It starts with only market and code, is filled by copy() from
     * the view model result and by copyPush() from websocket pushes, and is replaced with a new
     * object on every stock switch.
     */
    private Symbol mSymbol;
    /**
     * Chart type id. It defaults to R.id.chart_one_day, is updated by nextStep and is passed in
     * the chart fragment's bundle under "type" whenever the fragments are rebuilt.
     */
    private int mCurrentId;
    private String mPageFrom;
    /**
     * Sent to the chart fragment only when the screen was opened from "Methods".
     */
    private long mMethodType;

    private PagerDetailViewModel viewModel;

    /**
     * 个股详情横屏页K线指标缓存类型
     */
    private IndexCacheType mIndexCacheType;

    /**
     * Index of mStock in mStocks at the time it was chosen. onLandscapeInvoked passes it back to
     * start(), which calls list.get on it, so it must still be a valid index.
     */
    private int mPosition = 0;

    private boolean isClearData = false;
    private ImageView ivSearch;
    /**
     * Set by the chart's onEnable callback. While it is true, closing the stock list does not
     * bring back the local search icon.
     */
    private boolean isIntervalStatisticsEnable = false;

    /**
     * Shared with the fragments through getWrapData(StockDetailWrapData2.class). The quotation
     * symbol and the finance data are copied into it as they arrive.
     */
    private final StockDetailWrapData2 mWrapData = new StockDetailWrapData2();

    /**
     * The list travels through a static holder instead of the Bundle, and the bundle keys must
     * match those read in initBundleFromActivity. position must index the list, otherwise list.get
     * throws before anything is launched.
     */
    public static void start(Context context, List<BaseStock> list, int position, int currentId,
                             boolean isClearData, String mainSkill, String subSkill, int weight, String from,
                             long type, IndexCacheType cacheType) {

        // Saves the chosen stock's market id under "stock_detail_market_id" before launching.
        PreferencesUtils.putInt(context, "", "stock_detail_market_id", list.get(position).marketId);

        // Passes the list by reference. The new activity clears the holder after reading it, and
        // onDestroy clears it again.
        Constant.STOCKS_CACHE2.set(list);

        Bundle bundle = new Bundle();
        bundle.putInt("currentBtnIndex", position);
        bundle.putInt("type", currentId);
        bundle.putBoolean("isClearData", isClearData);
        bundle.putString("mainSkill", mainSkill);
        bundle.putString("subSkill", subSkill);
        bundle.putInt("weight", weight);
        bundle.putString("from", from);
        bundle.putLong("method_type", type);
        bundle.putSerializable("msg_type", cacheType);

        start(context, false, bundle, StockDetailLandscapeActivity.class);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void setPresenter(QuotationContract.IPagerDetailPresenter presenter) {

    }

    /**
     * requestWindowFeature throws once content has been added, so the no-title, fullscreen and
     * landscape settings are all applied before super.onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPushHelper != null) {
            mPushHelper.onStart();
        }
    }

    /**
     * Every return to this screen calls refresh, which requests a new quotation and refreshes the
     * chart. refresh uses viewModel, which initView creates.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPushHelper != null) {
            mPushHelper.onResume();
        }
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPushHelper != null) {
            mPushHelper.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPushHelper != null) {
            mPushHelper.onStop();
        }
    }

    /**
     * Clears the static holders so they do not keep the chart method state or the stock list after
     * the screen is gone, then unregisters the receiver that initView registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPushHelper != null) {
            mPushHelper.onDestroy();
        }

        AbstractChartFragment.METHOD_THL.set(null);
        Constant.STOCKS_CACHE2.set(null);
        AppUtil.unregisterLocalBroadcast(this, mCleanReceiver);
    }

    /**
     * The extras are read first because the view states, the fragments and the data requests below
     * all depend on mStock and mPageFrom. The view model is created before requestSymbolQuotation
     * because that method calls it.
     */
    @Override
    protected void initView() {

        initBundleFromActivity();

        mNameView = (TextView) findViewById(R.id.stock_name_id);
        mCodeView = (TextView) findViewById(R.id.stock_code_id);
        mAddOptionalView = (ImageView) findViewById(R.id.add_optional_icon_id);
        handicapLayout = findViewById(R.id.fragment_handicap_content_layout_id);
        intervalLayout = findViewById(R.id.interval_layout_id);
        nameLayout = findViewById(R.id.name_price_layout_id);
        localSearchView = findViewById(R.id.local_search_id);
        localSearchView.setOnClickListener(v -> onLocalSearchClicked());
        addOptionalLayout = findViewById(R.id.add_optional_layout_id);
        llStocks = findViewById(R.id.ll_stocks);
        tvCloseStocks = findViewById(R.id.tv_close_stocks);
        rvStocks = (RecyclerView) findViewById(R.id.rv_stocks);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        // 自选
        addOptionalLayout.setOnClickListener(v -> onAddingClicked());
        // 关闭股票搜索
        tvCloseStocks.setOnClickListener(v -> {
            // The stock list is being closed. The search icon stays hidden while interval
            // statistics are shown, and the interval label goes back to 13sp (onLocalSearchClicked
            // shrinks it to 11sp while the list is open).
            if (!isIntervalStatisticsEnable) {
                localSearchView.setVisibility(View.VISIBLE);
            }
            llStocks.setVisibility(View.GONE);
            if (getChartFragment() != null) {
                if (getChartFragment().tvIntervalStatistics != null) {
                    getChartFragment().tvIntervalStatistics.setTextSize(13f);
                }
            }
        });

        ivSearch.setOnClickListener(v -> {
            // Passes this activity's own launch extras on to the search screen.
            SearchActivity.start(StockDetailLandscapeActivity.this, true, getIntent().getExtras());
        });

        findViewById(R.id.close_id).setOnClickListener(v -> {
            // On Android 8.1 (O_MR1) the orientation is switched to portrait before finishing. On
            // other versions the screen just finishes.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            finish();
        });

        // 来自 "Methods" 页面时不显示
        final boolean fromMethods = TextUtils.equals(mPageFrom, "Methods");

        localSearchView.setVisibility(fromMethods ? View.GONE : View.VISIBLE);

        // True for option and forex markets. The value is computed once here for the starting
        // stock, and the arrow click lambda captures it. INVISIBLE hides the arrow but keeps its
        // space in the layout.
        boolean noMoreDialog = noMoreDialog();

        mArrowLayout = findViewById(R.id.activity_arrow_layout_id);
        mArrowLayout.setOnClickListener(v -> {
            AbsHandicapFragment handicapFragment = getHandicapFragment();
            if (handicapFragment != null && !noMoreDialog) {
                handicapFragment.performClick();
            }
        });

        if (noMoreDialog) {
            mArrowLayout.setVisibility(View.INVISIBLE);
        }

        checkAddOptionalViewState();

        // false makes the interval listener's onEnable(false) show the local search icon again.
        // The rebuild done during a stock switch passes true instead.
        initFragments(false);

        // The observers are bound to this activity's lifecycle, so results arriving after
        // destruction are not delivered.
        viewModel = new ViewModelProvider(this).get(PagerDetailViewModel.class);
        viewModel.getSymbols().observe(this, this::updateSymbolQuotation);
        viewModel.getFinance().observe(this, this::updateFinanceData);
        viewModel.getUpDownNum().observe(this, this::updateMarketUpDown);
        requestSymbolQuotation();

        mCleanReceiver = new CleanDataBroadcastReceiver(getCleanable());
        AppUtil.registerLocalBroadcast(this, mCleanReceiver, mCleanReceiver.getActions());
    }

    /**
     * Wrapped in runOnUiThread so the add and delete callbacks can call it as well as UI code; on
     * the UI thread it runs at once. It shows the "reduce" icon when the stock is already in the
     * optional list and the "add" icon otherwise.
     */
    private void checkAddOptionalViewState() {
        runOnUiThread(() -> {
            boolean exist = NewOptionalPresenter.Companion.getHelper().exist(mStock.marketId, mStock.code);
            if (exist) {
                mAddOptionalView.setImageDrawable(UIUtils.getDrawableByAttr(this, R.attr.optional_land_reduce_iv));
            } else {
                mAddOptionalView.setImageDrawable(UIUtils.getDrawableByAttr(this, R.attr.optional_land_add_iv));
            }
        });
    }

    /**
     * Any exception is caught and printed, and the method carries on with the fallbacks. Example:
     * extras are present but the cache was null, so mStocks is empty and get(0) throws
     * IndexOutOfBoundsException. mStock then becomes a new BaseStock, while mMainSkill, mSubSkill
     * and mIndexCacheType stay null.
     */
    private void initBundleFromActivity() {
        try {
            mStocks = Constant.STOCKS_CACHE2.get();
            if (mStocks == null) {
                mStocks = new ArrayList<>(1);
            }

            Bundle extras = getIntent().getExtras();

            String subSkill = IndexPermissionUtils.getDefaultSubSkillBy(this);

            if (extras != null) {
                // Empties the static holder right after reading it. The activity keeps its own
                // reference in mStocks.
                Constant.STOCKS_CACHE2.set(null);

                // getInt returns 0 when the key is missing, so the first stock is used by default.
                int i = extras.getInt("currentBtnIndex");
                mStock = mStocks.get(i);
                mPosition = i;

                isClearData = extras.getBoolean("isClearData", false);
                mMainSkill = extras.getString("mainSkill", IndexMathTool.DEFAULT_MAIN_SKILLS[0]);
                mSubSkill = extras.getString("subSkill", subSkill);
                mWeight = extras.getInt("weight", 1);
                mCurrentId = extras.getInt("type", R.id.chart_one_day);
                mPageFrom = extras.getString("from");
                mMethodType = extras.getLong("method_type");

                // Only an IndexCacheType is accepted. A missing or differently typed value falls
                // back to DEFAULT.
                Serializable serializable = extras.getSerializable("msg_type");
                if (serializable instanceof IndexCacheType) {
                    mIndexCacheType = (IndexCacheType) serializable;
                } else {
                    mIndexCacheType = IndexCacheType.DEFAULT;
                }
            } else {
                mMainSkill = IndexMathTool.DEFAULT_MAIN_SKILLS[0];
                mSubSkill = subSkill;
                mIndexCacheType = IndexCacheType.DEFAULT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mStock == null) {
            mStock = new BaseStock();
        }

        // The symbol starts with only the market and code of mStock. The quotation response and
        // the pushes fill in the rest.
        mSymbol = new Symbol();
        mSymbol.market = mStock.marketId;
        mSymbol.code = mStock.code;
    }

    /**
     * 替换当前选中股票样式
     * 将当前选中股票放在股票数组中间
     *
     * @param mStocks 股票列表
     */
    private void initStockList(List<BaseStock> mStocks) {
        // Clears every selection flag, removes the first element equal to mStock, inserts mStock
        // at size/2 and selects it. Example: with five stocks and mStock at index 0, the removal
        // leaves four, so mStock is reinserted at 4/2 = 2. If no element equals mStock, nothing is
        // removed and the list grows by one.
        for (BaseStock stock : mStocks) {
            stock.setSelected(false);
        }
        mStocks.remove(mStock);
        mStocks.add(mStocks.size() / 2, mStock);
        mStock.setSelected(true);
    }

    /**
     * Returns true for option and forex markets, which hide the handicap arrow and ignore clicks
     * on it.
     */
    private boolean noMoreDialog() {
        int stockType = Stocks.getStockType(mStock.marketId);
        return stockType == StockType.ST_OPTION || stockType == StockType.ST_FOREX;
    }

    @Override
    protected void initData() {
        mNameView.setText(mStock.name);

        String code = mStock.code;
        // Futures with a non-empty trade code show that code instead of the stock code.
        if (Stocks.isFutures(mStock.marketId)
                && !TextUtils.isEmpty(mStock.tradeCode)) {
            code = mStock.tradeCode; // 如果是期货 则显示交易代码
        }
        mCodeView.setText(code);
        // 清盘初始化
        CleanTimer.getInstance().setMarketId(mStock.marketId, mStock.tradeTimeId);
    }

    /**
     * Builds the handicap, chart and interval fragments in one transaction. Each tag is replaced
     * when a fragment with that tag already exists and added otherwise, so that a rebuild reuses
     * the same tags that the getters look up.
     */
    private void initFragments(boolean delete) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();

        FragmentFactory factory = new FragmentFactory();

        // 盘口
        Fragment taxis = fm.findFragmentByTag("taxis");
        // The factory may return null for the handicap fragment. In that case no handicap fragment
        // is attached and getHandicapFragment returns null.
        boolean taxisIsExist = taxis != null;

        BaseFragment taxisFragment = factory.createLandscapeTaxisFragment(mStock);
        Bundle bundle = createBundle();

        if (taxisFragment != null) {
            bundle.putInt("type", 1);
            taxisFragment.setArguments(bundle);
            if (taxisIsExist) {
                tx.replace(R.id.fragment_handicap_content_layout_id, taxisFragment, "taxis");
            } else {
                tx.add(R.id.fragment_handicap_content_layout_id, taxisFragment, "taxis");
            }
        }

        final boolean fromMethods = TextUtils.equals(mPageFrom, "Methods");

        // K线
        Fragment chart = fm.findFragmentByTag("chart");
        boolean chartIsNotNull = chart != null;

        // The result is later cast to StockChartLandscapeFragment and given a result listener
        // without a null check, so the factory must return a fragment of that class here.
        BaseFragment chartFragment = factory.createLandscapeChartFragment(fromMethods, mPageFrom);

        // A fresh bundle is needed because "type" means 1 in the handicap bundle but the chart id
        // in the chart bundle.
        bundle = createBundle();

        if (chartFragment != null) {
            bundle.putBoolean("isClearData", isClearData);
            bundle.putString("mainSkill", mMainSkill);
            bundle.putString("subSkill", mSubSkill);
            bundle.putInt("weight", mWeight);
            bundle.putInt("type", mCurrentId);
            bundle.putSerializable("msg_type", mIndexCacheType);

            if (fromMethods) {
                bundle.putLong("method_type", mMethodType);
            }

            chartFragment.setArguments(bundle);

            if (chartIsNotNull) {
                tx.replace(R.id.chart_layout_id, chartFragment, "chart");
            } else {
                tx.add(R.id.chart_layout_id, chartFragment, "chart");
            }
        }

        // 区间统计
        initIntervalFragment(fm, tx, (StockChartLandscapeFragment) chartFragment, delete);

        // commitAllowingStateLoss does not throw if the activity state has already been saved, at
        // the cost of losing this transaction if the activity is restored.
        tx.commitAllowingStateLoss();
    }

    /**
     * Each fragment receives the current stock under "object" and the flag "what" set to true.
     * This is why a rebuild after a stock switch shows the new stock.
     */
    private Bundle createBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("object", mStock);
        bundle.putBoolean("what", true);
        return bundle;
    }

    /**
     * Runs on every quotation update. The helper is created once and reused, and clearAndRegister
     * re-subscribes for whatever mStock is at that moment.
     */
    private void initPush(BaseStock stock) {
        if (SubscribeUtils.needQuote(this, stock.marketId)) {
            if (mPushHelper == null) {
                mPushHelper = new PushHelper("stock_land_detail");
                mPushHelper.onCreate();
            }

            mPushHelper.clearAndRegister(new WebSocketContract.PushParameter(getStocksForPush(stock), this));

            LogUtils.DEBUG.i("StockDetailLandscape", "启动推送：" + stock.toString());
        }
    }

    private List<SimpleStock> getStocksForPush(BaseStock stock) {
        List<SimpleStock> result = new ArrayList<>(1);
        SimpleStock simpleStock = stock.getSimpleStock();

        // Returns a one-item list. pushType is 1 for index and block markets and 3 for HS and
        // futures markets; for other markets it keeps the value that getSimpleStock gave it.
        if (Stocks.isIndex(stock.marketId)
                || Stocks.isBlockMarket(stock.marketId)) {
            simpleStock.pushType = 1;
        } else if (Stocks.isHSMarket(stock.marketId)
                || Stocks.isFutures(stock.marketId)) {
            simpleStock.pushType = 3;
        }

        simpleStock.language = ThemeUtil.getLanguageForRequest(this);
        result.add(simpleStock);
        return result;
    }

    /**
     * All four market phases (clean time, call auction, after call auction, trade time) call the
     * same refresh.
     */
    private CleanContract.Cleanable getCleanable() {
        return new CleanLimitAdapter(2, 1, 1, 1) {

            @Override protected void inCleanTimeImpl(Context context, MarketInfo marketInfo, String serverTime) {
                StockDetailLandscapeActivity.this.refresh();
            }

            @Override
            protected void inCallAuctionTimeImpl(Context context, MarketInfo marketInfo, String serverTime) {
                StockDetailLandscapeActivity.this.refresh();
            }

            @Override
            protected void inAfterCallAuctionTimeImpl(Context context, MarketInfo marketInfo, String serverTime) {
                StockDetailLandscapeActivity.this.refresh();
            }

            @Override protected void inTradeTimeImpl(Context context, MarketInfo marketInfo, String serverTime) {
                StockDetailLandscapeActivity.this.refresh();
            }
        };
    }

    /**
     * The new mSymbol must be in place before requestSymbolQuotation, so that the response is
     * copied into it and onQuoteListPush matches pushes against the new stock. The fragments are
     * rebuilt because createBundle reads mStock.
     */
    private void changeStock(BaseStock stock, int position) {
        this.mStock = stock;
        mSymbol = new Symbol();
        mSymbol.market = mStock.marketId;
        mSymbol.code = mStock.code;

        this.mPosition = position;

        initData();

        checkAddOptionalViewState();

        // 切换后移除全部 Fragment 并重新创建
        removeAllFragmentAndCreate();

        requestSymbolQuotation();
    }

    /**
     * Removes the handicap and chart fragments in one transaction, then builds a second
     * transaction through initFragments. The interval fragment is not removed here; initFragments
     * replaces it by its tag.
     */
    private void removeAllFragmentAndCreate() {
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction tx = fm.beginTransaction();

        AbsHandicapFragment handicapFragment = getHandicapFragment();
        AbstractChartFragment chartFragment = getChartFragment();
        if (handicapFragment != null) {
            tx.remove(handicapFragment);
        }
        if (chartFragment != null) {
            tx.remove(chartFragment);
        }

        // Passing true to initFragments keeps the local search icon hidden when interval
        // statistics are turned off, because a switch always happens from the open stock list.
        tx.commitAllowingStateLoss();

        initFragments(true);
    }

    /**
     * The quotation comes through the view model, while the chart fragment reloads its own
     * time-share and K-line data.
     */
    private void refresh() {
        requestSymbolQuotation();
        // 分时和K线自行刷新
        AbstractChartFragment chartFragment = getChartFragment();
        if (chartFragment != null) {
            chartFragment.onRefresh();
        }
    }

    /**
     * 请求实时行情数据
     */
    private void requestSymbolQuotation() {
        // A quotation is always requested, and needQuote is passed along with it. Only when
        // needQuote is true are finance, up/down counts and, for indexes, the 52-week high and low
        // requested too. Block up/down counts use the trade code converted to an int.
        SimpleStock quotationRequest = new SimpleStock(mStock.marketId, mStock.code);
        boolean needQuote = SubscribeUtils.needQuote(this, quotationRequest.marketId);
        viewModel.requestSymbolQuotation(quotationRequest, needQuote);
        if (needQuote) {
            // 请求财务数据
            viewModel.requestFinanceData(quotationRequest);
            // 请求上涨数 下跌数 平盘数
            if (Stocks.isIndex(quotationRequest.marketId)) {
                viewModel.requestMarketUpDown(quotationRequest.marketId);
            } else if (Stocks.isBlockMarket(quotationRequest.marketId)) {
                viewModel.requestBlockUpDown(NumberUtils.toInt(mStock.tradeCode));
            }
            if (Stocks.isIndex(quotationRequest.marketId)) {
                requestKlineData52Week();
            }
        }
    }


    /**
     * 拉取52周历史数据
     */
    private void requestKlineData52Week() {
        // A new presenter is used on each call. The request uses the server time held by
        // CleanTimer, and the result reaches the handicap fragment on the UI thread.
        QuotationPresenter quotationPresenter = new QuotationPresenter();
        String time = CleanTimer.getInstance().getServerTime();
        quotationPresenter.requestKlineData52Week(mStock.getSimpleStock(),
                time,
                new UpdatableAdapter<KlineDataSet>() {
                    @Override
                    public void onUpdateDataList(List<KlineDataSet> headerDataList, int id, String requestId) {
                        // Only the first data set is read; an empty result list is ignored. Index
                        // 0 is the high and index 1 is the low, as passed to setWeek52HighLow.
                        if (headerDataList.isEmpty()) {
                            return;
                        }
                        double[] week52HighLow = ChartUtils.get52WeekHighLow(headerDataList.get(0).klines);

                        runOnUiThread(() -> {
                            AbsHandicapFragment handicapFragment = getHandicapFragment();
                            if (handicapFragment != null) {
                                handicapFragment.setWeek52HighLow(week52HighLow[0], week52HighLow[1]);
                            }
                        });
                    }
                });
    }

    /**
     * Guests go to login. Otherwise the button toggles: a stock that is not yet optional is added
     * through a dialog with optional id 0, and one that is already optional is deleted with the
     * session token.
     */
    private void onAddingClicked() {
        // Guests are sent to log in.
        boolean isGuest = AccountUtil.isGuest(this);

        if (isGuest) {
            DhLoginActivity.Companion.startActivity(this);
        } else {
            boolean exist = NewOptionalPresenter.Companion.getHelper().exist(mStock.marketId, mStock.code);
            if (!exist) {
                int optionalId = 0;
                NewOptionalPresenter.Companion.getHelper()
                        .addOptionalDialog(this, mStock.marketId, mStock.code, optionalId, (status, obj) -> {
                            // The icon is refreshed after the dialog whatever status comes back.
                            checkAddOptionalViewState();
                        });
            } else {
                String token = AccountUtil.getSessionCode(this);
                new NewOptionalPresenter(token, new SimpleNewOptionalContract() {
                    @Override
                    public void onDeleteStock(int id, List<? extends SimpleStock> list, int status, String obj) {
                        // The success toast and the icon refresh happen only when status is 0 and
                        // the returned list is not empty.
                        if (status == 0 && list.size() > 0) {
                            CommonUtils.toast(StockDetailLandscapeActivity.this, R.string.optional_delete_success);
                            checkAddOptionalViewState();
                        }
                    }
                }).deleteStock(0, mStock.getSimpleStock());
            }
        }
    }

    /**
     * Opens the stock list. The adapter is created once and later reused, with only a notify. The
     * list scrolls to the current stock and the interval label shrinks to 11sp.
     */
    private void onLocalSearchClicked() {

        changeList();
        if (rvStocks.getAdapter() == null) {
            // Choosing a stock first dismisses the chart's cross-line detail window, then switches
            // the stock, updates the selection flags and redraws the list.
            final StocksChangeAdapter stocksChangeAdapter = new StocksChangeAdapter(this, this.mStocks, (stock, position) -> {
                // 在切换股票时, 也要关闭十字线面板页
                if (getChartFragment() != null) {
                    if (getChartFragment().getCrossLineDetailWindow() != null) {
                        getChartFragment().getCrossLineDetailWindow().dismiss();
                    }
                }

                changeStock(stock, position);

                changeList();

                rvStocks.getAdapter().notifyDataSetChanged();
                return null;
            });
            rvStocks.setAdapter(stocksChangeAdapter);
        } else {
            rvStocks.getAdapter().notifyDataSetChanged();
        }

        // indexOf returns -1 when mStock is not in the list, for example after the empty-stock
        // fallback. Math.max turns that into 0, so the list scrolls to the top.
        int index = mStocks.indexOf(mStock);
        index = Math.max(index, 0);
        rvStocks.scrollToPosition(index);
        localSearchView.setVisibility(View.GONE);
        llStocks.setVisibility(View.VISIBLE);
        if (getChartFragment() != null) {
            if (getChartFragment().tvIntervalStatistics != null) {
                getChartFragment().tvIntervalStatistics.setTextSize(11f);
            }
        }
    }

    /**
     * Marks only the item that is the same instance as mStock. An equal copy elsewhere in the list
     * stays unselected.
     */
    private void changeList() {
        for (int i = 0; i < mStocks.size(); i++) {
            BaseStock baseStock = mStocks.get(i);

            if (baseStock == mStock) {
                baseStock.setSelected(true);
            } else {
                baseStock.setSelected(false);
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stock_big_chart;
    }

    /**
     * Only the first symbol is used, and a null or empty list is ignored. The symbol is copied
     * into both mSymbol and the shared wrap data. Push registration starts here on the UI thread,
     * so pushes begin only after the first quotation arrives.
     */
    @Override
    public void updateSymbolQuotation(List<Symbol> symbols) {
        if (symbols != null && !symbols.isEmpty()) {

            mSymbol.copy(symbols.get(0));

            mWrapData.getSymbol().copy(symbols.get(0));

            runOnUiThread(() -> {
                AbsHandicapFragment handicapFragment = getHandicapFragment();
                AbstractChartFragment mainFragment = getChartFragment();
                if (handicapFragment != null) {
                    handicapFragment.updateView(mSymbol);
                }
                if (mainFragment != null) {
                    mainFragment.updateView(mSymbol);
                }

                initPush(mStock);
            });
        }
    }

    @Override
    public void updateMarketUpDown(UpDownNum upDownNum) {
        runOnUiThread(() -> {
            AbsHandicapFragment handicapFragment = getHandicapFragment();
            if (handicapFragment != null) {
                handicapFragment.updateView(upDownNum);
            }
        });
    }

    @Override
    public void updateFinanceData(Finance finance) {
        // A null finance leaves mWrapData unchanged but is still passed to the handicap fragment.
        if (finance != null) {
            mWrapData.setFinance(finance);
        }

        runOnUiThread(() -> {
            AbsHandicapFragment handicapFragment = getHandicapFragment();
            if (handicapFragment != null) {
                handicapFragment.updateView(finance);
            }
        });
    }

    @Override
    public void updateSymbolWarrant(SymbolWarrant symbolWarrant) {
        // The handicap view is updated on the UI thread, and the source lookup is handed to
        // ThreadUtils.requestSync.
        updateSymbolWarrantImpl(symbolWarrant);
        ThreadUtils.requestSync(() -> requestStockSourceBy(symbolWarrant));
    }

    private void updateSymbolWarrantImpl(SymbolWarrant symbolWarrant) {
        runOnUiThread(() -> {
            AbsHandicapFragment handicapFragment = getHandicapFragment();
            if (handicapFragment != null) {
                handicapFragment.updateView(symbolWarrant);
            }
        });
    }

    /**
     * Lookups by tag return null when the fragment is absent or of another type, so every caller
     * checks for null.
     */
    private AbsHandicapFragment getHandicapFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("taxis");
        return fragment instanceof AbsHandicapFragment ? (AbsHandicapFragment) fragment : null;
    }

    private AbstractChartFragment getChartFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("chart");
        return fragment instanceof AbstractChartFragment ? (AbstractChartFragment) fragment : null;
    }

    /**
     * Ticks are dropped when the market needs no quote. Otherwise they reach the chart fragment
     * only if it implements IUpdateTickPushView.
     */
    @Override
    public void onTickListPush(List<TickPush> ticks, int status) {
        if (!SubscribeUtils.needQuote(this, mStock.marketId)) {
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("chart");

        if (fragment instanceof IUpdateTickPushView) {
            ((IUpdateTickPushView) fragment).updateTickPushList(ticks);
        }
    }

    @Override
    public void onQuoteListPush(List<Symbol> symbols, int status) {
        if (SubscribeUtils.needQuote(this, mStock.marketId)) {
            // Only pushes that match the current symbol are merged into mSymbol. The handicap and
            // chart updates are then posted to the UI thread.
            for (Symbol symbol : symbols) {
                if (mSymbol.isSameAs(symbol)) {
                    mSymbol.copyPush(symbol);
                }
            }
            updateHandicapFragment(mSymbol, null, null);
            updateStockChartFragment(mSymbol);

            AbstractChartFragment mainFragment = getChartFragment();
            if (mainFragment != null) {
                // Unlike the updates above, the whole push list is given to the chart fragment on
                // the thread that delivered the push.
                mainFragment.updatePushList(symbols);
            }
        }
    }

    @Override
    public void onBrokerSetPush(BrokerSet quotation) {
    }

    @Override
    public void onServerTimePush(String time) {
        // Called directly on the delivering thread, without runOnUiThread.
        AbsHandicapFragment handicapFragment = getHandicapFragment();
        if (handicapFragment != null) {
            handicapFragment.updateServerTimePush(time);
        }
    }

    private void updateHandicapFragment(Symbol symbol, UpDownNum upDownNum, Finance finance) {
        runOnUiThread(() -> {
            AbsHandicapFragment handicapFragment = getHandicapFragment();
            if (handicapFragment != null) {
                if (symbol != null) {
                    handicapFragment.updateView(symbol);
                }
                if (upDownNum != null) {
                    handicapFragment.updateView(upDownNum);
                }
                if (finance != null) {
                    handicapFragment.updateView(finance);
                }
            }
        });
    }

    private void updateStockChartFragment(Symbol symbol) {
        runOnUiThread(() -> {
            AbstractChartFragment chartFragment = getChartFragment();
            if (chartFragment != null) {
                chartFragment.updateView(symbol);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back switches to portrait and finishes on every Android version, and returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void nextStep(int id, String tag) {
        // -1 leaves the stored chart id unchanged. The stored id is used the next time the
        // fragments are built.
        if (id != -1) {
            this.mCurrentId = id;
        }
    }

    @Override
    public void onLandscapeInvoked(int type, String mainSkill, String subSkill, int weight, long type2, boolean isAbHandicap) {
        // start() calls list.get(position), so an empty list returns early instead of throwing.
        if (mStocks.isEmpty()) {
            return;
        }
        // A call from the AB handicap replaces the page origin with "ABHandicap". Otherwise the
        // original origin is kept.
        String pageFrom = isAbHandicap ? "ABHandicap" : mPageFrom;

        // Relaunches this screen with the same list, position and cache type plus the chart
        // settings from the fragment. Clear-data is always false.
        start(this, mStocks, mPosition, type, false, mainSkill, subSkill, weight, pageFrom, type2, mIndexCacheType);
    }

    @Override
    public WrapData getWrapData(Class<?> clazz) {
        // Only an exact class match returns the shared wrap data; subclasses and other classes go
        // to the base class.
        if (clazz == StockDetailWrapData2.class)
            return mWrapData;
        return super.getWrapData(clazz);
    }

    /**
     * 横屏区间统计
     */
    private void initIntervalFragment(FragmentManager fm, FragmentTransaction ft, AbstractChartFragment chartFragment, boolean delete) {


        Fragment interval = fm.findFragmentByTag("interval");
        boolean intervalIsExist = interval != null;

        // A new interval fragment is created on every build. It gets the same stock bundle as the
        // other fragments and is replaced or added under the "interval" tag.
        IntervalDetailHandicapFragment fragment = new IntervalDetailHandicapFragment(true);
        Bundle bundle = createBundle();
        fragment.setArguments(bundle);
        if (intervalIsExist) {
            ft.replace(R.id.interval_layout_id, fragment, "interval");
        } else {
            ft.add(R.id.interval_layout_id, fragment, "interval");
        }

        // The result listener must be set on each new chart fragment, because every rebuild
        // creates a new chart and a new interval fragment.
        setChartFragmentListener(chartFragment, fragment, delete);
    }

    private void setChartFragmentListener(AbstractChartFragment chartFragment, IntervalDetailHandicapFragment fragment, boolean delete) {
        // Interval results go straight to the interval fragment built together with this chart.
        chartFragment.setOnResultListener(new OnResultListener<IntervalStatisticsResult>() {
            @Override
            public void onResult(IntervalStatisticsResult result) {
                fragment.updateData(result);
            }

            @Override
            public void onEnable(boolean enable) {
                // Enabling shows the interval panel and hides the handicap, the name, the optional
                // button, the arrow and both search icons. Disabling reverses this, except for the
                // local search icon.
                isIntervalStatisticsEnable = enable;
                if (enable) {
                    intervalLayout.setVisibility(View.VISIBLE);
                    handicapLayout.setVisibility(View.GONE);
                    localSearchView.setVisibility(View.GONE);
                    nameLayout.setVisibility(View.GONE);
                    addOptionalLayout.setVisibility(View.GONE);
                    mArrowLayout.setVisibility(View.GONE);
                    ivSearch.setVisibility(View.GONE);
                } else {
                    intervalLayout.setVisibility(View.GONE);
                    handicapLayout.setVisibility(View.VISIBLE);
                    nameLayout.setVisibility(View.VISIBLE);
                    addOptionalLayout.setVisibility(View.VISIBLE);
                    mArrowLayout.setVisibility(View.VISIBLE);
                    ivSearch.setVisibility(View.VISIBLE);
                    // delete is true only for rebuilds after a stock switch, where the stock list
                    // is open, so the local search icon stays hidden.
                    if (delete) {
                        localSearchView.setVisibility(View.GONE);
                    } else {
                        localSearchView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onVisible(boolean visible) {
            }
        });
    }

    private void requestStockSourceBy(SymbolWarrant symbolWarrant) {

    }

    /**
     * A 126dp-wide dropdown list of stocks. Choosing an item dismisses the popup first and then
     * calls the given listener.
     */
    private static class ChangeStockPopupWindow {

        private final Context mContext;
        private final List<BaseStock> mList;

        ChangeStockPopupWindow(Context context, List<BaseStock> list) {
            this.mContext = context;
            this.mList = list;
        }

        public void show(View anchor, StockChangeAdapter.OnItemClickListener listener) {
            final PopupWindow popupWindow = new PopupWindow(
                    BUtils.dp2px(126),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            popupWindow.setContentView(createView(popupWindow, listener));

            popupWindow.setFocusable(true);
            int color = UIUtils.getColorByAttr(mContext, R.attr.market_stock_detail_lands_change_stock_popup_bg);
            popupWindow.setBackgroundDrawable(new ColorDrawable(color));
            popupWindow.setOutsideTouchable(true);

            popupWindow.setOnDismissListener(() -> {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            });

            // Drops down below the anchor, offset 2dp to the right.
            popupWindow.showAsDropDown(anchor, UIUtils.dp2px(mContext, 2), 0);
        }

        private RecyclerView createView(PopupWindow popupWindow, StockChangeAdapter.OnItemClickListener listener) {
            RecyclerView rv = new RecyclerView(mContext);
            StockChangeAdapter adapter = new StockChangeAdapter(mContext, mList);
            adapter.setOnItemClickListener((stock, position) -> {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onItemClicked(stock, position);
                }
            });
            rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            rv.setAdapter(adapter);
            rv.addItemDecoration(new SpaceItemDecoration(1,1,1,1));

            // Scrolls so that the middle of the list sits near the top, clamped at 0. Example: 20
            // items gives 20/2 - 3 = 7, and 4 items gives -1, which is clamped to 0.
            rv.scrollToPosition(Math.max(adapter.getItemCount()/2-3, 0));
            return rv;
        }
    }
}
