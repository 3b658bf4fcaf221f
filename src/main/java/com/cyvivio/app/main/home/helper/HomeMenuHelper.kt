/*
 * Splits the home menu items into pages of ten and shows each page as a GridView inside a
 * ViewPager2. The constructor fills dataList through refresh, then attaches the pager adapter and
 * registers the given page-change callback. The pager adapter and every grid adapter read the same
 * dataList, so refresh and clear change what both show without replacing adapters. Each grid
 * adapter finds its items by page index into dataList when it is asked for them.
 */
package com.cyvivio.app.main.home.helper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.cyvivio.R
import com.cyvivio.app.main.home.bean.HomeMenuBean
import com.cyvivio.util.AppManager

import net.valvarex.toolkit.UIUtils

class HomeMenuHelper(
    context: Context,
    viewPager: ViewPager2?,
    onPageChangeCallback: ViewPager2.OnPageChangeCallback
) {
    companion object {
        /**
         * Items per page; for example 23 items are chunked into pages of 10, 10 and 3.
         */
        private const val PER_PAGE_COUNT = 10
    }

    /**
     * One inner list per page, mutated in place by refresh and clear; the pager uses its size as
     * the page count and grid adapters read items from it.
     */
    private val dataList = mutableListOf<List<HomeMenuBean>>()

    init {
        initView(context, viewPager, onPageChangeCallback)
    }

    private fun initView(
        context: Context,
        viewPager: ViewPager2?,
        onPageChangeCallback: ViewPager2.OnPageChangeCallback
    ) {
        // Data is loaded before the adapter is set so the first getItemCount already sees the
        // pages; if viewPager is null refresh does nothing and dataList stays empty.
        refresh(context, viewPager)
        viewPager?.adapter = createPagerAdapter(context, dataList)

        viewPager?.registerOnPageChangeCallback(onPageChangeCallback)
    }

    private fun createPagerAdapter(
        context: Context,
        dataList: List<List<HomeMenuBean>>
    ): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_list_home_menu, parent, false)
                // The holder keeps no child references because binding works directly on itemView.
                return object : RecyclerView.ViewHolder(view) {}
            }

            override fun getItemCount(): Int {
                return dataList.size
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as? GridView)?.let {
                    // A page view is given a grid adapter for each page it shows; later binds of
                    // the same page only tell it the list changed.
                    if (it.adapter == null || it.tag != position) {
                        // The tag records which page this grid's adapter was built for, so a
                        // recycled view bound to another page gets a fresh adapter instead of a
                        // notify.
                        it.tag = position
                        it.adapter = createGridViewAdapter(context, position)
                    } else {
                        (it.adapter as? BaseAdapter)?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Captures only the page index, so every call reads the current contents of dataList.
     */
    internal fun createGridViewAdapter(context: Context, pagePosition: Int): BaseAdapter {
        return object : BaseAdapter() {
            override fun getCount(): Int {
                // Yields 0 when pagePosition no longer exists, for example after clear, so the
                // grid shows nothing instead of throwing.
                return try {
                    dataList[pagePosition].size
                } catch (e: Exception) {
                    0
                }
            }

            override fun getItem(position: Int): Any {
                return dataList[pagePosition][position]
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val view = convertView ?: createGridViewItem(context, parent)
                (view as? TextView)?.let {
                    val item = dataList[pagePosition][position]
                    it.text = context.getString(item.titleResId)
                    // The icon is drawn above the text, using the resource id the theme attribute
                    // resolves to.
                    it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, UIUtils.getResourceIdByAttr(context, item.iconAttrResId), 0, 0
                    )
                    // Reassigned on every bind, so a reused view always carries the listener of
                    // the item it now shows.
                    it.setOnClickListener(item.onClickListener)
                }

                return view
            }
        }
    }

    private fun createGridViewItem(context: Context, parent: ViewGroup?): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.item_home_menu, parent, false) ?: View(context)
    }

    /**
     * Number of pages, not of menu items.
     */
    fun getPageSize(): Int {
        return dataList.size
    }

    /**
     * 刷新菜单数据
     */
    fun refresh(context: Context, viewPager: ViewPager2?, needNotify: Boolean = false) {
        viewPager?.let {
            // Items come from the provider chosen by user level, with AppManager.isVMode passed
            // through, then are cut into pages.
            val data = HomeMenuPageDataFactory.getHomePageData(context, AppManager.isVMode).chunked(
                PER_PAGE_COUNT
            )
            dataList.clear()
            dataList.addAll(data)
            // With more than one page every page is kept alive offscreen, for example 3 pages
            // gives a limit of 3; a single page leaves the limit unchanged.
            if (data.size > 1) {
                it.offscreenPageLimit = data.size
            }

            // Jumps to the first page without animation, then rebinds all pages; grids whose tag
            // still matches only get notifyDataSetChanged.
            if (needNotify) {
                it.setCurrentItem(0, false)
                it.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Empties the data only; no adapter is notified here.
     */
    fun clear() {
        dataList.clear()
    }
}
