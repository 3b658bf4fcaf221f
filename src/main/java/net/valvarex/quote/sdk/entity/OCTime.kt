/*
 * Holds an open time and a close time as strings. toString prints both.
 */
package net.valvarex.quote.sdk.entity

data class OCTime (
    val open: String,
    val close: String
) {

    override fun toString(): String {
        return "OCTime[$open, $close]"
    }
}
