/*
 * Keeps one WebSocket connection to a push endpoint and turns each received JSON message into an
 * app-local broadcast. connect creates a DZQuotationManager and registers this object as its
 * DZStateCallback. Every inbound text then flows through onMessageReceived to
 * handleMessageReceived, which pulls out transContent, and a non-empty result goes to
 * sendBroadcast on the main thread. connect and disconnect are synchronized because both replace
 * the shared quotationManager; the other callbacks only log.
 */
package com.cyvivio.app.main.api

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.cyvivio.common.AppUtil
import dz.app.quote.network.DZNetWorkOptions
import dz.app.quote.network.DZQuotationManager
import dz.app.quote.network.DZQuotationManagerFactory
import dz.app.quote.network.DZStateCallback
import net.valvarex.toolkit.common.AppContext
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONException
import org.json.JSONObject

object NotificationWebSocketManager : DZStateCallback {

    const val TAG = "NotificationWebSocketManager"

    const val BROADCAST_RECEIVE_SHOW_DIALOG_ACTION = "com.dhuo.zgzbzn.BROADCAST_RECEIVE_SHOW_DIALOG_ACTION"

    const val BUNDLE_DATA_KEY = ""

    /**
     * Null until the first successful connect and again after disconnect, so every use goes
     * through a safe call.
     */
    private var quotationManager: DZQuotationManager? = null

    private val handler = Handler(Looper.getMainLooper())

    private var url = ""

    @Synchronized
    fun connect(url: String) {
        LogUtils.DEBUG.d(TAG, "通知管理器地址，url = $url, thread=${Thread.currentThread().name}")
        // A second connect while the current manager is connecting or connected is ignored, and
        // the new url is not stored.
        if (quotationManager != null && (quotationManager!!.isConnecting || quotationManager!!.isConnected)) {
            return
        }
        // Rejects an empty address and the two literal malformed forms before any manager is
        // created.
        if (url.isEmpty() || url == "ws://:" || url == "ws://null:0") {
            return
        }
        this.url = url
        // A fresh manager with default options is built for each accepted connect; the previous
        // one, if any, is simply replaced.
        quotationManager = DZQuotationManagerFactory().createQuotationManager(DZNetWorkOptions.DEFAULT_OPTIONS)
        quotationManager?.connect(url, this)
    }

    @Synchronized
    fun disconnect() {
        quotationManager?.disconnect()
        quotationManager = null
    }

    override fun onOpen(address: String?) {
        LogUtils.DEBUG.d(TAG, "通知管理器连接成功：onOpen($address)")
    }

    override fun onError(reason: String?, e: Exception?) {
        LogUtils.DEBUG.e(TAG, "通知管理器错误：onError($reason,$e)")
    }

    override fun onClose(address: String?, code: Int, message: String?) {
        LogUtils.DEBUG.e(TAG, "通知管理器关闭：onClose($address,$code,$message)")
    }

    override fun onMessageSent(request: String?, isSuccess: Boolean) {
        LogUtils.DEBUG.d(TAG, "通知管理器请求包：onMessageSent($request, $isSuccess)")
    }

    override fun onMessageReceived(msg: String?) {
        LogUtils.DEBUG.d(TAG, "通知管理器接收回包：onMessageReceived() resp=$msg")
        msg?.let {
            val handleMessageReceived = handleMessageReceived(it)
            // "{}" is also skipped, so an empty JSON object in transContent never reaches
            // listeners.
            if (handleMessageReceived.isNotEmpty() && "{}" != handleMessageReceived) {
                sendBroadcast(handleMessageReceived)
            }
        }
    }


    /**
     * Returns "" for text that is not a braced object or fails to parse; msgType, title and
     * content are only logged.
     */
    private fun handleMessageReceived(resp: String): String {
        var value = ""
        var msgType = 0
        try {
            if (resp.startsWith("{") && resp.endsWith("}")) {
                val jsonObject = JSONObject(resp)
                val title = jsonObject.optString("title")
                val content = jsonObject.optString("content")
                msgType = jsonObject.optInt("msgType", 0)
                LogUtils.DEBUG.d("通知管理器收到的java推送信息，title:$title, content=$content, msgType=$msgType")
                // optString yields "" for a missing key, so the result is never null here.
                value = jsonObject.optString("transContent") ?: ""
            }
        } catch (jsonException: JSONException) {
            LogUtils.ERROR.e("通知管理器接收到的java推送信息无法转换成JSONObject，原因是：$jsonException")
        }
        return value
    }


    private fun sendBroadcast(resp: String) {
        // Posting to the main looper sends the broadcast on the main thread, whichever thread
        // delivered the message.
        handler.post {
            val broadcast = Intent(BROADCAST_RECEIVE_SHOW_DIALOG_ACTION)
            val bundle = Bundle()
            bundle.putString(BUNDLE_DATA_KEY, resp)
            broadcast.putExtras(bundle)
            val context = AppContext.getInstance().context
            // With no application context available, the message is dropped without logging.
            if (context != null) {
                AppUtil.sendLocalBroadcast(context, broadcast)
            }
        }
    }
}
