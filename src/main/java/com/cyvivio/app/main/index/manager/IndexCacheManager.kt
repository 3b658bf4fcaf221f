/*
 * Fronts the indicator cache for one IndexCacheType through an IndexCacheAssistInterface strategy
 * that Builder obtains from IndexCacheFactory. It combines the strategy's key names with
 * IndexCacheUtils and PreferencesUtils to read and write the full indicator list, the main-chart
 * and sub-chart selections, and the first-load flags. Reads of an empty full list fall back to the
 * strategy defaults, filled in with names, descriptions, cycles and the main flag. Construction
 * goes through Builder.create, which sets marketId and indexCacheType after the constructor.
 * firstWriteIndex then lets the strategy seed the selections.
 */
package com.cyvivio.app.main.index.manager

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.common.AppUtil
import net.valvarex.quote.chart.entity.Group
import net.valvarex.quote.chart.entity.Index
import net.valvarex.quote.chart.entity.IndexCacheData
import net.valvarex.quote.chart.entity.IndexGroup
import net.valvarex.quote.chart.view.IndexConst
import net.valvarex.toolkit.PreferencesUtils

class IndexCacheManager  {
    //市场（个股指标和趋势指标）
    var marketId = -1

    /**
     * Defaults to DEFAULT until Builder.create overwrites it; isTrend is true only for
     * DEFAULT_TREND and selects trend names and descriptions in IndexCacheUtils lookups.
     */
    var indexCacheType = IndexCacheType.DEFAULT
    val isTrend: Boolean
        get() = indexCacheType == IndexCacheType.DEFAULT_TREND

    /**
     * 获取所有的指标列表。如果没有缓存指标，返回默认指标，并且赋值名称
     *
     * @param context file
     * @return 指标列表
     */
    fun readAllSkillList(context: Context): List<IndexCacheData> {
        // The default fallback is returned but not written back, so each call against an empty
        // cache rebuilds it.
        val skillList: List<IndexCacheData> = readSkillListBy(context)
        return if (skillList.isEmpty()) {
            val defaultIndexList: List<IndexCacheData> = getAllDefaultSkillList(context)
            defaultIndexList
        } else skillList
    }

    /**
     * 获取默认指标
     *
     * @param context file
     * @return 默认的指标列表
     */
    fun getAllDefaultSkillList(context: Context): List<IndexCacheData> {
        // Mutates the objects the strategy returns. A cycle list from IndexCacheUtils replaces the
        // strategy's one only when non-null; otherwise the strategy's own cycle, such as the day-K
        // cycle, remains.
        val defaultIndexList: List<IndexCacheData> = getDefaultIndexList(context)
        //注意：这个方法会默认赋值name
        for (data in defaultIndexList) {
            data.name = IndexCacheUtils.getSkillName(context, data.id, isTrend)
            data.desc = IndexCacheUtils.getSkillDesc(context, data.id, isTrend)
            val cycleList: IntArray? = IndexCacheUtils.getCycleList(data.id)
            if (cycleList != null) {
                data.setCycleList(cycleList)
            }
            IndexCacheUtils.setMainSkill(data.id, data, isTrend)
        }
        return defaultIndexList
    }

    fun getDefaultIndexList(context: Context): List<IndexCacheData> {
        return indexCacheAssistInterface.getDefaultIndexList(context)
    }

    /**
     * 去除已经取消的指标
     *
     * @param list  取消后的指标列表
     */
    fun removeIndexUnchecked(
        context: Context, list: List<IndexCacheData>) {
        // Both selections are read before either is rewritten. Each stored name absent from list
        // triggers a local broadcast "chart.view.change_skill" whose extra is always keyed
        // "mainSkill", with flag true for main and false for sub. Kept names are rewritten in
        // their original order. Example: main [MA, BOLL] against a list holding only MA broadcasts
        // BOLL and stores [MA].
        val indexMap = IndexCacheUtils.toMap(list)
        val mainChart = readMainChart(context)
        val subChart = readSubChart(context)
        val tempList: MutableList<String> = ArrayList()
        for (name in mainChart) {
            if (indexMap[name] == null) {
                val intent = Intent("chart.view.change_skill")
                val skill = IndexCacheData(name, true)
                intent.putExtra("mainSkill", skill as Parcelable)
                AppUtil.sendLocalBroadcast(context, intent)
            } else {
                tempList.add(name)
            }
        }
        writeMainChart(context, tempList, "")
        // tempList is reused, so it must be cleared here; otherwise the kept main names would be
        // written into the sub selection too.
        tempList.clear()
        for (name in subChart) {
            if (indexMap[name] == null) {
                val intent = Intent("chart.view.change_skill")
                val skill = IndexCacheData(name, false)
                intent.putExtra("mainSkill", skill as Parcelable)
                AppUtil.sendLocalBroadcast(context, intent)
            } else {
                tempList.add(name)
            }
        }
        writeSubChart(context, tempList, "")
        tempList.clear()
    }

    /**
     * 返回共存的指标
     *
     * @param context 上下文
     * @param oldSkillList   指标名称列表
     * @return 保留下来的指标名称列表
     */
    fun filterSkillFromCommonMap(context: Context, oldSkillList: List<String>): List<String> {
        // Keeps the order and duplicates of oldSkillList. Because readAllSkillList falls back to
        // defaults, an empty cache filters against the default set rather than dropping
        // everything.
        val indexList = readAllSkillList(context)
        val indexMap = IndexCacheUtils.toMap(indexList)
        val result: MutableList<String> = ArrayList(oldSkillList.size)
        for (name in oldSkillList) {
            if (indexMap[name] != null) {
                result.add(name)
            }
        }
        return result
    }

    fun isFirstLoadMainIndex(context: Context): Boolean {
        // The flag reads true when never stored. It lives in the preference file named by
        // IndexCacheUtils.getIndexName under the strategy's key, so each cache type keeps its own
        // flag.
        return PreferencesUtils.getBoolean(
            context,
            IndexCacheUtils.getIndexName(context),
            indexCacheAssistInterface.getFirstLoadMainIndexKey(),
            true
        )
    }

    fun isFirstLoadSubIndex(context: Context): Boolean {
        return PreferencesUtils.getBoolean(
            context,
            IndexCacheUtils.getIndexName(context),
            indexCacheAssistInterface.getFirstLoadSubIndexKey(),
            true
        )
    }

    /**
     * Seeding passes false here once it has run, which stops firstWriteIndex from seeding the main
     * chart again.
     */
    fun putFirstLoadMainIndex(context: Context, isFirst: Boolean) {
        PreferencesUtils.putBoolean(
            context,
            IndexCacheUtils.getIndexName(context),
            indexCacheAssistInterface.getFirstLoadMainIndexKey(),
            isFirst
        )
    }

    fun putFirstLoadSubIndex(context: Context, isFirst: Boolean) {
        PreferencesUtils.putBoolean(
            context,
            IndexCacheUtils.getIndexName(context),
            indexCacheAssistInterface.getFirstLoadSubIndexKey(),
            isFirst
        )
    }

    /**
     * 商品属于哪些指标组
     *
     * 手动建组
     */
    fun getIndexGroupList(group: Group): List<IndexGroup> {
        // Builds new IndexGroup objects carrying only the name and the filtered indexes; the Group
        // is not changed, but the Index objects are shared with it.
        val indexGroupList: MutableList<IndexGroup> = ArrayList()
        for (indexGroup in group.indexGroupList) {
            val indexList: MutableList<Index> = ArrayList()
            for (indexData in indexGroup.indexList) {
                if (!indexCacheAssistInterface.isNoDefaultIndex(indexData)) {
                    indexList.add(indexData)
                }
            }
            val indexGroup2 = IndexGroup()
            indexGroup2.name = indexGroup.name
            indexGroup2.indexList = indexList
            indexGroupList.add(indexGroup2)
        }
        return indexGroupList
    }

    /**
     * 获取所有指标（Map映射）
     *
     * @param context 上下文对象
     * @return 所有指标的Map
     */
    fun readAllSkillMap(context: Context): Map<String, IndexCacheData> {
        // Keyed the same way as removeIndexUnchecked and filterSkillFromCommonMap use
        // IndexCacheUtils.toMap, so it includes the default fallback when nothing is cached.
        val allSkillList = readAllSkillList(context)
        return IndexCacheUtils.toMap(allSkillList)
    }

    /**
     * 将主图指标覆盖写入，注意，这里并没有对指标的存在性做检查。
     *
     * @param context             fs
     * @param list                主图指标
     * @param defaultIndexType    如果缓存为空，写入默认指标的key
     */
    fun writeMainChart(
        context: Context, list: List<String>, defaultIndexType: String
    ) {
        // Called with "" as defaultIndexType by removeIndexUnchecked.
        IndexCacheUtils.write(
            context, list,
            indexCacheAssistInterface.getMainChartKey(), defaultIndexType
        )
    }

    /**
     * 覆盖写入一个主图指标
     *
     * @param context       fs
     * @param indexType     主图指标
     */
    fun writeMainChart(context: Context, indexType: String) {
        // Used by the seeding lambdas, once per permitted default skill.
        IndexCacheUtils.write(
            context, indexType, indexCacheAssistInterface.getMainChartKey()
        )
    }

    /**
     * 将副图指标覆盖写入，注意，这里并没有对指标的存在性做检查。
     *
     * @param context        fs
     * @param list           副图指标
     * @param defaultIndexType 如果缓存为空，写入默认指标的key
     */
    fun writeSubChart(
        context: Context,
        list: List<String>,
        defaultIndexType: String
    ) {
        IndexCacheUtils.write(
            context,
            list,
            indexCacheAssistInterface.getSubChartKey(),
            defaultIndexType
        )
    }

    /**
     * 覆盖写入一个副图指标
     *
     * @param context       fs
     * @param indexType     副图指标
     */
    fun writeSubChart(context: Context, indexType: String) {
        IndexCacheUtils.write(
            context, indexType, indexCacheAssistInterface.getSubChartKey()
        )
    }

    /**
     * 将所有指标写入缓存
     *
     * @param context         fs
     * @param list            所有指标列表
     */
    fun writeAllSkillList(
        context: Context,
        list: List<IndexCacheData>
    ) {
        // Stores under getAllChartKey, the same key readSkillListBy reads, so a non-empty write
        // ends the default fallback.
        IndexCacheUtils.writeSkillList(
            context,
            list,
            indexCacheAssistInterface.getAllChartKey()
        )
    }

    private fun readSkillListBy(context: Context): List<IndexCacheData> {
        // isTrend is passed so stored entries are resolved for the same trend or non-trend type
        // they were written for.
        return IndexCacheUtils.readSkillListBy(
            context,
            indexCacheAssistInterface.getAllChartKey(), isTrend
        )
    }

    fun readSubChart(context: Context): List<String> {
        // readSubChart and readMainChart differ only in the strategy key they read.
        return IndexCacheUtils.getNewSkillList(
            context,
            indexCacheAssistInterface.getSubChartKey()
        )
    }

    fun readMainChart(context: Context): List<String> {
        return IndexCacheUtils.getNewSkillList(
            context,
            indexCacheAssistInterface.getMainChartKey()
        )
    }

    /**
     * 过滤掉不要的指标
     */
    fun filterIndexToList(list: MutableList<Index>): List<Index> {
        // Removes in place through the iterator and returns the same instance, so the caller's
        // list changes and must support removal.
        val it = list.iterator()
        while (it.hasNext()) {
            val index = it.next()
            if (indexCacheAssistInterface.isNoDefaultIndex(index)) {
                it.remove()
            }
        }
        return list
    }

    fun firstWriteIndex(context: Context) {
        // Main is seeded before sub; each checks its own selection and flag, so one can be seeded
        // while the other is skipped.
        indexCacheAssistInterface.writeMainIndexFirstly(context, this)
        indexCacheAssistInterface.writeSubIndexFirstly(context, this)
    }

    /**
     * These flags live in IndexConst, so they are shared by every manager of the same kind; all
     * non-trend types share ALL_SKILL_CHANGED.
     */
    fun saveAllSkillListModifyState(isModify: Boolean) {
        when (indexCacheType) {
            IndexCacheType.DEFAULT_TREND -> IndexConst.ALL_TREND_SKILL_CHANGED.set(isModify)
            else -> IndexConst.ALL_SKILL_CHANGED.set(isModify)
        }
    }

    val allSkillListModifyState: Boolean?
        get() {
            return when (indexCacheType) {
                IndexCacheType.DEFAULT_TREND -> IndexConst.ALL_TREND_SKILL_CHANGED.get()
                else -> IndexConst.ALL_SKILL_CHANGED.get()
            }
        }

    /**
     * marketId stays -1 and the type DEFAULT until Builder.create assigns them.
     */
    constructor(indexCacheAssistInterface: IndexCacheAssistInterface) {
        this.indexCacheAssistInterface = indexCacheAssistInterface
    }
    class Builder {
        private var marketId = -1
        /**
         * lateinit: each constructor assigns it before calling setIndexCacheType, which reads it;
         * reversing that order would throw UninitializedPropertyAccessException.
         */
        private lateinit var factory: IndexCacheFactory

        //个股指标类型
        constructor(marketId: Int) {
            // The market constructor always starts with the DEFAULT type; a later
            // setIndexCacheType call on the Builder can change it before create.
            this.marketId = marketId
            factory =
                IndexCacheFactory(
                    marketId
                )
            setIndexCacheType(IndexCacheType.DEFAULT)
        }

        //根据指标类型建立（个股或趋势）
        constructor(indexCacheType: IndexCacheType) {
            // This constructor leaves marketId at -1.
            factory =
                IndexCacheFactory(
                    indexCacheType
                )
            setIndexCacheType(indexCacheType)
        }

        fun setIndexCacheType(indexCacheType: IndexCacheType): Builder {
            factory.setIndexType(indexCacheType)
            return this
        }

        fun create(): IndexCacheManager {
            // The manager's type is copied from the factory, so isTrend matches the strategy that
            // was built.
            val indexCacheManager =
                IndexCacheManager(
                    factory.createIndexCacheManagerInterface()
                )
            indexCacheManager.marketId = marketId
            indexCacheManager.indexCacheType = factory.indexCacheType
            return indexCacheManager
        }



    }

    private val indexCacheAssistInterface: IndexCacheAssistInterface
    companion object {
        /**
         * 清空所有缓存集合
         *
         * @param context context
         */
        fun clearAllIndexCache(context: Context) {
            // Clears both preference files; flags stored under getIndexName then read their
            // default true again, so firstWriteIndex can seed once more if the selections are
            // empty.
            PreferencesUtils.clear(context, IndexCacheUtils.getIndexName(context))
            PreferencesUtils.clear(context, IndexCacheUtils.getName(context))
        }
    }
}
