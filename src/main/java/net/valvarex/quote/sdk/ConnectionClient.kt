/*
 * Defines the quote connection contract: connecting and disconnecting, sending requests, retries,
 * and typed request wrappers that report into an Updatable. QuotationResponseOnceAdapter forwards
 * errors and closes to that listener as ERROR. The companion keeps one client per url, created on
 * the first get, and is synchronized so lookups and teardown don't interleave.
 */
package net.valvarex.quote.sdk

import dz.app.quote.DZRequest
import dz.app.quote.DZResponse
import dz.app.quote.DZResponseListener
import dz.app.quote.DZResponseOnceAdapter
import dz.app.quote.DZTResponse
import net.valvarex.quote.sdk.extra.PluginTResponse

/**
 *  通信接口类
 * */
interface ConnectionClient {

    fun setConnectionOption(options: ConnectionOption?)

    fun getWsUrl(): String

    fun isConnected(): Boolean

    fun isConnecting(): Boolean

    fun connect()

    fun disconnect()

    fun send(req: DZRequest, resp: DZResponseListener)

    fun sendSync(req: DZRequest, resp: DZResponseListener)

    fun bindGlobalListener(listener: DZResponseListener?)

    fun requestSync(runnable: Runnable)

    fun setOnConnectionStateListener(stateListener: OnConnectionStateListener?)

    fun retry(retryCount: Int, callbackInThread: Runnable?)

    fun <T, R : DZTResponse<T>> requestPackaging(
        reqId: String?,
        reqTag: String?,
        req: DZRequest,
        listener: Updatable<T>? = null,
        retryCount: Int = 1,
        tClass: Class<R>,
        doAgain: (Int) -> Unit
    )

    fun <T, B, R : DZTResponse<B>> requestTransferPackaging(
        reqId: String?,
        reqTag: String? = null,
        req: DZRequest,
        listener: Updatable<T>? = null,
        retryCount: Int = 1,
        tClass: Class<R>,
        transfer: (B) -> T,
        doAgain: (Int) -> Unit
    )

    fun <T, R : PluginTResponse<T>> requestPluginPackaging(
        reqId: Int,
        reqTag: String? = "",
        req: DZRequest,
        response: R,
        listener: Updatable<T>? = null,
        retryCount: Int = 1,
        doAgain: (Int) -> Unit
    )

    /**
     * onError always reports ERROR. onClose reports only while retryCount is zero or below, so a
     * close with retries left stays silent.
     */
    abstract class QuotationResponseOnceAdapter<T : DZResponse>(
        reqId: String?,
        open val listener: Updatable<*>?
    ) : DZResponseOnceAdapter<T>(reqId) {

        var retryCount = 0

        override fun onError(message: String?, e: Exception?) {
            super.onError(message, e)
            // The message falls back to the exception's text, then to a fixed string.
            listener?.onUpdateError(ERROR, message ?: e?.toString() ?: "response error")
        }

        override fun onClose(reason: String?, code: Int, message: String?) {
            super.onClose(reason, code, message)
            if (retryCount <= 0) {
                listener?.onUpdateError(ERROR, "code=${code}, msg=$message")
            }
        }

    }

    companion object {

        const val TAG = "新行情库>>"

        const val EMPTY = 221216
        /**
         * ERROR is the negation of EMPTY, that is -221216.
         */
        const val ERROR = -EMPTY

        const val INVALID_TOKEN_NONE =  327103

        const val INVALID_TOKEN_CODE =  327104

        const val INVALID_QUOTE_PERMISSION =  990151

        const val SUCCESS = 0

        private val map = mutableMapOf<String, ConnectionClient?>()

        @Synchronized
        operator fun get(url: String): ConnectionClient? {
            // delete leaves its key mapped to null, so this check also rebuilds a deleted client.
            if (map[url] == null) {
                map[url] = ConnectionClientImpl(url)
            }
            return map[url]
        }

        @Synchronized
        fun getOnly(url: String) = map[url]

        @Synchronized
        fun delete(url: String) {
            map[url]?.disconnect()
            map[url] = null
        }

        @Synchronized
        fun clear(cancelCallback: Boolean = false) {
            // When cancelCallback is set, each state listener is cleared before disconnect runs.
            // The map is emptied only after every client has been disconnected.
            map.keys.forEach {
                if (cancelCallback) {
                    map[it]?.setOnConnectionStateListener(null)
                }
                map[it]?.disconnect()
            }
            map.clear()
        }

    }

}
