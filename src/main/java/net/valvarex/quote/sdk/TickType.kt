/*
 * The trading session a tick request or subscription targets, mapped to push types.
 */
package net.valvarex.quote.sdk

enum class TickType {
    TRADING, PREV_TRADING, POST_TRADING
}
