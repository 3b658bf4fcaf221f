/*
 * Parses the symbols array of a snapshot response into DZIndexSnapshots and replaces dataList with
 * them; a null response keeps the previous data.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZTResponse
import dz.app.quote.DZUtils

import org.json.JSONObject

class DZIndexResp : DZTResponse<DZIndexSnapshots>() {

    override fun parseBody(response: JSONObject?) {
        if (response == null) {
            return
        }
        val list = DZUtils.parseSnapshots(response, "symbols") { DZIndexSnapshots() }
        dataList.clear()
        dataList.addAll(list)
    }
}
