/*
 * Returns the same OptionExpireDateSet it receives, unchanged, so the set can be used wherever a
 * mapper function is required.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.entity.OptionExpireDateSet

class OptionExpirationDateMapper : Function1<OptionExpireDateSet, OptionExpireDateSet> {
  override fun invoke(optionExpireDateSet: OptionExpireDateSet) = optionExpireDateSet

  companion object {
    val INSTANCE = OptionExpirationDateMapper()
  }
}
