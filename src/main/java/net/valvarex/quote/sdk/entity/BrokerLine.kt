/*
 * Pairs an optional net-buy and net-sell broker, both defaulting to null.
 */
package net.valvarex.quote.sdk.entity

data class BrokerLine(
        val netBuyBroker: BrokerVolume? = null,
        val netSellBroker: BrokerVolume? = null
)
