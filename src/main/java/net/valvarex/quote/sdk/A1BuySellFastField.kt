/*
 * Lists the six level-0 fields, price, volume and broker for buy then sell. Each read builds a new
 * ArrayList.
 */
package net.valvarex.quote.sdk

/**
 * 1档（买＋卖）快速字段
 */
open class A1BuySellFastField : FastField {
    override val fields: List<Field> get() {
        return ArrayList(
            listOf(
                Field.buyPrice0,
                Field.buyVolume0,
                Field.buyBroker0,
                Field.sellPrice0,
                Field.sellVolume0,
                Field.sellBroker0
            )
        )
    }
}
