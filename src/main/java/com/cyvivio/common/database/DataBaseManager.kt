/*
 * Keeps one lazily opened Room database per signed-in customer and hands out its DAOs. Every
 * getter goes through getDB, which reopens the file for the current customer whenever the handle
 * is missing or closed, so a DAO can be fetched right after startup or after close. init switches
 * to another customer's file and closes the previous handle first. close drops the handle and then
 * calls IndexCaptureDragonRepository.initDao.
 */
package com.cyvivio.common.database

import android.content.Context

import androidx.room.Room

import com.cyvivio.app.main.market.indexcapturedragon.IndexCaptureDragonRepository
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.database.dao.BiddingVolumeDao
import com.cyvivio.common.database.dao.EmotionalNodeDao
import com.cyvivio.common.database.dao.IndexParamsCacheDao
import com.cyvivio.common.database.dao.IndexStockSortDao
import com.cyvivio.common.database.dao.LHBFundsDao
import com.cyvivio.common.database.dao.MarketFactorDao
import com.cyvivio.common.database.dao.MarketFeatureDao
import com.cyvivio.common.database.dao.MarketStyleDao
import com.cyvivio.common.database.dao.PositionConfigDao
import com.cyvivio.common.database.dao.ProfitEffectDao
import com.cyvivio.common.database.dao.PromotionDataDao
import com.cyvivio.common.database.dao.TrendIndexDao
import com.cyvivio.common.database.dao.TrendStockChartDao

import net.valvarex.toolkit.log.LogUtils

object DataBaseManager {
    /**
     * The current open database, which is null before the first lookup and after close.
     */
    private var db: AppDatabase? = null
    private fun init() {
        val application = BUtils.getApp()
        init(application, AccountUtil.getCustomerId(application))
    }

    /**
     * Reopening reads the application and customer id at call time, so the reopened file belongs
     * to whoever is the current customer then, not necessarily the one open before.
     */
    private fun getDB(): AppDatabase? {
        if (null == db || !db!!.isOpen) {
            init()
        }
        return db
    }

    /**
     * The file name embeds the customer id, so user 1024 opens dh_1024.db and accounts keep
     * separate cached rows. Main-thread queries are allowed, so DAO calls may run on the UI
     * thread.
     */
    fun init(context: Context, user: Int) {
        val dbName = String.format("dh_%s.db", user)
        db?.close()
        LogUtils.DEBUG.d("DataBaseManager", "初始化数据库: $dbName")
        db = Room.databaseBuilder(context, AppDatabase::class.java, dbName)
            .allowMainThreadQueries().fallbackToDestructiveMigration().build()
    }

    /**
     * Clearing db makes the next DAO getter open the database again through getDB.
     */
    fun close() {
        db?.close()
        db = null
        IndexCaptureDragonRepository.initDao()
    }

    fun getMarketStyleDao(): MarketStyleDao? {
        return getDB()?.getMarketStyleDao()
    }

    fun getPositionConfigDao(): PositionConfigDao? {
        return getDB()?.getPositionConfigDao()
    }

    fun getTrendStockChartDao(): TrendStockChartDao? {
        return getDB()?.getTrendStockChartDao()
    }

    fun getBiddingVolumeDao(): BiddingVolumeDao? {
        return getDB()?.getBiddingVolumeDao()
    }

    fun getIndexStockSortDao(): IndexStockSortDao? {
        return getDB()?.getIndexStockSortDao()
    }

    fun getMarketFeatureDao(): MarketFeatureDao? {
        return getDB()?.getMarketFeatureDao()
    }

    fun getMarketFactorDao(): MarketFactorDao? {
        return getDB()?.getMarketFactorDao()
    }

    fun getPromotionDataDao(): PromotionDataDao? {
        return getDB()?.getPromotionDataDao()
    }

    fun getProfitEffectDao(): ProfitEffectDao? {
        return getDB()?.getProfitEffectDao()
    }

    fun getIndexParamsCacheDao(): IndexParamsCacheDao? {
        return getDB()?.getIndexParamsCacheDao()
    }

    fun getTrendIndexDao(): TrendIndexDao? {
        return getDB()?.getTrendIndexDao()
    }

    fun getLHBFundsDao(): LHBFundsDao? {
        return getDB()?.getLHBFundsDao()
    }

    fun getEmotionalNode(): EmotionalNodeDao? {
        return getDB()?.getEmotionalNode()
    }
}
