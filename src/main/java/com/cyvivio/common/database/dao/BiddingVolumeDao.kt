/*
 * Caches bidding-volume rows per market and code. Inserting a row that conflicts with a stored one
 * replaces it, and clear empties the table.
 */
package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cyvivio.common.database.entity.BiddingVolumeEntity

@Dao
interface BiddingVolumeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addBiddingVolume(biddingVolumeEntity: BiddingVolumeEntity)

    /**
     * Takes marketId before code and returns null when no row matches.
     */
    @Query("SELECT * FROM BiddingVolumeEntity WHERE code = :code AND market = :marketId")
    fun getBiddingVolume(marketId: Int, code: String): BiddingVolumeEntity?

    @Query("DELETE FROM BiddingVolumeEntity")
    fun clear()
}
