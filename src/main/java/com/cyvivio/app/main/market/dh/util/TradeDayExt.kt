/*
 * Caches lists of strings as JSON arrays in the "sp_trade_day" preferences, one entry per day key,
 * using the application object as the Context. saveTradeDay overwrites the entry for a key and
 * getTradeDay reads it back. Both print and swallow exceptions.
 */
package com.cyvivio.app.main.market.dh.util

import android.content.Context
import com.cyvivio.app.base.DhInvestmentAdviserApplication
import com.google.gson.reflect.TypeToken
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.PreferencesUtils

/**
 * 交易日缓存
 */
object TradeDayExt {

    fun saveTradeDay(day: String, list: List<String>) {
        try {
            val dataStr = JsonUtil.bean2JsonArray(list)
            PreferencesUtils.putString(
                DhInvestmentAdviserApplication.getApp() as Context,
                "sp_trade_day",
                day,
                dataStr
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getTradeDay(day: String): List<String> {
        return try {
            val str = PreferencesUtils.getString(
                DhInvestmentAdviserApplication.getApp() as Context,
                "sp_trade_day",
                day,
                ""
            )
            var list: List<String> = arrayListOf()
            // An absent entry comes back as "" and gives an empty list; unparsable JSON throws,
            // and the catch returns an empty list.
            if (str != "") {
                val dataList: List<String> =
                    JsonUtil.jsonToBeanList(str, object : TypeToken<List<String?>?>() {}.type)
                list = dataList
            }
            list
        } catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }
}
