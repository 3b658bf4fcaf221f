/*
 * Maps a stock selection payload, read by Gson through the @SerializedName keys, onto
 * ViewQuotationProvider so quotation views can show it like other quotes. Each getter turns a null
 * field into a fallback: market 0, empty code and name, and NaN for prices and rise rate. Figures
 * the payload lacks, such as volume, amounts and market value, come back as NaN, and limit-up
 * shape as null.
 */
package com.cyvivio.app.main.api.entity

import com.cyvivio.app.main.market.entity.ViewQuotationProvider
import com.cyvivio.app.main.market.quotation.Stocks
import com.google.gson.annotations.SerializedName

data class SmartInvestmentSelectionEntity(
    @SerializedName("blockCode")
    var blockCode: String? = null,
    @SerializedName("blockName")
    var blockName: String? = null,
    @SerializedName("choosePrice")
    var choosePrice: Double? = Double.NaN,
    @SerializedName("chooseTime")
    var chooseTime: String? = null,
    @SerializedName("market")
    var market: Int? = null,
    @SerializedName("maxRise")
    var maxRise: Double? = null,
    @SerializedName("newPrice")
    var newPrice: Double? = Double.NaN,
    @SerializedName("riseRate")
    var riseRate: Double? = Double.NaN,
    @SerializedName("stockCode")
    var stockCode: String? = null,
    @SerializedName("stockName")
    var stockName: String? = null,
    @SerializedName("typeName")
    var typeName: String? = null
) : ViewQuotationProvider {
    /**
     * A missing market or code becomes 0 or an empty string, so the key is built from defined
     * values even for incomplete records.
     */
    override fun getKey(): String {
        return Stocks.getKey(market ?: 0, stockCode ?: "")
    }

    override fun getIStockMarket(): Int {
        return market ?: 0
    }

    override fun getIStockCode(): String {
        return stockCode ?: ""
    }

    override fun getIsStockName(): String {
        return stockName ?: ""
    }

    /**
     * A null price gives NaN rather than 0, which keeps an absent price apart from a real zero.
     */
    override fun getPrice(): Double {
        return newPrice ?: Double.NaN
    }

    // The selection's rise rate is exposed here; getRiseRate() of the provider stays unset.
    override fun getPriceRiseRate(): Double {
        return riseRate ?: Double.NaN
    }

    /**
     * This record carries no amount, turnover or value data, so these four overrides answer NaN.
     */
    override fun getAmount(): Double {
        return Double.NaN
    }

    override fun getTradeRate(): Double {
        return Double.NaN
    }

    override fun getCircValue(): Double {
        return Double.NaN
    }

    override fun getMarketValue(): Double {
        return Double.NaN
    }

    /**
     * The one block name becomes a single-item list, and the result is null, not an empty list,
     * when blockName is missing.
     */
    override fun getBlockNameList(): List<String>? {
        return if (blockName != null) {
            listOf(blockName!!)
        } else {
            null
        }
    }

    override fun getMainNetAmount(): Double {
        return Double.NaN
    }

    override fun getMainBuyAmount(): Double {
        return Double.NaN
    }

    override fun getMainSellAmount(): Double {
        return Double.NaN
    }

    override fun getRiseRate(): Double {
        return Double.NaN
    }

    override fun getLimitUpObAmount(): Double {
        return Double.NaN
    }

    override fun getLimitUpShape(): Int? {
        return null
    }

    override fun getCurrentVolume(): Double {
        return Double.NaN
    }

    /**
     * Unlike the price getters, a missing maxRise falls back to 0.0 rather than NaN.
     */
    override fun getMaxRiseRate(): Double {
        return maxRise ?: 0.0
    }

    override fun getSelectedPrice(): Double {
        return choosePrice ?: Double.NaN
    }
}
