package com.cyvivio.util

import android.content.Context

import com.cyvivio.common.SubscribeUtils

object AppUsePermissionsManager {
    // 用于控制是否需要进行搜索自选权限检测
    private val isOpenPermissions = true

    /**
     * 获取某个功能权限（搜索或自选）, 此返回值是通过 [SubscribeUtils.getFunPermission] 获取
     * @return [SubscribeUtils.getFunPermission] 返回1时为true
     */
    fun getFunPermission(context: Context, funCode: String): Boolean {
        // Only a result of exactly 1 counts as granted; every other code denies.
        return SubscribeUtils.getFunPermission(context, funCode) == 1
    }

    /**
     * 接收者为外部定义的flag，为true则已经展示授权弹框，false则为未展示；
     * 为false时弹出授权弹框
     * 使用返回值直接拦截后续点击事件即可
     *
     * @return 返回接收者, true则继续执行后面逻辑， false则仍然需要进行点击拦截
     */
    fun Boolean.showCommonPermissionsWindow(context: Context): Boolean {
        // The dialog's close callback does nothing here; callers stop on a false return.
        if (!this) {
            NewDialogManager.showAppUserPermissionsWindow(context) {}
        }
        // The receiver is returned unchanged, so callers can write `if
        // (!flag.showCommonPermissionsWindow(ctx)) return`.
        return this
    }

    /** [showCommonPermissionsWindow] with the flag as an argument. */
    @JvmName("showCommonPermissionsWindowFor")
    fun showCommonPermissionsWindow(flag: Boolean, context: Context): Boolean = flag.showCommonPermissionsWindow(context)

    /**
     * 逻辑差异化时，使用此方法
     * 使用本方法，可对外部事件统一拦截，无需在外面额外判别状态进行拦截了，可与 [showCommonPermissionsWindow]
     * 对比，其实此方法想法就是类似 checkLogin(){} 的逻辑
     *
     * 接收者为外部定义的flag，为true则已经展示授权弹框，false则为未展示
     * @param onClose 授权弹框关闭时执行
     * @param enter 接收者为true时执行
     */
    fun Boolean.showCustomPermissionsWindow(
        context: Context,
        onClose: () -> Unit,
        enter: () -> Unit
    ) {
        // Exactly one path runs: enter when granted, otherwise the dialog, with onClose only once
        // it closes.
        if (!this) {
            NewDialogManager.showAppUserPermissionsWindow(context) {
                onClose.invoke()
            }
        } else {
            enter.invoke()
        }
    }

    /** [showCustomPermissionsWindow] with the flag as an argument. */
    @JvmName("showCustomPermissionsWindowFor")
    fun showCustomPermissionsWindow(flag: Boolean, context: Context, onClose: () -> Unit, enter: () -> Unit) =
        flag.showCustomPermissionsWindow(context, onClose, enter)

}
