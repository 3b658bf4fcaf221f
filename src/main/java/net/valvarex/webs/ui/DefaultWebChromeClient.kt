/*
 * Default Chrome client that sends file and photo choosing, activity results and permission
 * results to one FileChooserHelper. Title, progress and full-screen custom-view events go to the
 * WebViewHelper. The helper's context must be an Activity, because the FileChooserHelper is built
 * from it at construction and the cast fails otherwise.
 */
package net.valvarex.webs.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import net.valvarex.toolkit.FileChooserHelper
import net.valvarex.toolkit.FileChooserHelper.PickPhotoCallback
import net.valvarex.toolkit.log.LogUtils
import net.valvarex.webs.provider.FileChooserDialogProvider

/**
 * 通用WebChromeClient类，所有的WebChromeClient类，继承该类
 */
open class DefaultWebChromeClient(private val viewHelper: WebViewHelper) : AbstractWebChromeClient() {

    //图片文件选择辅助工具类
    private var fileChooserHelper: FileChooserHelper =
        FileChooserHelper(viewHelper.viewContext as Activity)

    /**
     * Whatever the failure's index and content, the page always gets the same deselectPhoto call
     * through callBackJs2.
     */
    init {
        fileChooserHelper.setErrorSelectedCallback { index, content ->
            viewHelper.callBackJs2("deselectPhoto", "")
        }
    }

    /**
     * One provider object fills three roles: the selection dialog, the custom permission rationale
     * dialog and the video processor.
     */
    fun setFileChooserDialogProvider(listener: FileChooserDialogProvider){
        fileChooserHelper.setOnSelectionDialogCallback(listener)
        fileChooserHelper.setOnCustomizeRationaleDialogCallback(listener)
        fileChooserHelper.setVideoProcessorInvoker(listener)
    }
    
    /**
     * The one-argument variant limits the chooser to images.
     */
    fun openFileChooser(uploadMsg: ValueCallback<Uri?>) {
        openFileChooserImpl(uploadMsg, "image/*", "")
    }

    override fun openFileChooser(uploadMsg: ValueCallback<Uri?>, acceptType: String?, capture: String?) {
        openFileChooserImpl(uploadMsg, acceptType, capture)
    }

    /**
     * The helper's result is returned to WebView, where true means the helper has taken over
     * filePathCallback and has to invoke it.
     */
    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri?>?>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        return fileChooserHelper.onShowFileChooserImpl(webView, filePathCallback, fileChooserParams)
    }

    private fun openFileChooserImpl(uploadMsg: ValueCallback<Uri?>?, acceptType: String?, capture: String?) {
        fileChooserHelper.openFileChooserImpl(uploadMsg, acceptType, capture)
    }

    /**
     * Titles containing ".html" are treated as file names and dropped. For example, "index.html"
     * is skipped, while "Market News" is passed to the handler with false as the third argument.
     */
    override fun onReceivedTitle(view: WebView, title: String) {
        if (isHtml(title)) {
            return
        }
        LogUtils.DEBUG.e("onReceivedTitle", "title=$title")
        viewHelper.handler?.onReceivedTitle(view, title, false)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        viewHelper.handler?.onProgressChanged(view, newProgress)
    }

    /**
     * 视频加载进度条
     * @return
     */
    override fun getVideoLoadingProgressView(): View? {
        // A blank full-size FrameLayout is returned, so video loading shows an empty area.
        val frameLayout =
            FrameLayout(viewHelper.viewContext)
        frameLayout.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return frameLayout
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        showCustomView(view, callback)
    }

    /**
     * 隐藏当层自定义View
     */
    override fun onHideCustomView() {
        hideCustomView()
    }

    /**
     * 添加自定义View，一般用于视频的全屏展示
     * @param view
     * @param callback
     */
    private fun showCustomView(view: View, callback: CustomViewCallback) {
        viewHelper.showCustomView(view, callback)
    }

    /**
     * 隐藏自定义View并显示Web视图
     */
    private fun hideCustomView() {
        viewHelper.hideCustomView()
        // The web view is set visible after the helper hides the custom view, so the page shows
        // again whatever visibility it had while the custom view was up.
        viewHelper.bridgeWebView.visibility = View.VISIBLE
    }

    private fun isHtml(url: String): Boolean {
        return url.contains(".html")
    }

    /**
     * Activity and permission results reach the chooser only when the host calls these methods,
     * and both go straight to the file chooser helper.
     */
    override fun onActivityResultInvoked(requestCode: Int, resultCode: Int, data: Intent?) {
        fileChooserHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResultInvoked(
        requestCode: Int, permissions: Array<String>?,
        grantResults: IntArray?
    ) {
        fileChooserHelper
            .onRequestPermissionsResult(requestCode, permissions!!, grantResults!!)
    }

    override fun openPhotoSelectInvoked(type: Int, callback: PickPhotoCallback?) {
        fileChooserHelper.openPhotoSelectImpl(type, callback)
    }


}
