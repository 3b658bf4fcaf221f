/*
 * Data class for one time point of buy, sell, net and transaction amounts; unset amounts stay NaN
 * and time defaults to an empty string.
 */
package net.valvarex.quote.sdk.entity

data class CapitalTrend(
    var time: String? = "",        // 时间
    var buyAmount: Double? = Double.NaN,    // 买入
    var sellAmount: Double? = Double.NaN,   // 卖出
    var netAmount: Double? = Double.NaN,    // 净额
    var transactionAmount: Double? = Double.NaN    // 成交额
) {
    override fun toString(): String {
        return "CapitalTrend[时间：${time}，买入：${buyAmount}，卖出：${sellAmount}，净额：${netAmount}，成交额：${transactionAmount}]"
    }
}
