/*
 * Loads AI stock-selection lists, the monitor pool, their classification, smart-investment
 * selections and the dates that have selections, and publishes each result through LiveData. Each
 * public request launches a coroutine on the IO dispatcher, calls the repository and posts the
 * outcome. The selection list and the monitor pool take a second step: their stocks go to a
 * quotation request, and the live figures are written onto the same AiStockSelection objects
 * before the list is posted. Each posted list is paired with the trade day it was requested for.
 * isToday is read only when quotations arrive, so its value at callback time decides whether
 * riseRate is overwritten.
 */
package com.cyvivio.app.main.market.corehotspot.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.R
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.entity.AiStockSelection
import com.cyvivio.app.main.api.entity.SmartInvestmentSelectionEntity
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.corehotspot.entity.AiStockClassBean
import com.cyvivio.app.main.market.reposiory.AiStockSelectionRepository
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.BUtils
import com.haibin.calendarview.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.Utils
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

class AiStockSelectViewModel(
    private val repository: AiStockSelectionRepository
) : ViewModel() {

    companion object {
        const val TAG = "AiStockSelectViewModel"
    }

    //是否是今天的数据
    var isToday = false
    /**
     * Each value pairs the requested trade day with its stocks, so observers can tell which day a
     * list belongs to. Failed requests also post here, with an empty list.
     */
    val aiStockSelectList = MutableLiveData<Pair<String, List<AiStockSelection>>>()
    val aiStockSelectMonitorList = MutableLiveData<Pair<String, List<AiStockSelection>>>() // ai监控池
    val aiStockClassBeans = MutableLiveData<List<AiStockClassBean>>() // ai分类
    val error = MutableLiveData<String>()
    val smartInvestmentSelectionList = MutableLiveData<List<SmartInvestmentSelectionEntity>>()
    val wisdomSelectDateMap = MutableLiveData<Map<String, Calendar>>()

    /**
     * Updates each selection in place from its quotation and returns the same list. A selection
     * matches a quotation only when both marketId and code are equal. Selections with no match,
     * and all selections when the quotation list is null, keep their old values.
     */
    private fun handlerAiStockSelectsByQuotation(
        aiStockSelects: List<AiStockSelection>,
        it: List<Quotation>?
    ): List<AiStockSelection> {
        for (aiStockSelect in aiStockSelects) {
            val quotation = it?.firstOrNull { quotation ->
                quotation.marketId == aiStockSelect.market && quotation.code == aiStockSelect.code
            } ?: continue
            // A NaN priceRiseRate is replaced by the change computed from price and prevClose.
            val priceRiseRate = if (!quotation.priceRiseRate.isNaN()) {
                quotation.priceRiseRate
            } else {
                QuoteUtils.getChangePercent(quotation.price, quotation.prevClose)
            }
            val price = quotation.price
            aiStockSelect.rate = priceRiseRate
            aiStockSelect.newPrice = price
            // Only today's data overwrites riseRate with the live rate; for other days the value
            // from the server stays.
            if (isToday) {
                aiStockSelect.riseRate = priceRiseRate
            }
            aiStockSelect.tradeRate = quotation.tradeRate.toDouble()
            aiStockSelect.circValue = quotation.circValue
        }
        return aiStockSelects
    }

    /**
     * Results reach aiStockSelectList through handleAiStockSelectData, which posts after the
     * quotation step.
     */
    fun requestAiStockTypeStockList(
        indexId: Int,
        tradeDay: String,
        sortParams: SortParams = SortParams(),
        queryType: String,
        blockNames: List<String> = listOf(),
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val response =
                repository.requestAiStockTypeStockList(indexId, tradeDay, sortParams, queryType, blockNames)
            handleAiStockSelectData(tradeDay, response, aiStockSelectList)
        }
    }

    /**
     * Follows the same path as requestAiStockTypeStockList, but the result is posted to
     * aiStockSelectMonitorList.
     */
    fun requestAiSelectionMonitorPool(
        indexId: Int,
        tradeDay: String,
        sortParams: SortParams = SortParams(),
        queryType: String,
        blockNames: List<String> = listOf(),
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val response =
                repository.requestAiSelectionMonitorPool(indexId, tradeDay, sortParams, queryType, blockNames)
            handleAiStockSelectData(tradeDay, response, aiStockSelectMonitorList)
        }
    }

    /**
     * A successful response with null or empty data posts an empty list and skips the quotation
     * request. A failure posts an empty list and sends the message to error. Non-empty data is
     * posted later from the quotation callback, not here.
     */
    private fun handleAiStockSelectData(
        tradeDay: String,
        response: Result<List<AiStockSelection>>,
        liveDataToUpdate: MutableLiveData<Pair<String, List<AiStockSelection>>>
    ) {
        if (response.isSuccess()) {
            val data = response.data
            if (data == null || data.isEmpty()) {
                liveDataToUpdate.postValue(Pair(tradeDay, emptyList()))
                return
            }
            requestQuotationAndUpdate(tradeDay, data, liveDataToUpdate)
        } else {
            liveDataToUpdate.postValue(Pair(tradeDay, emptyList()))
            error.postValue(response.message)
        }
    }

    /**
     * The class list is posted only when the call succeeds with data. A successful call with null
     * data still goes to error, with whatever message it carries.
     */
    fun requestAiStockSelectClassify() {
        viewModelScope.launch(Dispatchers.IO) {
            val response = repository.requestAiStockSelectClassify()
            val data = response.data
            if (response.isSuccess() && data != null) {
                aiStockClassBeans.postValue(data)
            } else {
                error.postValue(response.message)
            }
        }
    }

    /**
     * A failure or null data posts nothing, either to the list or to error.
     */
    fun requestSmartInvestmentSelection(date: String, sortParams: SortParams) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = repository.requestSmartInvestmentSelection(date, sortParams)
            val data = response.data
            if (response.isSuccess() && data != null) {
                smartInvestmentSelectionList.postValue(data)
            }
        }
    }

    /**
     * Builds one SimpleStock per selection and requests the listed quotation fields. Every
     * callback path posts the list, so observers get a result even when no quotations arrive; it
     * carries live figures only when matching quotations came back.
     */
    private fun requestQuotationAndUpdate(tradeDay: String, list: List<AiStockSelection>,
                                          liveData: MutableLiveData<Pair<String, List<AiStockSelection>>>) {
        val stocks = ArrayList<SimpleStock>()
        for (selection in list) {
            // A null market falls back to 0 for both the exchange lookup and the marketId, a null
            // code to an empty one.
            val stock = SimpleStock(
                exchangeId = Utils.getExchangeIdBy(selection.market ?: 0),
                marketId = selection.market ?: 0,
                code = selection.code ?: "",
            )
            stocks.add(stock)
        }
        val fields = listOf(
            Field.exchangeId,
            Field.marketId,
            Field.code,
            Field.name2,
            Field.priceRiseRate,
            Field.price,
            Field.prevClose,
            Field.circValue,
            Field.tradeRate
        )
        ApiResponsibility.requestSymbolQuotation(fields, stocks, object : Updatable<Quotation> {
            override fun onUpdateDataList(p0: List<Quotation>?, p1: Int, p2: String?) {
                // A null or empty quotation list posts the selections unchanged. The only caller
                // passes non-empty lists, so the else-if branch always posts.
                if (p0 == null || p0.isEmpty()) {
                    liveData.postValue(Pair(tradeDay, list))
                } else if (list.isNotEmpty()) {
                    val newList = handlerAiStockSelectsByQuotation(list, p0)
                    liveData.postValue(Pair(tradeDay, newList))
                }
            }

            override fun onUpdateEmptyList(p0: String?) {
                liveData.postValue(Pair(tradeDay, list))
            }

            // Errors fall back to the list without quotation figures; nothing is sent to error.
            override fun onUpdateError(p0: Int, p1: String?) {
                liveData.postValue(Pair(tradeDay, list))
            }
        })
    }

    /**
     * The first and last calendars of the week give a yyyy-MM-dd range, and the server is asked
     * which dates in that range have selections. With null or empty input the coroutine returns
     * without making a request.
     */
    fun requestWisdomSelectDates(weekCalendars: List<Calendar>?) {
        viewModelScope.launch(Dispatchers.IO) {
            if (weekCalendars.isNullOrEmpty()) {
                return@launch
            }
            val beginDate =
                DateTimeUtils.getTime(weekCalendars.first().timeInMillis, "yyyy-MM-dd")
            val endDate =
                DateTimeUtils.getTime(weekCalendars.last().timeInMillis, "yyyy-MM-dd")
            val response = repository.requestWisdomSelectDates(beginDate, endDate)
            if (response.isSuccess()) {
                val data = response.data
                if (data != null) {
                    // The color is resolved once from the app theme's up_color attribute and
                    // reused for every marked day.
                    val color = UIUtils.getColorByAttr(BUtils.getApp() as Context, R.attr.up_color)
                    // Only days with a count above zero are kept. Each date string is parsed with
                    // formatSimpleFullDate into a calendar-view Calendar carrying a scheme mark.
                    // The results are keyed by that Calendar's toString, so a repeated date keeps
                    // only its last entry.
                    val list =
                        data.filter { it.count > 0 }
                            .map {
                                val date = DateTimeUtils.getDate(
                                    DateTimeUtils.formatSimpleFullDate,
                                    it.date
                                )
                                Calendar().apply {
                                    val calendar = java.util.Calendar.getInstance()
                                    calendar.time = date
                                    year = calendar.get(java.util.Calendar.YEAR)
                                    // java.util.Calendar months start at zero, so adding 1 turns
                                    // March's 2 into the 3 used by the calendar view.
                                    month = calendar[java.util.Calendar.MONTH] + 1
                                    day = calendar.get(java.util.Calendar.DAY_OF_MONTH)
                                    addScheme(color, "⚪")
                                }
                            }.associateBy { it.toString() }
                    // A failed response or null data posts nothing to this map.
                    wisdomSelectDateMap.postValue(list)
                }
            }
        }
    }

}
