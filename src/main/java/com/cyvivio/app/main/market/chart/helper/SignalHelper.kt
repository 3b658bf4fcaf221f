/*
 * Manages the buy/sell-point signals and icon signals drawn on the trend (intraday) chart and the
 * K-line chart. On construction it attaches a SignalRenderContainer to the K-line candle layer,
 * then builds one BSTSignal per chart and the icon renders; the K-line signal and the icons share
 * the container's CanvasRenderHelper. Incoming data goes to a signal or icon render chosen by the
 * data's type. Before that, K-line items get a vertical tier from bottomTierMap, a per-date stack
 * of render class names that all K-line signals share, so items on the same date are stacked.
 * Touches are offered to the icons before the K-line buy/sell signal, and onDestroy drops every
 * reference the helper holds.
 */
package com.cyvivio.app.main.market.chart.helper

import android.content.Context
import android.view.MotionEvent
import com.cyvivio.app.main.api.entity.DragonTigerStock
import com.cyvivio.app.main.market.chart.entity.AiStockSelectedSignalBean
import com.cyvivio.app.main.market.chart.entity.MasterKlineDateBean
import com.cyvivio.app.main.market.chart.entity.SelectedMasterBean
import com.cyvivio.app.main.market.chart.entity.SmartInvestmentSelectionSignalBean
import com.cyvivio.app.main.market.chart.entity.StageSelectDateBean
import com.cyvivio.app.main.market.chart.entity.StrategySignalBean
import com.cyvivio.app.main.market.chart.signal.AbsBSTSignalRender
import com.cyvivio.app.main.market.chart.signal.BSTSignal
import com.cyvivio.app.main.market.chart.signal.BSTSignalCanvasRenderFactory
import com.cyvivio.app.main.market.chart.signal.SignalRenderLineType
import com.cyvivio.app.main.market.chart.widget.render.AiStockSelectedSignalRender
import com.cyvivio.app.main.market.chart.widget.render.DragonTigerStockSignalRender
import com.cyvivio.app.main.market.chart.widget.render.IconRender
import com.cyvivio.app.main.market.chart.widget.render.RenderTotalInterface
import com.cyvivio.app.main.market.chart.widget.render.SelectedMasterStockSignalRender
import com.cyvivio.app.main.market.chart.widget.render.SignalRenderContainer
import com.cyvivio.app.main.market.chart.widget.render.SmartInvestmentSelectionSignalRender
import com.cyvivio.app.main.market.chart.widget.render.StageSelectedSignalRender
import com.cyvivio.app.main.market.chart.widget.render.TotalDragonSelectedSignalRender
import net.valvarex.quote.chart.layer.BaseViewContainer
import net.valvarex.quote.chart.layer.CanvasRenderHelper
import net.valvarex.quote.chart.view.KlineChartViewItem
import net.valvarex.quote.chart.view.TrendChartViewItem
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * The context is only used during construction and initSignal, for sizes and for building renders.
 */
class SignalHelper(context: Context,
                   private val klineChartViewItem: KlineChartViewItem,
                   private val trendChartViewItem: TrendChartViewItem) {

    companion object {
        /**
         * Placeholder kept at position 0 of each date's tier list while isEnableGap is true, so
         * real renders start at tier 1.
         */
        private const val GAP_NAME = "gap"
    }

    /*所有icon对象列表*/
    private var iconRenders: MutableList<IconRender>? = null

    /*买卖按钮对象*/
    private var trendBSTSignal: BSTSignal? = null
    private var klineBSTSignal: BSTSignal? = null

    /*视图容器*/
    private var signalRenderContainer: SignalRenderContainer? = null

    /*icon和按钮显示高度等级信息，位置从下往上；key为日期，value为按层级排列的渲染类名*/
    private var bottomTierMap: MutableMap<String, MutableList<String>>? = mutableMapOf()
    /*底部是否预先占用空位*/
    private var isEnableGap = true

    /**
     * Pixel height of one tier (17dp on this device), handed to both the K-line BSTSignal and the
     * icon factory.
     */
    private val tierHeight: Int

    /**
     * Order matters: tierHeight must be set before initSignal reads it, and the container must
     * exist because the K-line signal and icons use its CanvasRenderHelper.
     */
    init {
        tierHeight = UIUtils.dp2px(context, 17f)
        initSignalRenderContainer()
        initSignal(context)
    }

    private fun initSignalRenderContainer() {
        signalRenderContainer = SignalRenderContainer().apply {
            this.isShow = true
            /*设置容器*/
            this.viewContainer = klineChartViewItem.candleLine as BaseViewContainer
            this.canvasRenderHelper = CanvasRenderHelper()
        }
        // Registers the container on the K-line view under the key "signal".
        klineChartViewItem.addOtherContainer("signal", signalRenderContainer)
    }

    /**
     * Public, so it may run again after construction; the icon list is then cleared and refilled
     * rather than appended to.
     */
    fun initSignal(context: Context) {
        initBuySellSignal(context)
        initIconRenders(context)
    }

    private fun initBuySellSignal(context: Context) {
        //趋势图买卖点
        trendChartViewItem.priceLineElement.apply {
            this.canvasRenderHelper = CanvasRenderHelper()
            // The trend signal gets its own new CanvasRenderHelper on the price line, not the
            // K-line container's, and formats dates as month/day hour:minute.
            trendBSTSignal = createBSTSignal(context, SignalRenderLineType.TREND, this as BaseViewContainer, this.canvasRenderHelper,
                "MM/dd HH:mm")
        }

        //K线买卖点
        if (signalRenderContainer == null) {
            initSignalRenderContainer()
        }
        klineBSTSignal = createBSTSignal(context, SignalRenderLineType.KLINE, klineChartViewItem.candleLine as BaseViewContainer
            , signalRenderContainer?.canvasRenderHelper!!, "yyyy-MM-dd")?.apply {
            // The K-line signal uses the same tier step as the icons, so its tiers line up with
            // theirs.
            tierHeight = this@SignalHelper.tierHeight
        }
    }

    private fun initIconRenders(context: Context) {
        val iconRenderTypes = listOf(IconRenderType.MASTER_SELECTED, IconRenderType.AI_STOCK_SELECTED, IconRenderType.TOTAL_DRAGON
            , IconRenderType.STAGE_SELECT, IconRenderType.SMART_INVESTMENT_SELECT, IconRenderType.DRAGON_TIGER_STOCK)
        if (signalRenderContainer == null) {
            initSignalRenderContainer()
        }
        val iconRendersSearch = IconRenderFactory(context, tierHeight).handlerIconRenders(iconRenderTypes,
            klineChartViewItem.candleLine as BaseViewContainer,
            signalRenderContainer?.canvasRenderHelper!!)
        // Reuses the existing list when present, otherwise creates one.
        iconRenders?.clear() ?: let { iconRenders = mutableListOf() }
        iconRenders?.addAll(iconRendersSearch)
    }


    /**创建买卖点对象*/
    private fun createBSTSignal(context: Context, type: SignalRenderLineType, container: BaseViewContainer, canvasRenderHelper: CanvasRenderHelper,
                                pattern: String): BSTSignal? {
        val factory = BSTSignalCanvasRenderFactory()
        return factory.handlerBSTSignalRender(context, type).apply {
            /*设置容器*/
            this.setViewContainer(container)
            this.pattern = pattern
            /*添加到render辅助类，判断属于常驻还是临时*/
            if (canvasRenderHelper.isConstant(this)) {
                return (canvasRenderHelper.getRenderByCanvasRender(this) as AbsBSTSignalRender<*, *>).getBSTSignal()
            } else {
                // Otherwise the new render is registered with the helper and its own signal is
                // returned below.
                canvasRenderHelper.add(this)
            }
        }.getBSTSignal()
    }

    /**设置买卖点数据*/
    fun setBSTSignalData(beans: List<StrategySignalBean>?, isTrend: Boolean) {
        if (isTrend) {/*分时*/
            val buySellPriceData = BSTSignal.BuySellData.createTrendData(beans)
            trendBSTSignal?.setBuySellPriceData(buySellPriceData)

            trendChartViewItem.postInvalidate()
        } else {/*K线*/
            val buySellPriceData = BSTSignal.BuySellData.createKlineDayData(beans)
            // Only the K-line path assigns tiers, and it does so before the data is handed over,
            // so each item carries its tier when drawn.
            addTierByList(buySellPriceData, klineBSTSignal)
            klineBSTSignal?.setBuySellPriceData(buySellPriceData)

            klineChartViewItem.postInvalidate()
        }
    }

    fun setGoneBSTTips() {
        klineBSTSignal?.isShowTips = false
        trendBSTSignal?.isShowTips = false
        iconRenders?.forEach {
            it.setShowTips(false)
        }
    }

    fun setIconRenderData(sources: MutableList<out Any>) {
        // An empty list changes nothing and does not even redraw.
        if (sources.isEmpty()) {
            return
        }
        // The render is chosen from the first element's type only, so every element is expected to
        // be of that same type.
        val render: IconRender? = when {
            sources[0] is SelectedMasterBean -> {//严选股
                iconRenders?.find {
                    it is SelectedMasterStockSignalRender
                }
            }
            sources[0] is MasterKlineDateBean -> {//阶段选
                (iconRenders?.find {
                    it is StageSelectedSignalRender
                } as StageSelectedSignalRender?)?.setTotalDragonSelectedData(sources as List<MasterKlineDateBean>)
                iconRenders?.find {
                    it is TotalDragonSelectedSignalRender
                }
            }
            sources[0] is AiStockSelectedSignalBean -> {//机会
                iconRenders?.find {
                    it is AiStockSelectedSignalRender
                }
            }
            sources[0] is StageSelectDateBean -> {
                iconRenders?.find {
                    it is StageSelectedSignalRender
                }
            }
            sources[0] is SmartInvestmentSelectionSignalBean -> {
                iconRenders?.find {
                    it is SmartInvestmentSelectionSignalRender
                }
            }
            sources[0] is DragonTigerStock -> {
                iconRenders?.find {
                    it is DragonTigerStockSignalRender
                }
            }
            else -> {
                null
            }
        }
        // Data of an unmatched type gets no tier and no render, but the chart still redraws.
        if (render != null) {
            addTierByList(sources, render)
            render.setDataList(sources)
        }
        klineChartViewItem.postInvalidate()
    }

    /*根据标识获取分时或K线买卖点对象*/
    fun getBSTSignal(isTrend: Boolean): BSTSignal? {
        return if (isTrend) trendBSTSignal else klineBSTSignal
    }

    /*是否点击了图标类*/
    fun isOnClickSignal(isTrend: Boolean, event: MotionEvent): Boolean {
        if (isTrend) {
            //点击了买卖点
            val isBSTSignalOnActionDown = trendBSTSignal?.onActionDown(event) ?: false
            if (isBSTSignalOnActionDown) {
                return true
            }
        } else {
            //先点击了其他图标
            val clickedRender = iconRenders?.find {
                it.onActionDown(event)
            }
            if (clickedRender != null) {
                return true
            }
            //点击了买卖点
            val isBSTSignalOnActionDown = klineBSTSignal?.onActionDown(event) ?: false
            if (isBSTSignalOnActionDown) {
                return true
            }
        }
        return false
    }

    fun <T : IconRender> getRender(cls: Class<T>): T? {
        // Matches the exact class, so a subclass instance is not returned; the cast is unchecked.
        return iconRenders?.find {
            it.javaClass == cls
        } as T?
    }

    fun setIconRendersVisible(isVisible: Boolean) {
        iconRenders?.forEach {
            it.setVisible(isVisible)
        }
    }

    private fun addTierByList(list: List<Any?>?, c: Any?) {
        if (list == null || c == null) {
            return
        }
        list.forEach { date ->
            (date as? RenderTotalInterface)?.let {
                // The tier key is the class name of c, so one render class always gets the same
                // tier on a given date.
                val renderName = c.javaClass.simpleName
                addBottomTier(renderName, it.getRenderDate(), { tier ->
                    it.setRenderTier(tier)
                })
                return@forEach
            }
            (date as? BSTSignal.BuySellData)?.let {
                // Only buy/sell items whose type is 0 get a tier; items with a null or other type
                // keep their current value.
                if (it.type == null || it.type != 0) {
                    return@forEach
                }
                val kLineBSTSignal = klineBSTSignal ?: return@forEach
                // The key comes from the K-line signal's class, not from c.
                val renderName = kLineBSTSignal.javaClass.simpleName
                addBottomTier(renderName, it.klineDate, { tier ->
                    it.tier = tier
                })
            }
        }
        // Logs the list as JSON, including the tiers just assigned.
        LogUtils.DEBUG.e("${c.javaClass.simpleName}addBottomTier", JsonUtil.bean2JsonArray(list))
    }


    /**
     * 添加显示位置高度
     * @param renderName 渲染内容标识
     * @param date 查询时间
     */
    private fun addBottomTier(renderName: String, date: String, onNext: (Int) -> Unit) {
        // Example with an empty list for a date: the gap is inserted giving [gap], the render is
        // appended at index 1 so its tier is 1, a second render class then gets 2, and a repeat of
        // the first class finds index 1 again.
        val tiersBefore = bottomTierMap?.getOrPut(date) {
            mutableListOf()
        }
        /*判断之前是否添加过此渲染类型*/
        val index = tiersBefore?.indexOf(renderName) ?: -1
        if (isEnableGap) {
            if (tiersBefore != null && (tiersBefore.isEmpty() || tiersBefore.first() != GAP_NAME)) {
                /*首位添加空位*/
                tiersBefore.add(0, GAP_NAME)
            }
        }
        /*没有添加，则从底部开始，添加到最后一个*/
        if (index == -1) {
            /*添加icon显示高度等级*/
            onNext(addTier(renderName, tiersBefore) ?: return)
        } else {/*添加过此渲染类型*/
            // A render class already on this date reuses its old tier, so repeated data sets keep
            // stable positions.
            onNext(index)
        }

    }

    /*添加到显示位置到底层,然后返回此位置*/
    private fun addTier(renderName: String, icons: MutableList<String>?): Int? {
        // AiStockSelectedSignalRender never gets a tier: the null return makes addBottomTier exit
        // without calling onNext or recording the name, though the gap has already been inserted.
        when (renderName) {
            //不分配显示位置
            "AiStockSelectedSignalRender" -> {
                return null
            }
        }
        // Any other render, buy/sell signals and master-stock icons included, is stacked on top,
        // one tier above everything already on that date, so tiers already given out stay put.
        val index = icons?.size ?: 0
        icons?.add(renderName)
        return index
    }

    /**
     * After this the helper holds no signals, icons, tier map or container; the chart views
     * themselves are left as they are.
     */
    fun onDestroy() {
        //取消所有关联
        trendBSTSignal = null
        klineBSTSignal = null
        iconRenders?.clear()
        iconRenders = null

        bottomTierMap?.clear()
        bottomTierMap = null

        signalRenderContainer = null
    }

}
