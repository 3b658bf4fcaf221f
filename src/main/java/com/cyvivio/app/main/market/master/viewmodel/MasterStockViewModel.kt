/*
 * Loads lists of master stocks for a screen and posts them to masterStockList. requestTotalMaster
 * and requestNewMaster turn a yyyyMMdd date into yyyy-MM-dd and fetch master beans for it. Any
 * non-empty result goes to requestSymbolRanking, which asks for quotes by each bean's market and
 * code, and updateMasterData attaches those quotes to the beans. Failures of the two date requests
 * post their message to error instead. All work runs on Dispatchers.IO, which is why values are
 * posted with postValue.
 */
package com.cyvivio.app.main.market.master.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cyvivio.app.main.home.viewmodel.CommonViewModel
import com.cyvivio.app.main.market.master.entity.MasterQuotationBean
import com.cyvivio.app.main.market.master.entity.ViewStageJudgmentBean
import com.cyvivio.app.main.market.reposiory.MasterRepository
import com.cyvivio.app.widget.quote.SortType

import java.util.ArrayList
import java.util.ConcurrentModificationException
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.Utils
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.toolkit.DateTimeUtils

class MasterStockViewModel (private val masterRepository: MasterRepository): CommonViewModel(){
    val fromPattern = "yyyyMMdd"
    private val toPattern = "yyyy-MM-dd"
    /**
     * Holds either the input beans unchanged or only the beans matched to a quotation, in
     * quotation order. It is an empty list when no masters come back.
     */
    val masterStockList = MutableLiveData<List<MasterQuotationBean>>()
    /**
     * Gets the repository failure message from the two date requests, or an empty string if the
     * result has none.
     */
    val error=MutableLiveData<String>()

    /**
     * 大神行情
     */
    fun requestSymbolRanking(
            masterQuotationList:List<MasterQuotationBean>,
            sortParams: SortParams = SortParams(null,false,0,masterQuotationList.size)
    ){
        // By default sortParams asks for as many rows as there are beans. requestTotalMaster and
        // requestNewMaster pass their own.
        viewModelScope.launch (Dispatchers.IO){
            val list = mutableListOf<SimpleStock>()
            masterQuotationList.forEach {
                // A missing market or code becomes 0 or "", so each bean still adds exactly one
                // SimpleStock to the request.
                val market = it.market?:0
                val code = it.code?:""
                val stock = SimpleStock(Utils.getExchangeIdBy(market),market, code)
                list.add(stock)
            }
            val showFieldArray = SortType.DhSortUtil.getDhAllField()
                val restResult=masterRepository.requestSymbolRanking(showFieldArray, list, sortParams)
                if(restResult.isSuccess){
                    val quotationList = restResult.data?.toMutableList() ?: mutableListOf()
                    updateMasterData(masterQuotationList,quotationList)
                }else{
                    // On failure the beans are still posted, without quotations, so the list can
                    // show.
                    masterStockList.postValue(masterQuotationList)
                }
        }
    }

    private fun updateMasterData(
            masterQuotationList:List<MasterQuotationBean>,
            quotationList:List<Quotation>?
    ) {
        try {
            if (quotationList.isNullOrEmpty()) {
                masterStockList.postValue(masterQuotationList)
                return
            }
            // Works on a copy of the list. Each matched bean is removed from it, so a bean pairs
            // with at most one quotation and the caller's list stays unaltered.
            val newLongList = ArrayList<MasterQuotationBean>(masterQuotationList)

            val resultLongList= CopyOnWriteArrayList<MasterQuotationBean>()
            // Looping over quotations, not beans, makes the result follow the order the ranking
            // call returned. Beans that get no quotation are dropped.
            quotationList.forEach { quotation ->
                var bean: MasterQuotationBean? = null
                var has = false
                // take the first bean with the same market and code
                for (item in newLongList) {
                    try {
                        // A bean with a null market never matches. Otherwise both market and code
                        // must equal the quotation's.
                        has = if (item.market==null){
                            false
                        } else {
                            (item.market == quotation.marketId
                                    && item.code == quotation.code)
                        }
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                        // If the comparison throws, a match requires the quotation to carry market
                        // 0 and an empty code, the same defaults requestSymbolRanking substitutes.
                        has = quotation.marketId == 0
                                && "" == quotation.code
                    }
                    if (has) {
                        bean = item
                        break
                    }
                }
                bean?.let { quotationBean ->
                    quotationBean.quotation = quotation
                    resultLongList.add(quotationBean)
                    newLongList.remove(quotationBean)
                }
            }
            // The list is posted even when empty, for example when no quotation matched any bean.
            masterStockList.postValue(resultLongList)
        }catch (e:ConcurrentModificationException){
            // The exception is only logged, and nothing is posted for this call.
            e.printStackTrace()
        }
    }

    /**
     * 全记大师
     *
     * @param date  查询日期
     *
     */
    fun requestTotalMaster(date:String){
        viewModelScope.launch (Dispatchers.IO){
            val formatDate = DateTimeUtils.formatDate(
                date,
                fromPattern,
                toPattern
            )
            val result=masterRepository.requestTotalMaster(formatDate)
            if (result.isSuccess) {
                val  masterQuotationList=result.data
                // A null or empty master list posts an empty list and requests no quotes.
                if (masterQuotationList.isNullOrEmpty()){
                    masterStockList.postValue(emptyList())
                }else{
                    // requestSymbolRanking launches its own coroutine, so this one ends without
                    // waiting for the quotes. It sorts by Field.priceRise with a fixed 1000 as the
                    // last argument.
                    requestSymbolRanking(masterQuotationList, SortParams(Field.priceRise,true,0,1000))
                }
            }else{
                error.postValue(result.message?:"")
            }
        }
    }

    /**
     * 阶段判定
     *
     * @param date  查询日期
     * @param judgmentBeans 阶段判定中选择的阶段
     *
     */
    fun requestNewMaster(date:String, judgmentBeans: List<ViewStageJudgmentBean>?,sortParams:SortParams){
        viewModelScope.launch (Dispatchers.IO){
            val formatDate = DateTimeUtils.formatDate(
                date,
                fromPattern,
                toPattern
            )
            // Null ids are skipped, and a null selection passes null to the repository.
            val secondaryIdList=judgmentBeans?.mapNotNull { it.id }
            val result=masterRepository.requestNewMaster(formatDate, secondaryIdList)
            if (result.isSuccess) {
                val  masterQuotationList=result.data
                if (masterQuotationList.isNullOrEmpty()){
                    masterStockList.postValue(emptyList())
                }else{
                    // Unlike requestTotalMaster, this forwards the caller's sortParams unchanged.
                    requestSymbolRanking(masterQuotationList,sortParams)
                }

            }else{
                error.postValue(result.message?:"")
            }
        }
    }


}
