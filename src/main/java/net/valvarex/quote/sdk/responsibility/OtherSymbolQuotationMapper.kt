/*
 * Turns each DZQuoteSnapshots2 snapshot into a Quotation through the Quotation constructor, and
 * INSTANCE gives callers one shared mapper.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZQuoteSnapshots2
import net.valvarex.quote.sdk.entity.Quotation

class OtherSymbolQuotationMapper : Function1<DZQuoteSnapshots2, Quotation> {
  override fun invoke(dzQuoteSnapshots2: DZQuoteSnapshots2): Quotation {
    return Quotation(dzQuoteSnapshots2)
  }

  companion object {
    val INSTANCE = OtherSymbolQuotationMapper()
  }
}
