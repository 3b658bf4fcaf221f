/*
 * Base parser for sorted-list responses: it reads the "symbols" array, whose first entry is a row
 * of field names and whose other entries are data rows, and lets subclasses supply the empty bean
 * each row fills.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZBaseBean
import org.json.JSONObject

abstract class SortServiceResp<T : DZBaseBean> : DhResponse<T>() {
    override fun parseBody(response: JSONObject?) {
        response?.let {
            val array = it.optJSONArray("symbols")
            // At least two entries are needed: one field row and one data row. With fewer, or with
            // a null response, dataList keeps its previous contents.
            if (array != null && array.length() >= 2) {
                val fields = array.optJSONArray(0)
                // The field row is taken first and then removed, so parseList gets only data rows.
                array.remove(0) //去除fields 字段
                val list = parseList(fields, array) {
                    this.createBean()
                }
                dataList.clear()
                dataList.addAll(list)
            }
        }
    }

    abstract fun createBean(): T
}
