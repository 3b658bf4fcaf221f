/*
 * Wraps a block returned for a stock query. It copies the block's market, code, id, both names and
 * its average and weighted rise rates.
 */
package net.valvarex.quote.sdk.entity

import net.valvarex.quote.sdk.extra.PluginQueryBlockByStockResp

open class IndustryInfo(block: PluginQueryBlockByStockResp.BaseBlock) {

    val marketId: Int

    val code: String?

    val blockId: String?

    val name: String?

    val traditionalName: String?

    val avgRiseRate: Double?

    val weightRiseRate: Double?

    init {

        // A missing BlockMarket becomes -1 so that marketId stays non-null. Every other field
        // keeps the block's value, null included.
        this.marketId = block.BlockMarket ?: -1

        this.code = block.BlockCode

        this.blockId = block.BlockID

        this.name = block.BlockName

        this.traditionalName = block.BlockName_T

        this.avgRiseRate = block.AvgRise

        this.weightRiseRate = block.WeightRise
    }


    override fun toString(): String {
        return "IndustryInfo[$marketId, $code, $blockId, $name, $traditionalName, $avgRiseRate, $weightRiseRate]"
    }
}
