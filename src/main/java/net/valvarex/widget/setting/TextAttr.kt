/*
 * Immutable bundle of optional text, font, drawable, background and padding attributes. Every
 * field defaults to null, so callers set only the ones they need and use copy() to derive
 * variants.
 */
package net.valvarex.widget.setting

import android.graphics.drawable.Drawable

data class TextAttr(
        val text: String? = null,
        val text2: String? = null,

        val textSize: Int? = null,
        val textColor: Int? = null,//字体颜色
        val typeFace: String? = null,

        val textDrawable: Drawable? = null,
        val textDrawableId: Int? = null,
        val drawablePadding: Int? = null,

        val textCursorResId: Int? = null,
        val backgroundResId: Int? = null,
        val backgroundRadius: Int? = null,

        val textSelectorId: Int? = null,

        val paddingStartEnd: Int? = null,
        val paddingTopBottom: Int? = null,


        val style: Int? = null,
        val itemSize: Int? = null //Spinner item,  Padding
)
