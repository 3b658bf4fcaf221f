/*
 * Clears dataList and refills it with MarketAmount items that DZUtils.parseList builds from
 * "fields" and "data". MarketAmount() is supplied as the item factory.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.MarketAmount
import dz.app.quote.DZUtils
import org.json.JSONObject

class MarketAmountResp : DhResponse<MarketAmount>() {

    override fun parseBody(response: JSONObject?) {
        response ?: return
        dataList.clear()
        DZUtils.parseList(response, "fields" , "data"){MarketAmount()}.run {
            dataList.addAll(this)
        }
    }
}
