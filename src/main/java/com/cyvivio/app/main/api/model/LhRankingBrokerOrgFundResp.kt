/*
 * Parses seat and institutional fund rows of a ranking reply into LHBFundsEntity items. parseBody
 * reads the market and code, then passes the Datas table to parseJSONArray, whose first row names
 * the columns. Each later row is zipped with those names into a JSONObject and is kept only when
 * its Days value is 1.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.common.database.entity.LHBFundsEntity
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 席位资金和机构资金
 */
class LhRankingBrokerOrgFundResp {

    val dataList = mutableListOf<LHBFundsEntity>()
    var marketId = 0
    var code = ""

    fun parseBody(body: JSONObject?) {
        body ?: return
        dataList.clear()
        marketId = body.optInt("Market")
        code = body.optString("Code") ?: ""

        val dataArray = body.optJSONArray("Datas")
        // Fewer than two rows means there is only a header or nothing at all, so the list stays
        // empty after the clear.
        if (dataArray == null || dataArray.length() <= 1) {
            return
        }

        dataList.addAll(parseJSONArray(marketId, code, dataArray))

        LogUtils.printList("席位资金和机构资金", dataList)
    }

    /**
     * 解析数据：首行为字段名，其余各行为数据
     */
    private fun parseJSONArray(marketId: Int, code: String, dataArray: JSONArray): List<LHBFundsEntity> {
        val fieldsArray = dataArray.optJSONArray(0)
        // Removing the header row changes the array taken from the body itself, so the data rows
        // then start at index 0.
        dataArray.remove(0)
        val dataSize = dataArray.length()
        val dataList = arrayListOf<LHBFundsEntity>()

        for (index in 0 until dataSize) {
            val dataItem = dataArray.optJSONArray(index)

            val dataJson = parseJSONArray(fieldsArray, dataItem)

            // 只取1日
            if (dataJson.optInt("Days", 0) == 1) {
                val lhbFundsEntity = LHBFundsEntity()
                lhbFundsEntity.marketId = marketId
                lhbFundsEntity.code = code

                lhbFundsEntity.read(dataJson)
                dataList.add(lhbFundsEntity)
            }
        }

        return dataList
    }

    private fun parseJSONArray(fields: JSONArray, item: JSONArray): JSONObject {
        val dataJSON = JSONObject()
        val fieldSize = fields.length()
        // item[index] throws a JSONException when a row is shorter than the field list.
        for (index in 0 until fieldSize) {
            (dataJSON).put(
                fields.optString(index),
                item[index]
            )
        }

        return dataJSON
    }
}
