/*
 * Base for plugin requests: subclasses give a request type and an integer id, and toSendData wraps
 * these with the body into one JSON object with the keys ReqType, ReqID and Data. sf mirrors the
 * request type, and mf is fixed at 1024, the same value PluginResponse sets.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZJSONParamsWrapper
import dz.app.quote.DZRequest
import org.json.JSONObject

abstract class PluginRequest(url: String) : DZRequest(url) {

    abstract fun getReqType(): Int
    abstract fun getIntReqId(): Int

    override fun getSf(): Int {
        return getReqType()
    }

    final override fun getMf(): Int {
        return 1024
    }

    override fun getRespClass(): String {
        return ""
    }

    final override fun toSendData(): String {
        val root = DZJSONParamsWrapper()
        root.put("ReqType", getReqType())
        root.put("ReqID", getIntReqId())
        // Data comes from getBody()'s wrapper, else getObjectWhenGetBodyNull(), else an empty
        // object, so Data is never null.
        val data = body?.get() ?: getObjectWhenGetBodyNull() ?: JSONObject()
        root.put("Data", data)
        // Called last, after the three standard keys, so subclasses can add more top-level keys.
        appendMoreIntoRootParamsWrapper(root)
        return root.get().toString()
    }

    /**
     * root：
     * {
     *     "ReqType": 100,
     *     "ReqID": 1,
     *     "Data": {}
     * }
     */
    open fun appendMoreIntoRootParamsWrapper(root: DZJSONParamsWrapper) {
    }

}
