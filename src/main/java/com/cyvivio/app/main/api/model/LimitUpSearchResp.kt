/*
 * Clears dataList and fills it with LimitUpSearch beans mapped from the response's "symbol" array.
 * A missing array leaves the list empty, and a null response leaves it untouched.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.LimitUpSearch
import net.valvarex.toolkit.JsonUtil
import org.json.JSONObject

open class LimitUpSearchResp : DhResponse<LimitUpSearch>() {

    override fun parseBody(response: JSONObject?) {
        response ?: return
        dataList.clear()
        response.optJSONArray("symbol")?.let {
            val list: List<LimitUpSearch> = JsonUtil.jsonToBeanList<LimitUpSearch>(it,
                LimitUpSearch::class.java)
            dataList.addAll(list)
        }
    }
}
