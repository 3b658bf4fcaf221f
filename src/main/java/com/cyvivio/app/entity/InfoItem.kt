/*
 * Gson-mapped information entry whose nullable, defaulted properties take snake_case timestamp
 * keys, plus a helper that reformats a timestamp string for display.
 */
package com.cyvivio.app.entity

import com.google.gson.annotations.SerializedName
import net.valvarex.toolkit.DateTimeUtils

data class InfoItem(
    var id: Int? = 0,
    var title: String? = "",
    @SerializedName("published_at")
    var publishedAt: String? = "",

    @SerializedName("created_at")
    var createdAt: String? = "",

    @SerializedName("updated_at")
    var updatedAt: String? = "",

    var content: String? = "",
    var cover: CoverBean? = null,
    var count: Int? = 0,
    var flag: Boolean? = false,
    var author: Author? = null,
    var uuid: String? = "",
    var customDate: String? = ""
) {
    /**
     * Reads no fields of the entry and formats only the given string, returning an empty string if
     * formatting throws.
     */
    fun getDate(time: String): String {
        return try {
            DateTimeUtils.formatDate(time, "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm")
        } catch (e: Exception) {
            ""
        }
    }
}
