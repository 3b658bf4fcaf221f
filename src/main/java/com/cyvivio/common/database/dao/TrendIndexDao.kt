/*
 * Stores chart trend indexes, with replace-on-conflict inserts and reads of all rows or of one by
 * id. getGroup turns the full table into a Group that holds an id map and a list of named groups.
 */
package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cyvivio.common.database.entity.TrendIndex

import java.util.ArrayList
import java.util.LinkedHashMap

import net.valvarex.quote.chart.entity.Group
import net.valvarex.quote.chart.entity.IndexGroup

@Dao
interface TrendIndexDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAll(list: List<TrendIndex?>?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(trendIndex: TrendIndex?)

    @Query("SELECT * FROM TrendIndex")
    fun getAll(): List<TrendIndex?>?

    @Query("DELETE FROM TrendIndex")
    fun clear()

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM TrendIndex WHERE id = :id")
    fun getTrendIndexById(id: String?): TrendIndex?
    fun getGroup(): Group {
        val indexMap: MutableMap<String, TrendIndex> = LinkedHashMap()
        val groupList: MutableList<IndexGroup> = ArrayList()
        // Locks on the DAO instance, so concurrent getGroup calls on that instance build their
        // maps one at a time.
        synchronized(this) {
            val list = getAll()
            for (index in list!!) {
                val id = index!!.id
                indexMap[id] = index
                // Groups are matched by name with a linear scan and kept in order of first
                // appearance. For example, rows A(g1), B(g2), C(g1) give g1 holding A and C, then
                // g2 holding B. A repeated id overwrites the earlier entry in the map.
                var find: IndexGroup? = null
                for (group in groupList) {
                    if (group.name == index.groupName) {
                        find = group
                        break
                    }
                }
                if (find != null) {
                    find.indexList.add(index)
                } else {
                    find = IndexGroup()
                    find.name = index.groupName
                    find.indexList = ArrayList()
                    find.indexList.add(index)
                    groupList.add(find)
                }
            }
        }
        val group = Group()
        group.mIndexMap.putAll(indexMap)
        group.indexGroupList.addAll(groupList)
        return group
    }
}
