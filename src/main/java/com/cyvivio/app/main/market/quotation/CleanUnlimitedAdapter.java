/*
 * Throttles the phase callbacks: within one phase the Impl hook runs on the first broadcast and
 * then on every interval-th broadcast after it. enter tracks the current phase and the number of
 * broadcasts seen in it, and resets that number whenever the phase changes. PHASE_OTHER only marks
 * the phase change and has no hook.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.Context;

import com.cyvivio.app.main.market.quotation.entity.MarketInfo;

/**
 * 各时段不限次数地回调，但按间隔节流：进入时段的第一次立即回调，之后每隔 N 次广播回调一次。
 */
public abstract class CleanUnlimitedAdapter implements CleanContract.Cleanable {

    private static final int PHASE_CLEAN = 0;
    private static final int PHASE_CALL_AUCTION = 1;
    private static final int PHASE_AFTER_CALL_AUCTION = 2;
    private static final int PHASE_TRADE = 3;
    private static final int PHASE_OTHER = 4;

    private final int[] intervals;
    private int phase = -1;
    private int count = 0;

    /**
     * @param cleanInterval            清盘时段每隔几次广播回调一次
     * @param callAuctionInterval      集合竞价时段间隔
     * @param afterCallAuctionInterval 集合竞价后至开盘间隔
     * @param tradeInterval            交易时段间隔
     */
    public CleanUnlimitedAdapter(int cleanInterval, int callAuctionInterval, int afterCallAuctionInterval, int tradeInterval) {
        intervals = new int[]{cleanInterval, callAuctionInterval, afterCallAuctionInterval, tradeInterval};
    }

    /**
     * Synchronized so that comparing the phase, resetting it and incrementing count happen as one
     * step.
     */
    private synchronized boolean enter(int newPhase) {
        if (newPhase != phase) {
            phase = newPhase;
            count = 0;
        }
        // PHASE_OTHER (4) lies past the four intervals and never fires.
        if (newPhase >= intervals.length) {
            return false;
        }
        // An interval of zero or below is treated as 1, which fires on every broadcast and avoids
        // a modulo by zero.
        int interval = Math.max(1, intervals[newPhase]);
        // Example with interval 3: counts 0 to 6 fire at 0, 3 and 6, that is, on the first, fourth
        // and seventh broadcast of the phase.
        boolean fire = count % interval == 0;
        count++;
        return fire;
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
