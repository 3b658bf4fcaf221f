/*
 * Converts a request's Finance record into the JSONObject the indicator library reads through
 * getFinance, building a fresh object on every call.
 */
package com.cyvivio.app.main.market.chart.presenter

import com.cyvivio.app.main.market.quotation.entity.Finance
import com.velvono.http.HttpContentParams

import net.valvarex.quote.chart.FinanceDataProvider
import net.valvarex.toolkit.NumberUtils

import org.json.JSONObject

class FinanceDataProviderImpl(private val finance: Finance?)
    : FinanceDataProvider {

    override fun getFinance(): JSONObject {
        val content = HttpContentParams().apply {
            // With a null finance, no key is put. Each numeric value passes through
            // NumberUtils.checkNaN with 0.0 as the fallback.
            if (finance != null) {
                put("pe", NumberUtils.checkNaN(finance.pe, 0.0))
                put("AllCapital", NumberUtils.checkNaN(finance.allCapital, 0.0))
                put("CircCapital", NumberUtils.checkNaN(finance.circCapital, 0.0))
                put("AllAsset", NumberUtils.checkNaN(finance.allAsset, 0.0))
                put("FlowDebt", NumberUtils.checkNaN(finance.flowDebt, 0.0))
                put("PerFund", NumberUtils.checkNaN(finance.perFund, 0.0))
                put("BusinessProfit", NumberUtils.checkNaN(finance.businessProfit, 0.0))
                put("PerNoDistribute", NumberUtils.checkNaN(finance.pernoDistribute, 0.0))
                put("PerIncome", NumberUtils.checkNaN(finance.perIncome, 0.0))
                put("PerPureAsset", NumberUtils.checkNaN(finance.perPureAsset, 0.0))
                // Keys are fixed strings that don't always match the property names
                // (chgPerPureAsset is written as ChPerPureAsset), so renaming a property leaves
                // its key unchanged.
                put("ChPerPureAsset", NumberUtils.checkNaN(finance.chgPerPureAsset, 0.0))
                put("DorRightRate", NumberUtils.checkNaN(finance.dorRightRate, 0.0))
                put("IncomeSeason", NumberUtils.checkNaN(finance.incomeSeason, 0.0))
                put("marketId", finance.marketId)
                put("code", finance.code)
            }
        }.get()

        return content
    }
}
