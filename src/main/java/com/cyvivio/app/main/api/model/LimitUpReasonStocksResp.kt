/*
 * Builds one LimitUpReasonStock from the reply. Each entry of blocks becomes a LimitUpBlock
 * holding its id, name, limit-up count and the stocks parsed from its own fields/data table.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.LimitUpBlock
import com.cyvivio.app.main.api.entity.LimitUpReasonStock
import com.cyvivio.app.main.api.entity.LimitUpStock
import dz.app.quote.DZUtils
import org.json.JSONObject

class LimitUpReasonStocksResp : DhResponse<LimitUpReasonStock>() {
    override fun parseBody(response: JSONObject?) {
        response ?: return
        dataList.clear()
        val time = response.optLong("trade_day", 0)
        // A missing blocks array leaves data empty, not null, unlike the other limit-up reason
        // responses.
        val dataArray = response.optJSONArray("blocks")
        val data = mutableListOf<LimitUpBlock>()
        dataArray?.apply {
            for (index in 0 until length()) {
                // getJSONObject throws if an entry is not an object. Missing block fields fall
                // back to 0 or an empty name.
                val dataJson = getJSONObject(index)
                data.add(
                    LimitUpBlock(
                        dataJson.optInt("block_id", 0),
                        dataJson.optString("block_name", ""),
                        dataJson.optInt("lim_up_count", 0),
                        DZUtils.parseList(dataJson, "fields", "data") {
                            LimitUpStock()
                        }
                    )
                )
            }
        }

        // Exactly one item is added per non-null response, even when no blocks were read.
        dataList.add(LimitUpReasonStock(time, data))
    }
}
