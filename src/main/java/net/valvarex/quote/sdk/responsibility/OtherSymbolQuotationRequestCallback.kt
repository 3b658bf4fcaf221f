/*
 * Holds the field names, the stocks and the optional listener of a quotation request. On invoke it
 * calls QuoteResponsibility.requestOtherSymbolQuotation with only those three, so the error code
 * it receives is not passed on.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.Quotation

class OtherSymbolQuotationRequestCallback(
        private val newFields: List<String>,
        private val stocks: List<SimpleStock>,
        private val listener: Updatable<Quotation>?
) : Function1<Int, Unit> {
  override fun invoke(errorCode: Int) =
      QuoteResponsibility.requestOtherSymbolQuotation(newFields, stocks, listener)
}
