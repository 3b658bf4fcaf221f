/*
 * Lets Room store a List<Int> as JSON array text and read it back. Text that fails to parse comes
 * back as null instead of throwing.
 */
package com.cyvivio.common.database.converter

import androidx.room.TypeConverter

import com.google.gson.reflect.TypeToken

import net.valvarex.toolkit.JsonUtil

class EmotionalNodeConverter {
    @TypeConverter
    fun objectToString(list: List<Int>?): String {
        return JsonUtil.bean2JsonArray(list)
    }

    @TypeConverter
    fun stringToObject(json: String?): List<Int>? {
        return try {
            JsonUtil.jsonToBeanList<Int>(json, object :
                TypeToken<List<Int?>?>() {}.getType()) as List<Int>
        } catch (e: Exception) {
            null
        }
    }
}
