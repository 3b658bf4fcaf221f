/*
 * Clears locally stored app data: every entry in the internal cache directory, then the listed
 * database tables, then named preference files. All steps run in order inside a single try, so an
 * exception in any step skips the remaining ones and is only logged.
 */
package com.cyvivio.util

import android.content.Context

import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.index.manager.IndexCacheManager
import com.cyvivio.common.database.DataBaseManager

import java.io.File

import net.valvarex.toolkit.PreferencesUtils
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.log.LogUtils

object DataClearUtils {

    /**
     * 清除APP缓存
     */
    fun clearCache(context: Context) {
        // The whole clear runs inside the block passed to ThreadUtils.requestSync.
        ThreadUtils.requestSync {
            try {
                // 清除内部缓存（/data/data/<application package>/cache）
                val cacheDir = context.cacheDir
                if (cacheDir.isDirectory) {
                    val children = cacheDir.list()
                    if (children != null) {
                        for (i in children.indices) {
                            // A failed entry is logged, and the loop continues with the next one.
                            if (!deleteDir(File(cacheDir, children[i]))) {
                                LogUtils.ERROR.e(
                                    "TAG",
                                    "Failed to delete cache file"
                                )
                            }
                        }
                    }
                }
                // The database and preferences are cleared only after the file loop finishes
                // without throwing.
                deleteDatabase()
                clearSP(context)
            } catch (e: Exception) {
                LogUtils.ERROR.e("TAG", "Failed to clear cache")
            }
        }
    }

    /**
     * Deletes depth-first, so children go before their directory, because File.delete fails on a
     * non-empty directory. The first child that fails stops the walk and returns false.
     */
    private fun deleteDir(dir: File): Boolean {
        if (dir.isDirectory) {
            val children = dir.list()
            if (children != null) {
                for (i in children.indices) {
                    val success = deleteDir(File(dir, children[i]))
                    if (!success) {
                        return false
                    }
                }
            }
        }
        return dir.delete()
    }

    /**
     * Any DAO getter that returns null has its table skipped.
     */
    private fun deleteDatabase() {
        DataBaseManager.getMarketStyleDao()?.deleteAllIndexData()// 大盘风格
        DataBaseManager.getPositionConfigDao()?.deleteAllIndexData()// 市场可操作仓位
        DataBaseManager.getTrendStockChartDao()?.deleteAllData()// 数据库指数监测
        DataBaseManager.getBiddingVolumeDao()?.clear()// 集合竞价
        DataBaseManager.getIndexStockSortDao()?.clear()// 首页 股票asv/mv/sv 排序
        DataBaseManager.getMarketFactorDao()?.clear()
        DataBaseManager.getMarketFeatureDao()?.deleteAllIndexData()
        DataBaseManager.getPromotionDataDao()?.clear()
        DataBaseManager.getProfitEffectDao()?.clear()// 赚钱效应
        DataBaseManager.getIndexParamsCacheDao()?.deleteAllData()// 参数配置
    }

    private fun clearSP(context: Context) {
        IndexCacheManager.clearAllIndexCache(context)// 首页数据缓存
        // The file name for the index switch cache is read from IndexCacheUtils at call time
        // rather than being a fixed name.
        PreferencesUtils.clear(context, IndexCacheUtils.getIndexCallbackName(context))// 首页开关的缓存
        PreferencesUtils.clear(context, "sp_sort_head")// 首页数据的排序缓存
        PreferencesUtils.clear(context, "text_live_sp")// 首页公告的缓存
        PreferencesUtils.clear(context, "search_history")// 搜索历史记录
        PreferencesUtils.clear(context, "clear_history")// 分析历史记录

    }
}
