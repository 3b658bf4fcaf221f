/*
 * Loads market style, position configuration and market feature records, plus a master-focus list,
 * from the repository on the IO dispatcher and publishes them through LiveData for the UI to
 * observe. requestAll is the entry point: it checks the date range, sets the first selected date,
 * then runs the three per-day loads through one generic helper. That helper keeps only the record
 * dated todayDate, or posts a placeholder entity when none matches. The ByDate methods replace a
 * single LiveData value when another day is picked, and postValue is used because the loads run
 * off the main thread.
 */
package com.cyvivio.app.main.market.indexcapturedragon.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.api.entity.MasterFocusBean
import com.cyvivio.app.main.market.indexcapturedragon.IndexCaptureDragonRepository
import com.cyvivio.common.database.entity.BusinessIndexProvider
import com.cyvivio.common.database.entity.MarketFeatureEntity
import com.cyvivio.common.database.entity.MarketStyleEntity
import com.cyvivio.common.database.entity.PositionConfigEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 捕获龙指数viewmodel
 */
class IndexCaptureDragonViewModel(
    private val repository: IndexCaptureDragonRepository,
) : ViewModel() {
    /*------------- liveData ------------- */
    /**市场风格*/
    val marketStyleData = MutableLiveData<MarketStyleEntity>()

    /**持仓配置*/
    val positionConfigData = MutableLiveData<PositionConfigEntity>()

    /**市场特征*/
    val marketFeatureData = MutableLiveData<MarketFeatureEntity>()

    /**大师关注详情*/
    val masterFocusData=MutableLiveData<List<MasterFocusBean>>()

    /*------------- 参数 ----------------*/
    /**
     * 当前日期
     */
    var todayDate = ""

    /**
     * k线被选中的数据的日期
     */
    var crossLineSelectedDate = ""

    /**
     * 筛选的天数
     */
    var selectedDay=5

    //第一次加载时需要初始化选中日期
    private var isFirstLoadKLineData = true

    /**
     * 获取所有数据
     */
    fun requestAll(timePair: Pair<String, String>) {
        viewModelScope.launch(Dispatchers.IO) {
            //判断日期
            if (timePair.first.isEmpty() || timePair.second.isEmpty()) {
                // A blank start or end date aborts the whole refresh, so nothing is posted and the
                // first-load flag stays set.
                return@launch
            }

            // Only the first valid call seeds crossLineSelectedDate with the range end; later
            // calls leave whatever value it holds.
            if (isFirstLoadKLineData) {
                crossLineSelectedDate = timePair.second
                isFirstLoadKLineData = false
            }

            // These suspend loads run one after another in this coroutine, and each posts its
            // value before the next begins.
            requestMarketStyleData(timePair)
            requestPositionStyleData(timePair)
            requestMarketFeatureData(timePair)
            // requestMasterFocus launches its own coroutine, so it does not wait for the loads
            // above, and it filters by selectedDay rather than timePair.
            requestMasterFocus()
        }
    }


    /**
     * 请求数据，取出当日的一条
     */
    private suspend fun <T : BusinessIndexProvider> requestBusinessIndexData(
        timePair: Pair<String, String>,
        fetchData: suspend (Pair<String, String>) -> List<T>?,
        postEmptyValue: () -> Unit,
        postValue: (T) -> Unit
    ) {
        // A null or empty fetch result and a list without a record for todayDate both end in
        // postEmptyValue, so each completed call posts exactly one value.
        fetchData(timePair).handleUpdateList(
            updateValue = { list ->
                //找出和今天同一天
                val filter = list.find {
                    // The first record whose publish date equals todayDate is used; for example, a
                    // list dated 0301 and 0302 with todayDate 0303 leads to the placeholder.
                    it.getPublishDate() == todayDate
                }
                filter?.let {
                    //当日数据不为空
                    postValue(it)
                } ?: kotlin.run {
                    //当日数据为空
                    postEmptyValue()
                }
            },
            updateNull = {
                postEmptyValue()
            }
        )
    }

    /**
     * 获取市场风格数据
     */
    private suspend fun requestMarketStyleData(timePair: Pair<String, String>) {
        // The placeholder MarketStyleEntity is built from todayDate alone, so the UI still
        // receives an entry for the current day.
        requestBusinessIndexData(
            timePair = timePair,
            fetchData = repository::getMarketStyleData,
            postEmptyValue = {
                marketStyleData.postValue(MarketStyleEntity(todayDate))
            },
            postValue = {
                marketStyleData.postValue(it)
            }
        )
    }

    /**
     * 获取仓位配置
     */
    private suspend fun requestPositionStyleData(timePair: Pair<String, String>) {
        // Same flow as market style, with a PositionConfigEntity placeholder dated todayDate.
        requestBusinessIndexData(
            timePair = timePair,
            fetchData = repository::getPositionConfigData,
            postEmptyValue = {
                positionConfigData.postValue(PositionConfigEntity(todayDate))
            },
            postValue = {
                positionConfigData.postValue(it)
            }
        )
    }

    /**
     * 获取市场特征
     */
    private suspend fun requestMarketFeatureData(timePair: Pair<String, String>) {
        // Same flow again, with a MarketFeatureEntity placeholder dated todayDate.
        requestBusinessIndexData(
            timePair = timePair,
            fetchData = repository::getMarketFeatureData,
            postEmptyValue = {
                marketFeatureData.postValue(MarketFeatureEntity(todayDate))
            },
            postValue = {
                marketFeatureData.postValue(it)
            }
        )
    }

    /**
     * 通过选中的日期获取风格
     */
    fun getMarketStyleDataByDate(date: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The repository result for the chosen date is posted as is, with no todayDate match
            // and no placeholder.
            marketStyleData.postValue(repository.getMarketStyleDataByDate(date))
        }
    }

    /**
     * 通过选中的日期获取持仓配置
     */
    fun getPositionConfigByDate(date: String) {
        viewModelScope.launch(Dispatchers.IO) {
            positionConfigData.postValue(repository.getPositionConfigDataByDate(date))
        }
    }

    /**
     * 通过选中的日期获取市场特征
     */
    fun getMarketFeatureByDate(date: String) {
        viewModelScope.launch(Dispatchers.IO) {
            marketFeatureData.postValue(repository.getMarketFeatureDataByDate(date))
        }
    }

    /**
     * 大师关注
     */
    fun requestMasterFocus(){
        viewModelScope.launch(Dispatchers.IO) {
            repository.requestMasterFocus(selectedDay).run {
                when {
                    // On failure, null is posted, so observers of masterFocusData must handle a
                    // null list.
                    isSuccess() -> masterFocusData.postValue(data)
                    else -> masterFocusData.postValue(null)
                }
            }
        }
    }

    /**
     * 清除数据
     */
    fun clearAllData() {
        viewModelScope.launch(Dispatchers.IO) {
            // Only stored repository data is deleted; LiveData values already posted stay until
            // the next load.
            repository.deleteAllData()
        }
    }

    /**
     * 更新列表
     */
    private fun <T> List<T>?.handleUpdateList(
        updateValue: (List<T>) -> Unit,
        updateNull: () -> Unit
    ) {
        // let(updateValue) yields Unit, which is non-null, so updateNull runs only for a null or
        // empty list and never after updateValue.
        this?.takeIf { it.isNotEmpty() }?.let(updateValue) ?: updateNull()
    }

}
