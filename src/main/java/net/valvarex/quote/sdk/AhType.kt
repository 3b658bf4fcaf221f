/*
 * Three constants, each carrying a lowercase string code in type.
 */
package net.valvarex.quote.sdk

enum class AhType(val type: String) {
    A("a"),
    HK("hk"),
    AH("ah")
}
