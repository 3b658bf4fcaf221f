/*
 * Forwards each callback it overrides to an optional wrapped listener, doing nothing when that
 * listener is null. For open, error and close it also reports a ConnectionStatus with a fixed
 * reason through onConnectionBinder. Subclasses can override onConnectionBinder to observe these
 * status changes, since the calls dispatch virtually.
 */
package net.valvarex.quote.sdk

open class NewStateCallbackAdapter(private val listener: OnConnectionStateListener? = null)  : OnConnectionStateListener {

    override fun onClose(address: String?, code: Int, message: String?) {
        listener?.onClose(address, code, message)
        // The wrapped listener gets onClose first and then onConnectionBinder with CLOSE; open and
        // error follow the same order.
        onConnectionBinder(ConnectionStatus.CLOSE, "connection is close")
    }

    override fun onConnectionBinder(status: ConnectionStatus, reason: String) {
        listener?.onConnectionBinder(status, reason)
    }

    override fun onError(reason: String?, e: Exception?) {
        listener?.onError(reason, e)
        onConnectionBinder(ConnectionStatus.ERROR, "connection is error")
    }

    override fun onInvalidToken(type: TokenStatus, token: String, message: String?) {
        listener?.onInvalidToken(type, token, message)
    }

    override fun onMessageReceived(msg: String?) {
        listener?.onMessageReceived(msg)
    }

    override fun onMessageSent(req: String?, isSuccess: Boolean) {
        listener?.onMessageSent(req, isSuccess)
    }

    override fun onOpen(address: String?) {
        listener?.onOpen(address)
        onConnectionBinder(ConnectionStatus.OPEN, "connection is open")
    }

    override fun onPermissionResult(address: String?, code: Int, message: String?) {
        listener?.onPermissionResult(address, code, message)
    }

    override fun onResultError(reason: String?, code: Int, message: String?) {
        listener?.onResultError(reason, code, message)
    }

}
