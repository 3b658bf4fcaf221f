/*
 * Parses the response into one SymbolIncrement holding the current amount, the increment amount
 * and the increment rate.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.market.entity.SymbolIncrement
import net.valvarex.quote.sdk.extra.PluginTResponse
import org.json.JSONObject

class SymbolIncrementResp:PluginTResponse<SymbolIncrement>(){
    override fun parseBody(response: JSONObject?) {
        // A null response skips the clear, so the previous entry is kept.
        response?.let{
            dataList.clear()
            // A field that is absent or not numeric becomes NaN, not 0.
            val nowAmount = it.optDouble("now_amount",Double.NaN)
            val incAmount = it.optDouble("inc_amount",Double.NaN)
            val incRate = it.optDouble("inc_rate",Double.NaN)
            dataList.add(
                SymbolIncrement(nowAmount = nowAmount,incAmount = incAmount,incRate = incRate)
            )
        }
    }
}
