/*
 * Groups live entries under a type number, with the JSON key "object" mapped to objects.
 */
package com.cyvivio.app.entity

import com.google.gson.annotations.SerializedName

data class LiveItem(
    @SerializedName("object")
    var objects: List<LiveBean>? = null,
    var type: Int? = 0
)
