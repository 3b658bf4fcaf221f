/*
 * Receives callbacks from the Getui push SDK and turns passthrough payloads into app
 * notifications. For each message, onReceiveMessageData decodes the payload bytes into a string.
 * It then advances the shared static NOTIFICATION_ID through GetuiCache, parses the string into a
 * GetuiPushInfo and passes it to NotificationHandler. Finally it reports feedback to PushManager.
 * A new client id only triggers a local TYPE_GET_CID broadcast, and the remaining callbacks only
 * log or do nothing. getMessageDescByType maps type codes to bracketed labels taken from string
 * resources.
 */
package com.cyvivio.app.main.service;

import android.content.Context;
import android.util.Log;

import com.cyvivio.R;
import com.cyvivio.app.main.service.entity.GetuiPushInfo;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import net.valvarex.toolkit.log.LogUtils;

public class GetuiIntentService extends GTIntentService {
    private static final String TAG = "GetuiIntentService";

    /**
     * Static switch checked first in onReceiveMessageData. While it is false, passthrough messages
     * are dropped before any notification, broadcast or feedback happens.
     */
    public static boolean isAgreeReceivePush = true;

    /**
     * These codes are compared with GetuiPushInfo.getInfoType() here and in NotificationHandler.
     * TYPE_GET_CID never comes from a payload: it is used locally to choose the client-id
     * broadcast action.
     */
    public static final int TYPE_WARN = 200;
    public static final int TYPE_PACKAGE_ORDER_SUCCESSFUL = 1005;//会员套餐订单成功
    public static final int TYPE_PACKAGE_EXPIRATION_REMINDER = 1006;//会员套餐到期提醒
    public static final int TYPE_PACKAGE_RENEWAL_SUCCESSFUL = 1007;//续费成功通知
    public static final int TYPE_SYSTEM= 1001;
    public static final int TYPE_PRICE_WARN = 2001;//行情警报
    public static final int TYPE_PRICE_JUMP_UP = 2002;//价格跳涨
    public static final int TYPE_PRICE_JUMP_DOWN = 2003;//价格跳跌
    public static final int TYPE_CLASS_NOTICE= 3001;//上课公告
    public static final int TYPE_STOCK_POOL = 6001;//股票池消息推送
    public static final int TYPE_SIGNAL_NOTICE = 5001;
    public static final int TYPE_DISK_REMINDER= 5002;//盘后提示
    public static final int TYPE_GET_CID = 8800;//获取CID

    private static final int BEGIN_ID = 1200;
    /**
     * Shared mutable id, replaced by GetuiCache.increase() for each message. NotificationHandler
     * reads this static field rather than taking the id as a parameter.
     */
    public static int NOTIFICATION_ID = BEGIN_ID;


    public GetuiIntentService() {
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        if (!isAgreeReceivePush) return;
        String taskid = msg.getTaskId();//消息任务ID
        String messageid = msg.getMessageId();//消息ID
        byte[] payload = msg.getPayload();//消息所携带的数据
        // Decodes with the platform default charset, since no charset is given.
        String data = new String(payload);
        LogUtils.DEBUG.d(TAG,"onReceiveMessageData ->message>>id="+msg.getMessageId()+", taskId="+msg.getTaskId()+", payloadId="+  msg.getPayloadId()+ ", clientId="+ msg.getClientId()+", appId="+ msg.getAppid())  ;
        LogUtils.DEBUG.d(TAG,"onReceiveMessageData ->message>>" +data);

        // Must run before handleMessage, because the bundle, the notification and the dialog all
        // read NOTIFICATION_ID while the message is handled.
        NOTIFICATION_ID=GetuiCache.increase();

        GetuiPushInfo message=GetuiPushInfo.createBy(data);
        String extraData = message.getInfoExdata();
        LogUtils.DEBUG.d(TAG,"extra="+extraData);
        new NotificationHandler().handleMessage(message,extraData, context);


        // Feedback is sent only after the message has been fully handled, using the custom action
        // value 60001. Its boolean result is only logged.
        boolean isSendSuccess= PushManager.getInstance().sendFeedbackMessage(context,taskid,messageid,60001);

        Log.d(TAG,"call sendFeedbackMessage = "+(isSendSuccess ? "success" : "failed"));

    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {

        LogUtils.DEBUG.d(TAG,"onReceiveClientId -> clientid = "+ clientId);

        // The client id itself is not forwarded. The broadcast carries only the action, so
        // receivers must obtain the id some other way.
        new NotificationHandler().sendBroadcast(context, TYPE_GET_CID);

    }


    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.DEBUG.d(TAG,"onReceiveOnlineState -> online=" + online);
    }


    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

        LogUtils.DEBUG.d(TAG,"onReceiveCommandResult -> cmdMessage="+cmdMessage.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

        String msg_title=msg.getTitle();//推送消息标题
        String msg_content=msg.getContent();//推送消息内容

        LogUtils.DEBUG.d(TAG,"onNotificationMessageArrived -> msg_title="+msg_title+", content="+msg_content);
    }


    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

        String msg_title=msg.getTitle();//推送消息标题
        String msg_content=msg.getContent();//推送消息内容

        LogUtils.DEBUG.d(TAG,"onNotificationMessageClicked -> msg_title="+msg_title+", content="+msg_content);
    }

    /**
     * Wraps the label in brackets, so a resource text X becomes "[X]". TYPE_WARN and the three
     * price types share getui_type_200. Any unlisted code, for example 4000, falls through to an
     * empty string.
     */
    public static String getMessageDescByType(Context context, int type) {
        switch (type) {

            case TYPE_WARN:
                return "[" + context.getResources().getString(R.string.getui_type_200) + "]";
            case TYPE_PACKAGE_ORDER_SUCCESSFUL:
                return "[" + context.getResources().getString(R.string.getui_type_1005) + "]";
            case TYPE_PACKAGE_EXPIRATION_REMINDER:
                return "[" + context.getResources().getString(R.string.getui_type_1006) + "]";
            case TYPE_PACKAGE_RENEWAL_SUCCESSFUL:
                return "[" + context.getResources().getString(R.string.getui_type_1007) + "]";
            case TYPE_SYSTEM:
                return "[" + context.getResources().getString(R.string.getui_type_100) + "]";
            case TYPE_PRICE_WARN:
            case TYPE_PRICE_JUMP_UP:
            case TYPE_PRICE_JUMP_DOWN:
                return "[" + context.getResources().getString(R.string.getui_type_200) + "]";
            case TYPE_CLASS_NOTICE:
                return "[" + context.getResources().getString(R.string.getui_type_3001) + "]";
            case TYPE_STOCK_POOL:
                return "[" + context.getResources().getString(R.string.getui_type_6001) + "]";
            case TYPE_SIGNAL_NOTICE:
                return "[" + context.getResources().getString(R.string.getui_type_1600) + "]";
            case TYPE_DISK_REMINDER:
                return "[" + context.getResources().getString(R.string.getui_type_5002) + "]";
        }
        return "";
    }





    /**
     * Returns false for every type code.
     */
    public static boolean isSpecialType2UsingAppUrl(int type) {
        return false;
    }

}
