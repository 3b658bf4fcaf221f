/*
 * Parses a JSON body into items, with a result code and message.
 */
package net.valvarex.quote.sdk

import org.json.JSONObject

interface CloudIndexParser<T> {

    fun parse(body: JSONObject?)

    fun setResult(code: Int, msg: String?)

    fun getDataList(): List<T>

}
