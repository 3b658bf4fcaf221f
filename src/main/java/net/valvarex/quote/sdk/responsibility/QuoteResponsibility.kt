/*
 * Builds market-quote queries and hands them to a shared client. The queries cover snapshots,
 * rankings, ticks, candlesticks, trends, trade calendars, option, warrant and broker data, and
 * push subscriptions. Most public methods forward to an internal ...Impl method that adds a
 * retryCount defaulting to 1. That method gets a request id, builds a protocol request from url,
 * the id and its arguments, and passes the request to client?.requestTransferPackaging. It also
 * passes a response mapper and a retry or callback object rebuilt from the same arguments, so a
 * failed call can be repeated unchanged. Push subscriptions instead go through requestSync or
 * request with a response listener, and whenever client is null the safe call makes the request
 * step do nothing.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.DZRequest
import dz.app.quote.model.DZBrokerBuySellVolumeReq
import dz.app.quote.model.DZBrokerBuySellVolumeResp
import dz.app.quote.model.DZBrokerHoldingRateReq
import dz.app.quote.model.DZBrokerHoldingRateResp
import dz.app.quote.model.DZBrokerInfoReq
import dz.app.quote.model.DZBrokerInfoResp
import dz.app.quote.model.DZBrokerQueueReq
import dz.app.quote.model.DZBrokerQueueResp
import dz.app.quote.model.DZDealStatsReq
import dz.app.quote.model.DZDealStatsResp
import dz.app.quote.model.DZFutureDerivativeReq
import dz.app.quote.model.DZFutureDerivativeResp
import dz.app.quote.model.DZHasDerivativeStockReq
import dz.app.quote.model.DZHasDerivativeStockResp
import dz.app.quote.model.DZMarketInfoReq
import dz.app.quote.model.DZMarketInfoResp
import dz.app.quote.model.DZOptionDealVolumeReq
import dz.app.quote.model.DZOptionDealVolumeResp
import dz.app.quote.model.DZOptionGroupReq
import dz.app.quote.model.DZOptionGroupResp
import dz.app.quote.model.DZOptionGroupSymbolQueryReq
import dz.app.quote.model.DZOptionGroupSymbolQueryResp
import dz.app.quote.model.DZOptionOutdatedReq
import dz.app.quote.model.DZOptionOutdatedResp
import dz.app.quote.model.DZQueryAhAdrReq
import dz.app.quote.model.DZQueryAhAdrResp
import dz.app.quote.model.DZQueryAhReq
import dz.app.quote.model.DZQueryAhResp
import dz.app.quote.model.DZQueryDerivativeTypeByStockReq
import dz.app.quote.model.DZQueryDerivativeTypeByStockResp
import dz.app.quote.model.DZQueryETFReq
import dz.app.quote.model.DZQueryETFResp
import dz.app.quote.model.DZQueryETFTypeReq
import dz.app.quote.model.DZQueryETFTypeResp
import dz.app.quote.model.DZQueryStockByDerivativeReq
import dz.app.quote.model.DZQueryStockByDerivativeResp
import dz.app.quote.model.DZQueryWarrantCBBCReq
import dz.app.quote.model.DZQueryWarrantCBBCResp
import dz.app.quote.model.DZQuoteKlineReq
import dz.app.quote.model.DZQuoteKlineResp
import dz.app.quote.model.DZQuoteSnapshotReq
import dz.app.quote.model.DZQuoteSnapshotResp
import dz.app.quote.model.DZQuoteTickReq
import dz.app.quote.model.DZQuoteTickResp
import dz.app.quote.model.DZQuoteTrendReq
import dz.app.quote.model.DZQuoteTrendResp
import dz.app.quote.model.DZQuoteUSTrendReq
import dz.app.quote.model.DZQuoteUSTrendResp
import dz.app.quote.model.DZSpreadTableReq
import dz.app.quote.model.DZSpreadTableResp
import dz.app.quote.model.DZSubscribePushReq
import dz.app.quote.model.DZTradeDayReq
import dz.app.quote.model.DZTradeDayResp
import dz.app.quote.model.DZTradeTimeReq
import dz.app.quote.model.DZTradeTimeResp
import dz.app.quote.model.DZUpDownReq
import dz.app.quote.model.DZUpDownResp

import net.valvarex.quote.sdk.AhType
import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.KlineParams
import net.valvarex.quote.sdk.MarketBlock
import net.valvarex.quote.sdk.PushParams
import net.valvarex.quote.sdk.Range
import net.valvarex.quote.sdk.RangeType
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.SortToSnapshotAdapter
import net.valvarex.quote.sdk.TickType
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.UsTickType
import net.valvarex.quote.sdk.WarrantBullBearFastField
import net.valvarex.quote.sdk.WarrantType
import net.valvarex.quote.sdk.Weight
import net.valvarex.quote.sdk.entity.AhAdr
import net.valvarex.quote.sdk.entity.AhInfo
import net.valvarex.quote.sdk.entity.AllBrokerLines
import net.valvarex.quote.sdk.entity.BrokerInfo
import net.valvarex.quote.sdk.entity.BrokerQueue
import net.valvarex.quote.sdk.entity.CandleStickSet
import net.valvarex.quote.sdk.entity.DealStatisticsSet
import net.valvarex.quote.sdk.entity.DerivativeType
import net.valvarex.quote.sdk.entity.ETFParameter
import net.valvarex.quote.sdk.entity.ETFTypes
import net.valvarex.quote.sdk.entity.FutureDerivative
import net.valvarex.quote.sdk.entity.FutureWithOption
import net.valvarex.quote.sdk.entity.HoldingRate
import net.valvarex.quote.sdk.entity.IndexUpDown
import net.valvarex.quote.sdk.entity.MarketInfo
import net.valvarex.quote.sdk.entity.OptionDealVolume
import net.valvarex.quote.sdk.entity.OptionExpireDateSet
import net.valvarex.quote.sdk.entity.OptionSymbol
import net.valvarex.quote.sdk.entity.QueryWarrantParameter
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.quote.sdk.entity.SpreadTable
import net.valvarex.quote.sdk.entity.TickSet
import net.valvarex.quote.sdk.entity.TradeTime
import net.valvarex.quote.sdk.entity.TrendDaySet
import net.valvarex.quote.sdk.entity.VolumeRateIndex
import net.valvarex.quote.sdk.extra.DZServerTimeReq
import net.valvarex.quote.sdk.extra.DZServerTimeResp
import net.valvarex.quote.sdk.extra.DZVolumeRateIndexReq
import net.valvarex.quote.sdk.extra.DZVolumeRateIndexResp

/**
 * Stateless singleton: every method reads client, url and getReqId at call time, so it keeps no
 * per-request state of its own and all callers share the same client.
 */
object QuoteResponsibility : AbstractResponsibility() {

    /**
     * Reconciles a tick session type with a requested range, because the pre-market and
     * post-market sessions can only be walked in loop mode. Trading and other types may not use
     * the loop ranges.
     */
    private fun checkRange(
        tickType: TickType = TickType.TRADING,
        range: Range = Range.LAST
    ): Range {
        // Example: (PREV_TRADING, LAST) gives LOOP_PREV, and (POST_TRADING, TIME) gives LOOP_NEXT.
        // Here the session overrides whatever range was asked for.
        return when(tickType) {
            // Pre-market ticks are always read backwards, so the caller's range is ignored.
            TickType.PREV_TRADING -> Range.LOOP_PREV
            // Post-market ticks are always read forwards, so the caller's range is ignored.
            TickType.POST_TRADING -> Range.LOOP_NEXT
            else -> {
                // For any other session a loop range is downgraded to LAST, so (TRADING,
                // LOOP_NEXT) becomes LAST. Non-loop ranges such as TIME or FIRST pass through
                // unchanged.
                if (range == Range.LOOP_PREV || range == Range.LOOP_NEXT) {
                    Range.LAST
                } else {
                    range
                }
            }
        }
    }

    /**
     * Maps Field enums to their wire names in the same order. A null list yields an empty list
     * rather than null, so the request builders never receive null.
     */
    private fun getFields(fields: List<Field>?): List<String> {
        return fields?.asSequence()?.map { field -> field.field }?.toList() ?: emptyList()
    }

    /**
     * Fixed set of seven market attributes requested by requestMarketInfoListImpl. A fresh list is
     * built on each call, so callers cannot alter a shared copy.
     */
    private fun getMarketFields(): List<String> {
        return arrayListOf<String>().apply {
            add(Field.exchangeId.field)
            add(Field.marketId.field)
            add(Field.symbolType.field)
            add(Field.showVolumeUnit.field)
            add(Field.marketName.field)
            add(Field.useSettle.field)
            add(Field.tradeTimeId.field)
        }
    }

    /**
     * Twelve column names for candlestick data. requestTrendImpl and requestUsTrendImpl reuse
     * these same columns for trend requests, so editing this list changes both kinds of response.
     */
    fun getKlineFields(): List<String> {
        return arrayListOf<String>().apply {
            add(Field.time.field)
            add(Field.open2.field)
            add(Field.high.field)
            add(Field.low.field)
            add(Field.close.field)
            add(Field.volume.field)
            add(Field.amount.field)
            add(Field.tradeDay.field)
            add(Field.avg.field)
            add(Field.hold.field)
            add(Field.tradeRate.field)
            add(Field.circCapital.field)
        }
    }

    /**
     * Nine column names sent with every tick request, whatever its range branch. The order here is
     * the order handed to DZQuoteTickReq.
     */
    fun getTickFields(): List<String> {
        return arrayListOf<String>().apply {
            add(Field.time.field)
            add(Field.flag.field)
            // Written as a literal string rather than a Field entry. Renaming a Field constant
            // therefore does not touch this column.
            add("price")
            add(Field.volume.field)
            add(Field.amount.field)
            add(Field.hold.field)
            add(Field.index.field)
            add(Field.tradeDay.field)
            add(Field.tradeType.field)
        }
    }

    /**
     * 请求服务器时间
     */
    fun requestServerTime(
        listener: Updatable<String>? = null
    ) = requestServerTimeImpl(listener)

    /**
     * Server time uses requestPackaging, which takes no mapper, so the listener is typed on
     * String. ServerTimeRetry carries only the listener, because the request has no other inputs.
     */
    internal fun requestServerTimeImpl(
        listener: Updatable<String>?,
        retryCount: Int = 1
    ) {
        // Each call takes a fresh id from getReqId. That same id is both embedded in the request
        // and given to the client, so a response can be tied back to this call.
        val reqId = getReqId()
        // The request holds only url and the id; there are no query parameters.
        val request = DZServerTimeReq(url, reqId)
        // A null client skips the whole call, so the listener then gets neither data nor an error.
        client?.requestPackaging(
            reqId,
            "请求服务器时间",
            request,
            listener,
            retryCount,
            DZServerTimeResp::class.java,
            ServerTimeRetry(
                listener = listener
            )
        )
    }

    /**
     * 请求商品快照&五档快照
     *
     * @param stocks                    需要请求的商品列表
     * @param listener                  请求回调接口
     */
    fun requestOtherSymbolQuotation(
        fields: List<String>?,
        stocks: List<SimpleStock>,
        listener: Updatable<Quotation>? = null
    ) {
        // The caller's names are copied into a new mutable list before conversion, and null
        // becomes an empty list. This keeps the caller's list from being modified, and the
        // converted list is what both the request and the callback see.
        val requestFields = SortToSnapshotAdapter.convertOtherFields(
            fields?.toMutableList() ?: ArrayList()
        )
        // One stock parameter is made per SimpleStock, in input order. Duplicates are kept and an
        // empty list sends no stocks; nothing here filters invalid entries.
        val ss = ArrayList<DZRequest.DZStockParams>().apply {
            stocks.forEach { stock -> add(DZRequest.DZStockParams(stock.marketId, stock.code)) }
        }

        // The id comes from getReqId here, not from the listener's hash, so repeated snapshot
        // calls with one listener get separate ids.
        val reqId = getReqId()
        val request = DZQuoteSnapshotReq(url, reqId, requestFields, ss)
        // Unlike the other queries, the retry count here is passed as the literal 0 rather than a
        // default of 1. The callback receives the converted field list and the original stocks.
        client?.requestTransferPackaging(
            reqId,
            "商品快照[sf=20]",
            request,
            listener,
            0,
            DZQuoteSnapshotResp::class.java,
            OtherSymbolQuotationMapper(),
            OtherSymbolQuotationRequestCallback(
                requestFields,
                stocks,
                listener
            )
        )
    }

    /**
     * 请求商品快照&五档快照
     *
     * @param fields                    所需字段枚举
     * @param stocks                    需要请求的商品列表
     * @param listener                  请求回调接口
     */
    fun requestOtherSymbolQuotationWithField(
        fields: List<Field>?,
        stocks: List<SimpleStock>,
        listener: Updatable<Quotation>? = null
    ) {

        // Starts empty, so a null result from checkFastFieldBy still sends an empty, non-null
        // field list downstream.
        val realFields = ArrayList<String>()
        // The enum list is first run through checkFastFieldBy. Only the names it returns are
        // requested, in the order it returns them.
        checkFastFieldBy(fields)?.forEach { field ->
            realFields.add(field.field)
        }
        // Delegates to the string-based overload, so the field conversion and the zero retry count
        // apply here as well.
        requestOtherSymbolQuotation(
            fields = realFields,
            stocks = stocks,
            listener = listener
        )
    }

    /**
     * Builds an A/H ranking request. The requested field names are sent twice, once for each of
     * the two field-list parameters of DZQueryAhReq, next to a single streaming field.
     */
    internal fun requestAhSymbolRankingImpl(
        type: AhType,
        fields: List<Field>?,
        sortParams: SortParams,
        listener: Updatable<AhInfo>? = null,
        retryCount: Int = 1
    ) {
        // A null fields list becomes an empty name list here, not null.
        val finalFields = getFields(fields)
        // Only the A/H premium rate is sent as the streaming field, whatever fields were
        // requested.
        val streamingField = arrayListOf<String>().also {
            it.add(Field.haPremiumRate.field)
        }
        val reqId = getReqId()
        // A missing sort field is sent as an empty string, and the desc flag is encoded as 1 or 0.
        // For example, desc=true, begin=0, count=20 is sent as desc 1, begin 0, count 20.
        val request = DZQueryAhReq(
            url, reqId, finalFields, finalFields, streamingField,
            DZQueryAhReq.DZAhSortParams(
                type = type.type,
                sortField = sortParams.sortField?.field ?: "",
                begin = sortParams.begin,
                count = sortParams.count,
                desc = if(sortParams.desc) 1 else 0
            )
        )
        // The retry object gets the original Field list and sort params, not the converted names,
        // so a retry goes through getFields again.
        client?.requestTransferPackaging(
            reqId, "AH列表", request, listener, retryCount, DZQueryAhResp::class.java,
            AhInfoMapper,
            AhSymbolRankingRetry(
                type, fields, sortParams, listener
            )
        )
    }

    /**
     * 请求AH排序
     *
     * @param type              排序类型
     * @param fields            需要的查询字段
     * @param sortParams        排序参数，包含字段、排序方向以及查询数量
     * @param listener          请求回调接口
     **/
    fun requestAhSymbolRanking(
        type: AhType,
        fields: List<Field>?,
        sortParams: SortParams,
        listener: Updatable<AhInfo>? = null
    ) {
        // Uses the Impl's default retryCount of 1.
        requestAhSymbolRankingImpl(
            type, fields, sortParams, listener
        )
    }

    /**
     * 条件筛选ETF
     *
     * 按指定条件查询可用ETF品种
     * 注意  必须 带有一个请求字段
     *
     * @param fields                请求字段，必须 带有一个请求字段
     * @param params                请求参数条件
     * @param listener              回调
     */
    fun requestETFList(
        fields: List<Field>,
        params: ETFParameter,
        listener: Updatable<Quotation>? = null
    ) {
        // The public ETFParameter is turned into the protocol's params object by transferTo before
        // the Impl is called. Retries then reuse that converted object.
        requestQueryETFImpl(
            fields,
            params.transferTo(),
            listener
        )
    }

    /**
     * Builds the ETF filter request from a non-null field list. Per the public doc, at least one
     * field must be supplied, but nothing here enforces it.
     */
    internal fun requestQueryETFImpl(
        fields: List<Field>,
        parameter: DZQueryETFReq.DZETFParams,
        listener: Updatable<Quotation>?,
        retryCount: Int = 1
    ) {
        // Field enums are copied to their wire names in order; an empty list passes through as
        // empty.
        val finalFields = arrayListOf<String>().apply {
            fields.forEach { add(it.field) }
        }
        // The id is the listener's hashCode when a listener exists, otherwise the hash of a fresh
        // getReqId value. Two calls sharing one listener therefore send the same id.
        val reqId = (listener?.hashCode() ?: getReqId().hashCode()).toString()
        val request = DZQueryETFReq(
            url,
            reqId,
            finalFields,
            parameter
        )
        // The retry callback keeps the enum fields and the already converted parameters, so a
        // retry rebuilds the same request.
        client?.requestTransferPackaging(
            reqId,
            "条件筛选ETF",
            request,
            listener,
            retryCount,
            DZQueryETFResp::class.java,
            EtfQuotationMapper(), EtfRequestCallback(
                fields,
                parameter,
                listener
            )
        )
    }

    /**
     * 请求ETF/UIT分类参数
     *
     * @param listener                      请求回调
     */
    fun requestETFTypes(
        listener: Updatable<ETFTypes>? = null
    ) {
        // Uses the Impl's default retryCount of 1.
        requestETFTypeImpl(
            listener
        )
    }


    /**
     * Builds the ETF/UIT category query, which carries only url and an id.
     */
    internal fun requestETFTypeImpl(
        listener: Updatable<ETFTypes>?,
        retryCount: Int = 1
    ) {
        // The id is kept as an Int and turned into a string at each use; it is the listener hash
        // when present, as in the other listener-keyed queries.
        val reqId = listener?.hashCode() ?: getReqId().hashCode()
        val request = DZQueryETFTypeReq(
            url,
            reqId.toString()
        )
        // ETFTypesRetry holds only the listener, because the request has no other inputs.
        client?.requestTransferPackaging(
            reqId.toString(),
            "ETF分类参数查询",
            request,
            listener,
            retryCount,
            DZQueryETFTypeResp::class.java,
            ETFTypesMapper,
            ETFTypesRetry(
                listener
            )
        )
    }


    /**
     * 请求窝轮/牛熊商品列表
     *
     * @param stock                     衍生品信息
     * @param warrantParameter          请求参数条件
     * @param fields                    请求字段，为空时使用默认字段
     * @param sortParams                请求排序参数
     * @param listener                  回调
     */
    fun requestWarrantBullBearSymbolRankingList(
        stock: SimpleStock?,
        warrantParameter: QueryWarrantParameter? = null,
        fields: List<Field>?,
        sortParams: SortParams?,
        listener: Updatable<Quotation>? = null
    ) {
        // When sortParams is null this falls back to no sort field, ascending order, begin 0 and
        // count 40. Otherwise each of those values is read from sortParams, with the same
        // fallbacks for its nullable parts.
        requestWarrantBullBearSymbolRankingListImpl(
            stock = stock,
            warrantParameter = warrantParameter,
            fields = fields,
            sortField = sortParams?.sortField,
            desc = sortParams?.desc ?: false,
            begin = sortParams?.begin ?: 0,
            count = sortParams?.count ?: 40,
            listener = listener
        )
    }

    /**
     * Builds the warrant and bull/bear ranking request. Optional filters are copied from
     * QueryWarrantParameter, paging and sorting are added, and a full type list is used when none
     * is given.
     */
    internal fun requestWarrantBullBearSymbolRankingListImpl(
        stock: SimpleStock?,
        warrantParameter: QueryWarrantParameter? = null,
        fields: List<Field>?,
        sortField: Field?,
        desc: Boolean,
        begin: Int = 0,
        count: Int = 40,
        listener: Updatable<Quotation>? = null,
        retryCount: Int = 1
    ) {
        // Starts from the params object's own defaults; only the filters present in
        // warrantParameter are overwritten below.
        val requestWarrantPrams = DZQueryWarrantCBBCReq.DZWarrantParams()
        // With no warrantParameter, none of the filter fields are set, and only sort, paging and
        // the default type list are filled in.
        warrantParameter?.let {
            with(requestWarrantPrams) {
                // The publisher list is assigned as is, so null clears any default this field had.
                publisher_name = warrantParameter.publisherList
                // Leverage ratios and end dates are converted to IntArray; a null list becomes
                // null.
                leverage_ratio = warrantParameter.leverageRatioList?.toIntArray()
                end_date = warrantParameter.endDateList?.toIntArray()
                // Each range filter is a pair whose first and second values become the low and
                // high bounds via DZWarrantLowHighParams.create. A null pair leaves that filter
                // unset.
                warrantParameter.amplitudeExplicate?.also { amplitudeExplicate ->
                    amplitude_explicate =
                        DZQueryWarrantCBBCReq.DZWarrantLowHighParams.create(
                            amplitudeExplicate.first,
                            amplitudeExplicate.second
                        )
                }
                warrantParameter.premium?.also { premium ->
                    this.premium = DZQueryWarrantCBBCReq.DZWarrantLowHighParams.create(
                        premium.first,
                        premium.second
                    )
                }
                warrantParameter.strikePrice?.also { strikePrice ->
                    this.strike_price = DZQueryWarrantCBBCReq.DZWarrantLowHighParams.create(
                        strikePrice.first,
                        strikePrice.second
                    )
                }
                warrantParameter.recycling?.also { recycling ->
                    this.recycling = DZQueryWarrantCBBCReq.DZWarrantLowHighParams.create(
                        recycling.first,
                        recycling.second
                    )
                }
                warrantParameter.subscriptionRate?.also { subscriptionRate ->
                    this.subscription_rate = DZQueryWarrantCBBCReq.DZWarrantLowHighParams.create(
                        subscriptionRate.first,
                        subscriptionRate.second
                    )
                }
                warrantParameter.inMarketPercentage?.also { inMarketPercentage ->
                    this.warrant_in_market_per =
                        DZQueryWarrantCBBCReq.DZWarrantLowHighParams.create(
                            inMarketPercentage.first,
                            inMarketPercentage.second
                        )
                }
            }
        }

        requestWarrantPrams.also { params ->
            params.sort_field = sortField?.field?:""
            // The boolean sort direction is encoded as 1 for descending and 0 otherwise.
            params.desc = if(desc) 1 else 0
            // begin and count are sent as given, with no clamping; only the public entry point
            // supplies defaults of 0 and 40.
            params.begin = begin
            // The type list chosen below decides which instruments the server ranks: a null or
            // empty list expands to all five types, Call, Put, Bull, Bear and InlineWarrant. For
            // example, [Bull] is sent as a one-element array holding Bull.type.
            params.count = count
            // 未指定类型时查询全部窝轮/牛熊类型
            params.type = if (warrantParameter?.warrantTypeList.isNullOrEmpty()) intArrayOf(
                WarrantType.Call.type, WarrantType.Put.type, WarrantType.Bull.type,
                WarrantType.Bear.type, WarrantType.InlineWarrant.type
            )
            else warrantParameter?.warrantTypeList?.asSequence()?.map { it.type }?.toList()?.toIntArray()
        }

        // A fresh id per call, unlike the listener-keyed queries.
        val reqId = getReqId()
        // Null fields fall back to the field set of a new WarrantBullBearFastField. An empty but
        // non-null list is sent as empty.
        val realFields = fields ?: WarrantBullBearFastField().fields
        // A null stock sends a null stock parameter rather than an empty one.
        val request = DZQueryWarrantCBBCReq(
            url, reqId,
            realFields.asSequence().map { it.field }.toList(),
            stock?.let { DZRequest.DZStockParams(it.marketId, it.code) },
            requestWarrantPrams
        )
        // The retry receives the original nullable fields and parameters, so a retry repeats the
        // same default handling.
        client?.requestTransferPackaging(
            reqId, "窝轮牛熊商品列表", request, listener, retryCount,
            DZQueryWarrantCBBCResp::class.java,
            WarrantQuotationConverter,
            WarrantRankingRetry(
                stock,
                warrantParameter,
                fields,
                sortField,
                desc,
                begin,
                count,
                listener
            )
        )
    }

    /**
     * 请求市场交易时间
     *
     * @param marketBlocks       市场板块ID集合
     * @param listener                  回调
     */
    fun requestTradeTime(
        marketBlocks: List<MarketBlock>,
        listener: Updatable<TradeTime>? = null
    ) = requestTradeTimeImpl(IntArray(marketBlocks.size) { -1 }.apply {
        // Each index of the array, which was initialised with -1, is overwritten with the matching
        // block's marketId. The output keeps the input order, so blocks with ids 1 and 2 give [1,
        // 2]. This overload always sends tradeTimeId 0.
        marketBlocks.forEachIndexed { index, marketBlock ->
            set(index, marketBlock.marketId)
        }
    }, 0, listener)

    /**
     * 请求市场交易时间
     *
     * @param marketIds                 市场板块ID集合
     * @param tradeTimeId               交易时间id
     * @param listener                  回调
     */
    fun requestTradeTime(
        marketIds: IntArray,
        tradeTimeId: Int = 0,
        listener: Updatable<TradeTime>? = null
    ) = requestTradeTimeImpl(marketIds, tradeTimeId, listener)

    /**
     * Sends the market ids and the trade-time id as given. TradeTimeConverter also receives the id
     * array, so the mapper can relate the response to the markets that were asked for.
     */
    internal fun requestTradeTimeImpl(
        marketIds: IntArray,
        tradeTimeId: Int = 0,
        listener: Updatable<TradeTime>? = null,
        retryCount: Int = 1
    ) {
        // Fresh id per call.
        val reqId = getReqId()
        val request = DZTradeTimeReq(
            url, reqId, marketIds, tradeTimeId
        )
        // The retry keeps the same array instance. Changing that array after the call would change
        // what a retry sends.
        client?.requestTransferPackaging(
            reqId, "交易时间安排", request, listener, retryCount, DZTradeTimeResp::class.java,
            TradeTimeConverter(
                marketIds
            ),
            TradeTimeRetry(
                marketIds,
                tradeTimeId,
                listener
            )
        )
    }

    /**
     * 请求指定市场的交易日列表
     *
     * @param marketId                  市场ID
     * @param beginDay                  开始日期
     * @param endDay                    结束日期
     * @param listener                  回调
     */
    fun requestTradeDayList(
        marketId: Int,
        beginDay: String? = null,
        endDay: String? = null,
        listener: Updatable<String>?
    ) = requestTradeDayListImpl(marketId, beginDay, endDay, listener)

    /**
     * Trade-day lists go through requestPackaging without a mapper, so the listener is typed on
     * String. Null begin and end days are passed on unchanged.
     */
    internal fun requestTradeDayListImpl(
        market: Int,
        beginDay: String? = null,
        endDay: String? = null,
        listener: Updatable<String>?,
        retryCount: Int = 1
    ) {
        val reqId = getReqId()
        val request = DZTradeDayReq(
            url, reqId, market, beginDay, endDay
        )
        // TradeDayListRetry carries the market and both day bounds, so a retry repeats the same
        // window.
        client?.requestPackaging(
            reqId, "交易日列表【指定市场】", request, listener, retryCount, DZTradeDayResp::class.java,
            TradeDayListRetry(
                market,
                beginDay,
                endDay,
                listener
            )
        )
    }

    /**
     * 请求市场信息列表
     *@param exchanges  交易所ID集合
     *@param markets    市场ID集合
     *@param listener   请求回调接口
     */
    fun requestMarketInfoList(
        exchanges: IntArray?,
        markets: IntArray?,
        listener: Updatable<MarketInfo>? = null
    ) {
        // Uses the Impl's default retryCount of 1.
        requestMarketInfoListImpl(exchanges, markets, listener)
    }


    /**
     * Queries market descriptions for the given exchanges and markets, using the fixed attribute
     * list from getMarketFields.
     */
    internal fun requestMarketInfoListImpl(
        exchanges: IntArray?,
        markets: IntArray?,
        listener: Updatable<MarketInfo>? = null,
        retryCount: Int = 1
    ) {
        val reqId = getReqId()
        // Both id arrays may be null, and each is passed through unchanged.
        val request = DZMarketInfoReq(
            url,
            reqId,
            getMarketFields(),
            exchanges,
            markets
        )
        // A new MarketInfoMapper is created per call, while the callback keeps the same nullable
        // arrays for any retry.
        client?.requestTransferPackaging(
            reqId,
            "市场信息列表",
            request,
            listener,
            retryCount,
            DZMarketInfoResp::class.java,
            MarketInfoMapper(),
            MarketInfoRequestCallback(
                exchanges,
                markets,
                listener
            )
        )
    }

    /**
     * 查询正股对应的衍生品合约类型
     *
     * @param stock                     正股信息
     * @param listener                  请求回调接口
     */
    fun requestDerivativeTypeByStock(
        stock: SimpleStock,
        listener: Updatable<DerivativeType>? = null
    ) {
        requestDerivativeTypeByStockImpl(
            stock, listener
        )
    }


    /**
     * Looks up which derivative types exist for one underlying stock, identified by market id and
     * code.
     */
    internal fun requestDerivativeTypeByStockImpl(
        stock: SimpleStock,
        listener: Updatable<DerivativeType>?,
        retryCount: Int = 1
    ) {
        // The id is the listener hash when a listener is given, otherwise a hash of a new getReqId
        // value.
        val reqId = listener?.hashCode() ?: getReqId().hashCode()
        val request = DZQueryDerivativeTypeByStockReq(
            url,
            reqId.toString(),
            stock.marketId,
            stock.code
        )

        client?.requestTransferPackaging(
            reqId.toString(),
            "正股查询衍生品",
            request,
            listener,
            retryCount,
            DZQueryDerivativeTypeByStockResp::class.java,
            DerivativeTypeMapper,
            DerivativeTypeRetry(
                stock,
                listener
            )
        )
    }

    /**
     * 查询正股对应的期货、期权合约
     *
     * @param stock                     正股信息
     * @param listener                  请求回调接口
     */
    fun requestFutureDerivativeByStock(
        stock: SimpleStock,
        listener: Updatable<FutureDerivative>? = null
    ) {
        requestFutureDerivativeByStockImpl(
            stock, listener
        )
    }


    /**
     * Queries futures and options on one underlying stock. Unlike most stock lookups here,
     * tradeCode is sent along with market id and code.
     */
    internal fun requestFutureDerivativeByStockImpl(
        stock: SimpleStock,
        listener: Updatable<FutureDerivative>?,
        retryCount: Int = 1
    ) {
        // The id is keyed on the listener, as in the other derivative lookups.
        val reqId = listener?.hashCode() ?: getReqId().hashCode()
        val req = DZFutureDerivativeReq(
            url, reqId.toString(), stock.marketId, stock.code, stock.tradeCode
        )
        client?.requestTransferPackaging(
            reqId.toString(),
            "正股查期货衍生品",
            req,
            listener,
            retryCount,
            DZFutureDerivativeResp::class.java,
            FutureDerivativeMapper,
            FutureDerivativeRetry(
                stock,
                listener
            )
        )
    }

    /**
     * 请求期权分组列表
     *
     * @param listener                  回调
     */
    fun requestFutureListWithOption(
        listener: Updatable<FutureWithOption>? = null
    ) {
        requestFutureListWithOptionImpl(
            listener
        )
    }


    /**
     * Requests the list of option groups; the request carries only url and the id.
     */
    internal fun requestFutureListWithOptionImpl(
        listener: Updatable<FutureWithOption>?,
        retryCount: Int = 1
    ) {
        // The id is the listener hash when a listener exists, otherwise a hash of a fresh id, and
        // it is turned into a string once.
        val reqId = (listener?.hashCode() ?: getReqId().hashCode()).toString()
        val request = DZOptionGroupReq(
            url, reqId
        )
        client?.requestTransferPackaging(
            reqId,
            "期权分组列表",
            request,
            listener,
            retryCount,
            DZOptionGroupResp::class.java,
            FutureWithOptionMapper,
            FutureWithOptionRequestCallback(
                listener
            )
        )
    }

    /**
     * 请求期权分组的商品列表
     *
     * @param stock                     正股信息,此参数与 optionCode 必须有一个存在，若两个条件都存在，只处理正股信息
     * @param optionCode                期权分组标识,此参数与 stock 必须有一个存在，若两个条件都存在，只处理正股信息
     * @param fields                    请求需要字段
     * @param expireDate                到期时间
     * @param listener                  回调
     */
    fun requestOptionQuotationListBy(
        stock: SimpleStock? = null,
        optionCode: String? = null,
        fields: List<Field>,
        expireDate: String,
        listener: Updatable<OptionSymbol>? = null
    ) {
        requestOptionGroupSymbolImpl(
            stock, optionCode, fields, expireDate, listener
        )
    }


    /**
     * Lists the option symbols of one group for an expiry date. The group is chosen either by an
     * underlying stock or by an option code.
     */
    internal fun requestOptionGroupSymbolImpl(
        stock: SimpleStock? = null,
        optionCode: String? = null,
        fields: List<Field>,
        expireDate: String,
        listener: Updatable<OptionSymbol>?,
        retryCount: Int = 1
    ) {
        // The id is keyed on the listener, as in the other option queries.
        val reqId = (listener?.hashCode() ?: getReqId().hashCode()).toString()
        // A non-null stock takes precedence: optionCode is then ignored even if it is also given.
        val request = if (stock != null) {
            DZOptionGroupSymbolQueryReq(
                url,
                reqId,
                ArrayList<String>().apply {
                    fields.forEach { add(it.field) }
                },
                stock.marketId,
                stock.code,
                expireDate
            )
        } else {
            // Without a stock, a null optionCode is sent as an empty string rather than failing
            // here.
            DZOptionGroupSymbolQueryReq(
                url,
                reqId,
                ArrayList<String>().apply {
                    fields.forEach { add(it.field) }
                },
                optionCode ?: "",
                expireDate
            )
        }
        client?.requestTransferPackaging(
            reqId,
            "期权分组商品查询",
            request,
            listener,
            retryCount,
            DZOptionGroupSymbolQueryResp::class.java,
            OptionGroupSymbolMapper(),
            OptionGroupSymbolRequestCallback(
                stock,
                optionCode,
                fields,
                expireDate,
                listener
            )
        )
    }

    /**
     * 请求期权分组的到期日列表
     *
     * @param stock                     正股信息,此参数与 optionCode 必须有一个存在，若两个条件都存在，只处理正股信息
     * @param optionCode                期权分组标识,此参数与 stock 必须有一个存在，若两个条件都存在，只处理正股信息
     * @param listener                  回调
     */
    fun requestOptionOutdatedList(
        stock: SimpleStock? = null,
        optionCode: String? = null,
        listener: Updatable<OptionExpireDateSet>? = null
    ) {
        requestOptionExpirationDateImpl(
            stock,
            optionCode,
            listener
        )
    }


    /**
     * Requests the expiry dates of an option group, chosen by stock or by option code, with the
     * same precedence as the symbol query.
     */
    internal fun requestOptionExpirationDateImpl(
        stock: SimpleStock? = null,
        optionCode: String? = null,
        listener: Updatable<OptionExpireDateSet>?,
        retryCount: Int = 1
    ) {
        val reqId = (listener?.hashCode() ?: getReqId().hashCode()).toString()
        // A stock, when given, wins over optionCode.
        val request = if (stock != null) {
            DZOptionOutdatedReq(
                url, reqId, stock.marketId, stock.code
            )
        } else {
            // With neither a stock nor an option code, the request carries an empty code.
            DZOptionOutdatedReq(
                url, reqId, optionCode ?: ""
            )
        }
        client?.requestTransferPackaging(
            reqId,
            "期权到期日列表",
            request,
            listener,
            retryCount,
            DZOptionOutdatedResp::class.java,
            OptionExpirationDateMapper(),
            OptionExpirationDateRequestCallback(
                stock,
                optionCode,
                listener
            )
        )
    }

    /**
     * 请求该标的分笔明细
     *
     * @param stock                     正股信息
     * @param tickType                  分笔或集合竞价
     * @param rangeType                 查询范围
     * @param listener                  回调
     */
    fun requestTickList(
        stock: SimpleStock,
        tickType: TickType = TickType.TRADING,
        rangeType: RangeType,
        listener: Updatable<TickSet>? = null
    ) {
        // Index 0 is passed, so loop-range requests made through this entry start from index 0.
        requestTickListImpl(
            stock,
            tickType,
            rangeType,
            0,
            listener
        )
    }

    /**
     * 请求最新的tick列表
     *
     * @param stock                     正股信息
     * @param tickType                  请求的分时类型
     * @param range                     请求数据范围
     * @param tradeDay                  范围类型为 loop_prev 或 loop_next 时,表示以该交易日为基准查询,格式必须为yyyyMMdd
     * @param time                      范围类型为 loop_prev 或 loop_next 时，为HHmmss格式，表示以该时间基准查询
     * @param index                     请求的结束分时索引
     * @param count                     请求的增量总大小
     * @param listener                  回调
     */
    fun requestLatestTickList(
        stock: SimpleStock,
        tickType: TickType = TickType.TRADING,
        range: Range = Range.LAST,
        tradeDay: String? = null,
        time: String?,
        index: Int = 0,
        count: Int = 50,
        listener: Updatable<TickSet>? = null
    ) {
        // A count of zero or less falls back to 50.
        val realCount = if (count <= 0) 50 else count
        // A negative index is raised to 0; positive indexes pass through.
        val realIndex = if (index <= 0) 0 else index
        // The session type may override the range. For example, tickType POST_TRADING with range
        // LAST, count -5 and index -3 becomes RangeType(LOOP_NEXT, tradeDay, time, 50) with index
        // 0.
        val realRange = checkRange(tickType, range)
        // tradeDay and time become the second and third RangeType arguments, next to the checked
        // range and the clamped count.
        requestTickListImpl(
            stock,
            tickType,
            RangeType(realRange, tradeDay, time, realCount),
            realIndex,
            listener
        )
    }


    /**
     * Builds a tick request whose shape depends on the range: a time window, a loop page, or a
     * count taken from the start or the end. It then sends the request with the fixed tick
     * columns.
     */
    internal fun requestTickListImpl(
        stock: SimpleStock,
        tickType: TickType = TickType.TRADING,
        rangeType: RangeType,
        index: Int = 0,
        listener: Updatable<TickSet>? = null,
        retryCount: Int = 1
    ) {
        val reqId = getReqId()
        // The when has no else branch, so it must cover every Range value; adding a Range value
        // requires a new branch here and in requestCandleStickImpl.
        val request = when (rangeType.range) {
            // TIME sends the window from rangeType.begin to rangeType.end; count and index are not
            // used.
            Range.TIME -> DZQuoteTickReq(
                url,
                reqId,
                getTickFields(),
                stock.marketId,
                stock.code,
                tickType.ordinal,
                DZQuoteTickReq.DZTickTimeRankParams(
                    rangeType.begin, rangeType.end
                )
            )
            // Loop ranges use the constructor that takes the whole SimpleStock. Direction is sent
            // as the string "loop_prev" or "loop_next", together with begin, end, index and count.
            Range.LOOP_NEXT, Range.LOOP_PREV -> DZQuoteTickReq(
                url,
                reqId,
                getTickFields(),
                stock,
                tickType.ordinal,
                DZQuoteTickReq.DZTickLoopTimeRankParams(
                    if (rangeType.range == Range.LOOP_PREV) {
                        "loop_prev"
                    } else {
                        "loop_next"
                    },
                    rangeType.begin,
                    rangeType.end,
                    index,
                    rangeType.count
                )
            )
            // FIRST counts forward from rangeType.begin; the trailing true marks that direction.
            Range.FIRST -> DZQuoteTickReq(
                url,
                reqId,
                getTickFields(),
                stock.marketId,
                stock.code,
                tickType.ordinal,
                DZQuoteTickReq.DZTickTimeCountParams(
                    rangeType.begin, rangeType.count
                ),
                true
            )
            // LAST counts back from rangeType.end; the trailing false marks that direction.
            Range.LAST -> DZQuoteTickReq(
                url,
                reqId,
                getTickFields(),
                stock.marketId,
                stock.code,
                tickType.ordinal,
                DZQuoteTickReq.DZTickTimeCountParams(
                    rangeType.end, rangeType.count
                ),
                false
            )
        }
        // tickType is sent by ordinal, so reordering the TickType constants changes the value
        // sent. The retry keeps the same RangeType and index.
        client?.requestTransferPackaging(
            reqId, "逐笔明细", request, listener, retryCount, DZQuoteTickResp::class.java,
            TickSetConverter,
            TickListRetry(
                stock,
                tickType,
                rangeType,
                index,
                listener
            )
        )
    }

    /**
     * 请求成交统计
     *
     * @param stock                     正股信息
     * @param listener                  回调
     */
    fun requestDealStatistics(
        stock: SimpleStock,
        listener: Updatable<DealStatisticsSet>? = null
    ) {
        requestDealStatisticsImpl(
            stock,
            listener
        )
    }


    internal fun requestDealStatisticsImpl(
        stock: SimpleStock,
        listener: Updatable<DealStatisticsSet>? = null,
        retryCount: Int = 1
    ) {
        val reqId = getReqId()
        val request = DZDealStatsReq(
            url,
            reqId, stock.marketId, stock.code
        )
        client?.requestTransferPackaging(
            reqId, "成交统计", request, listener, retryCount, DZDealStatsResp::class.java,
            DealStatisticsSetMapper, DealStatisticsSetRetry(
                stock,
                listener
            )
        )
    }

    /**
     * 请求K线数据
     *
     * @param stock                     正股信息
     * @param klineParams               请求的周期类型
     * @param klineRangeType            请求范围
     * @param listener                  回调
     */
    fun requestCandleStick(
        stock: SimpleStock,
        klineParams: KlineParams,
        klineRangeType: RangeType,
        listener: Updatable<CandleStickSet>? = null
    ) {
        requestCandleStickImpl(
            stock, klineParams, klineRangeType, listener
        )
    }


    /**
     * Builds a candlestick request. It fills in a default combine mode, maps the weighting mode,
     * then picks time-window or count parameters by range.
     */
    internal fun requestCandleStickImpl(
        stock: SimpleStock,
        klineParams: KlineParams,
        klineRangeType: RangeType,
        listener: Updatable<CandleStickSet>? = null,
        retryCount: Int = 1
    ) {
        // A null or empty combine mode falls back to "in_section".
        val combineMode = if (klineParams.combineMode.isNullOrEmpty()) {
            "in_section"
        } else {
            klineParams.combineMode
        }
        // Weight.NONE is sent as an empty string; every other weight sends its mode value.
        val dzKlineParams = DZQuoteKlineReq.DZKlineParams(
            stock.marketId, stock.code,
            klineParams.period,
            if (klineParams.weightMode == Weight.NONE) {
                ""
            } else {
                klineParams.weightMode.mode
            },
            combineMode
        )
        val reqId = getReqId()
        // Like the tick builder, this when must cover every Range value.
        val request = when (klineRangeType.range) {
            // TIME sends begin and end; the two trailing nulls leave the other optional
            // constructor arguments empty.
            Range.TIME -> DZQuoteKlineReq(
                url, reqId, QuoteResponsibility.getKlineFields(), dzKlineParams,
                DZQuoteKlineReq.DZKlineTimeRankParams(
                    klineRangeType.begin, klineRangeType.end
                ), null, null
            )
            // LOOP_NEXT and FIRST share one branch, counting forward from begin with the flag
            // true. Unlike ticks, no loop index is sent.
            Range.LOOP_NEXT, Range.FIRST -> DZQuoteKlineReq(
                url, reqId, QuoteResponsibility.getKlineFields(), dzKlineParams,
                DZQuoteKlineReq.DZKlineTimeCountParams(
                    klineRangeType.begin, klineRangeType.count
                ), true
            )
            // LOOP_PREV and LAST share one branch, counting back from end with the flag false.
            Range.LOOP_PREV, Range.LAST -> DZQuoteKlineReq(
                url, reqId, QuoteResponsibility.getKlineFields(), dzKlineParams,
                DZQuoteKlineReq.DZKlineTimeCountParams(
                    klineRangeType.end, klineRangeType.count
                ), false
            )
        }
        client?.requestTransferPackaging(
            reqId,
            "K线数据",
            request,
            listener,
            retryCount,
            DZQuoteKlineResp::class.java,
            CandleStickSetMapper(
                klineParams
            ), CandleStickSetRetry(
                stock,
                klineParams,
                klineRangeType,
                listener
            )
        )
    }

    /**
     * 请求分时图
     *
     * @param stock                     正股信息
     * @param lastDay                   查询截止日
     * @param dayCount                  查询天数
     * @param usTickType                交易时段
     * @param listener                  回调
     */
    fun requestTrend(
        stock: SimpleStock,
        lastDay: String?,
        dayCount: Int = 1,
        usTickType: UsTickType = UsTickType.NONE,
        listener: Updatable<TrendDaySet>? = null
    ) {
        // UsTickType.NONE selects the ordinary trend with lastDay and dayCount. Any other value
        // takes the US-session path, which ignores both of those arguments.
        return when (usTickType) {
            // Only this branch honours dayCount, and that value is raised to at least 1 inside the
            // Impl.
            UsTickType.NONE -> requestTrendImpl(
                stock, lastDay, dayCount, listener
            )
            else -> requestUsTrendImpl(
                stock, usTickType, listener
            )
        }
    }

    /**
     * Requests trend data for one stock over dayCount days ending at lastDay, using the
     * candlestick column list.
     */
    internal fun requestTrendImpl(
        stock: SimpleStock,
        lastDay: String?,
        dayCount: Int = 1,
        listener: Updatable<TrendDaySet>? = null,
        retryCount: Int = 1
    ) {
        // Day counts below 1 become 1, so 0 or -2 both request one day.
        val realDayCount = if (dayCount < 1) {
            1
        } else {
            dayCount
        }
        val reqId = getReqId()
        val request = DZQuoteTrendReq(
            url, reqId, getKlineFields(), stock.marketId, stock.code, lastDay, realDayCount
        )
        // The retry gets the clamped day count, so a retry never resends a count below 1.
        client?.requestTransferPackaging(
            reqId, "分时数据", request, listener, retryCount, DZQuoteTrendResp::class.java,
            TrendConverter, TrendRetry(
                stock,
                lastDay,
                realDayCount,
                listener
            )
        )
    }

    //region 查询美股分时
    internal fun requestUsTrendImpl(
        stock: SimpleStock,
        usTickType: UsTickType,
        listener: Updatable<TrendDaySet>? = null,
        retryCount: Int = 1
    ) {
        // Maps the public session enum to the protocol's range. NONE, and any value not listed,
        // falls to ALL, though requestTrend never routes NONE here.
        val type = when (usTickType) {
            UsTickType.PREV -> DZQuoteUSTrendReq.Range.PREV
            UsTickType.IN -> DZQuoteUSTrendReq.Range.IN
            UsTickType.POST -> DZQuoteUSTrendReq.Range.POST
            UsTickType.ALL -> DZQuoteUSTrendReq.Range.ALL
            else -> DZQuoteUSTrendReq.Range.ALL
        }
        val reqId = getReqId()
        val request = DZQuoteUSTrendReq(
            url, reqId, getKlineFields(), DZRequest.DZStockParams(stock.marketId, stock.code), type
        )
        // The log label embeds the session, as in "[PREV]", and UsTrendConverter is given that
        // same session.
        client?.requestTransferPackaging(
            reqId, "美股分时数据[$usTickType]", request, listener, retryCount, DZQuoteUSTrendResp::class.java,
            UsTrendConverter(usTickType), UsTrendRetry(
                stock,
                usTickType,
                listener
            )
        )
    }
    //endregion

    /**
     * 查询商品的量比值
     *
     * @param stock                     正股信息
     * @param lastDay                   结束查询的截止天数，表示从哪一天开始算起
     * @param count                     查询的总量
     * @param listener                  回调
     */
    fun requestQueryVolumeRateIndex(
        stock: SimpleStock,
        lastDay: Int = 0,
        count: Int = 1,
        listener: Updatable<VolumeRateIndex>? = null
    ) = requestQueryVolumeRateIndexImpl(stock, lastDay, count, listener)

    /**
     * Requests volume-ratio values for one stock. lastDay and count are sent as given; only the
     * public defaults supply 0 and 1.
     */
    internal fun requestQueryVolumeRateIndexImpl(
        stock: SimpleStock,
        lastDay: Int = 0,
        count: Int = 1,
        listener: Updatable<VolumeRateIndex>? = null,
        retryCount: Int = 1
    ) {
        val reqId = getReqId()
        val stockParams = DZRequest.DZStockParams(stock.marketId, stock.code)
        val request = DZVolumeRateIndexReq(
            url, reqId, stockParams, lastDay, count
        )
        client?.requestTransferPackaging(
            reqId, "商品N日量比", request, listener, retryCount, DZVolumeRateIndexResp::class.java,
            VolumeRateIndexMapper(), QueryVolumeRateIndexRetry(
                stock,
                lastDay,
                count,
                listener
            )
        )
    }

    /**
     * 查询差价表
     *
     * @param listener                  回调
     */
    fun requestSpreadTable(
        listener: Updatable<SpreadTable>? = null
    ) = requestSpreadTableImpl(
        listener
    )


    /**
     * Requests the spread table; the request has no parameters beyond url and the id.
     */
    internal fun requestSpreadTableImpl(
        listener: Updatable<SpreadTable>?,
        retryCount: Int = 1
    ) {
        // The id is the listener hash when present, so repeated calls with one listener reuse the
        // same id.
        val reqId = (listener?.hashCode() ?: getReqId().hashCode()).toString()
        val request = DZSpreadTableReq(url, reqId)
        client?.requestTransferPackaging(
            reqId, "差价表", request, listener, retryCount, DZSpreadTableResp::class.java,
            SpreadTableConverter,
            SpreadTableRetry(
                listener
            )
        )
    }

    //region 添加/设置/取消 订阅推送
    private fun requestSubscriptionPushImpl(
        pushParamList: List<PushParams>,
        subscribeType: String = "set",
        isInThread: Boolean = true,
        listener: Updatable<String>? = null
    ) {
        // One push item is built per PushParams, in order; an empty input produces an empty item
        // list and still sends a request.
        val push = ArrayList<DZSubscribePushReq.DZPushItemParams>().apply {
            for (item in pushParamList) {
                val list = ArrayList<String>().apply {
                    // Each push type is turned into its type string; the strings are then spread
                    // as vararg arguments into the item.
                    item.pushTypeList.forEach { add(it.type) }
                }

                // An item with no push types is still added, carrying only market id and code.
                val params = DZSubscribePushReq.DZPushItemParams(
                    item.marketId,
                    item.code,
                    *list.toTypedArray()
                )

                add(params)
            }
        }
        val reqId = getReqId()
        val params = DZSubscribePushReq.DZPushParams(push)
        val requestPackage = DZSubscribePushReq(
            url,
            reqId,
            params,
            subscribeType
        )
        val response = SubscriptionPushResponseListener(
            reqId,
            listener
        )

        // When isInThread is true the client's requestSync is used, otherwise request; neither
        // path takes a retry count. The response listener gets the same id sent in the request.
        if (isInThread) {
            client?.requestSync(requestPackage, response)
        } else {
            client?.request(requestPackage, response)
        }
    }
    //endregion

    /**
     * 请求推送-追加订阅
     *
     * @param pushParamList         请求推送项
     * @param isInThread            是否同步执行
     * @param listener              请求回调接口
     */
    fun requestAddingSubscriptionPush(
        pushParamList: List<PushParams>,
        isInThread: Boolean = true,
        listener: Updatable<String>? = null
    ) {
        // "add" is sent as the subscribe type, in contrast to "set" used by the overwriting
        // variant.
        requestSubscriptionPushImpl(
            pushParamList = pushParamList,
            subscribeType = "add",
            isInThread = isInThread,
            listener = listener
        )
    }

    /**
     * 请求推送-覆盖订阅
     *
     * @param pushParamList         请求推送项
     * @param isInThread            是否同步执行
     * @param listener              请求回调接口
     */
    fun requestSettingSubscriptionPush(
        pushParamList: List<PushParams>,
        isInThread: Boolean = true,
        listener: Updatable<String>? = null
    ) {
        requestSubscriptionPushImpl(
            pushParamList = pushParamList,
            subscribeType = "set",
            isInThread = isInThread,
            listener = listener
        )
    }

    //region 删除订阅推送
    /**
     * 请求推送-部分删除订阅
     *
     * 删除部分指定商品的所有推送字段
     *
     * @param pushParamList           删除的推送项，若只传市场ID则表示删除该市场下的所有字段，若传了商品则必须传对应商品的推送字段，重复的字段不会被删除，
     *                                   若传了不存在的字段，则会忽略处理，依然返回成功
     * @param isInThread              是否同步执行
     * @param listener                请求回调接口
     */
    fun requestRemovingSubscriptionPush(
        pushParamList: List<PushParams>?,
        isInThread: Boolean = true,
        listener: Updatable<String>? = null
    ) {
        // A null or empty list is not sent as a removal. It becomes an overwriting "set" with no
        // items.
        if (pushParamList.isNullOrEmpty()) {
            // The list passed is always emptyList here, whatever was given.
            requestSubscriptionPushImpl(emptyList(), "set", isInThread, listener)
        } else {
            requestSubscriptionPushImpl(
                pushParamList = pushParamList,
                subscribeType = "remove",
                isInThread = isInThread,
                listener = listener
            )
        }
    }
    //endregion

    /**
     * 查询经纪名称席位信息
     *
     * @param listener               请求回调接口
     */
    fun requestBrokerInfoList(
        listener: Updatable<BrokerInfo>? = null
    ) = requestBrokerInfoListImpl(listener)

    //region 查询经纪商列表
    internal fun requestBrokerInfoListImpl(
        listener: Updatable<BrokerInfo>?,
        retryCount: Int = 1
    ) {
        // The id is the listener hash when present; the request carries only url and that id.
        val reqId = listener?.hashCode() ?: getReqId().hashCode()
        val request = DZBrokerInfoReq(url, reqId.toString())
        client?.requestTransferPackaging(
            reqId.toString(), "经纪名称席位信息", request, listener, retryCount, DZBrokerInfoResp::class.java,
            BrokerInfoMapper, BrokerInfoRetry(
                listener
            )
        )
    }
    //endregion

    /**
     * 查询正股关联的A/H/ADR
     *
     * @param stock                     正股信息
     * @param listener                  回调
     */
    fun requestQueryAhAdrInfoBy(
        stock: SimpleStock,
        listener: Updatable<AhAdr>? = null
    ) = requestQueryAhAdrInfoByImpl(stock, listener)


    /**
     * Looks up the related A-share, H-share and ADR listings of one stock by market id and code.
     */
    internal fun requestQueryAhAdrInfoByImpl(
        stock: SimpleStock,
        listener: Updatable<AhAdr>? = null,
        retryCount: Int = 1
    ) {
        val reqId = getReqId()
        val request = DZQueryAhAdrReq(url, reqId, stock.marketId, stock.code)
        client?.requestTransferPackaging(
            reqId, "个股关联A/H/ADR", request, listener, retryCount, DZQueryAhAdrResp::class.java,
            AhAdrMapper(), AhAdrRequestCallback(
                stock,
                listener
            )
        )
    }

    /**
     * 请求经纪商席位列表
     *
     * @param stocks                    正股列表
     * @param listener                  回调
     */
    fun requestBrokerQueueList(
        stocks: List<SimpleStock>,
        listener: Updatable<BrokerQueue>?
    ) = requestBrokerQueueListImpl(stocks, listener)


    /**
     * Builds a broker-queue request for the valid stocks only. If none remain it reports an error
     * to the listener and sends nothing.
     */
    internal fun requestBrokerQueueListImpl(
        stocks: List<SimpleStock>,
        listener: Updatable<BrokerQueue>?,
        retryCount: Int = 1
    ) {
        val stockParams = ArrayList<DZRequest.DZStockParams>().apply {
            stocks.forEach {
                // A stock with a negative market id or a null or empty code is skipped without
                // notice.
                if (it.marketId < 0 || it.code.isNullOrEmpty()) {
                    return@forEach
                }
                add(DZRequest.DZStockParams(it.marketId, it.code))
            }
        }
        // Example: [(-1, "00700"), (1, "")] leaves no stocks, so the listener receives error
        // -221216 and client is never called.
        if (stockParams.isEmpty()) {
            listener?.onUpdateError(-221216, "stock list is empty!")
            return
        }
        val reqId = getReqId()
        val request = DZBrokerQueueReq(
            url, reqId, stockParams
        )
        // The retry is given the original, unfiltered stocks, so a retry filters them again.
        client?.requestTransferPackaging(
            reqId, "经纪队列", request, listener, retryCount,
            DZBrokerQueueResp::class.java, BrokerQueueMapper,
            BrokerQueueRetry(
                stocks,
                listener
            )
        )
    }

    /**
     * 查询买卖经纪商
     *
     * @param code                      经纪商ID
     * @param days                      买卖天数
     * @param topCount                  买卖总量
     * @param listener                  回调
     */
    fun requestBrokerNetBuySellVolume(
        code: String,
        days: Int,
        topCount: Int,
        language: String = "zh-CN",
        listener: Updatable<AllBrokerLines>? = null
    ) = requestBrokerNetBuySellVolumeImpl(code, days, topCount, language, listener)


    //region 经纪商买入卖出排行榜
    internal fun requestBrokerNetBuySellVolumeImpl(
        code: String,
        days: Int,
        topCount: Int,
        language: String = "zh-CN",
        listener: Updatable<AllBrokerLines>?,
        retryCount: Int = 1
    ) {
        // The id is keyed on the listener hash. code, days, topCount and language are sent
        // unchecked, and language defaults to "zh-CN".
        val reqId = listener?.hashCode() ?: getReqId().hashCode()
        val request = DZBrokerBuySellVolumeReq(
            url, reqId.toString(), code, days, topCount, language
        )
        client?.requestTransferPackaging(
            reqId.toString(), "经纪商N大净买入卖出排行", request, listener, retryCount,
            DZBrokerBuySellVolumeResp::class.java, AllBrokerLinesMapper,
            BrokerNetBuySellVolumeRetry(
                code, days, topCount,
                language, listener
            )
        )
    }
    //endregion

    /**
     * 查询券商持股比例列表
     *
     * @param code                      经纪商ID
     * @param pageNum                   所需页数
     * @param pageSize                  每页大小
     * @param listener                  回调
     */
    fun requestBrokerHoldingRateList(
        code: String,
        pageNum: Int,
        pageSize: Int,
        asc: Int = -1,
        language: String = "zh-CN",
        listener: Updatable<HoldingRate>? = null
    ) = requestBrokerHoldingRateListImpl(code, pageNum, pageSize, asc, language, listener)

    //region 查询券商持股比例列表
    internal fun requestBrokerHoldingRateListImpl(
        code: String,
        pageNum: Int,
        pageSize: Int,
        asc: Int = -1,
        language: String = "zh-CN",
        listener: Updatable<HoldingRate>?,
        retryCount: Int = 1
    ) {
        // The id is keyed on the listener hash, as in the other broker queries.
        val reqId = listener?.hashCode() ?: getReqId().hashCode()
        // A literal 0 is sent between pageSize and asc; asc defaults to -1 and language to
        // "zh-CN".
        val request = DZBrokerHoldingRateReq(
            url, reqId.toString(), code, pageNum, pageSize, 0, asc, language
        )
        client?.requestTransferPackaging(
            reqId.toString(), "持股比例", request, listener, retryCount, DZBrokerHoldingRateResp::class.java,
            HoldingRateMapper, BrokerHoldingRateRetry(
                code, pageNum, pageSize,
                asc, language, listener
            )
        )
    }
    //endregion

    /**
     * 查询衍生品对应的正股
     *
     * @param stock                     衍生品
     * @param listener                  回调
     */
    fun requestQueryStockByDerivative(
        stock: SimpleStock,
        listener: Updatable<SimpleStock>?
    ) = requestQueryStockByDerivativeImpl(stock, listener)

    /**
     * Finds the underlying stock of one derivative, using a fresh id per call.
     */
    internal fun requestQueryStockByDerivativeImpl(
        stock: SimpleStock,
        listener: Updatable<SimpleStock>?,
        retryCount: Int = 1
    ) {
        val reqId = getReqId()
        val request = DZQueryStockByDerivativeReq(
            url, reqId, stock.marketId, stock.code
        )
        client?.requestTransferPackaging(
            reqId, "衍生品查正股", request, listener, retryCount, DZQueryStockByDerivativeResp::class.java,
            StockByDerivativeMapper(), StockByDerivativeRequestCallback(
                stock,
                listener
            )
        )
    }

    /**
     * 是否有正股关联衍生品
     *
     * @param listener                  回调
     */
    fun requestHasDerivativeStock(
        listener: Updatable<SimpleStock>? = null
    ) = requestHasDerivativeStockImpl(listener)


    /**
     * Requests the list of stocks that have derivatives; the request carries only url and an id
     * keyed on the listener.
     */
    internal fun requestHasDerivativeStockImpl(
        listener: Updatable<SimpleStock>?,
        retryCount: Int = 1
    ) {
        val reqId = listener?.hashCode() ?: getReqId().hashCode()
        val request = DZHasDerivativeStockReq(
            url, reqId.toString()
        )
        client?.requestTransferPackaging(
            reqId.toString(), "港股简单正股列表", request, listener, retryCount, DZHasDerivativeStockResp::class.java,
            HasDerivativeStockMapper, HasDerivativeStockRequestCallback(
                listener
            )
        )
    }

    /**
     * 期权按标的汇总成交量查询
     *
     * @param stock                    正股信息
     * @param optionCode               期权分组标识
     * @param listener                 回调
     */
    fun requestOptionDealVolumeList(
        stock: SimpleStock? = null,
        optionCode: String? = null,
        listener: Updatable<OptionDealVolume>? = null
    ) = requestOptionDealVolumeImpl(stock, optionCode, listener)


    /**
     * Requests option deal volume summed by underlying, chosen by stock or option code.
     */
    internal fun requestOptionDealVolumeImpl(
        stock: SimpleStock? = null,
        optionCode: String? = null,
        listener: Updatable<OptionDealVolume>?,
        retryCount: Int = 1
    ) {
        val reqId = listener?.hashCode() ?: getReqId().hashCode()
        // A stock, when given, wins over optionCode, and a null optionCode is sent as an empty
        // string.
        val request = if (stock != null) {
            DZOptionDealVolumeReq(
                url, reqId.toString(), stock.marketId, stock.code
            )
        } else {
            DZOptionDealVolumeReq(
                url, reqId.toString(),optionCode?:""
            )
        }
        client?.requestTransferPackaging(
            reqId.toString(), "期权按标的汇总成交量查询", request, listener, retryCount,
            DZOptionDealVolumeResp::class.java, OptionDealVolumeMapper(),
            OptionDealVolumeRequestCallback(stock, optionCode, listener)
        )
    }

    /**
     * 请求涨跌统计
     *
     * @param listener                 回调
     */
    fun requestUpDownStatistics(
        stocks: List<SimpleStock>? = null,
        markets: List<Int>? = null,
        blocks: List<Int>? = null,
        listener: Updatable<IndexUpDown>? = null
    ) = requestUpDownStatisticsStatisticsImpl(stocks, markets, blocks, listener)


    internal fun requestUpDownStatisticsStatisticsImpl(
        stocks: List<SimpleStock>? = null,
        markets: List<Int>? = null,
        blocks: List<Int>? = null,
        listener: Updatable<IndexUpDown>? = null,
        retryCount: Int = 1
    ) {
        // Fresh id per call; the retry keeps all three nullable selectors.
        val reqId = getReqId()
        // Only one selector is ever used, checked in order: markets, then blocks, then stocks. For
        // example, markets [1] with blocks [2] sends only market 1.
        val request = when {
            // false marks the id array as market ids.
            markets != null -> DZUpDownReq(
                url, reqId, markets.toIntArray(), false
            )
            // true marks the id array as block ids.
            blocks != null -> DZUpDownReq(
                url, reqId, blocks.toIntArray(), true
            )
            else -> DZUpDownReq(url, reqId, ArrayList<DZRequest.DZStockParams>().apply {
                stocks?.forEach { add(DZRequest.DZStockParams(it.marketId, it.code)) }
            })
        }
        client?.requestTransferPackaging(
            reqId, "成交统计", request, listener, retryCount, DZUpDownResp::class.java,
            UpDownConverter, UpDownRetry(
                stocks, markets, blocks, listener
            )
        )
    }

}
