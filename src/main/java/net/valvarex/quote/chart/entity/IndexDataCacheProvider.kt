/*
 * Contract for reading a float by integer index, plus a timestamp.
 */
package net.valvarex.quote.chart.entity

interface IndexDataCacheProvider {
    fun getValue(index: Int): Float
    fun getTimestamp(): Long
}
