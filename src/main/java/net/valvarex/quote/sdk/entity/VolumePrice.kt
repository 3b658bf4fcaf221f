/*
 * Mutable price, volume and broker triple; data class equality compares all three.
 */
package net.valvarex.quote.sdk.entity

data class VolumePrice(var price: Double,
                       var volume: Double,
                       var broker: Int) {

    override fun toString(): String {
        return "VolumePrice[${price}, ${volume}, ${broker}]"
    }

}
