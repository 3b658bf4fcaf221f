/*
 * Gives every PluginObserver callback an empty body, so a subclass overrides only the connection
 * events it needs and ignores the rest.
 */
package com.cyvivio.app.main.market.quotation.presenter

import org.json.JSONObject

abstract class AbstractPluginObserver : PluginObserver {
    override fun onOpen(wsName: String, wsUrl: String) {}

    override fun onReceived(
        wsName: String,
        wsUrl: String,
        reqType: Int,
        reqId: Int,
        status: Int,
        message: String?,
        response: JSONObject
    ) {
    }

    override fun onClose(wsName: String, wsUrl: String) {}
}
