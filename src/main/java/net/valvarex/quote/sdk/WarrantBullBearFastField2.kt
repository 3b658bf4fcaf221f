/*
 * Supplies a short FastField list of seven fields (identity, name, volume and amount), all of
 * which also appear in WarrantBullBearFastField.
 */
package net.valvarex.quote.sdk

class WarrantBullBearFastField2: FastField {
    override val fields: List<Field>
        get() {
            return arrayListOf<Field>().apply {
                add(Field.time)
                add(Field.exchangeId)
                add(Field.marketId)
                add(Field.code)
                add(Field.name2)
                add(Field.volume)
                add(Field.amount)
            }
        }
}
