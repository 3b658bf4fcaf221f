/*
 * Fetches bidding-volume and market-factor data through a remote service and falls back to rows
 * saved in the local database when the service returns nothing. Each request method calls the
 * service first. On a response it parses the data, writes the parsed rows to the matching DAO and
 * returns them. On a null response it reads that DAO instead. Factor responses share one parser,
 * handleFactorResponse, which accepts a Gson LinkedTreeMap whose body is either a map or a JSON
 * string. If QuoteFactorApi has no instance, the service is null and every request takes the
 * database path.
 */
package com.cyvivio.app.main.market.reposiory

import com.cyvivio.app.main.api.model.AbstractFactorResponse
import com.cyvivio.app.main.market.entity.BiddingVolumeBean
import com.cyvivio.app.main.market.entity.MarketFactorEntity
import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.common.database.entity.BiddingVolumeEntity
import com.cyvivio.common.remote.quote.QuoteFactorApi
import com.cyvivio.common.remote.quote.QuoteFactorService
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import dz.app.quote.DZUtils
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONArray
import org.json.JSONObject

class QuoteFactorRepository {

    /**
     * Kotlin's lazy caches even a null result, so an API instance that appears later is never
     * picked up by this repository.
     */
    private val quoteFactorService by lazy {
        createQuoteFactorService()
    }

    private fun createQuoteFactorService():QuoteFactorService? {
        val instance = QuoteFactorApi.getInstance()
        return if(instance != null) {
            QuoteFactorService(instance)
        }else null
    }

    /**
     * 请求竞价量数据
     * @param simpleStock 股票
     * @param beginDate 起始日期 20220101
     * @param endDate 结束日期 20220101
     * @return List<BiddingVolumeBean> 记录
     */
    suspend fun requestBiddingVolumeData(simpleStock: SimpleStock, beginDate:String, endDate:String): List<BiddingVolumeBean> {
        val dao = DataBaseManager.getBiddingVolumeDao()
        val marketId = simpleStock.marketId
        val code = simpleStock.code ?: ""
        var result: Any? = null
        val requestBiddingVolumeData =
            quoteFactorService?.requestBiddingVolumeData(simpleStock, beginDate, endDate)
        if(requestBiddingVolumeData != null) {
            result = requestBiddingVolumeData
        }
        // 若访问失败，返回数据库里面的数据
        if (result == null) {
            // The cached entry is keyed only by market and code, so beginDate and endDate do not
            // narrow what is returned here; with no DAO or no row the result is empty.
            return dao?.getBiddingVolume(marketId, code)?.list ?: emptyList()
        }

        // 解析数据
        val resultList = ArrayList<BiddingVolumeBean>()
        try {
            // The "fields" and "body" arrays are combined by DZUtils.readContents, then mapped to
            // beans; the TypeToken keeps the generic List element type for Gson.
            val json = JSONObject(result.toString())
            val headerArray = json.optJSONArray("fields")
            val bodyArray = json.optJSONArray("body")
            val contents = DZUtils.readContents(headerArray, bodyArray)
            val list = JsonUtil.jsonToBeanList<BiddingVolumeBean>(
                contents.toString(),
                object : TypeToken<List<BiddingVolumeBean>>() {}.type
            )
            // 日期转时间戳
            list.forEach {
                // For example, tradeDay 20220101 is read with pattern yyyyMMdd, and the value from
                // getTime is divided by 1000 before being stored as tradeDayTimestamp.
                val tradeDay = DateTimeUtils.getTime(it.tradeDay?.toString(), "yyyyMMdd")/1000
                it.tradeDayTimestamp = tradeDay
            }
            resultList.clear()
            resultList.addAll(list)
            // 写到数据库
            dao?.addBiddingVolume(BiddingVolumeEntity(marketId, code, list))

        } catch (e: Exception) {
            // Any exception raised before the list is copied into resultList makes the method
            // return an empty list; it does not fall back to the cached data.
            LogUtils.ERROR.e(
                QuoteFactorRepository::class.java.simpleName,
                e
            )
        }

        return resultList
    }

    /**
     * 请求日期内大盘因子数据
     */
    suspend fun requestMarketFactorHisData(markets: IntArray, fields: Set<String>, beginDate:String, endDate:String): List<MarketFactorEntity> {
        val dao = DataBaseManager.getMarketFactorDao()
        val result =
            quoteFactorService?.requestMarketFactorHisData(markets, fields, beginDate, endDate)
        // The fallback concatenates every stored row for each requested market; fields, beginDate
        // and endDate are not applied to it.
        if (result == null) {
            val marketFactorEntities = ArrayList<MarketFactorEntity>()
            markets.forEach { marketId ->
                val list = dao?.get(marketId)
                list?.let { marketFactorEntities.addAll(it) }
            }
            return marketFactorEntities
        }

        val resultList = handleFactorResponse(result, MarketFactorEntity::class.java)
        // Rows are saved before they are returned, so later offline calls can read them back.
        dao?.addAll(resultList)
        return resultList
    }

    /**
     * 获取大盘实时因子数据
     */
    suspend fun requestMarketFactorRtData(markets: IntArray, fields: Set<String>): List<MarketFactorEntity> {
        val dao = DataBaseManager.getMarketFactorDao()
        val result = quoteFactorService?.requestMarketFactorRtData(markets, fields)
        if (result == null) {
            val marketFactorEntities = ArrayList<MarketFactorEntity>()
            // 每个市场只取交易日最新的一条
            markets.forEach { marketId ->
                val list = dao?.get(marketId)
                // Rows are sorted by tradeDay ascending and the last one is kept. For example,
                // rows for 20220103 and 20220105 yield the 20220105 row. Markets with no stored
                // rows add nothing.
                list?.sortedBy { it.tradeDay }?.takeIf { it.isNotEmpty() }?.let {
                    marketFactorEntities.add(it.last())
                }
            }
            return marketFactorEntities
        }

        val resultList = handleFactorResponse(result, MarketFactorEntity::class.java)
        dao?.addAll(resultList)
        return resultList
    }

    /**
     * 解析因子接口的返回数据
     * @param resultArg 网络请求返回的bean
     */
    private fun <T>handleFactorResponse(resultArg: Any?, beanClz:Class<T>): List<T> {
        // The anonymous subclass supplies only the map-to-bean conversion for beanClz; parsing the
        // body is left to the base class.
        val response = object : AbstractFactorResponse<T>() {
            override fun onCreateBeanList(resultList: List<Map<String, Any>>): List<T> {
                return JsonUtil.jsonToBeanList(
                    JSONArray(resultList),
                    beanClz
                )
            }
        }
        // Only a Gson LinkedTreeMap result is parsed; any other type, including null, yields an
        // empty list.
        if(resultArg is LinkedTreeMap<*, *>) {
            val resultBody = resultArg["body"]
            if(resultBody is LinkedTreeMap<*, *>) {
                response.parseBody(JSONObject(resultBody))
            } else {
                // A body that is neither a map nor null is parsed from its string form; a null
                // body passes null to parseBody.
                val bodyJsonObj = resultBody?.toString()?.let { checkJson(it) }
                response.parseBody(bodyJsonObj)
            }
            return response.dataList
        }
        return emptyList()
    }

    /**
     * Returns an empty JSONObject when the string is not valid JSON, so parseBody receives an
     * object instead of an exception.
     */
    private fun checkJson(bodyJsonStr: String): JSONObject {
        try {
            return JSONObject(bodyJsonStr)
        } catch (e: Exception) {
            LogUtils.DEBUG.e(QuoteFactorRepository::class.java.simpleName, "解析body json 异常，原因是：$e", e)
        }
        return JSONObject()
    }
}
