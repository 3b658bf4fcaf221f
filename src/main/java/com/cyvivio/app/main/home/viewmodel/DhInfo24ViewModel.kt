/*
 * Loads one page of 24-hour news through HomeRepository and gathers every stock mentioned by its
 * items. It fetches quotes for those stocks via HomeQuoteHelper and posts the page to newsData
 * once the quotes are merged in. A non-zero code or null data posts an empty NewsBean, while an
 * exception reposts the previous value or an empty one. The other lists, calendarDate and userId
 * are plain state held for callers and are not set here.
 */
package com.cyvivio.app.main.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cyvivio.app.entity.Info24ClickedBean
import com.cyvivio.app.main.home.HomeRepository
import com.cyvivio.app.main.info.bean.HyNewsContentBean
import com.cyvivio.app.main.info.bean.NewsBean
import com.cyvivio.app.main.info.bean.NewsStock
import com.cyvivio.common.HomeQuoteHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DhInfo24ViewModel(private val repository: HomeRepository) : CommonViewModel() {
    var newsData = MutableLiveData<NewsBean>()
    var calendarDate = MutableLiveData<String>()
    var newsList = mutableListOf<HyNewsContentBean>()
    var importantNewsList = mutableListOf<HyNewsContentBean>()
    var clickedList = mutableListOf<Info24ClickedBean>()
    var userId: String? = ""


    fun requestInfo24News(pageNum: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val data = repository.requestInfo24News(pageNum)
                if (data.code == 0) {
                    if (data.data == null) {
                        newsData.postValue(NewsBean())
                    } else {
                        // Stocks from every item are flattened into one list, with null stock
                        // lists treated as empty, so one quote request covers the whole page. A
                        // stock mentioned by two items appears twice.
                        val stockSet = ArrayList<NewsStock>()
                        data.data.list?.forEach {
                            val stockDtos = it.stocks ?: ArrayList()
                            stockSet.addAll(stockDtos)
                        }
                        // newsData is posted only inside this callback, so if the callback never
                        // runs, nothing is emitted for this page.
                        HomeQuoteHelper.getQuotation(stockSet) {
                            // The fetched quotes are merged into the page's news items before the
                            // page is posted.
                            HomeQuoteHelper.importMarketDataToNewsStockList(data.data.list, it, true)
                            newsData.postValue(data.data)
                        }
                    }
                } else {
                    newsData.postValue(NewsBean())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // On an exception, the last loaded page is reposted, or an empty NewsBean if none
                // was loaded yet.
                newsData.postValue(newsData.value ?: NewsBean())
            }
        }
    }
}
