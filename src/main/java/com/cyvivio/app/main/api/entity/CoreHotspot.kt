/*
 * Holds one market block's hotspot statistics as a data bean whose nullable fields start with
 * placeholder defaults. It exposes its declared fields by reflection to the base bean and answers
 * the stock-name interface from its market id, code and name, falling back to 0 or empty text when
 * these are null. The is_primary value picks both a label and a background drawable, and a factory
 * builds an instance from a recent-day bean.
 */
package com.cyvivio.app.main.api.entity

import android.content.Context
import com.cyvivio.R
import com.cyvivio.app.main.market.quotation.Stocks
import dz.app.quote.DZBaseBean
import java.lang.reflect.Field
import net.valvarex.toolkit.common.IStockName

/**
 * 核心热点
 */
data class CoreHotspot(
    var block_id: Int? = -1,
    var block_name: String? = "--",
    var block_rr: Double? = Double.NaN,
    var block_code: String? = "",
    var block_mid: Int? = 0,
    var rise_count: Int? = -1,
    var keep_count: Int? = -1,
    var fall_count: Int? = -1,
    var rise_count_r: Double? = Double.NaN,
    var lim_up_count: Int? = -1,
    var lim_up_top_depth: Int? = -1,
    var lim_up_conds_count: Int? = -1,
    var block_3_day_rr: Double? = Double.NaN,
    var block_5_day_rr: Double? = Double.NaN,
    var block_10_day_rr: Double? = Double.NaN,
    var block_amount: Double? = Double.NaN,
    var block_main_net_amount: Double? = Double.NaN,
    var block_tag_1: Boolean? = false,
    var block_tag_2: Boolean? = false,
    var tuyere_stock_count: Int? = null,
    //是否是强势概念
    var is_tuyere: Boolean? = null,
    //是否是热点主线 1-主线  2-次主线
    var is_primary: Int? = null,
    var recentUpCounts: Int? = null
) : DZBaseBean(),
    IStockName {

    /**
     * declaredFields lists only the fields declared in this class, not those inherited from
     * DZBaseBean, so any property added here shows up in the array; the static Companion field the
     * companion object creates is listed too.
     */
    override fun getBeanFields(): Array<Field> {
        return this.javaClass.declaredFields
    }

    /**
     * Null market id and code become 0 and empty text, so a block missing both gets its key from
     * (0, "").
     */
    override fun getKey(): String {
        return Stocks.getKey(
            block_mid ?: 0,
            block_code ?: ""
        )
    }

    override fun getIStockMarket(): Int {
        return block_mid ?: 0
    }

    override fun getIStockCode(): String {
        return block_code ?: ""
    }

    override fun getIsStockName(): String {
        return block_name ?: ""
    }

    /**
     * Only 1 and 2 give a label; null or any other value gives null.
     */
    fun getFlagName(context: Context): String? {
        return when (is_primary) {
            1 -> {
                context.getString(R.string.single_mainstream)
            }
            2 -> {
                context.getString(R.string.single_sub_mainstream)
            }
            else -> null
        }
    }

    /**
     * Uses the same cases as getFlagName, and 0 stands for no drawable when is_primary is null or
     * out of range.
     */
    fun getFlagBackgroundResId(): Int {
        return when (is_primary) {
            1 -> {
                R.drawable.bg_mainstream
            }
            2 -> {
                R.drawable.bg_sub_mainstream
            }
            else -> 0
        }
    }

    companion object {
        /**
         * tuyere_stock_count, is_tuyere and is_primary are not copied and stay null, so a hotspot
         * built here has no flag name and a background id of 0.
         */
        fun createCoreHotspot(bean : CoreHotspotRecentDayBean): CoreHotspot {
            val hotspot = CoreHotspot()
            hotspot.block_id = bean.blockId
            hotspot.block_name = bean.blockName
            hotspot.block_rr = bean.blockRr
            hotspot.block_code = bean.blockCode
            hotspot.block_mid = bean.blockMid
            hotspot.rise_count = bean.riseCount
            hotspot.keep_count = bean.keepCount
            hotspot.fall_count = bean.fallCount
            hotspot.rise_count_r = bean.riseCountR
            hotspot.lim_up_count = bean.limUpCount
            hotspot.lim_up_top_depth = bean.limUpTopDepth
            hotspot.lim_up_conds_count = bean.limUpCondsCount
            hotspot.block_3_day_rr = bean.block3DayRr
            hotspot.block_5_day_rr = bean.block5DayRr
            hotspot.block_10_day_rr = bean.block10DayRr
            hotspot.block_amount = bean.blockAmount
            hotspot.block_main_net_amount = bean.blockMainNetAmount
            hotspot.block_tag_1 = bean.blockTag1
            hotspot.block_tag_2 = bean.blockTag2
            hotspot.recentUpCounts = bean.recentUpCounts
            return hotspot
        }
    }
}
