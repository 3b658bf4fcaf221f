/*
 * Holds the field list, the ETF query parameters and the optional updatable of one ETF request. On
 * invoke it passes them, with the error code it receives, to
 * QuoteResponsibility.requestQueryETFImpl.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.model.DZQueryETFReq
import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.Quotation

class EtfRequestCallback(
        private val listFid: List<Field>,
        private val queryParams: DZQueryETFReq.DZETFParams,
        private val updatable: Updatable<Quotation>?
) : Function1<Int, Unit> {
    override fun invoke(errorCode: Int) = QuoteResponsibility.requestQueryETFImpl(listFid, queryParams, updatable, errorCode)
}
