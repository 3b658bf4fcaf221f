/*
 * Holds a bundle of styling values (resource ids, sizes, paddings, flags, gravities and typeface
 * strings) in one data class where every property has a default. A caller can build it with only
 * the named arguments it needs and still change any field later. Many fields are nullable, so null
 * remains a state distinct from every number or flag.
 */
package net.valvarex.widget.setting

import android.graphics.Rect
import android.view.Gravity

/**
 * Because every property is a var, equals and hashCode follow the current values, and changing a
 * field moves a stored instance to another hash, so lookups in hash-based sets or maps can fail.
 * The generated copy is shallow: the Rect and ViewAttr references stay shared, and mutating one
 * affects both copies.
 */
data class DialogSetting(
    var backgroundResId: Int = 0,
    var titleColorResId: Int = 0,
    var titleTextSizeSp: Float? = null,
    var titleGravity: Int? = Gravity.CENTER,
    var titlePaddingStart: Int? = null,
    var titlePaddingTop: Int? = null,
    var contentTextSizeSp: Float? = null,
    var contentPaddingSide: Int? = null,
    var cancelTextColorResId: Int = 0,
    var confirmTextColorResId: Int = 0,
    var cancelResourceId: Int? = null,
    var confirmResourceId: Int? = null,
    var buttonPaddingSide: Int? = null,
    var buttonPaddingBottom: Int? = null,
    var buttonPaddingBetween: Int? = null,
    var buttonHeight: Int? = null,
    var buttonTextSizeSp: Float? = null,
    var dividerColorResId: Int = 0,
    var dividerVColorResId: Int = 0,
    var closeIconResId: Int = 0,
    var itemTextColorResId: Int = 0,
    var contentTextColorResId: Int = 0,
    var isAttrId: Boolean = true,
    var isColorInValue: Boolean = false,
    var itemHeightDp: Int = 45,
    var itemMaxShowSize: Int = 8,
    var dialogMarginDp: Int = 60,

    var isCustomViewWithoutMargin: Boolean = false,
    var isHorizontalDividerShow: Boolean? = null,
    var isVerticalDividerShow: Boolean? = null,
    var isCloseOnLeft: Boolean? = null,

    var titleTypeFace: String? = null,
    var contentTypeFace: String? = null,
    var confirmTypeFace: String? = null,
    var cancelTypeFace: String? = null,

    var dropdownWidthDp: Int = 150,
    var dropdownHeightDp: Int = 128,
    var isArrowShow: Boolean = true,
    var arrowWidthDp: Int = -1,
    var arrowHeightDp: Int = -1,
    var arrowMarginSideDp: Int = 10,
    var arrowGravity: Int? = Gravity.END,
    var dropdownMarginSideDp: Int = 10,
    var dropdownCardRadius: Int = 6,
    var dropdownCardElevation: Float = 0f,
    var isDropdownDimOpen: Boolean = true,
    var dropdownAlignType: Int = 0,
    var dropdownContentPadding: Int? = null,
    var dropdownShadowBackgroundResId: Int? = null,
    var dropdownShadowBackgroundOnTopResId: Int? = null,
    var dropdownPaddingRect: Rect? = null,

    var backgroundCorner: Int? = null,
    var closeIconSetting: ViewAttr? = null
)
