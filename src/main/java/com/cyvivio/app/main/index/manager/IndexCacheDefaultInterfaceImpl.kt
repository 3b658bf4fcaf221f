/*
 * Supplies the storage keys and default indicator lists for the main and sub charts, and seeds
 * both charts with default indicators the first time they are shown. The seeding methods read a
 * chart's stored list and first-load flag through the given IndexCacheManager, write the default
 * keys, and then clear the flag. Which defaults are written depends on AppManager.isVMode() and,
 * outside that mode, on index permissions. Subclasses override the key getters and the open list
 * getters to reuse this flow with other keys or defaults.
 */
package com.cyvivio.app.main.index.manager

import android.content.Context
import android.text.TextUtils
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.index.IndexPermissionUtils
import com.cyvivio.app.main.market.chart.utils.IndexMathTool
import com.cyvivio.util.AppManager
import net.valvarex.quote.chart.entity.Index
import net.valvarex.quote.chart.entity.IndexCacheData

/**
 * <pre>
 *     Describe:默认的指标叠加缓存
 * </pre>
 */
open class IndexCacheDefaultInterfaceImpl : IndexCacheAssistInterface {

    /**
     * 所有图表列表key
     */
    override fun getAllChartKey(): String = "key_all_skill"

    /**
     * 主图图表列表key
     */
    override fun getMainChartKey(): String = "main_chart_view"

    /**
     * 副图图表列表key
     */
    override fun getSubChartKey(): String = "sub_chart_view"

    override fun getFirstLoadMainIndexKey(): String = "isFirstLoadMainSkill"

    override fun getFirstLoadSubIndexKey(): String = "isFirstLoadSubSkill"

    /**
     * Picks the short default list in V mode and the normal list otherwise; the overridable
     * no-argument getters below decide the contents.
     */
    override fun getDefaultIndexList(context: Context): List<IndexCacheData> {
        return if (AppManager.isVMode()) {
            getShortIndexList()
        } else {
            getDefaultIndexList()
        }
    }

    open fun getDefaultIndexList(): List<IndexCacheData> {
        return IndexCacheUtils.getDefaultIndexListForNormal()
    }

    open fun getShortIndexList(): List<IndexCacheData> {
        return IndexCacheUtils.getDefaultIndexListForShort()
    }

    /**
     * Only the four ids listed here give true; any other id, including an unknown one, gives
     * false.
     */
    override fun isNoDefaultIndex(index: Index): Boolean {
        return when (index.id) {
            "赚钱效应" -> true
            "四季牛熊" -> true
            "连板高度" -> true
            "风口轮动" -> true
            else -> {
                false
            }
        }
    }

    /**
     * Writes defaults only when the stored main list is empty and the first-load flag is still
     * set. An empty list with the flag already cleared stays empty.
     */
    override fun writeMainIndexFirstly(context: Context, indexCacheManager: IndexCacheManager) {
        val mainIndexList = indexCacheManager.readMainChart(context)
        if (mainIndexList.isEmpty() && indexCacheManager.isFirstLoadMainIndex(context)) {
            // The flag is cleared before the defaults are written, so this branch runs at most
            // once even if a write fails.
            indexCacheManager.putFirstLoadMainIndex(context, false)
            if (AppManager.isVMode()) {
                writeVDefaultMainIndexList(context, indexCacheManager)
            } else {
                // Every one of the three indicators must report a permission of exactly 1. For
                // example, results 1, 1, 0 stop the loop at the third name and the free default
                // set is used.
                var haveAuth = true
                val permissionsList = arrayOf("主力操盘", "主力吸筹", "主力控盘")
                for (permissions in permissionsList) {
                    val opsPermission = IndexPermissionUtils.getIndexPermission(context, permissions)
                    if (opsPermission != 1) {
                        haveAuth = false
                        break
                    }
                }
                if (haveAuth) {//三项主力指标均有权限
                    for (key in IndexMathTool.DEFAULT_PAY_MAIN_SKILLS) { //默认指标
                        indexCacheManager.writeMainChart(context, key)
                    }
                } else {

                    for (key in IndexMathTool.DEFAULT_MAIN_SKILLS) { //默认指标
                        indexCacheManager.writeMainChart(context, key)
                    }
                }
            }
        } else if (mainIndexList.isNotEmpty()) {
            indexCacheManager.putFirstLoadMainIndex(context, false)
        }

    }

    /**
     * Unlike the main chart, here the flag is cleared only after defaults are written.
     */
    override fun writeSubIndexFirstly(context: Context, indexCacheManager: IndexCacheManager) {
        val subIndexList = indexCacheManager.readSubChart(context)
        if (subIndexList.isEmpty() && indexCacheManager.isFirstLoadSubIndex(context)) {
            if (AppManager.isVMode()) {
                //默认指标
                writeVDefaultSubIndexList(context, indexCacheManager)
                indexCacheManager.putFirstLoadSubIndex(context, false)
            } else {
                val permissionSubSkills = IndexPermissionUtils.getDefaultSubSkillsBy(context)
                // If the permission lookup returns no keys, nothing is written and the flag stays
                // set, so the next call tries again. Blank keys in the result are skipped.
                if (permissionSubSkills.size > 0) {
                    for (key in permissionSubSkills) { //默认指标
                        if (!TextUtils.isEmpty(key))
                            indexCacheManager.writeSubChart(context, key)
                    }
                    indexCacheManager.putFirstLoadSubIndex(context, false)
                }
            }
        }



    }

    private fun writeVDefaultMainIndexList(context: Context, indexCacheManager: IndexCacheManager) {
        for (key in getVDefaultMainIndexList()) { //默认指标
            indexCacheManager.writeMainChart(context, key)
        }
    }

    private fun writeVDefaultSubIndexList(context: Context, indexCacheManager: IndexCacheManager) {
        for (key in getVDefaultSubIndexList()) { //默认指标
            indexCacheManager.writeSubChart(context, key)
        }
    }

    /**
     * Used only in V mode. Subclasses can override this to change which indicators are seeded on
     * the main chart.
     */
    open fun getVDefaultMainIndexList(): List<String> {
        return listOf("MA")
    }

    open fun getVDefaultSubIndexList(): List<String> {
        return listOf("VOL", "MACD")
    }

}
