/*
 * Response adapter for a subscription push request that turns the DZResultResp into listener
 * callbacks: success arrives as a one-item list holding the response message, and anything else
 * arrives as an error; with a null listener nothing is delivered.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.model.DZResultResp
import net.valvarex.quote.sdk.ConnectionClient
import net.valvarex.quote.sdk.Updatable

internal class SubscriptionPushResponseListener(
    private val reqId: String?,
    override val listener: Updatable<String>?
) : ConnectionClient.QuotationResponseOnceAdapter<DZResultResp>(reqId, listener) {

    override fun onNewDataReceived(response: DZResultResp?) {
        if (response == null) {
            // A missing response has no code of its own, so a fixed local error code is reported
            // instead.
            listener?.onUpdateError(-221216, "Error")
        } else {
            // Code 0 counts as success; any other code is passed through with its message.
            if (response.code == 0) {
                listener?.onUpdateDataList(arrayListOf(response.message), response.code, response.message)
            } else {
                listener?.onUpdateError(response.code, response.message)
            }
        }
    }
}
