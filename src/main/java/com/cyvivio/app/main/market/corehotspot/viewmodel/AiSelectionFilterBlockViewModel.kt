/*
 * Loads the block list for a trade day from the repository, marks the blocks already chosen, and
 * posts the result to blockFilterList. Only a fetch with no search name refreshes cacheList. A
 * search reuses the trade day stored by the last load. The and/or choice and the selected names
 * are kept here for the base class to read.
 */
package com.cyvivio.app.main.market.corehotspot.viewmodel

import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.market.corehotspot.entity.AiSelectedBlockFilterBean
import com.cyvivio.app.main.market.dh.viewmodel.AbsBlockFilterViewModel
import com.cyvivio.app.main.market.reposiory.AiStockSelectionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * AI选股 板块操作筛选
 */
class AiSelectionFilterBlockViewModel(private val repository: AiStockSelectionRepository): AbsBlockFilterViewModel<AiSelectedBlockFilterBean>() {

    /**
     * Set by requestAiSelectionAllBlock and reused by search, so search depends on an earlier load
     * to supply it.
     */
    private var tradeDay = ""
    private var isSelectedAnd = true
    private val selectedBlockList = arrayListOf<String>()

    override fun search(searchName: String?) {
        requestAiSelectionAllBlock(tradeDay, searchName ?: "")
    }

    override fun onClickOperate(isSelectedAnd: Boolean) {
        this.isSelectedAnd = isSelectedAnd
    }

    fun requestAiSelectionAllBlock(tradeDay: String, blockName: String = "") {
        viewModelScope.launch(Dispatchers.IO) {
            this@AiSelectionFilterBlockViewModel.tradeDay = tradeDay
            val result = repository.requestAiSelectionAllBlock(tradeDay, blockName)
            if (result.isSuccess()) {
                val list = handlerBlockFilterList(result.data)
                blockFilterList.postValue(list)
                // Only the full, unfiltered list is cached, so a search result never overwrites
                // it.
                if (blockName.isEmpty()) {
                    synchronized(this) {
                        cacheList.clear()
                        cacheList.addAll(list)
                    }
                }
            }
        }
    }

    fun setSelectedBlockList(blockNames: List<String>) {
        selectedBlockList.clear()
        if (blockNames.isNotEmpty()) {
            selectedBlockList.addAll(blockNames)
        }
    }

    override fun getSelectedBlockList(): MutableList<String> = selectedBlockList

    override fun getFilterType(): String {
        return if (isSelectedAnd) "and" else "or"
    }

    /**
     * Marks each bean as selected when its name is in selectedBlockList, so setSelectedBlockList
     * must run before the fetch for the marks to show. A null list yields an empty list.
     */
    private fun handlerBlockFilterList(list: List<AiSelectedBlockFilterBean>?) : List<AiSelectedBlockFilterBean> {
        list?.forEach {
            it.isSelected = selectedBlockList.contains(it.blockName)
        }
        return list ?: emptyList()
    }
}
