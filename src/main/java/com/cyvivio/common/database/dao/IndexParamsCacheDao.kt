/*
 * Caches IndexParamsCacheData rows. addAll replaces conflicting rows, getAllData filters by market
 * and code, and deleteAllData clears the table.
 */
package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import net.valvarex.quote.chart.entity.IndexParamsCacheData

@Dao
interface IndexParamsCacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAll(entities: List<IndexParamsCacheData?>)

    /**
     * With a null code, code = NULL matches nothing, so no rows come back.
     */
    @Query("select * from IndexParamsCacheData where market = :marketId and code = :code")
    fun getAllData(marketId: Int, code: String?): List<IndexParamsCacheData>?

    @Query("DELETE FROM IndexParamsCacheData")
    fun deleteAllData()
}
