/*
 * Holds requests by key so they can be sent again later. push stores a request and schedules it on
 * the main-thread handler after timeout; pushing the same key again cancels the earlier schedule
 * and replaces the entry. pops resends every stored request through the bound client, then clears
 * the map and all pending handler callbacks. bindClient must be called before pops, because pop
 * does nothing while the client is null.
 */
package net.valvarex.quote.sdk

import android.os.Handler
import android.os.Looper

import net.valvarex.toolkit.log.LogUtils

/**
 * 请求缓存：按key保存待重试的请求，超时后移除
 *
 */
internal object RequestStackManager : ClientBinder {

    private var client: ClientBridgeListener? = null

    // 使用 LinkedHashMap 有序
    private val stackMap: MutableMap<String, RequestStackInfo> = LinkedHashMap()

    private val handler = Handler(Looper.getMainLooper())

    /**
     * The value is in milliseconds because it goes to postDelayed. The setter rejects anything
     * below 1000, so setting 500 throws IllegalArgumentException.
     */
    var timeout: Long = 30000
        set(value) {
            if (value < 1000) throw IllegalArgumentException("超时时间不能小于1秒")
            field = value
        }

    /**
     * Does nothing if either argument is null. Otherwise it passes the request and response from
     * requestBy to the client's requestSync.
     */
    private fun pop(clientBridge: ClientBridgeListener?, requestStackInfo: RequestStackInfo?) {
        if (clientBridge != null && requestStackInfo != null) {
            requestStackInfo.requestBy { req, resp ->
                clientBridge.requestSync(req, resp)
                LogUtils.DEBUG.e("Stack", "请求重试，key=${requestStackInfo.key}")
            }
        }
    }

    override fun bindClient(clientBridge: ClientBridgeListener) {
        client = clientBridge
    }

    /**
     * 发出栈内所有缓存请求
     */
    fun pops() {
        stackMap.keys.forEach {
            stackMap[it].let { info ->
                pop(client, info)
            }
        }
        stackMap.clear()
        handler.removeCallbacksAndMessages(null)
        LogUtils.DEBUG.e("Stack", "发出所有请求")
    }

    fun push(requestStackInfo: RequestStackInfo) {
        val key = requestStackInfo.key
        stackMap[key]?.let {
            handler.removeCallbacks(it)
            stackMap.remove(key)
            LogUtils.DEBUG.e("Stack", "删除上一个缓存，key=$key")
        }
        stackMap[key] = requestStackInfo
        // When invoked, the callback removes the entry for whatever non-null data it receives.
        requestStackInfo.releaseCallback = Callback { data, _, _ ->
            LogUtils.DEBUG.e("Stack", "请求超时，key=$data")
            data?.also {
                stackMap.remove(it)
            }
        }
        LogUtils.DEBUG.e("Stack", "请求缓存，key=${requestStackInfo.key}")
        // The request itself is posted as the delayed runnable, which is why the replacement
        // branch above can cancel it with removeCallbacks.
        handler.postDelayed(requestStackInfo, timeout)
    }

}
