/*
 * Callbacks for refreshing a list, loading more from a begin offset, and sorting.
 */
package com.cyvivio.app.base

interface Interaction {
    fun onListRefresh()
    fun onMore(begin: Int)

    /**
     *
     * sortType  0:仅改变数据
     *          1:初始化数据
     */
    fun onSort(desc: Boolean, sortValue: String, sortType: Int)
}
