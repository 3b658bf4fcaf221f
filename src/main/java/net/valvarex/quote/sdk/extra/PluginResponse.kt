/*
 * Reads the status header shared by plugin responses (Status, Msg, ReqType, ReqID and ServerTime)
 * into the DZResponse fields. It names "Data" as the key that holds the body. The companion codes
 * mark success, empty data and parse errors.
 */
package net.valvarex.quote.sdk.extra

import android.util.Log
import dz.app.quote.DZResponse
import org.json.JSONObject

abstract class PluginResponse : DZResponse() {
    open var serverTime = ""

    override fun parseBaseData(data: JSONObject?) {
        // optInt gives 0 for an absent key, so NONE_STATUS and UnknownReq apply only when data
        // itself is null.
        code = data?.optInt("Status") ?: NONE_STATUS
        message = data?.optString("Msg")
        sf = data?.optInt("ReqType") ?: UnknownReq
        session = data?.optString("ServerTime")

        serverTime = data?.optString("ServerTime") ?: ""
        mf = 1024
        // For example, a ReqID of 7 becomes "7", and null data becomes "0".
        reqid = (data?.optInt("ReqID") ?: 0).toString()

        Log.d("插件", "$code, $message, $mf, $sf, $reqid")
    }

    final override fun getBodyKey(): String {
        return "Data"
    }

    val reqType: Int
        get() = sf

    companion object {
        const val SUCCESS = 0 //成功
        const val EMPTY = 2018 //无数据
        const val ERROR = -2018 //解析出错
        const val NONE_STATUS = -10000 //返回数据为空
        const val UnknownReq = -10001 //未知请求类型
    }
}
