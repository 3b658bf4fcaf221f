/*
 * Fetches three kinds of business index data (market style, position config, market feature) from
 * a remote service, replaces the matching local table with each successful response, and then
 * reads the whole table back for the caller. A failed response shows a toast on the main thread
 * and returns an empty list. Continuous promotion and profit effect data come through callback
 * APIs; each non-empty result is stored through a DAO and then onNext is called. DAOs are cached
 * per table key in a map that initDao empties. The last saved K-line beans are kept in memory in a
 * copy-on-write list.
 */
package com.cyvivio.app.main.market.indexcapturedragon

import android.os.Handler
import android.os.Looper
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.entity.MasterFocusBean
import com.cyvivio.app.main.api.entity.ProfitEffect
import com.cyvivio.app.main.api.entity.PromotionData
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.indexcapturedragon.entity.BusinessIndexBean
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.BUtils
import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.common.database.dao.BusinessIndexDaoProvider
import com.cyvivio.common.database.entity.BusinessIndexProvider
import com.cyvivio.common.database.entity.MarketFeatureEntity
import com.cyvivio.common.database.entity.MarketStyleEntity
import com.cyvivio.common.database.entity.PositionConfigEntity
import com.cyvivio.common.remote.DhApi
import com.cyvivio.common.remote.DhService
import java.util.concurrent.CopyOnWriteArrayList
import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.quote.sdk.UpdateAdapter
import net.valvarex.quote.sdk.Updatable
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.log.LogUtils

object IndexCaptureDragonRepository {

    /**
     * Used on its own as a log tag, and as a prefix in the promotion callbacks' log tags.
     */
    const val TAG = "IndexCaptureDragonRepository"

    /**
     * Each key has two roles: it is the api name sent by getBusinessIndex, and it is the key of
     * that table's DAO in businessIndexDaoMap.
     */
    private const val MARKET_STYLE = "market_preference"
    private const val POSITION_CONFIG = "position_config"
    private const val MARKET_FEATURE = "market_characteristics"

    private val apiService by lazy {
        DhService(DhApi.javaInstance)
    }

    /**
     * 机构关注
     */
    suspend fun requestMasterFocus(type: Int): Result<List<MasterFocusBean>> {
        return apiService.requestMasterFocus(type)
    }

    /**
     * 获取市场风格
     */
    suspend fun getMarketStyleData(timePair: Pair<String, String>): List<MarketStyleEntity>? {
        // For example, a successful MARKET_STYLE response is converted to MarketStyleEntity rows,
        // replaces the market style table, and the full table is returned.
        return getBusinessData(MARKET_STYLE, timePair, ::insertAllMarketStyleData, ::getAllMarketStyleData)
    }

    /**
     * 获取仓位配置
     */
    suspend fun getPositionConfigData(timePair: Pair<String, String>): List<PositionConfigEntity>? {
        return getBusinessData(POSITION_CONFIG, timePair, ::insertAllPositionConfigData, ::getAllPositionConfigData)
    }

    /**
     * 获取市场特征
     */
    suspend fun getMarketFeatureData(timePair: Pair<String, String>): List<MarketFeatureEntity>? {
        return getBusinessData(MARKET_FEATURE, timePair, ::insertAllMarketFeatureData, ::getAllMarketFeatureData)
    }

    /**
     * 获取商家指数
     */
    private suspend fun <E : BusinessIndexProvider> getBusinessData(
        stockListTag: String,
        dateRange: Pair<String, String>,
        insertDataToTable: (List<BusinessIndexBean>) -> Unit,
        resultList: () -> List<E>?
    ): List<E>? {
        // Suspends on the network request first, then writes and reads the database. The result is
        // every row in the table, not a filtered slice of dateRange. A successful but empty
        // response leaves the old rows in place, so those old rows are returned.
        return handleUpdateList(getBusinessIndex(stockListTag, dateRange), { data: List<BusinessIndexBean> -> insertDataToTable(data) }, { resultList() })
    }

    /**
     * 获取区间内连续涨停的股票信息
     */
    fun getContinuousPromotionData(stock: SimpleStock, timePair: Pair<String, String>, onNext: () -> Unit) {
        // Any of the three index stocks is swapped for HS_SHSZI before the request.
        val newStock = getRequestContinuousPromotionStockInfo(stock)
        ApiResponsibility.requestContinuousPromotionIndex(newStock.marketId, newStock.code, timePair, object : UpdateAdapter<PromotionData>() {
            override fun onUpdateDataList(list: List<PromotionData>?, code: Int, message: String?) {
                // A null or empty list writes nothing and does not call onNext.
                if (list.isNullOrEmpty()) {
                    return
                }
                // onNext sits inside the try, so an exception thrown by addAll skips onNext. An
                // exception thrown by onNext itself is caught and printed as well.
                try {
                    DataBaseManager.getPromotionDataDao()?.addAll(list)
                    onNext()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onUpdateEmptyList(message: String?) {
                LogUtils.DEBUG.d("$TAG requestContinuousPromotionIndex", "onUpdateEmptyList message=$message")
            }

            override fun onUpdateError(code: Int, message: String?) {
                LogUtils.ERROR.d("$TAG requestContinuousPromotionIndex", "onUpdateError message=$message")
            }
        })
    }

    fun getRequestContinuousPromotionStockInfo(stock: SimpleStock): SimpleStock {
        // A match needs both marketId and code to be equal. For example, HS_SZSZI is replaced by
        // HS_SHSZI, while any stock outside the list is returned unchanged.
        val shIndex = listOf(StockType.HS_ZDIBK001, StockType.HS_SHSZI, StockType.HS_SZSZI)
                .find { it.marketId == stock.marketId && it.code == stock.code }
        return if (shIndex != null) {
            StockType.HS_SHSZI
        } else {
            stock
        }
    }

    /**
     * 获取赚钱效应
     */
    fun getProfitEffectList(firstDay: String, lastDay: String, count: Int, onNext: () -> Unit) {
        // trade_day is the sort field, and count is passed through as SortParams' third argument.
        ApiResponsibility.requestProfitEffect(firstDay, lastDay, SortParams("trade_day", 0, count, false), object : Updatable<ProfitEffect> {
            override fun onUpdateDataList(list: List<ProfitEffect>?, code: Int, msg: String?) {
                if (list.isNullOrEmpty()) {
                    return
                }
                try {
                    DataBaseManager.getProfitEffectDao()?.addAll(list)
                    onNext()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Empty and error results are ignored here, with no log, and onNext is not called.
            override fun onUpdateEmptyList(msg: String?) {
            }

            override fun onUpdateError(code: Int, msg: String?) {
            }
        })
    }

    /**
     * On failure the result is emptyList() rather than null. Callers get null only when resultList
     * itself returns null, which happens when no DAO is available.
     */
    private fun <T, R> handleUpdateList(
        response: Result<T>,
        insertDataToTable: (T) -> Unit,
        resultList: () -> List<R>?
    ): List<R>? = when {
        // Inserting before resultList() is called means the read sees the rows that were just
        // written.
        response.isSuccess() -> {
            insertDataToTable(response.data)
            resultList()
        }
        else -> {
            showErrorMsg(response.msg)
            emptyList()
        }
    }

    private suspend fun getBusinessIndex(api: String, dateRange: Pair<String, String>): Result<List<BusinessIndexBean>> =
        apiService.getBusinessIndex(api, dateRange)

    /**
     * Bound to the main looper, so the toast is shown on the main thread whatever thread or
     * dispatcher showErrorMsg is called from.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private fun showErrorMsg(message: String?) {
        mHandler.post { CommonUtils.showToast(BUtils.getApp(), message) }
    }

    /**
     * Clears all three business index tables. It does not touch the promotion or profit effect
     * DAOs, or the K-line list.
     */
    fun deleteAllData() {
        deleteAllMarketStyleData()
        deleteAllPositionConfigData()
        deleteAllMarketFeatureData()
    }

    /**
     * Maps a table key to its DAO so that DataBaseManager is asked only once per key until initDao
     * clears the map.
     */
    private val businessIndexDaoMap: MutableMap<String, BusinessIndexDaoProvider<*>?> by lazy {
        mutableMapOf()
    }

    private fun <T> getBusinessIndexDao(tableName: String, dao: () -> BusinessIndexDaoProvider<T>): BusinessIndexDaoProvider<T>? {
        // The unchecked cast holds only because each key is always stored together with the same
        // entity type, through the three typed getters below.
        return businessIndexDaoMap[tableName] as BusinessIndexDaoProvider<T>? ?: dao().apply {
            businessIndexDaoMap[tableName] = this
        }
    }

    private fun insertAllMarketStyleData(data: List<BusinessIndexBean>) {
        // A null publishDate becomes an empty string for the constructor. copyBusinessIndexBean
        // then fills in the remaining fields from the bean.
        insertDataToTable(data, ::getMarketStyleDao, { MarketStyleEntity(it.publishDate ?: "").apply { copyBusinessIndexBean(it) } })
    }

    private fun insertAllPositionConfigData(data: List<BusinessIndexBean>) {
        insertDataToTable(data, ::getPositionConfigDao, { PositionConfigEntity(it.publishDate ?: "").apply { copyBusinessIndexBean(it) } })
    }

    private fun insertAllMarketFeatureData(data: List<BusinessIndexBean>) {
        insertDataToTable(data, ::getMarketFeatureDao, { MarketFeatureEntity(it.publishDate ?: "").apply { copyBusinessIndexBean(it) } })
    }

    /**
     * Replace the table's contents with the given data
     */
    private fun <T : BusinessIndexProvider, D : BusinessIndexDaoProvider<T>> insertDataToTable(
        oldDataList: List<BusinessIndexBean>,
        dao: () -> D?,
        onEntityChanged: (BusinessIndexBean) -> T
    ) {
        // Returning before the delete means an empty response never wipes the stored table.
        if (oldDataList.isNullOrEmpty()) {
            return
        }
        val dataDao = dao()
        // Every bean is converted before anything is deleted, so an exception during conversion
        // leaves the old rows untouched.
        val newDataList = oldDataList.map {
            onEntityChanged(it)
        }
        // Delete then insert gives replace semantics. If the DAO is null, both steps are skipped
        // silently.
        dataDao?.deleteAllIndexData()
        dataDao?.insertAllIndexData(newDataList)
    }

    fun getMarketStyleDataByDate(date: String): MarketStyleEntity? {
        val dao = getMarketStyleDao()
        // Returns null when there is no row for that date or no DAO. The value is logged as JSON
        // either way.
        val data = dao?.getIndexDataByDate(date)
        LogUtils.DEBUG.e(TAG, "date = $date, MarketStyleEntity = ${JsonUtil.beanToJson(data)}")
        return data
    }

    fun getPositionConfigDataByDate(date: String): PositionConfigEntity? {
        val dao = getPositionConfigDao()
        val data = dao?.getIndexDataByDate(date)
        LogUtils.DEBUG.e(TAG, "date = $date, PositionConfigEntity = ${JsonUtil.beanToJson(data)}")
        return data
    }

    fun getMarketFeatureDataByDate(date: String): MarketFeatureEntity? {
        val dao = getMarketFeatureDao()
        val data = dao?.getIndexDataByDate(date)
        LogUtils.DEBUG.e(TAG, "date = $date, MarketFeatureEntity = ${JsonUtil.beanToJson(data)}")
        return data
    }

    /**
     * Returns null when the DAO is unavailable, and that null passes straight back through
     * getBusinessData.
     */
    private fun getAllMarketStyleData(): List<MarketStyleEntity>? {
        val dao = getMarketStyleDao()
        return dao?.getAllIndexData()
    }

    private fun getAllPositionConfigData(): List<PositionConfigEntity>? {
        val dao = getPositionConfigDao()
        return dao?.getAllIndexData()
    }

    private fun getAllMarketFeatureData(): List<MarketFeatureEntity>? {
        val dao = getMarketFeatureDao()
        return dao?.getAllIndexData()
    }

    /**
     * Like the other two deletes, this reaches the DAO through the cache, so calling it also fills
     * the cache for that key.
     */
    private fun deleteAllMarketStyleData() {
        val dao = getMarketStyleDao()
        dao?.deleteAllIndexData()
    }

    private fun deleteAllPositionConfigData() {
        val dao = getPositionConfigDao()
        dao?.deleteAllIndexData()
    }

    private fun deleteAllMarketFeatureData() {
        val dao = getMarketFeatureDao()
        dao?.deleteAllIndexData()
    }

    /**
     * Each typed getter goes through getBusinessIndexDao with its own table key, so only the first
     * call after initDao asks DataBaseManager.
     */
    private fun getMarketStyleDao(): BusinessIndexDaoProvider<MarketStyleEntity>? =
        getBusinessIndexDao(MARKET_STYLE) { DataBaseManager.getMarketStyleDao() as BusinessIndexDaoProvider<MarketStyleEntity> }

    private fun getPositionConfigDao(): BusinessIndexDaoProvider<PositionConfigEntity>? =
        getBusinessIndexDao(POSITION_CONFIG) { DataBaseManager.getPositionConfigDao() as BusinessIndexDaoProvider<PositionConfigEntity> }

    private fun getMarketFeatureDao(): BusinessIndexDaoProvider<MarketFeatureEntity>? =
        getBusinessIndexDao(MARKET_FEATURE) { DataBaseManager.getMarketFeatureDao() as BusinessIndexDaoProvider<MarketFeatureEntity> }

    /**
     * 记录K线数据
     */
    private var kLineList = CopyOnWriteArrayList<CandleLine.CandleLineBean>()

    /**
     * Returns the live list rather than a copy. Iterating it works on a snapshot, but the contents
     * can change after saveKLineListData or clearKLineListData.
     */
    fun getKLineListData(): List<CandleLine.CandleLineBean> = kLineList

    fun saveKLineListData(data: List<CandleLine.CandleLineBean>?) {
        // A null or empty input keeps the previously saved candles instead of clearing them.
        if (data.isNullOrEmpty()) {
            return
        }
        // Clear and addAll are two separate steps, so a reader between them can briefly see an
        // empty list.
        kLineList.clear()
        kLineList.addAll(data)
    }

    fun clearKLineListData() {
        kLineList.clear()
    }

    /**
     * Only the DAO cache is emptied; no table data is touched. The next getter call asks
     * DataBaseManager for a new DAO.
     */
    fun initDao() {
        businessIndexDaoMap.clear()
    }

}
