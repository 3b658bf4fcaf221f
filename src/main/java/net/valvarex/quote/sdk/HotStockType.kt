/*
 * Market choices for hot stocks, each with a string code; HSHK's code holds two comma-separated
 * values.
 */
package net.valvarex.quote.sdk

enum class HotStockType(val type: String) {
    HK("1999"),
    US("43000"),
    HS("2000"),
    HSHK("8400,8500"),
}
