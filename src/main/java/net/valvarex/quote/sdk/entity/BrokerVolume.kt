package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZBrokerBuySellVolume

/**
 * 分经纪买卖量
 * 净买卖经纪商排名
 */
open class BrokerVolume(val data: DZBrokerBuySellVolume.DZBrokerElement) {
    val brokerName = data.broker // broker	string	经纪商短名称
    /**
     * Net amount; a sign distinguishes net buying from net selling.
     */
    val netBuySell = data.chan_val // chan_val	float64	净买卖的金额

    override fun toString(): String {
        // Delegates to the source element, so the text format depends on that bean.
        return data.toString()
    }
}
