/*
 * Identifies one market code and the push types requested for it.
 */
package net.valvarex.quote.sdk

data class PushParams(
    val marketId: Int,
    val code: String,
    val pushTypeList: List<PushType>
)
