/*
 * Loads historical stock selections on a background coroutine and publishes them through LiveData.
 * Each request first turns a preset period or caller-given date strings into a time range, then
 * asks the repository. For presets, the range ends today at 23:59:59 and starts at midnight a
 * fixed number of days earlier. The plain path converts master quotation records into historical
 * selection beans, while the AI path sends the range as yyyy-MM-dd strings sorted by max_rise. On
 * failure, both paths post the repository message, or an empty string, to the shared error
 * LiveData.
 */
package com.cyvivio.app.main.market.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvivio.app.main.api.entity.AiStockSelection
import com.cyvivio.app.main.market.dh.entity.HistoricalSelectionBean
import com.cyvivio.app.main.market.master.entity.MasterQuotationBean
import com.cyvivio.app.main.market.reposiory.HistoricalSelectionRepository
import com.cyvivio.app.main.api.model.SortParams

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.valvarex.toolkit.DateTimeUtils

class HistoricalSelectionViewModel(val repository: HistoricalSelectionRepository) : ViewModel() {
    enum class HistoricalRequestType {
        ALL, DAY3, DAY5, MONTH1, CUSTOM
    }
    val historicalSelectionList = MutableLiveData<List<HistoricalSelectionBean>>()
    val error = MutableLiveData<String>()

    fun requestHistoricalSelection(
        pageNum: Int,
        pageSize: Int,
        type: HistoricalRequestType = HistoricalRequestType.ALL, timePair: Pair<String, String>? = null
    ) {
        // The work runs on the IO dispatcher, so every result is delivered with postValue rather
        // than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            // For CUSTOM without a timePair this is null, and the null range goes to the
            // repository unchanged.
            val pair = getTimePairByType(type,timePair,false)
            val result = repository.requestHistoricalSelection(pageNum, pageSize, pair)
            if (result.isSuccess) {
                val list= handlerMasterQuotationToHistoricalSelection(result.data)
                historicalSelectionList.postValue(list)
            } else {
                error.postValue(result.message ?: "")
            }
        }
    }

    /**
     * A null input gives an empty list, so observers still get a value. Records are copied one
     * bean each, in input order.
     */
    private fun handlerMasterQuotationToHistoricalSelection(list: List<MasterQuotationBean>?):List<HistoricalSelectionBean> {
        val result = mutableListOf<HistoricalSelectionBean>()
        list?.forEach {
            result.add(HistoricalSelectionBean().copyMasterQuotation(it))
        }

        return result;
    }

    /**
     * These are day spans in milliseconds, for example 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms
     * for three days.
     */
    private val day1Timestamp = 1 * 24 * 60 * 60 * 1000L
    private val day3Timestamp = 3 * 24 * 60 * 60 * 1000L
    private val day5Timestamp = 5 * 24 * 60 * 60 * 1000L
    private val day30Timestamp = 30 * 24 * 60 * 60 * 1000L

    /**
     * Starting at the same clock time three months back, the loop adds one yyyyMMdd string per day
     * while the cursor is before now. The closing add appends the cursor's own date. If now is 15
     * April, the list runs from 15 January through 15 April, each day once.
     */
    fun getDatesFromThreeMonthsAgo(): List<String> {
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val now = Date()
        val threeMonthsAgo = Calendar.getInstance().apply {
            time = now
            add(Calendar.MONTH, -3) // 往前推三个月
            add(Calendar.HOUR_OF_DAY, 0)
            add(Calendar.MINUTE, 0)
        }
        val endDate = Calendar.getInstance().apply { time = now }

        val dates = mutableListOf<String>()
        while (threeMonthsAgo.before(endDate)) {
            dates.add(sdf.format(threeMonthsAgo.time))
            threeMonthsAgo.add(Calendar.DATE, 1) // 增加一天
        }
        dates.add(sdf.format(threeMonthsAgo.time))
        return dates
    }

    /**
     * The end is today at 23:59:59, with the current milliseconds kept. For DAY3, the start is the
     * end minus 259,200,000 ms, cut to 00:00:00. That is midnight three days before today, so the
     * range spans four calendar days. ALL reaches back 90 days.
     */
    internal fun getTimePairByType(type: HistoricalRequestType, timePair: Pair<String, String>?,isAllResultNull:Boolean): Pair<Long, Long>? {
        val current = Calendar.getInstance()
        current.timeInMillis = System.currentTimeMillis()
        current.set(Calendar.HOUR_OF_DAY, 23)
        current.set(Calendar.MINUTE, 59)
        current.set(Calendar.SECOND, 59)
        val endTimeStamp = current.timeInMillis
        return when (type) {
            HistoricalRequestType.ALL -> {
                val startTimeStamp = getStartTimestampByEndTimestamp(endTimeStamp, day30Timestamp * 3)
                Pair(startTimeStamp, endTimeStamp)
            }

            HistoricalRequestType.DAY3 -> {
                val startTimeStamp = getStartTimestampByEndTimestamp(endTimeStamp, day3Timestamp)
                Pair(startTimeStamp, endTimeStamp)
            }

            HistoricalRequestType.DAY5 -> {
                val startTimeStamp = getStartTimestampByEndTimestamp(endTimeStamp, day5Timestamp)
                Pair(startTimeStamp, endTimeStamp)
            }

            HistoricalRequestType.MONTH1 -> {
                val startTimeStamp = getStartTimestampByEndTimestamp(endTimeStamp, day30Timestamp)
                Pair(startTimeStamp, endTimeStamp)
            }

            // Custom strings are converted by DateTimeUtils.getDate, the end day to its last millisecond;
            // a null pair yields a null range instead of a default.
            HistoricalRequestType.CUSTOM ->{
                if (timePair == null) {
                    null
                } else {
                    Pair(DateTimeUtils.getDate(timePair.first), DateTimeUtils.getDate(timePair.second) + day1Timestamp - 1)
                }
            }
        }
    }

    /**
     * Subtracting first and then zeroing hours, minutes and seconds moves the start to the
     * beginning of that earlier day.
     */
    private fun getStartTimestampByEndTimestamp(endTimeStamp: Long, time: Long): Long {
        val current = Calendar.getInstance()
        current.timeInMillis = endTimeStamp - time
        current.set(Calendar.HOUR_OF_DAY, 0)
        current.set(Calendar.MINUTE, 0)
        current.set(Calendar.SECOND, 0)
        return current.timeInMillis
    }

    val aiStockHistoricalSelectionList = MutableLiveData<List<AiStockSelection>>()
    fun requestAiStockHistoricalSelection(count: Int?, type: HistoricalRequestType, timePair: Pair<String, String>? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            // CUSTOM strings pass through untouched, with no end-of-day extension. Other types
            // reuse the preset range and format both ends as dates only, so the time of day is
            // dropped.
            val finalTimePair: Pair<String, String>? = when(type){
                HistoricalRequestType.CUSTOM -> {
                    timePair
                } else ->{
                    getTimePairByType(type,timePair,true)?.let {
                        val startTimeString = DateTimeUtils.getTime(it.first, "yyyy-MM-dd")
                        val endTimeString = DateTimeUtils.getTime(it.second, "yyyy-MM-dd")
                        Pair(startTimeString, endTimeString)
                    }
                }
            }
            // Results are requested ordered by max_rise, highest first.
            val sort = SortParams(
                sort_field = "max_rise", desc = true
            )
            // The count may be null and is forwarded unchanged alongside the range and sort.
            val result = repository.requestAiStockHistoricalSelection(finalTimePair,sort, count)
            if (result.isSuccess) {
                aiStockHistoricalSelectionList.postValue(result.data)
            }else{
                error.postValue(result.message ?: "")
            }
        }
    }
}
