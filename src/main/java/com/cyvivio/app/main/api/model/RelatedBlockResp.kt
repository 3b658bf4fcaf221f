/*
 * Clears dataList and refills it with RelatedBlock items parsed from "fields" and "data", with
 * RelatedBlock() as the factory.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.RelatedBlock
import dz.app.quote.DZUtils
import org.json.JSONObject

class RelatedBlockResp : DhResponse<RelatedBlock>() {

    override fun parseBody(response: JSONObject?) {
        response ?: return
        dataList.clear()
        DZUtils.parseList(response,"fields","data"){ RelatedBlock()}
            .run { dataList.addAll(this) }
    }
}
