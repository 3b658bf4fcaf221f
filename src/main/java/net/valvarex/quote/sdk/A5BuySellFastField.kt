/*
 * Lists 30 order-book fields: price, volume and broker for levels 0 through 4. All buy levels come
 * first, then all sell levels, each side in ascending level order.
 */
package net.valvarex.quote.sdk

/**
 * 5档（买＋卖）快速字段
 */
open class A5BuySellFastField : FastField {
    override val fields: List<Field> get() {
        // A fresh ArrayList on every read, so a caller can modify the result without changing what
        // later reads return.
        return ArrayList(
            listOf(
                Field.buyPrice0, Field.buyVolume0, Field.buyBroker0,
                Field.buyPrice1, Field.buyVolume1, Field.buyBroker1,
                Field.buyPrice2, Field.buyVolume2, Field.buyBroker2,
                Field.buyPrice3, Field.buyVolume3, Field.buyBroker3,
                Field.buyPrice4, Field.buyVolume4, Field.buyBroker4,

                Field.sellPrice0, Field.sellVolume0, Field.sellBroker0,
                Field.sellPrice1, Field.sellVolume1, Field.sellBroker1,
                Field.sellPrice2, Field.sellVolume2, Field.sellBroker2,
                Field.sellPrice3, Field.sellVolume3, Field.sellBroker3,
                Field.sellPrice4, Field.sellVolume4, Field.sellBroker4,
            )
        )
    }
}
