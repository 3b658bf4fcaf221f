/*
 * Requests LHB fund rows for one market and code from a lazily created service and converts the
 * result into LHBFundsEntity objects through LhRankingBrokerOrgFundResp. If QuoteLHBPluginApi has
 * no instance, the service stays null for the lifetime of this repository.
 */
package com.cyvivio.app.main.market.reposiory

import com.cyvivio.app.main.api.model.LhRankingBrokerOrgFundResp
import com.cyvivio.common.database.entity.LHBFundsEntity
import com.cyvivio.common.remote.quote.QuoteLHBPluginApi
import com.cyvivio.common.remote.quote.QuoteLHBPluginService
import org.json.JSONException
import org.json.JSONObject

class QuoteLHBPluginRepository {

    private val quoteFactorService by lazy {
        create()
    }

    private fun create():QuoteLHBPluginService? {
        val instance = QuoteLHBPluginApi.getInstance()
        return if(instance != null) {
            QuoteLHBPluginService(instance)
        }else null
    }

    suspend fun requestLHBFunds(marketId: Int, code: String): List<LHBFundsEntity> {
        val requestLHBFunds = quoteFactorService?.requestLHBFunds(marketId, code)
        var bodyJsonObj: JSONObject? = null
        try {
            // A Map result is wrapped directly; any other result is parsed from its string form,
            // and a null result is replaced by an empty string before parsing.
            bodyJsonObj = if(requestLHBFunds?.result is Map<*, *>) {
                JSONObject(requestLHBFunds?.result as Map<*, *>)
            } else {
                JSONObject(requestLHBFunds?.result?.toString()?:"")
            }
        } catch (e: JSONException) {
            // 解析失败时 bodyJsonObj 保持为 null
        } catch (e: NullPointerException) {
            // 解析失败时 bodyJsonObj 保持为 null
        }
        val response = LhRankingBrokerOrgFundResp()
        // When parsing failed, parseBody receives null; the returned list comes from
        // response.dataList.
        response.parseBody(bodyJsonObj)
        return response.dataList
    }
}
