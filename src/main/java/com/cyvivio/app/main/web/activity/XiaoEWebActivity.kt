/*
 * Hosts an embedded shop web page under a title bar, with a share button shown only to some users.
 * The url and title come from the launch bundle through readBundle, and initData uses them to set
 * the title and build the web view. Login tokens pass through AppManager. Each token fetched by
 * the view model is stored there, synced into the web view, and the page is reloaded. JS actions
 * from the page can copy a share link to the clipboard, ask for a new token, or change the title.
 * Lifecycle and activity-result calls are forwarded to the web view.
 */
package com.cyvivio.app.main.web.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.home.viewmodel.DhHomeViewModel
import com.cyvivio.app.main.web.AndroidBug5497Workaround
import com.cyvivio.common.AccountUtil
import com.cyvivio.util.AppManager
import com.google.gson.annotations.SerializedName
import com.xiaoe.shop.webcore.core.XEToken
import com.xiaoe.shop.webcore.core.XiaoEWeb
import com.xiaoe.shop.webcore.core.bridge.JsBridgeListener
import com.xiaoe.shop.webcore.core.bridge.JsCallbackResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class XiaoEWebActivity : BaseActivity(),
    JsBridgeListener {
    private val viewModel: DhHomeViewModel by viewModels(factoryProducer = {
        ViewModelFactory()
    })
    private var webView: XiaoEWeb? = null
    private var webLayout: ViewGroup? = null
    private var tvTitle: TextView? = null
    private var tvRight: TextView? = null
    /**
     * Set by initSharingPermission, so initView calls it before initRightView reads this flag.
     */
    private var isTeacher = false
    private var url = ""
    private var title = ""
    override fun getLayoutResource(): Int {
        return R.layout.activity_xiaoe_web
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidBug5497Workaround.assistActivity(this)
    }

    override fun initView() {
        webLayout = findViewById(R.id.web_layout)
        tvTitle = findViewById(R.id.tv_center_title)
        tvRight = findViewById(R.id.btn_right)
        setBtnBack()
        initSharingPermission()
        initRightView()
    }

    override fun initData() {
        // Fires for each token the view model delivers, including ones requested by JS action 2.
        // The token replaces the copy in AppManager before it is synced.
        viewModel.xiaoETokenBean.observe(this) {
            AppManager.xiaoETokenBean = it
            loadToken()
        }

        tvTitle?.text = title
        loadXiaoEWeb(url)
    }

    private fun loadXiaoEWeb(url: String) {
        webLayout?.let { parent ->
            val attrColorPrimaryDark = UIUtils.getColorByAttr(this, R.attr.colorPrimaryDark)
            // -1 is MATCH_PARENT for both sizes. webView is assigned only when webLayout was
            // found; otherwise it stays null and every forwarding call below does nothing.
            webView = XiaoEWeb.with(this).setWebParent(parent, ViewGroup.LayoutParams(-1, -1))
                .useDefaultUI()
                .useDefaultTopIndicator(attrColorPrimaryDark) // 使用自带的 loading 进度条
                .buildWeb()
                .loadUrl(url)
            // Syncs whatever token AppManager holds now, sending empty key and value when there is
            // none. Because this reloads, the first loadUrl is followed right away by a reload.
            loadToken()
            webView?.setJsBridgeListener(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webView?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.onDestroy()
    }

    override fun readBundle(bundle: Bundle?) {
        bundle?.run {
            // Missing keys fall back to "", so loadUrl then receives an empty url.
            url = getString("url", "")
            title = getString("title", "")
        }
    }

    /**
     * 处理 H5 页面的 JS 交互事件，更新 UI 时切换到 Dispatchers.Main
     */
    override fun onJsInteract(actionType: Int, response: JsCallbackResponse?) {
        LogUtils.DEBUG.d("onJsInteract","actionType = $actionType , response = ${response?.responseData ?: ""}")
        // Any other actionType, such as 3, is only logged.
        when (actionType) {
            1 -> {//分享
                onShare(response?.responseData ?: "")
            }
            2 -> {//重新登录
                LogUtils.DEBUG.d("onJsInteract 登录", response?.responseData ?: "")
                // Nothing else happens here; the new token reaches the page through the observer
                // set up in initData.
                viewModel.getXiaoEToken()
            }
            4 -> {//更新标题
                // Launched in lifecycleScope, so the update is dropped if the activity is already
                // destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    tvTitle?.text = response?.responseData ?: ""
                }

            }
        }

    }


    /**
     * 同步认证 tokenKey 与 tokenValue 并刷新页面
     */
    private fun loadToken() {
        val bean = AppManager.xiaoETokenBean
        val tokenKey = bean?.tokenKey ?: ""
        val tokenValue = bean?.tokenValue ?: ""
        webView?.run {
            sync(
                XEToken(
                    tokenKey,
                    tokenValue
                )
            )
            reload()
        }
    }


    private fun initRightView() {
        tvRight?.run {
            // Visible only when the user's identities contain 4.
            visibility = if(isTeacher) View.VISIBLE else View.GONE
            setTextSize(16f)
            setTextColor(Color.BLACK)
            text = getString(R.string.share)
            setOnClickListener {
                webView?.share()
            }
        }
    }

    /**
     * Maps the snake_case keys of the page's share JSON. Only shareLink is read by onShare.
     */
    data class XiaoEShareBean(
        @SerializedName("share_title") var shareTitle: String? = "",
        @SerializedName("share_image") var shareImage: String? = "",
        @SerializedName("share_content") var shareContent: String? = "",
        @SerializedName("share_link") var shareLink: String? = "",
    )

    private fun onShare(jsonContent: String) {
        /**
         * Malformed JSON is turned into null, so a bad payload and a missing or empty link both
         * lead to the same error toast.
         */
        val shareBean = try {
            JsonUtil.jsonToBean(jsonContent, XiaoEShareBean::class.java)
        } catch (e: Exception) {
            null
        }
        if (shareBean == null || shareBean.shareLink.isNullOrEmpty()) {
            toast(R.string.share_error)
        } else {
            // The check above has already excluded a null or empty link, so the assertion holds.
            clipboard(shareBean.shareLink!!)
            toast(R.string.clipboard)
        }
    }

    private fun clipboard(content: String) {
        val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("label", content)
        clipboardManager.setPrimaryClip(clipData)
    }

    private fun initSharingPermission() {
        // A null user or null identities list counts as false.
        isTeacher =  AccountUtil.getUserInfo(this)?.identities?.contains(4) == true
    }

    companion object {
        fun start(context: Context, url: String, title: String) {
            val intent = Intent(context, XiaoEWebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)
            intent.putExtras(bundle)
            // Needed because start may be called with a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
