/*
 * Marks dragon-tiger list dates on the candle chart. It draws a bang icon fixed near the bottom
 * edge, joined by a dashed vertical line to just under that candle's low. It can also stack type
 * icons upward from the bang's top. setDataList turns each DragonTigerStock into a
 * ViewDragonTigerStock that keeps only types 3 and 12. The base class matches those to candles by
 * date and calls the overridden drawIcon. isShowBang and isShowOther switch the bang and the
 * stacked icons on independently.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent

import com.cyvivio.R
import com.cyvivio.app.main.api.entity.DragonTigerStock
import com.cyvivio.common.CapitalModel
import com.google.gson.annotations.SerializedName

import net.valvarex.toolkit.UIUtils

class DragonTigerStockSignalRender(context: Context) : AbsIconSignalRender<DragonTigerStockSignalRender.ViewDragonTigerStock>(context) {

    var isShowOther = false//是否展示其它

    var isShowBang = true//是否展示bang

    /**
     * Null until initPaint runs from init; drawBangDash draws nothing while it is null.
     */
    private var dashPaint: Paint? = null

    init {
        initPaint()
    }

    override fun initPaint() {
        super.initPaint()
        dashPaint = Paint().apply {
            color = UIUtils.getColorByAttr(context, R.attr.bang_dash_color)
            style = Paint.Style.STROKE
            // Dashes and gaps are 10 raw pixels each, not dp, so they look shorter on denser
            // screens.
            pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
            isAntiAlias = true
        }
    }

    override val iconWidth: Int
        get() {
            return UIUtils.dp2px(context, 15f)
        }

    override val iconHeight: Int
        get() {
            return UIUtils.dp2px(context, 13.5f)
        }

    override fun drawIcon(canvas: Canvas, x: Float, y: Float, bean: ViewDragonTigerStock) {
        val bodyPadding = UIUtils.dp2px(context, 1f)
        // Fixed 2dp above the bottom edge whatever the candle price, so the base tier offsets and
        // clamp play no part here.
        var drawIconTop = getDrawIconY()//排除蜡烛实体区域后的bang最终绘制y坐标
        if (isShowBang) {
            // The dash runs from 1dp below the candle low down to the bang's top edge.
            drawBangDash(canvas, x, y + bodyPadding, drawIconTop)
            drawBang(canvas, x, drawIconTop)
        }
        if (isShowOther) {
            val iconWidthHeight = UIUtils.dp2px(context, 16f)
            val typeArray = bean.typeArray
            // Each kept type stacks upward with 1dp gaps: from top T with 16dp icons, the first
            // spans T-17..T-1 and the second spans T-34..T-18.
            typeArray?.forEach {
                val iconResId = it.toInt()
                // Entries equal to -1 are skipped and do not move the stack.
                if (iconResId != -1) {
                    drawIconTop -= bodyPadding
                    drawOtherIcon(canvas, x, drawIconTop, iconResId, iconWidthHeight)
                    drawIconTop -= iconWidthHeight
                }
            }
        }

    }

    private fun drawBangDash(canvas: Canvas?, x: Float, top: Float, bottom: Float) {
        dashPaint?.let {
            canvas?.drawLine(x, top, x, bottom, it)
        }
    }

    private fun drawBang(canvas: Canvas?, x: Float, top: Float) {
        // iconWidth / 2 is integer division, so an odd pixel width leaves the bitmap half a pixel
        // left of center.
        val left = x - iconWidth / 2
        val drawable = UIUtils.getDrawable(context, drawIconResId)
        val bitmap = (drawable as BitmapDrawable).bitmap
        canvas?.drawBitmap(bitmap, left, top, iconPaint)
    }

    private fun drawOtherIcon(canvas: Canvas?, x: Float, bangIconTop: Float, type: Int, iconWidthHeight: Int) {
        //这里假设icon都是等比处理过 width = height
        val left = x - iconWidthHeight / 2
        // The icon is drawn above the given y, so its bottom edge sits on bangIconTop.
        val top = bangIconTop - iconWidthHeight
        val iconBitmap = getIconBitmap(type)
        iconBitmap?.let {
            canvas?.drawBitmap(it, left, top, iconPaint)
        }
    }

    private fun getIconBitmap(type: Int): Bitmap? {
        // Maps CapitalModel type codes to bitmaps. Unmatched codes give null, and drawOtherIcon
        // then draws nothing.
        val resid = when (type) {
            CapitalModel.JI_YOU.type -> R.mipmap.icon_ji//机
            CapitalModel.JI_GOU_CHAO_MAI.type -> R.mipmap.icon_chao//炒
            CapitalModel.JI_GOU_QIANG_MAI.type -> R.mipmap.icon_qiang//抢
            CapitalModel.JI_GOU_RUO_MAI.type -> R.mipmap.icon_ruo//弱
            CapitalModel.DU_DA.type -> R.mipmap.icon_du
            CapitalModel.JU_MAI.type -> R.mipmap.icon_ju//据
            CapitalModel.BAO_MAI.type -> R.mipmap.icon_bao//爆
            CapitalModel.LIAN_MAI.type -> R.mipmap.icon_lian//连
            CapitalModel.KONG_PAN.type -> R.mipmap.icon_kong//控
            CapitalModel.YOU_ZI_HE_LI.type -> R.mipmap.icon_he//合
            else -> -1
        }
        return if (resid == -1)
            null
        else
            (UIUtils.getDrawable(context, resid) as BitmapDrawable).bitmap
    }

    override fun getDrawIconY(): Float {
        return getLine().getNewCoordinateHeight() - iconHeight - UIUtils.dp2px(context, 2f)
    }

    override fun setDataList(list: List<*>) {
        val tempList = mutableListOf<ViewDragonTigerStock>()
        list.forEach {
            // copyBean fills the new instance in place and returns it. tier keeps its default
            // because it is not copied.
            val bean = ViewDragonTigerStock().copyBean(it as DragonTigerStock)
            tempList.add(bean)
        }
        dateList.clear()
        dateList.addAll(tempList)
    }

    override val drawIconResId: Int
        get() {
            return R.mipmap.icon_list_date
        }

    override fun onActionDown(event: MotionEvent): Boolean {
        return false
    }

    override fun setShowTips(isShow: Boolean) {

    }

    data class ViewDragonTigerStock(var date: String? = "",
                                    var type: String? = "",
                                    var id: Int? = -1,
                                    @SerializedName("res_type") var resType: Int? = -1,
                                    var tier: Int = 0,
                                    var typeArray: List<Int>? = null//机抢等
    ) : RenderTotalInterface {

        /**
         * Always 0, and setRenderTier ignores its argument, so the tier field never affects
         * drawing.
         */
        override fun getRenderTier(): Int = 0

        override fun setRenderTier(tier: Int) {}


        fun copyBean(bean: DragonTigerStock): ViewDragonTigerStock {
            this.date = bean.date
            this.type = bean.type
            this.resType = bean.resType
            this.id = bean.id
            this.typeArray = filterTypeArray(bean.resTypeArray)
            return this
        }

        //只保留类型 3 和 12
        private fun filterTypeArray(typeArray: List<Int>?): List<Int>? {
            // A null list stays null, and order and duplicates are kept: [3, 5, 12, 3] becomes [3,
            // 12, 3].
            return typeArray?.filter {
                it == 3 || it == 12
            }
        }

        override fun getRenderDate(): String {
            return date ?: ""
        }

    }
}
