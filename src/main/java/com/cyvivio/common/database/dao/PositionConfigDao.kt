/*
 * Stores position-configuration rows that are read and deleted by exact date string or all at
 * once. Inserts replace conflicting rows.
 */
package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cyvivio.common.database.entity.PositionConfigEntity

/**
 * 仓位配置dao
 */
@Dao
interface PositionConfigDao : BusinessIndexDaoProvider<PositionConfigEntity?> {
    /**
     * Returns null when no row has that date.
     */
    @Query("SELECT * FROM PositionConfigEntity WHERE date = :date")
    override fun getIndexDataByDate(date: String?): PositionConfigEntity?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insertIndexData(entity: PositionConfigEntity?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insertAllIndexData(entities: List<PositionConfigEntity?>?)

    @Query("SELECT * FROM PositionConfigEntity")
    override fun getAllIndexData(): List<PositionConfigEntity?>?

    @Query("DELETE FROM PositionConfigEntity WHERE date = :date")
    override fun deleteIndexData(date: String?)

    /**
     * Empties the whole table, unlike deleteIndexData, which only removes rows for one date.
     */
    @Query("DELETE FROM PositionConfigEntity")
    override fun deleteAllIndexData()
}
