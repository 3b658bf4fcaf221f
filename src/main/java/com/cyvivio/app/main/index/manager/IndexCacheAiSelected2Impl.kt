/*
 * Supplies the default chart indicator lists and cache key names for one chart page. On first load
 * it seeds that page's main-chart and sub-chart indicator caches. writeMainIndexFirstly and
 * writeSubIndexFirstly each bind the matching read, write and first-load-flag functions of an
 * IndexCacheManager to this class's default providers. Both then run the shared writeIndexFirstly
 * flow. Subclasses change only the head indicators and the default or no-permission selections, so
 * the seeding logic and key scheme stay the same.
 */
package com.cyvivio.app.main.index.manager

import android.content.Context
import com.cyvivio.app.main.index.IndexPermissionUtils
import com.cyvivio.util.AppManager
import net.valvarex.quote.chart.entity.IndexCacheData

open class IndexCacheAiSelected2Impl : IndexCacheDefaultInterfaceImpl() {

    /**
     * The result is the head entries followed by the fixed tail entries. For this class that is 3
     * + 5 = 8 items, with "涨停狙击" first and "VOL" last.
     */
    override fun getDefaultIndexList(): MutableList<IndexCacheData> {
        val list = mutableListOf<IndexCacheData>().apply {
            addAll(getDefaultHeadIndex())
            addAll(getDefaultTailIndex())
        }
        return list
    }

    /**
     * Keys use the runtime class's simple name, so each subclass gets its own stored values. For
     * IndexCacheAiSelected3Impl this returns "IndexCacheAiSelected3Impl_main_chart_view".
     */
    override fun getMainChartKey() = "${this.javaClass.simpleName}_main_chart_view"

    override fun getSubChartKey() = "${this.javaClass.simpleName}_sub_chart_view"

    override fun getAllChartKey() = "key_${this.javaClass.simpleName}_all_skill"

    override fun getFirstLoadMainIndexKey() = "${this.javaClass.simpleName}IsFirstLoadMainSkill"

    override fun getFirstLoadSubIndexKey() = "${this.javaClass.simpleName}IsFirstLoadSubSkill"

    /**
     * The method is final so subclasses cannot change the seeding flow. They can only change the
     * lists it draws from.
     */
    final override fun writeMainIndexFirstly(context: Context, indexCacheManager: IndexCacheManager) {
        val function: (context: Context, name: String) -> Unit = indexCacheManager::writeMainChart
        val function1: (context: Context) -> List<String> = indexCacheManager::readMainChart
        val function2: (context: Context) -> Boolean = indexCacheManager::isFirstLoadMainIndex
        val function3: (context: Context, isFirst: Boolean) -> Unit = indexCacheManager::putFirstLoadMainIndex
        val function4: () -> List<String> = this::getDefaultMainIndex
        val function5 = this::getDefaultMainIndexNoPermission
        val function6 = this::getVDefaultMainIndexList
        writeIndexFirstly(context, function1, function, function2, function3, function4, function5, function6)
    }

    final override fun writeSubIndexFirstly(context: Context, indexCacheManager: IndexCacheManager) {
        val function: (context: Context, name: String) -> Unit = indexCacheManager::writeSubChart
        val function1: (context: Context) -> List<String> = indexCacheManager::readSubChart
        val function2: (context: Context) -> Boolean = indexCacheManager::isFirstLoadSubIndex
        val function3: (context: Context, isFirst: Boolean) -> Unit = indexCacheManager::putFirstLoadSubIndex
        val function4: () -> List<String> = this::getDefaultSubIndex
        val function5 = this::getDefaultSubIndexNoPermission
        val function6 = this::getVDefaultSubIndexList
        writeIndexFirstly(context, function1, function, function2, function3, function4, function5, function6)
    }

    /**
     * The defaults are written only when the cache read returns an empty list and the stored
     * first-load flag is still true. Each name is written one at a time, in list order.
     */
    private fun writeIndexFirstly(
        context: Context, readFunction: (context: Context) -> List<String>,
        writeFunction: (context: Context, name: String) -> Unit,
        isFirstLoadFunction: (context: Context) -> Boolean,
        putFirstLoadFunction: (context: Context, isFirst: Boolean) -> Unit,
        getDefaultIndexFunction: () -> List<String>,
        getDefaultIndexNoPermissionFunction: () -> List<String>,
        getVModelDefaultIndexFunction: () -> List<String>
    ) {
        val localMainIndex = readFunction.invoke(context)
        // If any names are already stored, nothing is written, even when the flag is still true.
        val isFirstLoadMainIndex = localMainIndex.isEmpty() && isFirstLoadFunction.invoke(context)
        if (isFirstLoadMainIndex) {
            //1.写入本地
            putFirstLoadFunction.invoke(context, false)
            // When AppManager.isVMode() is true, the permission check is skipped and the getV...
            // list is written as is.
            if (AppManager.isVMode()) {
                getVModelDefaultIndexFunction.invoke().forEach {
                    writeFunction.invoke(context, it)
                }
            } else {
                val defaultIndexList = getDefaultIndexFunction.invoke()
                //默认指标全部有权限时写入默认指标，否则写入无权限时的默认指标
                val isCanShowAllList = defaultIndexList.all {
                    IndexPermissionUtils.getIndexPermission(context, it) == 1
                }
                if (isCanShowAllList) {
                    defaultIndexList.forEach {
                        writeFunction.invoke(context, it)
                    }
                } else {
                    // If even one default lacks permission, none of the default names are written.
                    // Only the no-permission list is written.
                    getDefaultIndexNoPermissionFunction.invoke().forEach {
                        writeFunction.invoke(context, it)
                    }
                }
            }
        } else {
            //已经不是第一次了
            putFirstLoadFunction.invoke(context, false)
        }
    }

    /**
     * Subclasses override this list to change the first entries of getDefaultIndexList.
     */
    protected open fun getDefaultHeadIndex(): List<IndexCacheData> {
        return listOf(
            IndexCacheData("涨停狙击", true),
            IndexCacheData("成交量plus", false),
            IndexCacheData("趋势操盘", true)
        )
    }

    /**
     * This method is private, so every subclass keeps these five entries at the end of its list.
     */
    private fun getDefaultTailIndex(): List<IndexCacheData> {
        return listOf(
            IndexCacheData("MA", true),
            IndexCacheData("MACD", false),
            IndexCacheData("KDJ", false),
            IndexCacheData("BOLL", true),
            IndexCacheData("VOL", false)
        )
    }

    /**
     * The names returned here should also appear in getDefaultIndexList, because they are checked
     * one by one against IndexPermissionUtils.
     */
    open fun getDefaultMainIndex(): List<String> {
        return listOf("涨停狙击")
    }

    open fun getDefaultMainIndexNoPermission(): List<String> {
        //无权限时使用的默认值
        return listOf("MA")
    }

    open fun getDefaultSubIndex(): List<String> {
        return listOf("成交量plus")
    }

    open fun getDefaultSubIndexNoPermission(): List<String> {
        //无权限时使用的默认值
        return listOf("成交量plus")
    }

}
