/*
 * Mutable holder of footer styling values, handed to each FooterViewHolder that
 * AbsRecyclerAdapterKt creates.
 */
package net.valvarex.widget.recyclerview

import android.graphics.Color

/**
 * 页   面：recyclerView Footer样式设置，带默认值
 */
class FooterColorAdapter {

    var footerTextColor = Color.parseColor("#A3A3A3")
    var footerTextSize = -1
    var footerBackground = -1
    var viewHeightDp: Int? = null
    var typeFace: String? = null
    var isContinueHintEnable = true   //是否显示“我是有底线的”
    var noMoreTextId = 0
}
