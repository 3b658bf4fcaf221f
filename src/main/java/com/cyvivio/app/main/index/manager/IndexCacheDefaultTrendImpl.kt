/*
 * Gives the time-share (trend) chart its own storage keys and first-load handling. Its two-entry
 * default list is built from skill names and descriptions looked up through IndexCacheUtils.
 * First-load seeding writes only "VOL" to the sub chart and never writes to the main chart. Both
 * first-load flags are cleared on the first call that reaches them.
 */
package com.cyvivio.app.main.index.manager

import android.content.Context
import com.cyvivio.app.main.index.IndexCacheUtils
import net.valvarex.quote.chart.entity.Index
import net.valvarex.quote.chart.entity.IndexCacheData

/**
 * <pre>
 *     desc: 包含分时图默认的技术指标
 * </pre>
 */
class IndexCacheDefaultTrendImpl : IndexCacheAssistInterface {

    /**
     * 所有图表列表key
     */
    override fun getAllChartKey(): String = "key_all_skill_trend"

    /**
     * 主图图表列表key
     */
    override fun getMainChartKey(): String = "trend_main_chart_view"

    /**
     * 副图图表列表key
     */
    override fun getSubChartKey(): String = "trend_sub_chart_view"

    override fun getFirstLoadMainIndexKey(): String = "trendIsFirstLoadMainSkill"

    override fun getFirstLoadSubIndexKey(): String = "trendIsFirstLoadSubSkill"


    /**
     * Builds a fresh list on each call. Both entries are marked as non-main skills, and their name
     * and description are fetched with the trend flag passed as true.
     */
    override fun getDefaultIndexList(context: Context): List<IndexCacheData> {
        val indexUIDataList = ArrayList<IndexCacheData>()
        val defaultIndexList = mutableListOf(
                Pair("VOL", false),
                Pair("主力吸筹", false)
        )

        defaultIndexList.forEach {
            indexUIDataList.add(createIndexCacheData(context, it.first, it.second))
        }

        return indexUIDataList
    }

    /**
     * Only clears the first-load flag, so the trend main chart never gets default indicators
     * written.
     */
    override fun writeMainIndexFirstly(context: Context, indexCacheManager: IndexCacheManager) {
        if (indexCacheManager.isFirstLoadMainIndex(context)) {
            indexCacheManager.putFirstLoadMainIndex(context, false)
        }
    }

    /**
     * The flag is cleared on every path. "VOL" is written only when the stored sub list is empty
     * and this is the first load, so a user who later removes all sub indicators does not get
     * "VOL" back.
     */
    override fun writeSubIndexFirstly(context: Context, indexCacheManager: IndexCacheManager) {
        val subIndexList = indexCacheManager.readSubChart(context)
        if (subIndexList.isEmpty() && indexCacheManager.isFirstLoadSubIndex(context)) {
            indexCacheManager.putFirstLoadSubIndex(context, false)
            indexCacheManager.writeSubChart(context, "VOL")
        } else {
            indexCacheManager.putFirstLoadSubIndex(context, false)
        }
    }

    override fun isNoDefaultIndex(index: Index): Boolean {
        return false
    }

    /**
     * Fills an IndexCacheData from the id alone. isMainSkill defaults to false when it is not
     * passed.
     */
    private fun createIndexCacheData(context: Context, indexId: String, isMainSkill: Boolean = false): IndexCacheData {
        val indexCacheData = IndexCacheData()
        indexCacheData.id = indexId
        indexCacheData.name = IndexCacheUtils.getSkillName(context, indexId, true)
        indexCacheData.desc = IndexCacheUtils.getSkillDesc(context, indexId, true)
        indexCacheData.isMainSkill = isMainSkill
        return indexCacheData
    }

}
