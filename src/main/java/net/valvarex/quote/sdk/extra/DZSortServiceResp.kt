/*
 * Generic snapshot response: each entry of the symbols array becomes a bean from createBaseBean,
 * and the result replaces dataList.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZBaseBean
import dz.app.quote.DZTResponse
import dz.app.quote.DZUtils

import org.json.JSONObject

abstract class DZSortServiceResp<T : DZBaseBean> : DZTResponse<T>() {

    override fun parseBody(response: JSONObject?) {
        if (response == null) {
            return
        }
        val list = DZUtils.parseSnapshots(response, "symbols"){createBaseBean()}
        dataList.clear()
        dataList.addAll(list)
    }

    /**
     * Supplies the bean that DZUtils.parseSnapshots fills from the response entries.
     */
    abstract fun createBaseBean(): T
}
