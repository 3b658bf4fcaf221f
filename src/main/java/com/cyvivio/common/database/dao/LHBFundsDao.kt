/*
 * Bulk-replaces, reads and clears LHBFundsEntity rows, which are filtered by marketId and code.
 */
package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cyvivio.common.database.entity.LHBFundsEntity

@Dao
interface LHBFundsDao {
    /**
     * Because get is an operator, it can be called as dao[marketId, code].
     */
    @Query("SELECT * FROM LHBFundsEntity WHERE code = :code AND marketId = :marketId")
    operator fun get(marketId: Int, code: String): List<LHBFundsEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAll(entities: List<LHBFundsEntity>)

    @Query("DELETE FROM LHBFundsEntity")
    fun clear()
}
