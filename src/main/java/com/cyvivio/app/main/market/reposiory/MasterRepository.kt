/*
 * Serves master-stock data from two services built lazily on first use: the Java instance for
 * master lists and the news instance for the stock pool. A symbol ranking comes through the quote
 * gateway inherited from AbsQuoteGetawayRepository. Each call returns a Result.
 */
package com.cyvivio.app.main.market.reposiory

import com.cyvivio.app.main.api.entity.MasterStockPool
import com.cyvivio.app.main.market.master.entity.MasterQuotationBean
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.remote.DhApi
import com.cyvivio.common.remote.DhService
import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.ParserUtils
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.toolkit.JsonUtil
import org.json.JSONException

class MasterRepository : AbsQuoteGetawayRepository(){

    private val dhApi: DhService by lazy {
        val dhApi = DhApi.getJavaInstance()
        DhService(dhApi)
    }

    private val cmsApi: DhService by lazy {
        val dhApi = DhApi.getNewsInstance()
        DhService(dhApi)
    }

    suspend fun requestTotalMaster(date: String): Result<List<MasterQuotationBean>> {
        return dhApi.getMasterTop(date)
    }

    suspend fun requestMaster(timePair: Pair<Long, Long>): Result<List<MasterQuotationBean>> {
        // Passes the time pair along with fixed arguments 0, 1 and -1 and an empty trailing
        // lambda.
        return dhApi.getHistoricalSelection(0, 1, -1, timePair) {}
    }

    /**
     * 查询选股池
     *
     * @return 选股池数据
     */
    @Throws(JSONException::class)
    suspend fun requestZLCPFirstStock(): Result<List<MasterStockPool>> {
        return cmsApi.getZLCPFirstStock()
    }

    suspend fun requestNewMaster(date: String, list: List<Int>?): Result<List<MasterQuotationBean>> {
        // A null list is handed to the service unchanged.
        return dhApi.getNewMasterStocks(date, list)
    }

    /**
     * 个股排行
     */
    suspend fun requestSymbolRanking(fields: List<Field>, simpleStocks: List<SimpleStock>, sortParam: SortParams):  Result<List<Quotation>> {
        val listResult = Result<List<Quotation>>()
        // The gateway may be null. A null gateway, a null reply or an unsuccessful reply all
        // produce an empty list with code -1 and an empty message.
        val gateWayApi = quoteGatewayService
        val requestSymbol =   gateWayApi?.requestSymbolRanking(fields, simpleStocks,sortParam)
        if (requestSymbol != null && requestSymbol.isSuccess()) {
            // Serializes the whole reply to JSON and parses Quotation objects back out of it.
            listResult.data = ParserUtils.parseQuotations(JsonUtil.beanToJson(requestSymbol))
            // A null reply code is stored as 0.
            listResult.setCode(requestSymbol.code ?: 0);
            listResult.setMsg(requestSymbol.msg)
        } else {
            listResult.data = arrayListOf()
            listResult.setCode(-1);
            listResult.setMsg("")
        }
        return listResult
    }
}
