/*
 * Caches TrendStockChart rows per date, market and code.
 */
package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cyvivio.common.database.entity.TrendStockChartEntity

@Dao
interface TrendStockChartDao {
    @Query("SELECT * FROM TrendStockChart WHERE trendDate = :date AND market = :market AND code = :code")
    fun getDataByDate(date: String?, market : Int, code : String?): TrendStockChartEntity?

    @Query("SELECT * FROM TrendStockChart WHERE market = :market AND code = :code")
    fun getAllData(market : Int, code : String): List<TrendStockChartEntity>

    /**
     * Uses Room's default ABORT strategy, so inserting a row that conflicts with an existing one
     * throws instead of replacing it.
     */
    @Insert
    fun insertData(entity: TrendStockChartEntity?)

    /**
     * IGNORE skips conflicting rows and keeps the stored ones, unlike insertData.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAllData(entities: List<TrendStockChartEntity?>?)

    /**
     * Removes that date's rows for every market and code.
     */
    @Query("DELETE FROM TrendStockChart WHERE trendDate = :date")
    fun deleteData(date: String?)

    @Query("DELETE FROM TrendStockChart")
    fun deleteAllData()
}
