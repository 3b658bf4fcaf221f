/*
 * Adds live quote push to the list-quote fragment base by driving a PushHelper through the
 * fragment's lifecycle. initPushHelper builds the helper and calls onCreate; resume, pause, view
 * destruction and first show/hide are then forwarded to it. Subclasses replace the subscriptions
 * through clearAndRegister, which wraps the stocks with pushAdapter. While the list scrolls, push
 * updates are intercepted, and they are released when scrolling stops.
 */
package com.cyvivio.app.main.market.dh.ui

import android.widget.AbsListView
import androidx.lifecycle.LifecycleOwner
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.quotation.WebSocketContract
import com.cyvivio.app.main.market.util.PushHelper
import net.valvarex.toolkit.log.LogUtils

abstract class AbsPushListStockQuoteFragment<T> : AbsBasicListStockQuoteFragment<T>() {

    /** 股票推送的助手类 **/
    protected var pushHelper: PushHelper? = null

    /**
     * 股票推送数据的适配器
     */
    abstract val pushAdapter: WebSocketContract.SimplePushAdapter

    override fun initPushHelper() {
        // Until this runs, pushHelper is null and every forwarded call below does nothing.
        pushHelper = PushHelper(this as LifecycleOwner, this::class.java.simpleName, 1).also {
            it.onCreate()
        }
    }

    override fun onResume() {
        super.onResume()
        pushHelper?.onResume()
    }

    override fun onPause() {
        // The helper is paused before super and resumed after it, mirroring the order of the two
        // callbacks.
        pushHelper?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        pushHelper?.onDestroyView()
        super.onDestroyView()
    }

    override fun onFragmentShown(isInit: Boolean) {
        super.onFragmentShown(isInit)
        // Only the isInit case is forwarded to the helper.
        if (isInit) {
            pushHelper?.onFragmentShown()
        }
    }

    override fun onFragmentHidden(isInit: Boolean) {
        if (isInit) {
            pushHelper?.onFragmentHidden()
        }
        super.onFragmentHidden(isInit)
    }


    /** 先清空旧的所有订阅，然后再重新添加订阅 **/
    protected fun clearAndRegister(wantList: List<BaseStock>) {
        pushHelper?.clearAndRegister(createPushParameter(wantList))
    }

    /**
     * 创建 PushParameter 对象
     */
    private fun createPushParameter(wantList: List<BaseStock>): WebSocketContract.PushParameter {
        // Passes the same literal 1 that was given to the PushHelper constructor.
        return WebSocketContract.PushParameter(wantList, 1, pushAdapter)
    }

    /**
     * 抽取公用的业务逻辑: 滑动时，订阅的消息不使用推送，停止滑动时，恢复推送
     */
    override fun onScrollChangedForChild(firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        super.onScrollChangedForChild(firstVisibleItem, visibleItemCount, totalItemCount)
        LogUtils.DEBUG.d(
            this.javaClass.simpleName,
            "滑动开始，可以被推送更新数据"
        )
        // Set again on every scroll change and cleared only in onScrollStopForChild.
        setNeedInterceptPush(true)
    }

    /**
     * 抽取公用的业务逻辑: 滑动时，订阅的消息不使用推送，停止滑动时，恢复推送
     */
    override fun onScrollStopForChild(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        super.onScrollStopForChild(view, firstVisibleItem, visibleItemCount, totalItemCount)
        LogUtils.DEBUG.d(
            this.javaClass.simpleName,
            "滑动停止，可以被推送更新数据"
        )
        setNeedInterceptPush(false)
    }


}
