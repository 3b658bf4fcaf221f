package com.cyvivio.util

import com.cyvivio.app.main.api.model.DhResponse
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

/**
 * Parses the `body` of an HTTP quote reply (already read by Gson into maps and lists) with the
 * WebSocket response class of the same request.
 */
object QuoteParseUtils {

    private val gson = Gson()

    /**
     * @return the parsed rows; empty when the body cannot be read
     */
    fun <T, R : DhResponse<T>> parseBody(body: Any, clazz: Class<R>): List<T> {
        return try {
            val json = when (body) {
                is JSONObject -> body
                is String -> JSONObject(body)
                else -> {
                    val text = gson.toJson(body)
                    // Gson writes a List as a JSON array; it is wrapped under "array" because
                    // parseBody takes a JSONObject.
                    if (text.trimStart().startsWith("[")) {
                        JSONObject().put("array", JSONArray(text))
                    } else {
                        JSONObject(text)
                    }
                }
            }
            // Needs a public no-argument constructor; without one the exception is caught and the
            // result is empty.
            val response = clazz.newInstance()
            response.parseBody(json)
            ArrayList(response.dataList)
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }
}
