/*
 * Holds the nullable stock, the nullable option code and the optional listener of a deal-volume
 * request. On invoke it passes them, with the error code, to
 * QuoteResponsibility.requestOptionDealVolumeImpl.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.OptionDealVolume

class OptionDealVolumeRequestCallback(
  private val simpleStock: SimpleStock?,
  private val optionCode: String?,
  private val listener: Updatable<OptionDealVolume>?
) : Function1<Int, Unit> {
  override fun invoke(errorCode: Int) =
    QuoteResponsibility.requestOptionDealVolumeImpl(simpleStock, optionCode, listener, errorCode)
}
