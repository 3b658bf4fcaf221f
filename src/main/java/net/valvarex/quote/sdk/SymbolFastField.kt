/*
 * Lists the static symbol fields: exchange and market ids, codes, names in several forms, dec,
 * symbol flag, trading-time id and type, lot sizes, minimum price step, currency, spread table,
 * type codes, expiry and strike terms, and listing and delisting dates. The getter builds a new
 * ArrayList each time, so callers may add or remove fields freely.
 */
package net.valvarex.quote.sdk

class SymbolFastField : FastField {
    override val fields: MutableList<Field>
        get() = arrayListOf(
                Field.exchangeId,
                Field.marketId,
                Field.code,
                Field.tradeCode,
                Field.name2,
                Field.shortName,
                Field.traditionalName,
                Field.traditionalShortName,
                Field.englishName,
                Field.englistShortName,
                Field.dec,
                Field.symbolFlag,
                Field.tradeTimeId,
                Field.tradeTimeType,
                Field.lotSize,
                Field.roundLotSize,
                Field.minPriceDiff,
                Field.currencyCode,
                Field.spreadTableCode,
                Field.subType,
                Field.otherType,
                Field.expireDate,
                Field.strikePrice,
                Field.strikeRatio,
                Field.listingDate,
                Field.delistingDate
        )
}
