package net.valvarex.quote.sdk

import dz.app.quote.DZRequest
import dz.app.quote.DZResponseListener
import net.valvarex.toolkit.listener.KeyMark

/**
 * description:裸请求的请求栈
 * result:当用户主动调用[requestBy]后，未执行的可再执行
 *        如果执行了结果回调，亦不可再执行
 * 调用step: 1.发起请求
 *         2.记录栈内
 *         3.执行结果回调成功 该执行后去除
 */
data class RequestStackInfo constructor(
    var request: DZRequest? = null,
    var responseListener: DZResponseListener? = null
): Runnable, KeyMark {

    private fun emptyKey() = 0.toString()
    /**
     * The key is read from the request on each call, so it falls back to "0" once run() has
     * cleared the request.
     */
    override fun getKey(): String = request?.key ?: emptyKey()

    var releaseCallback: Callback<String>? = null

    /**
     * Does nothing unless both the request and the listener are still set, which means it does
     * nothing after run().
     */
    fun requestBy(sendSync : (DZRequest,DZResponseListener) -> Unit){
        request?.let {r->
            responseListener?.let {
                sendSync.invoke(r,it)
            }
        }
    }

    /**
     * Clears the request so it cannot be sent again, then reports release with the key it had.
     */
    override fun run() {
        val releaseKey = key
        request = null
        responseListener = null
        releaseCallback?.callback(releaseKey,0,releaseKey)
    }

}
