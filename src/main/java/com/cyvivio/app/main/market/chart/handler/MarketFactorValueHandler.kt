/*
 * Resolves one market environment factor for a chart index callback and returns it as a composite
 * JSON value. handleIndexCallback reads the request object, takes the trading-day range covered by
 * the kline list, and asks TechIndexConfig whether the factor is a single double, a single string
 * or a time series. The scalar cases go through fetchMarketFactorValue, which reads one database
 * row for the market, serializes it with JsonUtil and reads the factor by name. The series case
 * queries rows by date range and aligns each row with a kline timestamp. parseJson is the shared
 * step that turns serialized rows back into JSONObject.
 */
package com.cyvivio.app.main.market.chart.handler

import com.cyvivio.common.BUtils
import com.cyvivio.common.database.DataBaseManager
import com.fx.TechIndexConfig
import com.fx.plusplus.FXValue
import com.fx.plusplus.IndexCallbackFuncName
import com.fx.plusplus.IndexCallbackHandlerImpl
import net.valvarex.quote.chart.helper.FactorType
import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.toolkit.JsonUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * 环境因子数据辅助类
 */
class MarketFactorValueHandler : IndexCallbackHandlerImpl() {

    override fun <T> handleIndexCallback(
        indexName: String?,
        funcName: String,
        jsonParams: JSONObject,
        out: FXValue,
        klineList: List<T>
    ): Boolean {
        // Without the MKT_FT_VALUE object the callback still returns true but leaves out
        // untouched.
        val marketObject =
            jsonParams.optJSONObject(IndexCallbackFuncName.MKT_FT_VALUE.code) ?: return true
        val marketId = marketObject.optInt("market_id")
        var beginDate: Long? = null
        var endDate: Long? = null
        // Dates are yyyyMMdd numbers taken from the first and last kline, so the list is read as
        // being in time order. If either end is not a CandleLineBean, its date stays null and the
        // series query drops the range.
        if (klineList.isNotEmpty()) {
            beginDate =((klineList.first() as? CandleLine.CandleLineBean)?.getTime("yyyyMMdd"))?.toLong()
            endDate = ((klineList.last() as? CandleLine.CandleLineBean)?.getTime("yyyyMMdd"))?.toLong()
        }
        val factorName = marketObject.optString("factor_name")
        // A factor name that makes the lookup throw IllegalArgumentException falls back to the
        // time-series path.
        val factorType = try {
            TechIndexConfig.getIndexCallbackFactorType(BUtils.getApp(), "mkt_ft_list", factorName)
        } catch (e: IllegalArgumentException) {
            FactorType.TIME_VALUE
        }
        val output: Any = when (factorType) {
            FactorType.DOUBLE -> getDoubleValue(marketId, factorName)
            FactorType.STRING -> getStringValue(marketId, factorName)
            else -> getTimeValue(marketId, factorName, beginDate, endDate, klineList)
        }
        val outputJson = createOutputJson(factorType.code, output).toString()
        out.toComposite(outputJson)
        return true
    }

    /**
     * 获取双精度浮点型数值
     *
     * @param marketId 市场id
     * @param factorName 环境因子名称
     *
     * @return 当天环境因子值
     */
    private fun getDoubleValue(marketId: Int, factorName: String): Double {
        return fetchMarketFactorValue(marketId, 0.0) {
            it.optDouble(factorName, 0.0)
        }
    }

    /**
     * 获取字符串型数值
     *
     * @param marketId 市场id
     * @param factorName 环境因子名称
     *
     * @return 当天环境因子值
     */
    private fun getStringValue(marketId: Int, factorName: String): String {
        return fetchMarketFactorValue(marketId, "") {
            it.optString(factorName, "")
        }
    }

    /**
     * 获取时间序列的数值
     *
     * @param marketId 市场id
     * @param factorName 环境因子名称
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param klineList k线
     *
     * @return 时间序列的环境因子值
     */
    private fun <T> getTimeValue(
        marketId: Int,
        factorName: String,
        startDate: Long?,
        endDate: Long?,
        klineList: List<T>
    ): JSONArray {
        val marketFactorDao = DataBaseManager.getMarketFactorDao()
        // The range query needs both dates; if either is missing, every row for the market is
        // read.
        val factorList = if (startDate != null && endDate != null) {
            marketFactorDao?.get(marketId, startDate, endDate)
        } else {
            marketFactorDao?.get(marketId)
        }
        val indexTimeArray = JSONArray()
        // 交易日(yyyyMMdd) -> k线时间戳(秒)
        val timeMap = LinkedHashMap<Long, Long>()
        // A kline whose date cannot be formatted lands under key 0, and a later kline with the
        // same trading day overwrites an earlier one.
        klineList.forEach { kline ->
            val bean = kline as? CandleLine.CandleLineBean ?: return@forEach
            timeMap[bean.getTime("yyyyMMdd")?.toLong() ?: 0L] = bean.timeMills / 1000
        }

        // Each row is serialized and parsed again so the factor can be read by its name; rows that
        // fail to parse are skipped.
        factorList?.forEach { entity ->
            val jsonStr = JsonUtil.beanToJson(entity)
            val rootObject = parseJson(jsonStr) ?: return@forEach
            val currentDate = rootObject.optLong("交易日")
            val valueObj = JSONObject()
            // A row whose 交易日 has no matching kline gets t = 0, and a missing factor gives v =
            // 0.0. The result therefore holds one point per factor row, not one per kline.
            valueObj.put("t", timeMap[currentDate] ?: 0L)
            valueObj.put("v", rootObject.optDouble(factorName, 0.0))
            indexTimeArray.put(valueObj)
        }
        timeMap.clear()
        return indexTimeArray
    }

    /**
     * 获取环境因子数值
     */
    private fun <T> fetchMarketFactorValue(
        marketId: Int, defValue: T, handle: (obj: JSONObject) -> T
    ): T {
        val marketFactorDao = DataBaseManager.getMarketFactorDao()
        val entity = marketFactorDao?.getSingle(marketId)
        val jsonStr = JsonUtil.beanToJson(entity)
        val rootObject = parseJson(jsonStr)
        // If serialization gives null or unparsable text, the caller's default is returned and
        // handle is never called.
        return if (rootObject == null) defValue else handle(rootObject)
    }

    private fun parseJson(jsonStr: String?): JSONObject? {
        jsonStr ?: return null
        // Any parsing exception is swallowed and reported as null, which the callers treat as no
        // data.
        try {
            return JSONObject(jsonStr)
        } catch (e: Exception) {
        }
        return null
    }

}
