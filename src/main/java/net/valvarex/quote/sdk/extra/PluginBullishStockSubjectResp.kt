/*
 * Turns the "array" field of a response body into BullishStockSubject beans and stores them in
 * dataList.
 */
package net.valvarex.quote.sdk.extra

import net.valvarex.quote.sdk.entity.BullishStockSubject
import net.valvarex.toolkit.JsonUtil

import org.json.JSONObject

class PluginBullishStockSubjectResp : PluginTResponse<BullishStockSubject>() {
    override fun parseBody(body: JSONObject?) {
        if (body != null) {
            val array = body.optJSONArray("array")
            val subjectList = JsonUtil.jsonToBeanList(array, BullishStockSubject::class.java)
            // Clearing first means each parse replaces the previous results; a null body skips the
            // block and leaves dataList unchanged.
            dataList.clear()
            dataList.addAll(subjectList)
        }
    }
}
