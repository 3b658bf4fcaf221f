/*
 * Base fragment that ties the fragment lifecycle to a few state flags, a main-looper handler and
 * optional EventBus registration. `onViewCreated` runs `readBundle`, `initLayout`, `initStatusBar`
 * and `initData` in that order. `isInitDone` is cleared on attach, set on resume and cleared again
 * on destroy. A separate shown/hidden protocol, driven by `showFragment` over a list of sibling
 * fragments, tracks which page is visible through `isFragmentShown`. It calls the open hooks
 * `onPreFragmentHidden`, `onFragmentHidden` and `onFragmentShown`.
 */
package net.valvarex.toolkit.common

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  @description Fragment基类
 */
abstract class AbsBaseFragment : Fragment(), KeyManager, SwipeRefreshLayout.OnRefreshListener,Handler.Callback {
    // Handler 实例，魔板版封装
    val handler : Handler by lazy { Handler(Looper.getMainLooper(),this) }
    // 拿到绑定的 FragmentActivity
    var myActivity: FragmentActivity?=null
    // 获取 APP 实例
    var application: SimpleApplication? = null
    // 是否初始化完成
    var isInitDone = false

    /**
     * Read and written only through the synchronized accessors below.
     */
    private var needInterceptPush = false
    /**
     * True between `onPause` and the next `onResume`.
     */
    var isPaused: Boolean = false
    /**
     * First set by `readBundle`, then toggled only by `onFragmentShown` and `onFragmentHidden`.
     */
    var isFragmentShown: Boolean = false
    /**
     * Assigned in `onAttach` when the host context implements `IGetWrapData`.
     */
    var getWrapData: IGetWrapData? = null
    /**
     * Initialize the activity and application references for the fragment
     */
    private fun initApp() {
        try {
            // Keeps an already-set activity; otherwise takes the current host activity.
            if(null==myActivity){
                myActivity=activity
            }
            application = SimpleApplication.getApp()
        } catch (e: Exception) {
            Log.w("BaseFragment","activity no extend BaseActivity")
        }
    }

    /**
     * Prefers the bound activity, then the fragment's context, then the application
     */
    override fun getContext(): Context {
        val c = super.getContext()
        // Returns a non-null context even before attach or after `onDestroy` has cleared
        // `myActivity`, falling back to the application.
        return myActivity ?: (c ?: SimpleApplication.getApp())
    }

    /**
     * Activity 附着时获取上下文环境和判断初始化完成
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IGetWrapData){this.getWrapData = context}
        // Reset so a re-attached fragment is not treated as ready until `onResume` runs.
        this.isInitDone = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.d(this::class.java.simpleName,"onActivityCreated()$savedInstanceState")
    }

    /**
     * 页面创建时初始化程序
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initApp()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Paired with the unregister in `onDestroyView`; `isNeedEventBus` must give the same
        // answer at both points to keep the pair balanced.
        if (isNeedEventBus()) EventBus.getDefault().register(this)
        // `attachToRoot` is false because the fragment manager inserts the returned view itself.
        return inflater.inflate(getLayoutResource(), container, false)
    }

    /**
     * 页面销毁时清除消息并重置状态
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(this::class.java.simpleName,"onDestroy()")
        // A null token removes every pending runnable and message, so nothing posted here runs
        // after destruction.
        handler.removeCallbacksAndMessages(null)
        isInitDone = false
        myActivity=null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isNeedEventBus()) EventBus.getDefault().unregister(this)
    }

    fun onFragmentHidden(){
        Log.d(this::class.java.simpleName,"onFragmentHidden()")
        // The pre-hook runs while `isFragmentShown` is still true; the main hook runs after it is
        // cleared.
        onPreFragmentHidden(isInitDone)
        isFragmentShown = false
        onFragmentHidden(isInitDone)
    }

    /**
     * Fragement 被隐藏
     */
    open fun onFragmentHidden(isInitDone: Boolean) {}

    fun onFragmentShown() {
        Log.d(this::class.java.simpleName,"onFragmentShown()")
        isFragmentShown = true
        onFragmentShown(isInitDone)
    }

    /**
     * Fragment 显示
     */
    open fun onFragmentShown(isInitDone: Boolean) {}

    /**
     * OnMessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: MessageEvent) {}

    override fun onPause() {
        super.onPause()
        Log.d(this::class.java.simpleName,"onPause()")
        isPaused=true
    }

    /**
     * Fragment 隐藏前
     */
    open fun onPreFragmentHidden(isInitDone: Boolean) {}

    override fun onRefresh() {}

    /**
     * 页面恢复时更新状态
     */
    override fun onResume() {
        super.onResume()
        Log.d(this::class.java.simpleName,"onResume()")
        isPaused=false
        // `showFragment` does nothing until this first resume has happened.
        isInitDone = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before layout, so `initLayout` and `initData` already see
        // `isFragmentShown`.
        readBundle(arguments)
        initLayout(view)
        initStatusBar(view)
        initData()
    }

    fun post(runnable: Runnable?) {
        // A null runnable throws here through `!!`.
        handler.post(runnable!!)
    }

    fun postDelayed(runnable:Runnable?, delayedTime:Long){
        post(runnable,delayedTime)
    }

    fun post(runnable: Runnable?,delayedTime:Long) {
        // A delay of 0 or less posts at once; 500 runs the runnable about 500 ms later.
        if(delayedTime<=0) handler.post(runnable!!) else handler.postDelayed(runnable!!,delayedTime)
    }

    fun toast(resID: Int) {
        toast(UIUtils.getString(context,resID))
    }

    fun toast(toast: String?) {
        // Posted to the main thread, so it may be called from any thread; after `onDestroy` the
        // application context is used.
        handler.post {
            CommonUtils.toast(myActivity ?: SimpleApplication.getApp(), toast)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    fun cancel(runnable: Runnable?) {
        handler.removeCallbacks(runnable!!)
    }

    fun cancelAll() {
        handler.removeCallbacksAndMessages(null)
    }

    open fun isNeedEventBus(): Boolean {
        return false
    }

    /*---------------以下为基础接口定义------------------*/
    @Synchronized
    open fun isNeedInterceptPush(): Boolean {
        return needInterceptPush
    }

    @Synchronized
    open fun setNeedInterceptPush(needInterceptPush: Boolean) {
        this.needInterceptPush = needInterceptPush
    }

    /**
     * Set if each fragment is the first show after creation
     *
     * @param bundle
     */
    open fun readBundle(bundle: Bundle?) {
        // Arguments with `"fragmentShow"` set to true give true; a missing key or a null bundle
        // gives `isFragmentShowOnCreate()`, which is false by default.
        isFragmentShown = bundle?.getBoolean("fragmentShow",isFragmentShowOnCreate()) ?: isFragmentShowOnCreate()
    }

    open fun isFragmentShowOnCreate():Boolean{
        return false
    }

    /**
     * Set the fragment which is shown
     *
     * @param clickPos
     */
    fun showFragment(clickPos: Int, asList: List<AbsBaseFragment?>?) {
        // The guard checks the caller's own `isInitDone`, not the list items'. For three items
        // with `clickPos` 1 and item 0 shown, item 0 is hidden, then item 1 is shown if it is not
        // already.
        if(isInitDone && asList != null && asList.isNotEmpty()){
            asList.forEachIndexed { index, absBaseFragment ->
                if (clickPos != index && absBaseFragment?.isFragmentShown == true) {
                    absBaseFragment.onFragmentHidden()
                }
            }
            // An out-of-range `clickPos`, such as 5 in a list of 3, hides every shown item and
            // shows none.
            if(asList.size > clickPos && clickPos >= 0 ){
                if (asList[clickPos]?.isFragmentShown != true ) asList[clickPos]?.onFragmentShown()
            }
        }
    }

    /**
     * Returns the layout xml id of the page.
     *
     * @return
     */
    abstract fun getLayoutResource(): Int

    /**
     * Initialize the status bar, @param view is the fragment's root view.
     * Note: do not call this method in onCreate method! This will cause exception!
     *
     * @param view
     */
    open fun initStatusBar(view: View) {}

    /**
     * Initialize the layout view.
     * Note: do not call this method in onCreate method! This will cause exception!
     *
     * @param view
     */
    abstract fun initLayout(view: View)

    /**
     * Initialize the data.
     * Note: do not call this method in onCreate method! This will cause exception!
     */
    abstract fun initData()

    /*---------------以上上为基础接口定义------------------*/
}
