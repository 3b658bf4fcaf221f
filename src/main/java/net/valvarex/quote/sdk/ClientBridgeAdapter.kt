/*
 * Implements ClientBridgeListener by passing every call, arguments unchanged, to a
 * ConnectionClient. request maps to send and requestSync to sendSync; the others keep their names.
 * url is only held to satisfy the interface. With a null client every call does nothing, so
 * listeners, doAgain and retry runnables are never invoked.
 */
package net.valvarex.quote.sdk

import dz.app.quote.DZRequest
import dz.app.quote.DZResponseListener
import dz.app.quote.DZTResponse

import net.valvarex.quote.sdk.extra.PluginTResponse

class ClientBridgeAdapter(
    private val client: ConnectionClient?,
    override val url: String
) : ClientBridgeListener {

    override fun request(req: DZRequest, resp: DZResponseListener) {
        client?.send(req, resp)
    }

    /**
     * Defaults declared in the interface still apply to callers; this override forwards whatever
     * values arrive.
     */
    override fun <T, R : DZTResponse<T>> requestPackaging(
        reqId: String?, reqTag: String?, req: DZRequest,
        listener: Updatable<T>?, retryCount: Int, tClass: Class<R>, doAgain: (Int) -> Unit
    ) {
        client?.requestPackaging(reqId, reqTag, req, listener, retryCount, tClass, doAgain)
    }

    override fun <T, R : PluginTResponse<T>> requestPluginPackaging(
        reqId: Int, reqTag: String?, req: DZRequest,
        response: R, listener: Updatable<T>?, retryCount: Int, doAgain: (Int) -> Unit
    ) {
        client?.requestPluginPackaging(reqId, reqTag, req, response, listener, retryCount, doAgain)
    }

    override fun requestSync(req: DZRequest, resp: DZResponseListener) {
        client?.sendSync(req, resp)
    }

    override fun <T, B, R : DZTResponse<B>> requestTransferPackaging(
        reqId: String?, reqTag: String?, req: DZRequest,
        listener: Updatable<T>?, retryCount: Int, tClass: Class<R>,
        transfer: (B) -> T, doAgain: (Int) -> Unit
    ) {
        client?.requestTransferPackaging(
            reqId, reqTag, req, listener, retryCount, tClass, transfer,
            doAgain
        )
    }

    override fun retry(retryCount: Int, runnable: Runnable?) {
        client?.retry(retryCount, runnable)
    }
}
