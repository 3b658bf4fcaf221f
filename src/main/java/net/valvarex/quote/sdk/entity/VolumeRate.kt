/*
 * Immutable time and volume-rate pair; toString matches the default data class format.
 */
package net.valvarex.quote.sdk.entity

/**
 * 委比
 */
data class VolumeRate(val time: Long,
                      val volumeRate: Double) {

    override fun toString(): String {
        return "VolumeRate(time=$time, volumeRate=$volumeRate)"
    }



}
