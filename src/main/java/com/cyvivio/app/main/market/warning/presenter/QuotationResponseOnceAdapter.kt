/*
 * Forwards errors and closed connections from a one-shot quote response to an optional IUpdatable
 * listener as onUpdateError with code -2018, after the base adapter's own handling.
 */
package com.cyvivio.app.main.market.warning.presenter

import dz.app.quote.DZResponse
import dz.app.quote.DZResponseOnceAdapter
import net.valvarex.toolkit.listener.IUpdatable

/**
 *  desc   : 处理error，close等回调
 */
abstract class QuotationResponseOnceAdapter<T: DZResponse>(reqId: String, val listener: IUpdatable<*>?)
    : DZResponseOnceAdapter<T>(reqId) {

    /** 重试计数 */
    var retryCount: Int = 0

    override fun onError(message: String?, e: Exception?) {
        super.onError(message, e)
        // The message falls back to the exception's text, then to a fixed string.
        listener?.onUpdateError(-2018, message ?: e?.toString() ?: "response error")
    }

    override fun onClose(p0: String?, code: Int, msg: String?) {
        super.onClose(p0, code, msg)
        //retryCount <= 0时回调断开信息
        if (retryCount <= 0){
            listener?.onUpdateError(-2018, "code=${code}, msg=${msg}")
        }
    }

}
