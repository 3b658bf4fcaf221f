/*
 * Holds a record with content, an author and three timestamps, with Gson mapping the snake_case
 * JSON keys onto the camelCase fields; getDate reformats one timestamp string for display.
 */
package com.cyvivio.app.entity

import com.google.gson.annotations.SerializedName
import net.valvarex.toolkit.DateTimeUtils

data class TextBroadsBean(
        var id: Int? = 0,
        var content: String? = "",
        @SerializedName("published_at")
        var publishedAt: String? = "",
        @SerializedName("created_at")
        var createdAt: String? = "",
        @SerializedName("updated_at")
        var updatedAt: String? = "",
        var author: TextBroadsAuthorBean? = null,
        var customDate: String? = "",
        var labelName: String? = ""
) {

        /**
         * Converts a "yyyy-MM-dd HH:mm:ss" string to "MM/dd HH:mm"; if formatting throws, an empty
         * string is returned.
         */
        fun getDate(time:String):String{
                return try {
                        DateTimeUtils.formatDate(time,"yyyy-MM-dd HH:mm:ss","MM/dd HH:mm")
                }catch (e:Exception){
                        ""
                }
        }


}
