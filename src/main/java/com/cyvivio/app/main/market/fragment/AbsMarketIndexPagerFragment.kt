/*
 * Gives market index pages theme-based rise, fall and flat colors plus fixed background drawables.
 * It answers every market update callback with an empty body, so a subclass overrides only the
 * callbacks and requests it needs.
 */
package com.cyvivio.app.main.market.fragment

import com.cyvivio.R
import com.cyvivio.app.base.BaseLazyFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.entity.SectorBlockQuotation
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.entity.UpEvenDown
import com.cyvivio.app.main.market.presenter.IUpdateMarketItem
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.IMarketColor
import net.valvarex.toolkit.UIUtils

/**
 * 市场指数分页基类
 */
abstract class AbsMarketIndexPagerFragment : BaseLazyFragment(),
        IMarketColor,
        IUpdateMarketItem {

    /**
     * Each color getter resolves a theme attribute through the fragment's context on every call,
     * so the result follows the active theme.
     */
    override fun getNameColor(): Int {
        return UIUtils.getColorByAttr(context, R.attr.hshk_fund_ggt_name)
    }

    override fun getUpColor(): Int {
        return UIUtils.getColorByAttr(context, R.attr.up_color)
    }

    override fun getDownColor(): Int {
        return UIUtils.getColorByAttr(context, R.attr.down_color)
    }

    override fun getEvenColor(): Int {
        return UIUtils.getColorByAttr(context, R.attr.even_color)
    }

    /**
     * Backgrounds are fixed drawables whatever the theme: down is green, even is gray and up is
     * red.
     */
    override fun getDownBackgroundResId(): Int {
        return R.drawable.bg_shape_r4_green
    }

    override fun getEvenBackgroundResId(): Int {
        return R.drawable.bg_shape_r4_gray
    }

    override fun getUpBackgroundResId(): Int {
        return R.drawable.bg_shape_r4_red
    }

    /**
     * No update is handled here. A subclass that receives data must override the matching
     * callback.
     */
    override fun onUpdateTrendData(helper: TrendHelper?, code: Int, message: String?) {

    }

    override fun onUpdateQuotation(symbol: Symbol?, code: Int, message: String?) {

    }

    override fun onUpdateDayUpEvenDown(data: UpEvenDown?, type: Int) {

    }

    override fun onErrorReceived(type: Int, msg: String?) {

    }

    override fun onUpdateAllDayUpEvenDown(list: List<UpEvenDown>?, type: Int, code: Int, message: String?) {

    }

    override fun onUpdateSectorBlock(dataList: List<SectorBlockQuotation>?) {

    }

    override fun updateStockIndex(list: List<BaseStock>?) {

    }

    /**
     * Both requests do nothing unless overridden.
     */
    override fun requestUpEvenDown() {

    }

    override fun requestSectorBlock() {

    }

}
