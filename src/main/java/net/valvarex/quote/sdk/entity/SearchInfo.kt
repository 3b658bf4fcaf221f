/*
 * Turns a raw search hit into an entry with its market, code, names and delisting flag. The raw
 * symbol flag is mapped once to an enum at construction. Utils helpers supply the market and flag
 * descriptions and the US ETF check.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZSearch

import net.valvarex.quote.sdk.SymbolFlag
import net.valvarex.quote.sdk.Utils

/**
 * 证券搜索项。
 */
open class SearchInfo(search: DZSearch) {
    /** 市场 ID。 */
    val marketId: Int = search.market
    /** 证券代码。 */
    val code: String? = search.code
    /** 证券中文名。 */
    val name: String? = search.sc_name
    /** 证券繁体名。 */
    val traditionalName: String? = search.tc_name
    /** 证券英文名。 */
    val englishName: String? = search.en_name
    /** 证券缩写。 */
    val shortName: String? = search.shortname
    /** 是否退市。值为 0 或 1，1 为已退市。 */
    val isDelisting = search.is_delisting
    /** 商品标记。 */
    val symbolFlag: Int = search.sym_flag
    /**
     * Must stay declared after symbolFlag, since property initializers run in order and this one
     * reads it.
     */
    val symbolFlagEnum: SymbolFlag = Utils.getSymbolFlagBy(symbolFlag)
    /** 是否已退市。 */
    val delistingStatus: Boolean
        get() = isDelisting == 1

    /**
     * Utils decides this from the market id and the raw flag, not from the enum.
     */
    fun isUSETF(): Boolean {
        return Utils.isUSEtf(marketId, symbolFlag)
    }

    override fun toString(): String {
        // An isDelisting of 1 prints 是; any other value prints 否.
        return "SearchInfo[市场：${Utils.getMarketTypeBy(marketId)}，代码：$code，名称：$name， 繁体名称：$traditionalName，英文名称：$englishName，简称：$shortName， 是否退市：${if (isDelisting == 1) "是" else "否"}， 商品标记：${Utils.getSymbolFlagDesc(
            symbolFlagEnum
        )}]"
    }
}
