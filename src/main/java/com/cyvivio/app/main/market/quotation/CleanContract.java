/*
 * Declares the phase callbacks of a trading day and the hook by which a page hands its Cleanable
 * to its host. Each Cleanable method receives the context, the market's MarketInfo and the server
 * time string of one broadcast.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.Context;

import com.cyvivio.app.main.market.quotation.entity.MarketInfo;

/**
 * 清盘/集合竞价/交易时段的回调(由 CleanTimer 的广播经 CleanDataBroadcastReceiver 分发)。
 */
public interface CleanContract {

    /**
     * The two adapters in this package make all five methods final and pass each call through a
     * per-phase counter before calling an overridable Impl hook.
     */
    interface Cleanable {
        /** 清除昨收数据时段 */
        void inCleanTime(Context context, MarketInfo mi, String serverTime);

        /** 集合竞价时段 */
        void inCallAuctionTime(Context context, MarketInfo mi, String serverTime);

        /** 集合竞价之后、开盘之前 */
        void inAfterCallAuctionTime(Context context, MarketInfo mi, String serverTime);

        /** 连续竞价交易时段 */
        void inTradeTime(Context context, MarketInfo mi, String serverTime);

        /** 其它(非交易)时段 */
        void inOtherTime(Context context, MarketInfo mi, String serverTime);
    }

    /**
     * 页面把当前的 Cleanable 交给宿主(宿主持有广播接收器)。
     */
    interface CleanableCallback {
        void setCleanable(Cleanable cleanable);
    }
}
