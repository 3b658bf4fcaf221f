/*
 * Shows limit-up pool stocks in a two-pane quote list. A left adapter built here draws the name,
 * code, market mark and tag icons, and PromotionPoolRightAdapter draws the other columns. The
 * fragment never fetches data itself. Refresh, load-more and sort gestures go to the parent
 * fragment through Interaction, and the parent sends rows back through the IUpdatable callbacks.
 * mInteraction is set only in onAttach and stays null when the parent is not an Interaction, so
 * those gestures then do nothing.
 */
package com.cyvivio.app.main.market.dh.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.LimitUpShape
import com.cyvivio.app.main.api.entity.LimitUpPool
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.dh.adapter.PromotionPoolRightAdapter
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.widget.RefreshAndLoadView
import com.cyvivio.app.widget.quote.AbsSimpleLeftAdapter
import com.cyvivio.app.widget.quote.LeftAdapter
import com.cyvivio.app.widget.quote.RightAdapter
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.app.widget.quote.TitleCell
import com.cyvivio.common.BUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.IUpdatable

class DhUpPromotionPoolListFragment :
    DhBaseStockQuoteFragment<LimitUpPool>(),
    IUpdatable<LimitUpPool> {

    /**
     * Passed unchanged to PromotionPoolRightAdapter in createRightAdapter; stays 0 when no
     * argument was given.
     */
    private var type: Int = 0
    /**
     * Returned by getRequestCount as the page size; 50 is also the readBundle fallback.
     */
    private var pageCount: Int = 50
    private var mInteraction : Interaction? = null

    companion object {

        /**
         * Stores type under "arg" and pageCount under "arg_two", the same keys readBundle reads
         * back.
         */
        fun create(type: Int, pageCount: Int): DhUpPromotionPoolListFragment {
            val fragment = DhUpPromotionPoolListFragment()
            val bundle = Bundle()
            bundle.putInt("arg", type)
            bundle.putInt("arg_two", pageCount)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initChildData() {

    }

    override fun getRequestCount(): Int {
        return pageCount
    }

    /**
     * Fields change only for a non-null bundle; missing keys fall back to 0 and 50.
     */
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        if (bundle != null) {
            type = bundle.getInt("arg", 0)
            pageCount = bundle.getInt("arg_two", 50)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null instead of throwing when there is no parent or it does not
        // implement Interaction.
        mInteraction = parentFragment as? Interaction
    }

    override fun getFirstColumnWidth(): Int {
        // The first column takes 30% of screenWidth, truncated: for example, 1080 px gives 324.
        return ((screenWidth * 0.3f).toInt())
    }

    override fun getShowOtherColCount(): Int {
        return 3
    }

    override fun getHeadTagString(): String {
        return "TAG_PROMOTION_POOL"
    }

    override fun doNotScrollTop(): Boolean {
        return true
    }

    override fun showLoadingEndView(): Boolean {
        return true
    }

    override fun getTitleStringArrayId(): Int {
        return R.array.promotion_pool_ceiling_titles
    }

    /**
     * The spinner is stopped at once because the parent reloads the data, and the rows come back
     * later through onUpdateDataList.
     */
    override fun onRefresh(refreshView: RefreshAndLoadView?) {
        refreshView?.isRefreshing = false
        mInteraction?.onListRefresh()
        // post defers setDefaultSort to a later message instead of calling it inside the refresh
        // callback.
        post { setDefaultSort() }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A position outside cells is caught and only printed, so that click opens nothing.
        try {
            // A null market id becomes 0 and a null code becomes an empty string before BaseStock
            // is built.
            val marketId = cells[position].market_id ?: 0
            val code = cells[position].code ?: ""
            StockDetailActivity.start(
                context,
                BaseStock(marketId, code)
            )
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    override fun onLoadMore() {
        // The current row count is the start offset: with 50 rows loaded, the parent is asked for
        // rows from 50 on.
        mInteraction?.onMore(rightAdapter.count)
    }

    override fun createLeftAdapter(): LeftAdapter<LimitUpPool> {
        return object : AbsSimpleLeftAdapter<LimitUpPool>(mActivity, this){
            override fun handleConvertItemView(
                leftHold: LeftViewHold,
                bean: LimitUpPool
            ): Boolean {
                val nameTv = leftHold.itemView.findViewById<TextView>(R.id.title_id)
                val codeTv = leftHold.itemView.findViewById<TextView>(R.id.code_id)
                val markImg = leftHold.itemView.findViewById<ImageView>(R.id.mark_id)
                val layout = leftHold.itemView.findViewById<LinearLayout>(R.id.content_layout)
                val imgPB = leftHold.itemView.findViewById<ImageView>(R.id.img_pb)
                val imgHf = leftHold.itemView.findViewById<ImageView>(R.id.img_hf)
                val imgCm = leftHold.itemView.findViewById<ImageView>(R.id.img_cm)

                // Only cm_tag 20 shows the 20cm badge. Each branch sets visibility explicitly, so
                // a reused row view does not keep an earlier icon.
                when (bean.cm_tag) {
                    20 -> {
                        imgCm.visibility = View.VISIBLE
                        imgCm.setImageDrawable(
                            UIUtils.getDrawableByAttr(this@DhUpPromotionPoolListFragment.context,
                                R.attr.quote_list_code_20cm
                            )
                        )
                    }
                    else -> imgCm.visibility = View.GONE
                }

                // isFixed and isBroken are checked separately, so img_hf and img_pb can both be
                // visible.
                val shape = LimitUpShape(bean.lim_up_shape)
                imgHf.visibility = when (shape.isFixed) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
                imgPB.visibility = when (shape.isBroken) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }

                // is_credit 1 puts a drawable at the right of the name; any other value clears all
                // four compound drawables.
                when (bean.is_credit) {
                    1 -> nameTv.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        UIUtils.getDrawableByAttr(mContext, R.attr.quote_list_name_state),
                        null
                    )
                    else -> nameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }

                layout.setPadding(UIUtils.dp2px(mContext, 16f), 0, 0, 0)
                markImg.visibility = View.VISIBLE
                // A null market_id is mapped as 0 before it is turned into a mark string and icon.
                markImg.setImageResource(BUtils.getMarkIcon(Stocks.getMarkString(bean.market_id ?: 0)))
                nameTv.text = bean.name
                codeTv.text = bean.code

                return true
            }

        }
    }

    override fun createRightAdapter(): RightAdapter<LimitUpPool> {
        return PromotionPoolRightAdapter(mActivity, type, this)
    }

    override fun onSort(titleCell: TitleCell?, sortValue: String?, sortType: Int) {
        // Maps the sort type code to a field name; a null or blank result falls back to "name".
        var field  = SortType.DhSortUtil.getDhSortType(sortType)
        if (field.isNullOrBlank()) {
            field = "name"
        }
        // Only a sort value of exactly "D" means descending; null or any other value gives false.
        mInteraction?.onSort(titleCell, "D" == sortValue, field)
    }

    /**
     * msg is ignored; the list is simply emptied.
     */
    override fun onUpdateEmptyList(msg: String?) {
        clear()
    }

    /**
     * Code 1 passes true to updateList and ends the load-more state; any other code passes false.
     */
    override fun onUpdateDataList(list: MutableList<LimitUpPool>?, code: Int, msg: String?) {
        // code 1 means the data came from loading more
        if (code == 1) {
            updateList(list, true)
            finishLoadingMore()
        } else {
            updateList(list, false)
        }
    }

    /**
     * Errors are ignored, so the rows already shown stay as they are.
     */
    override fun onUpdateError(code: Int, msg: String?) {

    }

    /**
     * Implemented by the parent fragment; it is the only path by which this list asks for data or
     * a new order.
     */
    interface Interaction {

        fun onListRefresh()

        /**
         * begin is the number of rows the right adapter already holds.
         */
        fun onMore(begin: Int)

        /**
         * desc is true for "D"; sortValue is a field name, "name" when the sort type had no
         * mapping.
         */
        fun onSort(titleCell: TitleCell?, desc : Boolean, sortValue: String)
    }

}
