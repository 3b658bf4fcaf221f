/*
 * Flattens one A-share, Hong Kong or ADR block of an AH/ADR reply into plain values; a null block
 * gives a null stock, 3 decimals and NaN numbers, and the conversion ratio and USD rate come only
 * from HK or ADR blocks.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZQueryAhAdr

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Utils

class AhAdrInfo(data: DZQueryAhAdr.A?) {

    /** 关联商品 */
    val targetStock: SimpleStock?
    /** 小数位 */
    val dec: Int
    /** 最新价格 */
    val price: Double
    /** 昨收价 */
    val prevClose: Double
    /** 沪/港AH溢价率 */
    val haPremiumRate: Double
    /** 人民币兑港币汇率 */
    val cnyToHKD: Double
    /** 美股ADR数据中，换股比率 */
    val adrExchangeRate: Double
    /** 美股ADR数据中，美元兑港币汇率 */
    val usdToHKD: Double

    init {
        targetStock = if (data == null) null else SimpleStock(
            Utils.getExchangeIdBy(data.market_id),
            data.market_id,
            data.code,
            ""
        )
        dec = data?.dec ?: 3
        // The precision passed to formatPrice is never below 5: dec 3 gives 5 and dec 6 gives 6,
        // while toString shows prices with dec itself.
        price = Utils.formatPrice(data?.now ?: Double.NaN, dec.coerceAtLeast(5))
        prevClose = Utils.formatPrice(data?.prev_close ?: Double.NaN, dec.coerceAtLeast(5))
        haPremiumRate = data?.haPremiumRate ?: Double.NaN
        cnyToHKD = data?.cnyToHKD ?: Double.NaN
        adrExchangeRate = get(data)?.adrExchangeRate ?: Double.NaN
        usdToHKD = get(data)?.usdToHKD ?: Double.NaN
    }

    /**
     * ADR is returned through the HK type, so it must extend HK; a plain A-share block yields null
     * and so NaN for both fields that use this.
     */
    private fun get(data: DZQueryAhAdr.A?): DZQueryAhAdr.HK? {
        return if (data is DZQueryAhAdr.HK) data
        else if (data is DZQueryAhAdr.ADR) data
        else null
    }

    override fun toString(): String {
        return "AhAdrInfo[" +
            "关联商品：$targetStock，" +
            "最新价：${Utils.formatStringPrice(price, dec)}，" +
            "昨收价：${Utils.formatStringPrice(prevClose, dec)}，" +
            "小数位：$dec，" +
            "H/A溢价率：$haPremiumRate，" +
            "人民币兑港币汇率：$cnyToHKD，" +
            " 换股比率：$adrExchangeRate，" +
            "美元兑港币汇率：$usdToHKD]"
    }

}
