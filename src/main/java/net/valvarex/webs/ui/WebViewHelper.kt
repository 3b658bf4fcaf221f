/*
 * Connects a BridgeWebView to native command handling and manages its page loading, fullscreen
 * custom views, render-crash reloads and activity callbacks. Web pages call the registered
 * "executeNative" handler, whose JSON becomes a CommandBean that receiveCommand resolves to a
 * CommandAction class through totalMap. If that action does not handle it, the command falls
 * through to the ViewHandler and then the bound extra receiver. Native code answers the page
 * through the JavaScript "executeJS" handler. Every BridgeWebView this helper drives, including
 * one swapped in by reloadData, must first pass through initData so that its handlers are
 * registered.
 */
package net.valvarex.webs.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.util.Locale

import kotlin.UninitializedPropertyAccessException

import net.valvarex.toolkit.FileChooserHelper
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.log.LogUtils
import net.valvarex.webs.actions.CommandAction
import net.valvarex.webs.actions.EmptyCommandAction
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.bean.JsCallBean
import net.valvarex.webs.jsbridge.BridgeWebView
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.provider.FileChooserDialogProvider
import net.valvarex.webs.provider.WebContract
import net.valvarex.webs.provider.WebFragmentProvider
import net.valvarex.webs.provider.WebViewSettingsProvider
import net.valvarex.webs.ui.widget.FullscreenHolder

import org.json.JSONObject

/**
 * The init block stores the arguments and then calls initData, so the given webView has its
 * intercept handler and "executeNative" handler registered as soon as the helper is constructed.
 */
class WebViewHelper @JvmOverloads constructor(context: Context, webView: BridgeWebView, handler: WebContract.ViewHandler, provider: WebFragmentProvider? = null) :
    WebContract.CommandSender, WebContract.CommandReceiver, WebContract.ActivityCallback {

    /**
     * showCustomView and hideCustomView cast this to Activity, so a non-Activity context makes
     * those calls throw ClassCastException.
     */
    private lateinit var context: Context

    var handler: WebContract.ViewHandler? = null

    var provider: WebFragmentProvider? = null

    private var otherCommandReceiver: WebContract.CommandReceiver? = null

    lateinit var bridgeWebView: BridgeWebView

    /**
     * The setter forwards the client to the BridgeWebView held at the time of assignment.
     */
    var webChromeClient: AbstractWebChromeClient? = null
        set(value) {
            field = value
            bridgeWebView.webChromeClient = field
        }

    /**
     * handleRenderProcessGone increments this and nothing shown resets it. With maxCrashes 3, the
     * first three calls reload the url and the fourth loads about:blank.
     */
    var crashes: Int = 0 // 渲染失败次数
    var maxCrashes: Int = 3 // 允许渲染失败的最大次数

    /**
     * Keys take the form "command.content", "command" or "content", as looked up by
     * getCommandActionBy. The map starts empty, so until entries are added every command resolves
     * to EmptyCommandAction.
     */
    val totalMap = mutableMapOf<String, Class<out CommandAction>>()

    private var isPageLoadSuccess = true

    init {
        this.context = context
        bridgeWebView = webView
        this.handler = handler
        this.provider = provider
        initData()
    }

    /**
     * If settingsProvider is null, nothing here runs, including binding otherCommandReceiver.
     * webChromeClient is assigned before setFileChooserDialogProvider because that method checks
     * the current client's type.
     */
    fun handleWebViewSetting(
        settingsProvider: WebViewSettingsProvider?,
        fileChooserDialogProvider: FileChooserDialogProvider?,
        otherCommandReceiver: WebContract.CommandReceiver?
    ) {
        settingsProvider?.let {
            it.handleWebViewSettings(bridgeWebView)
            val chromeClient = it.getWebChromeClient(this)
            val defaultWebViewClient =
                it.getWebViewClient(this) ?: DefaultWebViewClient(this)
            bindOtherCommandReceiver(otherCommandReceiver)
            webChromeClient = chromeClient
            bridgeWebView.webViewClient = defaultWebViewClient
            setFileChooserDialogProvider(fileChooserDialogProvider)
        }
    }

    override fun getViewContext(): Context = context

    /**
     * The bean is serialized to JSON as a name plus params and sent to the page's "executeJS"
     * handler with no response callback.
     */
    override fun <T> callBackJs(name: String, data: T) {
        val bean = JsCallBean<T>().apply {
            this.name = name
            this.params = data
        }
        val param = JsonUtil.beanToJson(bean)
        bridgeWebView.callHandler("executeJS", param, null)
    }

    /**
     * Builds the same name/params envelope by hand, so data is inserted by JSONObject.put rather
     * than by JsonUtil serialization.
     */
    override fun callBackJs2(name: String, data: Any?) {
        LogUtils.DEBUG.e(TAG, "callJS2(${hashCode()})(\"$name\", $data)")
        val obj = JSONObject()
        obj.put("name", name)
        obj.put("params", data)
        bridgeWebView.callHandler("executeJS", obj.toString(), null)
    }

    /**
     * A null bean skips action lookup and goes straight to handler and then otherCommandReceiver.
     * The chain returns true at the first stage that reports handling.
     */
    override fun receiveCommand(cmdType: Int, bean: CommandBean?, function: CallBackFunction?): Boolean {
        bean?.let {
            try {
                // For command "view" and content "close", the lookup tries "view.close", then
                // "view", then "close". The resolved action only ends the chain when handleCommand
                // returns true. Otherwise control continues to the handler.
                createCommandAction(getCommandActionBy(bean))
                    .handleCommand(bridgeWebView, cmdType, bean, function, this)
                    .takeIf { result -> result }
                    ?.let { _ -> return true }
            } catch (e: UninitializedPropertyAccessException) {
                // A lateinit property read before assignment is treated as an uninitialized
                // bridge: a local "init_web_bridge" broadcast is sent and the command still falls
                // through to the handler.
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent().apply { action = "init_web_bridge" })
                LogUtils.ERROR.e("Web桥接未初始化，广播通知初始化；$e")
            } catch (e: Exception) {
                LogUtils.ERROR.e("处置或创建命令事件异常，原因是：$e", e)
            }
        }
        if (handler?.receiveCommand(cmdType, bean, function) == true) return true
        return otherCommandReceiver?.receiveCommand(cmdType, bean, function) ?: false
    }

    /**
     * The class needs a no-argument constructor. If it has none, getDeclaredConstructor throws,
     * which receiveCommand catches as a generic Exception. A null class yields EmptyCommandAction.
     */
    fun createCommandAction(clz: Class<out CommandAction>?): CommandAction {
        var action: CommandAction? = null
        clz?.getDeclaredConstructor()?.run {
            action = newInstance()
        }
        if (null == action) {
            action = EmptyCommandAction()
        }
        return action!!
    }

    /**
     * 根据命令消息获取相应的命令动作实现类
     *
     * @param bean 命令消息
     * @return 命令动作实现类
     */
    fun getCommandActionBy(bean: CommandBean): Class<out CommandAction> = with(totalMap) {
//        优先根据命令类型与内容的组合
        get("${bean.command}.${bean.content}")
//        其次根据命令类型
            ?: get(bean.command)
//        再根据回复内容
            ?: get(bean.content)
//        最后返回空命令动作，不进行任何处理
            ?: EmptyCommandAction::class.java
    }

    private fun initData() {
        setWebClientInterceptHandlerAndRegisterHandler(bridgeWebView)
    }

    /**
     * The new view is registered through initData before it loads anything, so calls from its page
     * reach executeNative.
     */
    fun reloadData(webViewNew: BridgeWebView, url: String) {
        bridgeWebView = webViewNew
        initData()
        // Loads the url once while crashes < maxCrashes and counts the attempt; once maxCrashes
        // attempts are counted it loads about:blank instead.
        this.handleRenderProcessGone(webViewNew, url)
        handler?.onRenderProcessGone(webViewNew, url)
    }

    fun bindOtherCommandReceiver(commandReceiver: WebContract.CommandReceiver?) {
        this.otherCommandReceiver = commandReceiver
    }

    /**
     * These three forwards do nothing when no webChromeClient is set.
     */
    override fun onActivityResultInvoked(requestCode: Int, resultCode: Int, data: Intent?) {
        webChromeClient?.onActivityResultInvoked(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResultInvoked(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        webChromeClient?.onRequestPermissionsResultInvoked(requestCode, permissions, grantResults)
    }

    override fun openPhotoSelectInvoked(mimeType: Int, callback: FileChooserHelper.PickPhotoCallback) {
        webChromeClient?.openPhotoSelectInvoked(mimeType, callback)
    }

    /**
     * 监听从Web回调的方法调用
     *
     * @param str       命令数据
     * @param function  回调方法
     */
    private fun executeNative(str: String, function: CallBackFunction) {
        // Maps the command string to a type: "msg" to 0, "view" to 1, "url" to 2 and anything else
        // to -1. Whether receiveCommand handled it is not reported back.
        val bean = CommandBean(str)
        val command = bean.command
        LogUtils.DEBUG.i("监听Web：$bean")
        val type = when (command) {
            "msg" -> 0
            "view" -> 1
            "url" -> 2
            else -> -1
        }
        receiveCommand(type, bean, function)
    }

    /**
     * An empty url is ignored. The load is posted to the view's message queue, and
     * handler.onError(0) runs just before each posted load.
     */
    fun loadUrl(url: String) {
        if (url.isEmpty()) return
        bridgeWebView.run {
            post {
                this@WebViewHelper.handler?.onError(0)
                bridgeWebView.loadUrl(url)
                LogUtils.DEBUG.i(TAG, "加载的链接>>$url")
            }
        }
    }

    /**
     * Injects a style element that hides the listed selectors, then removes the #backWashNav
     * element. Both steps run as a javascript: URL through loadUrl.
     */
    fun hideTHSWordsInWebView() {
        val css = "#backWashNav { display: none!important;} " +
                "#f10_disclaimer { display: none !important;}" +
                ".disclaimer, .disclaimerWrap, .Disclaimer, .Comment { display: none !important;}"
        val javaScript = ("var style = document.createElement('style'); style.innerHTML = '" +
                css + "'; document.head.appendChild(style);" +
                "var backWashNavObj = document.getElementById('backWashNav');if (backWashNavObj) backWashNavObj.parentNode.removeChild(backWashNavObj);")
        loadUrl("javascript:${javaScript}")
    }

    private var customView: View? = null
    private var fullscreenContainer: FrameLayout? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * The same match-parent params are reused for both the holder inside the decor view and the
     * custom view inside the holder.
     */
    private val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    /**
     * Only one custom view is shown at a time. A second request is refused by immediately calling
     * its callback's onCustomViewHidden.
     */
    fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        if (customView != null) { // 不支持重复显示
            callback.onCustomViewHidden()
            return
        }

        val layoutTransition = LayoutTransition().apply {
            setAnimator(LayoutTransition.APPEARING, appearingAnimation)
            setDuration(LayoutTransition.APPEARING, 500)
            setAnimator(LayoutTransition.DISAPPEARING, disappearingAnimation)
            setDuration(LayoutTransition.DISAPPEARING, 500)
            setStartDelay(LayoutTransition.APPEARING, 0)
            setStartDelay(LayoutTransition.DISAPPEARING, 0)
        }
        // The decor view must be a FrameLayout; setting a LayoutTransition on it animates the
        // holder in and out over 500 ms with scale and alpha.
        val decor = (context as Activity).window.decorView as FrameLayout
        decor.layoutTransition = layoutTransition

        // 将自定全屏View添加进视图中
        fullscreenContainer = FullscreenHolder(context).also {
            it.addView(view, COVER_SCREEN_PARAMS)
        }
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS)

        // 记录当前自定义View
        customView = view
        customViewCallback = callback
    }

    /**
     * The holder is removed and state cleared before the callback is told the view is hidden, so
     * hasCustomView already reports false during that call.
     */
    fun hideCustomView() {
        if (customView == null) return

        // 移除自定义View
        val decor = (context as Activity).window.decorView as FrameLayout
        decor.removeView(fullscreenContainer)

        fullscreenContainer = null
        customView = null

        customViewCallback?.onCustomViewHidden()
    }

    fun hasCustomView(): Boolean = customView != null

    fun canGoBack(): Boolean = bridgeWebView.canGoBack()

    fun goBack() {
        bridgeWebView.goBack()
    }

    /**
     * A null url still counts as an attempt but loads about:blank. Once crashes reaches
     * maxCrashes, every later call only loads about:blank and no longer increments the count.
     */
    private fun handleRenderProcessGone(view: WebView?, url: String?) {
        if (crashes < maxCrashes) {
            view?.loadUrl(url ?: "about:blank")
            crashes += 1
        } else {
            view?.loadUrl("about:blank")
            return
        }
    }

    /**
     * Clears the cache including disk files, history and form data, then reloads the current url
     * if one exists and tags the view with true under its own id.
     */
    fun clearCache() {
        with(bridgeWebView) {
            clearCache(true)
            clearHistory()
            clearFormData()
            // 重新加载
            url?.apply {
                loadUrl(this)
                setTag(id, true)
            }
        }
    }

    /**
     * Each access builds a new AnimatorSet with null targets, and LayoutTransition assigns the
     * animated child itself. Scale and alpha go from 0 to 1, mirrored below from 1 to 0.
     */
    private val appearingAnimation: Animator
        get() {
            val set = AnimatorSet()
            set.playTogether(
                ObjectAnimator.ofFloat(null, "ScaleX", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(null, "ScaleY", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(null, "Alpha", 0.0f, 1.0f)
            )
            return set
        }

    private val disappearingAnimation: Animator
        get() {
            val set = AnimatorSet()
            set.playTogether(
                ObjectAnimator.ofFloat(null, "ScaleX", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(null, "ScaleY", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(null, "Alpha", 1.0f, 0.0f)
            )
            return set
        }

    /**
     * Takes effect only when the current client is a DefaultWebChromeClient and the listener is
     * non-null. Any other combination is silently ignored.
     */
    fun setFileChooserDialogProvider(listener: FileChooserDialogProvider?) {
        with(webChromeClient) {
            if (this is DefaultWebChromeClient && listener != null) {
                setFileChooserDialogProvider(listener)
            }
        }
    }

    fun setPageLoadSuccess(pageLoadSuccess: Boolean) {
        isPageLoadSuccess = pageLoadSuccess
    }

    /**
     * 设置网页客户端拦截回调和注册Handler
     *
     * @param webView BridgeWebView
     */
    private fun setWebClientInterceptHandlerAndRegisterHandler(webView: BridgeWebView) {
        // Every branch returns false. For tel: URLs, detected case-insensitively, the handler's
        // onCallPhone is also notified.
        webView.setWebClientInterceptHandler { view, url, _ ->
            when {
                TextUtils.isEmpty(url) -> false
                url!!.lowercase(Locale.ROOT).startsWith("tel:") -> {
                    handler?.onCallPhone(view, url)
                    false
                }

                else -> false
            }
        }

        // The page's "executeNative" calls carry JSON command data and a response function into
        // executeNative.
        webView.registerHandler("executeNative") { data, function ->
            LogUtils.DEBUG.d(TAG, "handler(${hashCode()}) $data=>>${webView.url}")
            executeNative(data, function)
        }

        webView.setBackgroundColor(Color.TRANSPARENT)
    }

    companion object {
        const val TAG = "WebViewHelper"
    }
}
