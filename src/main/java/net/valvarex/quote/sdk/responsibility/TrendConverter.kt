/*
 * Stateless function object mapping each DZQuoteTrend to a TrendDaySet through the TrendDaySet
 * constructor.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZQuoteTrend
import net.valvarex.quote.sdk.entity.TrendDaySet

internal object TrendConverter : (DZQuoteTrend) -> TrendDaySet {
    override fun invoke(trend: DZQuoteTrend): TrendDaySet = TrendDaySet(trend)
}
