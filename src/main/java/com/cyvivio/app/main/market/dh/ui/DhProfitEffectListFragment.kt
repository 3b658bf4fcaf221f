/*
 * Shows profit-effect rows as a two-part table, with a left column holding each row's trade day
 * and a right adapter for the other columns. It forwards sort, load-more and refresh gestures to
 * the parent fragment through Interaction. The parent pushes results back through the IUpdatable
 * callbacks. The page size is stored in the arguments by create and read back by readBundle.
 */
package com.cyvivio.app.main.market.dh.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.main.api.entity.ProfitEffect
import com.cyvivio.app.main.market.dh.adapter.ProfitEffectRightAdapter
import com.cyvivio.app.widget.RefreshAndLoadView
import com.cyvivio.app.widget.quote.AbsSimpleLeftAdapter
import com.cyvivio.app.widget.quote.LeftAdapter
import com.cyvivio.app.widget.quote.RightAdapter
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.app.widget.quote.TitleCell
import com.cyvivio.common.BUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.IUpdatable

open class DhProfitEffectListFragment :
    DhBaseStockQuoteFragment<ProfitEffect>(),
    IUpdatable<ProfitEffect> {

    companion object {
        /**
         * Stores the page size under "arg"; readBundle falls back to 50 when it is missing.
         */
        fun create(pageCount: Int): DhProfitEffectListFragment {
            return DhProfitEffectListFragment().apply {
                arguments = Bundle().apply {
                    putInt("arg", pageCount)
                }
            }
        }
    }

    /**
     * Implemented by the parent fragment, which owns the request parameters; this fragment only
     * reports gestures.
     */
    interface Interaction {
        fun onSort(titleCell: TitleCell?, desc: Boolean, sortValue: String)
        fun onMore(begin: Int)
        fun onListRefresh()
    }

    private var pageCount = 50
    private var mInteraction: Interaction? = null

    override fun getRequestCount(): Int {
        return pageCount
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        if (bundle != null) {
            pageCount = bundle.getInt("arg", 50)
        }
    }

    override fun createLeftAdapter(): LeftAdapter<ProfitEffect> {
        // Reuses the shared left cell layout but shows only the trade day as a plain title, hiding
        // the code, marker and extra image views.
        return object : AbsSimpleLeftAdapter<ProfitEffect>(context, this@DhProfitEffectListFragment) {
            override fun handleConvertItemView(
                holder: LeftAdapter.LeftViewHold,
                t: ProfitEffect
            ): Boolean {
                val tvTitle = holder.itemView.findViewById<TextView>(R.id.title_id)
                val contentLayout = holder.itemView.findViewById<LinearLayout>(R.id.content_layout)
                val imgMarker = holder.itemView.findViewById<ImageView>(R.id.mark_id)
                val tvCode = holder.itemView.findViewById<TextView>(R.id.code_id)
                val imgHf = holder.itemView.findViewById<ImageView>(R.id.img_hf)

                contentLayout.setPadding(UIUtils.dp2px(mContext, 16F), 0, 0, 0)
                tvTitle.text = t.trade_day.toString()
                tvTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                tvCode.visibility = View.GONE
                imgHf.visibility = View.GONE
                imgMarker.visibility = View.GONE

                return true
            }
        }
    }

    override fun createRightAdapter(): RightAdapter<ProfitEffect> {
        return ProfitEffectRightAdapter(mActivity, this@DhProfitEffectListFragment)
    }

    override fun onRefresh(refreshView: RefreshAndLoadView?) {
        // Stops the spinner at once and asks the parent to reload with fresh params;
        // setDefaultSort runs later through post.
        refreshView?.isRefreshing = false
        mInteraction?.onListRefresh()
        post { setDefaultSort() }
    }

    override fun onLoadMore() {
        // The number of rows already in the right adapter becomes the offset of the next page, so
        // 30 loaded rows give begin 30.
        mInteraction?.onMore(getRightAdapter().count)
    }

    override fun onItemClick(
        adapterView: AdapterView<*>?,
        view: View?,
        i: Int,
        l: Long
    ) {
    }

    override fun onSort(titleCell: TitleCell?, sort: String?, sortType: Int) {
        // "D" marks descending order
        mInteraction?.onSort(
            titleCell,
            sort == "D",
            SortType.DhSortUtil.getDhSortType(sortType).let {
                // Columns with no mapped sort field sort by trade_day.
                if (it.isNullOrBlank()) "trade_day" else it
            }
        )
    }

    override fun getTitleStringArrayId(): Int {
        return R.array.profit_effect_titles
    }

    override fun getShowOtherColCount(): Int {
        return 3
    }

    override fun getFirstColumnWidth(): Int {
        // 30% of the screen width, so a 1080 px screen gives 324 px.
        return (getScreenWidth() * 0.3f).toInt()
    }

    override fun getHeadTagString(): String {
        return "TAG_PROFIT_EFFECT"
    }

    override fun doNotScrollTop(): Boolean {
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a parent fragment that implements Interaction receives callbacks; otherwise every
        // mInteraction call is skipped.
        mInteraction = if (parentFragment is Interaction) {
            parentFragment as Interaction
        } else {
            null
        }
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        getLeftListView()?.run {
            setDefaultDividerStyle()
        }
        getRightListView()?.run {
            setDefaultDividerStyle()
        }
    }

    override fun initChildData() {

    }

    override fun showLoadingEndView(): Boolean {
        return true
    }

    override fun onUpdateError(code: Int, msg: String?) {

    }

    override fun onUpdateDataList(data: MutableList<ProfitEffect>?, code: Int, msg: String?) {
        // The parent sends code 1 for load-more pages, including empty ones, so the loading-more
        // state is finished there; any other code passes false to updateList.
        if (code == 1) {
            updateList(data, true)
            finishLoadingMore()
        } else {
            updateList(data, false)
        }
    }

    override fun onUpdateEmptyList(msg: String?) {
        // Rows are cleared and msg is not shown.
        clear()
    }

    override fun getItemHeight(): Int {
        // Each row is 36 dp, converted to pixels.
        return BUtils.dp2px(36)
    }

    /**
     * Gives a ListView a flat colour divider that is 1 dp high by default.
     */
    private fun ListView.setDefaultDividerStyle(dividerHeight: Float = 1F, dividerColor: Int = Color.parseColor("#F2F2F5")) {
        divider = ColorDrawable(dividerColor)
        setDividerHeight(UIUtils.dp2px(context, dividerHeight))
    }
}
