/*
 * Extends the inherited A5BuySellFastField field list with buy and sell price, volume and broker
 * fields for levels 5 through 9, and rebuilds the combined list on each read.
 */
package net.valvarex.quote.sdk

class HK10BuySellFastField : A5BuySellFastField() {
    override val fields: List<Field> get() {

        val hks = arrayListOf(
            Field.buyPrice5, Field.buyVolume5, Field.buyBroker5,
            Field.buyPrice6, Field.buyVolume6, Field.buyBroker6,
            Field.buyPrice7, Field.buyVolume7, Field.buyBroker7,
            Field.buyPrice8, Field.buyVolume8, Field.buyBroker8,
            Field.buyPrice9, Field.buyVolume9, Field.buyBroker9,
            Field.sellPrice5, Field.sellVolume5, Field.sellBroker5,
            Field.sellPrice6, Field.sellVolume6, Field.sellBroker6,
            Field.sellPrice7, Field.sellVolume7, Field.sellBroker7,
            Field.sellPrice8, Field.sellVolume8, Field.sellBroker8,
            Field.sellPrice9, Field.sellVolume9, Field.sellBroker9
        )
        val result = ArrayList<Field>()
        // Inherited fields come first, then the 30 additions (five levels, three fields each, two
        // sides), so the parent's entries and their order stay unchanged.
        result.addAll(super.fields)
        result.addAll(hks)
        return result
    }
}
