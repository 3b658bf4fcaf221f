/*
 * PagingDataAdapter that hands holder creation and binding to an IViewHolderBinder and diffs pages
 * with the DiffUtil callback it is given.
 */
package com.cyvivio.app.base.recycler

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class SimplePagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val callback: IViewHolderBinder<T, VH>,
    dataDiff: DiffUtil.ItemCallback<T>
) : PagingDataAdapter<T, VH>(dataDiff) {


    override fun onBindViewHolder(holder: VH, position: Int) {
        // getItem returns null for placeholders, so the binder must handle null data.
        callback.onBindViewHolder(holder, getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return callback.onCreateView(parent, viewType)
    }
}
