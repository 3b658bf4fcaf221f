/*
 * Shows a quote list of smart investment selection entries whose refreshing and sorting are
 * handled by the parent fragment. onAttach keeps the parent as an Interaction, and pull-to-refresh
 * and column sort clicks are forwarded to it. Each cell goes through handleConvertQuoteCell. The
 * -1 position gets the entity and a market mark, sort types 21 and 54 get custom formatting, and
 * every other type falls back to DataCellHelper. Column widths come from the screen width, and the
 * first column takes 30 percent of it.
 */
package com.cyvivio.app.main.market.dh.ui

import android.content.Context
import android.graphics.drawable.Drawable
import com.cyvivio.R
import com.cyvivio.app.base.Interaction
import com.cyvivio.app.main.api.entity.SmartInvestmentSelectionEntity
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.common.BUtils
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

class SmartInvestmentSelectionQuoteListFragment : AbsBasicListStockQuoteFragment<SmartInvestmentSelectionEntity>() {

    private var interaction: Interaction? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null when the parent does not implement Interaction; onRefresh then
        // does nothing, and onSort does only the base class work.
        interaction = parentFragment as? Interaction
    }

    override fun initChildData() {
        super.initChildData()
        setGettingMore(false)
        setTitleCellBySortType(21, 1)
        mLoadingHelper.setEmptyViewText(R.string.optional_try_adding)
    }

    override fun handleConvertQuoteCell(
        cell: ViewCell?,
        data: SmartInvestmentSelectionEntity,
        row: Int,
        position: Int,
        title: String?,
        targetDataCell: DataCell,
        sortType: Int
    ) {
        // A position of -1 only stores the entity on the cell and sets a mark background from its
        // market, with a null market read as 0. No value text is formatted for it.
        if (position == -1) {
            targetDataCell.extra = data
            targetDataCell.markBackground = BUtils.getMarkIcon(
                Stocks.getMarkString(data.market ?: 0)
            )
            return
        }
        handleConvertQuoteCell(sortType, targetDataCell, data)
    }

    /**
     * 自定义字段的赋值
     */
    private fun handleConvertQuoteCell(
        sortType: Int,
        targetDataCell: DataCell,
        data: SmartInvestmentSelectionEntity
    ) {
        when (sortType) {
            21 -> {
                // The rise rate is shown with its sign and two decimals, and its colour comes from
                // the same rate through BUtils.getColor.
                targetDataCell.text = QuoteUtils.getPercentWithSign(data.getPriceRiseRate(), 2)
                targetDataCell.textColor = BUtils.getColor(context, data.getPriceRiseRate(),
                    R.attr.strategy_ai_list_other_text)
                targetDataCell.code = data.typeName ?: "--"
                targetDataCell.codeTextSize = 12f
                targetDataCell.codeColor = UIUtils.getColorByAttr(context,
                    R.attr.dh_common_tab_select)
            }
            54 ->{
                // One chooseTime string in "yyyy-MM-dd HH:mm:ss" form is split into a "yyyy/MM/dd"
                // text line and an "HH:mm" code line. A null chooseTime is passed on as an empty
                // string.
                val date = DateTimeUtils.formatDate(data.chooseTime ?: "","yyyy-MM-dd HH:mm:ss","yyyy/MM/dd")
                val time = DateTimeUtils.formatDate(data.chooseTime ?: "","yyyy-MM-dd HH:mm:ss","HH:mm")
                targetDataCell.text = date
                targetDataCell.code = time
                targetDataCell.textSize = 12f
                targetDataCell.codeTextSize = 12f
            }
            else -> {
                DataCellHelper.handleDefaultDataCell(context, sortType, targetDataCell, data)
            }
        }
    }

    override fun request(begin: Int, count: Int) {

    }

    override fun onRefresh() {
        interaction?.onListRefresh()
    }

    override fun getEmptyDrawable(): Drawable {
        return UIUtils.getDrawable(context, R.mipmap.icon_big_no_data)
    }

    override fun getTitleStringArrayId(): Int {
        return R.array.smart_investment_selection_stock_titles
    }

    override fun getFirstTitleWidth(): Int {
        // For example, at 1080 px wide and 3 px per dp: (1080 - 78) * 0.3 = 300.6, which is
        // truncated to 300.
        return ((BUtils.getWidth() - UIUtils.dp2px(context, 26f)) * 0.3f).toInt()
    }

    override fun getItemWidth(position: Int): Int {
        // Shares out the width left by the first column among otherColumns and adds 3 dp to each.
        // For example, (1080 - 300) / 4 = 195, and adding 9 px at 3 px per dp gives 204.
        val itemWidth = ((BUtils.getWidth() - firstTitleWidth) / otherColumns + 0.5f).toInt()
        return itemWidth + UIUtils.dp2px(context, 3f)
    }

    override fun getHeadTag(): String {
        return "TAG_SMART_INVESTMENT_SELECTION"
    }

    override fun onSort(titleCell: QuoteTitleCell, sortValue: String, sortType: Int) {
        super.onSort(titleCell, sortValue, sortType)
        // The parent receives true for descending only when sortValue is exactly "D".
        interaction?.onSort("D" == sortValue, sortValue, sortType)
    }

    override fun createOtherTitle(baseContext: Context?, titleName: String?, sortType: Int)=super.createOtherTitle(baseContext, titleName, sortType).also {
        // Sort type 6 keeps the base title unchanged. Other types get default handling plus a
        // callback, and that callback opens the tip dialog from the three tip_zgzf strings only
        // when its argument is 51.
        if (sortType != 6) {
            QuoteListTitleHandler.handleDefaultOtherTitle(context, sortType, it.cellView) {
                if (it == 51) {
                    val title = context.getString(R.string.tip_zgzf_title)
                    val subtitle = context.getString(R.string.tip_zgzf_subtitle)
                    val tip = context.getString(R.string.tip_zgzf)
                    QuoteListTitleHandler.showDialog(context, title, subtitle, tip)
                }
            }
        }
    }

    override fun getIndexCacheType(): IndexCacheType {
        return IndexCacheType.SMART_INVESTMENT_SELECTION
    }

    companion object {
        const val TAG = "SmartInvestmentSelectionQuoteListFragment"
    }
}
