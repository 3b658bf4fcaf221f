/*
 * Caches MarketFactorEntity rows per market, and every read sorts them by date, oldest first.
 * Inserts replace conflicting rows, and clear empties the table.
 */
package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cyvivio.app.main.market.entity.MarketFactorEntity

@Dao
interface MarketFactorDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAll(entities: List<MarketFactorEntity?>?)

    @Query("SELECT * FROM MarketFactorEntity WHERE marketId = :marketId ORDER BY date ASC")
    fun get(marketId: Int): List<MarketFactorEntity>

    /**
     * Runs the same query as get(marketId) but returns only the first row, which is the one with
     * the earliest date.
     */
    @Query("SELECT * FROM MarketFactorEntity WHERE marketId = :marketId ORDER BY date ASC")
    fun getSingle(marketId: Int): MarketFactorEntity

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(entity: MarketFactorEntity?)
    /**
     * Both bounds are inclusive, so beginDate 100 and endDate 200 include rows dated 100 and 200.
     */
    @Query("SELECT * FROM MarketFactorEntity WHERE marketId = :marketId AND date >= :beginDate AND date <= :endDate ORDER BY date ASC")
    fun get(
        marketId: Int, beginDate: Long,
        endDate: Long
    ): List<MarketFactorEntity>

    @Query("DELETE FROM MarketFactorEntity")
    fun clear()
}
