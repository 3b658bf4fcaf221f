/*
 * Wraps a DZQueryAhAdr reply: its request type string becomes an AhAdrRequestType, and each
 * A-share, Hong Kong or ADR block that is present becomes an AhAdrInfo, while absent blocks stay
 * null.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZQueryAhAdr

class AhAdr(data: DZQueryAhAdr) {

    /** H/A数据请求类型 */
    val ahAdrRequestType: AhAdrRequestType
    /** A股数据详细信息 */
    val hsInfo: AhAdrInfo?
    /** 港股数据详细信息 */
    val hkInfo: AhAdrInfo?
    /** 美股ADR数据详细信息 */
    val adrInfo: AhAdrInfo?

    init {
        val reqType = data.reqType
        ahAdrRequestType = getRequestType(reqType)
        hsInfo = data.a?.let { AhAdrInfo(it) }
        hkInfo = data.hk?.let { AhAdrInfo(it) }
        adrInfo = data.adr?.let { AhAdrInfo(it) }
    }

    /**
     * Matching is exact and case-sensitive, so "HK" or any other string gives UNKNOWN.
     */
    private fun getRequestType(type: String): AhAdrRequestType {
        return when (type) {
            "a" -> AhAdrRequestType.HS
            "hk" -> AhAdrRequestType.HK
            "adr" -> AhAdrRequestType.ADR
            else -> AhAdrRequestType.UNKNOWN
        }
    }

    override fun toString(): String {
        return "AhAdr[$ahAdrRequestType, a=$hsInfo, hk=$hkInfo, adr=$adrInfo]"
    }
}
