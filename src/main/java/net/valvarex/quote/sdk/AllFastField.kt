/*
 * Merges the field lists of ten FastField sets into one list.
 */
package net.valvarex.quote.sdk

/**
 *《SymbolFastField》+《QuotationFastField》
 *     + 《FinanceFastField》+《SpecialStockFastField》+《SpecialIndexFastField》
 *     + 《SpecialWarrantFastField》+《SpecialFutureFastField》+《SpecialOptionFastField》
 *     + 《SpecialFundFastField》+《OtherFastField》
 */
class AllFastField : FastField {
    override val fields: List<Field> get() {
        // LinkedHashSet drops fields that appear in several sets while keeping first-seen order,
        // so a shared field sits where the earliest set listed it.
        val fields = LinkedHashSet<Field>()

        fields.addAll(SymbolFastField().fields)
        fields.addAll(QuotationFastField().fields)
        fields.addAll(FinanceFastField().fields)
        fields.addAll(SpecialStockFastField().fields)
        fields.addAll(SpecialIndexFastField().fields)
        fields.addAll(SpecialWarrantFastField().fields)
        fields.addAll(SpecialFutureFastField().fields)
        fields.addAll(SpecialOptionFastField().fields)
        fields.addAll(SpecialFundFastField().fields)
        fields.addAll(OtherFastField().fields)

        // Copies into a new list, so each read returns an independent result.
        return fields.toList()
    }
}
