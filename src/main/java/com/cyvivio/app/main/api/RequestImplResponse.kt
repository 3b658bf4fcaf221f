/*
 * Handles one response of a typed request: it passes the response rows to the listener, and on
 * onOpen re-runs the stored request through doAgain. Keeping the request as a (Int) -> Unit lets
 * each retry rebuild it from its captured arguments, and tClass names the response type for
 * getTClass.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.DhResponse

import net.valvarex.quote.sdk.ResponseTransfer
import net.valvarex.quote.sdk.Updatable

internal class RequestImplResponse<T, R : DhResponse<T>>(
    reqId: String,
    private val dataListener: Updatable<T>?,
    retryCount: Int,
    private val doAgain: (Int) -> Unit,
    private val tClass: () -> Class<R>
) : ApiResponsibility.ApiResponseOnceAdapter<R>(reqId, dataListener) {

    init {
        // Set here because retryCount belongs to the adapter base class and is not one of its
        // constructor parameters.
        this.retryCount = retryCount
    }

    override fun onNewDataReceived(response: R?) {
        // The rows are copied into a new list for the listener.
        ResponseTransfer().doResponse<T, T>(response, response?.dataList, dataListener) { dataList, _ ->
            val list = ArrayList<T>()
            list.addAll(dataList)
            dataListener?.onUpdateDataList(list, response!!.code, response.message)
        }
    }

    override fun onOpen(address: String?) {
        // Re-issue the request with one retry fewer left
        ApiResponsibility.retry(retryCount) {
            // With retryCount 3, doAgain receives 2; whether it runs at all is left to
            // ApiResponsibility.retry.
            doAgain(retryCount - 1)
        }
    }

    override fun getTClass(): Class<R> {
        return tClass.invoke()
    }
}
