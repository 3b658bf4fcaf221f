/*
 * Hosts a web page inside a fragment chosen from launch extras. Callers go through the companion
 * start helpers, which pack URL, title, fragment mode, an optional fragment class name, the
 * fullscreen flag and the title bar color into the intent. onCreate applies themes and the enter
 * animation, reads those extras back, styles the status bar and then attaches a fragment built
 * from them. The activity keeps that fragment to forward URL loads, activity results and
 * permission results to it. It is registered on the default EventBus from onCreate to onDestroy
 * and closes itself on theme-related events.
 */
package net.valvarex.webs.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.AnimRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.common.AppContext
import net.valvarex.toolkit.common.MessageEvent
import net.valvarex.webs.R
import net.valvarex.webs.WebManager
import net.valvarex.webs.ui.widget.WebViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class WebActivity : AppCompatActivity() {

    /**
     * Order matters here: WebManager.appThemeResId is applied before super.onCreate so it takes
     * effect on the window, and WebManager.themeResId is applied after it. readBundle must come
     * before initStatusBar and initLayout, because both use fields it fills. A zero resource id
     * skips that setTheme call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Should be first!
        AppContext.init(this)

        // super activity transition
        startOrFinishWithAnimation(getStartInOutAnimation())

        if (WebManager.appThemeResId != 0) {
            setTheme(WebManager.appThemeResId)
        }

        super.onCreate(savedInstanceState)

        if (WebManager.themeResId != 0) {
            setTheme(WebManager.themeResId)
        }

        // main view
        setContentView(getLayoutResource())

        // init data
        readBundle(intent.extras)

        // init status bar
        initStatusBar()

        initLayout()

        // EventBus
        EventBus.getDefault().register(this)
    }

    /**
     * overridePendingTransition only affects the closing transition when it is called right after
     * finish(), so the exit animation comes after super.finish().
     */
    override fun finish() {
        super.finish()

        // super activity transition
        startOrFinishWithAnimation(getFinishInOutAnimation())
    }

    /**
     * Expects at least two entries, enter then exit; a null or shorter array keeps the system
     * default transition. A 0 entry means no animation for that side, as in the exit pair.
     */
    private fun startOrFinishWithAnimation(animArray: IntArray?) {
        if (animArray != null && animArray.size >= 2) {
            overridePendingTransition(animArray[0], animArray[1])
        }
    }

    // ------------------------- layout -------------------------
    @LayoutRes
    protected open fun getLayoutResource(): Int {
        return R.layout.dz_activity_web
    }

    private var androidBug5497Workaround: AndroidBug5497Workaround? = null

    private fun initLayout() {
        window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
        )
        // The instance is kept so that onDestroy can release it.
        androidBug5497Workaround = AndroidBug5497Workaround.assistActivity(this)
        UIUtils.addOnGlobalLayoutListener(findViewById<View>(R.id.root_layout)) { _, _, _ ->

        }
        initFragment()
    }

    // ------------------------- fragment -------------------------

    private fun initFragment() {
        // Keys mirror the ones readBundle reads, so the fragment receives the resolved values,
        // including any notify.url or notify.title overrides.
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("title", title)
        bundle.putInt("fragmentMode", fragmentMode)
        bundle.putBoolean("isFullScreen", isFullscreen)
        bundle.putInt("titleBarColor", titleBarColor)
        webFragment = createWebFragment(bundle)
        // commitAllowingStateLoss avoids the exception a plain commit throws once state has been
        // saved; webFragment was just assigned, so the !! cannot fail here.
        supportFragmentManager.beginTransaction().add(R.id.content_layout, webFragment!!)
                .commitAllowingStateLoss()
    }

    /**
     * Subclasses may override this to supply their own fragment. Any mode other than 1 or 2 yields
     * DefaultWebFragment, and the bundle is attached as arguments whichever fragment is chosen.
     */
    open fun createWebFragment(bundle: Bundle): BaseWebFragment<*> {
        val fragment: BaseWebFragment<*>
        fragment = when (fragmentMode) {
            ADVANCED_MODE -> AdvancedWebFragment()
            CUSTOMIZED_MODE -> createCustomizedFragment()
            DEFAULT_MODE -> DefaultWebFragment()
            else -> DefaultWebFragment()
        }
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Loads the class named under KEY_FRAGMENT_CLASS_PATH by reflection, so it needs a public
     * no-argument constructor. A missing name, a class that cannot be loaded, or an instance that
     * is not a BaseWebFragment all fall back to DefaultWebFragment.
     */
    private fun createCustomizedFragment(): BaseWebFragment<*> {
        return try {
            val obj: Any = Class.forName(customizedFragmentClassPath ?: "").newInstance()
            if (obj is BaseWebFragment<*>) {
                obj
            } else {
                DefaultWebFragment()
            }
        } catch (e: Exception) {
            DefaultWebFragment()
        }
    }
    
    /** 入场动画 */
    @AnimRes
    protected open fun getStartInOutAnimation(): IntArray? {
        return intArrayOf(R.anim.slide_in_from_right2, R.anim.activity_keep_show)
    }
    
    /** 退场动画 */
    @AnimRes
    protected open fun getFinishInOutAnimation(): IntArray? {
        return intArrayOf(0, R.anim.slide_out_from_right2)
    }
    
    /**
     * Releases the keyboard workaround and unregisters from EventBus, pairing with the
     * registration in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        
        if (androidBug5497Workaround != null) {
            androidBug5497Workaround?.release()
        }
        
        EventBus.getDefault().unregister(this)
    }

    // ------------------------- 外部调用：事情 -------------------------
    protected var url: String = ""
    private var isFullscreen = false
    private var title: String = ""
    private var customizedFragmentClassPath: String? = null
    private var fragmentMode = DEFAULT_MODE
    /**
     * Starts at 0, which keeps isNotchInitNeeded true until a height is recorded.
     */
    protected var iNotchHeight = 0
    private var titleBarColor = Color.WHITE

    // 加载url
    open fun loadUrl(url: String) {
        // Before initFragment has run, webFragment is null and the URL is dropped without error.
        if (webFragment != null) {
            webFragment!!.loadUrl(url)
        }
    }

    /**
     * 读取传递过来的bundle
     *
     * @param bundle
     */
    protected open fun readBundle(bundle: Bundle?) {
        // With null extras, every field keeps its initializer (url "", DEFAULT_MODE, white title
        // bar); otherwise a missing url becomes "about:blank".
        if (bundle != null) {
            url = bundle.getString("url", "about:blank")
            title = bundle.getString("title", "")
            isFullscreen = bundle.getBoolean("isFullScreen", false)
            fragmentMode = bundle.getInt("fragmentMode", DEFAULT_MODE)
            customizedFragmentClassPath =
                    bundle.getString(KEY_FRAGMENT_CLASS_PATH, "")
            titleBarColor = bundle.getInt("titleBarColor", Color.WHITE)
            // Notification extras take precedence: notify.url and notify.title replace the values
            // read above when present and fall back to them otherwise, e.g. url "a" with
            // notify.url "b" ends as "b".
            url = bundle.getString("notify.url", url)
            title = bundle.getString("notify.title", title)
            // Read from the activity intent rather than the bundle parameter; -1 when absent.
            val folId = intent.getIntExtra("notify.id", -1)
            UIUtils.deleteNotificationChannel(this, folId)
        }
    }

    /**
     * 设置状态栏背景状态
     */
    protected open fun initStatusBar() {
        // Only runs on API 28 or later, while no notch height is stored and the decor view already
        // has root insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && isNotchInitNeeded && hasNotchInScreen()) {
            if (WebManager.iNotchHeight != iNotchHeight) {
                WebManager.iNotchHeight = iNotchHeight
            }
        }
        window.decorView.systemUiVisibility = WebManager.viewOption
        window.statusBarColor = Color.TRANSPARENT
        // Root insets are null before the decor view is attached, so this setup runs again after
        // the next layout; the listener removes itself after that call.
        window.decorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                initStatusBar()
                window.decorView.removeOnLayoutChangeListener(this)
            }
        })
        // getIdentifier returns 0 when the framework id is absent, so findViewById gives null and
        // both color steps are skipped.
        val statusBar = resources
            .getIdentifier("statusBarBackground", "id", "android")
        val statusBackgroundView = window.findViewById<View>(statusBar)
        statusBackgroundView?.setBackgroundColor(WebManager.statusBarColor)
        if (statusBackgroundView != null && UIUtils.isAPILevelUp21()) {
            window.statusBarColor = WebManager.statusBarColor
        }
        // True asks the system for dark status bar icons.
        ViewCompat.getWindowInsetsController(window.decorView)
            ?.isAppearanceLightStatusBars = true
    }

    /** 是否需要初始化刘海高度 */
    protected open val isNotchInitNeeded: Boolean
        protected get() = iNotchHeight == 0

    /** 是否使用web标题 */
    protected open val isUseWebTitle: Boolean
        protected get() = true

    /**
     * Returns true only once the decor view has root insets; as a side effect it copies the shared
     * WebManager.iNotchHeight into this activity's iNotchHeight.
     */
    protected open fun hasNotchInScreen(): Boolean {
        val rootWindowInsets = window.decorView.rootWindowInsets
        if (rootWindowInsets != null) {
            iNotchHeight = WebManager.iNotchHeight
            return true
        }
        return false
    }

    // ------------------------- WebFragment -------------------------
    private var webFragment: BaseWebFragment<*>? = null
    /**
     * Results go to the fragment after the framework has handled them; nothing is forwarded before
     * the fragment exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (webFragment != null) {
            webFragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (webFragment != null) {
            webFragment!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /** 接收退出界面的事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Delivered on the main thread. For type 5 the second overridePendingTransition replaces
        // the exit animation that finish() has just set.
        if (event.type == MessageEvent.SWITCH_THEME) {
            finish()
        } else if (event.type == 5) {
            finish()
            overridePendingTransition(R.anim.theme_switch_show, R.anim.theme_switch_hide)
        }
    }

    /**
     * The mode constants are the values stored under "fragmentMode" and matched in
     * createWebFragment.
     */
    companion object {
        const val DEFAULT_MODE = 0
        const val ADVANCED_MODE = 1
        const val CUSTOMIZED_MODE = 2
        private const val TAG = "WebActivity"
        private const val KEY_FRAGMENT_CLASS_PATH = "key.FRAGMENT_CLASS_PATH"

        // ------------------------- 接口 -------------------------
        /**
         * 简单使用，不采用具体WebFragment，采用DefaultWebFragment
         *
         * @param context 上下文
         * @param url　超链接
         * @param title　定义该页面标题
         * @param isFullscreen　页面是否为全屏状态
         */
        fun startDefaultActivity(
                context: Context,
                url: String,
                title: String = "",
                isFullscreen: Boolean = false
        ) {
            // Passes an empty class path, since only the customized mode loads a class.
            start(
                    context, url, title, "", DEFAULT_MODE,
                    isFullscreen
            )
        }

        /**
         * 采用高级使用，不采用具体WebFragment，采用AdvancedWebFragment
         *
         * @param context 上下文
         * @param url　超链接
         * @param title　定义该页面标题
         * @param isFullscreen　页面是否为全屏状态
         */
        fun startAdvancedActivity(
                context: Context,
                url: String,
                title: String = "",
                isFullscreen: Boolean = false
        ) {
            start(
                    context, url, title, "", ADVANCED_MODE,
                    isFullscreen
            )
        }

        /**
         * 自定义使用，采用clazz指定的WebFragment
         *
         * @param context 上下文
         * @param url　超链接
         * @param title　定义该页面标题
         * @param clazz BaseWebFragment的类，可以自定义里面ui，
         * @param isFullscreen　页面是否为全屏状态
         */
        fun startCustomizedActivity(
                context: Context,
                url: String,
                title: String = "",
                clazz: Class<out BaseWebFragment<out WebViewHolder>>,
                isFullscreen: Boolean = false
        ) {
            // Passes the class name so that createCustomizedFragment can load it with
            // Class.forName.
            start(
                    context, url, title, clazz.name, CUSTOMIZED_MODE,
                    isFullscreen
            )
        }

        /**
         * 快速使用接口
         *
         * @param context 上下文
         * @param url　超链接
         * @param title　定义该页面标题
         * @param classPath 采用具体类，请继承BaseWebFragment，运用默认，也可以运用高级功能，
         * 或者继承于BaseWebFragment，来自定义更多内容(需要继承于WebViewHolder)
         * @param fragmentMode 采用Fragment的模式(包括DEFAULT_MODE,ADVANCED_MODE,CUSTOMIZED_MODE)
         * @param isFullscreen　页面是否为全屏状态
         */
        fun start(
                context: Context,
                url: String,
                title: String = "",
                classPath: String = "",
                fragmentMode: Int = DEFAULT_MODE,
                isFullscreen: Boolean = false,
                titleBarColor: Int = UIUtils.getColorByAttr(
                        context,
                        R.attr.app_title_background
                )
        ) {
            // Always targets WebActivity itself, not a subclass. FLAG_ACTIVITY_NEW_TASK lets a
            // non-Activity context, such as the application context, start it. The default
            // titleBarColor is read from the caller's theme attribute.
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtras(
                    createBundle(
                            url, title, classPath, fragmentMode,
                            isFullscreen, titleBarColor
                    )
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        private fun createBundle(
                url: String,
                title: String = "",
                fragmentClass: String = "",
                fragmentMode: Int = DEFAULT_MODE,
                isFullscreen: Boolean = false,
                titleBarColor: Int = Color.WHITE
        ): Bundle {
            // These keys must match the ones readBundle looks up.
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)
            bundle.putString(KEY_FRAGMENT_CLASS_PATH, fragmentClass)
            bundle.putInt("fragmentMode", fragmentMode)
            bundle.putBoolean("isFullScreen", isFullscreen)
            bundle.putInt("titleBarColor", titleBarColor)
            return bundle
        }
    }
}
