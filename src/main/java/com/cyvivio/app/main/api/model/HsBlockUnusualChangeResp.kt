/*
 * Turns the fields/data body of an unusual-change reply into HsBlockUnusualChange entities,
 * replacing the list contents on each non-null response.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.HsBlockUnusualChange
import dz.app.quote.DZUtils
import org.json.JSONObject

class HsBlockUnusualChangeResp : DhResponse<HsBlockUnusualChange>() {
    override fun parseBody(response: JSONObject?) {
        if (response == null) return
        dataList.clear()
        // 具体股票数据
        dataList.addAll(
            DZUtils.parseList(response, "fields", "data") {
                HsBlockUnusualChange()
            }
        )
    }
}
