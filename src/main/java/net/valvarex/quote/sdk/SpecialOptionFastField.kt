/*
 * Lists six option-specific fields; the getter returns a newly built mutable list each time it is
 * read.
 */
package net.valvarex.quote.sdk

class SpecialOptionFastField : FastField {
    override val fields: MutableList<Field>
        get() = arrayListOf(
                Field.optionMidPrice,
                Field.optionOptIv,
                Field.optionContractSize,
                Field.optionTimeValue,
                Field.optionIntrinsicValue,
                Field.optionUsEu
        )
}
