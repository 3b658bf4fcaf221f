/*
 * Base for a bottom-anchored dialog activity that shows blocks in a two-column grid. The dialog
 * theme is applied before the content view; initView then makes the window full-width at the
 * bottom and closable by an outside touch. It also builds the adapter over `list`, which
 * subclasses fill, and each row is drawn through updateItemView. Adapter item clicks go to this
 * activity as an AdapterView.OnItemClickListener, which the subclass must implement.
 */
package com.cyvivio.app.main.market.dh.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.TimerActivity
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.common.ThemeUtil
import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt

/**
 * 展示板块列表的抽象类
 */
abstract class BaseBlockListActivity<T> : TimerActivity(), AdapterView.OnItemClickListener {

    /** 板块列表的控件 **/
    private var rvBlock: RecyclerView? = null

    /** 板块列表的适配器 **/
    protected var adapter: AbsRecyclerAdapterKt<T>? = null

    /** 内容为空时的view **/
    protected var tvNoData: View? = null

    /** 标题 **/
    private var tvTitle: TextView? = null

    /** 所有板块列表的数据 **/
    protected val list: MutableList<T> = ArrayList()

    /**
     * 获取界面的标题（子类给出）
     */
    abstract fun getTitle(context: Context): String

    override fun beforeContentView() {
        ThemeUtil.setThemeForActivityDialog(this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_block_list
    }

    override fun initView() {
        // Only the width is changed; the window is stretched to full width and pinned to the
        // bottom edge below.
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = lp
        window.setGravity(Gravity.BOTTOM)
        setFinishOnTouchOutside(true)
        // These two ids come from another package's R class, while the rest come from
        // com.cyvivio.R.
        rvBlock = findViewById(com.dhuo.zgzbzn.R.id.rv_block)
        val tvBack: View? = findViewById(R.id.tv_back)
        tvNoData = findViewById(com.dhuo.zgzbzn.R.id.tv_no_data)
        tvTitle = findViewById(R.id.tv_title)

        // 创建一个2列的 GridLayoutManager
        rvBlock?.layoutManager = object : GridLayoutManager(this, 2) {

            /** 不允许 recycleView 进行垂直方向上的滑动 **/
            override fun canScrollVertically(): Boolean {
                // The grid never scrolls vertically on its own.
                return false
            }
        }

        // 设置块与块之间的 padding
        val itemDecoration = SpaceItemDecoration(
            0,
            UIUtils.dp2px(this, 10f),
            UIUtils.dp2px(this, 20f),
            0
        )
        rvBlock?.addItemDecoration(itemDecoration)
        // The adapter is built over `list` and delegates every row bind to updateItemView.
        adapter = AbsRecyclerAdapterKt(
            this,
            R.layout.item_block_list,
            list
        ) { contentView: View, bean: T, index: Int ->
            updateItemView(contentView, bean, index)
        }

        rvBlock?.setAdapter(adapter)
        // No onItemClick is defined here, so the concrete subclass provides the handler.
        adapter?.setOnItemClickListener(this)
        tvBack?.setOnClickListener { finish() }
        tvTitle?.text = getTitle(this)
    }

    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        // Ignores the requested animations, so every transition on this activity uses the bottom
        // slide-in and slide-out.
        super.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out)
    }

    /**
     * 更新板块列表的 item 里面条目的视图
     */
    abstract fun updateItemView(contentView: View, bean: T, index: Int)
}
