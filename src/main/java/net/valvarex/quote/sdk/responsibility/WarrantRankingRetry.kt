/*
 * Captures every argument of a warrant bull/bear ranking request as an (Int) -> Unit: the stock,
 * the filter parameter, the fields, the sort field and direction, begin, count and the listener.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.QueryWarrantParameter
import net.valvarex.quote.sdk.entity.Quotation

class WarrantRankingRetry(private val stock: SimpleStock?, private val warrantParameter: QueryWarrantParameter?, private val fields: List<Field>?, private val sortField: Field?, private val desc: Boolean, private val begin: Int, private val count: Int, private val listener: Updatable<Quotation>?) : (Int) -> Unit {
    override fun invoke(state: Int) {
        // Arguments go through unchanged and in declaration order, with the invocation's state
        // last, so a new state repeats the same query with the same begin and count.
        QuoteResponsibility.requestWarrantBullBearSymbolRankingListImpl(
            stock,
            warrantParameter,
            fields,
            sortField,
            desc,
            begin,
            count,
            listener,
            state
        )
    }
}
