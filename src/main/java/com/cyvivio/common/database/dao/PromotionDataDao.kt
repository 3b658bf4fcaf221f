/*
 * Stores PromotionData rows: addAll replaces conflicting rows, reads filter by market and code,
 * and clear empties the table.
 */
package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cyvivio.app.main.api.entity.PromotionData

@Dao
interface PromotionDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAll(entities: List<PromotionData?>?)

    /**
     * A null code matches no rows.
     */
    @Query("SELECT * FROM PromotionData WHERE market = :marketId AND code = :code")
    fun getAll(marketId: Int, code: String?): List<PromotionData>

    @Query("DELETE FROM PromotionData")
    fun clear()
}
