/*
 * Turns cached LHB fund rows for one market and code into a time series for a chart index
 * callback. handleIndexCallback loads every stored LHBFundsEntity for that pair and picks a column
 * selector from funId or from the "param" value. It then appends one FXTimeValue per row, using
 * getLhbDataValueBy to read the value. Each call re-reads the database and only appends to the
 * caller's list.
 */
package com.cyvivio.app.main.market.chart.handler

import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.common.database.entity.LHBFundsEntity
import com.fx.plusplus.FXTimeValue
import com.fx.plusplus.IndexCallbackHandlerImpl
import com.fx.plusplus.KlineDataProvider
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONObject

/**
 * 龙虎榜资金计算辅助类
 */
class LHBFundsDataHandler(private val market: Int?, private val code: String?) :
    IndexCallbackHandlerImpl() {
    override fun <T> handleIndexCallback(
        indexName: String?,
        out: MutableList<FXTimeValue>,
        funId: Int,
        jsonParams: JSONObject,
        klineDataProvider: KlineDataProvider?
    ): Boolean {
        // A missing "param" key aborts the callback with an exception unless funId is 19 or 20,
        // whose type does not come from "param".
        if (funId != 19 && funId != 20 && !jsonParams.has("param")) {
            throw Exception("获取龙虎榜数据异常，没有param参数")
        }
        // A null DAO or an empty query gives an empty list, and a null market or code is queried
        // as 0 or the empty string.
        val lhbFundsDao = DataBaseManager.getLHBFundsDao()
        val listEntity = lhbFundsDao?.get(market ?: 0, code ?: "") ?: emptyList()
        // funId 19 or 20 is itself the selector, so those ids read the yz columns with no param.
        // Any other funId uses the integer under "param"; for example, funId 5 with param 3 reads
        // orgBuy.
        val type = if (funId == 19 || funId == 20) funId else jsonParams.getInt("param")
        if (listEntity.isNotEmpty()) {
            listEntity.forEach {
                val dataValueBy = getLhbDataValueBy(type, it)
                // Rows are appended in the order the DAO returns them, and each is keyed by its
                // utcTime rather than the time field used in the log.
                out.add(FXTimeValue(it.utcTime, dataValueBy))
            }
        } else {
            LogUtils.DEBUG.d("龙虎榜", "缓存为空")
        }
        // true is returned even when nothing was added, so an empty cache shows up only in the
        // debug log.
        return true
    }

    /**
     * Maps a selector to one column of the row as a Float. Amount columns that are NaN become 0,
     * and selectors with no branch, such as 7 to 18, leave the value at 0.
     */
    private fun getLhbDataValueBy(type: Int, fund: LHBFundsEntity): Float {
        var value = 0f
        when (type) {
            0 -> {
                value = if (!fund.xwBuyAmount.isNaN()) {
                    fund.xwBuyAmount.toFloat()
                } else {
                    0f
                }
            }
            1 -> {
                value = if (!fund.xwSellAmount.isNaN()) {
                    fund.xwSellAmount.toFloat()
                } else {
                    0f
                }
            }
            2 -> {
                // Count-like columns such as days are converted through their string form with
                // NumberUtils.toFloat, not directly.
                value = NumberUtils.toFloat(fund.days.toString())
            }
            3 -> {
                value = if (!fund.orgBuy.isNaN()) {
                    fund.orgBuy.toFloat()
                } else {
                    0f
                }
            }
            4 -> {
                value = if (!fund.orgSell.isNaN()) {
                    fund.orgSell.toFloat()
                } else {
                    0f
                }
            }
            5 -> {
                value = NumberUtils.toFloat(fund.orgBuyCount.toString())
            }
            6 -> {
                value = NumberUtils.toFloat(fund.orgSellCount.toString())
            }
            19 -> {
                value = if (!fund.yzBuyAmount.isNaN()) {
                    fund.yzBuyAmount.toFloat()
                } else {
                    0f
                }
            }
            20 -> {
                value = if (!fund.yzSellAmount.isNaN()) {
                    fund.yzSellAmount.toFloat()
                } else {
                    0f
                }
            }
        }
        // fund.time is multiplied by 1000 before formatting, so it is treated as seconds here.
        LogUtils.DEBUG.d(
            "index_callback",
            "getLhbDataValueBy(type=" + type + ", value=" + value + ", time=" + DateTimeUtils.getTime(
                (fund.time * 1000),
                "yyyyMMdd"
            ) + ")"
        )
        return value
    }
}
