/*
 * Turns the market-phase broadcasts sent by CleanTimer into calls on a Cleanable listener and
 * stores whether the market is in trading time. The extras carry the server time string and the
 * MarketInfo. They are read once and passed to whichever callback matches the action. Every
 * branch, including unknown actions, ends by saving the in-trade flag. That flag is true only for
 * the trend-sync and in-trade actions, and it is saved even when there is no live listener.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.common.AccountUtil;

import java.lang.ref.WeakReference;

import net.valvarex.toolkit.ThreadUtils;

public class CleanDataBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = CleanTimer.TAG;

    /**
     * Held weakly so the receiver does not keep the listener alive. Once the listener is
     * collected, get() returns null and callbacks are skipped, but the flag is still saved.
     */
    private WeakReference<CleanContract.Cleanable> mListener;

    public CleanDataBroadcastReceiver(){
        // With no listener, the receiver only records the in-trade flag until setCleanable
        // supplies one.
        this(null);
    }

    public CleanDataBroadcastReceiver(CleanContract.Cleanable listener){
        mListener = new WeakReference<>(listener);
    }

    public void setCleanable(CleanContract.Cleanable listener){
        mListener = new WeakReference<>(listener);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String serverTime = null;
        MarketInfo marketInfo = null;
        // An intent without extras still dispatches, with null market info and a null server time.
        Bundle b = intent.getExtras();
        if(b != null){
            serverTime = b.getString(CleanTimer.KEY_SERVER_TIME);
            marketInfo = (MarketInfo)b.getSerializable(CleanTimer.KEY_MARKET_INFO);
        }
        if(mListener != null){
            CleanContract.Cleanable cleanable = mListener.get();

            if(CleanTimer.ACTION_IN_CALL_AUCTION.equals(action)){/* 服务器时间在集合竞价时间段内 */
                if(cleanable != null){
                    cleanable.inCallAuctionTime(context, marketInfo, serverTime);
                }
                saveInTradeTime(context, false);
            }else if(CleanTimer.ACTION_BETWEEN_CALL_AUCTION_AND_OPEN.equals(action)){/* 服务器时间在集合竞价之后到开盘之前的时间段内 */
                if(cleanable != null){
                    cleanable.inAfterCallAuctionTime(context, marketInfo, serverTime);
                }
                saveInTradeTime(context, false);
            }else if(CleanTimer.ACTION_CLEAR_DATA.equals(action)){/* 服务器时间在清除昨收数据时间段内 */
                if(cleanable != null){
                    cleanable.inCleanTime(context, marketInfo, serverTime);
                }
                saveInTradeTime(context, false);
            }else if(CleanTimer.ACTION_NEED_SYNC_TREND_DATA.equals(action) || CleanTimer.ACTION_IN_TRADE_TIME.equals(action)){/* 服务器时间在开盘之后到收盘之间的时间段内 */
                if(cleanable != null){
                    cleanable.inTradeTime(context, marketInfo, serverTime);
                }
                saveInTradeTime(context, true);
            }else{/* 非交易时间段内 */
                if(cleanable != null){
                    cleanable.inOtherTime(context, marketInfo, serverTime);
                }
                saveInTradeTime(context, false);
            }
        }
    }

    /**
     * The six actions CleanTimer can send, which is the set this receiver understands.
     */
    public final String[] getActions(){
        return new String[]{CleanTimer.ACTION_OTHERS, CleanTimer.ACTION_CLEAR_DATA, CleanTimer.ACTION_NEED_SYNC_TREND_DATA, CleanTimer.ACTION_BETWEEN_CALL_AUCTION_AND_OPEN, CleanTimer.ACTION_IN_CALL_AUCTION, CleanTimer.ACTION_IN_TRADE_TIME};
    }

    /**
     * Chooses the ThreadUtils variant by whether the caller is on the main thread. Either way the
     * write goes to AccountUtil.saveIsInTradeTime.
     */
    private void saveInTradeTime(Context context, boolean isInTradeTime){
        if(ThreadUtils.isMainThread()) {
            ThreadUtils.doSync(() -> AccountUtil.saveIsInTradeTime(context, isInTradeTime));
        } else {
            ThreadUtils.doSyncInBackground(() -> AccountUtil.saveIsInTradeTime(context, isInTradeTime));
        }
    }
}
