/*
 * Enumerates five market kinds: UNKNOWN, SH, SZ, HK and US.
 */
package net.valvarex.quote.sdk

enum class MarketType {
    UNKNOWN,
    SH,
    SZ,
    HK,
    US
}
