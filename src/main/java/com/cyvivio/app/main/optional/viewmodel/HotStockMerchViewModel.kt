/*
 * Fetches a fixed number of hot stocks through ApiResponsibility and exposes them as LiveData of
 * HotStockExt items, each created checked.
 */
package com.cyvivio.app.main.optional.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.optional.entity.HotStockExt
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.HotStock

/**
 * 自选为空时推荐的热门股(行情网关的热门股插件)，默认全部勾选。
 */
class HotStockMerchViewModel : ViewModel() {

    val hotStocks = MutableLiveData<List<HotStockExt>>()

    fun requestHotStockList() {
        ApiResponsibility.requestHotStockList(HOT_STOCK_COUNT, object : Updatable<HotStock> {
            override fun onUpdateDataList(list: List<HotStock>, code: Int, msg: String?) {
                // postValue may be called from any thread. Each stock's fields are copied, and the
                // final argument true marks the item checked.
                hotStocks.postValue(list.map {
                    HotStockExt(it.name, it.code, it.marketId, it.remark, it.traditionalName, true)
                })
            }

            // An empty reply and an error both post an empty list, so observers cannot tell them
            // apart.
            override fun onUpdateEmptyList(msg: String?) {
                hotStocks.postValue(emptyList())
            }

            override fun onUpdateError(code: Int, msg: String?) {
                hotStocks.postValue(emptyList())
            }
        })
    }

    companion object {
        /** 三列九宫格 */
        private const val HOT_STOCK_COUNT = 9
    }
}
