/*
 * Extends DZStateCallback with callbacks for connection status changes, invalid tokens, permission
 * results and result errors on the quote socket connection.
 */
package net.valvarex.quote.sdk

import dz.app.quote.network.DZStateCallback

/**
 * @Description：行情连接socket状态监听
 */
interface OnConnectionStateListener : DZStateCallback {
    fun onConnectionBinder(status: ConnectionStatus, reason: String)
    fun onInvalidToken(type: TokenStatus, token: String, message: String?)
    fun onPermissionResult(address: String?, code: Int, message: String?)

    fun onResultError(reason: String?, code: Int, message: String?)
}
