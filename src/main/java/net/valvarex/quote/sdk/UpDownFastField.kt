/*
 * Fast-field set listing market, code, name2, up, down and even fields.
 */
package net.valvarex.quote.sdk

class UpDownFastField : FastField {

    override val fields: MutableList<Field>
        get() = arrayListOf(Field.marketId, Field.code, Field.name2, Field.up, Field.down, Field.even)
}
