/*
 * Provides shared plumbing for quote responsibilities that work through a bound client. bindClient
 * stores the client and caches its url. checkFastFieldBy expands group markers in a field request
 * into concrete fields, and getReqId hands out request ids from Utils.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.A1BuySellFastField
import net.valvarex.quote.sdk.A5BuySellFastField
import net.valvarex.quote.sdk.AllFastField
import net.valvarex.quote.sdk.ClientBinder
import net.valvarex.quote.sdk.ClientBridgeListener
import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.FinanceFastField
import net.valvarex.quote.sdk.HK10BuySellFastField
import net.valvarex.quote.sdk.HK1BuySellFastField
import net.valvarex.quote.sdk.HK5BuySellFastField
import net.valvarex.quote.sdk.QuotationFastField
import net.valvarex.quote.sdk.SpecialFundFastField
import net.valvarex.quote.sdk.SpecialFutureFastField
import net.valvarex.quote.sdk.SpecialIndexFastField
import net.valvarex.quote.sdk.SpecialOptionFastField
import net.valvarex.quote.sdk.SpecialStockFastField
import net.valvarex.quote.sdk.SpecialWarrantFastField
import net.valvarex.quote.sdk.SymbolFastField
import net.valvarex.quote.sdk.UpDownFastField
import net.valvarex.quote.sdk.Utils

abstract class AbstractResponsibility : ClientBinder {
    /**
     * Stays null until bindClient is called, so subclasses must bind before using it.
     */
    var client: ClientBridgeListener? = null
    var url: String = ""

    companion object {
        const val RETRY_COUNT = 1
    }

    override fun bindClient(client: ClientBridgeListener) {
        this.client = client
        // The cached url falls back to an empty string when the client reports none.
        this.url = client?.url ?: ""
    }

    /**
     * 将字段组展开为对应的具体字段，其他字段原样保留（去重，保持顺序）
     */
    fun checkFastFieldBy(fields: List<Field>?): List<Field>? {
        // A null input returns null and an empty list returns that same list, with no copy made.
        if (fields.isNullOrEmpty()) return fields
        // A mutable set keeps insertion order and drops duplicates. For example, with
        // [symbolFields, F] where F is also in SymbolFastField, F keeps its first position from
        // the group and is not added again.
        val list = mutableSetOf<Field>()
        for (field in fields) {
            when (field) {
                // Each group marker builds a fresh group object and copies its fields in. The
                // marker itself is never kept in the result.
                Field.allFields -> list.addAll(AllFastField().fields)
                Field.symbolFields -> list.addAll(SymbolFastField().fields)
                Field.quotationFields -> list.addAll(QuotationFastField().fields)
                Field.financeFields -> list.addAll(FinanceFastField().fields)
                Field.aBuySellFields1 -> list.addAll(A1BuySellFastField().fields)
                Field.aBuySellFields5 -> list.addAll(A5BuySellFastField().fields)
                Field.hkBuySellFields1 -> list.addAll(HK1BuySellFastField().fields)
                Field.hkBuySellFields5 -> list.addAll(HK5BuySellFastField().fields)
                Field.hkBuySellFields10 -> list.addAll(HK10BuySellFastField().fields)
                Field.stockFields -> list.addAll(SpecialStockFastField().fields)
                Field.indexFields -> list.addAll(SpecialIndexFastField().fields)
                Field.warrantFields -> list.addAll(SpecialWarrantFastField().fields)
                Field.futureFields -> list.addAll(SpecialFutureFastField().fields)
                Field.optionFields -> list.addAll(SpecialOptionFastField().fields)
                Field.fundFields -> list.addAll(SpecialFundFastField().fields)
                Field.indexUpDownFields -> list.addAll(UpDownFastField().fields)
                else -> list.add(field)
            }
        }
        // Copies the ordered, deduplicated set into a new list for the caller.
        return list.toList()
    }

    fun getReqId(): String? {
        // Delegates to Utils, so ids come from that shared source.
        return Utils.getReqId()
    }
}
