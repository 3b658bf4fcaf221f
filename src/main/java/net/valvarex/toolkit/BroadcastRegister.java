/*
 * Wraps one BroadcastReceiver and its IntentFilter so a caller can register through either
 * Context.registerReceiver or LocalBroadcastManager, then unregister with either method. The
 * static factories build an instance, fill the filter with the given actions and register it in
 * one step. Events reach the caller's Callback through InnerBroadcastReceiver. isLocalBroadcast
 * records which registration last succeeded and selects the unregister path; isRegistered is set
 * on success and cleared by any unregister call. Registration and unregistration failures are
 * logged, not thrown.
 */
package net.valvarex.toolkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * [功能描述]:广播管理 可快捷注册广播起到批量管理注册解绑相关操作
 * [tips]:
 * {@link #register(Context, BroadcastRegister.Callback, String...)},{@link #registerLocal(Context, BroadcastRegister.Callback, String...)} 2选1
 * <p/>
 * {@link #unregisterLocal()},{@link #unregister()} 2选1 (任意一种都能取消注册)
 */

public final class BroadcastRegister {

    private static final String LOG_NAME = "BroadcastRegister";

    /**
     * 监听广播的接口
     */
    public static interface Callback {
        void onReceive(Context context, Intent intent);
    }

    /**
     * 检测是否是本地广播
     *
     * @return 是否通过本地广播注册
     */
    public boolean isLocalBroadcast() {
        return isLocalBroadcast;
    }

    /**
     * 是否已经注册成功
     *
     * @return
     */
    public boolean isRegistered() {
        return isRegistered;
    }

    /**
     * 快速注册广播注册功能 到指定的频道
     *
     * @param context
     * @param callback
     * @param actions  广播action,可为空。可通过{@link #addActions(String...)}进行再次添加
     */
    public static BroadcastRegister register(Context context, Callback callback, String... actions) {
        // Actions are added before register() so they are already in the filter when it is handed
        // over.
        BroadcastRegister register = new BroadcastRegister(context, callback);
        //批量添加 actions
        register.addActions(actions);
        //进行广播注册监听
        register.register();
        return register;
    }

    /**
     * 向本地注册广播
     *
     * @param context
     * @param callback
     * @param actions  广播action,可为空。可通过{@link #addActions(String...)}进行再次添加
     */
    public static BroadcastRegister registerLocal(Context context, Callback callback, String... actions) {
        BroadcastRegister register = new BroadcastRegister(context, callback);
        //批量添加 actions
        register.addActions(actions);
        //进行广播注册监听
        register.registerLocal();
        return register;
    }

    public static class InnerBroadcastReceiver extends BroadcastReceiver {
        private final Callback mCallback;

        public InnerBroadcastReceiver(Callback callback) {
            mCallback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // With a null callback, received broadcasts are ignored.
            if (mCallback != null) {
                mCallback.onReceive(context, intent);
            }
        }
    }

    private final Context mContext;//上下文中间介质
    private final InnerBroadcastReceiver mReceiver;//广播接收的窗口函数
    private final IntentFilter mFilter;//需要注册的 广播Action 名称集合
    /**
     * 检测是否是本地广播
     */
    private boolean isLocalBroadcast = false;
    /**
     * 是否已经注册成功
     */
    private boolean isRegistered = false;

    private BroadcastRegister(Context context, Callback callback) {
        mContext = context;
        mFilter = new IntentFilter();
        mReceiver = new InnerBroadcastReceiver(callback);
    }

    /**
     * 批量添加一批  要注册的 广播Action 名称集合
     */
    private void addActions(String... actions) {
        // A null varargs array is skipped without error.
        if (actions != null) {
            for (String action : actions) {
                mFilter.addAction(action);
            }
        }
    }

    /**
     * 注册广播监听,并且添加接收广播的处理函数到传递进入的参数{@link BroadcastRegister.Callback#onReceive(Context, Intent)}
     */
    public void register() {
        try {
            //设置权限需要 需要与 发送方 保持一致才行
            mContext.registerReceiver(mReceiver, mFilter, "dzkj.permission.ALLOW_BROADCAST", null);

            // The flags change only after registerReceiver returns, so a failed call leaves the
            // previous state untouched.
            isLocalBroadcast = false;
            isRegistered = true;

        } catch (Exception e) {
            Log.e(LOG_NAME, "", e);
        }
    }

    /**
     * 注册广播监听,并且添加接受广播的处理函数到传递进入的参数{@link BroadcastRegister.Callback#onReceive(Context, Intent)}
     */
    public final void registerLocal() {
        try {
            // LocalBroadcastManager delivers only broadcasts sent through it within this process,
            // and no permission is involved.
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, mFilter);
            isLocalBroadcast = true;
            isRegistered = true;
        } catch (Exception e) {
            Log.e(LOG_NAME, "", e);
        }
    }

    /**
     * 根据注册的本地广播状态  进行 取消注册 接收者
     */
    public void unregister() {
        try {
            // unregister and unregisterLocal call each other only for the other mode, so the
            // recursion ends after one hop.
            if (isLocalBroadcast) {
                //根据注册的本地广播状态  
                unregisterLocal();
            } else {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is caught and logged below.
                mContext.unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            Log.e(LOG_NAME, "", e);
        } finally {
            // This is cleared even when unregistering failed.
            isRegistered = false;
        }
    }

    /**
     * 根据注册的本地广播状态  进行 取消注册 接收者
     */
    public void unregisterLocal() {
        try {
            if (isLocalBroadcast) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
            } else {
                unregister();
            }
        } catch (Exception e) {
            Log.e(LOG_NAME, "", e);
        } finally {
            isRegistered = false;
        }
    }
}
