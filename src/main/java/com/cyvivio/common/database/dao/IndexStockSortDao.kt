/*
 * Stores IndexStockSortEntity rows by market and code and replaces them on conflict. get returns
 * null when no row matches, and clear wipes the table.
 */
package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cyvivio.common.database.entity.IndexStockSortEntity

@Dao
interface IndexStockSortDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(entity: IndexStockSortEntity)

    @Query("SELECT * FROM IndexStockSortEntity WHERE code = :code AND market = :marketId")
    fun get(marketId: Int, code: String?): IndexStockSortEntity?

    @Query("DELETE FROM IndexStockSortEntity")
    fun clear()
}
