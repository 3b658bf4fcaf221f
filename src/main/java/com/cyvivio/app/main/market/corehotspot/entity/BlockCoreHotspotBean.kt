/*
 * Holds one record pairing a core theme block with a selected stock. It turns the stock's
 * isPrimary code into a display label and a background drawable. Both mappings know only codes 1
 * and 2, so any other value, null included, gives no label and resource id 0.
 */
package com.cyvivio.app.main.market.corehotspot.entity

import android.content.Context
import com.cyvivio.R

data class BlockCoreHotspotBean(
    //核心题材数据
    var blockId: Int? = null,
    var blockName: String? = null,
    var blockRr: Double? = null,
    var blockCode: String? = null,
    var blockMid: Int? = null,
    //精选个股核心数据
    var stockEid: Int? = null,
    var stockMid: Int? = null,
    var stockCode: String? = null,
    var stockName: String? = null,
    var stockRr: Double? = null,
    //精选个股这次变化的时期
    var tradeDate: Long? = null,
    //个股是否是个股领头羊
    var isPrimary: Int? = null,
    //阶段名
    var stageName: String? = null,
    var isTuyere: Int? = null
) {

    // 根据 isPrimary 的值，获取对应的名称
    fun getFlagName(context: Context): String? {
        return when (isPrimary) {
            1 -> context.getString(R.string.single_mainstream)
            2 -> context.getString(R.string.single_sub_mainstream)
            else -> null
        }
    }

    /**
     * A result of 0 is never a valid resource id, so a caller can test for it and show no
     * background when the code is neither 1 nor 2.
     */
    fun getFlagBackgroundResId(): Int {
        return when (isPrimary) {
            1 -> R.drawable.bg_mainstream
            2 -> R.drawable.bg_sub_mainstream
            else -> 0
        }
    }
}
