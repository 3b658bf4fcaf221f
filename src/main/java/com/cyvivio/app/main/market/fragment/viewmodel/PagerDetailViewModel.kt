/*
 * Fetches quote data for a stock detail pager (symbol quotation, market or block rise/fall counts,
 * finance data) on the IO dispatcher through the repository, and publishes each result to LiveData
 * with postValue. Every request passes its result to handleResponse, which either posts the data,
 * relaunches the same request with a smaller retry count, or posts an empty or null value. Market
 * and block requests both write upDownNum, so whichever response arrives last wins.
 */
package com.cyvivio.app.main.market.fragment.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.market.entity.QuoteS6Result
import com.cyvivio.app.main.market.presenter.QuotationContract
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.Finance
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.quotation.entity.UpDownNum
import com.cyvivio.app.main.market.reposiory.StockDetailRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PagerDetailViewModel : ViewModel(), QuotationContract.IPagerDetailPresenter {
    private val repository by lazy { StockDetailRepository() }
    val symbols = MutableLiveData<List<Symbol>>()
    val finance = MutableLiveData<Finance>()
    val upDownNum = MutableLiveData<UpDownNum>()

    /**
     * needQuote is not used; every call requests the quotation.
     */
    override fun requestSymbolQuotation(stock: SimpleStock, needQuote: Boolean) {
        requestSymbolQuotationImpl(stock)
    }

    private fun requestSymbolQuotationImpl(stock: SimpleStock?, retryCount: Int = RETRY_COUNT) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null stock ends the coroutine without posting anything, so observers keep their
            // previous value.
            stock ?: return@launch
            val list = listOf(stock)
            val result = repository.requestSymbolQuotation(list)
            // A successful response with null data posts an empty list rather than null.
            handleResponse(result, { symbols.postValue(it?.symbol ?: emptyList()) }, {
                // Each retry launches a new coroutine at once, with no delay between attempts.
                requestSymbolQuotationImpl(stock, it)
            }, { symbols.postValue(emptyList()) }, retryCount)
        }
    }

    override fun requestSymbolWarrant(stock: SimpleStock) {

    }

    override fun requestMarketUpDown(market: Int) {
        requestMarketUpDownImpl(market)
    }

    private fun requestMarketUpDownImpl(market: Int, retryCount: Int = RETRY_COUNT) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestIndexUpDown(intArrayOf(market))
            // An empty res list posts null, the same value as a final failure.
            handleResponse(result, { upDownNum.postValue(it?.res?.firstOrNull()) }, {
                requestMarketUpDownImpl(market, it)
            }, { upDownNum.postValue(null) }, retryCount)
        }
    }

    override fun requestBlockUpDown(market: Int) {
        requestBlockUpDownImpl(market)
    }

    private fun requestBlockUpDownImpl(block: Int, retryCount: Int = RETRY_COUNT) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestBlockUpDown(intArrayOf(block))
            handleResponse(result, { upDownNum.postValue(it?.firstOrNull()) }, {
                requestBlockUpDownImpl(block, it)
            }, { upDownNum.postValue(null) }, retryCount)
        }
    }

    override fun requestFinanceData(stock: SimpleStock) {
        requestFinanceDataImpl(stock)
    }

    private fun requestFinanceDataImpl(stock: SimpleStock?, retryCount: Int = RETRY_COUNT) {
        viewModelScope.launch(Dispatchers.IO) {
            stock ?: return@launch
            val result = repository.requestFinanceData(stock)
            handleResponse(result, { finance.postValue(it) }, {
                requestFinanceDataImpl(stock, it)
            }, { finance.postValue(null) }, retryCount)
        }
    }

    // Retries with one fewer attempt left until none remain, then reports failure.
    private fun <T> handleResponse(
        response: QuoteS6Result<T>?, onSusses: (data: T?) -> Unit,
        doAgain: (retry: Int) -> Unit, onFail: () -> Unit, retryCount: Int
    ) {
        when {
            // A successful response whose data is null still goes to onSusses, with null.
            response != null && response.isSuccess() -> onSusses.invoke(response.data)
            retryCount > 0 -> {
                // Starting from 3, retries run with 2, 1 and 0; a failure at 0 calls onFail, so
                // one call makes at most four attempts.
                doAgain.invoke(retryCount - 1)
            }
            else -> {
                onFail.invoke()
            }
        }
    }

    companion object {
        private const val RETRY_COUNT = 3
    }
}
