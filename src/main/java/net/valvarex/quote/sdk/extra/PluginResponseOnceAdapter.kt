/*
 * Delivers one plugin response to a callback. Each received DZUnknownResp fills the supplied
 * pluginResponse. With no source JSON it copies from the response; otherwise it parses the JSON.
 * The callback then gets the response with its code and message. The request id is matched in its
 * string form. An open event reports OPEN without a response.
 */
package net.valvarex.quote.sdk.extra

import android.util.Log
import dz.app.quote.DZResponseOnceAdapter
import dz.app.quote.DZUnknownResp
import net.valvarex.quote.sdk.Callback

open class PluginResponseOnceAdapter<R: PluginResponse>(reqId: Int, val pluginResponse: R, val callback: Callback<R>? = null) : DZResponseOnceAdapter<DZUnknownResp>(reqId.toString()) {

    companion object {
        const val OPEN = -2022
    }

    open override fun onOpen(message: String?) {
        callback?.callback(null, OPEN, message)
    }

    override fun onNewDataReceived(response: DZUnknownResp) {
        try {
            if (response.sourceObject == null) {
                pluginResponse.copy(response)
            } else {
                pluginResponse.parse(response.sourceObject)
            }
        } catch (e: Exception) {
            // A copy or parse failure becomes ERROR with the exception text, so the callback below
            // still runs.
            pluginResponse.apply {
                code = PluginResponse.ERROR
                message = e.toString()
            }
        }
        callback?.callback(pluginResponse, pluginResponse.code, pluginResponse.message)
        Log.i("插件", "${pluginResponse.code}, ${pluginResponse.message}, ${pluginResponse.reqType}, 接收到插件数据：${response.sourceObject}")
    }
}
