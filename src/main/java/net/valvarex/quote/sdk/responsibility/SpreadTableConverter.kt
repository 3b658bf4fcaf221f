/*
 * Stateless function object that turns each DZSpreadTable into a SpreadTable by passing it to the
 * SpreadTable constructor.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZSpreadTable
import net.valvarex.quote.sdk.entity.SpreadTable

internal object SpreadTableConverter : (DZSpreadTable) -> SpreadTable {
    override fun invoke(table: DZSpreadTable): SpreadTable = SpreadTable(table)
}
