/*
 * Bridge command that returns the current account's stored stage configuration string to the page
 * unchanged.
 */
package com.cyvivio.app.main.web.provider

import android.content.Context
import android.webkit.WebView
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import net.valvarex.toolkit.PreferencesUtils
import net.valvarex.webs.actions.CommandAction
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

//当前阶段配置
class GetGetStageConfigListAction: CommandAction {
    override fun handleCommand(
        view: WebView,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        val app: Context = BUtils.getApp()
        val account = AccountUtil.getAccount(app)
        // The key includes the account, so each account has its own entry; for example, account A1
        // reads stage_manage_A1. With nothing stored, the page gets "[]", an empty JSON array.
        val stageManage = PreferencesUtils.getString(app, "stage_manage_$account","stage_manage", "[]")
        function?.onCallBack(stageManage)
        return true
    }
}
