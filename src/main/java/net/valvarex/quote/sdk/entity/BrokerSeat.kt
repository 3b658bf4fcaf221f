package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZBrokerQueue

/**
 * 经纪商队列 - 经纪商
 */
open class BrokerSeat(brokerSeat: DZBrokerQueue.DZBroker) {
    /**
     * Level is the bid or ask tier, so several seats can share one level within a queue.
     */
    val level = brokerSeat.level // level	int32	买卖档次
    val seat = brokerSeat.broker_seat // broker_seat	int32	经纪商

    override fun toString(): String {
        return "BrokerSeat[$level, $seat]"
    }
}
