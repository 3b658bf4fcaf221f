/*
 * Holds one stock entry together with an optional live Quotation, and exposes both through the
 * IStockName and ViewQuotationProvider accessors. Nearly every field is nullable, and each
 * accessor swaps null for a default: 0 or an empty string for identity, NaN for most numbers.
 * Quote figures come from the attached quotation, so they read as NaN until one is set.
 */
package com.cyvivio.app.main.market.master.entity

import com.cyvivio.app.main.market.entity.ViewQuotationProvider
import com.cyvivio.app.main.market.quotation.Stocks
import com.google.gson.annotations.SerializedName
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.toolkit.common.IStockName

data class MasterQuotationBean(
    var id: Int? = -1,
    var price: Double? = Double.NaN,
    var time: String? = "",
    var code: String? = "",
    var name: String? = "",//股票名
    var market: Int? = 0,
    var stockStatusImg: String? = "",
    var typeName: String? = "",
    var customDate: String? = "",
    @SerializedName("isBsiness")
    var isBuy: Int? = 0,
    @SerializedName("blockID")
    var blockId: String? = "",
    var blockCode: String? = "",
    var blockName: String? = "",

    var blockMarket: Int? = 0,

    var quotation: Quotation? = null,
    var maxRise: Double? = null, // 最大涨幅
    var stockStatusName:String? = ""
) : IStockName,
    ViewQuotationProvider {
    /**
     * Builds the key from market and code, using 0 and an empty string when those fields are null.
     */
    override fun getKey(): String {
        return Stocks.getKey(market ?: 0, code ?: "")
    }

    override fun getIStockMarket(): Int {
        return market ?: 0
    }

    override fun getIStockCode(): String {
        return code ?: ""
    }

    override fun getIsStockName(): String {
        return name ?: ""
    }

    /**
     * Reads the live quotation price, not the stored price field; that field is returned by
     * getSelectedPrice.
     */
    override fun getPrice(): Double {
        return quotation?.price ?: Double.NaN
    }

    override fun getPriceRiseRate(): Double {
        return quotation?.priceRiseRate ?: Double.NaN
    }

    override fun getRiseRate(): Double {
        return quotation?.riseRate?.toDouble() ?: Double.NaN
    }

    override fun getCircValue(): Double {
        return quotation?.circValue ?: Double.NaN
    }

    override fun getLimitUpShape(): Int? {
        return quotation?.limitUpShape
    }

    override fun getMainNetAmount(): Double {
        return quotation?.mainNetAmount ?: Double.NaN
    }

    override fun getMainBuyAmount(): Double {
        return quotation?.mainBuyAmount ?: Double.NaN
    }

    override fun getMainSellAmount(): Double {
        return quotation?.mainSellAmount ?: Double.NaN
    }

    override fun getCurrentVolume(): Double {
        return quotation?.currentVolume ?: Double.NaN
    }

    override fun getAmount(): Double {
        return quotation?.amount ?: Double.NaN
    }

    override fun getTradeRate(): Double {
        return quotation?.tradeRate?.toDouble() ?: Double.NaN
    }

    override fun getMarketValue(): Double {
        return quotation?.marketValue ?: Double.NaN
    }


    /**
     * Always NaN, whether or not a quotation is attached.
     */
    override fun getLimitUpObAmount(): Double {
        return Double.NaN
    }

    override fun getSelectedPrice(): Double {
        return price ?: Double.NaN
    }

    /**
     * Unlike the quote getters, a missing maxRise yields 0.0 rather than NaN.
     */
    override fun getMaxRiseRate(): Double {
        return maxRise ?: 0.0
    }

    /**
     * Gives null when blockName is null or empty, and otherwise a one-element list. The inner
     * return exits the whole method.
     */
    override fun getBlockNameList(): List<String>? {
        return blockName?.let {
           return if(it.isEmpty()) null else listOf(it)
        }
    }
}
