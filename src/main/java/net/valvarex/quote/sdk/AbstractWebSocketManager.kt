/*
 * Keeps at most one DZQuotationManager. connect builds it from default options and opens the URL
 * with this object as the state callback. disconnect closes it and clears it. send wraps a string
 * in a DZDirectionRequest for the stored URL. The state callbacks only log under the subclass's
 * tagName. connect, disconnect and send are synchronized on the instance, so they cannot
 * interleave.
 */
package net.valvarex.quote.sdk

import android.util.Log

import dz.app.quote.DZResponseOnceAdapter
import dz.app.quote.model.DZDirectionRequest
import dz.app.quote.model.DZResultResp
import dz.app.quote.network.DZNetWorkOptions
import dz.app.quote.network.DZQuotationManager
import dz.app.quote.network.DZQuotationManagerFactory
import dz.app.quote.network.DZStateCallback

abstract class AbstractWebSocketManager : DZStateCallback {

    /** 在不同实现中，这个TagName不一样。*/
    abstract val tagName: String

    private var quotationManager: DZQuotationManager? = null

    /**
     * Holds the last URL accepted by connect; disconnect does not clear it, so getUrl still
     * returns it afterwards.
     */
    private var url: String? = ""

    @Synchronized
    fun connect(url: String) {
        Log.d(tagName, "${tagName}地址，url = $url")
        // A manager that is already connecting or connected makes the call a no-op, even when a
        // different URL is passed.
        if (!(quotationManager?.isConnecting() == true || quotationManager?.isConnected() == true)) {
            // Empty URLs and these two host-less forms return before any manager is created,
            // leaving the stored URL unchanged.
            if (url.isEmpty() || url == "ws://:" || url == "ws://null:0") return
            this.url = url
            val options = DZNetWorkOptions.DEFAULT_OPTIONS
            val quotationManagerFactory = DZQuotationManagerFactory()
            val manager = quotationManagerFactory.createQuotationManager(options)
            quotationManager = manager
            quotationManager?.connect(url, this)
        }
    }

    @Synchronized
    fun disconnect() {
        quotationManager?.disconnect()
        quotationManager = null
    }

    fun getUrl(): String {
        return url ?: ""
    }

    /**
     * 如果返回空，就是还未启动。
     */
    fun getWebSocketManager() = quotationManager

    override fun onClose(address: String?, code: Int, message: String?) {
        Log.e(tagName, "${tagName}关闭：onClose($address,$code,$message)")
    }

    override fun onError(reason: String?, e: Exception?) {
        Log.e(tagName, "${tagName}错误：onError($reason,$e)")
    }

    override fun onMessageReceived(msg: String?) {
        Log.d(tagName, "${tagName}接收回包：onMessageReceived() resp=$msg")
    }

    override fun onMessageSent(request: String?, isSuccess: Boolean) {
        Log.d(tagName, "${tagName}请求包：onMessageSent($request, $isSuccess)")
    }

    override fun onOpen(address: String?) {
        Log.d(tagName, "${tagName}连接成功：onOpen($address)")
    }

    @Synchronized
    fun send(req: String?) {
        // Tags the request with this instance's hashCode. With no manager the request is dropped.
        // The response is only logged.
        val request = DZDirectionRequest(req, url, hashCode().toString())
        quotationManager?.send(request,
            object : DZResponseOnceAdapter<DZResultResp>() {
                override fun onNewDataReceived(response: DZResultResp?) {
                    Log.d(tagName, "${tagName} onNewDataReceived($response)")
                }
            })
    }
}
