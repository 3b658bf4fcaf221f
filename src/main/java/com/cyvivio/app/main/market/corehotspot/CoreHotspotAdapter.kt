/*
 * Binds CoreHotspotBean rows for a recycler list and hides the quote details behind a cover image
 * when the user lacks a function permission. The permission is read once at construction, can
 * later be overridden through setHasPermission, and is checked each time a row is bound. In flat
 * mode each cell is sized to a third of the screen width. Each row's background depends on its
 * selection and on the sign of its change, and the up and down drawables swap depending on
 * BUtils.isPositive.
 */
package com.cyvivio.app.main.market.corehotspot

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.market.corehotspot.entity.CoreHotspotBean
import com.cyvivio.common.BUtils
import com.cyvivio.databinding.ItemCoreHotspotBinding
import com.cyvivio.util.AppUsePermissionsManager
import net.valvarex.toolkit.ArithmeticUtil
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

/**
 * Items are bound only through the init getter, and its setter is empty, so an init lambda passed
 * from outside is never used.
 */
class CoreHotspotAdapter(context: Context) :AbsRecyclerAdapterKt<CoreHotspotBean>(context, R.layout.item_core_hotspot, ArrayList(), {_,_,_->}) {

    // This flag is read at bind time, so changing it through setHasPermission only affects rows
    // that are bound afterwards.
    private var hasPermission = false
    init {
        hasPermission = AppUsePermissionsManager.getFunPermission(context, "sy_hxfk")
    }

    /**
     * 平铺模式
     */
    var isFlatMode = false

    override var init: (view: View, t: CoreHotspotBean, position: Int) -> Unit
        get() {
        return { view, bean: CoreHotspotBean, position: Int ->
            if (isFlatMode) {
                val size = UIUtils.getDisplayMetrics(context).widthPixels
                // Integer division. For example, a 1080 px wide screen where 8dp converts to 24 px
                // gives (1080 - 24) / 3 = 352 px per cell.
                view.layoutParams.width = (size - UIUtils.dp2px(context, 8f)) / 3
            }

            ItemCoreHotspotBinding.bind(view).apply {
                // A null change becomes NaN, so the formatting, colour and background helpers
                // always receive a Double.
                val changeRise = bean.changeRise ?: Double.NaN

                contentLayout.visibility = if(hasPermission) View.VISIBLE else View.GONE
                ivVague.visibility = if(hasPermission) View.GONE else View.VISIBLE

                val hitFlagName = bean.getFlagName(context)
                tvFlagName.visibility = if(TextUtils.isEmpty(hitFlagName)) View.INVISIBLE else View.VISIBLE
                tvFlagName.text = hitFlagName
                tvFlagName.setBackgroundResource(bean.getFlagBackgroundResId())

                // 设置状态
                tvLimitUpValue.text = (bean.limUpCount ?: context.getString(R.string.none2)).toString()
                // Each count falls back to the placeholder string when it is null. toString turns
                // either the number or the placeholder into text.
                tvConnectPlateHeightValue.text = (bean.limUpTopDepth ?: context.getString(R.string.none2)).toString()
                tvConnectPlateValue.text = (bean.limUpCondsCount ?: context.getString(R.string.none2)).toString()

                if (hasPermission){
                    // 设置指数信息
                    tvName.text = bean.blockName ?: ""
                    tvValue.text = QuoteUtils.getPercentWithoutSign(changeRise, 2)
                    // 设置颜色
                    tvValue.setTextColor(BUtils.getColor(context,changeRise))
                }else{
                    ivVague.setImageResource(R.mipmap.icon_core_hotspot_cover)
                }

                // The background is set for every row whether or not the user has permission, so
                // the cover still sits on a coloured card.
                coreLayout.setBackgroundResource(getDrawableResId(bean.isSelected, changeRise))
                super.init
            }
        }
    }
        set(value) {

        }

    fun setHasPermission(hasPermission: Boolean) {
        this.hasPermission = hasPermission
    }

    // Selection wins first, and NaN gives the plain white card. When BUtils.isPositive() is true,
    // a change of 0.0 or below gives the down drawable and a positive change gives up. Otherwise
    // the mapping reverses, so +1.5 gives down and 0.0 gives up.
    private fun getDrawableResId(isChecked: Boolean, changeRise: Double): Int {
        return when {
            isChecked -> R.drawable.bg_red_shadow_4dp
            BUtils.isPositive() -> when {
                BUtils.illegalValue(changeRise) -> R.drawable.bg_white_shadow_4dp
                !ArithmeticUtil.isPositive(changeRise) -> R.drawable.bg_core_hotspot_down
                else -> R.drawable.bg_core_hotspot_up
            }
            else -> when {
                BUtils.illegalValue(changeRise) -> R.drawable.bg_white_shadow_4dp
                ArithmeticUtil.isPositive(changeRise) -> R.drawable.bg_core_hotspot_down
                else -> R.drawable.bg_core_hotspot_up
            }
        }
    }
}
