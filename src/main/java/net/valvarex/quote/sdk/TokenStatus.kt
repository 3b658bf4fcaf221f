/*
 * Access token states, including one for invalid quote permission.
 */
package net.valvarex.quote.sdk

enum class TokenStatus {
    VALID, NOTHING, INVALID, INVALID_QUOTE_PERMISSION
}
