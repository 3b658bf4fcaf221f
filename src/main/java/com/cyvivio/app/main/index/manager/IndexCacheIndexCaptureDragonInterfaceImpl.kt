/*
 * Supplies the default indicator set and storage key names for one indicator cache, and seeds the
 * main-chart and sub-chart selections once. getDefaultIndexList builds main entries (flag true)
 * and sub entries (flag false) from the two IndexMathTool skill arrays, each given only the
 * R.id.chart_day_k cycle, then appends a fixed list. writeMainIndexFirstly and
 * writeSubIndexFirstly both go through firstWriteIndex. Each passes the manager's current
 * selection, its first-load flag, a lambda that writes one skill, and a lambda that clears the
 * flag.
 */
package com.cyvivio.app.main.index.manager

import android.content.Context
import android.text.TextUtils
import com.cyvivio.R
import com.cyvivio.app.main.index.IndexPermissionUtils
import com.cyvivio.app.main.market.chart.utils.IndexMathTool
import net.valvarex.quote.chart.entity.Index
import net.valvarex.quote.chart.entity.IndexCacheData

/**
一些默认的指标，当缓存为空的情况下，可以写入这些第一次加载的指标，
这里封装了一些关于标识是否进行第一次友情写入的操作
 */
class IndexCacheIndexCaptureDragonInterfaceImpl : IndexCacheAssistInterface {
    /**
     * Order is main skills, then sub skills, then the fixed list; nothing removes duplicates, so a
     * name found in both arrays or in the fixed list is added more than once.
     */
    override fun getDefaultIndexList(context: Context): List<IndexCacheData> {
        val indexList: MutableList<IndexCacheData> = ArrayList()
        for (skill in IndexMathTool.BIG_DRAGON_MAIN_SKILLS) {
            // Empty array slots are skipped rather than stored as nameless indicators.
            if (!TextUtils.isEmpty(skill)) {
                indexList.add(
                    IndexCacheData(skill, true)
                        .setCycleList(intArrayOf(R.id.chart_day_k))
                )
            }
        }
        for (skill in IndexMathTool.BIG_DRAGON_SUB_SKILLS) {
            if (!TextUtils.isEmpty(skill)) {
                indexList.add(
                    IndexCacheData(skill, false)
                        .setCycleList(intArrayOf(R.id.chart_day_k))
                )
            }
        }
        indexList.addAll(otherDefaultIndexList)
        return indexList
    }

    /**
     * 其余默认指标
     */
    private val otherDefaultIndexList: List<IndexCacheData>
        /**
         * Builds a new list on every access and sets no cycle list; the Boolean follows the same
         * convention as above: true for main-chart entries, false for sub-chart ones.
         */
        private get() {
            val indexList: MutableList<IndexCacheData> = ArrayList()
            indexList.add(
                IndexCacheData(
                    "涨跌停数",
                    false
                )
            )
            indexList.add(IndexCacheData("MA", true))
            indexList.add(IndexCacheData("MACD", false))
            indexList.add(IndexCacheData("KDJ", false))
            indexList.add(IndexCacheData("BOLL", false))
            indexList.add(IndexCacheData("VOL", false))
            indexList.add(IndexCacheData("五彩振幅", false))
            indexList.add(
                IndexCacheData(
                    "成交量plus",
                    false
                )
            )
            indexList.add(IndexCacheData("涨停狙击", true))
            indexList.add(IndexCacheData("趋势二波", true))
            indexList.add(
                IndexCacheData(
                    "超跌D信号",
                    true
                )
            )
            return indexList
        }

    /**
     * 第一次默认写主图指标
     */
    override fun writeMainIndexFirstly(
        context: Context,
        indexCacheManager: IndexCacheManager
    ) {
        // The current main selection and flag are read before the call, so seeding sees the stored
        // state from before any write.
        firstWriteIndex(
            context,
            IndexMathTool.BIG_DRAGON_MAIN_SKILLS,
            indexCacheManager.readMainChart(context),
            indexCacheManager.isFirstLoadMainIndex(context),
            { indexType: String ->
                indexCacheManager.writeMainChart(
                    context,
                    indexType
                )
            },
            { indexCacheManager.putFirstLoadMainIndex(context, false) })
    }

    /**
     * 第一次默认写副图指标
     */
    override fun writeSubIndexFirstly(
        context: Context,
        indexCacheManager: IndexCacheManager
    ) {
        firstWriteIndex(
            context,
            IndexMathTool.BIG_DRAGON_SUB_SKILLS,
            indexCacheManager.readSubChart(context),
            indexCacheManager.isFirstLoadSubIndex(context),
            { indexType: String ->
                indexCacheManager.writeSubChart(
                    context,
                    indexType
                )
            },
            { indexCacheManager.putFirstLoadSubIndex(context, false) })
    }

    /**
     * @param defaultSkills 默认赋值指标
     * @param hasSkills 原有的指标
     * @param isFirstEnter 是否第一次进入
     * @param indexType 修改缓存文件的回调
     * @param callback 写入结束后的回调
     */
    private fun firstWriteIndex(
        context: Context,
        defaultSkills: Array<String>,
        hasSkills: List<String>,
        isFirstEnter: Boolean,
        indexType: (String) -> Unit,
        callback: () -> Unit
    ) {
        // Both conditions are needed: an existing selection is never overwritten, and once the
        // flag is cleared, a selection the user later empties is not refilled. The callback runs
        // even when no skill passes, so the attempt is made once. Example: defaults [A, B] with
        // permission 1 only for A writes A alone, then clears the flag.
        if (hasSkills.isEmpty() && isFirstEnter) {
            for (defaultSkill in defaultSkills) {
                // Only skills whose permission value is exactly 1 are written; the empty-name
                // check comes after the permission lookup.
                if (IndexPermissionUtils.getIndexPermission(context, defaultSkill) == 1) {
                    if (TextUtils.isEmpty(defaultSkill)) continue
                    indexType.invoke(defaultSkill)
                }
            }
            callback.invoke()
        }
    }

    /**
     * These key getters give the names IndexCacheManager uses for its storage and flags, which
     * keeps this cache apart from other implementations.
     */
    override fun getAllChartKey(): String {
        return "key_big_dragon_all_skill"
    }

    override fun getFirstLoadMainIndexKey(): String {
        return "bigDragonIsFirstLoadMainSkill"
    }

    override fun getFirstLoadSubIndexKey(): String {
        return "bigDragonIsFirstLoadSubSkill"
    }

    override fun getMainChartKey(): String {
        return "big_dragon_main_chart_view"
    }

    override fun getSubChartKey(): String {
        return "big_dragon_sub_chart_view"
    }

    /**
     * Always false, so IndexCacheManager.getIndexGroupList and filterIndexToList keep every Index
     * for this implementation.
     */
    override fun isNoDefaultIndex(index: Index): Boolean {
        return false
    }
}
