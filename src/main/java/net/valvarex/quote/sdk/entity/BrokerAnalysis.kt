package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZBrokerHoldingRate

/**
 * 经纪商占比
 */
class BrokerAnalysis(data: DZBrokerHoldingRate.DZHoldingRate) {
    /**
     * Not filled from the source data; starts empty and must be assigned by the caller, otherwise
     * toString shows a blank code.
     */
    var stockCode = ""

    /**
     * Values are read once here; the holding ratio and share count keep whatever units the source
     * uses.
     */
    val brokerName = data.name // name	string	经纪商名称
    val brokerCode = data.stk_code // stk_code	string	经纪商代码
    val holdingStockRate = data.share_holding_ratio // share_holding_ratio	number	Holding Ratio持股占比
    val holdingStockNum = data.share_holding // share_holding	number	Shares Held持股数

    override fun toString(): String {
        return "[stockCode=$stockCode, brokerName=$brokerName, brokerCode=$brokerCode, rate=$holdingStockRate, num=$holdingStockNum]"
    }
}
