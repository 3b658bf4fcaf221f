/*
 * Base fragment that hosts a web view. Subclasses create and bind a WebViewHolder during
 * initLayout, and the fragment then forwards pause, resume and destroy to the holder's web view.
 * It registers as a scroll and click listener, but leaves the handling of both to subclasses.
 */
package net.valvarex.webs.ui

import android.view.View
import net.valvarex.toolkit.common.AbsBaseFragment
import net.valvarex.webs.jsbridge.BridgeWebView
import net.valvarex.webs.ui.widget.WebViewHolder

/**
 * Web容器Fragment
 */
abstract class AbsWebFragment<T : WebViewHolder> :
    AbsBaseFragment(),
    BridgeWebView.OnWebViewScrollChangeListener,
    View.OnClickListener {

    //视图容器
    protected var webViewHolder: T? = null

    //web链接
    protected var url: String = ""

    override fun initLayout(view: View) {
        // onCreateViewHolder runs before onBindViewHolder, so the binder receives the new holder
        // together with the fragment's root view.
        webViewHolder = onCreateViewHolder()
        webViewHolder?.let {
            onBindViewHolder(it, view)
        }
    }

    /**
     * Empty by default; a subclass overrides it to react to scrolling.
     */
    override fun onWebViewScrollChanged(
        webView: BridgeWebView?,
        l: Int,
        t: Int,
        oldl: Int,
        oldt: Int
    ) {
    }

    /**
     * 刷新
     */
    open fun reload() {
        webViewHolder?.let {
            it.webView?.reload()
        }
    }

    abstract fun onCreateViewHolder(): T

    abstract fun onBindViewHolder(holder: T, view: View?)

    override fun onPause() {
        super.onPause()
        webViewHolder?.let {
            it.webView?.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        webViewHolder?.let {
            it.webView?.onResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        webViewHolder?.let {
            it.webView?.destroy()
        }
    }


}
