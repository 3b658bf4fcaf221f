/*
 * A RecyclerView adapter for a pager over an internal list of items. Subclasses create each page
 * view and fill it from its item. setList copies the given items and redraws all pages, and every
 * position lookup reads that copy.
 */
package com.cyvivio.app.widget.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewPager2 adapter whose pages are views made by [createCustomView] and filled by [bindData].
 */
abstract class CustomPagerAdapter<T> : RecyclerView.Adapter<CustomPagerAdapter.PageHolder>() {

    private val dataList: MutableList<T> = mutableListOf()

    class PageHolder(view: View) : RecyclerView.ViewHolder(view)

    abstract fun createCustomView(parent: ViewGroup): View

    abstract fun bindData(view: View, data: T, position: Int)

    /** Replaces all pages. */
    fun setList(list: List<T>?) {
        // Clearing first means a null or empty list leaves no pages. Because the items are copied,
        // later changes to the caller's list show only after another setList call.
        dataList.clear()
        if (list != null) {
            dataList.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T = dataList[position]

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        return PageHolder(createCustomView(parent))
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        bindData(holder.itemView, dataList[position], position)
    }
}
