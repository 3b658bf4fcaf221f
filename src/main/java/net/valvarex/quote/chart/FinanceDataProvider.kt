/*
 * Supplies financial data as a JSON object, which may be null.
 */
package net.valvarex.quote.chart

import org.json.JSONObject

interface FinanceDataProvider {
    fun getFinance(): JSONObject?
}
