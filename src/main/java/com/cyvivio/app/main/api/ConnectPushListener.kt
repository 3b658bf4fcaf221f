/*
 * Implements NewPush by handing each quote, tick and broker-queue push, unchanged, to the listener
 * given at construction; when that listener is null, every push is dropped.
 */
package com.cyvivio.app.main.api

import net.valvarex.quote.sdk.NewPush
import net.valvarex.quote.sdk.entity.BrokerQueue
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.quote.sdk.entity.TickSet

internal class ConnectPushListener(private val globalPushListener: NewPush?) : NewPush {

    override fun onQuoteListPush(quotes: List<Quotation>?) {
        globalPushListener?.onQuoteListPush(quotes)
    }

    override fun onTickListPush(ticks: List<TickSet>?) {
        globalPushListener?.onTickListPush(ticks)
    }

    override fun onBrokerSetPush(brokerQueues: List<BrokerQueue>?) {
        globalPushListener?.onBrokerSetPush(brokerQueues)
    }
}
