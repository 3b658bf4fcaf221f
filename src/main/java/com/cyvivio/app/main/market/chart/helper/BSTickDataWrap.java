/*
 * Loads the tick-by-tick trade list for one stock and keeps it current, leaving the layout and
 * order-book display to subclasses. requestTickData fetches the latest page through a
 * TickSetPresenter, and requestMoreTickData fetches ticks older than the last shown item. The
 * presenter's callbacks are posted to the parent view, where updateTickDeal either replaces the
 * list or merges the older page into it. The isGettingMore flag tells these two paths apart and is
 * exposed so a scroll listener can avoid overlapping page requests; pushed ticks are appended only
 * after the first full load.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.adapter.TickAdapter;
import com.cyvivio.app.main.market.chart.presenter.TickSetPresenter;
import com.cyvivio.app.main.market.quotation.PointSupplement;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.Tick;
import com.cyvivio.app.main.market.quotation.entity.TickPush;
import com.cyvivio.app.main.market.quotation.entity.TickSet;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.SubscribeUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.ListUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 逐笔和买卖档数据包装
 */
public abstract class BSTickDataWrap implements TickSetPresenter.ITickSetView {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mRootLayout = null;
    protected TickAdapter mAdapter;
    protected BaseStock mStock;
    protected double lastClosePrice = 0;
    protected String serverTime;
    protected boolean isInflated = false;
    private boolean isGettingMore = false;
    private boolean isRequestTickDataDone = false;
    /**
     * Page size for tick requests; it starts at 100 and only grows through addEachRequestCount
     * unless it is set directly.
     */
    private int mEachRequestCount = 100;

    protected BSTickDataWrap(Context context, ViewGroup container, BaseStock stock) {
        mContext = context;
        mParentView = container;
        mStock = stock;
        mAdapter = new TickAdapter(context, mStock.dec);
        mAdapter.setMarketId(stock.marketId);
        serverTime = stock.time;
    }

    /**
     * 加载视图
     */
    public abstract View inflate();

    /**
     * 更新五档数据
     */
    public abstract void updateBSPriceVolumeData(Symbol symbol);

    /**
     * 请求逐笔
     */
    public void requestTickData() {
        // Nothing is requested when the market needs no quote subscription, so the list stays as
        // it is.
        boolean needQuote = SubscribeUtils.needQuote(mContext, mStock.marketId);
        if (needQuote) {
            TickSetPresenter tickPresenter = new TickSetPresenter(this);
            tickPresenter.requestTickData(mStock.getSimpleStock(), mStock.tradeTimeId, getEachRequestCount());
        }
    }

    /**
     * 逐笔到底时，请求更多逐笔数据
     */
    public void requestMoreTickData(Tick lastItem) {
        boolean needQuote = SubscribeUtils.needQuote(mContext, mStock.marketId);
        if (needQuote) {
            isGettingMore = true;
            String tradeDay = PointSupplement.getInstance().getDayByServerTime(lastItem.time);
            long dayTimeMills = DateTimeUtils.getTime(tradeDay);
            long tickMills = DateTimeUtils.getTime(lastItem.time);
            // Offset of the last shown tick from the parsed trade-day time, in whole seconds; for
            // example, a gap of 34,215,000 ms gives 34215.
            int seconds = (int) ((tickMills - dayTimeMills) / 1000l);
            TickSetPresenter tickSetPresenter = new TickSetPresenter(this);
            // 同一秒内已有的数据条数，需要多请求这些条数
            int sameSecondDataCount = tickSetPresenter.getSameSecondDataCount(mAdapter.getList(), lastItem.time);
            // The page size is padded by the number of ticks already shown in that second, e.g.
            // 100 + 3 = 103.
            tickSetPresenter.requestMoreTickData(mStock.getSimpleStock(), tradeDay, seconds, getEachRequestCount() + sameSecondDataCount);

            LogUtils.DEBUG.d("BSTickDataWrap", "请求更多分笔：offsetCount=" + sameSecondDataCount + ", seconds=" + seconds + ", tradeDay=" + tradeDay);
        }
    }

    private void updateTickDeal(List<TickSet> dataList, int status, String message) {
        synchronized (BSTickDataWrap.class) {
            // Empty or failed responses change nothing but still end the paging, so the scroll
            // listener can page again and the next full load replaces the list.
            if (dataList.size() > 0 && status == 0) {
                // The flag set by requestMoreTickData decides whether this page is merged into the
                // list or replaces it.
                if (isGettingMore) {
                    updateTickDataMore(dataList);
                } else {
                    updateTickData(dataList);
                }
            }
            isGettingMore = false;
        }
    }

    @Override
    public void onUpdateDataList(final List<TickSet> dataList, final int status, final String message) {
        ViewGroup parentView = mParentView;
        if (parentView != null) {
            // Responses go through the view's message queue so the adapter changes on the view's
            // thread; after onDestroy the parent is null and the response is dropped.
            parentView.post(() -> updateTickDeal(dataList, status, message));
        }
    }

    @Override
    public void onUpdateEmptyList(String message) {
        onUpdateDataList(new ArrayList<>(), 0, message);
    }

    @Override
    public void onUpdateError(int errorCode, String message) {
        // Errors reuse the same path with the error code as the status, so any nonzero code leaves
        // the list untouched.
        onUpdateDataList(new ArrayList<>(), errorCode, message);
    }

    @Override
    public void setPresenter(TickSetPresenter presenter) {
    }

    /**
     * 加载逐笔数据
     */
    private void updateTickData(List<TickSet> dataList) {
        // Only the first TickSet is read; its ticks are copied in reverse server order before they
        // replace the adapter contents, and a null tick list changes nothing.
        TickSet tickSet = dataList.get(0);
        if (tickSet.ticks != null) {
            int size = tickSet.ticks.size();
            List<Tick> ticks = new ArrayList<>();
            for (int i = size - 1; i >= 0; i--) {
                ticks.add(tickSet.ticks.get(i));
            }
            // Marks that a full list has loaded, which lets updateTickPushList start appending
            // pushes.
            isRequestTickDataDone = true;
            mAdapter.replaceAll(ticks);
        }
    }

    /**
     * 请求更多逐笔后，合并到已有列表
     *
     * @param dataList 逐笔数据
     */
    private void updateTickDataMore(List<TickSet> dataList) {
        try {
            TickSet tickSet = dataList.get(0);
            int size = tickSet.ticks.size();
            List<Tick> oldTicks = mAdapter.getList();
            List<Tick> newTicks = new ArrayList<>(size);
            for (int i = size - 1; i >= 0; i--) {
                newTicks.add(tickSet.ticks.get(i));
            }
            // If the merge yields no more items than before even though the page held ticks, the
            // page size grows by 100 (e.g. 100 to 200) so the next request reaches further back.
            List<Tick> appendMore = ListUtils.appendMore(oldTicks, newTicks);
            if (appendMore.size() == oldTicks.size() && newTicks.size() > 0) {
                addEachRequestCount(100);
            }
            mAdapter.addAll(appendMore);
        } catch (Exception e) {
            // Any failure while merging, such as a null tick list, is only printed.
            e.printStackTrace();
        }
    }

    public void setLastClosePrice(double lastClosePrice) {
        this.lastClosePrice = lastClosePrice;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    boolean isSlideToBottom(RecyclerView listView) {
        return AppUtil.isSlideToBottom(listView);
    }

    /**
     * 通知 tick adapter 高度
     */
    public void setTickAdapterHeight(int tickAdapterHeight) {

    }

    /**
     * 更新逐笔推送
     *
     * @param tickSets 推送数据
     */
    public void updateTickPushList(List<TickPush> tickSets) {
        // Pushes that arrive before the first full load are discarded instead of being shown on an
        // empty list.
        if (isRequestTickDataDone) {
            ArrayList<Tick> list = new ArrayList<>(tickSets.size());
            list.addAll(tickSets);
            mAdapter.append(list);
        }
    }

    int getDefaultEachRequestCount() {
        return 100;
    }

    int getEachRequestCount() {
        return mEachRequestCount;
    }

    void addEachRequestCount(int count) {
        // Negative counts are ignored, so the page size never shrinks here.
        mEachRequestCount = mEachRequestCount + Math.max(count, 0);
    }

    public void setEachRequestCount(int mEachRequestCount) {
        this.mEachRequestCount = mEachRequestCount;
    }

    public boolean isGettingMore() {
        return isGettingMore;
    }

    public void onDestroy() {
        // Clearing the parent makes onUpdateDataList drop any later responses.
        mContext = null;
        mParentView = null;
    }
}
