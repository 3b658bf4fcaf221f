/*
 * Lists warrant-related fields, including the ADR exchange rate and the inline up, down and
 * in-bound values. A new mutable list is built on each read, so a caller's edits never carry over
 * to the next read.
 */
package net.valvarex.quote.sdk

class SpecialWarrantFastField : FastField {
    override val fields: MutableList<Field>
        get() = arrayListOf(
                Field.adrExchangeRate,
                Field.warrantPremium,
                Field.warrantExchangePrice,
                Field.warrantBreakEvenPrice,
                Field.warrantPriceInOut,
                Field.warrantLeverageRatio,
                Field.warrantDiffRecyclePriceRate,
                Field.warrantDelta,
                Field.warrantEffLeverageRatio,
                Field.inlineUpValue,
                Field.inlineDownValue,
                Field.inlineInBound
        )
}
