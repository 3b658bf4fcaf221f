/*
 * Singleton callback for the quote gateway connection that logs each lifecycle event under the
 * "Api" tag. When permission is granted with code 0, it also requests the emotion score and prints
 * the returned list. The overrides for close, message received, message sent and connection binder
 * call the base adapter first, so its handling is kept before the extra logging.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.EmotionScore
import dz.app.quote.DZUtils
import net.valvarex.quote.sdk.ConnectionStatus
import net.valvarex.quote.sdk.StateCallbackAdapter
import net.valvarex.quote.sdk.UpdateAdapter
import net.valvarex.toolkit.log.LogUtils

object GlobalConnectionStateAdapter: StateCallbackAdapter() {
    init {
        // An object's init block runs once, on first access, so the debug name is set before any
        // callback on this singleton runs.
        DZUtils.setDebugName("dev0523")
    }

    override fun onOpen(address: String?) {
        LogUtils.DEBUG.d("Api", "手机行情网关连接成功：onOpen(${address})")
    }

    override fun onError(reason: String?, e: Exception?) {
        LogUtils.DEBUG.d("Api", "手机行情网关错误：onError(${reason},${e})")
    }

    override fun onPermissionResult(address: String?, code: Int, message: String?) {
        // Only result code 0 triggers the emotion score request; any other code is just logged
        // below.
        if (code == 0) {
            ApiResponsibility.requestEmotionScore(object: UpdateAdapter<EmotionScore>() {
                override fun onUpdateDataList(
                    dataList: MutableList<EmotionScore>, resultCode: Int,
                    resultMessage: String
                ) {
                    LogUtils.printList("Api", dataList)
                }

            }, 1)
        }
        // This log runs for every result code, after the request (if any) has been issued.
        LogUtils.DEBUG.d("Api", "手机行情网关鉴权结果：${address},${code},${message}")
    }

    override fun onClose(address: String?, code: Int, message: String?) {
        super.onClose(address, code, message)
        LogUtils.DEBUG.d("Api", "手机行情网关关闭：onClose(${address},${code},${message})")
    }

    override fun onMessageReceived(msg: String?) {
        super.onMessageReceived(msg)
        LogUtils.DEBUG.d("Api", "手机行情网关接收回包：onMessageReceived() resp=${msg}")
    }

    override fun onMessageSent(req: String?, isSuccess: Boolean) {
        super.onMessageSent(req, isSuccess)
        LogUtils.DEBUG.d("Api", "手机行情网关发送请求：onMessageSent() isSuccess=${isSuccess}, req=${req}")
    }

    override fun onConnectionBinder(status: ConnectionStatus, reason: String) {
        super.onConnectionBinder(status, reason)
        // Only VALID_PERMISSION is logged here; other statuses are handled by the base class
        // alone.
        if (status == ConnectionStatus.VALID_PERMISSION) {
            LogUtils.DEBUG.d("Api", "鉴权成功，重置当前网关数据：onConnectionBinder() status=${status} reason=${reason}")
        }
    }
}
