/*
 * Hosts a bridge-enabled web page in a fragment whose layout supplies the web view, progress bar,
 * title bar, buttons and error layout. When the base class binds the view holder, the layout
 * binding is created, its views are copied into the holder, and theme colours are applied.
 * Subclasses extend it through two hooks. Extra command-action classes are merged into the
 * helper's map when the command receiver is built. Local broadcast actions are registered in
 * initData, unregistered in onDestroyView, and each one received is forwarded to onReceive with
 * the current URL, web view and helper.
 */
package net.valvarex.webs.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import net.valvarex.toolkit.BroadcastRegister
import net.valvarex.toolkit.UIUtils
import net.valvarex.webs.R
import net.valvarex.webs.actions.CommandAction
import net.valvarex.webs.databinding.DzFragmentWebBinding
import net.valvarex.webs.jsbridge.BridgeWebView
import net.valvarex.webs.provider.WebContract
import net.valvarex.webs.ui.widget.WebViewHolder

/**
 * 默认的 Web 页面 Fragment。
 *
 * 子类可通过 [getOtherCommandActions] 增加命令处理，通过 [getBroadcastActions] 监听本地广播。
 */
open class DefaultWebFragment: BaseWebFragment<WebViewHolder>() {

    /**
     * Holds the binding created in onBindViewHolder and stays null before then, so initStyle and
     * the holder fields depend on that call having run.
     */
    private var binding: DzFragmentWebBinding? = null
    /**
     * Only set when getBroadcastActions returns a non-empty array, and cleared in onDestroyView so
     * a later view does not reuse it.
     */
    private var broadcastRegister: BroadcastRegister? = null

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_web
    }

    override fun onCreateViewHolder(): WebViewHolder {
        return WebViewHolder()
    }

    override fun onBindViewHolder(holder: WebViewHolder, view: View?) {
        // Falls back to the fragment's root view when the base class passes null; requireView
        // throws if no view exists yet.
        val view = view ?: requireView()
        binding = DzFragmentWebBinding.bind(view)
        holder?.let { holder ->
            holder.webView = binding?.webViewId
            holder.progressBar = binding?.webViewProgressBarId
            holder.titleView = binding?.tvCenterTitle
            holder.titleLayout = binding?.titleLayoutId
            holder.rightEndView = binding?.btnRight
            holder.rightStartView = binding?.btnRight1
            holder.backView = binding?.btnBack
            holder.errorLayout = binding?.webViewLoadFailLayoutId
            holder.reloadButton = binding?.btWebRefreshNow
            holder.spaceView = binding?.spaceId
            holder.titleLayout2 = binding?.titleLayoutId2
        }
        // Runs after the binding is assigned, because initStyle writes colours onto the bound
        // views.
        initStyle()
    }



    override fun initData() {
        super.initData()
        // Registration follows the base initialisation, and the receivers stay active until
        // onDestroyView unregisters them.
        initBroadcastRegister()
    }

    override fun isUsingWebTitle(): Boolean {
        return true
    }


    /**
     * 通过菜单打开一个 WebPage（非原生菜单时交给 [onUrlMenuClick] 处理）。
     */
    override fun openPageWithCommandUrlMenu(url: String?, isNativeMenu: Boolean) {
        // Native menus are ignored here. Non-native ones reach onUrlMenuClick with the web view,
        // or with the root view when the holder has no web view.
        if (!isNativeMenu) {
            val view = webViewHolder?.webView ?: requireView()
            onUrlMenuClick(url, view!!)
        }
    }

    /**
     * Empty by default; subclasses override it to react to non-native menu URLs.
     */
    open fun onUrlMenuClick(url: String?, view: View) {

    }

    protected override fun createOtherCommandReceiver(): WebContract.CommandReceiver {
        // Merging into totalMap lets getCommandActionBy resolve the subclass's command names
        // alongside the existing ones. With putAll, a duplicate key replaces the earlier class.
        val otherActions = getOtherCommandActions()
        webViewHelper?.totalMap?.putAll(otherActions)
        return WebContract.CommandReceiver { who, bean, callback ->
            val h = webViewHelper ?: return@CommandReceiver false
            // Looks up the action class for the bean, creates an instance and lets it handle the
            // command. If no action is created, the result is false and the command counts as
            // unhandled.
            return@CommandReceiver h.createCommandAction(webViewHelper?.getCommandActionBy(bean))?.handleCommand(h.bridgeWebView, who, bean, callback, h) ?: false
        }
    }


    private fun initBroadcastRegister() {
        val broadcastActions = getBroadcastActions()
        // A null or empty array skips registration, leaving broadcastRegister null.
        if (broadcastActions != null && broadcastActions.isNotEmpty()) {
            broadcastRegister = BroadcastRegister.registerLocal(context, { c, i ->
                onReceive(c, url, i.action, i.extras, webViewHolder?.webView, webViewHelper)
            }, *broadcastActions)
        }
    }

    override fun onClick(v: View?) {

    }

    /**
     * 对 App 本地广播的响应。
     */
    open fun onReceive(context: Context,
                       url: String,
                       action: String?,
                       bundle: Bundle?,
                       webView: BridgeWebView?,
                       webViewHelper: WebViewHelper?,) {

    }


    private fun initStyle() {
        // Colours are resolved from theme attributes, so the background, title bar and
        // right-button text follow the current theme.
        val bg = UIUtils.getColorByAttr(context, R.attr.web_bg)
        binding?.rootLayout?.setBackgroundColor(bg)

        val titleBg = UIUtils.getColorByAttr(context, R.attr.app_title_background)
        binding?.titleLayoutId?.setBackgroundColor(titleBg)

        val btnColor = UIUtils.getColorByAttr(context, R.attr.app_title_right)
        binding?.btnRight1?.setTextColor(btnColor)
        binding?.btnRight?.setTextColor(btnColor)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initData, so broadcasts stop reaching the fragment once
        // its view is gone.
        broadcastRegister?.unregisterLocal()
        broadcastRegister = null
    }



    /**
     * The default of null means no broadcast receiver is registered.
     */
    open fun getBroadcastActions(): Array<String>? {
        return null
    }

    open fun getOtherCommandActions(): Map<String, Class<out CommandAction>> {
        return emptyMap()
    }
}
