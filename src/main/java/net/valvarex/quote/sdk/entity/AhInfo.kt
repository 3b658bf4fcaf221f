/*
 * Holds an AH comparison reply: the CNY/HKD rate, a total count, A-share and Hong Kong quotations
 * and the H/A premium rates. The only public way in is the DZQueryAh constructor, which converts
 * each list through the companion helpers.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZQueryAh
import dz.app.quote.bean.DZQuoteSnapshots

open class AhInfo private constructor(
    /** 人民币兑港币汇率 */
    val cnyToHKD: Double,
    /** 返回的A股和港股 AH 总数 */
    val totalCount: Int,
    /** A 股的行情 */
    val dataListA: List<Quotation>,
    /** 港股的行情 */
    val dataListHK: List<Quotation>,
    /** H/A 溢价率列表 */
    val dataListAh: List<Double>
) {

    constructor(info: DZQueryAh): this(
        info.cny_to_hkd,
        info.totalCount,
        getQuotation(info.dataListA),
        getQuotation(info.dataListHK),
        getPremiumList(info.dataListAH)
    )

    companion object {

        // A null or empty list gives an empty list; otherwise each snapshot becomes one Quotation
        // in the same order, and each of the three lists keeps its own source length.
        private fun getQuotation(list: List<DZQuoteSnapshots>?): List<Quotation> {
            if (list.isNullOrEmpty()) return emptyList()
            val result = arrayListOf<Quotation>()
            for (quotation in list) {
                result.add(Quotation(quotation))
            }
            return result
        }

        private fun getPremiumList(list: List<DZQueryAh.DZAh>?): List<Double> {
            if (list.isNullOrEmpty()) return emptyList()
            val result = arrayListOf<Double>()
            for (ah in list) {
                result.add(ah.ha_premium_rate)
            }
            return result
        }

    }

    override fun toString(): String {
        return "AhInfo[$cnyToHKD, $totalCount, $dataListA, $dataListHK, $dataListAh]"
    }

}
