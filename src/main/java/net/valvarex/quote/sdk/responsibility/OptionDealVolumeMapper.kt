/*
 * Turns each DZOptionDealVolume into an OptionDealVolume through its constructor, and INSTANCE
 * lets callers share one mapper instead of creating new ones.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZOptionDealVolume
import net.valvarex.quote.sdk.entity.OptionDealVolume

class OptionDealVolumeMapper : Function1<DZOptionDealVolume, OptionDealVolume> {
  override fun invoke(dzOptionDealVolume: DZOptionDealVolume) = OptionDealVolume(dzOptionDealVolume)

  companion object {
    val INSTANCE = OptionDealVolumeMapper()
  }
}
