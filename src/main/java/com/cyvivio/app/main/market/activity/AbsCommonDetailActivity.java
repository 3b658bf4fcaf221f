/*
 * Hosts a swipeable stock-detail screen in which each pager page is a fragment built by a subclass
 * for one stock, with the shared title bar, search and warning buttons, and live quote pushes
 * layered on top. initView wires the views and registers the screen and clean-data receivers.
 * initData then builds the adapter from the stock list taken from the shared cache or intent
 * extras. Page changes update the title and the clean timer, and incoming pushes are forwarded to
 * whichever fragment is currently shown. The PushHelper and both receivers follow the activity
 * lifecycle and are released in onDestroy.
 */
package com.cyvivio.app.main.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.base.LightModeActivity;
import com.cyvivio.app.base.wrap.StockDetailWrapData;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.market.adapter.AbsCommonDetailAdapter;
import com.cyvivio.app.main.market.fragment.npage.AbsPagerFragment;
import com.cyvivio.app.main.market.presenter.QuotationContract;
import com.cyvivio.app.main.market.quotation.CleanContract;
import com.cyvivio.app.main.market.quotation.CleanDataBroadcastReceiver;
import com.cyvivio.app.main.market.quotation.CleanTimer;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.WebSocketContract;
import com.cyvivio.app.main.market.quotation.entity.BrokerSet;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.TickPush;
import com.cyvivio.app.main.market.util.IActivityCallback;
import com.cyvivio.app.main.market.util.PushHelper;
import com.cyvivio.app.main.market.util.StockDetailHelper;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.app.main.market.warning.activity.DhWarningActivity;
import com.cyvivio.app.main.market.widget.CommonDetailTitleHandler;
import com.cyvivio.app.main.market.widget.NewViewPager;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.Constant;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.common.ThemeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.BroadcastRegister;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.WrapData;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 抽象的股票详情基类，抽离出公共的部分
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AbsCommonDetailActivity extends LightModeActivity implements
        CommonDetailTitleHandler.OnCommonDetailTitleClickListener, View.OnClickListener,
        WebSocketContract.Push, CleanContract.CleanableCallback, QuotationContract.OnChangePctTriggerListener,
        QuotationContract.OnPushTriggerListener, IActivityCallback {

    // Indicator cache type taken from the "msg_type" extra; DEFAULT is used when the extra is
    // absent or of another type.
    protected IndexCacheType mIndexCacheType;

    protected CommonDetailTitleHandler mTitleHandler;
    protected NewViewPager mViewPager;
    protected AbsCommonDetailAdapter mAdapter;

    protected List<BaseStock> mStocks;
    // mCount is the adapter page count cached in initData and used for wrap-around paging;
    // mPosition is the selected index and is clamped to 0 when it is not below mCount.
    protected int mCount, mPosition = 0;

    private BroadcastRegister mScreenRegister; //监听屏幕点亮|锁屏广播接收器
    private CleanDataBroadcastReceiver mCleanReceiver;
    private PushHelper mPushHelper; //自动发送推送协议

    //特殊处理部分
    protected boolean isPause = false; //此页面是否pause过
    protected boolean isStop = false; //此页面是否是stop过程
    // Origin tag and method type read from extras and passed to fragments through getWrapData as a
    // StockDetailWrapData.
    protected String mPageFrom = null;
    // Stays -1 only until readDataByBundle runs with extras, because Bundle.getLong without a
    // default yields 0 when the key is missing.
    protected long mMethodType = -1;

    // Called from initView after the title handler and pager listener are in place, so subclasses
    // can use both.
    protected abstract void initChildView();

    // Called last in initData, after the adapter is set and the indicator caches have been
    // initialised.
    protected abstract void initChildData();

    /**
     * 设置子类的布局界面
     */
    @Override
    protected final int getLayoutResource() {
        return R.layout.activity_market_abs_common_detail;
    }

    @Override
    protected final void initView() {
        // The title handler must exist before its listener is set and before initChildView runs,
        // since the pager callbacks write to it.
        View topView = findViewById(R.id.top_layout_id);
        mTitleHandler = new CommonDetailTitleHandler(topView);
        mViewPager = findViewById(R.id.view_pager_id);
        mTitleHandler.setOnCommonDetailTitleClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keep mPosition in sync with swipes so that the arrow buttons and getCurrentItem
                // start from the page actually shown.
                mPosition = position;
                onPagerChanged(mPosition);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the left-hand page; getTargetPosition converts it into
                // the page being revealed, whose fragment is then asked to preload.
                if (shouldPreloadData(position, positionOffset)) {
                    Fragment fragment = mAdapter.getFragment(getTargetPosition(position));
                    preloadFragmentData(fragment);
                }
            }
        });

        // Both views route through onClick, which dispatches by view id.
        findViewById(R.id.search_layout_id).setOnClickListener(this);
        findViewById(R.id.early_warning_layout_id).setOnClickListener(this);

        initChildView();

        //设置屏幕状态广播监听
        mScreenRegister = BroadcastRegister.register(this, (context, intent) -> {
            // Screen on/off broadcasts are forwarded to the onScreenOn/onScreenOff hooks, which do
            // nothing here and exist for subclasses to override.
            LogUtils.DEBUG.i("stock_detail", "action:" + intent.getAction());
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                onScreenOff();
            }
        }, new String[]{Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF});

        // The receiver is created before any setCleanable call, which forwards to it and otherwise
        // drops the cleanable.
        mCleanReceiver = new CleanDataBroadcastReceiver();
        //注册清理数据广播
        AppUtil.registerLocalBroadcast(this, mCleanReceiver, mCleanReceiver.getActions());
    }

    @Override
    protected final void initData() {
        // createPagerAdapter also calls readDataByBundle, so mStocks and mPosition are filled
        // before the count is read below.
        mAdapter = createPagerAdapter();
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapter);
        mCount = mAdapter.getCount();
        // Example: a restored position of 5 with only 3 stocks falls back to page 0.
        mPosition = mPosition >= mCount ? 0 : mPosition;
        mPushHelper = new PushHelper("stock_detail");
        mPushHelper.onCreate();
        // Posted to the UI thread. onPagerChanged is invoked explicitly because setCurrentItem on
        // the already-current page fires no onPageSelected callback.
        runOnUiThread(() -> {
            if (mStocks.size() <= 1) {
                mTitleHandler.hideLeftRightChangeIcon();
            }
            mViewPager.setCurrentItem(mPosition);
            //手动触发onPagerChanged回调
            onPagerChanged(mPosition);
        });

        int marketId = 0;
        try {
            // mStocks always holds at least one entry after readDataByBundle, so the catch handles
            // only a position outside the list, and marketId then stays 0.
            marketId = mStocks.get(mPosition).marketId;
        } catch (IndexOutOfBoundsException e) {
            LogUtils.ERROR.d(getClass().getSimpleName(), e.getMessage());
        }
        //初始化指标数据
        IndexCacheUtils.setDefaultSkillsAndRemoveNoPermissionIndex(this, mIndexCacheType, marketId);
        // The trend indicator cache is initialised for the same market as well as the
        // page-specific type.
        IndexCacheUtils.setDefaultSkillsAndRemoveNoPermissionIndex(this, IndexCacheType.DEFAULT_TREND, marketId);
        initChildData();
    }

    // When the scroll's left page equals the current page, the user is dragging toward the next
    // page (position + 1); otherwise the left page is the one appearing. Example: current 2,
    // scrolled position 1 gives 1.
    private int getTargetPosition(int position) {
        return (mPosition == position) ? position + 1 : position;
    }

    /**
     * 预加载数据
     */
    private void preloadFragmentData(Fragment fragment) {
        // Preloads only AbsPagerFragment pages, and only once per fragment, as tracked by
        // isPreloadData.
        if (fragment instanceof AbsPagerFragment) {
            AbsPagerFragment pagerFragment = (AbsPagerFragment) fragment;
            if (!pagerFragment.isPreloadData())
                pagerFragment.preLoad();
        }
    }

    protected AbsCommonDetailAdapter createPagerAdapter() {
        // Must run first, since the adapter is constructed from mStocks and its size.
        readDataByBundle();
        return new AbsCommonDetailAdapter<BaseStock>(getSupportFragmentManager(), mStocks, mStocks.size()) {
            @Override
            protected Fragment createFragment(BaseStock data, int position) {
                LogUtils.DEBUG.e("createFragment() position=" + position);
                return AbsCommonDetailActivity.this.createFragment(data, position);
            }
        };
    }

    /**
     * 根据子类条件创建Fragment
     */
    protected abstract BaseFragment createFragment(BaseStock stock, int position);

    // Returns an empty BaseStock instead of null when the list is missing or the position is out
    // of range, so callers such as the warning button always get an object.
    public BaseStock getCurrentItem() {
        if (mStocks != null && mStocks.size() > mPosition && mPosition >= 0)
            return mStocks.get(mPosition);
        return new BaseStock();
    }

    @Override
    protected void readSavedInstanceState(Bundle savedInstanceState) {
        super.readSavedInstanceState(savedInstanceState);
        LogUtils.DEBUG.e(getClass().getSimpleName(), "我胡汉三又回来啦，赶紧恢复数据。");
        // The file written in onSaveInstanceState takes priority; the serialized "object" entry is
        // the fallback.
        List<BaseStock> stocks = StockDetailHelper.readFileBaseStocks(this);
        if (stocks == null)
            stocks = (ArrayList<BaseStock>) savedInstanceState.getSerializable("object");
        // The stocks are placed in the shared cache so that readDataByBundle picks them up as if
        // they had come from the launching screen.
        Constant.STOCKS_CACHE.set(stocks);
        mPosition = savedInstanceState.getInt("arg");
        mPageFrom = savedInstanceState.getString("from");
        mMethodType = savedInstanceState.getLong("method_type");
    }

    /**
     * 获取从其他页面传进来的值
     */
    protected void readDataByBundle() {
        // Stock sources in order: the one-shot shared cache, then a single notification stock that
        // replaces it, then a one-item placeholder list.
        Bundle bundle = getIntent().getExtras();
        List<BaseStock> stocks = Constant.STOCKS_CACHE.get();
        // The cache is consumed once, so a later call or another detail screen cannot reuse a
        // stale list.
        Constant.STOCKS_CACHE.remove(); //读取数据完成，清理掉缓存的数据

        if (bundle != null) {
            // A notification launch carries a single stock, which overrides any cached list.
            Parcelable parcelable = bundle.getParcelable("notify.object");
            if (parcelable instanceof BaseStock) {
                stocks = new ArrayList<>(1);
                stocks.add((BaseStock) parcelable);
            }
            // Defaults to the current values, so a position or origin restored from saved state
            // survives when the extras lack these keys.
            mPosition = bundle.getInt("arg", mPosition);
            mPageFrom = bundle.getString("from", mPageFrom);
            mMethodType = bundle.getLong("method_type");

            Serializable serializable = bundle.getSerializable("msg_type");
            if (serializable instanceof IndexCacheType) {
                mIndexCacheType = (IndexCacheType) serializable;
            } else {
                mIndexCacheType = IndexCacheType.DEFAULT;
            }
            // -1 is passed when no "notify.id" extra is present.
            UIUtils.deleteNotificationChannel(this, bundle.getInt("notify.id", -1));
        }

        if (stocks == null) {
            stocks = new ArrayList<>(1);
        }

        // An empty list becomes one blank stock so the adapter always has at least one page.
        if (stocks.isEmpty()) {
            stocks.add(new BaseStock());
        }
        mStocks = stocks;
    }

    @Override
    public WrapData getWrapData(Class<?> tClass) {
        // Only StockDetailWrapData requests are answered; every other class gets null.
        if (tClass == StockDetailWrapData.class) {
            return new StockDetailWrapData(mMethodType, mPageFrom);
        }
        return null;
    }

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onLeftIconClicked(View view) {
        // Wraps around. Example: with mCount 3, moving left from 0 lands on 2. The page change
        // fires onPageSelected, which runs onPagerChanged.
        mPosition--;
        if (mPosition < 0) {
            mPosition = mCount - 1;
        }
        if (null != mViewPager) {
            mViewPager.setCurrentItem(mPosition, false);
        }

    }

    @Override
    public void onRightIconClicked(View view) {
        // Wraps forward. Example: with mCount 3, moving right from 2 lands on 0.
        mPosition++;
        if (mPosition >= mCount) {
            mPosition = 0;
        }
        if (null != mViewPager) {
            mViewPager.setCurrentItem(mPosition, false);
        }
    }

    @Override
    public void notifyMenuChanged(boolean isVisible) {
        //nothing
    }

    @Override
    public void onSearchClicked(View view) {
        SearchActivity.start(this);
    }

    /**
     * 其它App应用切换
     */
    @Override
    public void onOpenOtherAppClicked(View view) {
        if (!TextUtils.isEmpty(Constant.whatsappLink)) {
            AppUtil.startBrowserActivity(mActivity, Constant.whatsappLink, null);
        }
    }

    protected void onPagerChanged(int position) {
        // The title shows the stock name and the subtitle its code, with "--" as a placeholder for
        // a missing value.
        BaseStock data = mAdapter.getItemData(position);
        if (null != data) {
            String code = data.code;
            // Futures show their trade code in place of the plain code when one is set.
            if (Stocks.isFutures(data.marketId) && !TextUtils.isEmpty(data.tradeCode)) {
                code = data.tradeCode;
            }
            mTitleHandler.setTitle(!TextUtils.isEmpty(data.name) ? data.name : "--");
            mTitleHandler.setSubtitle(TextUtils.isEmpty(code) ? "--" : code);
            mTitleHandler.setSubtitleVisible(View.VISIBLE);
            //设置清盘时间
            CleanTimer.getInstance().setMarketId(data.marketId, data.tradeTimeId);
        }

        // showFragment is posted to the UI thread because this method is also called from onResume
        // and from initData's posted block.
        runOnUiThread(() -> {
            if (mAdapter != null) {
                mAdapter.showFragment(position);
            }
        });
    }

    // clearAndRegister replaces any earlier subscription with one for just this stock.
    private void initPush(BaseStock stock) {
        if (mPushHelper != null) {
            mPushHelper.clearAndRegister(new WebSocketContract.PushParameter(getStocksForPush(stock), this));
        }
        LogUtils.DEBUG.d("AbsCommonDetail", "启动推送，stock>>" + stock);
    }

    // pushType is set to 1 for index and block markets and to 3 for HS and futures markets; other
    // markets keep the value from getSimpleStock.
    private List<SimpleStock> getStocksForPush(BaseStock stock) {
        List<SimpleStock> simpleStocks = new ArrayList<>(1);
        SimpleStock simpleStock = stock.getSimpleStock();
        if (Stocks.isIndex(stock.marketId) || Stocks.isBlockMarket(stock.marketId)) {
            simpleStock.pushType = 1;
        } else if (Stocks.isHSMarket(stock.marketId)) {
            simpleStock.pushType = 3;
        } else if (Stocks.isFutures(stock.marketId)) {
            simpleStock.pushType = 3;
        }
        // The request language follows the app's current language setting.
        simpleStock.language = ThemeUtil.getLanguageForRequest(this);
        simpleStocks.add(simpleStock);
        return simpleStocks;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_layout_id) {
            onSearchClicked(v);
        } else if (id == R.id.early_warning_layout_id) {
            // Opens the warning screen for the currently shown stock.
            DhWarningActivity.Companion.start(this, getCurrentItem());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPushHelper != null) {
            mPushHelper.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set here and cleared in onResume.
        isStop = true;
        if (mPushHelper != null) {
            mPushHelper.onStop();
        }
    }

    /**
     * 退出或者释放内存，注销相关环境
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The cache is also cleared here in case the screen closes before onResume ever ran.
        Constant.STOCKS_CACHE.remove(); //清理缓存的数据

        if (mScreenRegister != null)
            mScreenRegister.unregister();

        if (mCleanReceiver != null) {
            AppUtil.unregisterLocalBroadcast(this, mCleanReceiver);
        }

        if (mPushHelper != null) {
            mPushHelper.onDestroy();
        }
    }

    protected void onScreenOff() {
        //屏幕关闭
    }

    protected void onScreenOn() {
        //屏幕开启
    }

    @Override
    public void onTickListPush(List<TickPush> tickPushes, int saveType) {
        // Each push callback forwards to the visible fragment via getPush; pushes are dropped when
        // that fragment does not implement Push.
        WebSocketContract.Push push = getPush();
        if (push != null) {
            push.onTickListPush(tickPushes, saveType);
        }
    }

    @Override
    public void onQuoteListPush(List<Symbol> symbols, int saveType) {
        WebSocketContract.Push push = getPush();
        if (push != null) {
            push.onQuoteListPush(symbols, saveType);
        }
    }

    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {
        WebSocketContract.Push push = getPush();
        if (push != null) {
            push.onBrokerSetPush(brokerSet);
        }
    }

    @Override
    public void onServerTimePush(String serverTime) {
        WebSocketContract.Push push = getPush();
        if (push != null) {
            push.onServerTimePush(serverTime);
        }
    }

    // Uses the pager's own current item rather than mPosition to pick the target fragment.
    private WebSocketContract.Push getPush() {
        if (mAdapter != null && mViewPager != null) {
            int position = mViewPager.getCurrentItem();
            Fragment fragment = mAdapter.getFragment(position);
            if (fragment instanceof WebSocketContract.Push) {
                return (WebSocketContract.Push) fragment;
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any list left in the cache by saved-state restore or a launching screen once this
        // screen is visible.
        Constant.STOCKS_CACHE.remove(); //清理缓存的数据
        if (mPushHelper != null) {
            mPushHelper.onResume();
        }

        //pause后恢复时，更新当前页面
        if (isPause) {
            // After a pause, onPagerChanged is re-run to refresh the title, the clean timer and
            // the shown fragment, and the global flag marks that the resume followed a pause.
            isPause = false;
            Constant.setActivityResumeAfterPause(true);
            onPagerChanged(mPosition);
        }
        if (isStop) {
            isStop = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read in onResume to decide whether the current page needs refreshing.
        isPause = true;
        if (mPushHelper != null) {
            mPushHelper.onPause();
        }
    }

    @Override
    public void setCleanable(CleanContract.Cleanable cleanable) {
        // Forwarded to the receiver registered in initView; a call made before then is ignored.
        if (mCleanReceiver != null) {
            mCleanReceiver.setCleanable(cleanable);
        }
    }

    @Override
    public void onChangePctTriggered(String price, String changePct, int resID) {
        if (mTitleHandler != null) {
            mTitleHandler.handlePriceAndChangePct(price, changePct, resID);
        }
    }

    @Override
    public void onStockCodeTriggered(String subCode) {
        if (mTitleHandler != null) {
            mTitleHandler.handleStockCode(subCode);
        }
    }

    @Override
    public void onPushTriggered(Symbol symbol) {
        // Re-subscribes the current stock on each trigger, but only when SubscribeUtils reports
        // that its market needs quotes.
        BaseStock stock = getCurrentItem();
        if (stock != null && SubscribeUtils.needQuote(this, stock.marketId)) {//判断当前股票需不需要推送
            initPush(stock);
        }

        //判断当前标题栏是不是空标题状态
        String title = mTitleHandler.getTitle();
        // Fills the title from the pushed symbol only while it is still a placeholder, and only if
        // the symbol matches the current stock, whose fields are then copied from it.
        if ("--".equals(title) || TextUtils.isEmpty(title)) {
            if (stock != null && stock.isSameAs(symbol)) {
                stock.copy(symbol);
                String name = TransferUtils.transferName(this, symbol);
                mTitleHandler.setTitle(name);
                onTitleChanged(name);
            }
        } else {
            onTitleChanged(title);//更新本地标题
        }
    }

    protected void onTitleChanged(String title) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.DEBUG.e(getClass().getSimpleName(), "我要崩溃啦，请拯救我的数据！");
        // Only the position and origin go into the bundle. The stock list is written to a file,
        // which readSavedInstanceState reads first.
        outState.putInt("arg", mPosition);
        outState.putString("from", mPageFrom);
        // The file write is run through ThreadUtils.requestSync, and the list is later read back
        // in readSavedInstanceState.
        ThreadUtils.requestSync(() -> StockDetailHelper.writeFileBaseStocks(this, mStocks));
    }

    // Returns false only when resting exactly on page 0 with zero offset. Example: position 1 at
    // offset 0.5 satisfies the check and triggers a preload.
    private boolean shouldPreloadData(int position, float positionOffset) {
        if (position == 0 && positionOffset == 0) {
            return false;
        }
        return positionOffset < 0.9 || positionOffset > 0.1;
    }
}
