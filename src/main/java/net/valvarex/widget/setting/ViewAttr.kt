/*
 * Copies a set of optional view attributes onto any Android View, leaving untouched every property
 * whose field is null. A caller builds a ViewAttr and passes the target view to updateSetting,
 * which applies size, padding, background, drawable, color and margins in a fixed order. Later
 * steps can overwrite earlier ones, because background resource, drawable and color all write to
 * the same background.
 */
package net.valvarex.widget.setting

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * "color": View就是TextView，则为文本的颜色，否则为View的背景色
 * "drawable": View为ImageView，为图片资源；View为TextView，则不处理；否则为View的背景
 * "backgroundResId": View的背景drawable资源
 * "marginLeftRight": 左右margin大小
 * "marginTopBottom": 上下margin大小
 * "padding": View的内部填充属性
 */
data class ViewAttr (
    val color: Int? = null,
    val drawable: Drawable? = null,
    val backgroundResId: Int? = null,
    val marginLeftRight: Int? = null,
    val marginTopBottom: Int? = null,
    val padding: Int? = null,
    val paddingStart: Int? = null,
    val paddingEnd: Int? = null,
    val paddingTop: Int? = null,
    val paddingBottom: Int? = null,
    val width: Int? = null,
    val height: Int? = null
) {
    /**
     * A null color leaves the view as it is; on a non-TextView the solid color replaces any
     * background set earlier in updateSetting.
     */
    private fun setColor(view: View) {
        color?.let {
            if(view is TextView)
                view.setTextColor(it)
            else
                view.setBackgroundColor(it)
        }
    }

    /**
     * Width, height and margins are written into the view's existing layoutParams object.
     */
    fun updateSetting(view: View) {
        val layoutParams = view.layoutParams
        width?.let { layoutParams.width = it}
        height?.let { layoutParams.height = it}

        // The uniform padding is set first, so the per-side step below reads it back for every
        // side left null.
        padding?.let { view.setPadding(it, it, it, it) }

        // 未指定的单边padding保留View当前值
        val ps = paddingStart ?: view.paddingStart
        val pe = paddingEnd ?: view.paddingEnd
        val pt = paddingTop ?: view.paddingTop
        val pb = paddingBottom ?: view.paddingBottom
        // Per-side padding runs only if at least one side is given; for example, padding 8 with
        // paddingTop 16 gives start 8, top 16, end 8, bottom 8.
        if(paddingStart != null || paddingEnd != null || paddingTop != null || paddingBottom != null) {
            view.setPadding(ps, pt, pe, pb)
        }

        // The background resource is applied before drawable and color, so either of those can
        // replace it.
        backgroundResId?.let { view.setBackgroundResource(it) }

        drawable?.let {
            // A TextView ignores the drawable, and every other non-ImageView takes it as its
            // background.
            when (view) {
                is ImageView -> view.setImageDrawable(it)
                is TextView -> {}
                else -> view.background = it
            }
        }

        setColor(view)

        // Margins apply only to the four listed LayoutParams types; any other type is left
        // unchanged.
        marginLeftRight?.let {
            when (layoutParams) {
                is ConstraintLayout.LayoutParams -> {
                    layoutParams.marginStart = it
                    layoutParams.marginEnd = it
                }
                is RelativeLayout.LayoutParams -> {
                    layoutParams.marginStart = it
                    layoutParams.marginEnd = it
                }
                is LinearLayout.LayoutParams -> {
                    layoutParams.marginStart = it
                    layoutParams.marginEnd = it
                }
                is FrameLayout.LayoutParams -> {
                    layoutParams.marginStart = it
                    layoutParams.marginEnd = it
                }
            }
        }

        marginTopBottom?.let {
            when (layoutParams) {
                is ConstraintLayout.LayoutParams -> {
                    layoutParams.topMargin = it
                    layoutParams.bottomMargin = it
                }
                is RelativeLayout.LayoutParams -> {
                    layoutParams.topMargin = it
                    layoutParams.bottomMargin = it
                }
                is LinearLayout.LayoutParams -> {
                    layoutParams.topMargin = it
                    layoutParams.bottomMargin = it
                }
                is FrameLayout.LayoutParams -> {
                    layoutParams.topMargin = it
                    layoutParams.bottomMargin = it
                }
            }
        }
    }

}
