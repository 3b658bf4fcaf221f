package net.valvarex.quote.sdk

/**
 * The type number is the value exchanged with the server, starting at 1.
 */
enum class WarrantType(val type: Int) {
    /** 认购权证 */
    Call(1),
    /** 认沽权证 */
    Put(2),
    /** 牛证 */
    Bull(3),
    /** 熊证 */
    Bear(4),
    /** 界内证 */
    InlineWarrant(5)
}
