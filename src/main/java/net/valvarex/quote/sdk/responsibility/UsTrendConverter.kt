/*
 * Builds a TrendDaySet from each DZQuoteTrend and stamps it with the UsTickType given at
 * construction, so every result of one converter instance carries the same tick type.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZQuoteTrend
import net.valvarex.quote.sdk.UsTickType
import net.valvarex.quote.sdk.entity.TrendDaySet

internal class UsTrendConverter(private val usTickType: UsTickType) : (DZQuoteTrend) -> TrendDaySet {
    override fun invoke(trend: DZQuoteTrend): TrendDaySet {
        val trendDaySet = TrendDaySet(trend)
        trendDaySet.usTickType = usTickType
        return trendDaySet
    }
}
