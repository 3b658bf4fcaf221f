/*
 * Finds the version-check entry that matches this build's channel and stores the version string
 * derived from it in AppManager and through AccountUtil.saveExamineStatus.
 */
package com.cyvivio.app.main.user.viewmodel

import com.cyvivio.app.main.user.bean.CheckVersionBean
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import com.cyvivio.util.AppManager

internal class CheckVersionCallback(
    private val channel: String
) : Function1<List<CheckVersionBean>?, Unit> {

    override fun invoke(items: List<CheckVersionBean>?) {
        if (!items.isNullOrEmpty()) {
            // Only the first entry whose clientType is "android" and whose non-empty appMarket
            // equals channel is used. If no entry matches, nothing is stored.
            items.firstOrNull {it.clientType == "android" && !it.appMarket.isNullOrEmpty() && channel == it.appMarket}?.let {
                // Market "android" keeps versionChecking as it is; any other market is appended,
                // so "3.2" with "store" gives "3.2.store".
                val checkVersion = if (it.appMarket == "android") {
                    it.versionChecking ?: ""
                } else {
                    "${it.versionChecking ?: ""}.${it.appMarket ?: ""}"
                }
                AppManager.setMAndroidVersion(checkVersion)
                AccountUtil.saveExamineStatus(BUtils.getApp(), checkVersion)
            }
        }
    }
}
