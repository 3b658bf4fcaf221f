/*
 * Fills quote-list DataCell objects for several list screens. Each public method takes a sort key
 * and one row's data object, then writes the text, colors, sizes, secondary code line, mark, extra
 * CellData and click Runnables for the column that key selects. The caller owns the DataCell and
 * calls one method per column; the method changes the cell in place and returns nothing. Several
 * methods handle only their own keys and pass every other key to handleDefaultDataCell, which
 * reads through the ViewQuotationProvider getters, so those row types must implement that
 * interface. Any field the chosen branch does not write keeps the value the cell already held.
 */
package com.cyvivio.app.main.market.dh.ui

import android.content.Context
import android.graphics.Color
import android.print.PrintAttributes
import android.text.TextUtils
import android.view.Gravity

import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.LimitUpShape
import com.cyvivio.app.main.api.LimitUpState
import com.cyvivio.app.main.api.entity.AiStockSelection
import com.cyvivio.app.main.api.entity.CoreHotspot
import com.cyvivio.app.main.api.entity.DhQuotation
import com.cyvivio.app.main.api.entity.Hotspot
import com.cyvivio.app.main.api.entity.LimitUpQueueStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.corehotspot.entity.LimitUpQuantityStockBean
import com.cyvivio.app.main.market.entity.ViewQuotationProvider
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow
import com.cyvivio.app.main.market.master.entity.MasterQuotationBean
import com.cyvivio.common.BUtils

import net.valvarex.quote.list.AutoFit
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.PaddingEx
import net.valvarex.quote.sdk.entity.BlockSort
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.toolkit.ArithmeticUtil
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

/**
 * Singleton holding only three constant patterns, so any adapter can call its methods without
 * setup; each call depends only on its arguments and the cell it mutates.
 */
object DataCellHelper {

    /**
     * Input pattern used to parse every timestamp string read from row data before it is
     * reformatted by DateTimeUtils.
     */
    const val fromPattern = "yyyy-MM-dd HH:mm:ss"
    /**
     * Output pattern keeping only hour and minute, used for time columns and as the secondary code
     * line under a day string.
     */
    const val toPattern = "HH:mm"
    /**
     * Output pattern for the day part, shown as main text when one timestamp is split into a day
     * text plus a time code.
     */
    const val hotspotPattern = "yyyy/MM/dd"

    /**
     * 处理打板模块通用的单元格
     */
    fun handleQuotationDataCell(context: Context, sortType: Int, targetDataCell: DataCell, quotation: Quotation?) {
        // With a null quotation the method returns before any write, so the cell keeps every value
        // from its previous state, including its text.
        if (quotation == null) {
            return
        }
        // Rise color is computed once from priceRiseRate but applied only by keys 20 and 21; the
        // attribute passed as third argument is handed to BUtils.getColor, which decides how it is
        // used.
        val valueColor = BUtils.getColor(context, quotation.priceRiseRate, R.attr.strategy_ai_list_other_text)
        // Title color, size 15 and a null mark are reset before the switch so each branch writes
        // only what differs; keys missing from the when still leave text and code as they were.
        targetDataCell.textColor = BUtils.getColorByAttr(context, R.attr.quote_list_item_title)
        targetDataCell.textSize = 15f
        targetDataCell.mark = null
        when (sortType) {
            //涨停原因
            2 -> {
                // A non-empty cause gets mark "more", while an empty or null cause shows "--" with
                // an empty-string mark rather than null; both cases use the same fixed color.
                if (!quotation.limitUpCause.isNullOrEmpty()) {
                    targetDataCell.text = quotation.limitUpCause
                    targetDataCell.mark = "more"
                } else {
                    targetDataCell.text = "--"
                    targetDataCell.mark = ""
                }
                targetDataCell.textColor = Color.parseColor("#187FFF")
            }
            //连板数
            5 -> {
                // LimitUpShape wraps the raw limitUpShape number, and its toString result is shown
                // as the text.
                targetDataCell.text = LimitUpShape(quotation.limitUpShape).toString()
            }
            //所属概念
            6 -> {
                targetDataCell.textSize = 12f
                targetDataCell.textColor = Color.parseColor("#187FFF")
                targetDataCell.codeTextSize = 12f
                targetDataCell.codeColor = Color.parseColor("#187FFF")
                // isNullOrBlank treats whitespace-only names as missing, which gives "--" and
                // clears both code and mark.
                if (quotation.blockNames.isNullOrBlank()) {
                    targetDataCell.text = "--"
                    targetDataCell.code = null
                    targetDataCell.mark = null
                } else {
                    // Names are comma separated: for "A,B,C" the text becomes "A", the code
                    // becomes "B", "C" is not shown, and the first name is copied into mark.
                    val splits = quotation.blockNames?.split(",")
                    targetDataCell.text = splits?.get(0) ?: ""
                    if ((splits?.size ?: 0) > 1) {
                        targetDataCell.code = splits?.get(1) ?: ""
                    }
                    targetDataCell.mark = targetDataCell.text
                }
                // The click action is registered under key index 0 in both branches, so a tap
                // opens DhBlockListActivity with marketId and the code (empty string when null)
                // even when "--" is shown.
                targetDataCell.runnableHashMap[targetDataCell.getKeyBy(0)] = Runnable {
                    DhBlockListActivity.start(context, quotation.marketId, quotation.code ?: "")
                }
            }
            //主力净流入
            7 -> {
                // Amount columns 7 to 12, 22 and 44 all call QuoteUtils.getAmount with 2 decimals,
                // false and a null unit array; only the source field differs.
                targetDataCell.text = QuoteUtils.getAmount(quotation.mainNetAmount, 2, false, null)
            }
            //主力买入
            8 -> {
                targetDataCell.text = QuoteUtils.getAmount(quotation.mainBuyAmount, 2, false, null)
            }
            //主力卖出
            9 -> {
                targetDataCell.text = QuoteUtils.getAmount(quotation.mainSellAmount, 2, false, null)
            }
            //成交量
            10 -> {
                targetDataCell.text = QuoteUtils.getAmount(quotation.currentVolume, 2, false, null)
            }
            //成交额
            11 -> {
                targetDataCell.text = QuoteUtils.getAmount(quotation.amount, 2, false, null)
            }
            //流通市值
            12 -> {
                targetDataCell.text = QuoteUtils.getAmount(quotation.circValue, 2, false, null)
            }
            //换手率
            13 -> {
                targetDataCell.text = QuoteUtils.getHslPercent(quotation.tradeRate.toDouble(), 2)
            }
            //现价
            20 -> {
                targetDataCell.text = QuoteUtils.getPrice(quotation.price, 2)
                targetDataCell.textColor = valueColor
            }
            //涨跌幅
            21 -> {
                // Signed percent colored by priceRiseRate; a limit-up state tag, if any, is added
                // below as a badge.
                targetDataCell.text = QuoteUtils.getPercentWithSign(quotation.priceRiseRate, 2)
                targetDataCell.textColor = valueColor
                //设置封板状态
                val state = LimitUpState(quotation.limitUpStateShow)
                // When LimitUpState yields a tag, it becomes the code text drawn in a fixed color
                // over bg_board_list with CellData(3); without a tag the code is cleared, so no
                // earlier badge remains.
                if (state.getTag() != null) {
                    targetDataCell.code = state.getTag()
                    targetDataCell.codeTextSize = 12f
                    targetDataCell.codeColor = Color.parseColor("#0508FF")
                    targetDataCell.drawableId = R.drawable.bg_board_list
                    targetDataCell.extra = DhQuoteOtherViewCell.CellData(3)
                } else {
                    targetDataCell.code = null
                }
            }
            //封单金额
            22 -> {
                targetDataCell.text = QuoteUtils.getAmount(quotation.limitUpObAmount, 2, false, null)
            }
            //市值
            44 -> {
                targetDataCell.text = QuoteUtils.getAmount(quotation.marketValue, 2, false, null)
            }
            //涨速
            43 -> {
                // Rise speed is printed without a sign and colored by its own value rather than by
                // priceRiseRate.
                targetDataCell.text = QuoteUtils.getPercentWithoutSign(quotation.riseRate.toDouble(), 2)
                targetDataCell.textColor = BUtils.getColor(context, quotation.riseRate.toDouble(), R.attr.strategy_ai_list_other_text)
            }
            //双子星
            78 -> {
                // Only a DhQuotation carries shuang_zi; any other Quotation type, or a null field,
                // shows "0".
                targetDataCell.text = (quotation as? DhQuotation)?.shuang_zi?.toString() ?: 0.toString()
            }
        }
    }

    /**
     * 处理打板模块TAB列表单元格
     *
     * @param sortType 排序的key
     * @param targetDataCell 目标DataCell
     * @param bean LimitUpQueueStock对象
     */
    fun handleLimitUpQueueStockDataCell(context: Context, sortType: Int, targetDataCell: DataCell, bean: LimitUpQueueStock, listType: String) {
        // Only text size, code size and text color are reset before the switch; mark, code, extra
        // and gravity keep whatever the cell held unless a branch sets them.
        targetDataCell.textSize = 15f
        targetDataCell.codeTextSize = 15f
        targetDataCell.textColor = BUtils.getColorByAttr(context, R.attr.quote_list_item_title)
        targetDataCell.textSize = 15f
        // A null price_rise_rate counts as 0.0 when the rise color is chosen.
        val valueColor = BUtils.getColor(context, bean.price_rise_rate ?: 0.0, R.attr.strategy_ai_list_other_text)
        when (sortType) {
            //涨停原因
            2 -> {
                targetDataCell.text = bean.lim_up_cause
                targetDataCell.mark = ""
                targetDataCell.textColor = Color.parseColor("#187FFF")
                targetDataCell.extra = DhQuoteOtherViewCell.CellData(0)
                // A tap builds a BaseStock from lim_up_cause_i_mid (converted with toInt, or 0
                // when null) and lim_up_cause_i_code (empty when null), then opens
                // StockDetailActivity for it.
                targetDataCell.runnableHashMap[targetDataCell.getKeyBy(0)] = Runnable {
                    val stock = BaseStock(bean.lim_up_cause_i_mid?.toInt() ?: 0, bean.lim_up_cause_i_code ?: "")
                    StockDetailActivity.start(context, stock)
                }
            }
            //涨停时间
            1 -> {
                // lim_up_time is parsed with fromPattern and shown as hour:minute; the badge
                // depends on listType: the promotion for "LiM_UP", the continuous tag for the two
                // top lists, and none for any other type.
                targetDataCell.text = DateTimeUtils.formatDateWithGMT(bean.lim_up_time, fromPattern, toPattern)
                targetDataCell.code = when (listType) {
                    //首板列表
                    "LiM_UP" -> {
                        LimitUpState(bean.lim_up_state_show ?: 0).getPromotion()
                    }
                    //昨日涨停，前一日涨停
                    "LiM_UP_LAST_NIGHT_TOP",
                    "LiM_UP_TOP" -> {
                        LimitUpState(bean.lim_up_state_show ?: 0).getContinuousTag()
                    }
                    else -> {
                        null
                    }
                }
                // Badge styling is applied only when a code was produced; with a null code the
                // previous code size, drawable and extra stay on the cell.
                if (targetDataCell.code != null) {
                    targetDataCell.codeTextSize = 12f
                    targetDataCell.codeColor = Color.parseColor("#0508FF")
                    targetDataCell.drawableId = R.drawable.bg_board_list
                    targetDataCell.extra = DhQuoteOtherViewCell.CellData(3)
                }
                targetDataCell.gravity = -1
            }
            //最新列表 {涨跌幅}
            21 -> {
                // Uses the same listType switch as key 1 but a different mapping:
                // "LiM_UP_LAST_NIGHT" gets the promotion, "LiM_UP_AUCTION" the plain tag, and the
                // top and broken lists the continuous tag.
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.getPriceRiseRate(), 2)
                targetDataCell.textColor = valueColor
                //设置封板状态
                targetDataCell.code = when (listType) {
                    //昨日涨停
                    "LiM_UP_LAST_NIGHT" -> {
                        LimitUpState(bean.lim_up_state_show ?: 0).getPromotion()
                    }
                    //首板列表 {竞价}
                    "LiM_UP_AUCTION" -> {
                        LimitUpState(bean.lim_up_state_show ?: 0).getTag()
                    }
                    //昨日涨停，前一日涨停,炸板列表
                    "LiM_UP_LAST_NIGHT_TOP",
                    "LiM_UP_TOP",
                    "LiM_DOWN_BROKEN",
                    "LiM_UP_BROKEN" -> {
                        LimitUpState(bean.lim_up_state_show ?: 0).getContinuousTag()
                    }
                    else -> {
                        null
                    }
                }
                if (targetDataCell.code != null) {
                    // When a badge exists, the main text also shrinks to 12 here, while key 1
                    // keeps the text at size 15.
                    targetDataCell.textSize = 12f
                    targetDataCell.codeTextSize = 12f
                    targetDataCell.codeColor = Color.parseColor("#0508FF")
                    targetDataCell.drawableId = R.drawable.bg_board_list
                    targetDataCell.extra = DhQuoteOtherViewCell.CellData(3)
                }
                targetDataCell.gravity = -1
            }
            //最新列表，昨日涨停，封单金额
            3 -> {
                // Null amounts become 0.0 and show as a formatted zero, while keys 71 and 72 pass
                // NaN for null and leave the output for a missing value to QuoteUtils.
                targetDataCell.text = QuoteUtils.getAmount(bean.lim_seal_a ?: 0.0, 2, false, null)
            }
            //最高封单金额
            4 -> {
                targetDataCell.text = QuoteUtils.getAmount(bean.lim_seal_a_max ?: 0.0, 2, false, null)
            }
            //最后涨停时间
            30 -> {
                targetDataCell.text = DateTimeUtils.formatDateWithGMT(bean.lim_up_time_last, fromPattern, toPattern)
            }
            //炸板列表 {炸板时间}
            31 -> {
                targetDataCell.text = DateTimeUtils.formatDateWithGMT(bean.lim_up_broken_time, fromPattern, toPattern)
            }
            //跌停列表 {跌停时间}
            32 -> {
                targetDataCell.text = DateTimeUtils.formatDateWithGMT(bean.lim_down_time, fromPattern, toPattern)
            }
            //跌停列表 {烂板时间}
            49 -> {
                targetDataCell.text = DateTimeUtils.formatDateWithGMT(bean.lim_down_broken_time, fromPattern, toPattern)
            }
            //封单量
            71 -> {
                // The all_by_oneself string is appended right after the formatted seal volume.
                targetDataCell.text = QuoteUtils.getAmount(bean.lim_seal_vol ?: Double.NaN, 2, false, null) + context.getString(R.string.all_by_oneself)
            }
            //涨停列表封成比
            72 -> {
                targetDataCell.text = QuoteUtils.getPercentWithoutSign(bean.lim_seal_vol_rate ?: Double.NaN, 2)
            }
            //竞价涨幅
            23 -> {
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.auction_price_rr ?: 0.0, 2)
                targetDataCell.textSize = 15f
                // Color follows auction_price_rr rather than the row's price_rise_rate.
                targetDataCell.textColor = BUtils.getColor(context, bean.auction_price_rr ?: 0.0, R.attr.strategy_ai_list_other_text)
            }
            //昨日成交额
            24 -> {
                targetDataCell.text = QuoteUtils.getAmount(bean.prev_amount ?: 0.0, 2, false, null)
            }
            //昨日封单金额
            25 -> {
                targetDataCell.text = QuoteUtils.getAmount(bean.prev_lim_up_ob_amount ?: 0.0, 2, false, null)
            }
            //昨日竞价净额
            26 -> {
                targetDataCell.text = QuoteUtils.getAmount(bean.auction_net_amount ?: 0.0, 2, false, null)
            }
            //昨日竞价成交额
            27 -> {
                targetDataCell.text = QuoteUtils.getAmount(bean.auction_trade_amount ?: 0.0, 2, false, null)
            }
            //昨日竞价换手
            28 -> {
                targetDataCell.text = QuoteUtils.getHslPercent(bean.auction_trade_rate ?: 0.0, 2)
            }
            //昨日炸板
            29 -> {
                targetDataCell.textColor = Color.parseColor("#0508FF")
                // The state tag itself becomes the main text in a fixed color; when there is no
                // tag the text is "--".
                val state = LimitUpState(bean.lim_up_state_show ?: 0)
                targetDataCell.text = state.getTag() ?: "--"
            }
            //竞价涨停封单金额
            50 -> {
                targetDataCell.text = QuoteUtils.getAmount(bean.auction_lim_up_ob_amount ?: 0.0, 2, false, null)
            }
            //首板列表
            74 -> {
                targetDataCell.text = QuoteUtils.getAmount(bean.geye_fengdan ?: 0.0, 2, false, null)
            }
            else -> {
                // All other keys go to handleDefaultDataCell, so LimitUpQueueStock must implement
                // ViewQuotationProvider; keys unknown there as well leave the text unchanged.
                handleDefaultDataCell(context, sortType, targetDataCell, bean)
            }
        }
    }

    /**
     * 处理热点股
     *
     * @param context Context
     * @param sortType 排序的key
     * @param targetDataCell DataCell
     * @param bean BlockSort
     */
    fun handleHotStockDataCell(context: Context, sortType: Int, targetDataCell: DataCell, bean: BlockSort) {
        // The rise color comes from stockRiseRate and only key 219 uses it; the reset of color,
        // size and mark mirrors handleQuotationDataCell.
        val valueColor = BUtils.getColor(context, bean.stockRiseRate, R.attr.strategy_ai_list_other_text)
        targetDataCell.textColor = BUtils.getColorByAttr(context, R.attr.quote_list_item_title)
        targetDataCell.textSize = 15f
        targetDataCell.mark = null
        when (sortType) {
            //名称
            218 -> {
                // Stock name is the main text, and the code is a smaller second line in a fixed
                // literal color.
                targetDataCell.text = bean.stockName
                targetDataCell.code = bean.code
                targetDataCell.codeTextSize = 12f
                targetDataCell.codeColor = Color.parseColor("#999999")
            }
            //涨幅
            219 -> {
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.stockRiseRate, 2)
                targetDataCell.textColor = valueColor
                //设置封板状态
                val state = LimitUpState(bean.limitUpStateShow)
                // Same badge rule as the quotation method: a tag gives a styled code with
                // CellData(3), and no tag clears the code.
                if (state.getTag() != null) {
                    targetDataCell.code = state.getTag()
                    targetDataCell.codeTextSize = 12f
                    targetDataCell.codeColor = Color.parseColor("#0508FF")
                    targetDataCell.drawableId = R.drawable.bg_board_list
                    targetDataCell.extra = DhQuoteOtherViewCell.CellData(3)
                } else {
                    targetDataCell.code = null
                }
            }
            //涨跌个数 {涨跌家数}
            217 -> {
                // Counts are joined as rise/fall: 5 rising and 3 falling gives "5/3" in
                // R.color.red, 3 and 5 gives R.color.green, and equal counts use
                // market_hot_plate_rise_fall.
                targetDataCell.text = bean.riseCount.toString() + "/" + bean.fallCount.toString()
                targetDataCell.textColor = when {
                    bean.riseCount > bean.fallCount -> {
                        UIUtils.getColor(context, R.color.red)
                    }
                    bean.riseCount < bean.fallCount -> {
                        UIUtils.getColor(context, R.color.green)
                    }
                    else -> {
                        UIUtils.getColorByAttr(context, R.attr.market_hot_plate_rise_fall)
                    }
                }
            }
            //净额
            221 -> {
                // Keys 221, 230, 231 and 207 format BlockSort amounts with no unit array and keep
                // the reset title color.
                targetDataCell.text = QuoteUtils.getAmount(bean.mainNet, 2, false, null)
            }
            //买入
            230 -> {
                targetDataCell.text = QuoteUtils.getAmount(bean.mainBuy, 2, false, null)
            }
            //卖出
            231 -> {
                targetDataCell.text = QuoteUtils.getAmount(bean.mainSell, 2, false, null)
            }
            //流通市值
            207 -> {
                targetDataCell.text = QuoteUtils.getAmount(bean.circleValue, 2, false, null)
            }
            //涨跌幅 {沪深300，概念指数}
            208 -> {
                // The index rise is colored by its own value, not by stockRiseRate.
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.indexRise, 2)
                targetDataCell.textColor = BUtils.getColor(context, bean.indexRise, R.attr.strategy_ai_list_other_text)
            }
        }
    }

    /**
     * 处理异动榜热点列表的因子
     *
     * @param context Context
     * @param sortType 排序的Key
     * @param targetDataCell DataCell
     * @param bean Hotspot
     */
    fun handleHotspotDataCell(context: Context, sortType: Int, targetDataCell: DataCell, bean: Hotspot) {
        // No fields are reset and there is no fallback branch, so keys other than these four leave
        // the cell untouched.
        when (sortType) {
            //板块名称
            46 -> {
                targetDataCell.text = bean.stock_name
                targetDataCell.textSize = 15f
                targetDataCell.textColor = Color.parseColor("#0508FF")
            }
            //次数时间
            48 -> {
                targetDataCell.textSize = 12f
                // One in_time value gives two lines: the day text via hotspotPattern and the time
                // as code via toPattern; a null in_time is passed on as an empty string.
                val date = DateTimeUtils.formatDate(bean.in_time
                        ?: "", fromPattern, hotspotPattern)
                val time = DateTimeUtils.formatDate(bean.in_time
                        ?: "", fromPattern, toPattern)
                targetDataCell.text = date
                targetDataCell.code = time
            }
            //板块涨幅
            45 -> {
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.block_3_day_rr ?: 0.0, 2)
                // The two-argument BUtils.getColor overload picks this color, while key 47 uses
                // up_color for zero or positive and down_color for negative, so a rate of 0.0
                // shows up_color there.
                targetDataCell.textColor = BUtils.getColor(context, bean.block_3_day_rr ?: 0.0)
            }
            //平均涨幅
            47 -> {
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.stock_3_day_rr ?: 0.0, 2)
                targetDataCell.textColor = if ((bean.stock_3_day_rr ?: 0.0) >= 0.0) {
                    UIUtils.getColorByAttr(context, R.attr.up_color)
                } else {
                    UIUtils.getColorByAttr(context, R.attr.down_color)
                }
            }
        }
    }

    /**
     * 明日之星
     *
     * @param context Context
     * @param sortType 排序的Key
     * @param targetDataCell DataCell
     * @param bean MasterQuotation
     */
    fun handleMasterStockDataCell(context: Context, sortType: Int, targetDataCell: DataCell, bean: MasterQuotationBean) {
        // Color comes from getPriceRiseRate; nothing is reset, so only keys 21 and 54 set styling
        // before the fallback handles the rest.
        val valueColor = BUtils.getColor(context, bean.getPriceRiseRate(), R.attr.strategy_ai_list_other_text)
        when (sortType) {
            //涨跌幅
            21 -> {
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.getPriceRiseRate(), 2)
                targetDataCell.textColor = valueColor
                //设置封板状态
                val state = LimitUpState(bean.quotation?.limitUpStateShow ?: 0)
                if (state.getTag() != null) {
                    targetDataCell.code = state.getTag()
                    targetDataCell.codeTextSize = 12f
                    targetDataCell.codeColor = Color.parseColor("#0508FF")
                    targetDataCell.drawableId = R.drawable.bg_board_list
                    targetDataCell.extra = DhQuoteOtherViewCell.CellData(3)
                } else {
                    targetDataCell.code = null
                }
            }
            //入选日期
            54 -> {
                // Selection time is split like the hotspot time, with day as text and hour:minute
                // as code, both at size 12.
                val date = DateTimeUtils.formatDate(bean.time
                        ?: "", fromPattern, hotspotPattern)
                val time = DateTimeUtils.formatDate(bean.time
                        ?: "", fromPattern, toPattern)
                targetDataCell.text = date
                targetDataCell.code = time
                targetDataCell.textSize = 12f
                targetDataCell.codeTextSize = 12f
            }
            else -> {
                // Other keys go to handleDefaultDataCell through the ViewQuotationProvider
                // interface.
                handleDefaultDataCell(context, sortType, targetDataCell, bean)
            }
        }
    }

    /**
     * 处理AI选股
     *
     * @param context Context
     * @param sortType 排序的key
     * @param targetDataCell DataCell
     * @param aiStockSelection AiStockSelection
     */
    fun handleAiStockSelectDataCell(context: Context, sortType: Int, targetDataCell: DataCell, aiStockSelection: AiStockSelection) {
        // extra is replaced with a fresh CellData(-1) on every call, which is why the casts in
        // keys 39, 21 and 69 succeed; a branch must not reassign extra before casting it.
        targetDataCell.extra = DhQuoteOtherViewCell.CellData(-1)
        when (sortType) {
            //涨停原因
            2 -> {
                targetDataCell.textColor = Color.parseColor("#187FFF")
                targetDataCell.textSize = 12f
                targetDataCell.codeColor = Color.parseColor("#187FFF")
                targetDataCell.codeTextSize = 12f
                val list = aiStockSelection.limitUpReasons
                // An empty or null reason list shows the none2 string with an empty mark.
                if (list.isNullOrEmpty()) {
                    targetDataCell.text = context.getString(R.string.none2)
                    targetDataCell.mark = ""
                } else {
                    val first = list.first()
                    // Each reason is shown as cause(count): for A counted 3 and B counted 1 the
                    // text is "A(3)" and the code "B(1)"; a single reason leaves code null, and
                    // reasons after the second are not shown.
                    targetDataCell.text = (first.limUpCause ?: "") + "(" + (first.limUpCount ?: "") + ")"
                    val second = if (list.size > 1) {
                        val second = list[1]
                        (second.limUpCause ?: "") + "(" + (second.limUpCount ?: "") + ")"
                    } else {
                        null
                    }
                    targetDataCell.code = second
                    targetDataCell.mark = "more"
                }
                targetDataCell.runnableHashMap[targetDataCell.getKeyBy(0)] = Runnable {
                    // A tap opens LimitUpReasonListActivity with the list copied into an
                    // ArrayList, or an empty one when the list is null.
                    LimitUpReasonListActivity.start(context, ArrayList(list ?: emptyList()))
                }
            }
            //第一个入选日
            54 -> {
                targetDataCell.text = aiStockSelection.firstSelectedDate
            }
            //共振
            66 -> {
                // Shows resonate, or "--" when null, followed by the day1 suffix string.
                targetDataCell.text = "${aiStockSelection.resonate ?: "--"}${context.getString(R.string.day1)}"
            }
            //当日价格
            39 -> {
                // Price text comes from dayPrice while its color comes from riseRate; a null in
                // either becomes NaN before formatting or coloring.
                targetDataCell.text = QuoteUtils.getPrice(aiStockSelection.dayPrice ?: Double.Companion.NaN, 2)
                targetDataCell.textColor = BUtils.getColor(context, aiStockSelection.riseRate ?: Double.Companion.NaN)
                (targetDataCell.extra as DhQuoteOtherViewCell.CellData).bold = true
            }
            //涨跌幅
            21 -> {
                val rate = aiStockSelection.getPriceRiseRate()
                targetDataCell.text = QuoteUtils.getPercentWithoutSign(rate, 2)
                // Unsigned percent, with ai_stock_rise_even_color passed as the attribute to
                // BUtils.getColor, and bold set on the CellData.
                targetDataCell.textColor = BUtils.getColor(context, rate, R.attr.ai_stock_rise_even_color)
                (targetDataCell.extra as DhQuoteOtherViewCell.CellData).bold = true
            }
            //题材
            68 -> {
                targetDataCell.textColor = Color.parseColor("#187FFF")
                targetDataCell.textSize = 12f
                targetDataCell.codeColor = Color.parseColor("#187FFF")
                targetDataCell.codeTextSize = 12f
                val list = aiStockSelection.coreTuyere
                if (list.isNullOrEmpty()) {
                    targetDataCell.text = context.getString(R.string.none2)
                    targetDataCell.mark = ""
                } else {
                    // Only index 0 of coreTuyere is appended, followed by a space, so for blocks X
                    // and Y the text is "X " and Y is reachable only through the tap.
                    val builder = StringBuilder()
                    list.forEachIndexed { index, coreTuyere ->
                        if (index < 1) {
                            builder.append(coreTuyere.tuyere_block_name + " ")
                        }
                    }
                    targetDataCell.text = builder.toString()
                    targetDataCell.mark = "more"
                }
                // The tap reads coreTuyere again at click time and opens
                // CoreHotspotBlockListActivity only when it is non-empty, so a cell showing none2
                // does nothing.
                targetDataCell.runnableHashMap[targetDataCell.getKeyBy(0)] = Runnable {
                    val data = aiStockSelection.coreTuyere
                    if (!data.isNullOrEmpty()) {
                        CoreHotspotBlockListActivity.start(context, data)
                    }
                }
            }
            //核心题材数量
            67 -> {
                // Number of core blocks, shown as "0" when the list is null.
                targetDataCell.text = aiStockSelection.coreTuyere?.size?.toString() ?: "0"
            }
            //2周期涨跌幅
            69 -> {
                val rose = aiStockSelection.riseRate
                // A null riseRate becomes NaN before handlerTextByRise formats and colors it; the
                // cast is safe because extra was set at entry.
                handlerTextByRise(context, rose ?: Double.Companion.NaN, targetDataCell)
                (targetDataCell.extra as DhQuoteOtherViewCell.CellData).bold = true
            }
            else -> {
                handleDefaultDataCell(context, sortType, targetDataCell, aiStockSelection)
            }
        }
    }

    /**
     * 处理涨停数量变化
     *
     * @param context Context
     * @param sortType 排序的key
     * @param targetDataCell DataCell数据对象
     * @param bean LimitUpQuantityStockBean
     */
    fun handleLimitUpQuantityDataCell(context: Context, sortType: Int, targetDataCell: DataCell, bean: LimitUpQuantityStockBean) {
        // Every call sets end-aligned gravity and a new CellData(-1) with a 10dp right margin,
        // using the Margins order left, top, right, bottom.
        targetDataCell.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        val cellData = DhQuoteOtherViewCell.CellData(-1)
        cellData.margin = PrintAttributes.Margins(0, 0, UIUtils.dp2px(context, 10f), 0)
        targetDataCell.extra = cellData
        when (sortType) {
            //时间
            1 -> {
                targetDataCell.text = DateTimeUtils.formatDateWithGMT(bean.lim_up_time, fromPattern, toPattern)
            }
            //涨跌幅
            21 -> {
                // Price rise is written through handlerTextByRise as an unsigned percent colored
                // by its value.
                handlerTextByRise(context, bean.getPriceRiseRate(), targetDataCell)
            }
            //状态
            29 -> {
                val state = LimitUpState(bean.lim_up_state_show ?: 0)
                // With a tag, extra is replaced by a CellData(3) whose visible flag is false,
                // which drops the margin set above; without a tag the text becomes none2 and the
                // code is not written.
                if (state.getTag() != null) {
                    targetDataCell.code = state.getTag()
                    targetDataCell.codeTextSize = 15f
                    targetDataCell.codeColor = Color.parseColor("#0508FF")
                    val data = DhQuoteOtherViewCell.CellData(3)
                    data.visible = false
                    targetDataCell.extra = data
                    targetDataCell.drawableId = R.drawable.bg_board_list
                } else {
                    targetDataCell.text = context.getString(R.string.none2)
                }
            }
        }
    }

    /**
     * 核心题材
     *
     * @param context Context
     * @param sortType 排序的Key
     * @param targetDataCell DataCell
     * @param coreHotspot CoreHotspot
     * @param tradeDay String 当前的交易日
     */
    fun handleCoreHotspotDataCell(context: Context, sortType: Int, targetDataCell: DataCell, coreHotspot: CoreHotspot, tradeDay: String) {
        // Each call starts from a fresh CellData(4) with a 10dp right margin, so the bold and
        // background casts below act on this object.
        targetDataCell.extra = DhQuoteOtherViewCell.CellData(4).apply {
            margin = PrintAttributes.Margins(0, 0, UIUtils.dp2px(context, 10f), 0)
        }
        targetDataCell.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        when (sortType) {
            //核心板块
            56 -> {
                // Block rate is printed unsigned, colored by its value and set bold.
                handlerTextByRise(context, coreHotspot.block_rr ?: Double.Companion.NaN, targetDataCell)
                (targetDataCell.extra as DhQuoteOtherViewCell.CellData).bold = true
            }
            //涨停数量
            59 -> {
                // A null count shows "--"; toString handles both the number and the placeholder
                // because the elvis expression has type Any.
                targetDataCell.text = (coreHotspot.lim_up_count ?: "--").toString()
                targetDataCell.textSize = 17f
                targetDataCell.textColor = UIUtils.getColorByAttr(context, R.attr.core_hotspot_limit_up_color)
                (targetDataCell.extra as DhQuoteOtherViewCell.CellData).apply {
                    bold = true
                    backgroundResId = R.drawable.bg_core_hotspot_limit_up
                }
                // PaddingEx receives 2dp in its first slot and 5dp in its third around the count
                // drawn over bg_core_hotspot_limit_up.
                targetDataCell.paddingEx = PaddingEx(UIUtils.dp2px(context, 2f), 0, UIUtils.dp2px(context, 5f), 0)
            }
            //涨跌个数 {涨跌家数}
            57 -> {
                val rise_count = coreHotspot.rise_count
                val fall_count = coreHotspot.fall_count
                // Nulls show as "--" in the text but count as 0 in the comparison: a null rise and
                // a fall of 2 gives "--/2" in down_color.
                targetDataCell.text = "${rise_count ?: "--"}/${fall_count ?: "--"}"
                targetDataCell.textColor = when {
                    (rise_count ?: 0) > (fall_count ?: 0) -> {
                        UIUtils.getColorByAttr(context, R.attr.up_color)
                    }
                    (rise_count ?: 0) < (fall_count ?: 0) -> {
                        UIUtils.getColorByAttr(context, R.attr.down_color)
                    }
                    else -> {
                        UIUtils.getColorByAttr(context, R.attr.even_color)
                    }
                }
                (targetDataCell.extra as DhQuoteOtherViewCell.CellData).bold = true
            }
            //次日上涨比率 {vt_block_up_rr}
            58 -> {
                // rise_count_r is printed as an unsigned percent with no color set in this branch.
                targetDataCell.text = QuoteUtils.getPercentWithoutSign(coreHotspot.rise_count_r ?: Double.Companion.NaN, 2)
            }
            //2板数量 {recent_1}
            79 -> {
                targetDataCell.textSize = 15f
                targetDataCell.text = (coreHotspot.recentUpCounts ?: "--").toString()
            }
            //最高连板 {老接口max_up_stock_recent_2}
            70 -> {
                targetDataCell.text = (coreHotspot.lim_up_conds_count ?: "--").toString()
            }
            //最高板数 {vt_block_open_head_count}
            60 -> {
                targetDataCell.text = (coreHotspot.lim_up_top_depth ?: "--").toString()
            }
            //前3日涨跌幅
            61 -> {
                // Keys 61 to 63 print the 3, 5 and 10 day rates through handlerTextByRise, with
                // NaN for a null value.
                handlerTextByRise(context, coreHotspot.block_3_day_rr ?: Double.Companion.NaN, targetDataCell)
            }
            //前5日均涨幅
            62 -> {
                handlerTextByRise(context, coreHotspot.block_5_day_rr ?: Double.Companion.NaN, targetDataCell)
            }
            //前10日均涨幅
            63 -> {
                handlerTextByRise(context, coreHotspot.block_10_day_rr ?: Double.Companion.NaN, targetDataCell)
            }
            //成交额 {vt_block_amount}
            64 -> {
                val numberUnits = context.resources.getStringArray(R.array.number_unit)
                // Unlike the other amount columns, keys 64 and 65 pass the number_unit string
                // array to getAmount as its unit list.
                targetDataCell.text = QuoteUtils.getAmount(coreHotspot.block_amount ?: Double.Companion.NaN, 2, false, numberUnits)
            }
            //流入 {vt_block_main_net_amount}
            65 -> {
                val value = coreHotspot.block_main_net_amount ?: Double.Companion.NaN
                val numberUnits = context.resources.getStringArray(R.array.number_unit)
                targetDataCell.text = QuoteUtils.getAmount(value, 2, false, numberUnits)
                // Net inflow is colored by its own value through the two-argument getColor.
                targetDataCell.textColor = BUtils.getColor(context, value)
            }
        }
    }

    /**
     * 竞价强度
     *
     * @param context Context
     * @param sortKey 排序的Key
     * @param targetDataCell DataCell数据对象
     * @param bean CommodityMoneyFlow
     */
    fun handleStrategyQuotation(context: Context, sortKey: Int, targetDataCell: DataCell, bean: CommodityMoneyFlow) {
        targetDataCell.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        // Text is left aligned with 8dp in PaddingEx's first slot and AutoFit(true, 15f, 10f);
        // title color, size 15 and a null mark are reset on each call.
        targetDataCell.paddingEx = PaddingEx(UIUtils.dp2px(context, 8f), 0, 0, 0)
        // getChange(context) drives only key 21's color, while its text comes from getChangePct.
        val valueColor = BUtils.getColor(context, bean.getChange(context), R.attr.strategy_ai_list_other_text)
        targetDataCell.textColor = BUtils.getColorByAttr(context, R.attr.quote_list_item_title)
        targetDataCell.textSize = 15f
        targetDataCell.mark = null
        targetDataCell.autoFit = AutoFit(true, 15f, 10f)
        // colors[0] and colors[1] hold up_color and down_color in the order requested, and key 75
        // uses them.
        val colors = BUtils.getColorsByAttr(context, intArrayOf(R.attr.up_color, R.attr.down_color, R.attr.even_color))
        val up = colors[0]
        val down = colors[1]
        when (sortKey) {
            //涨跌幅
            21 -> {
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.getChangePct(context), 2)
                targetDataCell.textColor = valueColor
                targetDataCell.extra = DhQuoteOtherViewCell.CellData(-1, true)
            }
            //相关概念
            6 -> {
                // TextUtils.isEmpty counts both null and empty blockName, and either case shows
                // "--".
                targetDataCell.text = if (TextUtils.isEmpty(bean.blockName)) "--" else bean.blockName
                targetDataCell.textSize = 12f
            }
            //竞额
            75 -> {
                targetDataCell.text = QuoteUtils.getPrice(bean.volumeRate, 2)
                // volumeRate is shown as a 2-decimal price; up_color applies when
                // ArithmeticUtil.isPositive returns true, otherwise down_color.
                targetDataCell.textColor = if (ArithmeticUtil.isPositive(bean.volumeRate)) {
                    up
                } else {
                    down
                }
                targetDataCell.extra = DhQuoteOtherViewCell.CellData(-1, true)
            }
            //竞轮
            77 -> {
                // mainRate is shown as a signed percent colored by its own value.
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.mainRate, 2)
                targetDataCell.textColor = BUtils.getColor(context, bean.mainRate, R.attr.strategy_ai_list_other_text)
                targetDataCell.extra = DhQuoteOtherViewCell.CellData(-1, true)
            }
            //净流
            76 -> {
                targetDataCell.text = QuoteUtils.getAmount(bean.mainNet, 2, false, null)
                targetDataCell.textColor = BUtils.getColor(context, bean.mainNet, R.attr.strategy_ai_list_other_text)
                targetDataCell.extra = DhQuoteOtherViewCell.CellData(-1, true)
            }
            //默认
            else -> {
                // Other keys go to handleDefaultDataCell, so CommodityMoneyFlow must implement
                // ViewQuotationProvider.
                handleDefaultDataCell(context, sortKey, targetDataCell, bean)
            }
        }
    }

    // 处理涨跌幅为颜色
    private fun handlerTextByRise(context: Context, rose: Double, targetDataCell: DataCell) {
        // Writes the unsigned 2-decimal percent and the two-argument BUtils.getColor result;
        // callers pass NaN for missing values and set bold on extra themselves.
        targetDataCell.text = QuoteUtils.getPercentWithoutSign(rose, 2)
        targetDataCell.textColor = BUtils.getColor(context, rose)
    }

    /**
     * 处理通用的模块
     *
     * @param context Context
     * @param sortType 排序的Key
     * @param targetDataCell DataCell数据对象
     * @param provider ViewQuotationProvider
     */
    fun handleDefaultDataCell(context: Context, sortType: Int, targetDataCell: DataCell, provider: ViewQuotationProvider) {
        // Reached directly or as the fallback of other methods; it reads every value through
        // ViewQuotationProvider getters, resets nothing, and leaves the cell as is for keys
        // outside this list.
        when (sortType) {
            //连板数
            5 -> {
                targetDataCell.text = LimitUpShape(provider.getLimitUpShape()).toString()
            }
            //所属概念
            6 -> {
                targetDataCell.textColor = Color.parseColor("#187FFF")
                targetDataCell.textSize = 12f
                targetDataCell.codeColor = Color.parseColor("#187FFF")
                targetDataCell.codeTextSize = 12f
                // Names come as a list: the first is text and the second is code, while an empty
                // or null list gives "--" with null code and mark.
                val list = provider.getBlockNameList()
                if (list.isNullOrEmpty()) {
                    targetDataCell.text = "--"
                    targetDataCell.code = null
                    targetDataCell.mark = null
                } else {
                    targetDataCell.text = list.first()
                    targetDataCell.code = if (list.size > 1) list[1] else null
                    targetDataCell.mark = "more"
                }
                targetDataCell.runnableHashMap[targetDataCell.getKeyBy(0)] = Runnable {
                    // A tap opens DhBlockListActivity with provider.iStockMarket and iStockCode,
                    // and the action is registered even when "--" is shown.
                    DhBlockListActivity.start(context, provider.iStockMarket, provider.iStockCode)
                }
            }
            //主力净流入
            7 -> {
                targetDataCell.text = QuoteUtils.getAmount(provider.getMainNetAmount(), 2, false, null)
            }
            //买入
            8 -> {
                targetDataCell.text = QuoteUtils.getAmount(provider.getMainBuyAmount(), 2, false, null)
                // Keys 8, 11, 12, 13, 20, 51 and 43 also set CellData(-1, true) as extra; 5, 7,
                // 10, 22, 44 and 52 do not write extra.
                targetDataCell.extra = DhQuoteOtherViewCell.CellData(-1, true)
            }
            //成交量
            10 -> {
                targetDataCell.text = QuoteUtils.getAmount(provider.getCurrentVolume(), 2, false, null)
            }
            //成交额
            11 -> {
                targetDataCell.text = QuoteUtils.getAmount(provider.getAmount(), 2, false, null)
                targetDataCell.extra = DhQuoteOtherViewCell.CellData(-1, true)
            }
            //流通市值
            12 -> {
                targetDataCell.text = QuoteUtils.getAmount(provider.getCircValue(), 2, false, null)
                targetDataCell.extra = DhQuoteOtherViewCell.CellData(-1, true)
            }
            //换手率
            13 -> {
                targetDataCell.text = QuoteUtils.getHslPercent(provider.getTradeRate(), 2)
                targetDataCell.extra = DhQuoteOtherViewCell.CellData(-1, true)
            }
            //现价
            20 -> {
                targetDataCell.text = QuoteUtils.getPrice(provider.getPrice(), 2)
                targetDataCell.textColor = BUtils.getColor(context, provider.getPriceRiseRate(), R.attr.strategy_ai_list_other_text)
                targetDataCell.extra = DhQuoteOtherViewCell.CellData(-1, true)
            }
            //封单金额
            22 -> {
                targetDataCell.text = QuoteUtils.getAmount(provider.getLimitUpObAmount(), 2, false, null)
            }
            //入选价格
            52 -> {
                val value = provider.getSelectedPrice()
                val price = provider.getPrice()
                targetDataCell.text = QuoteUtils.getPrice(value, 2)
                // The selected price is compared with the current price: selected 10.00 with price
                // 11.00 gives up_color, with 9.00 gives down_color, and equal prices give
                // ai_stock_rise_even_color.
                targetDataCell.textColor = UIUtils.getColorByAttr(context, if (value < price) {
                    R.attr.up_color
                } else if (value > price) {
                    R.attr.down_color
                } else {
                    R.attr.ai_stock_rise_even_color
                })
            }
            //浮盈
            51 -> {
                val value = provider.getMaxRiseRate()
                // getMaxRiseRate is shown as an unsigned percent colored by its own value.
                targetDataCell.text = QuoteUtils.getPercentWithoutSign(value, 2)
                targetDataCell.textColor = BUtils.getColor(context, value)
                targetDataCell.extra = DhQuoteOtherViewCell.CellData(-1, true)
            }
            //涨速
            43 -> {
                val value = provider.getRiseRate()
                // Rise speed is colored by its own value, with the attribute argument passed to
                // BUtils.getColor.
                val valueColor = BUtils.getColor(context, value, R.attr.strategy_ai_list_other_text)
                targetDataCell.text = QuoteUtils.getPercentWithoutSign(value, 2)
                targetDataCell.textColor = valueColor
                targetDataCell.extra = DhQuoteOtherViewCell.CellData(-1, true)
            }
            //市值
            44 -> {
                targetDataCell.text = QuoteUtils.getAmount(provider.getMarketValue(), 2, false, null)
            }
        }
    }

}
