/*
 * Declares the Room database behind this package: the listed entity classes become its tables, and
 * the type converters turn list and object fields into JSON text columns. Each abstract getter
 * hands out the DAO for one table. Room generates the implementation, and DataBaseManager builds
 * one instance per customer file and routes every DAO lookup through it.
 */
package com.cyvivio.common.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.cyvivio.app.main.api.entity.ProfitEffect
import com.cyvivio.app.main.api.entity.PromotionData
import com.cyvivio.app.main.market.entity.MarketFactorEntity
import com.cyvivio.common.database.converter.BiddingVolumeConverter
import com.cyvivio.common.database.converter.EmotionalNodeConverter
import com.cyvivio.common.database.converter.IndexParamConverter
import com.cyvivio.common.database.converter.IndexStockSortConverter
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
import com.cyvivio.common.database.entity.BiddingVolumeEntity
import com.cyvivio.common.database.entity.EmotionalNodeEntity
import com.cyvivio.common.database.entity.IndexStockSortEntity
import com.cyvivio.common.database.entity.LHBFundsEntity
import com.cyvivio.common.database.entity.MarketFeatureEntity
import com.cyvivio.common.database.entity.MarketStyleEntity
import com.cyvivio.common.database.entity.PositionConfigEntity
import com.cyvivio.common.database.entity.TrendIndex
import com.cyvivio.common.database.entity.TrendStockChartEntity

import net.valvarex.quote.chart.entity.IndexParamsCacheData

/**
 * Every class listed here must be a Room entity, and each gets its own table. Changing their
 * columns needs a higher version number. DataBaseManager builds with
 * fallbackToDestructiveMigration and adds no migrations, so a version change drops and recreates
 * all tables, and the stored rows must be data that can be fetched again. With exportSchema false,
 * no schema JSON is written at build time.
 */
@Database(
    entities = [MarketStyleEntity::class, PositionConfigEntity::class, TrendStockChartEntity::class,
        BiddingVolumeEntity::class, IndexStockSortEntity::class, MarketFeatureEntity::class, MarketFactorEntity::class,
        PromotionData::class, ProfitEffect::class, IndexParamsCacheData::class, TrendIndex::class, LHBFundsEntity::class, EmotionalNodeEntity::class],
    version = 8, exportSchema = false
)
/**
 * Converters declared at database level apply to every entity and DAO in it, and Room picks a
 * converter method by matching a field's declared type.
 */
@TypeConverters(
    BiddingVolumeConverter::class,
    IndexStockSortConverter::class,
    IndexParamConverter::class,
    EmotionalNodeConverter::class
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getMarketStyleDao(): MarketStyleDao
    abstract fun getPositionConfigDao(): PositionConfigDao
    abstract fun getTrendStockChartDao(): TrendStockChartDao
    abstract fun getBiddingVolumeDao(): BiddingVolumeDao
    abstract fun getIndexStockSortDao(): IndexStockSortDao
    abstract fun getMarketFeatureDao(): MarketFeatureDao
    abstract fun getMarketFactorDao(): MarketFactorDao
    abstract fun getPromotionDataDao(): PromotionDataDao
    abstract fun getProfitEffectDao(): ProfitEffectDao
    abstract fun getIndexParamsCacheDao(): IndexParamsCacheDao
    abstract fun getTrendIndexDao(): TrendIndexDao
    abstract fun getLHBFundsDao(): LHBFundsDao
    abstract fun getEmotionalNode(): EmotionalNodeDao
}
