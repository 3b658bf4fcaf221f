/*
 * Maps any object to JSON text and back. Reads target Any, so parsing returns the parser's generic
 * structure rather than the class that was written, and parse errors give null.
 */
package com.cyvivio.common.database.converter

import androidx.room.TypeConverter

import net.valvarex.toolkit.JsonUtil

class IndexStockSortConverter {
    @TypeConverter
    fun objectToString(bean: Any?): String? {
        return JsonUtil.beanToJson(bean)
    }

    @TypeConverter
    fun stringToObject(json: String?): Any? {
        return try {
            JsonUtil.jsonToBean(json, Any::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
