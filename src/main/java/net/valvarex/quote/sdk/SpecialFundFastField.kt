/*
 * Supplies the fund-specific field list. The getter builds a fresh ArrayList on every access, so
 * callers can modify the result without affecting later calls.
 */
package net.valvarex.quote.sdk

class SpecialFundFastField : FastField {
    override val fields: MutableList<Field>
        get() = arrayListOf(
                Field.fundAvgPrice,
                Field.fundAssetSize,
                Field.fundIssueSize,
                Field.fundCurrencyCode,
                Field.fundDivY,
                Field.fundNetValue,
                Field.fundAssetsClass,
                Field.fundAssetsClassTr,
                Field.regularPay,
                Field.fundPremium
        )
}
