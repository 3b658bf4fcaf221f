/*
 * Lets the user reorder the quote list columns described by a SortHeadBean and show or hide them,
 * then sends the result back by local broadcast. The bean arrives under "arg" in readBundle. Its
 * first item is a fixed column shown only in a header view, and the rest are copied into
 * soreHeadList. StockEditAdapter shows that list, and DragSortListView reorders it in place.
 * Revert restores the order by each item's index and checks every item. On leaving, back puts the
 * first item back, collapses items that share a name and broadcasts the bean on "head_edit".
 */
package com.cyvivio.app.main.market.dh.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.main.market.dh.entity.SortHeadBean
import com.cyvivio.app.main.market.dh.entity.SortHeadItem
import com.cyvivio.app.widget.drag.DragSortListView
import com.cyvivio.common.AppUtil
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class SortEditActivity : BaseActivity() {
    /**
     * This is lateinit, so readBundle must assign it before initView or back reads it.
     */
    private lateinit var mSortHeadBean: SortHeadBean
    private var mStockEditAdapter: StockEditAdapter? = null
    private var dragSortListView: DragSortListView? = null
    /**
     * Once initData hands this list to the adapter, the adapter holds the same instance. From then
     * on every change goes through clear, add or removeAt rather than assigning a new list.
     */
    private var soreHeadList: MutableList<SortHeadItem> = mutableListOf()

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // A missing bean becomes an empty tag with an empty list. That leaves the title without a
        // prefix and gives no fixed first column.
        mSortHeadBean =
            bundle?.getSerializable("arg") as SortHeadBean? ?: SortHeadBean("", mutableListOf())
        soreHeadList = mSortHeadBean.list.toMutableList()
    }

    override fun initView() {
        dragSortListView = findViewById(R.id.sort_head_optional)
        var title = getString(R.string.sort_head_setting)
        when (mSortHeadBean.tag) {
            "TAG_OPTION" -> title = getString(R.string.tag_option) + title
            "TAG_LiM_UP_FIXED" -> title = getString(R.string.tag_lim_up_fixed) + title
            "TAG_PROMOTION_POOL" -> title = getString(R.string.tag_promotion_pool) + title
            "TAG_MASTER_STOCK" -> title = getString(R.string.tag_master_stock) + title
            "TAG_LIMIT_UP_QUEUE" -> title = getString(R.string.tag_limit_up_queue) + title
            "TAG_LiM_UP_BROKEN" -> title = getString(R.string.tag_lim_up_broken) + title
            "TAG_PROFIT_EFFECT" -> title = getString(R.string.tag_profit_effect) + title
            "TAG_STRONGEST_HOTSPOT" -> title = getString(R.string.tag_strongest_hotspot) + title
            "TAG_LiM_DOWN_FIXED" -> title = getString(R.string.tag_lim_down_fixed) + title
            "TAG_LiM_DOWN_BROKEN" -> title = getString(R.string.tag_lim_down_broken) + title
            "TAG_LiM_UP_AUCTION" -> title = getString(R.string.tag_auction) + title
            "TAG_LIMIT_NOT_UP_QUEUE" -> title = getString(R.string.tag_limit_not_up_queue) + title
        }
        setCenterTitle(title)
        if (mSortHeadBean.list.isNotEmpty()) {
            val textView = findViewById<TextView>(R.id.first_title_id)
            textView?.text = mSortHeadBean.list[0].name
        }
        setBtnRight(
            R.string.revert,
            UIUtils.getColorByAttr(
                this,
                R.attr.dh_date_resume_color
            ), 14
        ) {
            // sortedBy is stable, so items with equal index keep their dragged order. The shared
            // list is then refilled in place with every item checked.
            val list = soreHeadList.sortedBy {
                it.index
            }
            soreHeadList.clear()
            list.forEach {
                it.isCheck = true
                soreHeadList.add(it)
            }
            mStockEditAdapter?.notifyDataSetChanged()
        }
        findViewById<View>(R.id.btn_back).setOnClickListener {
            back()
        }
    }

    override fun onBackPressed() {
        back()
        super.onBackPressed()
    }

    override fun initData() {
        getTitleWithoutFirst()
        mStockEditAdapter = StockEditAdapter(this, soreHeadList)
        dragSortListView?.setAdapter(mStockEditAdapter)
        dragSortListView?.setDropListener { from, to ->
            moveElement(from, to)
        }
    }

    /**
     * Puts the fixed first column back at the front, always checked, then broadcasts the edited
     * list on "head_edit". An empty bean list has no first column to put back.
     */
    private fun back() {
        if (mSortHeadBean.list.isNotEmpty()) {
            mSortHeadBean.list[0].isCheck = true
            soreHeadList.add(0, mSortHeadBean.list[0])
        }
        // filter runs after the first item is put back, so if its name already appears in the
        // list, only one entry with that name is kept.
        filter()
        // The bean now points to the edited list itself.
        mSortHeadBean.list = soreHeadList
        val intent = Intent("head_edit")
        intent.putExtra("arg", mSortHeadBean)
        AppUtil.sendLocalBroadcast(this, intent)
        finish()
    }

    private fun filter() {
        // mutableMapOf keeps keys in the order they were first inserted, while a repeated key
        // overwrites the value. Each name therefore keeps the position of its first entry but the
        // object of its last, so [A1, B, A2] becomes [A2, B]. All null names share one key.
        val map = mutableMapOf<String?, SortHeadItem>()
        soreHeadList.forEach {
            map[it.name] = it
            LogUtils.DEBUG.d("SortEditActivity", it.name)
        }
        soreHeadList.clear()
        val keys = map.keys
        for (key in keys) {
            soreHeadList.add(map[key] ?: continue)
        }
    }

    private fun sortLocaleStocks(from: Int, to: Int) {
        // The target index applies after the removal: moving from 1 to 3 in [a, b, c, d, e] gives
        // [a, c, d, b, e]. The !! relies on the drop listener being registered only after initData
        // creates the adapter.
        val item = soreHeadList[from]
        soreHeadList.removeAt(from)
        soreHeadList.add(to, item)
        mStockEditAdapter!!.notifyDataSetChanged()
    }

    /**
     * 根据拖动事件的起始位置和结束位置对元素进行移动
     *
     * @param from 拖动的起始位置
     * @param to   拖动的结束位置
     */
    private fun moveElement(from: Int, to: Int) {
        sortLocaleStocks(from, to)
    }

    private fun getTitleWithoutFirst() {
        // Leaves out the fixed first column, which initView shows in its own header view. An empty
        // bean list stays empty.
        soreHeadList.clear()
        soreHeadList.addAll(mSortHeadBean.list)
        if (soreHeadList.isNotEmpty()) {
            soreHeadList.removeAt(0)
        }
    }

    class StockEditAdapter(
        val mContext: Context,
        private val mStockList: MutableList<SortHeadItem>
    ) : BaseAdapter() {
        private val mInflater: LayoutInflater = LayoutInflater.from(mContext)
        override fun getCount(): Int {
            return mStockList.size
        }

        override fun getItem(position: Int): SortHeadItem {
            return mStockList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val mStock = mStockList[position]
            // A new row is inflated on every call, and convertView is not reused. Because the
            // parent is null, layout_ attributes on the row's root are not applied.
            val convertView =
                mInflater.inflate(R.layout.activity_sort_head_edit_list_item, null)
            val holder = ViewHolder()
            holder.txtStockName = convertView
                .findViewById<View>(R.id.stock_name) as TextView
            holder.imgMove = convertView
                .findViewById<View>(R.id.img_move) as ImageView
            holder.switch = convertView
                .findViewById<View>(R.id.switch_notify_id) as CheckBox
            holder.imgMoveLayout =
                convertView.findViewById(R.id.img_move_layout_id)
            holder.txtStockName!!.text = mStock.name
            holder.switch?.isChecked = mStock.isCheck
            // The listener captures this row's item, and checking a box is always accepted.
            // Unchecking counts the checked items, which excludes the fixed first column, using
            // the states from before this change. If that count is 3 or less, the box is
            // re-checked and a toast is shown. So with 4 checked, one can be unchecked to leave 3;
            // with 3 checked, unchecking is refused.
            holder.switch?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    mStock.isCheck = isChecked
                } else {
                    var i = 0
                    for (entry in mStockList) {
                        if (entry.isCheck) {
                            i++
                        }
                    }
                    if (i <= 3) {
                        buttonView.isChecked = true
                        CommonUtils.toast(mContext, "已经显示最小列了")
                    } else {
                        mStock.isCheck = isChecked
                    }
                }
            }
            return convertView
        }

        inner class ViewHolder {
            /** 股票名字  */
            var txtStockName: TextView? = null

            /** 移动  */
            var imgMove: ImageView? = null

            /** 提醒开关  */
            var switch: CheckBox? = null

            /** 移动布局  */
            var imgMoveLayout: View? = null
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_sort_head_edit
    }

    companion object{
        @JvmStatic
        fun start(c: Activity, sortHeadBean: SortHeadBean) {
            val intent = Intent(c, SortEditActivity::class.java)
            intent.putExtra("arg", sortHeadBean)
            c.startActivity(intent)
        }
    }
}
