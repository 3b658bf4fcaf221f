/*
 * Request kinds for AH/ADR data; AhAdr maps unrecognised type strings to UNKNOWN.
 */
package net.valvarex.quote.sdk.entity

enum class AhAdrRequestType {
    UNKNOWN,
    /** 沪深股票的A股数据 */
    HS,
    /** 沪深股票的港股数据 */
    HK,
    /** 沪深股票的美股ADR数据 */
    ADR
}
