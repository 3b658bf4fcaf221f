/*
 * Builds sort-service quote requests and passes them to the shared client through
 * requestTransferPackaging. Public entry points fill in default sort parameters and forward to
 * private Impl methods. Each Impl turns fields into names with checkFastFieldBy, maps SortParams
 * onto DZSortParams with desc as 1 or 0, takes a request id from getReqId and builds a DZIndexReq
 * or DZSortServiceReq. It hands over a converter lambda and a retry lambda that re-enters the same
 * Impl with the retry count it receives. The typed methods map DZIndexResp into Quotation or
 * IndexUpDown, while the generic group lets the caller pick the response class and the mapping.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.DZRequest
import dz.app.quote.DZTResponse
import dz.app.quote.model.DZQuoteDataSortReq
import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.Utils
import net.valvarex.quote.sdk.entity.IndexUpDown
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.quote.sdk.extra.DZIndexReq
import net.valvarex.quote.sdk.extra.DZIndexResp
import net.valvarex.quote.sdk.extra.DZSortServiceReq
import net.valvarex.toolkit.log.LogUtils

/**
 * 排序服务相关实现类
 */
internal object SortServiceResponsibility : AbstractResponsibility() {
    /**
     * 订阅排序服务中的板块排序
     */
    private fun requestSymbolRankingByBlockImpl(
        fields: List<Field>?,
        blocks: Array<String>,
        sortParams: SortParams,
        listener: Updatable<Quotation>? = null,
        retryCount: Int = 1
    ) {
        // Stays empty if checkFastFieldBy returns null, so the request then goes out with no field
        // names.
        val fieldNames = ArrayList<String>()
        // The block, market, list and constituent requests all build this the same way: a null
        // sortField sends a null field name, and desc becomes an int. For example, begin=0,
        // count=20, desc=true gives DZSortParams(field, 0, 20, 1).
        val sortParam = DZQuoteDataSortReq.DZSortParams(
            sortParams.sortField?.field,
            sortParams.begin,
            sortParams.count,
            if (sortParams.desc) 1 else 0
        )
        // Field order is kept, so names reach the request in the order checkFastFieldBy returns
        // them.
        checkFastFieldBy(fields)?.forEach { field: Field -> fieldNames.add(field.field) }
        // A new id is taken on every entry, so a retry through the lambda below sends a different
        // uuid from the first attempt.
        val uuid = getReqId()
        // This overload takes the block code array, where the market variant passes an IntArray in
        // the same slot.
        val msg = DZIndexReq(
            url,
            uuid,
            fieldNames,
            sortParam,
            blocks
        )
        // When client returns null the call is skipped silently. The last lambda is the retry
        // hook: it is given the next retry count and rebuilds the whole request.
        client?.requestTransferPackaging(
            uuid,
            "板块排序快照[排序服务]",
            msg,
            listener,
            retryCount,
            DZIndexResp::class.java,
            { Quotation(it) },
            { requestSymbolRankingByBlockImpl(fields, blocks, sortParams, listener, it) }
        )
    }

    /**
     * 订阅排序服务中的市场排序
     */
    private fun requestSymbolRankingByMarketImpl(
        fields: List<Field>?,
        markets: IntArray,
        sortParams: SortParams,
        listener: Updatable<Quotation>? = null,
        retryCount: Int = 1
    ) {
        // Same field-name collection as the block request; empty when checkFastFieldBy gives null.
        val fieldNames = ArrayList<String>()
        val sortParam = DZQuoteDataSortReq.DZSortParams(
            sortParams.sortField?.field,
            sortParams.begin, sortParams.count,
            if (sortParams.desc) 1 else 0
        )
        // Runs after sortParam is built, but neither step depends on the other.
        checkFastFieldBy(fields)?.forEach { field: Field -> fieldNames.add(field.field) }
        // Each call and each retry gets its own id.
        val uuid = getReqId()
        // Market ids go in as the last argument. An empty array is still sent here, unlike the
        // generic path, which skips empty markets.
        val msg = DZIndexReq(
            url,
            uuid,
            fieldNames,
            sortParam,
            markets
        )
        // Only the label and the retry target differ from the block request.
        client?.requestTransferPackaging(
            uuid,
            "市场排序快照[排序服务]",
            msg,
            listener,
            retryCount,
            DZIndexResp::class.java,
            { Quotation(it) },
            { requestSymbolRankingByMarketImpl(fields, markets, sortParams, listener, it) }
        )
    }

    /**
     * 订阅排序服务中的商品列表排序
     */
    private fun requestSymbolRankingImpl(
        fields: List<Field>?,
        stocks: List<SimpleStock>,
        sortParams: SortParams,
        listener: Updatable<Quotation>?,
        retryCount: Int = 1
    ) {
        // Filled only from checkFastFieldBy, so a null result leaves it empty.
        val fieldNames = ArrayList<String>()
        // Follows the order of the stocks list, one entry per SimpleStock, including duplicates.
        val stockParams = ArrayList<DZRequest.DZStockParams>()
        // The lambda parameter shadows the outer stocks list; each element supplies its own
        // exchangeId and code.
        stocks.forEach { stocks: SimpleStock ->
            stockParams.add(DZRequest.DZStockParams(stocks.exchangeId, stocks.code))
        }
        // Callers that leave sortParams out get begin 0 and count equal to the list size from the
        // public wrappers.
        val sortParam = DZQuoteDataSortReq.DZSortParams(
            sortParams.sortField?.field,
            sortParams.begin, sortParams.count,
            if (sortParams.desc) 1 else 0
        )
        // Converts the requested fields; the stock list itself is already built above.
        checkFastFieldBy(fields)?.forEach { field: Field -> fieldNames.add(field.field) }
        // A retry re-enters this method, so it draws a fresh id.
        val uuid = getReqId()
        // Here the flag is false. The constituent-stock request sends true with the index as its
        // only stock.
        val msg = DZIndexReq(
            url,
            uuid,
            fieldNames,
            stockParams,
            sortParam,
            false
        )
        // The response is mapped into Quotation; the retry lambda passes the same fields, stocks
        // and sort params back in.
        client?.requestTransferPackaging(
            uuid,
            "商品快照[排序服务]",
            msg,
            listener,
            retryCount,
            DZIndexResp::class.java,
            { Quotation(it) },
            { requestSymbolRankingImpl(fields, stocks, sortParams, listener, it) }
        )
    }

    /**
     * Unlike the other stock-list requests, each exchange id here comes from
     * Utils.getExchangeIdBy(marketId) rather than stock.exchangeId. A null stocks list yields an
     * empty stock array.
     */
    private fun requestUpDownStatisticImpl(
        fields: List<Field>?,
        stocks: List<SimpleStock>?,
        sortParams: SortParams,
        listener: Updatable<IndexUpDown>?,
        retryCount: Int = 1
    ) {
        val fieldNames: ArrayList<String> = ArrayList()
        // Fields arrive from requestUpDownStatistic, which has already swapped a null list for the
        // default up/down field.
        checkFastFieldBy(fields)?.forEach { field -> fieldNames.add(field.field) }
        val stockParams = ArrayList<DZRequest.DZStockParams>()
        stocks?.forEach { it ->
            val exchangeId = Utils.getExchangeIdBy(it.marketId)
            // The code is taken from the stock as is; only the exchange id is derived.
            stockParams.add(DZRequest.DZStockParams(exchangeId, it.code))
        }
        // requestUpDownStatistic supplies the default sort when none is given: Field.up,
        // ascending, from 0.
        val sortParam = DZQuoteDataSortReq.DZSortParams(
            sortParams.sortField?.field,
            sortParams.begin, sortParams.count,
            if (sortParams.desc) 1 else 0
        )
        // Fresh per call and per retry.
        val uuid = getReqId()
        val msg = DZIndexReq(
            url,
            uuid,
            fieldNames,
            stockParams,
            sortParam,
            false
        )
        // Responses are mapped into IndexUpDown instead of Quotation.
        client?.requestTransferPackaging(
            uuid,
            "涨跌家数[排序服务]",
            msg,
            listener,
            retryCount,
            DZIndexResp::class.java,
            { IndexUpDown(it) },
            { requestUpDownStatisticImpl(fields, stocks, sortParams, listener, it) }
        )
    }

    /**
     * The four target arguments are checked in a fixed order and the first usable one wins. For
     * example, markets=[1] with blocks also set sends only the market request, while an empty
     * markets array falls through to blocks. Fields here are raw strings and skip
     * checkFastFieldBy.
     */
    private fun <R : DZTResponse<S>, S, T> requestSortServiceStockListImpl(
        fields: List<String>?,
        markets: IntArray?,
        blocks: Array<String>?,
        stocks: List<SimpleStock>?,
        belongSymbol: SimpleStock?,
        sortField: String?,
        sortParams: SortParams,
        responseClass: Class<R>,
        modelTransfer: (S) -> T,
        listener: Updatable<T>?,
        retryCount: Int = 1
    ) {
        // A non-null sortField argument, including an empty string, takes precedence over
        // sortParams.sortField.
        val sortParam = DZQuoteDataSortReq.DZSortParams(
            sortField ?: sortParams.sortField?.field,
            sortParams.begin,
            sortParams.count,
            if (sortParams.desc) 1 else 0
        )
        // Drawn before the branch, so an id is used up even when no request is sent.
        val uuid = getReqId()
        // Remains null when none of markets, blocks, stocks or belongSymbol is usable; then
        // nothing is sent.
        var msg: DZSortServiceReq? = null
        // Used only as the label passed to requestTransferPackaging.
        var msgSymbol = ""
        // Logs on every call, retries included.
        LogUtils.DEBUG.e("扩展resp=${responseClass.name}")
        // 市场、板块、商品列表、所属指数依次择一
        if (markets != null && markets.isNotEmpty()) {
            // The response class name travels inside the request along with the market ids.
            msg = DZSortServiceReq(url, uuid, fields, sortParam, markets, responseClass.name)
            msgSymbol = "市场股票列表排序快照[排序服务]"
        } else if (blocks != null && blocks.isNotEmpty()) {
            msg = DZSortServiceReq(url, uuid, fields, sortParam, blocks, responseClass.name)
            msgSymbol = "板块排序快照[排序服务]"
        } else if (!stocks.isNullOrEmpty()) {
            // isNullOrEmpty has already ruled out null, so stocks is used without a null check
            // below.
            val stockParams = ArrayList<DZRequest.DZStockParams>()
            stocks.forEach { stock -> stockParams.add(DZRequest.DZStockParams(stock.exchangeId, stock.code)) }
            // Flag false for a plain stock list, as in requestSymbolRankingImpl.
            msg = DZSortServiceReq(url, uuid, fields, stockParams, sortParam, false, responseClass.name)
            msgSymbol = "商品快照[排序服务]"
        } else if (belongSymbol != null) {
            // The index is sent as a one-element stock list with the flag set to true.
            val stockParam = DZRequest.DZStockParams(belongSymbol.exchangeId, belongSymbol.code)
            msg = DZSortServiceReq(url, uuid, fields, arrayListOf(stockParam), sortParam, true, responseClass.name)
            msgSymbol = "指数成分股排序快照[排序服务]"
        }

        // Guards the send so that a request with no target is dropped.
        msg?.let { req ->
            client?.requestTransferPackaging(
                uuid,
                msgSymbol,
                req,
                listener,
                retryCount,
                responseClass,
                { data -> modelTransfer(data) },
                {
                    // A retry repeats the whole branch selection with the same inputs and passes
                    // along the count it is given.
                    requestSortServiceStockListImpl(
                        fields,
                        markets,
                        blocks,
                        stocks,
                        belongSymbol,
                        sortField,
                        sortParams,
                        responseClass,
                        modelTransfer,
                        listener,
                        it
                    )
                }
            )
        }
    }

    /**
     * 指数成分股排序快照[排序服务]
     */
    fun requestConstituentStockRanking(
        fields: List<Field>?,
        belongIndex: SimpleStock,
        sortParams: SortParams,
        listener: Updatable<Quotation>?
    ) {
        // The retry count starts at the Impl default of 1.
        requestConstituentStockRankingImpl(fields, belongIndex, sortParams, listener)
    }

    /**
     * Mirrors requestSymbolRankingImpl but sends the index itself as the only stock, with the flag
     * set to true.
     */
    private fun requestConstituentStockRankingImpl(
        fields: List<Field>?,
        belongIndex: SimpleStock,
        sortParams: SortParams,
        listener: Updatable<Quotation>?,
        retryCount: Int = 1
    ) {
        // Empty when checkFastFieldBy returns null.
        val fieldNames = ArrayList<String>()
        val sortParam = DZQuoteDataSortReq.DZSortParams(
            sortParams.sortField?.field,
            sortParams.begin, sortParams.count,
            if (sortParams.desc) 1 else 0
        )
        // Uses exchangeId directly, unlike the up/down request, which derives it from marketId.
        val stockParam = DZRequest.DZStockParams(belongIndex.exchangeId, belongIndex.code)
        checkFastFieldBy(fields)?.forEach { field -> fieldNames.add(field.field) }
        // Fresh on each retry as well.
        val uuid = getReqId()
        val msg = DZIndexReq(
            url,
            uuid,
            fieldNames,
            arrayListOf(stockParam),
            sortParam,
            true
        )
        // The response is mapped into Quotation; the retry lambda reuses the same index and sort
        // params.
        client?.requestTransferPackaging(
            uuid,
            "指数成分股排序快照[排序服务]",
            msg,
            listener,
            retryCount,
            DZIndexResp::class.java,
            { Quotation(it) },
            { requestConstituentStockRankingImpl(fields, belongIndex, sortParams, listener, it) }
        )
    }

    /**
     * 订阅商品列表排序
     */
    fun requestSymbolQuotation(
        fields: List<Field>?,
        stocks: List<SimpleStock>,
        listener: Updatable<Quotation>? = null
    ) {
        // No sort field and a window covering the whole list: three stocks give begin 0, count 3.
        requestSymbolRankingImpl(
            fields,
            stocks,
            SortParams(sortField = null, desc = false, begin = 0, count = stocks.size),
            listener
        )
    }

    /**
     * 订阅商品列表排序
     * sortParams可选：为空时按商品数量请求
     */
    fun requestSymbolRanking(
        fields: List<Field>?,
        stocks: List<SimpleStock>,
        sortParams: SortParams?,
        listener: Updatable<Quotation>?
    ) {
        // A null sortParams falls back to the same whole-list window as requestSymbolQuotation.
        requestSymbolRankingImpl(
            fields,
            stocks,
            sortParams ?: SortParams(sortField = null, desc = false, begin = 0, count = stocks.size),
            listener
        )
    }

    /**
     * 板块列表排序快照
     *
     * @param fields 字段集合
     * @param blocks 板块集合
     * @param sortParams 排序参数
     * @param listener 监听器
     */
    fun requestSymbolRankingByBlock(
        fields: List<Field>?,
        blocks: Array<String>,
        sortParams: SortParams,
        listener: Updatable<Quotation>? = null
    ) {
        requestSymbolRankingByBlockImpl(fields, blocks, sortParams, listener)
    }

    /**
     * 市场列表排序快照
     *
     * @param fields 字段集合
     * @param markets 市场集合
     * @param sortParams 排序参数
     * @param listener 监听器
     */
    fun requestSymbolRankingByMarket(
        fields: List<Field>?,
        markets: IntArray,
        sortParams: SortParams,
        listener: Updatable<Quotation>? = null
    ) {
        requestSymbolRankingByMarketImpl(fields, markets, sortParams, listener)
    }

    /**
     * 指数涨跌家数【排序服务】
     *
     * @param fields 指数涨跌家数字段集合，默认为[Field.indexUpDownFields]
     * @param stocks 订阅的商品列表
     * @param sortParams 排序参数
     * @param listener 涨跌家数监听器
     */
    fun requestUpDownStatistic(
        fields: List<Field>? = null,
        stocks: List<SimpleStock>? = null,
        sortParams: SortParams? = null,
        listener: Updatable<IndexUpDown>?
    ) {
        // Without sortParams, the request sorts ascending by Field.up from 0 with count 100000.
        val sortParam = sortParams ?: SortParams(sortField = Field.up, desc = false, begin = 0, count = 100000)
        // A null fields argument becomes a one-element list holding Field.indexUpDownFields.
        val fieldsParam = fields ?: mutableListOf(Field.indexUpDownFields)
        requestUpDownStatisticImpl(fieldsParam, stocks, sortParam, listener)
    }

    //=================================以下为开放解析层级，任意选择实体类型返回============================================//


    /**
     * 订阅：指数成分股
     */
    fun <R : DZTResponse<S>, S, T> requestConstituentStockRanking(
        fields: List<String>?,
        belongIndex: SimpleStock,
        sortField: String?,
        sortParams: SortParams,
        responseClass: Class<R>,
        modelTransfer: (data: S) -> T,
        listener: Updatable<T>?
    ) {
        // Only belongIndex is non-null, so the generic path takes the constituent branch.
        requestSortServiceStockListImpl(
            fields,
            null,
            null,
            null,
            belongIndex,
            sortField,
            sortParams,
            responseClass,
            modelTransfer,
            listener
        )
    }

    /**
     * 板块排序 同等[requestSymbolRankingByBlock]方法
     */
    fun <R : DZTResponse<S>, S, T> requestSymbolRankingByBlock(
        fields: List<String>?,
        blocks: Array<String>,
        sortField: String?,
        sortParams: SortParams,
        responseClass: Class<R>,
        modelTransfer: (data: S) -> T,
        listener: Updatable<T>?
    ) {
        // An empty blocks array matches no branch and sends nothing.
        requestSortServiceStockListImpl(
            fields,
            null,
            blocks,
            null,
            null,
            sortField,
            sortParams,
            responseClass,
            modelTransfer,
            listener
        )
    }

    /**
     * 市场排序 同等[requestSymbolRankingByMarket]方法
     */
    fun <R : DZTResponse<S>, S, T> requestSymbolRankingByMarket(
        fields: List<String>?,
        markets: IntArray,
        sortField: String?,
        sortParams: SortParams,
        responseClass: Class<R>,
        modelTransfer: (data: S) -> T,
        listener: Updatable<T>?
    ) {
        // The market branch is taken only when markets is non-empty; otherwise no request is made.
        requestSortServiceStockListImpl(
            fields,
            markets,
            null,
            null,
            null,
            sortField,
            sortParams,
            responseClass,
            modelTransfer,
            listener
        )
    }

    /**
     * 获取股票列表的行情 同等[requestSymbolQuotation]方法
     * sortField字段排序股票列表，此方法sortField无效
     */
    fun <R : DZTResponse<S>, S, T> requestSymbolQuotation(
        fields: List<String>?,
        stocks: List<SimpleStock>,
        responseClass: Class<R>,
        modelTransfer: (data: S) -> T,
        listener: Updatable<T>?
    ) {
        // The empty sortField is non-null, so it replaces the null sortField in the default
        // SortParams.
        requestSortServiceStockListImpl(
            fields,
            null,
            null,
            stocks,
            null,
            "",
            SortParams(sortField = null, desc = false, begin = 0, count = stocks.size),
            responseClass,
            modelTransfer,
            listener
        )
    }

    /**
     * 根据股票列表获取股票快照：sortField字段排序股票列表
     */
    fun <R : DZTResponse<S>, S, T> requestSymbolRanking(
        fields: List<String>?,
        stocks: List<SimpleStock>,
        sortField: String?,
        sortParams: SortParams?,
        responseClass: Class<R>,
        modelTransfer: (data: S) -> T,
        listener: Updatable<T>?
    ) {
        // A null sortParams becomes a whole-list window, while a non-null sortField still
        // overrides the sort field.
        requestSortServiceStockListImpl(
            fields,
            null,
            null,
            stocks,
            null,
            sortField,
            sortParams ?: SortParams(sortField = null, desc = false, begin = 0, count = stocks.size),
            responseClass,
            modelTransfer,
            listener
        )
    }
}
