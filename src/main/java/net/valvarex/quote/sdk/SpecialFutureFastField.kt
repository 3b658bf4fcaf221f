/*
 * Lists three future-specific fields, as a new mutable list on every read.
 */
package net.valvarex.quote.sdk

class SpecialFutureFastField : FastField {
    override val fields: MutableList<Field>
        get() = arrayListOf(
                Field.futureDiffEndCount,
                Field.futureHighLowWater,
                Field.diffHold
        )
}
