/*
 * Holds one stage judgment record as parsed by Gson, where SerializedName maps the published_at
 * and capitalized Block keys, and derives display values from it. Both computed properties
 * recompute on each read, so later changes to the fields show up at once.
 */
package com.cyvivio.app.main.market.master.entity

import com.cyvivio.common.isHttpUrl
import com.cyvivio.util.ServerManager
import com.google.gson.annotations.SerializedName

data class StageJudgmentBean(
    var id: Int? = -1,
    var title: String? = "",
    @SerializedName("published_at")
    var publishedAt: String? = null,
    var customDate: String? = null, //自定义
    var stageId: Int? = -1,
    var stageTitle: String? = "",
    var stageCover: String? = "",
    @SerializedName("BlockID")
    var blockId: Int? = null,
    @SerializedName("BlockCode")
    var blockCode: String? = null,
    @SerializedName("BlockName")
    var blockName: String? = null,
    @SerializedName("BlockMarket")
    var blockMarket: Int? = null
) {
    val titleStr: String?
        get() {
            // An empty or null title falls back to blockName, which may itself be null.
            return if (title.isNullOrEmpty()) blockName else title
        }
    val imgUrl: String?
        get() {
            // Relative cover paths are resolved against the info service host
            val cover = stageCover
            return if (cover.isNullOrEmpty()) null
            else if (!cover.isHttpUrl()) ServerManager.infoServiceIp + cover
            else cover
        }
}
