/*
 * Converts a DZBrokerQueue into a keyed object holding buy and sell broker seat queues, with each
 * raw broker wrapped as a BrokerSeat in source order.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZBrokerQueue
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.KeyMark

/**
 * 经纪商队列
 */
open class BrokerQueue(queue: DZBrokerQueue) : KeyMark {
    val marketId = queue.market_id // market_id	int32	市场ID
    val code = queue.code // code	string	证券代码
    val buyBrokerSeats = getBrokerSeatList(queue.buys) // buys	Broker[]	买盘经纪商队列
    val sellBrokerSeats = getBrokerSeatList(queue.sells) // sells	Broker[]	卖盘经纪商队列

    /**
     * A null or empty input gives an empty list; otherwise there is one BrokerSeat per entry, in
     * the same order.
     */
    private fun getBrokerSeatList(seats: List<DZBrokerQueue.DZBroker>?): List<BrokerSeat> {
        return if (!seats.isNullOrEmpty()) {
            ArrayList<BrokerSeat>().apply {
                seats.forEach {
                    add(BrokerSeat(it))
                }
            }
        } else emptyList()
    }

    /**
     * Implements KeyMark by combining marketId and code through UIUtils.getKey.
     */
    override fun getKey(): String{
        return UIUtils.getKey(marketId, code)
    }

    override fun toString(): String {
        return "BrokerQueue[$marketId, $code, $buyBrokerSeats, $sellBrokerSeats]"
    }
}
