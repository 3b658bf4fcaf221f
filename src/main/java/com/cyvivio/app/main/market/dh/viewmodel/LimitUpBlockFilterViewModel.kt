/*
 * Holds the block filter names for one trade day, filters them by search text and marks the blocks
 * the user already picked. Names from the repository become beans in cacheList, which search and
 * initSelectedBlock read and post to blockFilterList. The picked names and the and/or choice live
 * in the repository, not here.
 */
package com.cyvivio.app.main.market.dh.viewmodel

import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.market.dh.entity.LimitBlockFilterBean
import com.cyvivio.app.main.market.reposiory.LimitUpBlockFilterRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LimitUpBlockFilterViewModel(val repository: LimitUpBlockFilterRepository?) :
    AbsBlockFilterViewModel<LimitBlockFilterBean>() {

    /**
     * Set as soon as the request is launched, not when its data arrives.
     */
    private var tradeDay = ""

    fun getLimitUpBlockFilterList(tradeDay: String) {
        viewModelScope.launch(Dispatchers.IO) {
            //tradeDay有变化重新请求
            if (tradeDay == this@LimitUpBlockFilterViewModel.tradeDay && cacheList.isNotEmpty()){
                initSelectedBlock()
            }else{
                requestLimitUpBlockFilterList(tradeDay)
                this@LimitUpBlockFilterViewModel.tradeDay = tradeDay
            }
        }
    }

    fun requestLimitUpBlockFilterList(tradeDay: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository?.requestLimitUpBlockFilterList(tradeDay, { list ->
                val bloackFilterList = handlerBlockFilterList(list)
                // Clearing first means a new day's names replace the old ones instead of adding to
                // them.
                cacheList.clear()
                cacheList.addAll(bloackFilterList)
                initSelectedBlock()
            })
        }
    }

    private fun handlerBlockFilterList(list: List<String>?) =
        mutableListOf<LimitBlockFilterBean>().apply {
            // A null list gives an empty cache, so observers then receive an empty list.
            list?.forEach { name ->
                LimitBlockFilterBean().apply {
                    this.name = name
                }.let {
                    add(it)
                }
            }
        }

    override fun search(searchName: String?) {
        viewModelScope.launch(Dispatchers.Default) {
            if (searchName.isNullOrEmpty()) {
                blockFilterList.postValue(cacheList)
                return@launch
            }

            val searchList = mutableListOf<LimitBlockFilterBean>()
            cacheList.forEach {
                // Case-sensitive substring match; entries with a null name never match.
                if (it.name?.contains(searchName) == true) {
                    searchList.add(it)
                }
            }
            blockFilterList.postValue(searchList)
        }
    }

    fun initSelectedBlock(){
        // This only sets flags to true; an entry already checked stays checked even if its name
        // has left the repository list.
        getSelectedBlockList()?.forEach{selectedName ->
            cacheList.find { selectedName == it.name }?.isChecked = true
        }
        blockFilterList.postValue(cacheList)
    }


    override fun onCleared() {
        cacheList.clear()
    }

    override fun onClickOperate(isSelectedAnd: Boolean) {//点击筛选
        repository?.isSelectedAnd = isSelectedAnd
    }

    override fun getFilterType(): String {
        // Returns "or" both when the flag is false and when the repository is null.
        return if (repository?.isSelectedAnd == true) "and" else "or"
    }

    override fun getSelectedBlockList(): MutableList<String>? {
        return repository?.cacheSelectedList
    }

}
