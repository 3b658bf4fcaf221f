/*
 * Implements the date-keyed cache contract for market-feature rows. Lookups and deletes match the
 * date text exactly, and inserts replace conflicting rows.
 */
package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cyvivio.common.database.entity.MarketFeatureEntity

/**
 * 市场特征缓存
 */
@Dao
interface MarketFeatureDao : BusinessIndexDaoProvider<MarketFeatureEntity?> {
    /**
     * Returns null when no row has that date, and a null date matches nothing.
     */
    @Query("SELECT * FROM MarketFeatureEntity WHERE date = :date")
    override fun getIndexDataByDate(date: String?): MarketFeatureEntity?

    @Query("SELECT * FROM MarketFeatureEntity")
    override fun getAllIndexData(): List<MarketFeatureEntity?>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insertIndexData(entity: MarketFeatureEntity?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insertAllIndexData(entities: List<MarketFeatureEntity?>?)

    @Query("DELETE FROM MarketFeatureEntity WHERE date = :date")
    override fun deleteIndexData(date: String?)

    /**
     * Removes rows for every date, unlike deleteIndexData, which removes rows for one date.
     */
    @Query("DELETE FROM MarketFeatureEntity")
    override fun deleteAllIndexData()
}
