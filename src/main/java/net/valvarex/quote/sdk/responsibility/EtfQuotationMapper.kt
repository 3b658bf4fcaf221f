/*
 * Turns each DZETF into a Quotation through the Quotation constructor, and INSTANCE gives callers
 * one shared mapper.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZETF
import net.valvarex.quote.sdk.entity.Quotation

class EtfQuotationMapper : Function1<DZETF, Quotation> {
  override fun invoke(dzetf: DZETF) = Quotation(dzetf)

  companion object {
    val INSTANCE = EtfQuotationMapper()
  }
}
