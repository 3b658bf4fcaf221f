/*
 * Common contract for date-keyed caches, which MarketFeatureDao, MarketStyleDao and
 * PositionConfigDao implement with Room queries.
 */
package com.cyvivio.common.database.dao

interface BusinessIndexDaoProvider<T> {
    fun getIndexDataByDate(date: String?): T
    fun getAllIndexData(): List<T>?
    fun insertIndexData(entity: T)
    fun insertAllIndexData(entities: List<T>?)
    fun deleteIndexData(date: String?)
    fun deleteAllIndexData()
}
