/*
 * Contract for screens that build their own list adapter and set up their list.
 */
package com.cyvivio.app.base

import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt

interface IRecyclerView<T> {
    /**
     * 创建适配器
     */
    fun createAdapter(): AbsRecyclerAdapterKt<T>

    /**
     * 初始化列表
     */
    fun initRecyclerView()
}
