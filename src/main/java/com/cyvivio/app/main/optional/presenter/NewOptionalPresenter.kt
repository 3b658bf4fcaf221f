/*
 * Loads watchlist groups and their stocks, requests ranked quotations for a group, and edits
 * groups and stocks on the server. A list request takes a group from the shared helper, sends its
 * stocks to ApiResponsibility.requestSymbolRanking, builds OptionalBean rows in either the saved
 * order or the server's order, stores them in OPTIONAL_MAP and hands them to an IViewContract
 * callback. Each edit builds a new NewOptionalModel and, only when the result code is 0, updates
 * the helper before it notifies the listener. The helper, OPTIONAL_MAP and cache sit in the
 * companion object, so every presenter instance shares them. Group lookups find something only
 * after the helper holds groups, for example after queryGroup has replaced them.
 */
package com.cyvivio.app.main.optional.presenter

import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.entity.DhQuotation
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.app.main.optional.entity.AddOptionalParam
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.app.main.optional.entity.OptionalBean
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.common.BUtils
import com.cyvivio.common.ThemeUtil
import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.Utils
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONArray
import com.cyvivio.app.main.market.quotation.SimpleStock as QuoteStock

class NewOptionalPresenter(var sessionCode: String, var listener: NewOptionalContract?) {

    /**
     * The default request sends Field.name2 as the sort field with "N", so the rows keep the
     * group's saved order whatever the server returns.
     */
    fun requestSymbolListByGroupId(groupId: Int, callback: IViewContract?) {
        val group = helper.getGroupById(groupId)
        if (group != null) {
            this.requestSymbolList(group, callback, Field.name2.field, "N")
        }
    }

    /**
     * 按指定字段和顺序排序时使用。
     */
    fun requestSymbolListByGroupId(groupId: Int, callback: IViewContract?, sortField: String, sortValue: String) {
        // An unknown group id is ignored, and the callback then receives nothing.
        val group = helper.getGroupById(groupId)
        if (group != null) {
            this.requestSymbolList(group, callback, sortField, sortValue)
        }
    }

    fun requestSymbolList(position: Int, callback: IViewContract?, sortField: String, sortValue: String) {
        // Here the group comes from helper.getGroup(position), an index, and not from a group id
        // as in the overloads above. If no group is found, no callback runs.
        val group = helper.getGroup(position)
        if (group != null) {
            requestSymbolList(group, callback, sortField, sortValue)
        }
    }

    private fun requestSymbolList(group: NewOptionalGroup,
                                  callback: IViewContract?,
                                  sortField: String,
                                  sortValue: String) {
        val optionalOriginalList = group.stocks

        // An empty group never reaches the network: the view is told at once, and OPTIONAL_MAP is
        // left as it was.
        if (optionalOriginalList.isEmpty()) {
            callback?.showEmptyOptional(group.id)
            return
        }

        val stocksSdk = optionalOriginalList.map {
            // marketCode is a string, converted with NumberUtils.toInt and also used to derive the
            // exchange id. A null stockCode becomes "".
            SimpleStock(Utils.getExchangeIdBy(NumberUtils.toInt(it.marketCode)), NumberUtils.toInt(it.marketCode), it.stockCode ?: "")
        }

        // Only "D" sets the order flag. "N" and every other value give false.
        val order = sortValue == "D"

        // The requested fields are every DhSortUtil field plus "shuang_zi".
        val dhShuangZi = SortType.DhSortUtil.getDhAllField().map { it.field }.toMutableList()
        dhShuangZi.add("shuang_zi")

        // SortParams gets the order flag, 0 and the group's stock count, so the size asked for
        // always matches the group being shown.
        ApiResponsibility.requestSymbolRanking(dhShuangZi, stocksSdk, sortField,  SortParams(null, order, 0, stocksSdk.size), object : Updatable<DhQuotation> {
            override fun onUpdateDataList(list: List<DhQuotation>?, errorCode: Int, errorMessage: String?) {
                // A null or empty list delivered here produces no callback, and the view keeps
                // whatever it showed.
                if (!list.isNullOrEmpty()) {
                    handleOptionalSort(group.id, sortValue, list, stocksSdk, callback)
                }
            }

            override fun onUpdateEmptyList(errorMessage: String?) {
                // Clearing the cached rows means a later onUpdateError for this group shows the
                // error view instead of stale rows.
                OPTIONAL_MAP[group.id] = emptyList()
                callback?.showEmptyOptional(group.id)
            }

            override fun onUpdateError(errorCode: Int, errorMessage: String?) {
                // On failure, rows cached by an earlier success are shown again if there are any.
                // Otherwise the error view is shown.
                val data = OPTIONAL_MAP[group.id]
                if (!data.isNullOrEmpty()) {
                    callback?.showOptionalList(group.id, data, false)
                } else {
                    callback?.showErrorOptional(group.id)
                }
            }
        })
    }

    private fun <T : Quotation> handleOptionalSort(groupId : Int, sortValue: String, list: List<T>, optionalOriginalList: List<SimpleStock>, callback: IViewContract?) {
        val newList = mutableListOf<OptionalBean>()
        // 这里的处理是这样的： 如果是N 排序，则使用原始的排序规则。 其它排序使用服务端返回的排序列表。(default 使用的是N排序的规则。)
        if (sortValue == "N") {
            processOptionalSortNone(list, optionalOriginalList, newList)
        }
        else {
            processOptionalSortByQuotations(list, newList)
        }

        // The rows are cached before the callback runs, which is what lets onUpdateError fall back
        // to them later.
        OPTIONAL_MAP[groupId] = newList
        callback?.showOptionalList(groupId, newList, false)
    }

    private fun <T : Quotation> processOptionalSortNone(list: List<T>, optionalOriginalList : List<SimpleStock>, newList: MutableList<OptionalBean>) {
        // This builds one row per saved stock, in saved order, matched on both marketId and code.
        // A stock the server did not return still gets a row with a null quotation and an empty
        // name. If codes repeat, firstOrNull takes the first match.
        optionalOriginalList.forEach { origin ->
            val optional = list.firstOrNull {
                it.marketId == origin.marketId && it.code == origin.code
            }

            val item = OptionalBean()
            item.quotation = optional
            item.copyOnly(createSymbolFromQuotation(origin.marketId, origin.code ?: "", optional))

            newList.add(item)
        }
    }

    private fun <T : Quotation> processOptionalSortByQuotations(list: List<T>, newList: MutableList<OptionalBean>) {
        // Row order and membership follow the server list only, so saved stocks missing from the
        // response get no row.
        list.forEach { quotation ->
            val item = OptionalBean()
            item.quotation = quotation
            item.copyOnly(createSymbolFromQuotation(quotation.marketId, quotation.code ?: "", quotation))
            newList.add(item)
        }
    }

    private fun createSymbolFromQuotation(marketId: Int, code: String, quotation: Quotation?): Symbol {
        val symbol = Symbol()
        symbol.market = marketId
        symbol.code = code
        // The name is "" when no quotation matched.
        symbol.name = quotation?.name ?: ""

        return symbol
    }

    fun requestOptionalSymbolAndUpdate(optionalSubList: List<OptionalBean>?, listener: IUpdatable<Symbol>) {
        // A null or empty list returns without starting any request.
        if (optionalSubList.isNullOrEmpty()) {
            return
        }

        // The work runs inside ThreadUtils.requestSync. Any exception while building or sending
        // the request is logged and not rethrown.
        ThreadUtils.requestSync(Runnable {
            try {
                val simpleStockList: MutableList<QuoteStock> = ArrayList(optionalSubList.size)
                for (bean in optionalSubList) {
                    simpleStockList.add(QuoteStock(bean.marketId, bean.code))
                }
                // A new QuotationPresenter is used for each call, and its results go straight to
                // the given listener, not to this presenter.
                QuotationPresenter().requestSymbolDetail(simpleStockList, true, listener)
            } catch (e: Exception) {
                LogUtils.ERROR.e("Optional", "滑动结束后请求相关的行情数据异常。", e)
            }
        })
    }

    fun queryGroup() {
        createModel().queryGroup(callback = { response, code, errorMessage ->
            if (code == 0 && response.isNotEmpty()) {
                response.forEach { new ->
                    val oldList = new.stocks
                    // Each group's stocks are de-duplicated in place before the helper's groups
                    // are replaced, so the helper never receives the raw lists.
                    val newList = TransferUtils.removeDuplicates(oldList)

                    new.stocks.clear()
                    new.stocks.addAll(newList)
                }
                helper.replace(response)
                listener?.onQueryGroup(response, 0, errorMessage)
            }
        })
    }

    fun addGroup(groupName: String) {
        createModel().addGroup(groupName, callback = { optionalResponse, code, errorMessage ->
            if (optionalResponse != null && code == 0) {
                // The new group starts with an empty mutable stock list. The listener is called
                // whatever the code is.
                val group = NewOptionalGroup(optionalResponse.groupId, optionalResponse.groupName, optionalResponse.customerId, optionalResponse.orderNo, optionalResponse.isDefault, mutableListOf())
                helper.add(group)
            }
            listener?.onAddGroup(groupName, optionalResponse, code, errorMessage)
        })
    }

    fun deleteGroup(groupId : Int) {
        createModel().deleteGroup(groupId, callback = { code, errorMessage ->
            if (code == 0) {
                // The helper changes only on success, but the listener is always told the outcome.
                helper.deleteGroupById(groupId)
            }
            listener?.onDeleteGroup(groupId, code, errorMessage)
        })
    }

    fun renameGroup(groupId: Int, newGroupName: String) {
        createModel().modifyGroup(groupId, newGroupName, callback = { code, errorMessage ->
            if (code == 0) {
                helper.modifyGroup(groupId, newGroupName)
            }
            listener?.onModifyGroup(groupId, newGroupName, code, errorMessage)
        })
    }

    /**
     * 对分组重新排序
     */
    fun moveGroup(groupIds: String) {
        // Reordering groups leaves the helper untouched. groupIds is passed through as a string
        // and only the listener learns the result.
        createModel().sortGroup(groupIds, callback = { code, errorMessage ->
            listener?.onSortGroup(code, errorMessage)
        })
    }

    fun addStock(groupId: Int, market: Int, stockCode: String) {
        addStocks(groupId, listOf(QuoteStock(market, stockCode)))
    }

    fun addStocks(groupId: Int, list: List<QuoteStock>) {
        createModel().addStock(list.map {
            // marketId is sent as a string in AddOptionalParam.
            AddOptionalParam(groupId, it.marketId.toString(), it.code)
        }, groupId, callback = {response, code, errorMessage ->
            if (code == 0 && response.isNotEmpty()) {
                // The helper stores the stocks from the server response, not the input list.
                helper.addStocks(groupId, response)
            }
            listener?.onAddStock(response, code, errorMessage)
        })
    }

    fun deleteStock(groupId: Int, stock: QuoteStock) {
        deleteStocks(groupId, arrayListOf(stock))
    }

    fun deleteStocks(groupId: Int, list: List<QuoteStock>) {
        // Any id of 0 or less becomes 0, so -1 gives 0. That value is used for the request, for
        // the helper and for the listener.
        val group = if (groupId <= 0 ) 0 else groupId

        createModel().deleteStocks(group, list.map {
            AddOptionalParam(group, it.marketId.toString(), it.code)
        }, callback = { code, errorMessage ->
            if (code == 0) {
                helper.deleteStocks(group, list)
            }
            listener?.onDeleteStock(group, list, code, errorMessage)
        })
    }

    fun sortStocks(groupId: Int, list: List<QuoteStock>, from: Int, to: Int) {
        // The whole list goes to the server. After success, from and to are applied as indices to
        // the helper's copy of the group.
        createModel().sortStocks(groupId, list.map {
            AddOptionalParam(groupId, it.marketId.toString(), it.code)
        }, callback = { code, errorMessage ->
            if (code == 0) {
                helper.moveStocks(groupId, from, to)
            }
            listener?.onSortStock(code, errorMessage)
        })
    }

    fun topStocks(groupId: Int, stock: QuoteStock) {
        createModel().topStock(groupId, stock, callback = { code, errorMessage ->
            if (code == 0) {
                // The helper moves the stock only after the server accepts it.
                helper.topStocks(groupId, stock)
            }
            listener?.onTopStock(groupId, stock, code, errorMessage)
        })
    }

    fun moveStocks(groupId: Int, newGroupId: Int, stocks: List<AddOptionalParam>) {
        createModel().moveStock(groupId, newGroupId, stocks, callback = { code, errorMessage ->
            if (code == 0) {
                // After success the helper moves the given stocks from groupId to newGroupId.
                helper.modifyGroupStocks(groupId, newGroupId, stocks)
            }
            listener?.onMoveStock(groupId, newGroupId, stocks, code, errorMessage)
        })
    }

    fun getAllGroup() = helper.getAllGroup()

    private fun createModel(): NewOptionalModel {
        // Each call builds a new model from the current sessionCode and app language, so changing
        // sessionCode affects the next request.
        return NewOptionalModel(sessionCode, ThemeUtil.getLanguageForParams(BUtils.getApp()))
    }

    companion object {
        /**
         * These rows are keyed by group id, shared across instances, and written only by the
         * ranking request and its empty-list handler.
         */
        val OPTIONAL_MAP = mutableMapOf<Int, List<OptionalBean>>()
        val helper = NewOptionalHelper()
        val cache = NewOptionalHelper.OptionalCache(JSONArray())
    }
}
