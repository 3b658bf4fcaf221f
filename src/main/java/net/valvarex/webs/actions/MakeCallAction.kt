/*
 * Builds a list of customer service phone entries from the command's "params1", "params2" and
 * "tel" parameters and hands it to the provider to show as a dialog. Choosing an entry places the
 * call through callPhone. handleCommand only checks the bean for null and leaves all the work to
 * handleCallCustomerService.
 */
package net.valvarex.webs.actions

import android.text.TextUtils
import android.webkit.WebView
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.bean.TelItem
import net.valvarex.webs.callPhone
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.provider.WebFragmentProvider
import net.valvarex.webs.ui.WebViewHelper
import org.json.JSONArray

/**
 * 页面对话框呼出电话action(App客服电话)
 */
class MakeCallAction : CommandAction {
    override fun handleCommand(view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?, webViewHelper: WebViewHelper): Boolean {
        bean?.let {
            handleCallCustomerService(it, view, webViewHelper.provider)
        }
        return true
    }

    @Suppress("LocalVariableName")
    private fun handleCallCustomerService(commandBean: CommandBean, view: WebView, proxy: WebFragmentProvider?) {
        val tel = commandBean.getParamsElement("tel")
        val params1 = commandBean.getParamsElement("params1")
        val params2 = commandBean.getParamsElement("params2")
        val telItems = arrayListOf<TelItem>()
        // params1 is parsed as a JSON array. Index 0 is an optional label that gets wrapped in
        // parentheses, and index 1 is the number. For example, ["24h","123"] gives the title
        // "服务热线(24h)" with number "123", while ["","123"] gives "服务热线" alone. Text that is not
        // JSON, or an array with fewer than two elements, makes org.json throw, and nothing here
        // catches it.
        if (!TextUtils.isEmpty(params1)) {
            JSONArray(params1).apply {
                val steHot1: String = get(0).takeIf { it != "" }?.let { "($it)" } ?: ""
                val str1: String = get(1).takeIf { it != "" }?.toString() ?: ""
                telItems.add(TelItem("服务热线$steHot1", str1))
            }
        }
        // params2 uses the same two-element layout and adds its entry after the params1 entry.
        if (!TextUtils.isEmpty(params2)) {
            JSONArray(params2).apply {
                val steHot2: String = get(0).takeIf { it != "" }?.let { "($it)" } ?: ""
                val str2: String = get(1).takeIf { it != "" }?.toString() ?: ""
                telItems.add(TelItem("服务热线$steHot2", str2))
            }
        }
        // The plain "tel" entry comes last, so the dialog order is params1, params2, tel. The
        // isEmpty check just above is what covers the !! on tel.
        if (!TextUtils.isEmpty(tel))
            telItems.add(TelItem("服务热线", tel!!))
        // With no provider the list is built but no dialog is shown. When all three parameters are
        // missing, an empty list is still passed.
        if (proxy != null) {
            proxy.onPhoneNumberDialogShown(view, telItems) {
                it.callPhone(view.context)
            }
        }
    }
}
