/*
 * Five tick-type constants; this file defines no behavior for them.
 */
package net.valvarex.quote.sdk

enum class UsTickType {
    NONE,
    PREV,
    IN,
    POST,
    ALL
}
