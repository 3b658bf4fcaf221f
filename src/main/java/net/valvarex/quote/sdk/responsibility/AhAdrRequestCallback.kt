/*
 * Holds the stock and optional listener of an AhAdr query. When it is invoked with an error code,
 * it passes all three to QuoteResponsibility.requestQueryAhAdrInfoByImpl.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.AhAdr

class AhAdrRequestCallback(
  private val simpleStock: SimpleStock,
  private val listener: Updatable<AhAdr>?
) : Function1<Int, Unit> {
  override fun invoke(errorCode: Int) =
    QuoteResponsibility.requestQueryAhAdrInfoByImpl(simpleStock, listener, errorCode)
}
