/*
 * Holds a per-group cache of watchlist beans and turns it into paged LiveData output, while the
 * presenter does the actual loading and calls back through the IViewContract methods. init must
 * run first, since every request reaches the presenter only through a nullable reference. Each
 * read or write of optionalMap happens inside synchronized on the map, and posting is done from IO
 * coroutines. Pages go out on resultOptionalList, a full refreshed list on resultPushOptionalList,
 * error codes on resultError and end-of-data on resultIsEnd.
 */
package com.cyvivio.app.main.optional.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.entity.DhQuotation
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.app.main.optional.entity.OptionalBean
import com.cyvivio.app.main.optional.presenter.IViewContract
import com.cyvivio.app.main.optional.presenter.NewOptionalContract
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.widget.quote.SortType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.Utils
import net.valvarex.toolkit.log.LogUtils
import kotlin.math.min

class OptionalViewModel : ViewModel(), IViewContract {

    private var presenter: NewOptionalPresenter? = null

    //自选缓存
    private val optionalMap = mutableMapOf<Int, MutableList<OptionalBean>>()

    /**
     * Page length used both for the first page and for each loadMoreOptionalData slice.
     */
    private var pageSize = 20

    /**
     * Triple of group id, the beans to show, and whether they append to what is already displayed.
     */
    val resultOptionalList = MutableLiveData<Triple<Int, List<OptionalBean>, Boolean>>()

    /**行情推送*/
    val resultPushOptionalList = MutableLiveData<MutableList<OptionalBean>>()

    /**错误回调*/
    val resultError = MutableLiveData<Int>()

    /**
     * Only ever posted with true, once loadMoreOptionalData runs past the cached size.
     */
    val resultIsEnd = MutableLiveData<Boolean>()


    /**
     * Until this runs, presenter is null and every presenter?. call below does nothing.
     */
    fun init(sessionCode: String, listener: NewOptionalContract?) {
        presenter = NewOptionalPresenter(sessionCode, listener)
    }

    /**
     * 根据id 获取自选
     * */
    fun requestSymbolListByGroupId(groupId: Int, sortField: String, sortValue: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Copies the list under the lock so posting happens outside it; a cached first page is
            // shown at once, before the presenter refresh, and an empty or missing cache posts
            // nothing.
            synchronized(optionalMap) { optionalMap[groupId]?.toList() }?.let {
                if (it.isNotEmpty()) {
                    resultOptionalList.postValue(
                        Triple(
                            groupId, it.take(pageSize), false
                        )
                    )
                }
            }
            // Passes this view model as the callback, so the presenter's answers come back through
            // showOptionalList, showEmptyOptional or showErrorOptional.
            presenter?.requestSymbolListByGroupId(groupId, this@OptionalViewModel, sortField, sortValue)
        }
    }

    /**
     * 根据位置获取自选
     * */
    fun requestSymbolList(position: Int, sortField: String, sortValue: String) {
        viewModelScope.launch(Dispatchers.IO) {
            presenter?.requestSymbolList(position, this@OptionalViewModel, sortField, sortValue)
        }
    }

    fun queryGroup() {
        viewModelScope.launch(Dispatchers.IO) {
            presenter?.queryGroup()
        }
    }

    fun addGroup(groupName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            presenter?.addGroup(groupName)
        }
    }

    /**
     * Runs on the caller's thread, not in a coroutine.
     */
    fun getAllGroup(): List<NewOptionalGroup> {
        return presenter?.getAllGroup() ?: emptyList()
    }

    /**
     * 获取不同组自选股的个数
     * */
    fun getSymbolCount(groupId: Int): Int {
        // Returns 0 for a group that was never loaded or was emptied.
        return synchronized(optionalMap) { optionalMap[groupId]?.size ?: 0 }
    }

    fun setSessionCode(sessionCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            presenter?.sessionCode = sessionCode
        }
    }


    /**
     * 处理数据为空的情况
     * */
    override fun showEmptyOptional(groupId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            synchronized(optionalMap) {
                // Clears in place but keeps the key, so the next showOptionalList sees an empty
                // list and posts a fresh first page.
                val optionalList = optionalMap[groupId]
                optionalList?.clear()
            }
            resultOptionalList.postValue(
                Triple(groupId, emptyList(), false)
            )
        }
    }

    /**
     * 展示数据
     * */
    override fun showOptionalList(groupId: Int, list: List<OptionalBean>?, isAppend: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            synchronized(optionalMap) {
            val optionalList = optionalMap[groupId]?: ArrayList()
            // An empty cache takes the incoming list and posts its first page; a non-empty cache
            // ignores list and reposts its current contents on the push channel.
            if (optionalList.isEmpty()) {
                optionalList.clear()
                if(!list.isNullOrEmpty()){
                    optionalList.addAll(list)
                }
                // With 45 items only the first 20 are posted; the rest are reached through
                // loadMoreOptionalData.
                val temp = optionalList.take(pageSize)
                resultOptionalList.postValue(
                    Triple(groupId, temp, isAppend)
                )
            } else {
                resultPushOptionalList.postValue(optionalList.toMutableList())
            }

            optionalMap[groupId] = optionalList
            }
        }
    }


    /**
     * 处理特殊的异常返回
     * @param groupId 错误码
     * */
    override fun showErrorOptional(groupId: Int) {
        resultError.postValue(groupId)
    }


    fun loadMoreOptionalData(groupId: Int, begin: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val optionalList = synchronized(optionalMap) { optionalMap[groupId]?.toList() }
            val size = optionalList?.size ?: 0
            if (begin < size) {
                // For 45 cached items and begin 40, end is min(45, 60) = 45 and items 40..44 are
                // posted; begin 45 posts resultIsEnd instead.
                val end = min(size, begin + pageSize)
                //分页展示
                val temp = optionalList
                    ?.slice(begin until end) ?: emptyList()

                resultOptionalList.postValue(
                    Triple(groupId, temp, true)
                )
            } else {
                resultIsEnd.postValue(true)
            }
        }
    }

    fun requestSymbolRanking(groupId: Int, sortField: String, sortParams: SortParams) {
        viewModelScope.launch(Dispatchers.IO) {
            // Uses the cached list object itself, not a copy, so clearing it below also empties
            // the cache; a missing group gets a new list that is never stored.
            val localTempOptionalList: MutableList<OptionalBean> = synchronized(optionalMap) { optionalMap[groupId] } ?: ArrayList()

            val codeList: List<SimpleStock> = synchronized(optionalMap) { localTempOptionalList.map {
                SimpleStock(
                    Utils.getExchangeIdBy(it.marketId),
                    it.marketId,
                    it.code,
                )
            } }
            // Requests every field from the sort utility plus one extra field name.
            val dhAllFieldList = SortType.DhSortUtil.getDhAllField()
            val fieldList = dhAllFieldList.map { it.field }.toMutableList()
            fieldList.add("shuang_zi")

            ApiResponsibility.requestSymbolRanking(
                fieldList,
                codeList,
                sortField,
                sortParams,
                object : Updatable<DhQuotation> {
                    override fun onUpdateDataList(qs: MutableList<DhQuotation>?, serviceCode: Int, message: String?) {
                        synchronized(optionalMap) {
                        if (qs!=null) {
                            // Maps each returned quotation back to the cached bean with the same
                            // marketId and code, so the result follows the ranking order of qs;
                            // quotations with no matching bean are dropped.
                            val items = qs.asSequence().mapNotNull {dhQuotation ->
                                localTempOptionalList.firstOrNull {
                                    dhQuotation.marketId == it.marketId && dhQuotation.code == it.code
                                }?.apply {
                                    quotation = dhQuotation
                                }
                            }.toMutableList()
                            // Emptying the cached list first makes showOptionalList take its
                            // empty-cache branch, storing the ranked items and posting their first
                            // page.
                            localTempOptionalList.clear()
                            showOptionalList(groupId, items, false)
                        } else {
                            localTempOptionalList.clear()
                            showOptionalList(groupId, null, false)
                        }
                        }
                    }

                    override fun onUpdateEmptyList(message: String?) {
                        // The cache is not cleared here, so a group that already has items is
                        // reposted unchanged on resultPushOptionalList.
                        showOptionalList(groupId, null, false)
                        LogUtils.DEBUG.e("OptionalViewModel", "onUpdateEmptyList message=$message")
                    }

                    override fun onUpdateError(code: Int, message: String?) {
                        showOptionalList(groupId, null, false)
                        LogUtils.DEBUG.e("OptionalViewModel", "onUpdateError message=$message")
                    }
                }
            )
        }

    }

    /**
     * Runs synchronously and drops every group, so the next requestSymbolListByGroupId posts
     * nothing until the presenter answers.
     */
    fun clearCache() {
        synchronized(optionalMap) { optionalMap.clear() }
    }
}
