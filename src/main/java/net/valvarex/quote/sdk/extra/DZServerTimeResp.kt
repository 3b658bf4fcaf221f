/*
 * Keeps the time string from the body as the single element of dataList.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZTResponse

import org.json.JSONObject

class DZServerTimeResp : DZTResponse<String>() {
    override fun parseBody(body: JSONObject?) {
        body ?: return
        val time = body.optString("time")
        // A missing or empty time leaves the earlier dataList untouched.
        if (!time.isNullOrEmpty()) {
            dataList.clear()
            dataList.add(time)
        }
    }

}
