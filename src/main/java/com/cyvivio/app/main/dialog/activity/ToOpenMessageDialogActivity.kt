/*
 * Shows a prompt asking the user to turn on push notifications and, once confirmed, opens the
 * matching system settings. startToOpenWindow packs the text, a mode flag and the channel id into
 * a GetuiPushInfo, parcels it under "arg" and starts this activity. setContent fills the inherited
 * title, content and button views from that bean. submit reads the same bean to pick the settings
 * screen, then closes.
 */
package com.cyvivio.app.main.dialog.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.main.service.entity.GetuiPushInfo
import com.igexin.sdk.PushManager

/**
 * 开启消息推送挂件
 *
 */
class ToOpenMessageDialogActivity : CommonDialogActivity() {
    override fun submit(button: Button?) {
        // infoType 1 marks Android 8.0 or later, where per-channel settings exist; other values go
        // straight to the push SDK's own notification page.
        if (bean?.infoType == 1) {
            val channelId = bean?.infoExdata
            if (channelId != null) {
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val notificationChannel = notificationManager.getNotificationChannel(channelId)

                // If channelId is null or the channel was never created, no screen opens, but the
                // dialog still finishes below.
                if (notificationChannel != null) {
                    val intent = Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS")
                    intent.putExtra("android.provider.extra.APP_PACKAGE", this.packageName)
                    intent.putExtra("android.provider.extra.CHANNEL_ID", channelId)
                    // Checking resolveActivity first avoids an ActivityNotFoundException on
                    // devices that have no channel settings screen.
                    if (intent.resolveActivity(this.packageManager) != null) {
                        startActivity(intent)
                    } else {
                        PushManager.getInstance().openNotification(this)
                    }
                }
            }
        } else {
            PushManager.getInstance().openNotification(this)
        }
        finish()
    }

    override fun setContent(bean: GetuiPushInfo?) {
        titleView?.text = bean?.infoTitle ?: ""
        contentView?.text = bean?.infoContent ?: ""
        button?.text = getString(R.string.go_now)
    }

    companion object {
        /**
         * channelName 通知栏频道名称
         * channelId 通知栏频道id
         */
        fun startToOpenWindow(
            context: Context,
            channelName: String,
            channelId: String,
            isGreaterThanBuildO: Boolean
        ) {
            val bundle = Bundle()
            //通过GetuiPushInfo来封装数据，infoType=1，大于android8.0的引导页面,infoType=0,小于android8.0的引导页面
            val bean = GetuiPushInfo()
            bean.infoType = if (isGreaterThanBuildO) 1 else 0
            bean.infoTitle = context.getString(R.string.tips)
            // channelName fills both format arguments of the tip text.
            val text = String.format(
                context.getString(
                    R.string.to_open_system_message_tips,
                    channelName, channelName
                )
            )
            bean.infoContent = text
            // infoExdata carries the channel id, which submit later looks up.
            bean.infoExdata = channelId

            bundle.putParcelable("arg", bean)
            val intent = Intent(context, ToOpenMessageDialogActivity::class.java)
            // NEW_TASK lets a non-Activity context, such as a service, start this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
