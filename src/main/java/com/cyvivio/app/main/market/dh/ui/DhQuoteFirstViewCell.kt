/*
 * Fills the leftmost column of a quote list row: it shows name, code, market icon and status
 * badges for many kinds of row data, and for money-flow rows it also adds a favorites toggle.
 * create() or createCellView must run first; it inflates the layout once and caches each child
 * view in a field. handlerCell then reads the first DataCell, switches on the runtime type of its
 * extra, and sends it to one handler per type. Each handler writes only the views it names, so a
 * view set while showing one type keeps that state until a later handler writes it again.
 */
package com.cyvivio.app.main.market.dh.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.LimitUpShape
import com.cyvivio.app.main.api.entity.CoreHotspot
import com.cyvivio.app.main.api.entity.Hotspot
import com.cyvivio.app.main.api.entity.LimitUpQueueStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.corehotspot.entity.LimitUpQuantityStockBean
import com.cyvivio.app.main.market.entity.ViewQuotationProvider
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow
import com.cyvivio.app.main.market.master.entity.MasterQuotationBean
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.optional.entity.NewOptionalBean
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.isHttpUrl
import com.cyvivio.util.ServerManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import kotlin.math.roundToInt
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.quote.sdk.entity.BlockSort
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.AvoidDoubleClickListener
import net.valvarex.toolkit.log.LogUtils

/**
 * Implements ViewCell for the first column. The optional parent is only given to the inflater for
 * layout params; attachToRoot is false, so the inflated view is never added to it.
 */
class DhQuoteFirstViewCell(private val context: Context, private val parent: ViewGroup? = null) : ViewCell {

    private var rootView: View? = null              //根布局
    private var markView: ImageView? = null         //市场标示
    private var titleView: TextView? = null          //标题
    private var codeView: TextView? = null           //代码

    private var cmView: ImageView? = null            //大于10%cm
    private var hfView: ImageView? = null            //封
    private var pbView: ImageView? = null            //跑
    private var signView: ImageView? = null          //特殊标识
    private var fbView: ImageView? = null            //风
    private var ivKM: ImageView? = null              //质
    private var tvPool: TextView? = null              //入池标识
    private var cmRightView: ImageView? = null            //大于10%cm
    private var hfRightView: ImageView? = null            //封
    private var pbRightView: ImageView? = null            //跑
    private var ivRank: ImageView? = null           //排序
    private var tvCoreHotspotFlagView: TextView? = null           //核心热点标识
    /**
     * Unlike the other views this one is public, and the click callbacks below read the field
     * again, so assigning a different view changes which view receives their updates.
     */
    var addOptionView: ImageView? = null       //添加自选

    private var numberView: TextView? = null         // 资金流向总榜

    /**
     * Calls createCellView with the constructor context and returns this, so a cell can be built
     * and used in one expression.
     */
    fun create(): ViewCell {
        createCellView(context)
        return this
    }

    override fun createCellView(context: Context?) {
        // With a null context every view field stays null, and later handlers then change nothing
        // because all view writes use safe calls.
        context ?: return

        val viewGroup = LayoutInflater.from(context).inflate(R.layout.item_stock_quote_left_content, parent, false)
        titleView = viewGroup.findViewById(R.id.title_id)
        codeView = viewGroup.findViewById(R.id.code_id)

        markView = viewGroup.findViewById(R.id.mark_id)

        pbView = viewGroup.findViewById(R.id.img_pb)
        hfView = viewGroup.findViewById(R.id.img_hf)
        cmView = viewGroup.findViewById(R.id.img_cm)
        signView = viewGroup.findViewById(R.id.iv_sign)
        fbView = viewGroup.findViewById(R.id.img_fb)
        tvPool = viewGroup.findViewById(R.id.tv_pool)
        ivKM = viewGroup.findViewById(R.id.img_km)
        // 大于10cm，封/涨跌停板，炸板
        hfRightView =  viewGroup?.findViewById(R.id.img_right_hf)
        cmRightView =  viewGroup?.findViewById(R.id.img_right_cm)
        pbRightView = viewGroup?.findViewById(R.id.img_right_pb)

        ivRank = viewGroup?.findViewById(R.id.iv_rank)
        tvCoreHotspotFlagView = viewGroup?.findViewById(R.id.tv_core_hotspot_mark)
        numberView = viewGroup?.findViewById(R.id.tv_number)       // 资金排名
        addOptionView = viewGroup?.findViewById(R.id.iv_add_optional)
        rootView = viewGroup
    }

    override fun getCellView(): View? {
        return rootView
    }

    /**
     * Only the first cell is read. An empty list throws an index error, and that error and any
     * other error from a handler are caught and logged here, so the views can be left half
     * updated.
     */
    override fun handlerCell(cells: List<DataCell>) {
        try {
            val cell = cells[0]
            when (val extra = cell.extra) {
                is Quotation -> {
                    handleQuotation(cell, extra)
                }
                is LimitUpQueueStock -> {
                    handleLimitUp(cell, extra)
                }
                is BlockSort -> {
                    handleBlockSort(extra)
                }
                is Hotspot -> {
                    handleHotspot(extra)
                }
                //大师行情
                is MasterQuotationBean -> {
                    handlerMasterQuotation(extra)
                }
                is CoreHotspot -> {
                    handlerCoreHotspot(extra)
                }
                is LimitUpQuantityStockBean -> {
                    handlerLimitUpQuantityStock(extra)
                }
                //资金流向总榜
                is CommodityMoneyFlow -> {
                    // extraParams becomes the rank number only when it is an Int; otherwise null
                    // is passed and the number view shows the none2 placeholder.
                    handlerCommodityMoneyFlow(if (cell.extraParams is Int) cell.extraParams as Int else null, extra)
                }
                is ViewQuotationProvider -> {
                    handlerViewQuotationProvider(cell, extra)
                }
                else -> {
                    val showEmpty = context.getString(R.string.none2)
                    titleView?.text = showEmpty
                    codeView?.text = showEmpty
                    markView?.visibility = View.GONE
                    rootView?.setPadding(UIUtils.dp2px(context, 16f), 0, 0, 0)
                }
            }
        }catch (e: Exception) {
            LogUtils.DEBUG.e("DhQuoteFirstViewCell", "设置第一列失败：$e", e)
        }
    }

    private fun handleQuotation(cell: DataCell, quotation: Quotation) {
        // A cmTag of 10 or 20 selects the matching badge; any other value, 0 included, hides it.
        when (quotation.cmTag) {
            10 -> {
                cmRightView?.visibility = View.VISIBLE
                cmRightView?.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.quote_list_code_10cm))
            }
            20 -> {
                cmRightView?.visibility = View.VISIBLE
                cmRightView?.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.quote_list_code_20cm))
            }
            else -> {
                cmRightView?.visibility = View.GONE
            }
        }

        // Each LimitUpShape flag drives its own badge, so the fixed and broken badges are shown or
        // hidden independently of each other.
        val limitUpShape = LimitUpShape(quotation.limitUpShape)
        hfRightView?.visibility = (if (limitUpShape.isFixed) View.VISIBLE else View.GONE)
        pbRightView?.visibility = (if (limitUpShape.isBroken) View.VISIBLE else View.GONE)

        if (quotation.isCredit) {
            titleView?.setCompoundDrawablesWithIntrinsicBounds(null, null, UIUtils.getDrawableByAttr(context, R.attr.quote_list_name_state), null)
        } else {
            titleView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        // A blockRank of 0 means no rank badge. Ranks 1 to 3 map to their own attrs. Any other
        // non-zero rank maps to attr 0 but still makes the badge visible.
        val isBlock = quotation.blockRank != 0
        if (isBlock) {
            val res = when (quotation.blockRank) {
                1 -> { R.attr.quote_list_num_one }
                2 -> { R.attr.quote_list_num_two }
                3 -> { R.attr.quote_list_num_three }
                else -> { 0 }
            }
            ivRank?.setImageResource(UIUtils.getResourceIdByAttr(context, res))
        }
        ivRank?.visibility = if (isBlock) View.VISIBLE else View.GONE

        // Most handlers set this 16dp left padding; the core hotspot and money-flow handlers do
        // not.
        rootView?.setPadding(UIUtils.dp2px(context, 16f), 0, 0, 0)

        markView?.visibility = View.VISIBLE
        // For Quotation rows the market icon comes from the DataCell itself. Master, limit-up
        // quantity and money-flow rows instead derive it from a market id through
        // Stocks.getMarkString and BUtils.getMarkIcon.
        markView?.setImageResource(cell.markBackground)

        titleView?.text = quotation.name
        codeView?.text = quotation.code
    }

    private fun handleLimitUp(cell: DataCell, limitUpQueueStock: LimitUpQueueStock) {
        // Only a tag of 20 shows a badge here; 10 falls into the else branch and hides it, unlike
        // handleQuotation.
        when (limitUpQueueStock.cm_tag) {
            20 -> {
                cmView?.visibility = View.VISIBLE
                cmView?.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.quote_list_code_20cm))
            }
            else -> {
                cmView?.visibility = View.GONE
            }
        }

        val limitUpShape = LimitUpShape(limitUpQueueStock.lim_up_shape)
        hfView?.visibility = (if (limitUpShape.isFixed) View.VISIBLE else View.GONE)
        pbView?.visibility = (if (limitUpShape.isBroken) View.VISIBLE else View.GONE)

        // is_credit is an Int flag, and only the value 1 shows the name-state icon.
        if (limitUpQueueStock.is_credit == 1) {
            titleView?.setCompoundDrawablesWithIntrinsicBounds(null, null, UIUtils.getDrawableByAttr(context, R.attr.quote_list_name_state), null)
        } else {
            titleView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        rootView?.setPadding(UIUtils.dp2px(context, 16f), 0, 0, 0)

        markView?.visibility = View.VISIBLE
        markView?.setImageResource(cell.markBackground)

        titleView?.text = limitUpQueueStock.name
        codeView?.text = limitUpQueueStock.code
    }

    /**
     * Block rows have no market, so the mark is hidden; the credit icon and badges are not
     * touched.
     */
    private fun handleBlockSort(blockSort: BlockSort) {
        rootView?.setPadding(UIUtils.dp2px(context, 16f), 0, 0, 0)

        titleView?.text = blockSort.blockName
        codeView?.text = blockSort.blockCode
        markView?.visibility = View.GONE
    }

    private fun handleHotspot(hotspot: Hotspot) {
        if (hotspot.is_credit == 1) {
            titleView?.setCompoundDrawablesWithIntrinsicBounds(null, null, UIUtils.getDrawableByAttr(context, R.attr.quote_list_name_state), null)
        } else {
            titleView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        rootView?.setPadding(UIUtils.dp2px(context, 16f), 0, 0, 0)

        titleView?.text = hotspot.block_name
        markView?.visibility = View.GONE
        // Hotspot rows show only the block name. Tapping the row opens the stock detail page, and
        // a null market, code or name becomes 0 or an empty string.
        codeView?.visibility = View.GONE
        rootView?.setOnClickStartStockDetailActivity(
                hotspot.block_market ?: 0, hotspot.block_code ?: "", hotspot.block_name ?: "")
    }

    //大师行情
    private fun handlerMasterQuotation(extra: MasterQuotationBean) {
        rootView?.setPadding(UIUtils.dp2px(context, 16f), 0, 0, 0)
        markView?.visibility = View.VISIBLE
        // A null market falls back to 0 before it is mapped to a mark string and then to an icon
        // resource.
        val stockType  = Stocks.getMarkString(extra.market ?: 0).run { BUtils.getMarkIcon(this) }
        markView?.setImageResource(stockType)
        titleView?.text = extra.name ?: "--"
        codeView?.text = extra.code ?: "--"
        // The pool tag hides when typeName is null or empty: isEmpty()?.!= false is true in both
        // cases.
        tvPool?.visibility = if (extra.typeName?.isEmpty() != false) View.GONE else View.VISIBLE
        tvPool?.text = extra.typeName ?: ""


        // A non-empty image path is used as is when it is already an http URL; otherwise it is
        // appended to the info service host. A null or empty path skips the load and hides the
        // sign.
        extra.stockStatusImg?.takeIf { it.isNotEmpty() }?.apply {
            val imageUrl = if (isHttpUrl(this)) {
                this
            } else {
                ServerManager.getInfoServiceIp() + this
            }
            signView?.let { signView ->
                val height = UIUtils.dp2px(context, 10F)
                Glide.with(context)
                        .asBitmap()
                        .load(imageUrl)
                        .override(Target.SIZE_ORIGINAL, height)
                        .listener(object : RequestListener<Bitmap> {
                            // A failed load hides the sign; returning false lets Glide continue
                            // its usual failure handling.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                                signView.visibility = View.GONE
                                return false
                            }

                            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                return false
                            }

                        })
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                // 按固定高度等比计算宽度
                                val width = (resource.width.toFloat() / resource.height.toFloat() * height).roundToInt()
                                // A second request loads the same URL straight into the ImageView
                                // at the computed size, and the sign becomes visible only once the
                                // first bitmap has arrived.
                                Glide.with(this@DhQuoteFirstViewCell.context).load(imageUrl).override(width, height).into(signView)
                                signView.visibility = View.VISIBLE
                            }
                        })
            }
        } ?: run {
            signView?.visibility = View.GONE
        }
    }

    /**
     * Member extension on View: inside it, context resolves to the receiving view's context. Each
     * tap builds a BaseStock from market and code, sets its name and opens the detail page.
     */
    private fun View.setOnClickStartStockDetailActivity(marketId: Int, code: String, name: String) {
        setOnClickListener {
            val simpleStock = BaseStock(marketId, code)
            simpleStock.name = name
            StockDetailActivity.start(context, simpleStock)
        }
    }

    //核心热点
    private fun handlerCoreHotspot(extra: CoreHotspot) {
        titleView?.text = extra.block_name ?: "--"
        (rootView as? LinearLayout)?.let { layout ->
            layout.gravity = Gravity.TOP
        }
        markView?.visibility = View.GONE
        codeView?.visibility = View.GONE

        // Flag text and background both come from CoreHotspot. A null or empty name hides the
        // label, but its color and background are still applied.
        val flagName = extra.getFlagName(context)
        val flagShow = !flagName.isNullOrEmpty()
        val bgResId = extra.getFlagBackgroundResId()
        tvCoreHotspotFlagView?.apply {
            visibility = if (flagShow) View.VISIBLE else View.GONE
            setTextColor(UIUtils.getColorByAttr(this@DhQuoteFirstViewCell.context, R.attr.core_hotspot_label_text_color))
            text = flagName
            setBackgroundResource(bgResId)
        }
    }

    private fun handlerViewQuotationProvider(cell: DataCell, data: ViewQuotationProvider) {
        rootView?.setPadding(UIUtils.dp2px(context, 16f), 0, 0, 0)
        markView?.visibility = View.VISIBLE
        markView?.setImageResource(cell.markBackground)
        // Name and code are copied from the provider without null placeholders.
        titleView?.text = data.isStockName
        codeView?.text = data.iStockCode
    }

    private fun handlerLimitUpQuantityStock(data: LimitUpQuantityStockBean) {
        rootView?.setPadding(UIUtils.dp2px(context, 16f), 0, 0, 0)
        titleView?.text = data.name ?: ""
        // The typeface is set explicitly here (normal) and in the money-flow handler (bold),
        // because the same view can show either kind of row.
        titleView?.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        markView?.visibility = View.VISIBLE
        codeView?.text = data.code
        val stockType  = Stocks.getMarkString(data.market_id ?: 0).run { BUtils.getMarkIcon(this) }
        markView?.setImageResource(stockType)
    }

    private fun handlerCommodityMoneyFlow(position: Int?, data: CommodityMoneyFlow) {
        // A null name or code shows the none2 placeholder; a null code is passed as an empty
        // string to the favorites toggle.
        val showEmpty = context.getString(R.string.none2)
        titleView?.text = data.name ?: showEmpty
        titleView?.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        markView?.visibility = View.VISIBLE
        val stockType  = Stocks.getMarkString(data.market).run { BUtils.getMarkIcon(this) }
        markView?.setImageResource(stockType)
        codeView?.text = data.code ?: showEmpty
        numberView?.visibility = View.VISIBLE
        numberView?.text = position?.toString() ?: context.getString(R.string.none2)
        //添加自选
        handlerAddOption(data.market, data.code ?: "")
    }

    private fun handlerAddOption(market: Int, code: String) {
        addOptionView?.let { optional ->
            val defaultGroupId = NewOptionalPresenter.helper.findDefaultGroupId()
            val contains = NewOptionalPresenter.helper.exist(defaultGroupId, market, code)
            val drawable = if (contains) {
                UIUtils.getDrawableByAttr(context, R.attr.optional_reduce_iv)
            } else {
                UIUtils.getDrawableByAttr(context, R.attr.optional_add_iv)
            }
            optional.visibility = View.VISIBLE
            optional.setImageDrawable(drawable)
            // Rapid repeat taps are filtered by AvoidDoubleClickListener. Each accepted tap builds
            // a new contract and presenter with the current session code.
            optional.setOnClickListener(object : AvoidDoubleClickListener() {
                override fun onAvoidDoubleClick(v: View) {
                    val sessionCode = AccountUtil.getSessionCode(context)
                    val newOptionalContract = object : SimpleNewOptionalContract() {
                        override fun onAddStock(list: MutableList<NewOptionalBean>, code: Int, message: String?) {
                            // Results are posted to the view's message queue, so the toast and
                            // icon change run on the UI thread. A code of 0 means success;
                            // otherwise the server message or a fallback string is shown, and the
                            // button is re-enabled in both cases.
                            addOptionView?.post {
                                if (code == 0) {
                                    CommonUtils.toast(context, R.string.optional_add_success)
                                    addOptionView?.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.optional_reduce_iv))
                                } else {
                                    CommonUtils.toast(context, message ?: context.getString(R.string.optional_add_failed))
                                }
                                addOptionView?.isEnabled = true
                            }
                        }

                        override fun onDeleteStock(groupId: Int, list: List<SimpleStock>, code: Int, message: String?) {
                            addOptionView?.post {
                                if (code == 0) {
                                    CommonUtils.toast(context, R.string.optional_delete_success)
                                    addOptionView?.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.optional_add_iv))
                                } else {
                                    CommonUtils.toast(context, message ?: context.getString(R.string.optional_delete_failed))
                                }
                                addOptionView?.isEnabled = true
                            }
                        }
                    }
                    val newPresenter = NewOptionalPresenter(sessionCode, newOptionalContract)
                    // With no default group (id ≤ 0) a tap does nothing and the button stays
                    // enabled. Otherwise the button is disabled until a callback arrives, and
                    // membership is checked again at tap time, not taken from the bind-time value,
                    // to decide between delete and add.
                    if (defaultGroupId > 0) {
                        addOptionView?.isEnabled = false
                        if (NewOptionalPresenter.helper.exist(defaultGroupId, market, code)) {
                            newPresenter.deleteStock(defaultGroupId, SimpleStock(market, code))
                        } else {
                            newPresenter.addStock(defaultGroupId, market, code)
                        }
                    }
                }

            })
        }
    }
}
