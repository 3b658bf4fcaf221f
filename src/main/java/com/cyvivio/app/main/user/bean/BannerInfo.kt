/*
 * Holds one banner entry for Gson. The JSON keys title and pic fill descr and imgWhite. jumpCode,
 * jumpName and level have no defaults.
 */
package com.cyvivio.app.main.user.bean

import com.google.gson.annotations.SerializedName

data class BannerInfo(
    @SerializedName("title")
    var descr: String? = "",
    var orgCode: String? = "",
            /**
             * 个人中心的 banner
             */
    var imgBlack: String? = "",
    @SerializedName("pic")
    var imgWhite: String? = "",
    var sortOrder: Int? = 0,
    @SerializedName("link")
    var link: String? = "",
    @SerializedName("type")
    var type: Int? = 0,
    var jumpCode: String?,
    var jumpName: String?,
    var level: String?
) {
    /**
     * Each constant carries a lowercase code string, such as gte20 for GTE20.
     */
    enum class Level(val code: String) {
        LT20("lt20"),
        GTE20("gte20"),
        ALL("all")
    }
}
