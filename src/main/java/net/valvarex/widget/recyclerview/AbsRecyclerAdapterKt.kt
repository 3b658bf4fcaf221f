/*
 * Generic RecyclerView adapter that binds each entry of a mutable list through a caller-supplied
 * lambda and can append one load-more footer row. The footer slot exists only while load-more is
 * enabled and the data count reaches canLoadMoreMinCount. getItemCount and getItemViewType both
 * test that same condition, so onCreateViewHolder and onBindViewHolder build a FooterViewHolder
 * for it from mColorAdapter and footerState. Normal rows use the inflated layoutId, or an empty
 * vertical LinearLayout when it is 0. Item clicks pass through a shared DelayInterval before
 * reaching itemClickListener.
 */
package net.valvarex.widget.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import net.valvarex.toolkit.DelayInterval
import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.DialogUtils

/**
 *      RecyclerView 通用适配器
 */
open class AbsRecyclerAdapterKt<T>(
        override var context: Context,
        private val layoutId: Int = 0, //构造的时候,RecycleItem Layout resources Id
        private var items: MutableList<T>,   //数据, 初始化之后,才可以用
        open var init: (View, T, Int) -> Unit     //处理数据绑定
) : RecyclerBaseAdapter<AbsRecyclerAdapterKt.ItemHolder<in T>>(context) {
    /**
     * One instance shared by every row's click listener, so throttling applies across all rows,
     * not per row.
     */
    private val clickInterval = DelayInterval(800L)

    class ItemHolder<T>(val view: View, val init: (View, T, Int) -> Unit) : RecyclerView.ViewHolder(view) {
        fun bind(item: T, position: Int) {
            init(view, item, position)
        }
    }

    private var isLoadMoreEnable: Boolean = false

    //可选footerTextColor，footerBackground，footerTextSize，typeFace，viewHeightDp，noMoreTextId
    private var mColorAdapter = FooterColorAdapter()
    //小于此数量时,不要显示加载更多
    var canLoadMoreMinCount = MIN_COUNT
        set(value) {
            // Values of 5 or less fall back to MIN_COUNT: setting 3 gives 10, setting 6 keeps 6.
            field = if (value <= 5) MIN_COUNT else value
        }

    var list: List<T>
        set(value) {
            // Copy first because the getter returns items itself; assigning adapter.list =
            // adapter.list would otherwise be emptied by clear() before addAll.
            val copy = value.toList()
            items.clear()
            items.addAll(copy)
            notifyDataSetChanged()
        }
        get() = items

    /**
     * Passed to the footer on bind: 0 initially, 1 from setLoadingMore, 2 from both
     * setLoadingNothing and setLoadingComplete.
     */
    private var footerState = 0

    private fun setLoadState(state: Int) {
        footerState = state
        notifyDataSetChanged()
    }

    open fun setLoadMoreEnable(enable: Boolean) {
        isLoadMoreEnable = enable
    }

    /**
     * 设置没有更多数据的view
     */
    open fun setLoadingNothing() {
        setLoadState(2)
    }

    /**
     * 设置正在加载的view,
     * 使用本方法,需要设置canLoadMoreMinCount参数
     */
    open fun setLoadingMore() {
        setLoadState(1)
    }

    /**
     * 设置加载完成,等待下次加载,也标志着加载完成View
     */
    open fun setLoadingComplete() {
        setLoadState(2)
    }

    override fun getItemCount(): Int {
        // With load-more enabled and MIN_COUNT 10, 12 items give 13 rows including the footer,
        // while 8 items give 8 rows and no footer.
        return if (isLoadMoreEnable && canLoadMore()) items.size + 1 else items.size
    }

    open fun getDataCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == FOOTER) {
            return FooterViewHolder(context, mColorAdapter)
        }
        return if (layoutId == 0) { //若layoutId = 0，但重写onCreateViewHolder方法，还是会用下面的方法
            val layout = LinearLayout(context)
            layout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dp2px(layout.context, DialogUtils.dialogSetting.itemHeightDp))
            layout.orientation = LinearLayout.VERTICAL
            ItemHolder(layout, init)
        } else {
            // With hasChildRecyclerView true the parent is not passed as root, so the layout
            // params come from the item XML alone.
            val layout = LayoutInflater.from(context).inflate(layoutId, //item布局
                    if (hasChildRecyclerView()) null else parent, //设置为null，ItemHeight值才正确
                    false)
            ItemHolder(layout, init)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) { //holder不用给定义
        if (getItemViewType(position) == FOOTER) { //加载更多
            (holder as FooterViewHolder).setLoadState(footerState)
            return
        }
        // Unchecked cast; every non-footer type is created as ItemHolder in onCreateViewHolder.
        holder as ItemHolder<T>

        holder.bind(items[position], position)
        // Re-set on each bind, capturing this bind's position; the adapter passes null as the
        // AdapterView argument.
        holder.view.setOnClickListener {
            if (clickInterval.beyond()) {
                itemClickListener?.onItemClick(null, it, position, getItemId(position))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Must stay in step with getItemCount so the footer is always the extra last row.
        if (position + 1 == itemCount && isLoadMoreEnable && canLoadMore()) {
            return FOOTER
        }
        return super.getItemViewType(position)
    }

    /**
     * Adds to items directly with no copy.
     */
    fun appendList(dataList: List<T>) {
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    open fun hasChildRecyclerView(): Boolean {
        return false
    }

    open fun canLoadMore(): Boolean {
        return getDataCount() >= canLoadMoreMinCount
    }

    /**
     * 获取当前position的数据
     */
    fun getItem(position: Int): T? {
        // Returns null outside the data range, including the footer position.
        return if (position in 0 until items.size) items[position] else null
    }

    open fun setColorAdapter(adapter: FooterColorAdapter?) {
        if (adapter != null) {
            mColorAdapter = adapter
        }
    }

    companion object {

        const val FOOTER = 99999

        /**
         * 不能小于5
         */
        const val MIN_COUNT = 10
    }
}
