/*
 * Fetches quotes for core hotspot blocks and for limit-up reasons, writes each item's price rise
 * rate back into the caller's own list objects, and then posts that same list to LiveData. Both
 * public methods build SimpleStock requests from each item's market id and code, defaulting a null
 * market id to 0 and a null code to "". They hand an Updatable callback to the private
 * requestSymbolQuotation, which adds the lazily built field list. Null, empty and error results
 * post nothing.
 */
package com.cyvivio.app.main.market.dh.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.entity.AiStockSelection
import com.cyvivio.app.main.api.entity.CoreTuyere

import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.Utils
import net.valvarex.quote.sdk.entity.Quotation

class CoreHotspotBlockViewModel : ViewModel() {

    private val tag = "CoreHotspotBlockViewModel"
    val coreTuyereList = MutableLiveData<List<CoreTuyere>>()

    /**
     * 涨停原因列表
     */
    val limitUpReasonList = MutableLiveData<List<AiStockSelection.LimitUpReason>>()

    /**
     * 行情请求字段
     */
    private val fields by lazy { listOf(
        Field.exchangeId, Field.marketId, Field.code,
        Field.name2, Field.traditionalName,
        Field.priceRiseRate, Field.priceRise,
        Field.prevClose
    ) }

    /**
     * Rise rates are copied into coreTuyeres by position, so result index 0 goes to the first
     * tuyere, index 1 to the second, and so on.
     */
    fun requestSymbolQuotation(coreTuyeres: List<CoreTuyere>) {
        val simpleStocks = ArrayList<SimpleStock>(coreTuyeres.size)
        coreTuyeres.forEach {
            // The market id, or 0 when it is null, serves both as marketId and as the input for
            // deriving the exchange id.
            simpleStocks.add(SimpleStock(Utils.getExchangeIdBy(it.block_market ?: 0),
                it.block_market ?: 0,
                it.block_code ?: ""
            ))
        }
        val updatable = object : Updatable<Quotation> {
            override fun onUpdateDataList(
                resultList: List<Quotation>?,
                what: Int,
                msg: String?
            ) {
                if (resultList.isNullOrEmpty()) return
                // 行情结果与请求顺序一一对应
                coreTuyeres.forEachIndexed { index, tuyere ->
                    tuyere.rise = resultList[index].priceRiseRate
                }

                // postValue allows the callback to publish from a non-main thread, and observers
                // receive the same list instance that was just mutated.
                coreTuyereList.postValue(coreTuyeres)

            }

            override fun onUpdateEmptyList(msg: String?) {
            }

            override fun onUpdateError(code: Int, msg: String?) {
            }
        }
        requestSymbolQuotation(simpleStocks,updatable)

    }

    /**
     * Unlike the tuyere path, results are matched back by market id and code, so the result order
     * does not matter.
     */
    fun requestSymbolQuotationByLimitUpReason(list: List<AiStockSelection.LimitUpReason>) {
        val simpleStocks = ArrayList<SimpleStock>(list.size)
        list.forEach {
            val limUpCauseIMid = it.limUpCauseIMid ?: 0
            simpleStocks.add(
                SimpleStock(
                exchangeId = Utils.getExchangeIdBy(limUpCauseIMid),
                marketId = limUpCauseIMid,
                code = it.limUpCauseICode ?: ""
            )
            )
        }
        val updatable = object : Updatable<Quotation> {
            override fun onUpdateDataList(
                resultList: List<Quotation>?,
                what: Int,
                msg: String?
            ) {
                if (resultList.isNullOrEmpty()) return
                resultList.forEach {quotation ->
                    val reason = list.find { it.limUpCauseIMid == quotation.marketId &&  it.limUpCauseICode == quotation.code}
                    reason?.rise = quotation.priceRiseRate
                }

                limitUpReasonList.postValue(list)

            }

            override fun onUpdateEmptyList(msg: String?) {
            }

            override fun onUpdateError(code: Int, msg: String?) {
            }
        }
        requestSymbolQuotation(simpleStocks,updatable)

    }

    /**
     * Both public paths share this call so every request asks for the same quote fields.
     */
    private fun requestSymbolQuotation(simpleStocks: List<SimpleStock>, updatable: Updatable<Quotation>){
        ApiResponsibility.requestSymbolQuotation(fields,simpleStocks, updatable)
    }

}
