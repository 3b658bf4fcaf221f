/*
 * Holds a process-wide timer that asks the server for the current time and works out which trading
 * phase the selected market is in. It then announces the phase as a local broadcast for
 * CleanDataBroadcastReceiver. A main-looper Handler reruns syncTask every 15 seconds and
 * syncMarketInfoTask every ten minutes. Each sync gets the server time from a heartbeat when live
 * market info is cached, or else from a full market-info request. checkTradeTime then compares the
 * minute of day against the call-auction, clear and trading windows. A separate java.util.Timer
 * polls the session every ten seconds and shows a dialog when the session is rejected. Call
 * setMarketId and startTimer before syncing is useful; release stops both timers.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.entity.HeartBeat;
import com.cyvivio.app.main.market.quotation.entity.ITradeTime;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;
import com.cyvivio.app.main.user.activity.DialogActivity;
import com.cyvivio.app.main.user.model.UserPresenter;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.BUtils;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.common.MessageEvent;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * <p>
 * 清除数据计时器，每隔{@link #SYNC_FIFTEEN_SECOND 一定时间}同步服务器时间，并且发送{@link #ACTION_CLEAR_DATA 清除数据}时间广播通知、{@link #ACTION_BETWEEN_CALL_AUCTION_AND_OPEN 集合竞价时间与开盘时间的间隔时间广播}通知、{@link #ACTION_IN_CALL_AUCTION 集合竞价时间}广播通知。
 * </p>
 */
public class CleanTimer {
    public static final String TAG = "CleanTimer";
    public static final long SYNC_FIFTEEN_SECOND = 15000;/* 十五秒 */
    private static final long SYNC_TEN_MINUTES = 10 * 60 * 1000;/* 十分钟 */

    public static final String ACTION_CLEAR_DATA = "dzkj.app.action.CLEAR_DATA";/* 收盘后至开盘前，通知客户端清除现有行情，规避行情错乱 */
    public static final String ACTION_NEED_SYNC_TREND_DATA = "dzkj.app.action.SYNC_TREND_DATA";/* 在开盘之后2分钟内要立刻同步下趋势图的数据 */
    public static final String ACTION_BETWEEN_CALL_AUCTION_AND_OPEN = "dzkj.app.action.BETWEEN_CALL_AUCTION_AND_OPEN";/* 集合竞价结束至开盘之前的时间段 */
    public static final String ACTION_IN_CALL_AUCTION = "dzkj.app.action.IN_CALL_AUCTION";/* 集合竞价期间 */
    public static final String ACTION_OTHERS = "dzkj.app.action.OTHERS";/* 其它时间 */
    public static final String ACTION_IN_TRADE_TIME = "dzkj.app.action.IN_TRADE_TIME";/* 正常连续竞价时间 */

    public static final String KEY_MARKET_INFO = "marketInfo";
    public static final String KEY_SERVER_TIME = "serverTime";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile CleanTimer mInstance;

    public static CleanTimer getInstance(){
        if(mInstance == null){
            synchronized(CleanTimer.class){
                if(mInstance == null){
                    mInstance = new CleanTimer();
                }
            }
        }
        return mInstance;
    }

    /**
     * Stops both timers and clears the singleton, so the next getInstance builds a fresh timer.
     */
    public static void staticRelease(){
        if(mInstance != null){
            mInstance.release();
            mInstance = null;
        }
    }

    /**
     * 获取单例，如果不存在则返回NULL
     */
    public static CleanTimer getInstanceOnly(){
        return mInstance;
    }

    /**
     * Starts true so the first startTimer posts syncTask. It is read and written only while locked
     * on TAG.
     */
    private boolean isStop = true;/* 停止计时器 */

    public boolean isBeforeTrade = false;/* 是否是入市时间 */
    public boolean isInCleanTime = false;/* 是否是清除数据的时间 */
    private int marketId = 0;/* 当前市场ID */
    /**
     * Id of the SymbolOCTime config. When it is present, it overrides the MarketInfo windows for
     * night sessions and for trading-time checks.
     */
    private int tradeTimeId;
    /**
     * Starts as local time and is replaced by each server reply, so getServerTime has a value
     * before the first sync.
     */
    private String serverTime = DateTimeUtils.getLocalTime();

    private final Runnable syncMarketInfoTask = new Runnable(){

        @Override
        public void run() {
            final int[] market = MarketUtils.getMarkets();
            AccountUtil.readMarketConfig(BUtils.getApp());
            // The market ids are read before the request is queued, and the adapter ignores the
            // result. The request only refreshes whatever MarketUtils holds.
            ThreadUtils.requestSync(() -> mPresenter.requestMarketInfoList(market, new UpdatableAdapter<MarketInfo>(){}));
            // Reschedules itself, so after startTimer this runs every ten minutes until stopTimer
            // removes it.
            mSyncHandler.postDelayed(this, SYNC_TEN_MINUTES);
            LogUtils.DEBUG.d(TAG, "\u66f4\u65b0\u6240\u6709\u5e02\u573a\u4fe1\u606f\u3002");
        }
    };

    private final Runnable syncTask = new Runnable(){

        @Override
        public void run() {
            // The network work is handed to ThreadUtils. This Runnable itself runs on the main
            // looper through mSyncHandler.
            ThreadUtils.requestSync(() -> runImpl());
            synchronized(TAG){
                isStop = false;/* 正在同步，新任务过来后直接丢弃 */
                // The repost is under the same lock as stopTimer, so a stop cannot slip in between
                // and leave a stray repost behind.
                mSyncHandler.postDelayed(this, SYNC_FIFTEEN_SECOND);
            }
            /* 重新启动踢线检测 */
            mCount--;
            // Cancels and recreates the session Timer, so its 10-second delay starts over after
            // each sync.
            mCheckOfflineThread.start();
        }
    };

    final Handler mSyncHandler = new Handler(Looper.getMainLooper());
    final QuotationPresenter mPresenter = new QuotationPresenter();

    /**
     * runImpl does nothing once this reaches zero. Starting at Integer.MAX_VALUE and dropping by
     * one per sync, it will not reach zero in practice.
     */
    private int mCount = Integer.MAX_VALUE;/* 控制同步次数 */
    private final CheckOfflineThread mCheckOfflineThread = new CheckOfflineThread();

    private CleanTimer(){
        mCheckOfflineThread.start();
    }

    /**
     * Only stores the ids. The next syncTask run uses them.
     */
    public void setMarketId(int marketId, int tradeTimeId){
        this.marketId = marketId;
        this.tradeTimeId = tradeTimeId;
    }

    private void runImpl(){
        try{
            if(mCount > 0) {
                final MarketInfo mi = MarketUtils.get(marketId);
                QuotationPresenter mPresenter = this.mPresenter;
                // Fetches a missing trade-time config so that later MarketUtils.getTradeTime
                // lookups can find it. The empty adapter does nothing with the reply.
                if(tradeTimeId > 0 && MarketUtils.getTradeTime(tradeTimeId) == null) {
                    mPresenter.requestTradeTimeById(tradeTimeId, new UpdatableAdapter<SymbolOCTime>() {});
                }
                // Market info that is live, not loaded from the cache file, only needs a cheap
                // heartbeat for the time. Otherwise a full market-info request refreshes it first.
                if (mi != null && !mi.isFromCacheFile()) {
                    mPresenter.requestHeartBeat(new UpdatableAdapter<HeartBeat>() {

                        @Override
                        public void onUpdateDataList(List<HeartBeat> t, int total, String msg) {
                            HeartBeat beat = t.get(0);
                            // Copied into mi as well because getIntent puts mi.serverTime, not the
                            // argument, into the broadcast.
                            mi.serverTime = beat.serverTime;
                            serverTime = beat.serverTime;
                            /* 更新市场服务器时间 */
                            MarketUtils.updateMarketServerTime(beat.serverTime);
                            checkTradeTime(mi, beat.serverTime);
                        }
                    });
                } else {
                    mPresenter.requestMarketInfo(marketId, new UpdatableAdapter<MarketInfo>() {

                        @Override
                        public void onUpdateDataList(List<MarketInfo> t, int total, String msg) {
                            MarketInfo info = t.get(0);
                            serverTime = info.serverTime;
                            // Here info already carries its own serverTime, so the broadcast and
                            // the check use the same value.
                            checkTradeTime(info, info.serverTime);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any failure while building requests is only logged. The 15-second loop goes on
            // regardless.
            LogUtils.DEBUG.e(TAG, "\u6267\u884c\u540c\u6b65\u5931\u8d25", e);
        }
    }

    /**
     * Checks are ordered, and the first match wins: different trade day, then the clear window,
     * then the two minutes after the open, then trading time, else other. The call-auction and
     * between-auction-and-open actions can only come out of the clear-window branch.
     */
    private void checkTradeTime(MarketInfo mi, String serverTime){
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(BUtils.getApp());
        // This string is used only in log lines. A parse failure leaves it empty.
        String timeStr = getServerTime(serverTime, mi.timeZone);
        String desc = " \u5e02\u573a\uff1a[" + mi.market + ", " + mi.marketName + "]";
        if(isSameTradeDay(mi, serverTime)){
            // Only sets the isBeforeTrade field. Its result does not affect which broadcast is
            // sent.
            isBeforeTrade(mi, serverTime);/* 第一步判断入市时间 */

            if(isClearTime(mi, serverTime)){/* 清除数据的时间 */
                isInCleanTime = true;
                if(isInCallAuction(mi, serverTime)){/* 集合竞价期间 */
                    LogUtils.DEBUG.d(TAG, timeStr + " \u6e05\u76d8\u65f6\u95f4\u8303\u56f4\u5185\uff1a\u96c6\u5408\u7ade\u4ef7\u671f\u95f4\uff1b" + desc);
                    lbm.sendBroadcast(getIntent(ACTION_IN_CALL_AUCTION, mi));
                } else if(isBetweenCallAuctionAndOpen(mi, serverTime)){/* 集合竞价结束后，开盘前 */
                    LogUtils.DEBUG.d(TAG, timeStr + " \u6e05\u76d8\u65f6\u95f4\u8303\u56f4\u5185\uff1a\u96c6\u5408\u7ade\u4ef7\u4e4b\u540e\uff0c\u5f00\u76d8\u4e4b\u524d\uff1b" + desc);
                    lbm.sendBroadcast(getIntent(ACTION_BETWEEN_CALL_AUCTION_AND_OPEN, mi));
                } else {/* 其它收盘时间段 */
                    LogUtils.DEBUG.d(TAG, timeStr + " \u6e05\u76d8\u65f6\u95f4\u8303\u56f4\u5185\uff1b" + desc);
                    lbm.sendBroadcast(getIntent(ACTION_CLEAR_DATA, mi));
                }
            } else if(isAfterOpenSomeMinutes(mi, serverTime)){
                isInCleanTime = false;
                LogUtils.DEBUG.d(TAG, timeStr + " \u8fde\u7eed\u7ade\u4ef7\u65f6\u95f4\u4e14\u5f00\u76d8\u524d\u4e24\u5206\u949f\u5185\uff1b" + desc);
                // Both are sent so listeners get the trend-sync signal and also treat the market
                // as trading.
                lbm.sendBroadcast(getIntent(ACTION_NEED_SYNC_TREND_DATA, mi));
                lbm.sendBroadcast(getIntent(ACTION_IN_TRADE_TIME, mi));
            } else if(isTradeTime(mi, serverTime)){
                isInCleanTime = false;
                LogUtils.DEBUG.d(TAG, timeStr + " \u8fde\u7eed\u7ade\u4ef7\u65f6\u95f4\uff1b" + desc);
                lbm.sendBroadcast(getIntent(ACTION_IN_TRADE_TIME, mi));
            } else {
                isInCleanTime = false;
                LogUtils.DEBUG.d(TAG, timeStr + " \u975e\u4ea4\u6613\u65f6\u95f4\u6bb5\u5185\uff1b" + desc);
                lbm.sendBroadcast(getIntent(ACTION_OTHERS, mi));
            }
        } else {
            // On a different trade day both public flags are reset and only ACTION_OTHERS is sent.
            isBeforeTrade = false;
            isInCleanTime = false;
            LogUtils.DEBUG.d(TAG, timeStr + " \u4e0d\u540c\u7684\u4ea4\u6613\u65e5\uff1b" + desc);
            lbm.sendBroadcast(getIntent(ACTION_OTHERS, mi));
        }
    }

    private String getServerTime(String serverTime, int timeZone){
        // Hours become milliseconds. For example, timeZone 8 gives an offset of 28800000.
        long offset = timeZone * 3600000;
        try {
            long time = DateTimeUtils.getTime(serverTime, offset);
            Date date = new Date(time);
            return DateTimeUtils.formatImOnlyTime.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 是否是入市时间
     */
    private void isBeforeTrade(MarketInfo mi, String serverTime){
        if(mi.callAuction != null){
            // The auction bounds are divided by 60 to match getMinute's unit. For example, a begin
            // of 33300 becomes 555, and isBeforeTrade stays true up to and including minute 555.
            long begin = mi.callAuction.begin / 60;
            long minute = getMinute(serverTime);
            isBeforeTrade = minute <= begin;
        } else {
            isBeforeTrade = false;
        }
    }

    /* 判断服务器时间是否处于集合竞价期间 */
    private boolean isInCallAuction(MarketInfo mi, String serverTime){
        boolean isAuction = false;
        if(mi.callAuction != null){
            long begin = mi.callAuction.begin / 60;
            long end = mi.callAuction.end / 60;
            long minute = getMinute(serverTime);
            // Both ends are inclusive. With bounds 555 and 565, minutes 555 through 565 count as
            // the auction.
            isAuction = (minute >= begin) && (minute <= end);
        }
        return isAuction;
    }

    /* 判断服务器时间是否处于集合竞价结束后 ~ 开盘前 的时间段内 */
    private boolean isBetweenCallAuctionAndOpen(MarketInfo mi, String serverTime){
        boolean isBetween = false;
        if(mi.callAuction != null){
            long end = mi.callAuction.end / 60;
            long open = mi.getFirstOpen();
            long minute = getMinute(serverTime);
            // Both ends are exclusive. With an auction end of 565 and an open of 570, only minutes
            // 566 to 569 match.
            isBetween = (minute > end) && (minute < open);
        }
        return isBetween;
    }

    /* 判断服务器时间是否在开盘后的2分钟内，在此时间段内需要立刻同步趋势图的数据 */
    private boolean isAfterOpenSomeMinutes(MarketInfo mi, String serverTime){
        boolean isAfterOpen = true;
        long start = mi.getFirstOpen();
        // The window is three minutes long, inclusive. An open of 570 makes minutes 570, 571 and
        // 572 true.
        long end = start + 2;
        long minute = getMinute(serverTime);
        SymbolOCTime time = MarketUtils.getTradeTime(BUtils.getApp(), tradeTimeId);
        if(time != null && time.inNightPlateTime(minute)){
            // In a night session the minute is counted past midnight, so the config's open is
            // shifted by 1440, one day of minutes.
            start = time.getFirstOpen() + 1440;
            end = start + 2;
        }

        isAfterOpen = minute >= start && minute <= end;
        return isAfterOpen;
    }

    /* 判断服务器时间是否处于清除数据的时间段内 */
    private boolean isClearTime(MarketInfo mi, String serverTime){
        boolean isClear = false;
        // openTime is divided by 60 to get the start minute. The window runs up to, but not
        // including, the first open. For example, a start of 510 and an open of 570 make minutes
        // 510 to 569 the clear period.
        long start = mi.openTime / 60;
        long minute = getMinute(serverTime);
        long end = mi.getFirstOpen();
        SymbolOCTime time = MarketUtils.getTradeTime(BUtils.getApp(), tradeTimeId);
        if(time != null && time.inNightPlateTime(minute)){
            // For night sessions the SymbolOCTime bounds are used instead, both moved forward by
            // 1440 minutes.
            start = time.open + 1440;
            end = 1440 + time.getFirstOpen();
        }
        isClear = minute >= start && minute < end;
        return isClear;
    }

    /* 是否处于正常连续竞价的交易时间 */
    private boolean isTradeTime(MarketInfo mi, String sTime){
        SymbolOCTime t = MarketUtils.getTradeTime(BUtils.getApp(), tradeTimeId);
        // A loaded trade-time config wins. Otherwise the MarketInfo's own ITradeTime windows
        // decide through PointSupplement.validTrendData.
        ITradeTime time = t != null ? t : mi;
        return PointSupplement.getInstance().validTrendData(time, getMinute(sTime));
    }

    private boolean isSameTradeDay(MarketInfo mi, String serverTime){
        String serverDay = DateTimeUtils.getDayByServerTime(serverTime);
        // Both day strings are parsed to times with DateTimeUtils.getTime and compared
        // numerically, not as text.
        String miDay = mi.getCurrentTradeDay(serverTime);
        long serverTimeLong = DateTimeUtils.getTime(serverDay);
        long tradeDayLong = DateTimeUtils.getTime(miDay);
        return serverTimeLong == tradeDayLong;
    }

    private long getMinute(String sTime){
        return Stocks.getMinute(sTime);
    }

    private Intent getIntent(String action, MarketInfo mi){
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        // Takes the time from mi, not from the caller's argument. Both runImpl callbacks set them
        // to the same value before calling checkTradeTime.
        bundle.putString(KEY_SERVER_TIME, mi.serverTime);
        bundle.putSerializable(KEY_MARKET_INFO, mi);
        intent.putExtras(bundle);
        return intent;
    }

    public void startTimer(){
        synchronized(TAG){
            // Posts syncTask only when stopped, so repeated calls do not start a second 15-second
            // loop.
            if(isStop) {
                mSyncHandler.post(syncTask);
            }
            isStop = false;
        }
        // Unlike syncTask, the market-info task is always rescheduled, so each call pushes its
        // next run back a full ten minutes.
        mSyncHandler.removeCallbacks(syncMarketInfoTask);
        mSyncHandler.postDelayed(syncMarketInfoTask, SYNC_TEN_MINUTES);
    }

    private void stopTimer(){
        synchronized(TAG){
            // Setting the flag and removing callbacks under one lock stops syncTask from reposting
            // itself afterwards.
            isStop = true;
            mSyncHandler.removeCallbacks(syncTask);
        }
        mSyncHandler.removeCallbacks(syncMarketInfoTask);
    }

    public void release(){
        stopTimer();
        mCheckOfflineThread.interrupt();
        // Only the instance field is cleared. Any caller still holding a reference keeps an object
        // whose timers are stopped.
        mInstance = null;
    }

    public String getServerTime() {
        // Falls back to local time whenever no server time has been stored or the reply left it
        // empty.
        return !TextUtils.isEmpty(serverTime) ? serverTime : DateTimeUtils.getLocalTime();
    }

    /**
     * 检测账号是否被他人顶号，10秒检测一次
     */
    private static class CheckOfflineThread {
        private static final String TAG = "CheckOffline";
        private Timer timer;
        /**
         * Guards against overlapping requests. A tick is skipped until one of the three callbacks
         * sets this back to true.
         */
        private boolean isRequestOver = true;
        private final UserPresenter presenter = new UserPresenter();
        /**
         * Counts only ticks that actually sent a refresh request.
         */
        private int count;/* 检测次数 */

        CheckOfflineThread() {
        }

        public void start(){
            // Cancels the old Timer first, so each start leaves exactly one timer scheduled.
            if(timer != null){
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(AccountUtil.isLogin(BUtils.getApp()) && isRequestOver){
                        // The refresh request is sent only when logged in and the account is not
                        // outdated. Otherwise the tick does nothing, and the count is not
                        // advanced.
                        if(!AccountUtil.isOutdated()) {
                            isRequestOver = false;
                            final String sessionCode = AccountUtil.getSessionCode();
                            presenter.requestRefreshingSessionCode(sessionCode, new UpdatableAdapter<JSONObject>() {

                                @Override
                                public void onUpdateDataList(List<JSONObject> t, int total, String msg) {
                                    isRequestOver = true;
                                }

                                @Override
                                public void onUpdateEmptyList(String m) {
                                    isRequestOver = true;
                                }

                                @Override
                                public void onUpdateError(int code, String msg) {
                                    isRequestOver = true;
                                    // Codes 1031 and 401 are the only responses that show a
                                    // dialog. Any other error code is just logged.
                                    boolean isOffline = 1031 == code;
                                    boolean isInvalid = 401 == code;

                                    if(isOffline || isInvalid){
                                        Context context = BUtils.getApp();
                                        // The server message is preferred. An empty message falls
                                        // back to the matching string resource for the offline or
                                        // invalid case.
                                        String message = TextUtils.isEmpty(msg) ? context.getResources().getString(isOffline ? R.string.offline_msg : R.string.invalid_session) : msg;
                                        DialogActivity.start(context, message);
                                    }

                                    if(isOffline){
                                        LogUtils.ERROR.e(TAG, "\u5df2\u8e22\u7ebf\uff01\u4e0d\u5408\u6cd5\u7684sessionCode, \u8fdb\u7a0bPID=" + Process.myPid());
                                    } else if(isInvalid){
                                        LogUtils.ERROR.e(TAG, "sessionCode\u5df2\u5931\u6548\uff01\u4e0d\u5408\u6cd5\u7684sessionCode, \u8fdb\u7a0bPID=" + Process.myPid());
                                    } else {
                                        LogUtils.ERROR.i(TAG, "\u5237\u65b0sessionCode\u56de\u5305\u5f02\u5e38\uff0ccode=" + code + ", msg=" + msg);
                                    }
                                }

                            });

                            /* 每检测12次发送一次事件 */
                            if(count % 12 == 0) {
                                // Because the check comes before the increment, the event is
                                // posted on the first request and then on every twelfth one.
                                EventBus.getDefault().post(new MessageEvent(10));
                            }
                            count++;
                            LogUtils.DEBUG.d(TAG, "\u68c0\u6d4b\u8d26\u53f7\u8e22\u7ebf\uff01\u8fdb\u7a0bPID=" + Process.myPid() + ", TID=" + Thread.currentThread().getId());
                        }
                    }
                }
            }, 10 * 1000, 10 * 1000);
        }

        /**
         * Cancelling the Timer drops its pending ticks. A later start can still create a new one.
         */
        public void interrupt(){
            if(timer != null){
                timer.cancel();
                timer = null;
            }
            LogUtils.ERROR.logd("\u68c0\u6d4b\u8e22\u7ebf\u7ebf\u7a0b\u4e2d\u65ad\uff0c\u68c0\u6d4b\u505c\u6b62!");
        }
    }
}
