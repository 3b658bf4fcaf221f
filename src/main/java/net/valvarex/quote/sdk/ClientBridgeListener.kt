/*
 * Declares the request operations of a client bridge. Plain and synchronous sends take a raw
 * listener. Packaged variants take a response class or plugin response, an Updatable listener, a
 * retry count and a doAgain callback.
 */
package net.valvarex.quote.sdk

import dz.app.quote.DZRequest
import dz.app.quote.DZResponseListener
import dz.app.quote.DZTResponse

import net.valvarex.quote.sdk.extra.PluginTResponse

interface ClientBridgeListener {

    val url: String

    fun request(req: DZRequest, resp: DZResponseListener)

    fun <T, R : DZTResponse<T>> requestPackaging(
        reqId: String?, reqTag: String? = null, req: DZRequest,
        listener: Updatable<T>? = null, retryCount: Int = 1, tClass: Class<R>, doAgain: (Int) -> Unit
    )

    /**
     * Unlike the other packaging calls, reqTag defaults to an empty string here rather than null;
     * retryCount defaults to 1 in all three.
     */
    fun <T, R : PluginTResponse<T>> requestPluginPackaging(
        reqId: Int, reqTag: String? = "", req: DZRequest,
        response: R, listener: Updatable<T>? = null, retryCount: Int = 1, doAgain: (Int) -> Unit
    )

    fun requestSync(req: DZRequest, resp: DZResponseListener)

    /** 这个方法只适合用于，需要对数据强行转换的情况。*/
    fun <T, B, R : DZTResponse<B>> requestTransferPackaging(
        reqId: String?, reqTag: String? = null, req: DZRequest,
        listener: Updatable<T>? = null, retryCount: Int = 1, tClass: Class<R>,
        transfer: (B) -> T, doAgain: (Int) -> Unit
    )

    fun retry(retryCount: Int, runnable: Runnable?)
}
