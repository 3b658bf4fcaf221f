/*
 * Sets up the Getui push SDK and turns incoming push messages into on-screen dialogs. initSDK must
 * run first: it switches push on if it is off, initializes the SDK with GetuiPushService and
 * registers GetuiIntentService to receive push data. showAllDatabaseDialog replays the push
 * history cached by AccountUtil through showPushDialog. showPushDialog asks isNotCustomDialog
 * whether the message type has its own dialog activity or is suppressed, and only otherwise falls
 * back to SystemDialogActivity.
 */
package com.cyvivio.app.main.dialog

import android.content.Context
import com.cyvivio.app.main.dialog.activity.BSTSignalDialogActivity
import com.cyvivio.app.main.dialog.activity.DiskReminderDialogActivity
import com.cyvivio.app.main.dialog.activity.SystemDialogActivity
import com.cyvivio.app.main.dialog.activity.WarnDialogActivity
import com.cyvivio.app.main.dialog.entity.PushEntity
import com.cyvivio.app.main.service.GetuiIntentService
import com.cyvivio.app.main.service.GetuiPushService
import com.cyvivio.app.main.service.entity.GetuiPushInfo
import com.cyvivio.common.AccountUtil
import com.cyvivio.util.AppUsePermissionsManager
import com.igexin.sdk.PushManager
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONException

class GetuiPushHelper(private val context: Context) {

    /** 初始化推送SDK */
    fun initSDK() {
        // Push is switched on before initialize, so the SDK starts with push enabled even if it
        // had been turned off earlier.
        if (!PushManager.getInstance().isPushTurnedOn(context.applicationContext)) {
            PushManager.getInstance().turnOnPush(context.applicationContext)
        }
        PushManager.getInstance().initialize(context.applicationContext, GetuiPushService::class.java);

        // 注册接收推送数据的 IntentService
        PushManager.getInstance().registerPushIntentService(context.applicationContext, GetuiIntentService::class.java);
    }

    private fun logDebug(msg: String) {
        LogUtils.DEBUG.e("GetuiPushHelper", msg)
    }

    /**
     * 显示所有本地缓存的弹窗
     */
    fun showAllDatabaseDialog() {
        // A JSON parse failure in the cached history becomes an empty list, so nothing is shown; a
        // null result is skipped by the safe call below.
        val pushEntities = try {
            AccountUtil.getPushHistoryList(context)
        } catch (e: JSONException) {
            ArrayList<PushEntity>()
        }
        pushEntities?.run {
            for (pushEntity in this) {
                val infoBean = pushEntity.info
                showPushDialog(pushEntity.id, infoBean.infoType, infoBean)
            }
        }
    }

    /**
     * 显示推送消息弹窗
     *
     * @param infoType  消息code
     * @param infoBean  消息信息的对象
     */
    fun showPushDialog(noticeId: Int, infoType: Int, infoBean: GetuiPushInfo) {
        // Only types not listed in isNotCustomDialog reach the system window; for example, type
        // 4001 falls to the else branch and returns true.
        if (isNotCustomDialog(infoType, infoBean)) {
            // SDK默认window
            SystemDialogActivity.startSystemWindow(context, infoBean)
        }
    }

    /**
     * 是否弹出自定义对话框
     *
     * @param infoType  消息code
     * @param infoBean  消息信息的对象
     * @return false：已处理或不弹窗 true：弹出默认消息对话框
     */
    private fun isNotCustomDialog(infoType: Int, infoBean: GetuiPushInfo): Boolean {
        // 弹窗前判断是不是游客登陆，是就不处理
        if (AccountUtil.isGuest(context)) {
            // Guests get no dialog of any kind, not even the system window fallback.
            return false
        }
        when (infoType) {
            // These types open the warning dialog and then return false, so no second system
            // window appears.
            200, 2001, 2002, 2003 -> {
                WarnDialogActivity.startWarnWindow(context, infoBean)
                return false
            }
            // These types are consumed here with no dialog at all.
            3001, 6001 -> return false
            5001 -> {
                // The signal dialog needs the "hq_clxhtcts" function permission; without it
                // nothing is shown, and false is still returned, so there is no system-window
                // fallback either.
                if (AppUsePermissionsManager.getFunPermission(
                        context, "hq_clxhtcts"
                    )
                ) {
                    // 判断功能权限
                    BSTSignalDialogActivity.startBSTSignalWindow(
                        context,
                        infoBean
                    )
                }

                return false
            }
            5002 -> {
                // 盘古提醒我
                DiskReminderDialogActivity.startDiskReminderWindow(context, infoBean)
                return false
            }
            // These types are also consumed silently.
            1005, 1006, 1007 -> return false
            else -> return true
        }
    }
}
