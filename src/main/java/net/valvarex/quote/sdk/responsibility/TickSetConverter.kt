/*
 * Stateless function object that builds a TickSet from each DZQuoteTick through the TickSet
 * constructor.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZQuoteTick
import net.valvarex.quote.sdk.entity.TickSet

internal object TickSetConverter : (DZQuoteTick) -> TickSet {
    override fun invoke(tick: DZQuoteTick): TickSet = TickSet(tick)
}
