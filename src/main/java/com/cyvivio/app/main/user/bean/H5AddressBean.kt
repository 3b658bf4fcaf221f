/*
 * Holds web page addresses parsed by Gson: most JSON keys fill string-to-string maps, while
 * infoServer is one string and stock is read under its own name.
 */
package com.cyvivio.app.main.user.bean

import com.google.gson.annotations.SerializedName

data class H5AddressBean(
    @SerializedName("huiyang")
    val hyUrMap: Map<String, String>,
    @SerializedName("tianding")
    val tdUrlMap: Map<String, String>,
    @SerializedName("guduoduo")
    val gddMap: Map<String, String>,
        /**
         * 点火天天基金
         */
    @SerializedName("dianhuo")
    val dhMap: Map<String, String>,
    /**
     * 资讯 h5
     */
    @SerializedName("infoServer")
    val infoServer: String,

    @SerializedName("dianhuo_h5")
    val dhH5Map: Map<String, String>,
    /**
     * 源股道地址
     */
    val stock: Map<String, String>
)
