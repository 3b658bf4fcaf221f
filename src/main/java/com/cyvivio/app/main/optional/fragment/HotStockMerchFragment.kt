/*
 * Shows a grid of hot stocks from HotStockMerchViewModel and lets the user tick several of them
 * and add them to a watchlist group in one tap. initLayout wires the buttons and builds a
 * three-column adapter whose items carry their own select flag. initData creates the presenter,
 * observes the ViewModel's hotStocks and requests the first load. The same observer shows each new
 * list, whether it came from that first load or from the refresh button. The presenter's
 * onAddStock callback reports the result of an add.
 */
package com.cyvivio.app.main.optional.fragment

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.optional.entity.HotStockExt
import com.cyvivio.app.main.optional.entity.NewOptionalBean
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract
import com.cyvivio.app.main.optional.viewmodel.HotStockMerchViewModel
import com.cyvivio.common.AccountUtil
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils

class HotStockMerchFragment : BaseFragment() {

    /**
     * Created lazily and scoped to this fragment, so the refresh button and the observer share one
     * instance.
     */
    private val hotStockMerchViewModel: HotStockMerchViewModel by lazy {
        ViewModelProvider(this).get(HotStockMerchViewModel::class.java)
    }
    /**
     * Only assigned in initData; while it is null, the one-key add builds its list but sends
     * nothing.
     */
    private var mPresenter: NewOptionalPresenter? = null
    private var hotStockAdapter: AbsRecyclerAdapterKt<HotStockExt>? = null
    /**
     * Fallback target group, used when no loaded group has orderNo 1.
     */
    var groupId = 0 //分组id

    override fun initLayout(view: View) {
        requireView().findViewById<TextView>(R.id.tv_change).setOnClickListener {
            hotStockMerchViewModel.requestHotStockList()
        }
        requireView().findViewById<TextView>(R.id.tv_one_key_add).setOnClickListener {
            //一键添加自选
            val list = arrayListOf<SimpleStock>()
            // Only rows whose select flag is set are kept, and a null marketId becomes 0. For
            // example, ticking 3 of 9 rows yields a list of 3.
            hotStockAdapter?.list?.forEach {
                if (it.select) {
                    list.add(SimpleStock(it.marketId ?: 0, it.code))
                }
            }
            // Returning here shows a toast and means addStocks is never called with an empty list.
            if (list.isEmpty()) {
                CommonUtils.showToast(context, "暂无勾选任何股票")
                return@setOnClickListener
            }
            // Takes the first group whose orderNo is 1. If there is none, group?.id is null and
            // groupId is used.
            val group = mPresenter?.getAllGroup()?.find {
                it.orderNo == 1
            }
            // The result arrives through onAddStock, which shows a success or failure toast.
            mPresenter?.addStocks(group?.id ?: groupId, list)
        }
        // Each row's checkbox mirrors the item's select field, and its listener writes changes
        // back to that field. The one-key add reads only this field.
        hotStockAdapter = object : AbsRecyclerAdapterKt<HotStockExt>(
            requireContext(),
            R.layout.item_optional_hot_stock,
            arrayListOf(),
            init = { holder, hotStockExt, i ->
                val layout: ConstraintLayout = holder.findViewById(R.id.content_layout)
                val name: TextView = holder.findViewById(R.id.tv_name)
                val code: TextView = holder.findViewById(R.id.tv_code)
                val mark: ImageView = holder.findViewById(R.id.iv_mark)
                val cbSelect: CheckBox = holder.findViewById(R.id.cb_select)
                name.text = hotStockExt.name
                code.text = hotStockExt.code
                val remark = "HS" == hotStockExt.remark
                mark.setImageDrawable(if (remark)
                    UIUtils.getDrawableByAttr(context, R.attr.hot_stock_ha_icon)
                else UIUtils.getDrawableByAttr(context, R.attr.hot_stock_sa_icon))
                cbSelect.isChecked = hotStockExt.select
                cbSelect.setOnCheckedChangeListener { buttonView, isChecked ->
                    hotStockExt.select = isChecked
                }
                //勾选按钮联动
                layout.setOnClickListener {
                    // Toggling the checkbox fires its change listener, so a tap anywhere on the
                    // row also updates select.
                    cbSelect.isChecked = !cbSelect.isChecked
                }
                //展示股票进入详情
                name.setOnClickListener {
                    // Tapping the name or the code opens the detail screen without changing the
                    // selection.
                    toStockDetail(hotStockExt)
                }
                code.setOnClickListener {
                    toStockDetail(hotStockExt)
                }

            }) {}
        // Three spans with vertical scrolling turned off, so the grid never scrolls on its own.
        // For example, 9 items lay out as 3 rows.
        val layoutManager = object : GridLayoutManager(context, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Both middle spacing arguments are 8dp converted to pixels for the current display.
        requireView().findViewById<RecyclerView>(R.id.rv_content)
            .addItemDecoration(
                SpaceItemDecoration(
                    0,
                    UIUtils.dp2px(context, 8f),
                    UIUtils.dp2px(context, 8f),
                    0
                )
            )
        requireView().findViewById<RecyclerView>(R.id.rv_content).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_content).adapter = hotStockAdapter
    }

    /**
     * The launch is posted rather than run at once. A null marketId becomes 0 and a null code
     * becomes an empty string.
     */
    fun toStockDetail(hotStockExt: HotStockExt) {
        post {
            StockDetailActivity.start(
                context,
                BaseStock(hotStockExt.marketId ?: 0, hotStockExt.code ?: "")
            )
        }
    }

    override fun initData() {
        // A null session code is passed as an empty string. Only onAddStock does anything; the
        // group and delete callbacks are left empty.
        mPresenter = NewOptionalPresenter(AccountUtil.getSessionCode(context) ?: "",
            object : SimpleNewOptionalContract() {

                override fun onQueryGroup(
                    list: MutableList<NewOptionalGroup>,
                    code: Int,
                    message: String?
                ) {
                }

                override fun onAddStock(
                    list: MutableList<NewOptionalBean>,
                    code: Int,
                    message: String?
                ) {
                    // A code of 0 is treated as success, and any other value shows the failure
                    // toast.
                    if (code == 0) {
                        CommonUtils.showToast(context, "添加成功")
                    } else {
                        CommonUtils.showToast(context, "添加失败")
                    }
                }

                override fun onDeleteStock(
                    groupId: Int, list: List<SimpleStock>, code: Int, message: String?
                ) {
                }
            })
        hotStockMerchViewModel.hotStocks.observe(this) {
            // A null or empty list hides the grid and shows the no-data text. A null list is also
            // passed to the adapter as an empty list.
            val isEmpty = it == null || it.isEmpty()
            requireView().findViewById<RecyclerView>(R.id.rv_content).visibility =
                if (isEmpty) View.GONE else View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_no_data).visibility =
                if (isEmpty) View.VISIBLE else View.GONE
            hotStockAdapter?.setList(it ?: arrayListOf()) }
        // Initial load; later loads come only from the refresh button.
        hotStockMerchViewModel.requestHotStockList()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_optional_hot_stock
    }
}
