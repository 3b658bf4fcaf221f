/*
 * Converts a DZTradeTime day into session times: the day, open and close strings, a list of
 * regular sections, and optional phases such as auction and pre-market. Null strings become empty
 * strings.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZTradeTime

open class TimeSection(dayObj: DZTradeTime.DZDay) {
    val day = dayObj.day ?: ""
    val open = dayObj.open ?: ""
    val close = dayObj.close ?: ""
    val sections = getSections(dayObj.sections)
    val auction = getOCTime(dayObj.auction)
    val preMarket = getOCTime(dayObj.pre_market)
    val afterMarket = getOCTime(dayObj.after_market)
    val waitOpen = getOCTime(dayObj.wait_open)
    val middleDay = getOCTime(dayObj.mid_day)
    val closeAuction = getOCTime(dayObj.close_auction)

    /**
     * An absent phase stays null. A present phase with a null open or close gets an empty string
     * for that end.
     */
    private fun getOCTime(oc: DZTradeTime.DZOpenClose?): OCTime? {
        oc ?: return null
        return OCTime(oc.open ?: "", oc.close ?: "")
    }

    override fun toString(): String {
        return "TimeSection[$day, $open, $close, $sections, $auction, $preMarket, $afterMarket, $waitOpen, $middleDay, $closeAuction]"
    }

    /**
     * Each open/close pair becomes one OCTime, kept in source order. A null or empty input gives
     * an empty list.
     */
    private fun getSections(ocTimes: List<DZTradeTime.DZOpenClose>?): List<OCTime> {
        if (ocTimes.isNullOrEmpty()) return listOf()
        val list = arrayListOf<OCTime>()
        for (close in ocTimes) {
            list.add(OCTime(close.open ?: "", close.close ?: ""))
        }
        return list
    }
}
