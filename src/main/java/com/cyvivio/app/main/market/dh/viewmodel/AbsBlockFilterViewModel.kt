/*
 * Abstract base for block-filter view models: subclasses supply the filter type, the selected-name
 * list, searching and the and-operation, while the base holds the filter data source in LiveData
 * plus a cache list. selectedBlock keeps a toggled item's selection in step in two places, matched
 * by showName: the cached entry and the subclass's selected-name list. onCleared empties the
 * cache.
 */
package com.cyvivio.app.main.market.dh.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cyvivio.app.main.market.dh.entity.BlockFilterProvider

abstract class AbsBlockFilterViewModel<T: BlockFilterProvider> : ViewModel(){

    abstract fun getFilterType(): String

    /**
     * When this returns null, selectedBlock still updates the cached entry but leaves the
     * selected-name list untouched.
     */
    abstract fun getSelectedBlockList(): MutableList<String>?

    /**
     * 过滤数据源
     */
    val blockFilterList = MutableLiveData<List<T>>()

    /**
     * 并且集合操作
     */
    abstract fun onClickOperate(isSelectedAnd: Boolean)

    /**
     * Cached entries are matched to incoming beans by showName in selectedBlock.
     */
    val cacheList = mutableListOf<T>()

    /**
     * 搜索框关键字查询
     */
    abstract fun search(searchName: String?)

    override fun onCleared() {
        cacheList.clear()
    }


    fun selectedBlock(bean: T){
        // Only the first cached entry with an equal showName gets the new selection state.
        val find = cacheList.find { it.showName == bean.showName }
        find?.isSelected = bean.isSelected
        if (bean.isSelected) getSelectedBlockList()?.add(bean.showName)
        else {
            // On deselect, an entry equal to showName is looked up and only then removed, so a
            // name not in the list changes nothing.
            var selectedData: String? = null
            getSelectedBlockList()?.forEach {
                if (it == bean.showName) {
                    selectedData = it
                    return@forEach
                }
            }
            if (selectedData != null) {
                getSelectedBlockList()?.remove(selectedData)
            }
        }
    }
}
