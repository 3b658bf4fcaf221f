/*
 * Reads the names array of a topic filter reply into a list of strings.
 */
package com.cyvivio.app.main.api.model

import net.valvarex.toolkit.JsonUtil
import org.json.JSONObject

class LimitUpBlockFilterResp : DhResponse<String>() {

    override fun parseBody(response: JSONObject?) {
        response ?: return
        // getJSONArray throws if names is missing. Because parsing happens before the clear, the
        // old list is left intact in that case.
        val dataList = JsonUtil.jsonToBeanList(response.getJSONArray("names"), String::class.java)
        this.dataList.clear()
        this.dataList.addAll(dataList)
    }
}
