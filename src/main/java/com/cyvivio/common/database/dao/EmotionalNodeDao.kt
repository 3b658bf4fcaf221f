/*
 * Reads, bulk-replaces and clears emotional-node rows keyed by market and stock code.
 */
package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cyvivio.common.database.entity.EmotionalNodeEntity

@Dao
interface EmotionalNodeDao {
    /**
     * A null code binds as SQL NULL, and stockCode = NULL matches no row, so the result is an
     * empty list.
     */
    @Query("SELECT * FROM EmotionalNodeEntity WHERE market = :market AND stockCode = :code")
    fun get(market: Int, code: String?): List<EmotionalNodeEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAll(entities: List<EmotionalNodeEntity>)

    @Query("DELETE FROM EmotionalNodeEntity")
    fun clear()
}
