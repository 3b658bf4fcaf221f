/*
 * Fetches the rise-reason data for stocks off the main thread and publishes it through LiveData.
 * getLimUpReasonByStockDetail launches a coroutine on the IO dispatcher and calls the lazily built
 * service. It then hands the returned Result to limUpReason, where observers read it.
 */
package com.cyvivio.app.main.info.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.market.feature.entity.LimUpReasonData
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.remote.DhApi
import com.cyvivio.common.remote.DhService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InfoViewModel : ViewModel() {

    private val apiService: DhService by lazy { DhService(DhApi.getJavaInstance()) }
    val limUpReason = MutableLiveData<Result<LimUpReasonData>>()
    /**
     * 个股涨因
     */
    fun getLimUpReasonByStockDetail(date: String, stockCodes: List<String>?, pageNum: Int?, pageSize: Int,
                                    orderBy: String?, queryHistory: Boolean?){
        viewModelScope.launch(Dispatchers.IO) {
            apiService.getLimUpReasonByStockDetail(date,stockCodes,pageNum,pageSize,orderBy,queryHistory).run {
                // postValue is required because this runs on an IO thread. If several results
                // arrive before the main thread handles them, observers get only the latest.
                limUpReason.postValue(this)
            }
        }
    }

}
