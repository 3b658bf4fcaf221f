/*
 * Single-method callback passing nullable data, a code and a message.
 */
package net.valvarex.quote.sdk

fun interface Callback<T> {
    fun callback(data: T?, code: Int, message: String?)
}
