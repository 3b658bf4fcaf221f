/*
 * Pairs one security code with its option expiry dates, which Gson fills from the expire_date
 * field.
 */
package net.valvarex.quote.sdk.entity

import com.google.gson.annotations.SerializedName

/**
 * 单只股票的期权合约到期日集合。
 */
data class OptionExpireDateSet(
    val code: String,
    @SerializedName("expire_date")
    val expireDateList: List<String>
) {
    override fun toString(): String {
        return "[$code, $expireDateList]"
    }
}
