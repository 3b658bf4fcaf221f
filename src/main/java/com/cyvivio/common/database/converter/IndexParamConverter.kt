/*
 * Stores three kinds of chart-index lists (DefaultParam, Param and Line) as JSON array text, with
 * one read method and one write method per kind. Room chooses the pair whose types match an entity
 * field. Writes go through JsonUtil.bean2JsonArray, and reads wrap JsonUtil.jsonToBeanList with a
 * TypeToken for that element type so that typed objects come back.
 */
package com.cyvivio.common.database.converter

import androidx.room.TypeConverter

import com.google.gson.reflect.TypeToken

import net.valvarex.quote.chart.entity.DefaultParam
import net.valvarex.quote.chart.entity.Line
import net.valvarex.quote.chart.entity.Param
import net.valvarex.toolkit.JsonUtil

class IndexParamConverter {
    /**
     * 将数据库中存储的json文本转换为默认参数列表
     */
    @TypeConverter
    fun fromDefaultParamListString(value: String?): List<DefaultParam?>? {
        return try {
            JsonUtil.jsonToBeanList(value, object :
                TypeToken<List<DefaultParam?>?>() {}.getType())
        } catch (e: Exception) {
            // Unparseable column text yields null for the whole list rather than a partial list,
            // and the Param and Line readers behave the same way.
            null
        }
    }

    /**
     * 将默认参数列表转换为json文本存储进数据库
     */
    @TypeConverter
    fun toDefaultParamListString(list: List<DefaultParam?>?): String {
        return JsonUtil.bean2JsonArray(list)
    }

    /**
     * 将数据库中存储的json文本转换为可配置参数列表
     */
    @TypeConverter
    fun fromParamListString(value: String?): List<Param?>? {
        return try {
            JsonUtil.jsonToBeanList(value, object :
                TypeToken<List<Param?>?>() {}.getType())
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 将可配置参数列表转换为json文本存储进数据库
     */
    @TypeConverter
    fun toParamListString(list: List<Param?>?): String {
        return JsonUtil.bean2JsonArray(list)
    }

    /**
     * 将数据库中存储的json文本转换为指标配色列表
     */
    @TypeConverter
    fun fromLineListString(value: String?): List<Line?>? {
        return try {
            JsonUtil.jsonToBeanList(value, object :
                TypeToken<List<Line?>?>() {}.getType())
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 将指标配色列表转换为json文本存储进数据库
     */
    @TypeConverter
    fun toLineListString(list: List<Line?>?): String {
        return JsonUtil.bean2JsonArray(list)
    }
}
