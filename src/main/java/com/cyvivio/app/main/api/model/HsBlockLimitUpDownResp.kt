/*
 * Parses a reply body holding a field-name list and data rows into HsBlockLimitUpDown entities.
 * The class is open so that HsLimitDownResp can reuse the same parsing.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.HsBlockLimitUpDown
import dz.app.quote.DZUtils
import org.json.JSONObject

/**
 * 涨跌停封单包含的涨停和大单跌停
 */
open class HsBlockLimitUpDownResp : DhResponse<HsBlockLimitUpDown>() {
    override fun parseBody(response: JSONObject?) {
        // A null body returns before the clear, so the previous dataList contents stay.
        if (response == null) return
        dataList.clear()
        // 具体股票数据
        dataList.addAll(
            DZUtils.parseList(response, "fields", "data") {
                HsBlockLimitUpDown()
            }
        )
    }
}
