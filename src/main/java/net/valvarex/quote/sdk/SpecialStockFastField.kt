/*
 * Lists valuation and dividend fields for stocks, building a fresh mutable list on every access.
 */
package net.valvarex.quote.sdk

class SpecialStockFastField : FastField {
    override val fields: MutableList<Field>
        get() = arrayListOf(
                Field.peTTM,
                Field.peStatic,
                Field.pb,
                Field.divTTM,
                Field.divLFY,
                Field.divYieldTTM,
                Field.divYieldLFY
        )
}
