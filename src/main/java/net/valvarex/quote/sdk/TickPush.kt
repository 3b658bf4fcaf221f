/*
 * Push listener that receives batches of tick sets, which may be null.
 */
package net.valvarex.quote.sdk

import net.valvarex.quote.sdk.entity.TickSet

interface TickPush : Push {
    fun onTickListPush(list: List<TickSet>?)
}
