/*
 * Fetches one block's limit-up child stocks for a trade day and sort order and posts them to
 * limitUpQuantityStockBeans. postValue lets the callback publish from any thread.
 */
package com.cyvivio.app.main.market.corehotspot.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.corehotspot.entity.LimitUpQuantityStockBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.quote.sdk.Updatable

class LimitUpQuantityViewModel: ViewModel() {
    val limitUpQuantityStockBeans = MutableLiveData<List<LimitUpQuantityStockBean>>()

    fun requestLimitUpStockByDayBlock(tradeDay: String, sortParams: SortParams, blockId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            ApiResponsibility.requestBlockLimitUpChildStock(tradeDay, sortParams, blockId, object : Updatable<LimitUpQuantityStockBean> {
                override fun onUpdateDataList(list: List<LimitUpQuantityStockBean>?, code: Int, msg: String?) {
                    // A null or empty list here posts nothing and leaves the previous value in
                    // place.
                    if(!list.isNullOrEmpty()) {
                        limitUpQuantityStockBeans.postValue(list)
                    }
                }

                // Only this callback and onUpdateError clear the list, so observers see no stale
                // rows after an empty result or a failure.
                override fun onUpdateEmptyList(msg: String?) {
                    limitUpQuantityStockBeans.postValue(emptyList())
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    limitUpQuantityStockBeans.postValue(emptyList())
                }
            })
        }
    }
}
