/*
 * Static helpers for building Message objects and for showing toasts through ToastUtils, either
 * near the bottom or centred, falling back to the platform Toast when ToastUtils throws. The
 * ignoreToast variants go through two shared NewToast instances, one per position. Each instance
 * remembers its last shown text and has its own DelayInterval, so a repeat of the same text is
 * dropped unless interval.beyond() returns true.
 */
package net.valvarex.toolkit;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;

/**
 * [功能描述]:通用工具类
 * [tips]:存放各种工具的java静态方法
 */

public class CommonUtils {
    private static final NewToast fitCenterToast = new NewToast(true);
    private static final NewToast normalToast = new NewToast(false);

    public static class NewToast {
        private final DelayInterval interval;
        private String lastContent;
        private final boolean fitCenter;

        public NewToast(boolean fitCenter) {
            this.lastContent = null;
            this.interval = new DelayInterval(3000L);
            this.fitCenter = fitCenter;
        }

        public void ignoreToast(Context context, int msgId) {
            ignoreToast(context, UIUtils.getString(context, msgId));
        }

        public void ignoreToast(Context context, String msg) {
            //间隔阈值基于时间来判断展示结束
            if (this.interval.beyond() || !TextUtils.equals(this.lastContent, msg)) {
                if (this.fitCenter) {
                    toastFitCenter(context, msg);
                } else {
                    toast(context, msg);
                }
                // lastContent changes only when a toast is attempted, so suppressed messages never
                // reset the comparison.
                this.lastContent = msg;
            }
        }
    }

    /**
     * 创建 Message
     *
     * @return
     */
    public static Message createMsg(int what, Object msg) {
        // Message.obtain takes a recycled Message from the global pool instead of allocating a new
        // one.
        Message message = Message.obtain();
        message.what = what;
        message.obj = msg;
        return message;
    }

    /**
     * 判断是否能展示吐司，如果可以的话 才去真实的加入到展示 基本思路参照短期时间 不能重复展示内容相同的吐司
     *
     * @param context
     * @param msgId
     */
    public static void ignoreToast(Context context, int msgId) {
        normalToast.ignoreToast(context, msgId);
    }

    /**
     * 根据指定字符串来判断是否能展示到屏幕上
     *
     * @param cs
     */
    public static void ignoreToast(Context context, String cs) {
        normalToast.ignoreToast(context, cs);
    }

    /**
     * 判断是否能展示吐司，如果可以的话 才去真实的加入到展示 基本思路参照短期时间 不能重复展示内容相同的吐司
     *
     * @param context
     * @param msgId
     */
    public static void ignoreToastFitCenter(Context context, int msgId) {
        fitCenterToast.ignoreToast(context, msgId);
    }

    /**
     * 根据指定字符串来判断是否能展示到屏幕上
     *
     * @param cs
     */
    public static void ignoreToastFitCenter(Context context, String cs) {
        fitCenterToast.ignoreToast(context, cs);
    }

    /**
     * 弹出吐司
     *
     * @param context 上下文
     * @param cs      吐司内容
     */
    public static void showToast(Context context, int cs) {
        toast(context, cs);
    }

    /**
     * 弹出吐司
     *
     * @param context 上下文
     * @param cs      吐司内容
     */
    public static void showToast(Context context, String cs) {
        toast(context, cs);
    }

    /**
     * 根据指定字符串来判断是否能展示到屏幕上  下方来显示的
     *
     * @param context
     * @param cs
     */
    public static void toast(Context context, int cs) {
        try {
            // Gravity is set before every show because the bottom and centre helpers adjust the
            // same ToastUtils setting.
            ToastUtils.setGravity(Gravity.BOTTOM, 0, UIUtils.dp2px(context, 100.0F));
            ToastUtils.show(cs);
        } catch (Throwable e) {
            Log.e("", "", e);
            // This uses the resource-id overload of Toast.makeText, so cs must be a valid string
            // resource.
            Toast.makeText(context, cs, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据指定字符串来判断是否能展示到屏幕上  下方来显示的
     *
     * @param context
     * @param cs
     */
    public static void toast(Context context, String cs) {
        // Empty or null text is dropped before any toast is built.
        if (TextUtils.isEmpty(cs)) {
            return;
        }
        try {
            ToastUtils.setGravity(Gravity.BOTTOM, 0, UIUtils.dp2px(context, 100.0F));
            ToastUtils.show(cs);
        } catch (Throwable e) {
            Log.e("", "", e);
            Toast.makeText(context, cs, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据指定字符串来判断是否能展示到屏幕上
     *
     * @param context
     * @param cs
     */
    public static void toastFitCenter(Context context, int cs) {
        // The id is resolved to text first, so this path also gets the empty-text check below.
        toastFitCenter(context, UIUtils.getString(context, cs));
    }

    /**
     * 根据指定字符串来判断是否能展示到屏幕上 中间位置 显示
     *
     * @param context
     * @param cs
     */
    public static void toastFitCenter(Context context, String cs) {
        if (TextUtils.isEmpty(cs)) {
            return;
        }
        try {
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
            ToastUtils.show(cs);
        } catch (Throwable e) {
            Log.e("", "", e);
            Toast toast = Toast.makeText(context, cs, Toast.LENGTH_SHORT);
            // The fallback toast is centred as well, matching the ToastUtils path.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
