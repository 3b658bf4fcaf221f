/*
 * Passes each connection status change to the base proxy, then reacts to it. GOTO_CONNECT binds
 * the client to client.getWsUrl(). OPEN registers this proxy as the state listener of the client's
 * connection, if there is one. VALID_PERMISSION resends the stacked requests and subscribes the
 * pushes again.
 */
package net.valvarex.quote.sdk

internal class QuoteConnectionStateProxy(
    private val connectionStateListener: OnConnectionStateListener?,
    private val client: QuoteClient
) : ConnectionStateProxy(connectionStateListener) {

    override fun onConnectionBinder(type: ConnectionStatus, message: String) {
        super.onConnectionBinder(type, message)
        if (type == ConnectionStatus.GOTO_CONNECT) {
            client.bindResponsibilities(client.getWsUrl())
        }
        if (type == ConnectionStatus.OPEN) {
            client.getConnectionClientImpl()?.setOnConnectionStateListener(this@QuoteConnectionStateProxy)
        }
        if (type == ConnectionStatus.VALID_PERMISSION) {
            //重新请求发送一次
            RequestStackManager.pops()
            //重新订阅一次
            PushManager.subscribe()
        }
    }

}
