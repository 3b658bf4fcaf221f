/*
 * Weight modes, each mapped to the lowercase string kept in mode.
 */
package net.valvarex.quote.sdk

enum class Weight(val mode: String) {
    NONE("none"),
    BEFORE("before"),
    AFTER("after")
}
