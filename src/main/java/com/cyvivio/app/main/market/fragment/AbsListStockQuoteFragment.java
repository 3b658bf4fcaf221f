/*
 * Base for quote list fragments that read a Field (markets, sort type and direction) from the
 * arguments and load rows in pages through the subclass's request(begin, count). Results come back
 * through the IUpdatable callbacks and are posted to the handler. The isGettingMore flag decides
 * whether a result is appended as load-more or replaces the list as a refresh. After a refresh, or
 * when scrolling stops, the rows on screen are turned into symbol subscriptions and registered
 * with PushHelper. Pushed quotes are merged into the adapter rows and shown through a handler
 * message. A clean-data broadcast receiver triggers throttled refreshes. PushHelper follows the
 * fragment lifecycle, and its creation is put off until first display unless the arguments ask
 * otherwise.
 */
package com.cyvivio.app.main.market.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.dh.ui.DhBaseStockQuoteFragment;
import com.cyvivio.app.main.market.entity.Field;
import com.cyvivio.app.main.market.quotation.CleanContract;
import com.cyvivio.app.main.market.quotation.CleanDataBroadcastReceiver;
import com.cyvivio.app.main.market.quotation.CleanLimitAdapter;
import com.cyvivio.app.main.market.quotation.CleanTimer;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.SymbolMark;
import com.cyvivio.app.main.market.quotation.WebSocketContract;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.util.IUpdateQuotePushView;
import com.cyvivio.app.main.market.util.PushHelper;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.app.widget.RefreshAndLoadView;
import com.cyvivio.app.widget.quote.RightAdapter;
import com.cyvivio.app.widget.quote.TitleCell;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.SubscribeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

public abstract class AbsListStockQuoteFragment<T> extends DhBaseStockQuoteFragment<T> implements IUpdatable<T>, IUpdateQuotePushView {

    protected Field mField;
    protected List<SimpleStock> mStocks;
    private PushHelper mPushHelper;

    //what类型，标识更新推送。
    private final static int MSG_PUSH_TYPE = 1000;

    //最近一次请求的开始时间
    private long requestBeginTime;


    /**
     * The flag starts true and is cleared in initChildData. While it is true, onLoadMore returns
     * at once, so no load-more can begin before initialisation.
     */
    private boolean isGettingMore = true;

    //创建时是否直接开启push推送，否则在首次显示时开启
    private boolean needInitPushFirst = false;

    @Override
    protected final void initData() {
        // readBundle must run before getMarkets, because mStocks is taken from mField. The
        // presenter is set before the superclass initialisation runs.
        readBundle(getArguments());
        mStocks = getMarkets();
        //初始化presenter
        setPresenter();
        super.initData();
        // The clean timer is keyed on the first market's id, with a fixed fallback id when there
        // are no stocks.
        CleanTimer.getInstance().setMarketId(getFirstMarket(), 0);
        mCleanReceiver = new CleanDataBroadcastReceiver(getCleanable());
        AppUtil.registerLocalBroadcast(mActivity, mCleanReceiver, mCleanReceiver.getActions());

        // PushHelper exists from this point on. Its onCreate runs here only when the arguments
        // asked for it; otherwise it runs in onFragmentShown.
        mPushHelper = new PushHelper("abs_list_quotation", 1);
        if (needInitPushFirst) {
            mPushHelper.onCreate();
        }
    }


    private int getFirstMarket() {
        if ((mStocks != null) && (mStocks.size() > 0)) {
            return mStocks.get(0).marketId;
        } else {
            return 2002;
        }
    }


    protected abstract void setPresenter();


    @Override
    protected void readBundle(Bundle bundle) {
        if (bundle != null) {
            // A missing "arg" key defaults to true. A null bundle leaves the flag false, which
            // delays push creation until the fragment is first shown.
            mField = bundle.getParcelable("object");
            needInitPushFirst =
                    bundle.getBoolean("arg", true);
        }
        // Later code such as onSort and changeMarketAndSortType uses mField without null checks,
        // so a default Field is always provided.
        if (mField == null) {
            mField = new Field(0, 0);
        }
    }

    @Override
    protected void initChildData() {
        setGettingMore(false);
        // This is posted so that the refresh view is removed and the sort highlight is set from
        // mField after the current message has finished.
        getHandler().post(() -> {
            removeRefreshView();
            setTitleCellBySortType(mField.getSortType(), mField.getDesc());
        });

        // The first page (begin 0) is requested one second later, unless a subclass turns this
        // off.
        if (needCallRequestWhileCreating()) {
            //请求数据
            getHandler().postDelayed(() -> request(0), 1000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUtil.unregisterLocalBroadcast(mActivity, mCleanReceiver);
        mPushHelper.onDestroyView();
    }

    protected boolean needCallRequestWhileCreating() {
        return true;
    }

    //实现请求
    public final void request(int begin) {
        // Only a fresh load (begin 0) switches to the loading state. The timestamp is always
        // updated, and needRefresh uses it for its 15-second throttle.
        if (begin == 0) {
            setLoadingState();
        }
        requestBeginTime = System.currentTimeMillis();
        // Hands the subclass request to ThreadUtils.requestSync with getRequestCount() rows,
        // starting at begin.
        ThreadUtils.requestSync(() -> this.request(begin, getRequestCount()));
    }

    protected abstract void request(int begin, int count);

    @Override
    protected String getHeadTag() {
        return super.getHeadTag();
    }

    private List<SimpleStock> getMarkets() {
        return (mField == null) ? new ArrayList<>(0) : mField.getMarketIds();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The detail screen receives the visible window [start, end) along with the clicked
        // position.
        int start = getFirstVisiblePosition();
        int end = start + getVisibleCount();
        StockDetailActivity.start(mActivity, parent, start, end, position, getFrom());
    }

    protected String getFrom() {
        return null;
    }

    @Override
    protected String getHeadTagString() {
        return "";
    }

    // ================= 加载更多start ===============================
    @Override
    public void onLoadMore() {
        // This prevents overlapping load-more requests. The next page starts at the number of rows
        // already loaded; for example, with 20 rows it calls request(20).
        if (isGettingMore()) {
            return;
        }
        setGettingMore(true);
        int begin = getLineCount();
        //请求数据
        request(begin);
        LogUtils.DEBUG.i(getClass().getSimpleName(), "加载更多，begin=" + getLineCount());
    }


    // ================== 排序start ==================================

    @Override
    public void onSort(TitleCell titleCell, String name, int type) {
        // "D" means descending and is stored as 1. A type of -1 is stored as 0.
        boolean isDesc = "D".equals(name);
        mField.setDesc((isDesc) ? 1 : 0);
        //只存储他的sortType
        mField.setSortType((type == -1) ? 0 : type);
        // Clearing the flag makes the response replace the list, not append to it.
        setGettingMore(false);
        //请求数据。
        request(0);
    }


    // =============== 请求回调  start =============
    @Override
    public void onUpdateDataList(List<T> list, int begin, String sort) {
        // The response is handled on the handler. Load-more appends to the list, and refresh
        // replaces it.
        getHandler().post(() -> {
            if (isGettingMore()) {
                LogUtils.DEBUG.d("AbsListStockQuoteFragment", "数据加载更多，数量：" + list.size());
                finishLoadingMore();
                updateList(list, true);
                //添加推送订阅。
                addPushParameter(list, true);
            } else {
                LogUtils.DEBUG.d("AbsListStockQuoteFragment", "数据加载，数量：" + list.size());
                finishRefreshing();
                updateList(list, false);
                //添加推送订阅。
                addPushParameter(list, false);
            }
            setGettingMore(false);
            setSuccessState();
        });
    }

    private void addPushParameter(List<T> list, boolean isLoadMore) {
        // The number of rows that fit is screen height divided by row height. For example,
        // 1920/180 gives 10, so a 25-row response subscribes only its first 10 rows.
        int screenHeight = getScreenHeight();
        //总共显示的item
        int visibleItem = screenHeight / getItemHeight();

        List<SymbolMark> pushList;
        int size = list.size();
        if (size > visibleItem) {
            //如果返回的的item比总共显示的item多，那么只取总共显示的item部分
            List<T> subList = list.subList(0, visibleItem);
            pushList = createPushStockList(subList);
        } else {
            pushList = createPushStockList(list);
        }

        // Load-more results never change the subscription. Only a non-empty refresh calls
        // clearAndRegister, which replaces the previous registration.
        if (!isLoadMore && (pushList != null) && !pushList.isEmpty()) {
            WebSocketContract.PushParameter parameter = new WebSocketContract.PushParameter(pushList, 1, createPushListener());
            mPushHelper.clearAndRegister(parameter);
        }
    }



    protected abstract List<SymbolMark> createPushStockList(List<T> list);

    @Override
    protected void onScrollStopped(int first, int visibleCount, int downloadCount) {
        // first is clamped both for the superclass and for the sublist bounds below.
        super.onScrollStopped(Math.max(0, first), visibleCount, downloadCount);
        try {
            first = Math.max(first, 0);
            int end = visibleCount + first;
            int historySize = getRightAdapter().getList().size();
            List<SymbolMark> pushList;
            // The window is trimmed to the loaded list. With 30 rows, first 25 and visibleCount
            // 10, the rows used are 25 to 30. If first is 32, the whole list, rows 0 to 30, is
            // used. Any exception is printed and swallowed.
            if (end >= historySize) {
                if (first >= historySize) {
                    pushList = createPushStockList(getRightAdapter().getList().subList(0, historySize));
                } else {
                    pushList = createPushStockList(getRightAdapter().getList().subList(first, historySize));
                }
            } else {
                pushList = createPushStockList(getRightAdapter().getList().subList(first, end));
            }

            if (pushList != null) {
                if (pushList.size() > 0) {
                    WebSocketContract.PushParameter parameter = new WebSocketContract.PushParameter(pushList, 1, createPushListener());
                    mPushHelper.clearAndRegister(parameter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateEmptyList(String sort) {
        getHandler().post(() -> {
            if (isGettingMore()) {
                CommonUtils.toast(getContext(), R.string.loading_no_more);
            } else {
                setEmptyState();
            }
            // The listener is told the current row count during load-more, and 0 otherwise,
            // together with the height of one row plus its divider.
            if (getCalculateViewHeight() != null) {
                int childHeight = getItemHeight();
                getCalculateViewHeight().onCalculated((isGettingMore()) ? getCount() : 0, childHeight + getListViewDivideHeight());
            }

            finishLoadingMore();
            finishRefreshing();
            setGettingMore(false);
        });
    }

    @Override
    public void onUpdateError(int code, String sort) {
        getHandler().post(() -> {
            if (isGettingMore()) {
                CommonUtils.toast(getContext(), R.string.fail_get_data);
            } else {
                setErrorState();
            }
            if (getCalculateViewHeight() != null) {
                int childHeight = getItemHeight();
                getCalculateViewHeight().onCalculated((isGettingMore()) ? getCount() : 0, childHeight + getListViewDivideHeight());
            }

            finishLoadingMore();
            finishRefreshing();
            setGettingMore(false);
        });
    }

    // =============================推送处理。 start ===========================
    //如果有需要对数据进行加工，则可以重写此方法
    protected void handleSymbolPushing(List<Symbol> symbols, RightAdapter<Symbol> adapter) {
        List<Symbol> list = adapter.getList();

        // Pushed symbols are matched to rows by getKey(). Only rows whose market passes
        // SubscribeUtils.needQuote take the pushed values.
        Map<String, Symbol> symbolMap = TransferUtils.newCopyPush(symbols);

        Symbol symbol;
        for (Symbol item : list) {
            symbol = symbolMap.get(item.getKey());
            if (symbol != null) {
                if (SubscribeUtils.needQuote(getContext(), item.market)) {
                    item.copyPush(symbol);
                }
            }
        }

        // The view is updated by a handler message, not directly from this method.
        getHandler().sendEmptyMessage(MSG_PUSH_TYPE);
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handle;
        switch (msg.what) {
            // The push message causes a partial notify of the right adapter. All other messages go
            // to the superclass.
            case MSG_PUSH_TYPE:
                notifyDataPushing();
                handle = true;
                break;
            default:
                handle = super.handleMessage(msg);
        }
        return handle;
    }

    protected void notifyDataPushing() {
        notifyRightAdapterPartialDataChanged();
    }


    @Override
    public void onRefresh(RefreshAndLoadView listView) {
        // Pull-to-refresh clears the load-more flag, reloads from row 0 and scrolls back to the
        // top.
        setGettingMore(false);
        //请求数据
        request(0);
        scrollTop();
    }

    //获取加载更多标记
    public synchronized boolean isGettingMore() {
        return isGettingMore;
    }

    //设置加载更多标记
    public synchronized void setGettingMore(boolean gettingMore) {
        isGettingMore = gettingMore;
    }

    @Override
    public synchronized void setNeedInterceptPush(boolean needInterceptPush) {
        super.setNeedInterceptPush(needInterceptPush);
        // mPushHelper is null until initData has run, so only the superclass is updated before
        // then.
        if (mPushHelper != null) {
            mPushHelper.setNeedInterceptPush(needInterceptPush);
        }
    }

    //======================= 定时清除数据  start===============

    private CleanDataBroadcastReceiver mCleanReceiver;

    private CleanContract.Cleanable getCleanable() {
        // Each of the four market-phase callbacks leads to the same throttled refresh.
        return new CleanLimitAdapter(2, 1, 1, 1) {
            @Override
            protected void inCleanTimeImpl(Context context, MarketInfo marketInfo, String action) {
                AbsListStockQuoteFragment.this.needRefresh();
            }

            @Override
            protected void inCallAuctionTimeImpl(Context context, MarketInfo marketInfo, String action) {
                AbsListStockQuoteFragment.this.needRefresh();
            }

            @Override
            protected void inAfterCallAuctionTimeImpl(Context context, MarketInfo marketInfo, String action) {
                AbsListStockQuoteFragment.this.needRefresh();
            }

            @Override
            protected void inTradeTimeImpl(Context context, MarketInfo marketInfo, String action) {
                AbsListStockQuoteFragment.this.needRefresh();
            }
        };
    }

    private void needRefresh() {
        long current = System.currentTimeMillis();
        //15秒才允许刷新一次
        if (current - requestBeginTime > 15000) {
            requestBeginTime = current;
            refresh();
        }
    }

    private void refresh() {
        //刷新。
        int lineCount = getLineCount();
        // Reloads from row 0 with as many rows as are currently loaded, so the list keeps its
        // length. An empty list uses the default page size. No loading state is shown, because
        // request(int) is bypassed.
        request(0, (lineCount == 0) ? getRequestCount() : lineCount);
    }


    private WebSocketContract.Push createPushListener() {
        return new WebSocketContract.SimplePushAdapter() {

            @Override
            public void onQuoteListPush(List<Symbol> list, int dataLen) {
                // A pushed list is applied only if pushes are not intercepted, no horizontal
                // scroll is in progress and the fragment counts as shown.
                boolean intercept = isNeedInterceptPush();
                boolean leftRightScrolling = isLeftRightScrolling();
                boolean fragmentShowWhilePushing = isFragmentShownWhilingPushing();
                LogUtils.DEBUG.v("AbsListStockQuoteFragment", "intercept=" + intercept + ", lrscrolling=" + leftRightScrolling + ", fragmentShow=" + fragmentShowWhilePushing);
                if (!intercept && !leftRightScrolling && fragmentShowWhilePushing) {
                    updatePushList(list);
                }
            }
        };
    }

    /**
     * it means the fragment is in visible state when the quote pushing occurs;
     *
     * @return true means when push come ,the fragment is in present;
     */
    protected boolean isFragmentShownWhilingPushing() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        mPushHelper.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPushHelper.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPushHelper.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPushHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPushHelper.onResume();
    }

    @Override
    protected void onFragmentShown(boolean first) {
        super.onFragmentShown(first);
        if (mPushHelper != null) {
            // On first display after a deferred start, onCreate runs once and the flag is set, so
            // later shows skip it.
            if (!needInitPushFirst) {
                needInitPushFirst = true;
                mPushHelper.onCreate();
            }
            mPushHelper.onFragmentShown();
        }
    }

    @Override
    protected void onFragmentHidden(boolean first) {
        super.onFragmentHidden(first);
        if (mPushHelper != null) {
            mPushHelper.onFragmentHidden();
        }
    }

    //切换市场，改变市场排序方式。
    public void changeMarketAndSortType(List<SimpleStock> markets, int sortType, int desc) {
        // If initialisation is not done yet, the same call is retried every 500ms until it is.
        // Otherwise a copy of mField gets the new markets and sort order, replaces mField and is
        // requested from row 0.
        if (isInitDone) {
            Field rankingField = new Field(mField);
            rankingField.setSortType(sortType);
            rankingField.replaceMarkets(markets);
            //设置排序方式
            rankingField.setDesc(desc);
            //标题栏选中排序方式
            setTitleCellBySortType(sortType, desc);
            mField = rankingField;
            //请求
            request(0);
        } else {
            post(() -> {
                changeMarketAndSortType(markets, sortType, desc);
            }, 500);
        }
    }


    public final void requestSymbolDetail(List<SimpleStock> stocks) {
        // An empty list sends no request. The detail results are applied through updatePushList.
        if (stocks.size() > 0) {
            ThreadUtils.requestSync(() -> {
                QuotationPresenter presenter = new QuotationPresenter();
                presenter.requestSymbolDetail(stocks, true, new UpdatableAdapter<Symbol>() {
                    @Override
                    public void onUpdateDataList(List<Symbol> list, int begin, String msg) {
                        updatePushList(list);
                    }
                });
            });
        }
    }

    public final void requestFinanceList(List<Symbol> symbols, IUpdatable<Symbol> addFinanceAdapter) {
        // One SimpleStock is built from each symbol's market and code for the finance request.
        List<SimpleStock> stocks = new ArrayList<>(symbols.size());
        List<Symbol> list = new ArrayList<>(symbols.size());
        list.addAll(symbols);
        for (Symbol symbol : list) {
            stocks.add(new SimpleStock(symbol.market, symbol.code));
        }
        IUpdatable<Finance> financeAdapter = new UpdatableAdapter<Finance>() {
            @Override
            public void onUpdateDataList(List<Finance> list1, int i, String s) {
                // symbolList is a new list, but it holds the same Symbol objects that were passed
                // in. Copying finance data therefore changes the caller's symbols, matched by
                // getKey().
                List<Symbol> symbolList = new ArrayList<>(symbols.size());
                symbolList.addAll(symbols);
                Map<String, Finance> map = TransferUtils.transferListToMap(list1);
                Finance finance;
                for (Symbol symbol : symbolList) {
                    finance = map.get(symbol.getKey());
                    if (finance != null) {
                        symbol.copy(finance);
                    }
                }

                // With a null adapter the merge still happens, but no callback is made.
                if (addFinanceAdapter != null) {
                    addFinanceAdapter.onUpdateDataList(symbolList, i, s);
                }
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                if (addFinanceAdapter != null) {
                    addFinanceAdapter.onUpdateEmptyList(msg);
                }
            }

            @Override
            public void onUpdateError(int code, String msg) {
                if (addFinanceAdapter != null) {
                    addFinanceAdapter.onUpdateError(code, msg);
                }
            }
        };
        ThreadUtils.requestSync(() -> {
            new QuotationPresenter().requestFinanceData(stocks, financeAdapter);
        });
    }

}
