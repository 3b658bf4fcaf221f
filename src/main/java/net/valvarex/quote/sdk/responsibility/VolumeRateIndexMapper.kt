package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.entity.VolumeRate
import net.valvarex.quote.sdk.entity.VolumeRateIndex

/**
 * Projects a VolumeRate onto a VolumeRateIndex; the shared INSTANCE holds no state.
 */
class VolumeRateIndexMapper : Function1<VolumeRate, VolumeRateIndex> {
  // Only time and rate are set; the other arguments keep their defaults
  override fun invoke(volumeRate: VolumeRate) =
    VolumeRateIndex(time = volumeRate.time, volumeRate = volumeRate.volumeRate)

  companion object {
    val INSTANCE = VolumeRateIndexMapper()
  }
}
