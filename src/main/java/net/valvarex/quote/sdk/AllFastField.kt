package net.valvarex.quote.sdk

/**
 *《SymbolFastField》+《QuotationFastField》
 *     + 《FinanceFastField》+《SpecialStockFastField》+《SpecialIndexFastField》
 *     + 《SpecialWarrantFastField》+《SpecialFutureFastField》+《SpecialOptionFastField》
 *     + 《SpecialFundFastField》+《OtherFastField》
 */
class AllFastField : FastField {
    /**
     * LinkedHashSet drops fields that appear in more than one group while keeping first-seen
     * order, so the earlier groups decide each field's position.
     */
    override fun getFields(): List<Field> {
        val fields = LinkedHashSet<Field>()

        fields.addAll(SymbolFastField().getFields())
        fields.addAll(QuotationFastField().getFields())
        fields.addAll(FinanceFastField().getFields())
        fields.addAll(SpecialStockFastField().getFields())
        fields.addAll(SpecialIndexFastField().getFields())
        fields.addAll(SpecialWarrantFastField().getFields())
        fields.addAll(SpecialFutureFastField().getFields())
        fields.addAll(SpecialOptionFastField().getFields())
        fields.addAll(SpecialFundFastField().getFields())
        fields.addAll(OtherFastField().getFields())

        return fields.toList()
    }
}
