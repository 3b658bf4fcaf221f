/*
 * Turns each DZOptionGroupSymbolQuery into an OptionSymbol by passing it to the OptionSymbol
 * constructor, and INSTANCE is the shared mapper.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZOptionGroupSymbolQuery
import net.valvarex.quote.sdk.entity.OptionSymbol

class OptionGroupSymbolMapper : Function1<DZOptionGroupSymbolQuery, OptionSymbol> {
  override fun invoke(it: DZOptionGroupSymbolQuery) = OptionSymbol(it)

  companion object {
    val INSTANCE = OptionGroupSymbolMapper()
  }
}
