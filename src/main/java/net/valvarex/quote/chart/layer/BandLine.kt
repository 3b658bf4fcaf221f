/*
 * Container layer that overrides only the data size, reporting zero points.
 */
package net.valvarex.quote.chart.layer

class BandLine : BaseViewContainer() {

    override fun getDataSize(): Int {
        return 0
    }

}
