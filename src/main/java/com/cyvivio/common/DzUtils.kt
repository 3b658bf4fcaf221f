/*
 * Holds shared helpers for account and market screens: phone formatting by area code, a
 * click-triggered drop-down of account history, a header-title listener for quote lists, and two
 * URL string checks. When a drop-down row shows a login item in phone mode, it formats the number
 * through toDividerForm. Deletions and selections go back to the caller by position and by item.
 * The header listener clears the floating title layout on each title change, rebuilds it, and
 * forwards the rebuilt level and map to the caller's callback.
 */
package com.cyvivio.common

import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import com.cyvivio.R
import com.cyvivio.app.entity.UserLoginItem
import com.cyvivio.app.main.market.dh.ui.AbsBasicListStockQuoteFragment
import net.valvarex.quote.list.HeaderCell
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.Callback
import net.valvarex.toolkit.log.LogUtils
import net.valvarex.widget.DialogUtils
import net.valvarex.widget.setting.DialogSetting

/**
 * For commonly used tool methods
 */

/**
 * 将无间隔的手机号按区号（+86、+852）格式化成带分隔符的形式
 */
fun toDividerForm(
    phone: String,
    areaCode: String,
    divider: String = " ",
): String {
    // Area codes other than +86 and +852 fall through, so the phone is returned unchanged.
    var formPhone = phone
    val phoneLength = phone.length
    if (areaCode == "+86") {
        // +86 splits into 3, then 4, then the rest: "13812345678" becomes "138 1234 5678" and
        // "1381234" becomes "138 1234", while three digits or fewer stay as they are.
        formPhone = when (phoneLength) {
            in 4..7 -> "${phone.substring(0, 3)}$divider${
                phone.substring(
                    3,
                    phoneLength
                )
            }"
            in 8..Int.MAX_VALUE -> "${phone.substring(0, 3)}$divider${
                phone.substring(
                    3,
                    7
                )
            }$divider${phone.substring(7, phoneLength)}"
            else -> phone
        }
    } else if (areaCode == "+852") {
        // +852 splits after the fourth digit only when more digits follow, so "91234567" becomes
        // "9123 4567" and "9123" is unchanged.
        if (phoneLength > 4) {
            formPhone = "${phone.substring(0, 4)}$divider${
                phone.substring(
                    4,
                    phoneLength
                )
            }"
        }
    }
    return formPhone
}

/**
 * Shows a drop-down list below the anchor view when this view is clicked
 */
fun <T> View.bindDropDown(
    anchorView: View? = null,
    list: MutableList<T>,
    defaultText: String = "",
    alignView: View? = null,
    textColor: Int? = null,
    dividerColor: Int? = null,
    onDelete: (position: Int) -> Unit,
    onSelect: (item: T) -> Unit,
    onDropDownShown: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // Sizes are measured on each click, so the anchor's width at click time is used, not its width
    // at binding time.
    setOnClickListener {
        // The keyboard is hidden only when the context is an Activity; any other context skips
        // this step.
        val activity = context as? Activity
        activity?.let {
            UIUtils.hideSoftKeyboard(it)
        }
        val heightItem = UIUtils.px2dp(
            context,
            context.resources.getDimension(R.dimen.height_account_history_item)
        )
        // The popup is as wide as the anchor, in dp. Without an anchorView, the clicked view is
        // the anchor.
        val anchor = anchorView ?: this@bindDropDown
        val widthDp = UIUtils.px2dp(context, anchor.width)
        // More than five rows fix the height at 200 dp. Otherwise it is rows times row height, for
        // example 3 rows of 40 dp give 120 dp.
        val height = if (list.size > 5) 200 else heightItem * list.size
        DialogUtils.showDropdownDialog(
            context,
            anchor,
            setting = DialogSetting(
                dropdownWidthDp = widthDp,
                dropdownHeightDp = height,
                isDropdownDimOpen = false,
                dropdownMarginSideDp = 15,
                // Any type other than 0 (centre) and 1 (start) aligns the card to the end.
                dropdownAlignType = 2,
                dropdownCardRadius = 10
            ),
            menuLayoutId = R.layout.item_popup_account,
            list = list,
            init = { window: PopupWindow, view: View, item: Any?, position: Int ->
                val guidelineView = view.findViewById<Guideline>(R.id.ipa_guide_id)
                val headTV = view.findViewById<TextView>(R.id.ipa_head_id)
                val accountTV = view.findViewById<TextView>(R.id.ipa_account_tv_id)
                val clearIv = view.findViewById<ImageView>(R.id.ipa_clear_iv_id)
                val lineView = view.findViewById<View>(R.id.ipa_divider_id)
                // Move the guideline so the item content starts at the same x position as alignView
                if (alignView != null) {
                    val rectA = Rect()
                    val rectB = Rect()
                    alignView.getGlobalVisibleRect(rectA)
                    anchor.getGlobalVisibleRect(rectB)
                    // Both rects are in global coordinates, so the difference is alignView's left
                    // offset from the anchor's left edge. For example, 300 - 260 gives a guideline
                    // 40 px in.
                    val distance = rectA.left - rectB.left
                    guidelineView.setGuidelineBegin(distance)
                }
                // The last item has no divider
                lineView.visibility = if (position == list.size - 1) View.GONE else View.VISIBLE
                textColor?.apply {
                    accountTV.setTextColor(this)
                }
                dividerColor?.apply {
                    lineView.setBackgroundColor(this)
                }
                when (item) {
                    is String -> {
                        accountTV.text = item
                    }
                    is UserLoginItem -> {
                        // Mode 0 shows the area code in the head text and the formatted phone. Any
                        // other mode clears the head and shows the account name.
                        if (item.mode == 0) {
                            val phone = toDividerForm(item.phone, item.areaCode)
                            headTV.text = item.areaCode
                            accountTV.text = phone
                        } else {
                            headTV.text = ""
                            accountTV.text = item.account
                        }
                        // Login items that cannot be deleted hide the clear icon so it cannot be
                        // tapped; String items keep whatever visibility the layout gives the icon.
                        clearIv.visibility = if (item.isDeletable) View.VISIBLE else View.GONE
                    }
                    else -> {}
                }
                // Delete / clear the history record
                clearIv.setOnClickListener {
                    // Only the position is reported; removing the entry from list is left to
                    // onDelete, and the popup closes straight after.
                    onDelete.invoke(position)
                    window.dismiss()
                }
            },
            onItemClick = { position ->
                onSelect(list[position])
            },
            onDismiss = {
                onDismiss?.invoke()
            }
        )
        // This runs right after the show request, once per click.
        onDropDownShown?.invoke()
    }
}

/**
 * Rebuilds the floating header title layout whenever the header titles change
 */
fun <T> AbsBasicListStockQuoteFragment<T>.setCommonChangeHeaderTitleListener(
    floatTitleLayout: LinearLayout?,
    position: Int,
    scrollY: Int,
    callback: Callback
) {
    // Each title change replaces the earlier content of floatTitleLayout instead of adding to it.
    setChangeHeaderTitleListener(
        object : AbsBasicListStockQuoteFragment.ChangeHeaderTitleListener {
            override fun onChange(list: MutableList<HeaderCell>) {
                try {
                    floatTitleLayout?.removeAllViews()
                    this@setCommonChangeHeaderTitleListener.floatTitleLayout(
                        position,
                        scrollY,
                        floatTitleLayout
                    ) { level, map ->
                        post {
                            floatTitleLayout?.invalidate()
                        }
                        callback.nextStep(level, map)
                    }
                } catch (e: Exception) {
                    // A failure while rebuilding is only logged, so the layout may be left empty
                    // after removeAllViews.
                    LogUtils.DEBUG.e("setCommonChangeHeaderTitleListener", e.toString())
                }
            }

            override fun onEdit() {
            }
        }
    )
}

/**
 * 判断链接是超链接
 */
fun isHttpUrl(urls: String): Boolean {
    return urls.startsWith("http://") || urls.startsWith("https://")
}

/**
 * 是否是html链接
 */
fun isHtml(url: String): Boolean {
    // This is a plain substring test anywhere in the string, so "page.html5" or ".html" inside a
    // query also returns true.
    return url.contains(".html")
}
