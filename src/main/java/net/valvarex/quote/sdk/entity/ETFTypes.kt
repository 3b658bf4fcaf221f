/*
 * Wraps ETF filter-option data and converts each of its five option lists into ETFItem lists once,
 * at construction. It keeps the source object so hasData can answer from it.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZETFTypes

class ETFTypes constructor(data: DZETFTypes) {

    val typeList: List<ETFItem>

    val publisherList: List<ETFItem>

    val assetTypeList: List<ETFItem>

    val investAreaList: List<ETFItem>

    val investDirectionList: List<ETFItem>

    init {

        typeList = getList(data.typeList)

        publisherList = getList(data.publisherList)

        assetTypeList = getList(data.assetTypeList)

        investAreaList = getList(data.investAreaList)

        investDirectionList = getList(data.investDirectionList)
    }

    /**
     * Returns an empty list when the source is null or empty. Otherwise it returns a new list with
     * one ETFItem per source item, in source order.
     */
    private fun getList(list: List<DZETFTypes.DZETFItem>?): List<ETFItem> {
        if (list.isNullOrEmpty()) {
            return emptyList()
        }

        val resultList = ArrayList<ETFItem>()
        for (item in list) {
            resultList.add(ETFItem(item))
        }
        return resultList
    }

    /**
     * This field is set in the second init block, which runs after the lists are built. Because
     * getList takes its input as an argument, nothing reads this field before it is assigned.
     */
    val data: DZETFTypes

    init {
        this.data = data
    }

    fun hasData() : Boolean {
        return data.hasData()
    }

    override fun toString(): String {
        return "[typeList=$typeList, \npublisherList=$publisherList, \nassetTypeList=$assetTypeList, \ninvestAreaList=$investAreaList, \ninvestDirectionList=$investDirectionList]"
    }

}
