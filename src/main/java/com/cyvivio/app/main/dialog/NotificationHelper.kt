/*
 * Builds and posts Android status-bar notifications for push messages, and checks whether the user
 * has muted them. sendAllCacheNotification walks the cached push history. For each entry it gets a
 * builder from createBuilder, which registers one channel per message type, plus title and content
 * from PushDataAdapter and a tap target from getIntentByType, then posts all of it through
 * sendNotification under the entry's id. Channel ids are always the package name followed by the
 * message type. getChannelId repeats that formula so that showToOpenMessageSoundDialog can find
 * the same channel and offer to turn it back on when it is blocked or silent.
 */
package com.cyvivio.app.main.dialog

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.cyvivio.R
import com.cyvivio.app.MainActivity
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.dialog.activity.ToOpenMessageDialogActivity
import com.cyvivio.app.main.dialog.entity.PushEntity
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.service.GetuiIntentService
import com.cyvivio.app.main.service.entity.GetuiExdata
import com.cyvivio.app.main.service.entity.GetuiPushInfo
import com.cyvivio.app.main.user.activity.DhLoginActivity
import com.cyvivio.app.main.web.DJWebActivity
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.PushDataAdapter
import com.cyvivio.util.AppManager
import com.igexin.sdk.PushManager
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONException

class NotificationHelper(private val context: Context) {
    companion object {
        const val TAG = "NotificationHelper"
    }

    /** 清除所有的通知弹窗 */
    fun clearAllNotification() {
        // cancelAll removes every notification this app has posted, including ones not created
        // through this class.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
    }

    fun sendAllCacheNotification() {
        // A parse failure in the cached history yields an empty list, so no notifications are
        // sent.
        val pushEntities = try {
            AccountUtil.getPushHistoryList(context)
        } catch (e: JSONException) {
            ArrayList<PushEntity>()
        }
        pushEntities?.run {
            for (pushEntity in this) {
                val pushInfo = pushEntity.info
                // The entry id doubles as the notification id, so posting an entry with an id
                // already on screen replaces that notification instead of adding one.
                val builder = createBuilder(pushInfo.infoType, pushEntity.id)
                val title = PushDataAdapter.getTitleByPushInfo(context, pushInfo, pushInfo.infoExdata)
                val content = PushDataAdapter.getContentByPushInfo(context, pushInfo, pushInfo.infoExdata)
                val intent = getIntentByType(pushEntity.id, pushInfo, pushInfo.infoExdata)
                sendNotification(builder, pushEntity.id, title, content, intent)
            }
        }
    }

    /**
     * For a package name p and type 5001 the channel id is p followed by "5001", so all messages
     * of one type share one channel.
     */
    fun createBuilder(msgType: Int, notificationId: Int): NotificationCompat.Builder {
        // Only used as the channel id in the fallback at the end, when building with channelId
        // threw.
        val notifyId: String = context.packageName + notificationId
        val channelId = context.packageName + msgType
        //设置消息分类属性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelDescription = GetuiIntentService.getMessageDescByType(context, msgType)
            val notificationManager: NotificationManager? =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (notificationManager != null) {
                // An existing channel is restyled and registered again; Android keeps most
                // settings of an existing channel, so this mainly refreshes its description.
                if (notificationManager.getNotificationChannel(channelId) != null) {
                    setNotificationChannelStyle(
                        notificationManager.getNotificationChannel(channelId),
                        channelDescription
                    )
                    // A failure here is printed and ignored; the builder below is still returned
                    // for the same channel id.
                    try {
                        notificationManager.createNotificationChannel(
                            notificationManager.getNotificationChannel(
                                channelId
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // A channel that does not exist yet is created at default importance, with the
                    // type's description as both name and description.
                    try {
                        notificationManager.createNotificationChannel(
                            createNotificationChannel(channelId, channelDescription, NotificationManager.IMPORTANCE_DEFAULT)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                LogUtils.DEBUG.i(TAG, "创建一个通道>>$channelId")
            }
            // The builder points at channelId even when the notification manager was null and no
            // channel was registered.
            return NotificationCompat.Builder(context, channelId)
        } else {
            // Below Android 8 the channel id is ignored by the platform; the pattern waits 50 ms,
            // then vibrates for 50 ms.
            try {
                val builder = NotificationCompat.Builder(context, channelId)
                // 设置通知的显示方式，这里为震动
                builder.setVibrate(longArrayOf(50, 50))
                return builder
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only if building or configuring the builder above threw.
            return NotificationCompat.Builder(context, notifyId)
        }
    }

    /**
     * 8.0创建消息通知类别
     *
     * @param id          类别id
     * @param description 描述
     * @param importance  重要性
     * @return 通知类别
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(id: String, description: String, importance: Int): NotificationChannel {
        // The description is passed as the channel's user-visible name as well.
        val notificationChannel = NotificationChannel(id, description, importance)
        setNotificationChannelStyle(notificationChannel, description)
        return notificationChannel
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun setNotificationChannelStyle(notificationChannel: NotificationChannel?, description: String) {
        // A null channel, for example one that getNotificationChannel could not find, is left
        // untouched.
        if (notificationChannel == null) {
            return
        }
        notificationChannel.description = description
        // 设置了可以亮 Light
        notificationChannel.enableLights(true)
        // 设置Notification Light的颜色
        notificationChannel.lightColor = Color.BLUE
        // 这个只有设置了可以震动才能有效果
        notificationChannel.enableVibration(true)
        // Vibration patterns alternate off and on times in milliseconds and take effect only
        // because vibration was enabled just above.
        notificationChannel.vibrationPattern = longArrayOf(50, 50)
        LogUtils.DEBUG.i(TAG, "关闭震动 & 关闭提示音")
    }

    fun sendNotification(
        builder: NotificationCompat.Builder, notificationId: Int, title: String,
        content: String?, intent: Intent
    ) {
        //设置通知
        builder.setSmallIcon(R.mipmap.ic_launcher) //设置图标
            .setWhen(System.currentTimeMillis()) //发送时间
            .setContentTitle(title).setContentText(content) //设置主题内容
            .setContentInfo(content) //设置通知内容
            .setTicker(content) //通知首次出现在通知栏，带上升动画效果的
            .setOnlyAlertOnce(true)
        // BigTextStyle lets the expanded notification show the full content and title instead of
        // one truncated line.
        val style = NotificationCompat.BigTextStyle()
        style.bigText(content)
        style.setBigContentTitle(title)
        builder.setStyle(style)
        // From Android 12 every PendingIntent must state its mutability, hence FLAG_IMMUTABLE;
        // FLAG_UPDATE_CURRENT makes a matching PendingIntent take this intent's new extras.
        val flags: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        // Request code is the notification id, so intents of different notifications stay apart
        // alongside the action set in the intent builders.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            intent,
            flags
        )
        // Tapping the notification fires the PendingIntent, which starts the activity chosen in
        // getIntentByType.
        builder.setContentIntent(pendingIntent)
        val notification = builder.build()

        // These fields are set on the built Notification, after the builder has finished.
        notification.iconLevel = 2
        // priority only matters below Android 8; from Android 8 on, the channel's importance
        // decides how the notification alerts.
        notification.priority = Notification.PRIORITY_MAX
        // Plain assignment replaces every flag the builder set, leaving only auto-cancel, so a tap
        // also dismisses the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL
        // With no notification manager nothing is posted and no error is reported.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        if (notificationManager != null) {
            //设置通知管理类
            notificationManager.notify(notificationId, notification)
            LogUtils.DEBUG.i(TAG, "notification id=$notificationId")
        }
    }

    /**
     * Picks the activity a notification tap opens: a login screen for guests, stock detail for
     * stock and signal types, and otherwise a web page or the main screen with notify.* extras.
     */
    fun getIntentByType(notificationId: Int, infoBean: GetuiPushInfo, extraObject: String): Intent {
        val infoType = infoBean.infoType
        // 跳转前判断是不是游客登陆，是就登陆界面
        if (AccountUtil.isGuest(context)) {
            // For a guest the message type is ignored and the tap always leads to login.
            val dhIntent = Intent(context, DhLoginActivity::class.java)
            dhIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            dhIntent.putExtra("from", "from launcher")
            return dhIntent
        } else {
            when (infoType) {
                // Stock alert types and the signal type 5001 open stock detail with the bundle
                // built for that type.
                200, 5001, 2001, 2002, 2003 -> return createIntent(
                    StockDetailActivity::class.java,
                    createBundle(notificationId, infoType, extraObject)
                )
                else -> {
                    val intent: Intent?
                    if (AccountUtil.isGuest(context)) {
                        intent = Intent(context, DhLoginActivity::class.java)
                    } else {
                        // A non-empty infoURL opens the web activity; otherwise MainActivity is
                        // opened.
                        if (!TextUtils.isEmpty(infoBean.infoURL)) {
                            intent = Intent(context, DJWebActivity::class.java)
                        } else {
                            intent = Intent(context, MainActivity::class.java)
                        }
                    }
                    // 推送消息的信息，去消息中心首页
                    var notifyUrl = infoBean.infoURL
                    val messageHome = UIUtils.getString(context, R.string.news_home_center_title)
                    // 判断notifyUrl是否为空，为空则链接到指定的页面中
                    val intentBundle = Bundle()
                    intentBundle.putInt("notify.type", infoType)
                    // An empty URL falls back to the message-center H5 address; this only changes
                    // the extra, since the target class was already set to MainActivity above.
                    if (TextUtils.isEmpty(notifyUrl)) {
                        notifyUrl = AppManager.getH5Url("messageCenterHome")
                    }
                    intentBundle.putString("notify.url", notifyUrl)
                    // The title extra falls back to the message-center title string when the push
                    // has no title.
                    intentBundle.putString(
                        "notify.title",
                        if (TextUtils.isEmpty(infoBean.infoTitle)) messageHome else infoBean.infoTitle
                    )
                    intentBundle.putString("notify.subtitle", infoBean.infoContent)
                    intentBundle.putInt("notify.id", notificationId)
                    intent.putExtras(intentBundle)
                    // Assigning the flags replaces any earlier ones; NEW_TASK lets the activity
                    // start from a non-activity context.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // A time based action per intent also helps keep PendingIntents from being
                    // merged.
                    intent.action = System.currentTimeMillis().toString()
                    return intent
                }
            }
        }
    }

    /**
     * A null bundle is replaced by an empty one, so putExtras always gets a Bundle; the time-based
     * action makes each intent distinct.
     */
    private fun createIntent(classIntent: Class<*>, bundle: Bundle?): Intent {
        val bundle1: Bundle = bundle ?: Bundle()
        val intent = Intent(context, classIntent)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtras(bundle1)
        intent.action = System.currentTimeMillis().toString()

        return intent
    }

    /**
     * Only types 200, 2001, 2002, 2003 and 5001 produce a bundle; every other type returns null,
     * which createIntent turns into an empty bundle.
     */
    private fun createBundle(notificationId: Int, infoType: Int, extraObject: String): Bundle? {
        when (infoType) {
            200, 2001, 2002, 2003 -> {
                val exObject = createExtraObject(extraObject)
                //主页面已经打开，直接跳转到股票详情
                val stock = BaseStock(exObject.smallMarket, exObject.code)
                val bundle = Bundle()
                bundle.putSerializable("notify.object", stock)
                bundle.putInt("notify.what", 0)
                bundle.putInt("notify.id", notificationId)
                bundle.putInt("notify.type", infoType)
                return bundle
            }
            5001 -> {
                val signalData = PushDataAdapter.getSignalData(extraObject)
                val code = signalData.stockCode
                val smallSymbol = signalData.smallMarket
                // A missing smallMarket in the signal data becomes market 0.
                val stock = BaseStock(smallSymbol ?: 0, code)
                val bundle = Bundle()
                bundle.putSerializable("notify.object", stock)
                bundle.putInt("notify.what", 0)
                bundle.putInt("notify.id", notificationId)
                bundle.putInt("notify.type", infoType)
                return bundle
            }
        }
        return null
    }

    /**
     * Never returns null: an empty string or a parse error gives a default object with market -1
     * and an empty code.
     */
    private fun createExtraObject(extraObject: String): GetuiExdata {
        var exData: GetuiExdata? = null
        try {
            if (!TextUtils.isEmpty(extraObject)) {
                exData = JsonUtil.jsonToBean(extraObject, GetuiExdata::class.java)
            }
        } catch (e: Exception) {
            LogUtils.ERROR.e(TAG, "解析extra数据异常。", e)
        }
        if (exData == null) {
            exData = GetuiExdata()
            exData.market = -1
            exData.code = ""
        }
        return exData
    }

    /**
     * 根据msgType获取channelId
     *
     * @param msgType 类别
     */
    fun getChannelId(msgType: Int): String {
        // Must stay identical to the channelId formula in createBuilder, or lookups here find no
        // channel.
        return context.packageName + msgType
    }

    /**
     * Returns true when the channel is enabled and has a sound, false when it is blocked or
     * silent, and null when no channel with that id exists.
     */
    private fun isOpenMessageByChannelId(channelId: String): Boolean? {
        val notificationChannel = getNotificationChannelByChannelId(channelId)
        if (notificationChannel != null) {
            return notificationChannel.importance != NotificationManager.IMPORTANCE_NONE && notificationChannel.sound != null
        }
        return null
    }

    private fun getNotificationChannelByChannelId(channelId: String?): NotificationChannel? {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // getNotificationChannel returns null for an id that was never registered; this needs
        // Android 8, and it is only reached from the Android 8 branch below.
        return notificationManager.getNotificationChannel(channelId)
    }

    /**
     * 显示开启消息提示框
     *
     * @param msgType 类别
     */
    fun showToOpenMessageSoundDialog(msgType: Int) {
        // From Android 8 the check is made per message-type channel; older versions can only check
        // whether notifications are enabled for the whole app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getChannelId(msgType)
            // Channel ids already present in AppManager.saveDetectionNotification are skipped, so
            // their prompt is not shown again.
            if (!AppManager.saveDetectionNotification.contains(channelId)) {
                // Comparing with false keeps a missing channel, where the result is null, from
                // triggering the prompt.
                if (isOpenMessageByChannelId(channelId) == false) {
                    // The dialog shows the channel's own name, or the system-notice string if the
                    // channel has no name.
                    val channelTile: String =
                        (getNotificationChannelByChannelId(channelId)?.name
                            ?: context.getString(R.string.system_notice)).toString()
                    ToOpenMessageDialogActivity.startToOpenWindow(context, channelTile, channelId, true)
                }
            }
        } else {
            // Below Android 8 there is no channel to name, so an empty channel id and false are
            // passed.
            if (!PushManager.getInstance().areNotificationsEnabled(context)) {
                ToOpenMessageDialogActivity.startToOpenWindow(
                    context,
                    context.getString(R.string.system_notice),
                    "",
                    false
                )
            }
        }
    }
}
