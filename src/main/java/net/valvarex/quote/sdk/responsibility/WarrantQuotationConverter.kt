/*
 * Stateless function object that wraps each DZWarrantCBBC in a Quotation through the Quotation
 * constructor.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZWarrantCBBC
import net.valvarex.quote.sdk.entity.Quotation

internal object WarrantQuotationConverter : (DZWarrantCBBC) -> Quotation {
    override fun invoke(cbbc: DZWarrantCBBC): Quotation = Quotation(cbbc)
}
