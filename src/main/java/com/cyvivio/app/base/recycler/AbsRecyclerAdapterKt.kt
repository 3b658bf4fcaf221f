/*
 * Generic RecyclerView adapter that binds each item of a mutable list through a single lambda and
 * can add one load-more footer row after the data. The footer appears only when load-more is
 * enabled and the data count reaches canLoadMoreMinCount. getItemCount and getItemViewType apply
 * the same test, so the extra last position gets the FOOTER type. Footer state, text and an extra
 * view are kept in fields and applied when the footer is bound, and each state setter calls
 * notifyDataSetChanged.
 */
package com.cyvivio.app.base.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.valvarex.widget.recyclerview.RecyclerBaseAdapter

/**
 * A layoutId of 0 makes each view type's layout come from getLayoutIdByViewType. items is the
 * caller's own list, and setList, appendList and append change it in place.
 */
open class AbsRecyclerAdapterKt<T>(override var context: Context,
                                 private val layoutId: Int = 0,
                                private var items: MutableList<T>,
                                 open var init: (View, T, Int) -> Unit,
) : RecyclerBaseAdapter<AbsRecyclerAdapterKt.ItemHolder<in T>>(context) {

    /**
     * Holds the row view and passes the view, the item and the position to init on each bind.
     */
    class ItemHolder<T>(
        val view: View,
        val init: (View, T, Int) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        fun bind(item: T, position: Int) {
            init(view, item, position)
        }
    }

    private var isLoadMoreEnable: Boolean = false
    /**
     * setLoadingMore stores 1, setLoadingComplete and setLoadingNothing store 2, and setLoadingEnd
     * stores 3; FooterViewHolder.setLoadState decides what each value shows.
     */
    private var footerState: Int = 0
    private var footerViewHolder: FooterViewHolder? = null
    private var listener: View.OnClickListener? = null
    /**
     * Once set, this text is shown instead of footerState on bind; passing null to setFooterText
     * hides the footer but keeps this value.
     */
    private var newFooterText: String? = null
    private var otherFooterView: View? = null
    private var canLoadMoreMinCount = MIN_COUNT


    override fun getItemCount(): Int {
        var count = items.size
        // Example: with load-more enabled and the default minimum of 10, 12 items give 13 rows,
        // while 8 items give 8 rows.
        if (isLoadMoreEnable && canLoadMore()) {
            count++
        }
        return count
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == FOOTER) {

            // The newest footer holder is kept so that setFooterText can change its visibility
            // directly.
            footerViewHolder = FooterViewHolder(context).apply {
                if (listener != null) {
                    footerView?.setOnClickListener(listener)
                }
            }
            return footerViewHolder ?: FooterViewHolder(context)
        }

        LayoutInflater.from(context).also {
            val mLayoutId = if(layoutId == 0){
                getLayoutIdByViewType(viewType)
            }else{
                layoutId
            }
            val itemView = it.inflate(mLayoutId, parent, false)
            return ItemHolder(itemView, init)
        }
    }

    open fun getLayoutIdByViewType(viewType: Int): Int {
        return layoutId
    }

    fun setList(dataList: List<T>) {
        // Copies first so that passing getList() itself still works after the clear.
        val copy = dataList.toList()
        items.clear()
        items.addAll(copy)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so changes made through it do not call
     * notifyDataSetChanged.
     */
    fun getList() = items

    /** [getList]/[setList], [getDataCount] and [setLoadMoreEnable] in property form. */
    @get:JvmName("listValue")
    @set:JvmName("listValueSet")
    var list: List<T>
        get() = items
        set(value) {
            setList(value)
        }

    @get:JvmName("dataCountValue")
    val dataCount: Int
        get() = getDataCount()

    @get:JvmName("loadMoreEnableValue")
    @set:JvmName("loadMoreEnableValueSet")
    var loadMoreEnable: Boolean
        get() = isLoadMoreEnable
        set(value) {
            setLoadMoreEnable(value)
        }

    open fun appendList(dataList: List<T>) {
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun append(newData: T) {
        items.add(newData)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T? {
        // Positions out of range, including the footer position, return null.
        if (position in 0 until items.size) {
            return items[position]
        }

        return null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == FOOTER) {
            (holder as FooterViewHolder).run {
                newFooterText?.let {
                    footerView?.text = it
                } ?: let {
                    setLoadState(footerState)
                }
                // Adds the extra view only while the footer layout has fewer than two children.
                if (otherFooterView != null && footerLayout!!.childCount < 2) {
                    addOtherFooterView(otherFooterView)
                }
            }

        } else {
            val adapterHolder = holder as ItemHolder<T>

            adapterHolder.bind(items[position], position)

            // The listener is set again on every bind with the bound position; itemClickListener
            // comes from the base class.
            adapterHolder.itemView.setOnClickListener { view -> itemClickListener?.onItemClick(null, view, position, getItemId(position)) }

        }
    }

    /**
     * 获取当前RecyclerView数据类型
     * @param position item position
     * *
     * @return if last item return FOOTER ，other return getItemViewTypeImpl
     */
    final override fun getItemViewType(position: Int): Int {
        // 当前是倒数第一个item，加载更多数据
        if (position + 1 == itemCount && isLoadMoreEnable && canLoadMore()) {
            // With 13 rows for 12 items, only position 12 becomes FOOTER, so the types returned by
            // getItemViewTypeImpl must not be 99999.
            return FOOTER
        }
        return getItemViewTypeImpl(position)

    }

    /**
     * 子类扩展ItemViewType
     *
     * @param position item position
     * *
     * @return return 0
     */
    open fun getItemViewTypeImpl(position: Int): Int {
        return 0
    }

    /**
     * 当前列表数量是否可以进行下一页查询
     *
     * @return
     */
    open fun canLoadMore(): Boolean = getDataCount() >= canLoadMoreMinCount

    open fun getDataCount(): Int {
        return items.size
    }

    /**
     * 设置能否能够被加载更多
     *
     * @param enable true:可以加载更多　false:不能加载更多
     */
    open fun setLoadMoreEnable(enable: Boolean) {
        isLoadMoreEnable = enable
    }

    private fun setLoadState(state: Int) {
        footerState = state
        notifyDataSetChanged()
    }

    open fun setLoadingMore() {
        setLoadState(1)
    }

    open fun setLoadingComplete() {
        setLoadState(2)
    }

    open fun setLoadingNothing() {
        setLoadState(2)
    }

    fun setLoadingEnd() {
        setLoadState(3)
    }

    /**
     * 上拉加载最小显示XX，加载更多
     */
    fun setCanLoadMoreMinCount(minCount: Int) {
        // Any value of 5 or less is replaced by MIN_COUNT, so 3 becomes 10 while 6 stays 6.
        canLoadMoreMinCount = minCount
        if (canLoadMoreMinCount <= 5) {
            canLoadMoreMinCount = MIN_COUNT
        }
    }

    fun getCanLoadMoreMinCount() = canLoadMoreMinCount

    /**
     *
     * @param minCount 显示个数
     * @param isConst true：小于等于5时使用[MIN_COUNT]， false：直接使用[minCount]
     */
    fun setCanLoadMoreMinCount(minCount: Int, isConst: Boolean = true) {
        when (isConst) {
            true -> {
                setCanLoadMoreMinCount(minCount)
            }
            else -> {
                // The value is stored as given, so 3 makes the footer appear from 3 items.
                canLoadMoreMinCount = minCount
            }
        }
    }


    fun setFooterText(text: String?) {
        text?.let {
            footerViewHolder?.footerView?.visibility = View.VISIBLE
            newFooterText = it
        } ?: let {
            footerViewHolder?.footerView?.visibility = View.GONE
        }
    }

    fun addFooterOtherView(view: View) {
        otherFooterView = view
    }


    open fun setOnFooterClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }


    companion object {
        // 最小数量是10条
        const val MIN_COUNT = 10
        /**
         * View type reserved for the footer row.
         */
        const val FOOTER = 99999
    }
}
