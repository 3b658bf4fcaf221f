/*
 * Holds the nullable stock, the nullable option code and the optional listener of an
 * expiration-date request. Invoke passes them, with the error code, to
 * QuoteResponsibility.requestOptionExpirationDateImpl and declares its Unit result explicitly.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.OptionExpireDateSet

class OptionExpirationDateRequestCallback(
  private val simpleStock: SimpleStock?,
  private val optionCode: String?,
  private val listener: Updatable<OptionExpireDateSet>?
) : Function1<Int, Unit> {
  override fun invoke(errorCode: Int) : Unit =
    QuoteResponsibility.requestOptionExpirationDateImpl(simpleStock, optionCode, listener, errorCode)
}
