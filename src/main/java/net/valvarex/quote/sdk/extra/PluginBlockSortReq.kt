/*
 * Plugin request for a sorted page of blocks: each mutable property maps onto one body key, and
 * getIntReqId returns the reqId given at construction or set later.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZJSONParamsWrapper

class PluginBlockSortReq(url: String, var reqId: Int = 0, blockId: Int = 76, sortType: Int = 201, desc: Int = 1, level: Int = 0, begin: Int = 0, count: Int = 20) : PluginRequest(url) {

    var url: String = url
    var blockId: Int = blockId
    var sortType: Int = sortType
    var desc: Int = desc
    var level: Int = level
    var begin: Int = begin
    var count: Int = count


    /**
     * getBody reads the current property values, so setting begin to 20 after construction sends
     * StartPos 20.
     */
    override fun getBody(): DZJSONParamsWrapper {
        val json = DZJSONParamsWrapper()
        json.put("BlockID", blockId)
        json.put("Type", sortType)
        json.put("Desc", desc)
        json.put("Level", level)
        json.put("StartPos", begin)
        json.put("Count", count)
        return json
    }
    override fun getReqType(): Int {
        return 1203
    }
    override fun getIntReqId(): Int {
       return reqId
    }
}
