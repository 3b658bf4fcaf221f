/*
 * Describes a button's icon, text styling, position and click actions, plus derived helpers.
 */
package net.valvarex.webs.bean

import android.text.TextUtils

data class WebButtonItem(
    val icon: String? = null,
    val iconUrl: String? = null,
    val iconSize: Int? = null,
    val text: String? = null,
    val textColor: String? = null,
    val textFontSize: Int? = null,
    // 按钮位置
    val position: String? = "",
    //序列号
    val index: Int? = null,
    //点击按钮时执行的原生动作
    val onClickNativeAction: String? = null,
    //点击按钮时回调的事件
    val onClickCallbackEvent: String? = null,
    var pageType: PageType? = null
) {
    /**
     * True when text is null or empty, so an icon-only button needs no text.
     */
    val isIconButton: Boolean
        get() = TextUtils.isEmpty(text)

    /**
     * A missing index counts as 0.
     */
    val buttonIndex: Int
        get() = index ?: 0
}
