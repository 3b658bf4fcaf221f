/*
 * Sets up quote gateway connections and hands them to GatewayManager. bindSaaS first fetches the
 * gateway list with the token, and on a non-empty result it calls bindClient. bindClient drops
 * gateways with an empty url and then passes the rest to GatewayManager.get().bindClient. Both
 * paths share the request object api, and sslContext is read only when api is built, so set it
 * before either call.
 */
package net.valvarex.quote.sdk

import dz.app.quote.DZUtils
import net.valvarex.http.entity.HttpServiceConfig
import javax.net.ssl.SSLContext

object ClientManager {
    /**
     * bindClient builds this lazily, and every bindSaaS call rebuilds it. bindClient reuses
     * whatever already exists, so after bindSaaS it keeps the SaaS url's config.
     */
    private var api: GatewayManager.GatewayRequest? = null
    var sslContext: SSLContext? = null

    /**
     * Keeps the input order; an empty input, or one where every url is empty, gives an empty list.
     */
    private fun removeEmptyUrl(gws: List<GatewayManager.Gateway>): MutableList<GatewayManager.Gateway> {
        val newList = mutableListOf<GatewayManager.Gateway>()
        gws.forEach {
            if (it.url.isNotEmpty()) {
                newList.add(it)
            }
        }
        return newList
    }

    fun shutdownAll(cancelCallback: Boolean = false) {
        GatewayManager.get().shutdownAll(cancelCallback)
    }

    /**
     * @param url 标准版网关
     * @param token 标准版令牌
     * */
    fun bindClient(url: String, token: String, gateWays: List<GatewayManager.Gateway>, listener: OnConnectionStateListener? = null) {
        if (api == null) {
            val config = HttpServiceConfig(serviceName = "行情网关", baseUrl = url, isDebug = DZUtils.isDebug(), sslContext = sslContext)
            api = GatewayManager.GatewayRequest(GatewayManager.GatewayApi::class.java, config)
        }
        val newGateWays = removeEmptyUrl(gateWays)
        GatewayManager.get().bindClient(url, token, api, newGateWays, listener)
    }

    /**
     * @param url SaaS版网关
     * @param token SaaS版令牌
     * */
    fun bindSaaS(url: String, token: String, listener: OnConnectionStateListener? = null) {
        val config = HttpServiceConfig(serviceName = "行情网关", baseUrl = url, isDebug = DZUtils.isDebug(), sslContext = sslContext)
        api = GatewayManager.GatewayRequest(GatewayManager.GatewayApi::class.java, config)
        // A null list means the fetch failed (ERR_GATEWAYS) and an empty one means none are
        // configured (NO_GATEWAYS). Both report onResultError first and then the status.
        api?.getGatewayList(token) { list, code ->
            val tip = "getting gateway-list error"
            if (list == null) {
                listener?.onResultError(tip, code, tip)
                listener?.onConnectionBinder(ConnectionStatus.ERR_GATEWAYS, tip)
            } else if (list.isEmpty()) {
                val noTip = "no gateway-list"
                listener?.onResultError(noTip, code, noTip)
                listener?.onConnectionBinder(ConnectionStatus.NO_GATEWAYS, noTip)
            } else {
                bindClient(url, token, list, listener)
            }
        }
    }

    fun getClient() = GatewayManager.get().getClient()

}
