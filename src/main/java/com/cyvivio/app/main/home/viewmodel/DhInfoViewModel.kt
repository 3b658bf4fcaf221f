/*
 * Loads article pages, like records, notices and categories through HomeRepository and publishes
 * each result to observers through LiveData. Each public request launches a coroutine on the IO
 * dispatcher, awaits the repository call and posts into one of the four LiveData fields, so
 * callers start a request and then read the matching field. Requests share no state apart from
 * these fields.
 */
package com.cyvivio.app.main.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.entity.CategoryBean
import com.cyvivio.app.entity.DTOData
import com.cyvivio.app.entity.InfoItem
import com.cyvivio.app.main.home.HomeRepository
import com.cyvivio.app.main.info.bean.NewsBean
import com.cyvivio.app.main.info.bean.NewsStock
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.HomeQuoteHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DhInfoViewModel constructor(private val repository: HomeRepository) : ViewModel() {

    /**
     * Both article-list requests post into this one field, so observers receive pages from either
     * source here.
     */
    val callbackInfoList = MutableLiveData<com.cyvivio.app.main.user.model.Result<List<InfoItem>>>()

    val callbackDTOList = MutableLiveData<com.cyvivio.app.main.user.model.Result<Map<String, DTOData>>>()

    val callbackNoticeList = MutableLiveData<com.cyvivio.app.main.user.model.Result<NewsBean>>()

    val callbackCategory = MutableLiveData<com.cyvivio.app.main.user.model.Result<List<CategoryBean>>>()

    fun getArticleInfoList(timePair: Pair<String, String>? = null, pageNum: Int, pageSize: Int = 10) {
        // Uses the "article-manage" model with isIndex 1, while the capture variant passes null
        // for isIndex.
        getArticleInfoListByCategory(listOf("article-manage"),timePair,pageNum,pageSize,1)
    }

    fun getArticleInfoListByCapture(timePair: Pair<String, String>? = null, pageNum: Int, pageSize: Int = 10) {
        getArticleInfoListByCategory(listOf("qinlongjingxuan"),timePair,pageNum,pageSize,null)
    }

    private fun getArticleInfoListByCategory(models:List<String>,timePair: Pair<String, String>? = null, pageNum: Int, pageSize: Int = 10,isIndex:Int?=null) {
        // postValue is used because this runs on an IO thread rather than the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getArticleInfoList(models,timePair,pageNum,pageSize,isIndex)
            callbackInfoList.postValue(result)
        }
    }

    fun getLikeData(list: List<DTOData>, userId: Int?) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getLikeData(list, userId)
            // Index the like data by object id
            val map = mutableMapOf<String, DTOData>()
            result.data?.forEach {
                // Items sharing an objectId, including all null ids, collapse to the last one
                // seen.
                map[it.objectId ?: ""] = it
            }
            // Keeps the repository's code and message; the map is empty when the response has no
            // data.
            val result1 = com.cyvivio.app.main.user.model.Result<Map<String, DTOData>>(
                result.code,
                result.message,
                map)
            callbackDTOList.postValue(result1)
        }
    }

    fun addLike(likeData: DTOData, userId: Int?) {
        viewModelScope.launch(Dispatchers.IO) {
            // The repository result is discarded and no LiveData is updated.
            repository.addLike(likeData, userId)
        }
    }

    fun requestNotice(categoryId:Int =51,pageNum:Int,pageSize:Int,time:String?=null,fontType:Int){
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestNotice(categoryId, pageNum, pageSize,time,fontType)
            val newsList = result.data?.list

            // A successful response with a null list posts nothing; a failed one is posted only if
            // it still carries a list.
            if(result.isSuccess){
                if(newsList!=null){
                    val list = ArrayList<NewsStock>()
                    // Flattens every news item's stocks into one list, skipping items whose stocks
                    // are null.
                    newsList?.forEach { list.addAll(it.stocks?:ArrayList<NewsStock>()) }

                    // Fill quotes into the news stocks before publishing
                    HomeQuoteHelper.getQuotation(list){
                        // Writes the fetched quotes into the items of newsList, which lives inside
                        // result, so the posted result carries them.
                        HomeQuoteHelper.importMarketDataToNewsStockList(newsList, it,false)
                        callbackNoticeList.postValue(result)
                    }
                }
            }else{
                if(newsList!=null){
                    callbackNoticeList.postValue(result)
                }
            }
        }
    }

    fun requestCategory(infoType:Int =15){
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestCategory(infoType)
            callbackCategory.postValue(result)
        }
    }

}
