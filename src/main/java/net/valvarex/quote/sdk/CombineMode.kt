/*
 * Two combine modes, each carrying its string value in mode.
 */
package net.valvarex.quote.sdk

enum class CombineMode(val mode: String) {
    MMK_IN_SECTION("in_section"),
    MMK_IN_DAY("in_day")
}
