/*
 * Gson-mapped record of a code, date, market number and optional integer tag list, with integer
 * constants in its companion.
 */
package com.cyvivio.common.database.entity

import com.google.gson.annotations.SerializedName

data class EmotionalNodeEntity(
    @SerializedName("code")
    var code: String,
    @SerializedName("date")
    var date: String,
    @SerializedName("market")
    var market: Int,
    @SerializedName("tags")
    var tags: List<Int>? = null
) {

    /**
     * Gives empty strings, market 0 and null tags for no-argument creation.
     */
    constructor() : this("", "", 0, null)

    companion object {
        const val SBBF = 20  // 冰点拜佛
        const val ZSGZ = 13  // 冲上高标
        const val QXGZ = 14  // 强势妖股
    }

}
