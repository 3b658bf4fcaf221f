/*
 * Turns one parsed push message into visible output and state updates. handleMessage may first
 * override the message's app URL from a bundle. It then posts a system notification through
 * notify, shows an in-app dialog through GetuiPushHelper, broadcasts the type code locally and
 * records the popup state for the current customer. Each step reads
 * GetuiIntentService.NOTIFICATION_ID, so the caller must set that static beforehand.
 * GetuiIntentService also calls sendBroadcast on its own for client-id events.
 */
package com.cyvivio.app.main.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.dialog.GetuiPushHelper;
import com.cyvivio.app.main.dialog.NotificationHelper;
import com.cyvivio.app.main.market.chart.entity.SignalPushBean;
import com.cyvivio.app.main.service.entity.GetuiExdata;
import com.cyvivio.app.main.service.entity.GetuiPushInfo;
import com.cyvivio.app.main.user.UserRepository;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.PushDataAdapter;
import com.cyvivio.util.AppUsePermissionsManager;

import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.log.LogUtils;

import java.io.Serializable;

public class NotificationHandler {

    private static final String TAG = "NotificationHandler";

    public void handleMessage(GetuiPushInfo message,String extraData,Context context) {
        int msgCode = message.getInfoType();

        // Only signal and price alert types get a bundle; the app URL on the message is only
        // replaced when the bundle carries one.
        Bundle bundle = createBundle(msgCode, extraData);
        if (bundle != null && bundle.containsKey("notify.url")) {
            message.setInfoURLApp(bundle.getString("notify.url"));
        }

        // The foreground check only affects the log line. Both the notification and the dialog are
        // attempted either way.
        boolean bVisible=AppUtil.isAppOnForeground(context);
        LogUtils.DEBUG.d(TAG,(bVisible?"此时APP在前台":"此时APP在后台"));

        GetuiPushHelper notificationHelper =new GetuiPushHelper(context);

        // notify can return early for a signal notice without permission, but the dialog,
        // broadcast and popup-state steps below still run.
        notify(message,extraData, context);

        notificationHelper.showPushDialog(GetuiIntentService.NOTIFICATION_ID, msgCode, message);

        sendBroadcast(context, msgCode);
        int userId = AccountUtil.getCustomerId(context);
        UserRepository.INSTANCE.setMessagePopupState(userId, message.getJobId());

    }

    private void notify(GetuiPushInfo message,String extraData, Context context) {

        // Title and content are built before the permission check, so they are computed even when
        // no notification is posted.
        String title = PushDataAdapter.INSTANCE.getTitleByPushInfo(context, message, extraData);
        String content = PushDataAdapter.INSTANCE.getContentByPushInfo(context, message, extraData);

        // signal notices require the matching function permission
        if (message.getInfoType() == 5001 && !AppUsePermissionsManager.INSTANCE.getFunPermission(context, "hq_clxhtcts")) {
            return;
        }

        NotificationHelper notificationHelper = new NotificationHelper(context);

        notificationHelper.showToOpenMessageSoundDialog(message.getInfoType());

        Intent intent = notificationHelper.getIntentByType(GetuiIntentService.NOTIFICATION_ID, message, extraData);

        // The same NOTIFICATION_ID goes to the builder, the tap intent and the send call, so all
        // three refer to this message's id.
        notificationHelper.sendNotification(notificationHelper.createBuilder(message.getInfoType(), GetuiIntentService.NOTIFICATION_ID),
                GetuiIntentService.NOTIFICATION_ID, title, content, intent);

    }

    /**
     * Returns null for every type other than the signal and price-alert codes. Both branches fill
     * the same four keys, with notify.what always 0 and notify.id set to the current
     * NOTIFICATION_ID.
     */
    private Bundle createBundle(int msgCode, String extra) {
        Bundle bundle = null;
        Serializable bundleObject;
        int id = GetuiIntentService.NOTIFICATION_ID;
        // A null small market is replaced by 0.
        if (msgCode == GetuiIntentService.TYPE_SIGNAL_NOTICE) {

            SignalPushBean signalData = PushDataAdapter.INSTANCE.getSignalData(extra);

            bundleObject = new BaseStock(signalData.getSmallMarket() == null ? 0 : signalData.getSmallMarket(), signalData.getStockCode());
            bundle = new Bundle();
            bundle.putSerializable("notify.object", bundleObject);
            bundle.putInt("notify.what", 0);
            bundle.putInt("notify.id", id);
            bundle.putInt("notify.type", msgCode);
        } else if (msgCode == GetuiIntentService.TYPE_WARN
                || msgCode == GetuiIntentService.TYPE_PRICE_WARN
                || msgCode == GetuiIntentService.TYPE_PRICE_JUMP_DOWN
                || msgCode == GetuiIntentService.TYPE_PRICE_JUMP_UP) {
            // createExtraObject never returns null, so these four types always get a bundle, even
            // when extra is empty or malformed.
            GetuiExdata extraObject = createExtraObject(extra);
            bundleObject = new BaseStock(extraObject.smallMarket, extraObject.code);
            bundle = new Bundle();
            bundle.putSerializable("notify.object", bundleObject);
            bundle.putInt("notify.what", 0);
            bundle.putInt("notify.id", id);
            bundle.putInt("notify.type", msgCode);
        }

        return bundle;
    }

    /**
     * An empty or null extra, or a JSON parse failure (which is logged), yields a default object
     * with market set to -1 and code set to "".
     */
    private GetuiExdata createExtraObject(String extra) {
        GetuiExdata object = null;
        if (!TextUtils.isEmpty(extra)) {
            try {
                object = JsonUtil.jsonToBean(extra, GetuiExdata.class);
            } catch (Exception e) {
                LogUtils.ERROR.e(TAG, "解析extra数据异常。", e);
            }
        }

        if (object == null) {
            object = new GetuiExdata();
            object.market = -1;
            object.code = "";
        }
        return object;
    }





    /**
     * LocalBroadcastManager delivers only to receivers registered inside this app's process.
     */
    void sendBroadcast(Context context, int what) {
        Intent intent = new Intent();
        // The TYPE_GET_CID broadcast carries no msg_type extra, while every other type
        // sends action.new_push_msg with its code.
        if (what == GetuiIntentService.TYPE_GET_CID) {
            intent.setAction("action.get_push_cid");
        } else {
            intent.setAction("action.new_push_msg");
            intent.putExtra("msg_type", what);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
