/*
 * Stores a list of BiddingVolumeBean as one JSON array text column and rebuilds it when Room reads
 * the row.
 */
package com.cyvivio.common.database.converter

import androidx.room.TypeConverter

import com.cyvivio.app.main.market.entity.BiddingVolumeBean
import com.google.gson.reflect.TypeToken

import net.valvarex.toolkit.JsonUtil

class BiddingVolumeConverter {
    @TypeConverter
    fun objectToString(list: List<BiddingVolumeBean>?): String? {
        return JsonUtil.bean2JsonArray(list)
    }

    @TypeConverter
    fun stringToObject(json: String?): List<BiddingVolumeBean>? {
        return try {
            // The TypeToken keeps the element type so that beans are rebuilt, and any parse error
            // yields null rather than failing the query.
            JsonUtil.jsonToBeanList<BiddingVolumeBean>(json, object :
                TypeToken<List<BiddingVolumeBean?>?>() {}.getType()) as List<BiddingVolumeBean>
        } catch (e: Exception) {
            null
        }
    }
}
