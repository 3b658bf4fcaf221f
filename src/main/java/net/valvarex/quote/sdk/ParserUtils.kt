/*
 * Builds request strings for the quote service and turns its JSON replies into SDK entities. Each
 * get method fills a request model and returns its toSendData() text. Each parse method loads the
 * reply into the matching response model through parse(JSONObject). It then hands the model and
 * its dataList to ResponseTransfer.doReceive, along with a mapper lambda and an UpdateAdapter
 * callback. The callback stores its result in a local variable, which is read right after
 * doReceive returns.
 */
package net.valvarex.quote.sdk

import dz.app.quote.DZRequest
import dz.app.quote.model.DZBrokerQueueReq
import dz.app.quote.model.DZBrokerQueueResp
import dz.app.quote.model.DZQuoteDataSortReq
import dz.app.quote.model.DZQuoteKlineReq
import dz.app.quote.model.DZQuoteKlineResp
import dz.app.quote.model.DZQuoteTickReq
import dz.app.quote.model.DZQuoteTickResp
import dz.app.quote.model.DZQuoteTrendReq
import dz.app.quote.model.DZQuoteTrendResp

import net.valvarex.quote.sdk.entity.BrokerQueue
import net.valvarex.quote.sdk.entity.CandleStickSet
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.quote.sdk.entity.TickSet
import net.valvarex.quote.sdk.entity.TrendDaySet
import net.valvarex.quote.sdk.extra.DZIndexReq
import net.valvarex.quote.sdk.extra.DZIndexResp
import net.valvarex.quote.sdk.responsibility.QuoteResponsibility
import net.valvarex.quote.sdk.responsibility.SortServiceResponsibility

import org.json.JSONObject

object ParserUtils {
	
	fun getBrokerQueueRequest(stock : SimpleStock): String {
		val list = mutableListOf<DZRequest.DZStockParams>()
		if (stock.marketId >= 0 && !stock.code.isNullOrEmpty()) {
			list.add(DZRequest.DZStockParams(stock.marketId, stock.code))
		}
		// The list is empty when marketId is negative or code is null or empty; for example,
		// marketId -1 gives "" instead of a request.
		if (list.isNullOrEmpty()) return ""
		return DZBrokerQueueReq("", "解析器-经纪队列", list).toSendData()
	}
	
	fun getCandleStickRequest(
		stock: SimpleStock,
		weight: String,
		period: String,
		endTime: String,
		count: Int
	): String {
		// The model takes period before weight, which is the reverse of this method's parameter
		// order; "in_section" is always sent as is.
		val params = DZQuoteKlineReq.DZKlineParams(stock.marketId, stock.code, period, weight, "in_section")
		val timeParams = DZQuoteKlineReq.DZKlineTimeCountParams(endTime, count)
		
		val fields = QuoteResponsibility.getKlineFields()
		
		return DZQuoteKlineReq(
			"",
			"解析器-K",
			fields,
			params,
			timeParams,
			false
		).toSendData()
	}
	
	
	fun getQuotationRequest(fields: List<Field>, stocks: List<SimpleStock>): String {
		
		val fieldList = mutableListOf<String>()
		
		val stockIdList = mutableListOf<DZRequest.DZStockParams>()
		stocks.forEach {
			// Stocks are keyed by exchangeId here, while the other request builders use marketId.
			stockIdList.add(DZRequest.DZStockParams(it.exchangeId, it.code))
		}
		// If checkFastFieldBy returns null, fieldList stays empty and the request is still built.
		SortServiceResponsibility.checkFastFieldBy(fields)?.forEach {
			fieldList.add(it.field)
		}
		
		// The third argument is the number of stocks passed in; for three stocks it is 3.
		val param = DZQuoteDataSortReq.DZSortParams(null, 0, stocks.size, 0)
		
		return DZIndexReq("", "解析器-行情快照", fieldList, stockIdList, param, false).toSendData()
	}
	
	fun getTickRequest(stock: SimpleStock, endTime: String, count: Int): String {
		val params = DZQuoteTickReq.DZTickTimeCountParams(endTime, count)
		val fields = QuoteResponsibility.getTickFields()
		val type = TickType.TRADING
		
		return DZQuoteTickReq(
			"",
			"解析器-分笔明细",
			fields,
			stock.marketId,
			stock.code,
			0,
			params,
			false
		).toSendData()
	}
	
	fun getTrendRequest(stock: SimpleStock, dayCount: Int): String {
		// Counts below 1 are raised to 1, so 0 or -5 become 1 and 3 stays 3.
		val dayCount1 = if (dayCount <= 1) 1 else dayCount
		// Trend requests reuse the K-line field list from QuoteResponsibility.
		return DZQuoteTrendReq(
			"",
			"解析器-分时",
			QuoteResponsibility.getKlineFields(),
			stock.marketId,
			stock.code,
			null,
			dayCount1
		).toSendData()
	}
	
	fun parseBrokerQueue(response: String) : BrokerQueue? {
		var result: BrokerQueue? = null
		// JSONObject throws JSONException on text that is not a JSON object, so malformed replies
		// fail before doReceive runs.
		val resp = DZBrokerQueueResp().apply {
			parse(JSONObject(response))
		}
		
		ResponseTransfer("经纪队列解析工具").doReceive(
			resp,
			resp.dataList,
			object : UpdateAdapter<BrokerQueue>() {
				override fun onUpdateDataList(list: List<BrokerQueue>?, code: Int, msg: String?) {
					list?.apply {
						// Only the first mapped element is kept; any others in the list are
						// dropped.
						result = this[0]
					}
				}
			},
			{
				BrokerQueue(it)
			}
		)
		
		// This stays null unless the callback ran with a list before doReceive returned.
		return result
	}
	
	fun parseCandleStick(response: String, weight: String, period: String): CandleStickSet? {
		var result: CandleStickSet? = null
		
		val dzQuoteKlineResp = DZQuoteKlineResp().apply {
			parse(JSONObject(response))
		}
		
		ResponseTransfer("K线解析工具").doReceive(
			dzQuoteKlineResp,
			dzQuoteKlineResp.dataList,
			object : UpdateAdapter<CandleStickSet>() {
				override fun onUpdateDataList(list: List<CandleStickSet>?, code: Int, msg: String?) {
					list?.apply {
						result = this[0]
					}
				}
			},
			{
				// Weight and period come from the caller, not the reply, so they must match the
				// values used to build the request.
				CandleStickSet(it, weight, period)
			}
		)
		
		return result
	}
	
	fun parseQuotations(response: String): List<Quotation> {
		val result = mutableListOf<Quotation>()
		
		val dzIndexResp = DZIndexResp().apply {
			parse(JSONObject(response))
		}
		
		ResponseTransfer("行情报价解析工具").doReceive(
			dzIndexResp,
			dzIndexResp.dataList,
			object : UpdateAdapter<Quotation>() {
				override fun onUpdateDataList(list: List<Quotation>?, code: Int, msg: String?) {
					if (list != null) {
						// The list is appended to, not replaced, so repeated callbacks add up;
						// when no list arrives, an empty list is returned instead of null.
						result.addAll(list)
					}
				}
			},
			{
				Quotation(it)
			}
		)
		
		return result
	}
	
	fun parseTick(response: String): TickSet? {
		var result: TickSet? = null
		
		val resp = DZQuoteTickResp().apply {
			parse(JSONObject(response))
		}
		
		ResponseTransfer("分笔明细解析工具").doReceive(
			resp,
			resp.dataList,
			object : UpdateAdapter<TickSet>() {
				override fun onUpdateDataList(list: List<TickSet>?, code: Int, msg: String?) {
					list?.apply {
						result = this[0]
					}
				}
			},
			{
				TickSet(it)
			}
		)
		
		return result
	}
	
	fun parseTrend(response: String): TrendDaySet? {
		var set: TrendDaySet? = null
		
		val resp = DZQuoteTrendResp().apply {
			parse(JSONObject(response))
		}
		
		ResponseTransfer("分时解析工具").doReceive(
			resp,
			resp.dataList,
			object : UpdateAdapter<TrendDaySet>() {
				override fun onUpdateDataList(list: List<TrendDaySet>?, code: Int, msg: String?) {
					list?.apply {
						set = this[0]
					}
				}
			},
			{
				TrendDaySet(it)
			}
		)
		
		return set
	}
}
