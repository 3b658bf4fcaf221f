/*
 * Wraps each DZOptionGroup in a FutureWithOption, and because it is a Kotlin object it needs no
 * INSTANCE companion.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZOptionGroup
import net.valvarex.quote.sdk.entity.FutureWithOption

object FutureWithOptionMapper : Function1<DZOptionGroup, FutureWithOption> {
    override fun invoke(optionGroup: DZOptionGroup) = FutureWithOption(optionGroup)
}
