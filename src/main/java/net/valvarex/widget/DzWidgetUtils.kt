/*
 * Checks whether the app may request package installs. Before Android O (API 26) it returns false
 * without checking.
 */
package net.valvarex.widget

import android.content.Context
import android.os.Build

object DzWidgetUtils {

    /**
     * 判断是否有安装应用权限
     *
     * @param context
     */
    fun canRequestPackageInstalls(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.packageManager.canRequestPackageInstalls()
        } else false
    }

    /**
     * 请求安装应用权限时使用的请求码.
     */
    const val REQUEST_INSTALL_PERMISSION = 11223
}
