/*
 * Declares socket connection lifecycle control, connectivity checks and the sending of raw string
 * requests.
 */
package com.cyvivio.app.main.market.quotation.presenter

interface PluginWebSocketManager {

    fun disconnectWithoutRetry()

    fun isConnected(): Boolean

    fun sendRequest(req: String)

    fun connect()

    fun disconnect()

    fun reconnect()

    fun onDestroy()

}
