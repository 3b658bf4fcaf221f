/*
 * Supplies kline data to index callbacks as raw JSON, as a typed list, or as a type code.
 */
package com.fx.plusplus

import org.json.JSONArray

interface KlineDataProvider {

    /**
     * text kline data
     */
    fun getKlineData(): JSONArray?

    fun <T> getKlineDataList(): List<T>?

    fun getKlineType(): Int
}
