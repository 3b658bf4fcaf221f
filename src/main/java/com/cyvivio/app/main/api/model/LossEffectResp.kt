/*
 * Turns the response into a single LossEffect entity stored in dataList. It first tries to map the
 * whole object as a bean. If that throws, it rebuilds the entity field by field from the raw JSON
 * and logs the values it read.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.LossEffect
import com.cyvivio.app.main.api.entity.LossStock
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONObject

class LossEffectResp : DhResponse<LossEffect>() {

    override fun parseBody(response: JSONObject?) {
        response ?: return
        dataList.clear()
        // Starts from an empty entity so that the fallback path has an object to fill.
        var entity = LossEffect()
        try {
            entity = JsonUtil.jsonToBean(response.toString(), LossEffect::class.java)
        }catch (e:Exception){
            val tradeDay = response.optLong("trade_day")
            val fallROver5pC = response.optInt("fall_r_over_5p_c")
            val limDownBrokenC = response.optInt("lim_down_broken_c")
            val limDownCount = response.optInt("lim_down_count")
            val mData = response.optJSONArray("data")
            val data = mutableListOf<LossStock>()
            // A missing or non-array "data" gives a length of 0, so the loop is skipped and data
            // stays empty.
            val length = mData?.length() ?: 0
            for (index in 0 until length) {
                val item = mData?.getJSONObject(index)
                val dataItem = LossStock()
                dataItem.exchange_id = item?.optInt("exchange_id")
                dataItem.market_id = item?.optInt("market_id")
                dataItem.code = item?.optString("code")
                dataItem.name = item?.optString("name")
                dataItem.price_rise_rate = item?.optDouble("price_rise_rate")
                dataItem.is_credit = item?.optInt("is_credit")
                // The label may be a Boolean or an Int. A Boolean or a missing key goes to
                // fall_label_type and an Int goes to fall_label_type1; any other type is dropped.
                val label = item?.opt("fall_label_type")
                if (label == null || label is Boolean) {
                    dataItem.fall_label_type = label as Boolean?
                } else {
                    if (label is Int) {
                        dataItem.fall_label_type1 = label
                    }
                }
                data.add(dataItem)
            }
            entity.trade_day = tradeDay
            entity.fall_r_over_5p_c = fallROver5pC
            entity.lim_down_broken_c = limDownBrokenC
            entity.lim_down_count = limDownCount
            entity.data = data
            LogUtils.ERROR.e("LossEffectResp", "tradeDay $tradeDay fallROver5pC $fallROver5pC " +
                "limDownBrokenC $limDownBrokenC limDownCount${limDownCount} data $mData")
        }
        // Runs after both paths, so a failed bean mapping still adds the hand-built entity.
        dataList.add(entity)
    }
}
