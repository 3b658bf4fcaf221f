/*
 * Contract that paging adapters delegate to: create holders per view type, then bind items that
 * may be null.
 */
package com.cyvivio.app.base.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface IViewHolderBinder<T, VH : RecyclerView.ViewHolder> {
    fun onCreateView(parent: ViewGroup, viewType: Int): VH
    fun onBindViewHolder(holder: VH, data: T?, position: Int)
}
