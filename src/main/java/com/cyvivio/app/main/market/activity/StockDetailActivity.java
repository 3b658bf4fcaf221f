/*
 * Opens a swipeable detail screen for a list of stocks and records which stocks the user viewed.
 * The static start overloads turn adapter rows or single objects into a BaseStock list. They place
 * that list in Constant.STOCKS_CACHE and launch the activity with the first index under "arg" and
 * the source page under "from". Each page is a pager fragment built in createFragment, and the
 * titles reported through onTitleChanged collect in stockNameSet, which createUserData joins for
 * the behavior tracker. The indicator library is loaded in beforeContentView when needed and
 * released in onDestroy, and intercept and refresh calls are passed on to the current page
 * fragment.
 */
package com.cyvivio.app.main.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.ArraySet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import androidx.fragment.app.Fragment;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.entity.HotStock;
import com.cyvivio.app.main.api.entity.LimitUpQueueStock;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.market.chart.fragment.AbstractChartFragment;
import com.cyvivio.app.main.market.fragment.npage.AbsPagerFragment;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.util.FragmentFactory;
import com.cyvivio.app.main.market.util.Intercept;
import com.cyvivio.app.main.stats.UserBehavior;
import com.cyvivio.app.main.stats.UserBehaviorFactory;
import com.cyvivio.app.main.stats.UserBehaviorType;
import com.cyvivio.app.main.stats.UserData;
import com.cyvivio.common.Constant;
import com.cyvivio.common.HashCodeHelper;
import com.cyvivio.common.ThemeUtil;
import com.fx.plusplus.TechIndexLibHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.valvarex.quote.sdk.entity.Quotation;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.IStock;
import net.valvarex.toolkit.common.IStockName;
import net.valvarex.toolkit.common.MessageEvent;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 个股详情。
 */
public class StockDetailActivity extends AbsCommonDetailActivity implements AbstractChartFragment.OnChildInvokeListener, Intercept {

    public final static String TAG = "StockDetailActivity";

    /**
     * Static, so every instance shares this one helper, and getHashCodeHelperWrap returns it.
     */
    private final static HashCodeHelper mHashCodeHelper = new HashCodeHelper(3);

    /**
     * Set when the landscape screen is launched, so the next onResume knows it is returning from
     * there and reapplies the language configuration once.
     */
    private boolean isGotoLandsActivity = false;

    /**
     * 存放股票名字的集合。
     */
    private final Set<String> stockNameSet = new ArraySet<>();

    /**
     * Stays null unless mPageFrom is one of the two sources handled in createUserBehavior;
     * onDestroy checks for null before reporting.
     */
    private UserBehavior userBehavior = null;

    /**
     *
     * @param context 上下文。
     * @param adapterView  AdapterView（某些控件要加headView、footerView，此时需通过此参数来获取真实adapter）。
     * @param startIndex 在stockList中的开始位置(所传的stockList可以全部放个股的推送索引，也可以是部分，此处为以多少为起始位置)
     * @param totalCount 总共有多少需要推送
     * @param listIndex 点击的位置
     * @param from 页面的来源
     * @param type 指标执行服务类别
     */
    public static void start(Context context, AdapterView<?> adapterView, int startIndex, int totalCount,
                             int listIndex, String from, IndexCacheType type) {
        List<BaseStock> stocks = getParameters(adapterView, startIndex, totalCount, listIndex, false);
        Bundle bundle = new Bundle();
        // The cache type goes into the launch extras under "msg_type", next to the "arg" and
        // "from" values added later.
        bundle.putSerializable("msg_type", type);
        // The clicked row is turned into an index within the returned slice, with a negative
        // startIndex counted as 0; for example startIndex 10 and listIndex 13 opens the fourth
        // stock.
        start(context, bundle, stocks, listIndex - Math.max(startIndex, 0), from);
    }

    public static void start(Context context, AdapterView<?> adapterView, int startIndex, int totalCount,
                             int listIndex, String from) {
        List<BaseStock> stocks = getParameters(adapterView, startIndex, totalCount, listIndex, false);
        // Same as the overload above but without a cache type in the extras.
        start(context, new Bundle(), stocks, listIndex - Math.max(startIndex, 0), from);
    }

    /**
     * 获取需要推送的所有数据
     * @param adapterView AdapterView（某些控件要加headView、footerView，此时需通过此参数来获取真实adapter）。
     * @param startIndex 在stockList中的开始位置(所传的stockList可以全部放个股的推送索引，也可以是部分，此处为以多少为起始位置)
     * @param totalCount 总共有多少需要推送
     * @param listIndex 点击的位置
     * @param singleOnce 是否就一个元素
     * @return  要推送的数据
     */
    private static List<BaseStock> getParameters(AdapterView<?> adapterView, final int startIndex, final int totalCount,
                                                 int listIndex, boolean singleOnce) {
        // Header or footer wrappers are removed so that counts and positions refer to the real
        // data rows.
        Adapter adapter = adapterView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        int itemCount = adapter.getCount();
        int endIndex;
        int begIndex;
        if (singleOnce) {
            // Exactly one row, the clicked one, is returned.
            begIndex = listIndex;
            endIndex = listIndex + 1;
        } else if (startIndex >= 0 && totalCount > 0) {
            // 首先限定返回的股票集合中条目的个数。
            int count = Math.min(totalCount, itemCount);
            // 保证返回的条目的起始index是合法的。
            begIndex = Math.min(itemCount, startIndex);
            // 保证返回条目的结束index是合法的。
            endIndex = Math.max(begIndex, count);
        } else {
            // A negative startIndex or a totalCount of zero or less takes every row of the
            // adapter.
            begIndex = 0;
            endIndex = itemCount;
        }

        // In the range branch totalCount acts as an exclusive end position: with itemCount 50,
        // startIndex 10 and totalCount 20, begIndex is 10 and endIndex is 20, so rows 10 to 19 are
        // used; the loop also stops at itemCount.
        List<BaseStock> stocks = new ArrayList<>(endIndex - begIndex);
        for (int i = begIndex; i < endIndex && i < itemCount; i++) {
            Object obj = adapter.getItem(i);
            // Each recognised row type is converted to a BaseStock; rows of any other type are
            // dropped, so the list can be shorter than the range.
            if (obj instanceof Symbol)
            {
                BaseStock stock = new BaseStock();
                // Symbol rows are copied into a new BaseStock rather than being added directly.
                stock.copyOnly((Symbol) obj);

                stocks.add(stock);
            }
            else if (obj instanceof BaseStock) {
                stocks.add((BaseStock) obj);
            }else if (obj instanceof HotStock) {
                // HotStock rows are added as their block form of BaseStock.
                stocks.add(((HotStock) obj).getBaseStockForBlock());
            }else if (obj instanceof IStock) {
                IStock stock = (IStock) obj;
                // IStock supplies only market and code; a name is added only if the row also
                // implements IStockName.
                BaseStock baseStock = new BaseStock(stock.getIStockMarket(), stock.getIStockCode());
                if (stock instanceof IStockName) {
                    baseStock.name = ((IStockName) stock).getIsStockName();
                }
                stocks.add(baseStock);
            } else if (obj instanceof Quotation) {
                Quotation quote = (Quotation) obj;
                // The quote's plain, traditional and English names are all carried over.
                BaseStock baseStock = new BaseStock(quote.getMarketId(), quote.getCode(), quote.getName(), quote.getTraditionalName(), quote.getEnglishName(), 0);
                stocks.add(baseStock);
            } else if (obj instanceof LimitUpQueueStock) {
                // A null market becomes -1 and a null code or name becomes an empty string; the
                // single name fills all three name slots.
                int marketId = ((LimitUpQueueStock) obj).getMarket_id() != null ? ((LimitUpQueueStock) obj).getMarket_id() : -1;
                String code = ((LimitUpQueueStock) obj).getCode() != null ? ((LimitUpQueueStock) obj).getCode() : "";
                String name = ((LimitUpQueueStock) obj).getName() != null ? ((LimitUpQueueStock) obj).getName() : "";
                BaseStock baseStock = new BaseStock(marketId, code, name, name, name, 0);
                stocks.add(baseStock);
            }
        }

        return stocks;
    }

    @Override
    public HashCodeHelper getHashCodeHelperWrap() {
        return mHashCodeHelper;
    }

    @Override
    protected void beforeContentView() {
        super.beforeContentView();
        // Loading happens only when the library is not already loaded, and the time it takes is
        // logged.
        if (!TechIndexLibHelper.isLoadOk()) {
            ThreadUtils.requestSync(() -> {
                LogUtils.DEBUG.d(TAG, "我要准备加载指标库啦，千万别崩溃!");
                long beginTime = System.currentTimeMillis();
                TechIndexLibHelper.load();
                long costTime = System.currentTimeMillis() - beginTime;
                LogUtils.DEBUG.d(TAG, "加载指标库消耗时间：" + costTime + "ms");
            });
        }
    }

    /**
     *
     * @param context 上下文。
     * @param bundle 如果有，不需要设置ID，会自动添加一个index做为标识位。
     * @param stocks 股票集合。
     * @param stockIndex 进入当前页面显示的第一个股票位置。
     * @param pageFrom 从哪页面跳进来该页面的。
     */
    public static void start(Context context, Bundle bundle, List<BaseStock> stocks, int stockIndex, String pageFrom) {
        try {
            // Stores the market of the stock being opened; an out-of-range stockIndex is only
            // logged, and the launch still goes ahead.
            PreferencesUtils.putInt(context, "", "stock_detail_market_id", stocks.get(stockIndex).marketId);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.ERROR.e(TAG, e);
        }
        // The post runs on the main thread, so callers on any thread can use this. The list
        // travels through the shared STOCKS_CACHE, not the intent, and is set just before the
        // activity is started.
        new Handler(Looper.getMainLooper()).post(() -> {
            Constant.STOCKS_CACHE.set(stocks);

            Bundle extras = bundle;
            // A null bundle is replaced with an empty one, so callers may pass null.
            if (extras == null) {
                extras = new Bundle();
            }
            Intent intent = new Intent(context, StockDetailActivity.class);
            // This overwrites any "arg" or "from" value the caller already put in the bundle.
            extras.putInt("arg", stockIndex);
            extras.putString("from", pageFrom);

            intent.putExtras(extras);
            context.startActivity(intent);
        });
    }

    public static void start(Context context, BaseStock object, String pageFrom) {
        List<BaseStock> stocks = new ArrayList<>(1);
        stocks.add(object);
        start(context, new Bundle(), stocks, 0, pageFrom);
    }

    public static void start(Context context, BaseStock object) {
        List<BaseStock> stocks = new ArrayList<>(1);
        stocks.add(object);
        // Unlike the overload above, this passes a null source page.
        start(context, new Bundle(), stocks, 0, null);

    }

    public static void start(Context context, Parcelable object, BaseStock stock) {
        List<BaseStock> stocks = new ArrayList<>(1);
        stocks.add(stock);
        Bundle bundle = new Bundle();
        // The extra object travels under "notify.object", and the source page is the empty string.
        bundle.putParcelable("notify.object", object);
        start(context, bundle, stocks, 0, "");
    }

    @Override
    protected void initChildView() {
    }


    @Override
    protected void initChildData() {
        // Horizontal swiping is enabled, then behavior tracking starts once mPageFrom is known.
        mViewPager.setCanLeftRightScroll(true);
        createUserBehavior();
    }

    private void createUserBehavior() {
        // Only these two sources get a tracker; the factory receives a callback that builds
        // UserData from the names seen so far.
        if (TextUtils.equals(this.mPageFrom, "历史优选")) {
            userBehavior = UserBehaviorFactory.INSTANCE.create(getApplicationContext(), UserBehaviorType.HISTORY_OPT_BEHAVIOR, it -> {
                return createUserData();
            });
            userBehavior.start();
        } else if (TextUtils.equals(this.mPageFrom, "主力操盘")) {
            userBehavior = UserBehaviorFactory.INSTANCE.create(getApplicationContext(), UserBehaviorType.MAIN_OPERATION_BEHAVIOR, it -> {
                return createUserData();
            });
            userBehavior.start();
        }
    }

    @Override
    protected BaseFragment createFragment(BaseStock stock, int index) {
        Bundle bundle = new Bundle();
        // "what" is true only for the fragment at the position first shown.
        bundle.putBoolean("what", index == mPosition);
        bundle.putString("from", mPageFrom);
        bundle.putSerializable("msg_type", mIndexCacheType);

        AbsPagerFragment fragment = new FragmentFactory()
                .createPagerFragment(stock);
        fragment.setTitleHandler(mTitleHandler);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void onPagerChanged(int position) {
        super.onPagerChanged(position);
    }

    @Override
    public void onLandscapeInvoked(int position, String which, String code, int tag, long mid, boolean need) {
        isGotoLandsActivity = true;
        // When need is true, the landscape screen is told the source is "ABHandicap" instead of
        // this page's source.
        String from = need ? "ABHandicap": mPageFrom;
        StockDetailLandscapeActivity.start(this, mStocks, mPosition, position, false, which,
                code, tag, from, mid, mIndexCacheType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isGotoLandsActivity) {
            // The flag is cleared so the language configuration is reapplied only once per return.
            isGotoLandsActivity = false;
            ThemeUtil.setLanguageConfig(this);
        }
    }

    @Override
    protected void onTitleChanged(String title) {
        // Because this is a set, visiting the same stock twice records its title once.
        stockNameSet.add(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The library is released on every destroy; the tracker is finished first and then given
        // the final list of names.
        TechIndexLibHelper.destroyLibrary();
        if (userBehavior != null) {
            userBehavior.finish();
            userBehavior.statistics(createUserData());
        }
    }

    /**
     * 创建用户数据。
     * @return
     */
    private UserData createUserData() {
        // Names are joined with a full-width comma, e.g. {A, B} gives "A，B", in the set's
        // iteration order, which is not necessarily the order visited.
        StringBuilder stockNames = new StringBuilder();
        int size = stockNameSet.size();
        String[] array = stockNameSet.toArray(new String[size]);
        for (int i = 0; i < size; i++) {
            stockNames.append(array[i]);
            // 不是最后一位，添加逗号。
            if (i < size - 1) {
                stockNames.append("，");
            }
        }

        // 长度为0，说明为进入详情没有进行其它操作。
        if (stockNames.length() == 0) {
            stockNames.append(UIUtils.getString(this, R.string.none_behavior));
        }

        return new UserData(stockNames.toString());
    }

    /**
     * 用户点亮屏幕后回调
     */
    @Override
    protected void onScreenOn() {
        // Only the visible page is refreshed, and only when it is an AbsPagerFragment.
        if (mAdapter != null && mViewPager != null) {
            int current = mViewPager.getCurrentItem();
            Fragment fragment = mAdapter.getFragment(current);
            if (fragment instanceof AbsPagerFragment) {
                ((AbsPagerFragment) fragment).refresh();
            }
        }
        LogUtils.DEBUG.i(getClass().getSimpleName(), "屏幕点亮，刷新界面请求");
    }

    @Override
    public void setNeedIntercept(boolean need) {
        // The pager's setting is applied first; if looking up the current fragment throws, the
        // error is logged and the pager setting still stands.
        mViewPager.getTouchInterceptHelper().setNeedIntercept(need);

        try {
            Fragment f = mAdapter.getFragment(mViewPager.getCurrentItem());
            if (f instanceof Intercept) {
                ((Intercept) f).setNeedIntercept(need);
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "setNeedIntercept() 函数调用异常。", e);
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // The base handling always runs first; a type 7 event closes this screen only when it was
        // opened from "Methods".
        if (event.getType() == 7) {
            if (TextUtils.equals(mPageFrom, "Methods")) {
                finish();
            }
        }
    }

    @Override
    public void onLeftIconClicked(View v) {
        // Any chart popup on the current page is closed before the base class handles navigation.
        hideChartStockWindow();
        super.onLeftIconClicked(v);
    }

    @Override
    public void onRightIconClicked(View v) {
        hideChartStockWindow();
        super.onRightIconClicked(v);
    }

    private void hideChartStockWindow() {
        // mPosition is used as the current page index here, not the pager's current item.
        Fragment fragment =  mAdapter.getFragment(mPosition);
        if (fragment instanceof AbsPagerFragment) {
            ((AbsPagerFragment) fragment).dismiss(true);
        }
    }
}
