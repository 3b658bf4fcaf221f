/*
 * Date-keyed cache of market-style rows under the shared contract. Lookups and deletes compare the
 * date string exactly, and inserts replace on conflict.
 */
package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cyvivio.common.database.entity.MarketStyleEntity

@Dao
interface MarketStyleDao : BusinessIndexDaoProvider<MarketStyleEntity?> {
    /**
     * Returns null for an unknown date. getAllIndexData below narrows the contract's nullable list
     * to a non-null list of non-null rows.
     */
    @Query("SELECT * FROM MarketStyleEntity WHERE date = :date")
    override fun getIndexDataByDate(date: String?): MarketStyleEntity?

    @Query("SELECT * from MarketStyleEntity")
    override fun getAllIndexData(): List<MarketStyleEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insertIndexData(entity: MarketStyleEntity?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insertAllIndexData(entities: List<MarketStyleEntity?>?)

    @Query("DELETE FROM MarketStyleEntity WHERE date = :date")
    override fun deleteIndexData(date: String?)

    @Query("DELETE FROM MarketStyleEntity")
    override fun deleteAllIndexData()
}
