/*
 * Abstract fragment that reads launch options from its arguments, sets up the title bar, builds a
 * provider proxy and a WebViewHelper, adds the provider's command actions to the helper's action
 * map, and then loads the URL. initData fixes the order of these steps: the helper is built from
 * fragmentProviderProxy, and the action merge needs the helper. State set later by JS bridge
 * callbacks (commandBean, back-button takeover, the close-all event) decides what the back and
 * right title buttons do. WebView callbacks drive the title text, the progress bar and the error
 * layout, and the page is sent PAGE_LIFECYCLE_SHOW/HIDE events as the fragment resumes and pauses.
 */
package net.valvarex.webs.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils
import net.valvarex.webs.R
import net.valvarex.webs.WebManager
import net.valvarex.webs.actions.CommandActions
import net.valvarex.webs.actions.CommandCallbackParams
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.bean.OnceEvent
import net.valvarex.webs.bean.TelItem
import net.valvarex.webs.callPhone
import net.valvarex.webs.jsbridge.BridgeWebView
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.provider.ProviderFactory
import net.valvarex.webs.provider.WebContract
import net.valvarex.webs.provider.WebFragmentProviderProxy
import net.valvarex.webs.provider.impl.DefaultProviderFactory
import net.valvarex.webs.ui.widget.WebViewHolder
import org.json.JSONObject

/**
 * WebFragment基类，可自动初始化一部分功能，减少外部接入成本.
 * @description 是否用WebView标题，覆写isUsingWebTitle。
 */
abstract class BaseWebFragment<T : WebViewHolder> : AbsWebFragment<T>(), WebContract.ViewHandler {

    /**
     * Argument keys read in readBundle; callers must put the launch options under these exact
     * names.
     */
    companion object {
        const val TITLE_BAR_COLOR = "titleBarColor"
        const val FRAGMENT_MODE = "fragmentMode"
        const val IS_FULL_SCREEN = "isFullScreen"
    }

    /** WebView Helper */
    protected var webViewHelper: WebViewHelper? = null

    /** 屏幕是全屏 */
    private var isFullscreen = false

    /** 头部颜色 */
    private var titleBarColor = Color.WHITE

    /** 是否断开连接 */
    private var disconnect = false

    /** 拦截返回按钮控制，Controlled by web page */
    private var needTakeOverBackButtonControl = false

    /** 网页关闭controlled by web page */
    private var closeAllWebEvent: OnceEvent<String>? = null

    /**
     * Set when a close-all-web command arrives and never cleared in this class, so every later
     * back press with empty history takes the close-all branch.
     */
    private var isCloseAllWeb = false

    /** js右上角配置bean */
    protected var commandBean: CommandBean? = null

    /** 导航标题 (用于支持使用原生的标题栏) */
    private var navigationTitle: String? = null

    //用于保存 Provider 实现类
    protected var fragmentProviderProxy: WebFragmentProviderProxy? = null

    //WebView 标题，默认使用原生定义标题
    protected var isUseWebTitle = false

    //页面是否加载完 PAGE_LIFECYCLE_SHOW
    private var isPageFinished = false

    /** 获取传递过来的一些参数 */
    override fun readBundle(bundle: Bundle?) {
        // With a null bundle every field keeps its default; a missing "url" key falls back to
        // "about:blank", and a missing title becomes an empty string.
        super.readBundle(bundle)
        if (bundle != null) {
            //获取Url
            val mUrl = bundle.getString("url", "about:blank")
            url = mUrl
            //获取Title
            navigationTitle = bundle.getString("title", "")
            //全屏
            isFullscreen = bundle.getBoolean(IS_FULL_SCREEN, false)
            //头部颜色
            titleBarColor = bundle.getInt(TITLE_BAR_COLOR, Color.WHITE)
        }
    }


    /** Init View Layout */
    override fun initLayout(view: View) {
        super.initLayout(view)
        // navigationTitle is empty unless the arguments carried a title, so the title view starts
        // blank until onReceivedTitle may fill it.
        webViewHolder?.titleView?.text = navigationTitle
    }

    /** Init Data */
    override fun initData() {
        initViewHolderListener()
        initProviders()
        // Must come after initProviders, because WebViewHelper is built with fragmentProviderProxy
        // and would otherwise receive null.
        initWebSettings()
        // Must come after initWebSettings; if webViewHelper is still null, the provider actions
        // are dropped without notice.
        initCommandActions()
        loadUrl(url)
        // White is both the default and the "not set" value, so an explicit white in the arguments
        // leaves the layout's own background in place.
        if (titleBarColor != Color.WHITE) {
            webViewHolder?.titleLayout?.setBackgroundColor(titleBarColor)
        }
    }

    /** init title bar */
    override fun initStatusBar(view: View) {
        super.initStatusBar(view)
        // Zero means no global title background resource is configured.
        if (WebManager.titleLayoutResId != 0) {
            webViewHolder?.titleLayout?.setBackgroundResource(WebManager.titleLayoutResId)
        }
        // Below API 21 the spacer view in the holder is removed from layout.
        if (!UIUtils.isAPILevelUp21()) {
            webViewHolder?.spaceView?.visibility = View.GONE
        }
    }

    private fun initViewHolderListener() {
        webViewHolder?.titleLayout?.visibility = if (!isFullscreen) View.VISIBLE else View.GONE
        // The activity is finished only when onBackViewClicked returns false; the soft cast means
        // a non-Activity context does nothing.
        webViewHolder?.backView?.setOnClickListener { view ->
            if (!onBackViewClicked(view)) {
                (context as? Activity)?.finish()
            }
        }
        webViewHolder?.reloadButton?.setOnClickListener { view -> onReloadViewClicked(view) }
        webViewHolder?.rightEndView?.setOnClickListener { view -> onRightViewClicked(view) }
        webViewHolder?.errorLayout?.setOnClickListener { view -> onErrorLayoutClicked(view) }
    }

    private fun initProviders() {
        val providerFactory = createProviderFactory()
        fragmentProviderProxy = WebFragmentProviderProxy(providerFactory)
    }

    private fun initWebSettings() {
        // If the holder has no WebView, no helper is created, and every webViewHelper?. call in
        // this class becomes a no-op.
        val webView = webViewHolder?.webView ?: return
        // Read only once here, so isUsingWebTitle must already give its final answer when initData
        // runs.
        isUseWebTitle = isUsingWebTitle()//初始化是否使用网页标题
        //Helper
        webViewHelper = WebViewHelper(context, webView, this, fragmentProviderProxy)
        webViewHelper?.handleWebViewSetting(fragmentProviderProxy?.getWebViewSettingsProvider(), fragmentProviderProxy?.getFileChooserDialogProvider(), createOtherCommandReceiver())
    }

    private fun initCommandActions() {
        val commandActions = fragmentProviderProxy?.getActionProvider()?.createCommandActions()
        val actionMap = webViewHelper?.totalMap
        // putAll replaces entries that share a key, so provider actions override the helper's own
        // actions of the same name.
        if (commandActions != null && actionMap != null) {
            actionMap.putAll(commandActions)
        }
    }

    /**
     * Override to supply custom providers; the default factory is built from the current view
     * holder.
     */
    protected open fun createProviderFactory(): ProviderFactory {
        return DefaultProviderFactory(webViewHolder)
    }

    /** @return ture: 此方法会接管返回按钮，否则Finish */
    protected open fun onBackViewClicked(view: View?): Boolean {
        // Checks run in order: page takeover, then a fullscreen custom view, then history, then
        // close-all. In takeover mode the page gets an empty JSON object and the method falls
        // through to return true, so the back view never finishes the activity. Example: no
        // takeover, no custom view, empty history and isCloseAllWeb false returns false, and the
        // activity finishes.
        if (needTakeOverBackButtonControl) {
            webViewHelper?.callBackJs("backButtonCallback", JSONObject())
        } else {
            //网页是否有全屏播放的Video
            return if (webViewHelper?.hasCustomView() == true) {
                webViewHelper?.hideCustomView()
                true
            } else if (canGoBack()) {
                goBack()
                true
            } else {
                if (isCloseAllWeb) {
                    onCloseAllWebPage()
                    // OnceEvent yields its URL only once; after it has been consumed, or cleared
                    // below, later presses run onCloseAllWebPage but open no page.
                    val event = closeAllWebEvent
                    if (event != null && !event.hasBeenHandled) {
                        val url: String? = event.getEventIfNotHandled()
                        if (!url.isNullOrEmpty()) {
                            onStartWebActivity(url, "")
                        }
                    }
                    // Cleared whether or not a URL was opened; returning true keeps the activity
                    // alive, so closing pages is left to onCloseAllWebPage.
                    closeAllWebEvent = null
                    true
                } else {
                    false
                }
            }
        }
        return true
    }

    protected open fun onCloseAllWebPage() {
    }

    protected open fun onStartWebActivity(dstUrl: String, title: String) {
        WebActivity.startDefaultActivity(context, dstUrl, title, false)
    }

    protected open fun onRightViewClicked(view: View?) {
        // The bean's content picks the action: "eventMenu" calls back the JS event named in the
        // "event" param, while "urlMenu" and "nativeMnu" open the "url" param, with the native
        // flag set only for the latter. Any other content does nothing.
        if (commandBean != null) {
            if (TextUtils.equals("eventMenu", commandBean!!.content)) {
                webViewHelper?.callBackJs(commandBean!!.getParamsElement("event"), null)
            } else if (TextUtils.equals("urlMenu", commandBean!!.content)) {
                openPageWithCommandUrlMenu(commandBean!!.getParamsElement("url"), false)
            } else if (TextUtils.equals("nativeMnu", commandBean!!.content)) {
                openPageWithCommandUrlMenu(commandBean!!.getParamsElement("url"), true)
                LogUtils.DEBUG.e("BaseWebFragment", "本地命令需要特殊接入，不能用模板。")
            }
        }
    }

    abstract fun openPageWithCommandUrlMenu(url: String?, isNativeMenu: Boolean)

    protected open fun onReloadViewClicked(view: View?) {}

    protected open fun onErrorLayoutClicked(view: View?) {}

    /** waring: 加载网页 */
    open fun loadUrl(url: String) {
        // The field is updated even when the helper is null, so url always holds the last
        // requested address.
        this.url = url //修改URL
        webViewHelper?.loadUrl(url)
    }

    /** 加载 initCommand action 执行完毕回调 **/
    override fun onCommandActionCallback(params: CommandCallbackParams?) {
        // Branches are exclusive and checked in order, so params matching several kinds apply only
        // the first match.
        params ?: return
        if (CommandActions.isRightTitleReceived(params.actionKeys)) {
            commandBean = params.bean
        } else if (CommandActions.isBackButtonControl(params.actionKeys)) {
            needTakeOverBackButtonControl = params.isBackIntercept
        } else if (CommandActions.isCloseAllWebPage(params.actionKeys)) {
            isCloseAllWeb = true
            // keepUrl is wrapped in a OnceEvent so that the back handler opens it at most once.
            closeAllWebEvent = OnceEvent(params.keepUrl)
        }
    }


    override fun reload() {
        // Clears the offline flag so that reaching 100% progress after the reload shows the
        // WebView again.
        disconnect = false
        super.reload()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Returning false lets the WebView load every URL itself.
        return false
    }

    override fun onReceivedTitle(view: WebView?, title: String?, isNavigation: Boolean) {
        if (isUseWebTitle) {
            // Empty titles are ignored, so they never overwrite a title already shown.
            if (title.isNullOrEmpty()) return
            if (isNavigation) {
                navigationTitle = title
                webViewHolder?.titleView?.text = navigationTitle
            } else {
                //未设置导航标题时使用网页标题
                view?.postDelayed({
                    if (navigationTitle.isNullOrEmpty()) {
                        webViewHolder?.titleView?.text = title
                    }
                }, 500)
            }
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // 显示进度条
        val needShowProgressBarBelowTitle: Boolean = needShowProgressBarBelowTitle()
        if (needShowProgressBarBelowTitle) {
            // At 100 the bar hides; the WebView is shown and the error layout hidden after 100 ms
            // only if the last error was not a host lookup. Example: a host lookup error sets
            // disconnect, and progress 100 then leaves the error layout visible.
            if (newProgress == 100) {
                webViewHolder?.progressBar?.visibility = View.GONE
                if (!disconnect) {
                    webViewHolder?.webView?.visibility = View.VISIBLE
                    webViewHolder?.errorLayout?.postDelayed({
                        webViewHolder?.errorLayout?.visibility = View.GONE
                    }, 100)
                }
            } else {
                webViewHolder?.progressBar?.visibility = View.VISIBLE
                webViewHolder?.progressBar?.progress = newProgress
            }
        } else {
            // A subclass that returns false keeps the bar hidden on every progress update.
            webViewHolder?.progressBar?.visibility = View.GONE
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webViewHelper?.onActivityResultInvoked(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        webViewHelper?.onRequestPermissionsResultInvoked(requestCode, permissions, grantResults)
    }

    override fun onLandscapeChanged(isLandscape: Boolean) {
        val activity = requireActivity()
        // Landscape is the default; portrait is requested only when leaving landscape. Landscape
        // also hides the title bar and sets the window fullscreen flag.
        var requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        if (isLandscape) {
            webViewHolder?.titleLayout?.visibility = View.GONE
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            webViewHolder?.titleLayout?.visibility = View.VISIBLE
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        activity.requestedOrientation = requestedOrientation
    }

    /**
     * 判断那页是否使用 WebView Title
     *
     * @return 默认不使用 WebView Title， 根据自己页面情况决定。
     */
    protected open fun isUsingWebTitle(): Boolean {
        return false
    }

    /**
     * 其他JsBridge, 不存在的话返回null
     */
    protected open fun createOtherCommandReceiver(): WebContract.CommandReceiver? {
        return null
    }

    override fun onPause() {
        super.onPause()
        // The page gets HIDE on every pause, but it gets SHOW on resume only once a page has
        // finished loading; onPageFinished sends the first SHOW.
        webViewHelper?.callBackJs("PAGE_LIFECYCLE_HIDE", "")
    }

    override fun onResume() {
        super.onResume()
        if (isPageFinished) {
            webViewHelper?.callBackJs("PAGE_LIFECYCLE_SHOW", "")
        }
    }

    override fun onCallPhone(view: WebView?, phoneUrl: String?): Boolean {
        // A one-item list is built from the tel URL, or an empty string if null. The method
        // returns true even when no dialog provider exists and nothing is shown.
        val callPhoneTitle = UIUtils.getString(context, R.string.telephone)
        val dataList: MutableList<TelItem> = ArrayList()
        dataList.add(TelItem(callPhoneTitle, phoneUrl ?: ""))
        val providerProxy = fragmentProviderProxy
        val telShowEvent = providerProxy?.getDialogProvider()
        if (telShowEvent != null) {
            // The dialog is anchored to the WebView, or to the fragment's root view when the
            // holder has none.
            val root = (webViewHolder?.webView ?: requireView())
            telShowEvent.onPhoneNumberDialogShown(root, dataList) { it.callPhone(requireContext()) }
        }
        return true
    }


    override fun onPageFinished(view: WebView?, url: String?) {
        webViewHelper?.hideTHSWordsInWebView()
        // Fires on every finished load and arms onResume to re-send SHOW from then on.
        isPageFinished = true
        webViewHelper?.callBackJs("PAGE_LIFECYCLE_SHOW", "")
    }


    /**
     * view must be a BridgeWebView or null; any other WebView type makes the cast throw
     * ClassCastException.
     */
    override fun onRenderProcessGone(view: WebView?, url: String?) {
        // WebViewHelper.reloadData replaced the crashed view with this one; the holder takes it.
        webViewHolder?.webView = view as BridgeWebView?
    }

    override fun receiveCommand(cmdType: Int, bean: CommandBean?, function: CallBackFunction?): Boolean {
        // Returning false means this class itself handles no extra bridge commands.
        return false
    }

    /** waring: 任何覆写在此进行的修改都无效 */
    override fun canGoBack(): Boolean {
        // Without a helper this is false, so the back handler moves on to the close-all check.
        return webViewHelper?.canGoBack() ?: false
    }

    /** warning: 任何覆写在此进行的修改都无效 */
    override fun goBack() {
        webViewHelper?.goBack()
    }

    override fun onError(errorCode: Int) {
        // Only host lookup failures count as offline: the WebView is hidden and the error layout
        // shown on a posted task. Any other error clears the flag, so progress 100 hides the error
        // layout again.
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            disconnect = true
            post {
                webViewHolder?.webView?.visibility = View.GONE
                webViewHolder?.errorLayout?.visibility = View.VISIBLE
            }
        } else {
            disconnect = false
        }
    }

    /**
     * @return false 表示不显示进度条
     */
    open fun needShowProgressBarBelowTitle(): Boolean {
        // Default true shows the progress bar under the title; override it to hide the bar.
        return true
    }


}
