/*
 * Holds everything an option-group symbol request needs: the nullable stock and option code, the
 * requested fields, a non-null expiry date string and an optional listener. On invoke all five go,
 * in that order and followed by the error code, to
 * QuoteResponsibility.requestOptionGroupSymbolImpl.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.OptionSymbol

class OptionGroupSymbolRequestCallback(
  private val simpleStock: SimpleStock?,
  private val optionCode: String?,
  private val fields: List<Field>,
  private val expireDate: String,
  private val listener: Updatable<OptionSymbol>?
) : Function1<Int, Unit> {
  override fun invoke(errorCode: Int) =
    QuoteResponsibility.requestOptionGroupSymbolImpl(simpleStock, optionCode, fields, expireDate, listener,
      errorCode)
}
