/*
 * Shows core-hotspot rows in a quote list whose titles, header tag and sort controls depend on the
 * day-type code held by the activity-scoped CoreHotspotViewModel. The fragment does not load rows
 * itself, since request and onLoadMore are empty. Sort and refresh events go to the parent
 * fragment when it implements Interaction. Under sort type 59, tapping a row's first cell requests
 * limit-up stocks for that row's block and trade day, and the observed result opens
 * LimitUpQuantityActivity.
 */
package com.cyvivio.app.main.market.corehotspot.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.Interaction
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.api.entity.CoreHotspot
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.corehotspot.activity.LimitUpQuantityActivity
import com.cyvivio.app.main.market.corehotspot.viewmodel.CoreHotspotViewModel
import com.cyvivio.app.main.market.corehotspot.viewmodel.LimitUpQuantityViewModel
import com.cyvivio.app.main.market.dh.ui.AbsBasicListStockQuoteFragment
import com.cyvivio.app.main.market.dh.ui.DataCellHelper
import com.cyvivio.common.BUtils
import com.cyvivio.common.DayType
import com.cyvivio.common.setCommonChangeHeaderTitleListener
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.HeaderCell
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.toolkit.UIUtils

class AllCoreHotspotQuoteListFragment : AbsBasicListStockQuoteFragment<CoreHotspot>() {
    /**
     * Callers must assign this, because nothing here sets it. It is passed to the cell helper, to
     * the limit-up request and to the activity launch.
     */
    var tradeDay: String = ""
    private var mInteraction: Interaction? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is null when the parent does not implement Interaction, and then sort and refresh
        // forwarding does nothing.
        mInteraction = parentFragment as? Interaction
    }

    /**
     * This view model is scoped to this fragment, unlike coreHotspotViewModel, which is shared
     * across the activity.
     */
    private val viewModel: LimitUpQuantityViewModel by lazy {
        ViewModelProvider(this).get(LimitUpQuantityViewModel::class.java)
    }
    private val coreHotspotViewModel by activityViewModels<CoreHotspotViewModel> { ViewModelFactory() }


    /**
     * Holds the block of the last tapped row, so the observer in initChildData can pass it to the
     * activity. Null falls back to -1.
     */
    private var blockId: Int? = -1

    override fun initLayout(view: View) {
        super.initLayout(view)
        val headerLayout = view?.findViewById<LinearLayout>(R.id.stock_quote_shadow_header_layout_id)
        // Changing the header resets the title to the day type's default sort and forwards it to
        // the parent, with mDesc == 1 sent as the descending flag.
        setCommonChangeHeaderTitleListener(headerLayout, 0, headerLayout?.top ?: 0) { _, _ ->
            // Sort type 56 for a single day, 79 for several days
            val sortType = if (coreHotspotViewModel.getDayTypeCode() == DayType.ONE_DAY.code) 56 else 79
            setTitleCellBySortType(sortType, 1)
            val sortParam = coreHotspotViewModel.getSortFieldBySortId(sortType)
            mInteraction?.onSort(mDesc == 1, sortParam, sortType)
        }
    }

    override fun initChildData() {
        super.initChildData()
        mLoadingHelper.setEmptyViewText(R.string.no_stock_selected)
        // The initial title uses 56, the single-day sort, whatever the current day type is.
        setTitleCellBySortType(56, 1)
        viewModel.limitUpQuantityStockBeans.observe(this) {
            val list = ArrayList(it)
            LimitUpQuantityActivity.startFirstData(this.context, tradeDay, blockId
                    ?: -1, list)
        }
        // When the day type changes, the header is rebuilt using the tag for the new code.
        coreHotspotViewModel.dayTypeCode.observe(this) {
            updateHeader(getHeadTag(), false)
        }
    }

    override fun getTitleStringArrayId(): Int {
        return if (coreHotspotViewModel.getDayTypeCode() == DayType.ONE_DAY.code) R.array.core_hotspot_titles else R.array.many_days_core_hotspot_titles
    }

    override fun getHeadTag(): String {
        val code = coreHotspotViewModel.getDayTypeCode()
        return if (code == DayType.ONE_DAY.code) {
            "TAG_CORE_HOTSPOT"
        } else {
            // For example, code 5 gives "TAG_5_CORE_HOTSPOT", so each multi-day code gets its own
            // header tag.
            String.format("TAG_%s_CORE_HOTSPOT", code)
        }
    }

    override fun isVisibleSortView(): Boolean {
        return coreHotspotViewModel.getDayTypeCode() == DayType.ONE_DAY.code
    }

    override fun onLoadMore() {
    }


    override fun request(begin: Int, count: Int) {
    }

    override fun handleConvertQuoteCell(cell: ViewCell?, data: CoreHotspot, row: Int, position: Int, title: String?, targetDataCell: DataCell, sortType: Int) {
        // At position -1 the cell only stores the whole row as its extra. Other positions are
        // filled by DataCellHelper.
        if (position == -1) {
            targetDataCell.extra = data
        } else {
            DataCellHelper.handleCoreHotspotDataCell(context, getIndexByTitle(title), targetDataCell, data, tradeDay)
            if (sortType == 59) {
                // The runnable is stored under the cell's key 0. blockId is set before the
                // request, so the observer sees the block of the tapped row.
                targetDataCell.runnableHashMap[targetDataCell.getKeyBy(0)] = Runnable {
                    blockId = data.block_id
                    val sortParams = SortParams("lim_up_time",0,1000,true)
                    viewModel.requestLimitUpStockByDayBlock(tradeDay, sortParams, data.block_id
                            ?: -1)
                }
            }
        }

    }

    override fun createFirstColumnDataViewCell(context: Context): ViewCell? {
        val viewCell = super.createFirstColumnDataViewCell(context)
        val view = viewCell?.cellView
        if (view is LinearLayout) {
            view.setPadding(UIUtils.dp2px(context, 16f), 0, 0, 0)
        }
        return viewCell
    }

    /**
     * Only the value "D" is forwarded as descending; any other value is sent as ascending.
     */
    override fun onSort(titleCell: QuoteTitleCell, sortValue: String, sortType: Int) {
        super.onSort(titleCell, sortValue, sortType)
        val sortParam = coreHotspotViewModel.getSortFieldBySortId(sortType)
        mInteraction?.onSort("D" == sortValue, sortParam, sortType)
    }

    override fun getEmptyDrawable(): Drawable? {
        return UIUtils.getDrawable(context, R.mipmap.icon_big_no_data)
    }

    override fun onRefresh() {
        super.onRefresh()
        mInteraction?.onListRefresh()
    }


    override fun getItemHeight(): Int {
        return BUtils.dp2px(47)
    }

    override fun createStockQuoteTitles(): List<HeaderCell> {
        return super.createStockQuoteTitles().map {
            // Each title text is used as a format pattern, so a %s in it receives the current
            // day-type code.
            HeaderCell(String.format(it.text, coreHotspotViewModel.getDayTypeCode()), it.sortType, it.indexType)
        }
    }

    override val requestCount: Int get() {
        return 1000
    }

    override fun getTitleTextSizeSp(): Float {
        return 13.0f
    }

    companion object {
        const val TAG = "AllCoreHotspotQuoteListFragment"
    }
}
