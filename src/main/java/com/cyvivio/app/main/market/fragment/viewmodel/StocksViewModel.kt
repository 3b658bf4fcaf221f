/*
 * Fetches quote rankings through ApiResponsibility inside viewModelScope on the IO dispatcher and
 * publishes them to indexStocks. Each request builds its field list from
 * SortType.DhSortUtil.getDhAllField() and passes a callback that posts to the same LiveData. Null,
 * empty and error outcomes all post an empty list, so observers get a value for every response.
 * Both methods write one LiveData, so whichever response arrives last replaces the other's list.
 */
package com.cyvivio.app.main.market.fragment.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.entity.DhQuotation
import com.cyvivio.app.widget.quote.SortType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.toolkit.log.LogUtils

class StocksViewModel : ViewModel(){
    private val tag = "StocksViewModel"

    /**
     * Observers can't tell which request produced the current list; the last post wins.
     */
    var indexStocks: MutableLiveData<List<Quotation>> = MutableLiveData()

    fun requestConstituentStockRanking(simpleStock : SimpleStock, sortField: String, sortParams: SortParams){
        viewModelScope.launch(Dispatchers.IO) {
            // Only the field names are sent, taken from each sort field entry.
            val quotesField = SortType.DhSortUtil.getDhAllField().map { it.field }
            ApiResponsibility.requestConstituentStockRanking(quotesField,simpleStock,sortField,sortParams,object : Updatable<DhQuotation>{
                override fun onUpdateDataList(list: List<DhQuotation>?, count: Int, extra: String?) {
                    // postValue can be called from any thread; if several posts land before the
                    // main thread runs, observers see only the last one.
                    indexStocks.postValue(if(list.isNullOrEmpty()){ mutableListOf()}else{list as MutableList<Quotation>})
                }

                override fun onUpdateEmptyList(message: String?) {
                    indexStocks.postValue(mutableListOf())
                    LogUtils.DEBUG.e(tag,"onUpdateEmptyList message=$message")
                }

                override fun onUpdateError(code: Int, message: String?) {
                    // The error code is dropped and only the message is logged; posting an empty
                    // list clears the previous ranking instead of leaving it shown.
                    indexStocks.postValue(mutableListOf())
                    LogUtils.DEBUG.e(tag,"onUpdateError message=$message")
                }

            })
        }
    }

    //板块排行
    fun requestSymbolRankingByBlock(blocks: Array<String>, sortField: String, sortParams: SortParams){
        viewModelScope.launch (Dispatchers.IO){
            // The mapped list is copied into a mutable list so the two block-specific fields can
            // be appended.
            val fieldList = SortType.DhSortUtil.getDhAllField().map { it.field }.toMutableList()
            fieldList.add(Field.blockRank.field)
            fieldList.add("shuang_zi")
            ApiResponsibility.requestSymbolRankingByBlock(fieldList,blocks,sortField, sortParams,object : Updatable<DhQuotation>{
                override fun onUpdateDataList(list: List<DhQuotation>?, count: Int, extra: String?) {
                    indexStocks.postValue(if(list.isNullOrEmpty()){ mutableListOf()}else{list as MutableList<Quotation>})
                }

                override fun onUpdateEmptyList(message: String?) {
                    indexStocks.postValue(mutableListOf())
                    LogUtils.DEBUG.e(tag,"onUpdateEmptyList message=$message")
                }

                override fun onUpdateError(code: Int, message: String?) {
                    // As with the constituent ranking, an error clears the list and logs only the
                    // message.
                    indexStocks.postValue(mutableListOf())
                    LogUtils.DEBUG.e(tag,"onUpdateError message=$message")
                }

            })
        }
    }
}
