/*
 * Builds a request body from a limit, a code string and two integer lists, each list turned into a
 * JSON array. Responses are parsed by LimitUpSearchResp, and getSf returns 50.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper
import org.json.JSONArray

open class LimitUpSearchReq(url: String = "",
                            reqId: String = "",
                            private val code: String = "",
                            private val limit: Int = 100,
                            private val markets: List<Int>,
                            private val blocks: List<Int>
) : DhRequest(url, reqId) {

    override fun getSf(): Int {
        return 50

    }

    override fun getRespClass(): String = LimitUpSearchResp::class.java.name

    override fun getBody(): DZJSONParamsWrapper? {
        return DZJSONParamsWrapper().setParams {
            put("limit", limit)
            put("code", code)
            put("marketlists", markets.get())
            put("blockidlists", blocks.get())
        }
    }

    /**
     * Copies each element into a new JSONArray in list order, so an empty list gives an empty
     * array. It takes no arguments, so it does not clash with List.get(index).
     */
    private fun List<Int>.get(): JSONArray = JSONArray().apply {
        forEach {
            put(it)
        }
    }
}
