package com.cyvivio.app.main.market.quotation.presenter

import org.json.JSONObject

/**
 * 行情插件数据监听接口.
 */
interface PluginObserver {
    /**
     * 行情插件连接成功.
     */
    fun onOpen(wsName: String, wsUrl: String)

    /**
     * 行情插件接收指定数据通知.
     *
     * @param reqType 推送数据类型.
     * @param reqId 推送数据请求唯一标识.
     * @param status 推送数据状态 "0:start;1:process;2:end".
     * @param message 推送数据格式为 ".."
     * @param response 推送数据
     */
    fun onReceived(
        wsName: String, wsUrl: String, reqType: Int, reqId: Int, status: Int, message: String?,
        response: JSONObject
    )

    /**
     * 行情插件连接已断开.
     */
    fun onClose(wsName: String, wsUrl: String)
}
