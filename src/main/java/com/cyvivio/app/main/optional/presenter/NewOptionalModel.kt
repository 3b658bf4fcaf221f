/*
 * Wraps the server's group and stock-list endpoints in one class, so callers get plain callbacks
 * instead of raw HTTP. Each call builds a HttpContentParams body that always carries sessionCode
 * and language and posts it with headMap to the server path plus one of the companion paths. The
 * VolleyResponseListener success and error hooks are then turned into a callback of result, code
 * and message. Empty stock lists are rejected before any request with code -2018, and queryGroup
 * also posts an OptionalEvent and writes NewOptionalPresenter.cache.
 */
package com.cyvivio.app.main.optional.presenter

import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.optional.entity.AddGroupResult
import com.cyvivio.app.main.optional.entity.AddOptionalParam
import com.cyvivio.app.main.optional.entity.NewOptionalBean
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.common.BUtils
import com.cyvivio.common.event.OptionalEvent
import com.velvono.http.HttpContentParams
import com.velvono.http.HttpUtils
import com.velvono.http.VolleyResponseListener
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.NumberUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * sessionCode and language are read fresh into every request body, but the header copy of
 * sessionCode is taken only once, at construction.
 */
class NewOptionalModel(var sessionCode: String, var language: String) {

    /**
     * Headers sent unchanged with every POST made by this class.
     */
    private val headMap: MutableMap<String, String> = LinkedHashMap()


    init {
        // Runs once, so a later reassignment of sessionCode updates the body field of new requests
        // but not this header value.
        headMap["sessionCode"] = sessionCode
    }

    private fun getUrl(api:String):String{
        // Plain concatenation with no slash added or removed, so QUERY_GROUP yields the server
        // path followed directly by /self/queryGroup.
        return APIConfig.getServerPath() + api
    }

    /**
     * 查询分组
     * @param callback 回调
     */
    fun queryGroup(callback: (List<NewOptionalGroup>, Int, String) -> Unit) {
        //设置参数
        val paramMap = HttpContentParams()
        paramMap.put("sessionCode", sessionCode)
        paramMap.put("language", language)

        //设置http请求
        val queryGroupUrl = getUrl(QUERY_GROUP)
        // Inside onSuccessCode, code and message are not parameters; they are read from the
        // listener object.
        HttpUtils.post(queryGroupUrl, paramMap.get(), headMap, object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                // Null when the response itself is null or has no array under data.
                val mData = response?.optJSONArray("data")
                // The event is posted before parsing and may carry a null array, so subscribers
                // see the raw data even when the callback later reports no groups.
                EventBus.getDefault().post(OptionalEvent(1, 0, mData))
                // A missing array is cached as an empty JSONArray, so the cache is written on
                // every success.
                NewOptionalPresenter.cache.write(BUtils.getApp(), mData ?: JSONArray())
                val list = JsonUtil.jsonToBeanList(mData, NewOptionalGroup::class.java)
                // An empty parsed list replaces the listener's code with 2018, so callers can tell
                // "no groups" apart from a filled result while the message is kept.
                if (list.isNotEmpty()) {
                    callback(list, code, message)
                } else {
                    callback(emptyList(), 2018, message)
                }
            }

            override fun onErrorCode(code: Int, msg: String?) {
                // A null error message is replaced by "Error" because this callback's message type
                // is not nullable.
                callback(emptyList(), code, msg ?: "Error")
            }
        })
    }

    /**
     * 添加组
     * @param groupName 分组名称
     * @param callback 回调
     */
    fun addGroup(groupName: String, callback: (AddGroupResult?, Int, String?) -> Unit) {
        //设置参数
        val paramMap = HttpContentParams()
        paramMap.put("sessionCode", sessionCode)
        paramMap.put("language", language)
        paramMap.put("name", groupName)

        //设置http请求
        val addGroupUrl = getUrl(ADD_GROUP)
        HttpUtils.post(addGroupUrl, paramMap.get(), headMap, object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                // The whole response, not its data field, is parsed; a null response becomes the
                // text "null" through Kotlin's nullable toString.
                val result = JsonUtil.jsonToBean(response.toString(), AddGroupResult::class.java)
                callback(result, code, message)
            }

            override fun onErrorCode(code: Int, msg: String?) {
                callback(null, code, msg)
            }
        })
    }

    /**
     * 删除组
     * @param groupId 分组ID
     * @param callback 回调
     */
    fun deleteGroup(groupId: Int, callback: (Int, String?) -> Unit) {
        //设置参数
        val paramMap = HttpContentParams()
        paramMap.put("sessionCode", sessionCode)
        paramMap.put("language", language)
        // The group id is sent as an Int under the key id; the same key is used by modifyGroup.
        paramMap.put("id", groupId)

        //设置http请求
        val deleteGroupUrl = getUrl(DELETE_GROUP)
        HttpUtils.post(deleteGroupUrl, paramMap.get(), headMap, object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                callback(code, message)
            }

            override fun onErrorCode(code: Int, msg: String?) {
                callback(code, msg)
            }
        })
    }

    /**
     * 修改组
     * @param groupId 分组ID
     * @param newGroupName 新分组名称
     * @param callback 回调
     */
    fun modifyGroup(groupId: Int, newGroupName: String, callback: (Int, String?) -> Unit) {
        //设置参数
        val paramMap = HttpContentParams()
        paramMap.put("sessionCode", sessionCode)
        paramMap.put("language", language)
        paramMap.put("id", groupId)
        paramMap.put("name", newGroupName)

        //设置http请求
        val modifyGroupUrl = getUrl(MODIFY_GROUP)
        HttpUtils.post(modifyGroupUrl, paramMap.get(), headMap, object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                callback(code, message)
            }

            override fun onErrorCode(code: Int, msg: String?) {
                callback(code, msg)
            }
        })
    }

    /**
     * 排序组
     * @param groupIds 分组ID(以 逗号 相隔多个组ID)
     * @param callback 回调
     */
    fun sortGroup(groupIds: String, callback: (Int, String?) -> Unit) {
        //设置参数
        val paramMap = HttpContentParams()
        paramMap.put("sessionCode", sessionCode)
        paramMap.put("language", language)
        // The comma-separated ids are passed through as one string with no splitting or checking
        // here.
        paramMap.put("ids", groupIds)

        //设置http请求
        val sortGroupUrl = getUrl(SORT_GROUP)
        HttpUtils.post(sortGroupUrl, paramMap.get(), headMap, object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                callback(code, message)
            }

            override fun onErrorCode(code: Int, msg: String?) {
                callback(code, msg)
            }
        })
    }

    /**
     * 添加股票
     * @param list 股票列表
     *
     * @param groupId 分组ID
     * @param callback 回调
     */
    fun addStock(list: List<AddOptionalParam>, groupId: Int, callback: (List<NewOptionalBean>, Int, String?) -> Unit) {
        // Returns synchronously with -2018 and no request; note the sign differs from the 2018
        // that queryGroup uses for an empty result.
        if (list.isEmpty()) {
            callback(emptyList(), -2018, "Param is empty")
            return
        }
        //设置参数
        val paramMap = HttpContentParams()
        paramMap.put("sessionCode", sessionCode)
        paramMap.put("language", language)
        paramMap.put("groupId", groupId)
        // Unlike delete, sort and move, which use the default keys market and code, each stock
        // here is sent with the keys marketCode and stockCode.
        paramMap.put("stocks", createStockParams(list, "marketCode", "stockCode"))

        //设置http请求
        val addStockUrl = getUrl(ADD_STOCK)
        HttpUtils.post(addStockUrl, paramMap.get(), headMap, object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                try {
                    // A null response makes the !! throw, which lands in the catch below like any
                    // parse failure.
                    val dataList = JsonUtil.jsonToBeanList(response!!.optJSONArray("data"),NewOptionalBean::class.java)
                    // Duplicate rows with the same market, code and group are dropped, keeping the
                    // first.
                    val newList = removeDuplicateItems(
                        dataList,
                        { it.marketCode},
                        { it.stockCode},
                        { it.groupId}
                    )
                    if (newList.isNotEmpty()) {
                        callback(newList, code, message)
                    } else {
                        // Sends an empty deduplicated result down the same path as a failure, so
                        // the caller gets an empty list with the listener's code and message.
                        throw RuntimeException()
                    }
                } catch (e: Exception) {
                    // Code and message here come from the listener even when parsing failed, so a
                    // success code can come with an empty list.
                    callback(emptyList(), code, message)
                }
            }

            override fun onErrorCode(code: Int, msg: String?) {
                callback(emptyList(), code, msg)
            }
        })

    }

    /**
     * 删除股票
     * @param groupId 分组ID
     * @param list 股票列表
     * @param callback 回调
     */
    fun deleteStocks(groupId: Int, list: List<AddOptionalParam>, callback: (Int, String?) -> Unit) {
        // Shares one request builder with sortStocks; the two differ only in the endpoint path.
        deleteOrSortStock(groupId, list, DELETE_STOCK, callback)
    }

    /**
     * 排序股票
     * @param groupId 分组ID
     * @param list 股票列表
     * @param callback 回调
     */
    fun sortStocks(groupId: Int, list: List<AddOptionalParam>, callback: (Int, String?) -> Unit) {
        deleteOrSortStock(groupId, list, SORT_STOCK, callback)
    }

    /**
     * 删除或排序股票
     * @param groupId 分组ID
     * @param list 股票列表
     * @param callback 回调
     * @param api 删除或排序接口模块
     */
    private fun deleteOrSortStock(groupId: Int, list: List<AddOptionalParam>, api: String, callback: (Int, String?) -> Unit) {
        // Returns synchronously with -2018 and no request.
        if (list.isEmpty()) {
            callback(-2018, "Param is empty")
            return
        }
        //设置参数
        val paramMap = HttpContentParams()
        paramMap.put("sessionCode", sessionCode)
        paramMap.put("language", language)
        paramMap.put("groupId", groupId)
        // Uses the default per-stock keys market and code.
        paramMap.put("stocks", createStockParams(list))

        //设置http请求
        HttpUtils.post(getUrl(api), paramMap.get(), headMap, object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                callback(code, message)
            }

            override fun onErrorCode(code: Int, msg: String?) {
                callback(code, msg)
            }
        })
    }

    /**
     * 移动股票
     * @param groupId 原分组ID
     * @param newGroupId 新分组ID
     * @param stocks 股票列表
     * @param callback 回调
     */
    fun moveStock(groupId: Int, newGroupId: Int, stocks: List<AddOptionalParam>, callback: (Int, String?) -> Unit) {
        // Returns synchronously with -2018 and no request.
        if (stocks.isEmpty()) {
            callback(-2018, "Param is empty")
            return
        }

        //设置参数
        val paramMap = HttpContentParams()
        paramMap.put("sessionCode", sessionCode)
        paramMap.put("language", language)
        paramMap.put("groupId", groupId)
        paramMap.put("newGroupId", newGroupId)
        // The stocks move from groupId to newGroupId in one request.
        paramMap.put("stocks", createStockParams(stocks))

        //设置http请求
        val moveStockUrl = getUrl(MOVE_STOCK)
        HttpUtils.post(moveStockUrl, paramMap.get(), headMap, object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                callback(code, message)
            }

            override fun onErrorCode(code: Int, msg: String?) {
                callback(code, msg)
            }
        })
    }

    /**
     * 股票置顶
     * @param groupId 分组ID
     * @param stock 股票
     * @param callback 回调
     */
    fun topStock(groupId: Int, stock: SimpleStock, callback: (Int, String?) -> Unit) {
        //设置参数
        val paramMap = HttpContentParams()
        paramMap.put("sessionCode", sessionCode)
        paramMap.put("language", language)
        paramMap.put("groupId", groupId)
        // A single stock is sent as top-level market and code fields, not as a stocks array.
        paramMap.put("market", stock.marketId)
        paramMap.put("code", stock.code)

        //设置http请求
        val topStockUrl = getUrl(TOP_STOCK)
        HttpUtils.post(topStockUrl, paramMap.get(), headMap, object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                callback(code, message)
            }

            override fun onErrorCode(code: Int, msg: String?) {
                callback(code, msg)
            }
        })
    }

    /**
     * 股票是否存在
     * @param stock 股票
     * @param callback 回调, 第一个参数为所在分组ID, 不存在时为-1
     */
    fun exist(stock: SimpleStock, callback: (Int, Int, String?) -> Unit) {
        //设置参数
        val paramMap = HttpContentParams()
        paramMap.put("sessionCode", sessionCode)
        paramMap.put("language", language)
        paramMap.put("market", stock.marketId)
        paramMap.put("code", stock.code)

        //设置http请求
        val stockIsExistedUrl = getUrl(STOCK_IS_EXISTED)
        HttpUtils.post(stockIsExistedUrl, paramMap.get(), headMap, object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                val mData = response?.optJSONArray("data")
                // Only the first element is used; for data ["12","15"] the callback gets group 12.
                if (mData != null && mData.length() > 0) {
                    val groupId = NumberUtils.toInt(mData.optString(0))
                    callback(groupId, code, message)
                } else {
                    // -1 means "not found" here and also on error below, so only the code tells
                    // the two apart.
                    callback(-1, code, message)
                }
            }

            override fun onErrorCode(code: Int, msg: String?) {
                callback(-1, code, msg)
            }
        })
    }

    /**
     * 创建股票参数
     * @param list 股票列表
     * @param market 市场字段名
     * @param code 代码字段名
     * @return [JSONArray], 列表为空时返回null
     */
    private fun createStockParams(list: List<AddOptionalParam>,market:String = "market",code:String ="code"): JSONArray? {
        // Every caller in this class checks for an empty list first.
        if (list.isEmpty()) {
            return null
        }
        val dataParam = JSONArray()
        for (stock in list) {
            // A fresh params object per stock, so keys from one stock never carry into the next.
            val stockParam = HttpContentParams()

            // The market code is converted to an Int while the stock code is sent as given, so a
            // stock with marketCode "1" becomes market 1 under the chosen key.
            stockParam.put(market, NumberUtils.toInt(stock.marketCode))
            stockParam.put(code, stock.stockCode)

            dataParam.put(stockParam.get())
        }
        return dataParam
    }

    /**
     * 按 市场、代码、分组 去重, 保留首次出现的项
     */
    fun <T> removeDuplicateItems(
        list: List<T>,
        marketIdSelector: (T) -> Any?,
        codeSelector: (T) -> Any?,
        groupIdSelector: (T) -> Any?
    ): List<T> {
        // Triple equality compares all three values, and null is a valid component, so two items
        // with null codes in the same market and group count as duplicates.
        val seen = HashSet<Triple<Any?, Any?, Any?>>()
        val newlist = ArrayList<T>()
        for (item in list) {
            val marketId = marketIdSelector(item)
            val stockCode = codeSelector(item)
            val groupId = groupIdSelector(item)

            // add returns false for a key already seen; for rows (1,"X",5), (1,"X",5), (1,"X",6)
            // the first and third are kept.
            if (seen.add(Triple(marketId,stockCode,groupId))) {
                newlist.add(item)
            }
        }
        return newlist
    }

    /**
     * Paths relative to the server path, each joined to it by getUrl.
     */
    companion object {
        //查询组
        const val QUERY_GROUP = "/self/queryGroup"

        //添加组
        const val ADD_GROUP = "/self/addGroup"

        //删除组
        const val DELETE_GROUP = "/self/delGroup"

        //修改組
        const val MODIFY_GROUP = "/self/modifyGroup"

        //排序组
        const val SORT_GROUP = "/self/sortGroup"

        //添加股票
        const val ADD_STOCK = "/self/addStock"

        //删除股票
        const val DELETE_STOCK = "/self/delStock"

        //排序股票
        const val SORT_STOCK = "/self/sortStock"

        //移动股票
        const val MOVE_STOCK = "/self/stockMoveGroup"

        //股票置顶
        const val TOP_STOCK = "/self/topStock"

        //查询股票是否存在
        const val STOCK_IS_EXISTED = "/self/queryStockIsExist"
    }
}
