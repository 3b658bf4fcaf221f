/*
 * Limits how often each phase's Impl hook runs during one continuous stay in that phase. Every
 * entry point calls enter with its phase index. enter resets the counter when the phase differs
 * from the last one seen, then reports whether the call is still under that phase's limit.
 * Subclasses override only the Impl hooks they need.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.Context;

import com.cyvivio.app.main.market.quotation.entity.MarketInfo;

/**
 * 每个时段只回调有限次数：进入某时段后最多调用对应 Impl 指定次数，时段改变后重新计数。
 */
public abstract class CleanLimitAdapter implements CleanContract.Cleanable {

    /**
     * Phase indexes double as positions in limits; PHASE_OTHER is past the end of the four-entry
     * array, so it never fires.
     */
    private static final int PHASE_CLEAN = 0;
    private static final int PHASE_CALL_AUCTION = 1;
    private static final int PHASE_AFTER_CALL_AUCTION = 2;
    private static final int PHASE_TRADE = 3;
    private static final int PHASE_OTHER = 4;

    private final int[] limits;
    /**
     * -1 matches no phase, so the first call of any phase starts a fresh count.
     */
    private int phase = -1;
    private int count = 0;

    public CleanLimitAdapter() {
        this(1, 1, 1, 1);
    }

    /**
     * @param cleanLimit            清盘时段回调次数
     * @param callAuctionLimit      集合竞价时段回调次数
     * @param afterCallAuctionLimit 集合竞价后至开盘回调次数
     * @param tradeLimit            交易时段回调次数
     */
    public CleanLimitAdapter(int cleanLimit, int callAuctionLimit, int afterCallAuctionLimit, int tradeLimit) {
        limits = new int[]{cleanLimit, callAuctionLimit, afterCallAuctionLimit, tradeLimit};
    }

    /**
     * @return whether this call of the given phase is within its limit
     */
    private synchronized boolean enter(int newPhase) {
        if (newPhase != phase) {
            phase = newPhase;
            count = 0;
        }
        // Example with a trade limit of 1: the first inTradeTime resets count to 0, passes and
        // sets count to 1; later trade calls fail until another phase is entered. A limit of 0 or
        // below blocks that phase entirely.
        if (newPhase >= limits.length || count >= limits[newPhase]) {
            return false;
        }
        count++;
        return true;
    }

    @Override
    public final void inCleanTime(Context context, MarketInfo mi, String serverTime) {
        if (enter(PHASE_CLEAN)) {
            inCleanTimeImpl(context, mi, serverTime);
        }
    }

    @Override
    public final void inCallAuctionTime(Context context, MarketInfo mi, String serverTime) {
        if (enter(PHASE_CALL_AUCTION)) {
            inCallAuctionTimeImpl(context, mi, serverTime);
        }
    }

    @Override
    public final void inAfterCallAuctionTime(Context context, MarketInfo mi, String serverTime) {
        if (enter(PHASE_AFTER_CALL_AUCTION)) {
            inAfterCallAuctionTimeImpl(context, mi, serverTime);
        }
    }

    @Override
    public final void inTradeTime(Context context, MarketInfo mi, String serverTime) {
        if (enter(PHASE_TRADE)) {
            inTradeTimeImpl(context, mi, serverTime);
        }
    }

    @Override
    public final void inOtherTime(Context context, MarketInfo mi, String serverTime) {
        // Recording the other phase means a later return to an earlier phase restarts that phase's
        // count.
        enter(PHASE_OTHER);
    }

    protected void inCleanTimeImpl(Context context, MarketInfo mi, String serverTime) {
    }

    protected void inCallAuctionTimeImpl(Context context, MarketInfo mi, String serverTime) {
    }

    protected void inAfterCallAuctionTimeImpl(Context context, MarketInfo mi, String serverTime) {
    }

    protected void inTradeTimeImpl(Context context, MarketInfo mi, String serverTime) {
    }
}
