/*
 * Feeds per-stock figures from a cached sort record to index formulas. The list overload fills out
 * with time-value points: either a history series parsed from one of two stored shapes, or a
 * single point at time 0 holding a scaled figure. The scalar overload sets out's vt and f instead.
 * Both look the record up on every call by marketId and code (0 and "" when null), return true
 * whether or not anything was written, and log errors instead of passing them on.
 */
package com.cyvivio.app.main.market.chart.handler

import com.cyvivio.common.database.DataBaseManager
import com.fx.plusplus.FXTimeValue
import com.fx.plusplus.FXValue
import com.fx.plusplus.IndexCallbackHandlerImpl
import com.fx.plusplus.KlineDataProvider
import com.google.gson.internal.LinkedTreeMap
import net.valvarex.toolkit.ArithmeticUtil
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 预处理关联服务器数据
 */
class SortServiceDataHandler(
    private val marketId: Int?,
    private val code: String?
) : IndexCallbackHandlerImpl() {
    /**
     * When the dao is null, both overloads leave out untouched.
     */
    val dao = DataBaseManager.getIndexStockSortDao()

    override fun <T> handleIndexCallback(
        indexName: String?,
        out: MutableList<FXTimeValue>,
        funId: Int,
        jsonParams: JSONObject,
        klineDataProvider: KlineDataProvider?
    ): Boolean {
        // A missing record ends the call with out unchanged.
        val bean = dao?.get(marketId ?: 0, code ?: "") ?: return true
        // Here checkSymbols gates every param, including 40, while the scalar overload checks it
        // only for 43 and 44.
        if (!bean.checkSymbols()) return true

        /* 特殊历史数据处理 */
        try {
            // optInt yields 0 when "param" is absent, which matches no branch.
            when (jsonParams.optInt("param")) {
            /* 历史流通股本 */
                7 -> {
                    val obj = bean.history_float_share
                    when (obj) {
                        /* 历史流通股本是数组 */
                        is JSONArray -> {
                            // Every later row must be [Int time, Double value]. Rows that are not
                            // arrays are skipped, but other element types throw
                            // ClassCastException, and points added before that row stay in out.
                            for (i in 1 until obj.length()) { // 从1开始是去除表头
                                val value = obj.get(i)
                                if (value is JSONArray) {
                                    val time = (value.get(0) as Int).toLong()
                                    val v = (value.get(1) as Double).toFloat()
                                    out.add(FXTimeValue(time, v))
                                }
                            }
                        }
                        /* 历史流通股本是LinkedTreeMap */
                        is LinkedTreeMap<*, *> -> {
                            // In this shape, "values" holds maps whose own "values" list is [time,
                            // value]. Both are Doubles here, so time is truncated, e.g. 1.6E9
                            // becomes 1600000000.
                            val list = obj["values"] as ArrayList<*>
                            list.removeAt(0)
                            for (index in list.indices) {
                                val value = list[index] as LinkedTreeMap<*, *>
                                val innerList = value["values"] as ArrayList<*>
                                val time = (innerList[0] as Double).toLong()
                                val v = (innerList[1] as Double).toFloat()
                                out.add(FXTimeValue(time, v))
                            }
                        }
                    }
                }
            /* 自由流通市值 */
                40 -> {
                    // The field's string form goes to strDivNoSkipZero with divisor "100" and
                    // scale 2, and the result becomes a single point at time 0.
                    val bean = bean.circ_market_value
                    out.add(
                        FXTimeValue(
                            0,
                            ArithmeticUtil.strDivNoSkipZero(bean.toString(), "100", 2).toFloat()
                        )
                    )
                }
            /* 净利润同比 */
                43 -> {
                    val bean = bean.net_profit_yoy
                    out.add(
                        FXTimeValue(
                            0,
                            ArithmeticUtil.strDivNoSkipZero(bean.toString(), "100", 2).toFloat()
                        )
                    )
                }
            /* 主营业务收入（元）同比  */
                44 -> {
                    val bean = bean.tot_income_yoy
                    out.add(
                        FXTimeValue(
                            0,
                            ArithmeticUtil.strDivNoSkipZero(bean.toString(), "100", 2).toFloat()
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Only the message is logged; out keeps whatever was added before the failure.
            LogUtils.DEBUG.e("历史股本数据", "获取历史流通股本数据失败，原因是：${e.message}")
        }
        return true
    }

    override fun <T> handleIndexCallback(
        indexName: String?,
        out: FXValue,
        funId: Int,
        jsonParams: JSONObject
    ): Boolean {
        /* 服务器参数 */
        val param = jsonParams.getInt("id")
        /* 股票相关信息 */
        val stock = dao?.get(marketId ?: 0, code ?: "")
        // The let block returns the caught exception or null, so logging happens in one place
        // below; a missing record is turned into a NullPointerException only to carry the log
        // message.
        val exception = if (stock == null) NullPointerException("缓存数据为空[IndexSortServiceBean]") else stock.let { bean ->
            try {
                when (param) {
                    /* 自由流通市值 */
                    40 -> {
                        // vt is set only together with f. For other ids, or when checkSymbols
                        // fails for 43 or 44, out stays as the caller passed it.
                        out.vt = 2
                        out.f = ArithmeticUtil.strDivNoSkipZero(bean.circ_market_value.toString(), "100", 2).toFloat()
                    }
                    /* 净利润同比 */
                    43 -> {
                        if (bean.checkSymbols()) {
                            out.vt = 2
                            out.f = ArithmeticUtil.strDivNoSkipZero(bean.net_profit_yoy.toString(), "100", 2).toFloat()
                        }
                    }
                    /* 主营业务收入（元）同比 */
                    44 -> {
                        if (bean.checkSymbols()) {
                            out.vt = 2
                            out.f = ArithmeticUtil.strDivNoSkipZero(bean.tot_income_yoy.toString(), "100", 2).toFloat()
                        }
                    }
                }
            } catch (e: Exception) {
                // This exits the let with the exception as its value, instead of returning from
                // handleIndexCallback.
                return@let e
            }
            return@let null
        }
        /* 将处理过程出现的异常输出 */
        exception?.let { LogUtils.DEBUG.e("财务数据","获取财务数据为空，原因是：${it.message}")}
        // The result is true even after a logged failure, so callers cannot tell from it whether
        // out was filled.
        return true
    }
}
