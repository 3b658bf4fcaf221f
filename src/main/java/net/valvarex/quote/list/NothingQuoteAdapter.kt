/*
 * Returns false from all four conversion hooks. The two cell hooks are final, so subclasses cannot
 * change them. The two row hooks stay open, so a subclass can override only row conversion.
 */
package net.valvarex.quote.list

import android.content.Context

open class NothingQuoteAdapter<T>(context: Context, convert: NewConvert<T>) :
    AbsQuoteAdapter<T>(context, convert) {
    /**
     * Final, unlike the row hooks below, so no subclass can take over per-cell conversion.
     */
    final override fun handleConvertQuoteCell(
        cell: ViewCell?,
        data: T,
        position: Int,
        title: String?,
        row: Int,
        targetDataCell: DataCell?,
        sortType: Int
    ): Boolean {
        return false
    }

    final override fun handleFirstConvertQuoteCell(
        cell: ViewCell?,
        data: T,
        title: String?,
        row: Int,
        targetDataCell: DataCell?,
        sortType: Int
    ): Boolean {
        return false
    }

    override fun handleRowConvertQuoteCell(rowLayout: QuoteRow?, data: T, row: Int): Boolean {
        return false
    }

    override fun handleRowConvertQuoteCellEndless(
        rowLayout: QuoteRow?,
        data: T,
        row: Int
    ): Boolean {
        return false
    }
}
