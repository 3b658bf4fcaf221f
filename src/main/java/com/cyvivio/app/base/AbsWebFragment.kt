/*
 * A base fragment that hosts a bridge WebView, letting subclasses add their own views and data
 * through initChildLayout and initChildData. readBundle takes the page address from the "url"
 * argument. initLayout finds the views in fragment_web, wraps them in a WebViewHolder, builds a
 * WebViewHelper from a proxied provider factory, applies the WebView settings and then hands the
 * view to the subclass. initData then loads the address and fills the subclass's data. The
 * ViewHandler callbacks drive the progress bar, forward URL overrides to subclasses, swap in a
 * replacement view after a render crash, and send show and hide lifecycle events to the page.
 */
package com.cyvivio.app.base

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.cyvivio.R
import com.cyvivio.app.main.web.AndroidBug5497Workaround

import net.valvarex.toolkit.log.LogUtils
import net.valvarex.webs.actions.CommandCallbackParams
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.BridgeWebView
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.provider.ProviderFactory
import net.valvarex.webs.provider.WebContract
import net.valvarex.webs.provider.WebFragmentProviderProxy
import net.valvarex.webs.provider.impl.DefaultProviderFactory
import net.valvarex.webs.ui.WebViewHelper
import net.valvarex.webs.ui.widget.WebViewHolder

abstract class AbsWebFragment : BaseFragment(), BridgeWebView.OnWebViewScrollChangeListener, WebContract.ViewHandler {

    /**
     * View references filled by initLayout; they stay null until it runs, and webView is replaced
     * in onRenderProcessGone.
     */
    var webRootLayout: LinearLayout? = null
    var webTitleLayout: LinearLayout? = null
    var tv_center_title: TextView? = null
    var webView: BridgeWebView? = null
    var progressBar: ProgressBar? = null
    var webViewHelper: WebViewHelper? = null

    //是否显示的时候重新加载下，默认false
    var isOnShowReload = false

    /**
     * An empty value makes initData skip loading, while onFragmentShown with isOnShowReload still
     * passes it straight to webView.loadUrl.
     */
    var url = ""

    /**
     * 初始化子类布局
     */
    abstract fun initChildLayout(view: View?)

    /**
     * 子类控件初始化完成，给填充数据
     */
    abstract fun initChildData()

    /**
     * This is final, so every subclass gets fragment_web, whose view ids initLayout relies on.
     */
    final override fun getLayoutResource(): Int {
        return R.layout.fragment_web
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // A missing bundle or key gives "" rather than null.
        url = bundle?.getString("url") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //输入框和软键盘挡住内容处理方式
        val activity = requireActivity()
        // The workaround is applied to the host activity each time a view is created, before the
        // base class inflates it.
        AndroidBug5497Workaround.assistActivity(activity)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    final override fun initLayout(view: View?) {
        webRootLayout = view?.findViewById(R.id.web_view_root_layout_id)
        webTitleLayout = view?.findViewById(R.id.web_view_title_layout_id)
        tv_center_title = view?.findViewById(R.id.tv_center_title)
        webView = view?.findViewById(R.id.has_scroll_view_id)
        progressBar = view?.findViewById(R.id.web_view_progress_bar_id)
        // Only the WebView, progress bar, title view and title layout go into the holder; the
        // other slots are set to null explicitly.
        val webViewHolder = WebViewHolder()
        webViewHolder.webView = webView
        webViewHolder.progressBar = progressBar
        webViewHolder.titleView = tv_center_title
        webViewHolder.titleLayout = webTitleLayout
        webViewHolder.rightEndView = null
        webViewHolder.rightStartView = null
        webViewHolder.backView = null
        webViewHolder.errorLayout = null
        webViewHolder.reloadButton = null
        webViewHolder.spaceView = null
        //提供相关ViewHolder
        val providerFactory: ProviderFactory = DefaultProviderFactory(webViewHolder)
        //封装ProviderFactory 防止受WebFragmentProvider的变化影响
        val proxyProviderFactory = WebFragmentProviderProxy(providerFactory)
        // webView!! throws if the layout has no has_scroll_view_id view; this fragment is passed
        // in as the handler for the helper's callbacks.
        webViewHelper = WebViewHelper(getContext(), webView!!, this, proxyProviderFactory)
        //WebView设置
        webViewHelper!!.handleWebViewSetting(
                proxyProviderFactory.getWebViewSettingsProvider(),
                proxyProviderFactory.getFileChooserDialogProvider(),
                null)
        // Scroll events come back to onWebViewScrollChanged, which is empty here so that
        // subclasses can override it.
        webView?.setOnWebViewScrollChangeListener(this)
        // This runs last, so subclasses can rely on webView and webViewHelper already being set.
        initChildLayout(view)
    }

    final override fun initData() {
        // With an empty url nothing is loaded, but initChildData still runs.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url)
            LogUtils.DEBUG.d("AbsWebFragment", "我的地址>>$url")
        }
        initChildData()
    }

    open fun loadUrl(url: String) {
        webViewHelper?.loadUrl(url)
    }

    /**
     * 判断是否滚动到底部
     */
    fun isScrollBottom(webView: BridgeWebView?): Boolean {
        // The content height is scaled to on-screen pixels and compared with the bottom edge of
        // the visible area, and anything within 1 px counts as the bottom; contentHeight 1000 at
        // scale 2.0 gives 2000, and height 800 plus scrollY 1200 also gives 2000, so the result is
        // true.
        return Math.abs((webView!!.contentHeight.toFloat() * webView.scale
                - (webView.height + webView.scrollY))) < 1
    }

    /**
     * 判断是否滚动到顶部
     */
    fun isScrollTop(webView: BridgeWebView?): Boolean {
        // A null view counts as not at the top.
        return webView != null && webView.scrollY == 0
    }

    /*********************************WebViewCallBacks******************************************************************/
    override fun onHiddenChanged(hidden: Boolean) {
    }

    /**
     * 子类可覆盖，是否在标题下方显示进度条
     * @return 子类返回是否显示,返回false不显示
     */
    open fun needShowProgressBarBelowTitle(): Boolean {
        return true
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        if (needShowProgressBarBelowTitle()) {
            // For example, 40 shows the bar at 40, and 100 hides it.
            if (newProgress == 100) {
                progressBar?.setVisibility(View.GONE)
            } else {
                progressBar?.setVisibility(View.VISIBLE)
                progressBar?.setProgress(newProgress)
            }
        } else {
            // When a subclass opts out, every progress event keeps the bar hidden.
            progressBar?.setVisibility(View.GONE)
        }
    }

    override fun onError(errorCode: Int) {}

    override fun receiveCommand(cmdType: Int, bean: CommandBean?, function: CallBackFunction?): Boolean {
        return false
    }

    override fun onReceivedTitle(view: WebView?, title: String?, isNavigation: Boolean) {
    }

    override fun onWebViewScrollChanged(webView: BridgeWebView?, l: Int, t: Int, oldl: Int, oldt: Int) {}

    override fun onLandscapeChanged(isLandscape: Boolean) {}

    override fun onCallPhone(view: WebView?, phoneUrl: String?): Boolean {
        return false
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Subclasses override childShouldOverrideUrlLoading instead; its default of false leaves
        // the load to the WebView.
        return childShouldOverrideUrlLoading(view, request)
    }

    open fun childShouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return false
    }

    override fun onCommandActionCallback(params: CommandCallbackParams?) {}

    override fun onPageFinished(view: WebView?, url: String?) {
        // This runs after every page finishes loading, not only the first.
        webViewHelper?.hideTHSWordsInWebView()
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isOnShowReload) {
            // This goes to webView directly, so a subclass override of loadUrl is not used for the
            // reload.
            webView?.loadUrl(url)
        }
    }

    override fun onRenderProcessGone(view: WebView, url: String?) {
        // WebViewHelper.reloadData has already loaded the url, or about:blank past maxCrashes,
        // and counted the crash. The crashed view was destroyed and replaced by this one.
        webView = view as BridgeWebView
        // The listener was registered on the destroyed view, so it has to be attached again to the
        // new one.
        webView?.setOnWebViewScrollChangeListener(this)
    }

    override fun onStop() {
        super.onStop()
        //隐藏生命周期变化updatePageLifeCycle
        webViewHelper?.callBackJs("PAGE_LIFECYCLE_HIDE", "")
    }

    override fun onResume() {
        super.onResume()
        //显示生命周期变化
        webViewHelper?.callBackJs("PAGE_LIFECYCLE_SHOW", "")
    }

    override fun canGoBack(): Boolean {
        // This returns false while the helper has not been created yet.
        return webViewHelper?.canGoBack() ?: false
    }

    override fun goBack() {
        webViewHelper?.goBack()
    }

    /*********************************WebViewCallBacks******************************************************************/
}
