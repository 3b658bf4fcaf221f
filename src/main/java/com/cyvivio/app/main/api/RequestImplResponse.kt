package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.DhResponse

import net.valvarex.quote.sdk.ResponseTransfer
import net.valvarex.quote.sdk.Updatable

/**
 * Generic response handler; doAgain rebuilds the original request and tClass names the type to
 * parse into.
 */
class RequestImplResponse(
    reqId: String,
    private val listener: Updatable<Any?>?,
    private val retryCount: Int,
    private val doAgain: (Int) -> Unit,
    private val tClass: () -> Class<*>
) : ApiResponsibility.ApiResponseOnceAdapter(reqId, listener) {

    override fun onNewDataReceived(response: DhResponse?) {
        // The copy into a list of nullable items lets the typed data reach the Any?-typed
        // listener.
        ResponseTransfer().doResponse<Any>(response, response?.dataList, listener) { dataList, _ ->
            val list = ArrayList<Any?>()
            list.addAll(dataList)
            listener?.onUpdateDataList(list, response!!.code, response.message)
        }
    }

    override fun onOpen(address: String?) {
        // Re-issue the request with one retry fewer left
        ApiResponsibility.retry(retryCount) {
            doAgain(retryCount - 1)
        }
    }

    /**
     * Evaluated on every call, so the class comes from the supplied factory each time.
     */
    override fun getTClass(): Class<*> {
        return tClass.invoke()
    }
}
