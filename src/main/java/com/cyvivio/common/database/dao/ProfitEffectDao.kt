/*
 * Bulk-replaces, reads and clears ProfitEffect rows. The queries use the table name profit_effect,
 * so the entity must map its table to that name.
 */
package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cyvivio.app.main.api.entity.ProfitEffect

@Dao
interface ProfitEffectDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAll(entities: List<ProfitEffect?>?)

    @Query("SELECT * FROM profit_effect")
    fun getAll(): List<ProfitEffect>?

    @Query("DELETE FROM profit_effect")
    fun clear()
}
