/*
 * Holds the non-null stock and the optional listener and, on invoke, passes them with the error
 * code to QuoteResponsibility.requestQueryStockByDerivativeImpl.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable

class StockByDerivativeRequestCallback(
  private val simpleStock: SimpleStock,
  private val listener: Updatable<SimpleStock>?
) : Function1<Int, Unit> {
  override fun invoke(errorCode: Int) =
    QuoteResponsibility.requestQueryStockByDerivativeImpl(simpleStock, listener, errorCode)
}
