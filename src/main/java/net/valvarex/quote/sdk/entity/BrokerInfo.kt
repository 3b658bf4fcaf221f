package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZBrokerInfo

/**
 * 经纪商信息
 */
open class BrokerInfo(bi: DZBrokerInfo) {
    val brokerId = bi.broker_id // broker_id	int32	经纪商ID
    /**
     * Declared before getSeats, but the function is a member, so the call is valid during
     * initialisation.
     */
    val brokerSeats = getSeats(bi.broker_seat)									// broker_seat	int32[]	营业部

    // A copy is built, but the original list is what gets returned
    private fun getSeats(seats: List<Int>?): List<Int> = if (!seats.isNullOrEmpty()) seats.also {
        ArrayList<Int>().apply { seats.forEach { add(it) } }
    } else emptyList()

    val shortName = bi.sname_si // sname_si	string	简体名称
    val name = bi.name_si // name_si	string	简体全称
    val shortTraditionalName = bi.sname_tr // sname_tr	string	繁体名称
    val traditionalName = bi.name_tr // name_tr	string	繁体全称
    val shortEnglishName = bi.sname_en // sname_en	string	英文名称
    val englishName = bi.name_en // name_en	string	英文全称

    override fun toString(): String {
        return "BrokerInfo[$brokerId, $shortName, $name, $shortTraditionalName, $traditionalName, $shortEnglishName, $englishName, $brokerSeats]"
    }
}
