/*
 * Shows a list of choices tied to an anchor view, either as a dropdown or as a bottom popup, and
 * reports the chosen position through onSelect. showMore replaces each null option with a default
 * and builds a DialogSetting. The dropdown branch passes the raw list, an optional string transfer
 * and the layout hooks to DialogUtils.showDropdownDialog. The bottom branch turns the items into
 * strings, builds clickable rows with createContentView, and sizes the popup as a fraction of the
 * screen height. The dialog field holds the popup from the bottom branch, and row clicks use it to
 * close the popup before calling onSelect.
 */
package net.valvarex.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.ext.inTypeFace
import net.valvarex.widget.setting.DialogSetting
import net.valvarex.widget.setting.TextAttr

class MoreListView {

    /**
     * Assigned only in the bottom branch, from showPopupDialogCompat; the dropdown branch leaves
     * it as it was. Rows from createContentView dismiss it when clicked.
     */
    @JvmField
    var dialog: Dialog? = null

    enum class MoreType {
        DROP_DOWN,
        POPUP_BOTTOM,
    }


    /**
     * Builds a vertical LinearLayout with one TextView row per string, each itemHeight pixels
     * tall. The container height is therefore itemList.size * itemHeight; for example, 4 rows of
     * 120 px give 480 px.
     */
    private fun createContentView(
        context: Context,
        textAttr: TextAttr? = null,
        itemHeight: Int,
        gravity: Int? = null,
        itemList: List<String>,
        onSelect: (position: Int) -> Unit
    ): View {
        return LinearLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemList.size * itemHeight)
            orientation = LinearLayout.VERTICAL
            // Every row shares this single LayoutParams instance, so all rows get the same width
            // and height.
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
            val paddingPx = UIUtils.dp2px(context, 10f)
            itemList.forEachIndexed { index, item ->
                val tv = TextView(context).apply {
                    layoutParams = params
                    setPadding(paddingPx, 0, paddingPx, 0)
                    this.gravity = gravity ?: Gravity.CENTER_VERTICAL
                    text = item
                    // Each TextAttr field is applied only when it is non-null, so unset fields
                    // keep the TextView defaults. textSize goes through setTextSize(float), which
                    // reads it as sp.
                    textAttr?.let { textMore ->
                        textMore.textColor?.let { setTextColor(it) }
                        textMore.textSize?.let { setTextSize(it.toFloat()) }
                        textMore.typeFace?.let { this.inTypeFace(it) }
                        textMore.textDrawableId?.let { setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }
                        textMore.drawablePadding?.let { setCompoundDrawablePadding(it) }
                    }
                    // The dialog is dismissed before onSelect runs. The index is the row's
                    // position, which equals the item's position in itemList.
                    setOnClickListener {
                        dialog?.dismiss()
                        onSelect.invoke(index)
                    }
                }
                addView(tv)
            }
        }
    }

    /**
     * Shows the list either as a dropdown or as a bottom popup. itemHeightDp is in dp on both
     * paths; the popup path converts it to pixels.
     */
    fun <T> showMore(
        anchorView: View,
        type: MoreType = MoreType.DROP_DOWN,
        isScreenWidth: Boolean = false,
        defaultPosition: Int? = null,
        textSize: Int? = null,
        textColor: Int? = null,
        textTypeFace: String? = null,
        itemGravity: Int? = null,
        itemHeightDp: Int? = null,
        backgroundDrawableId: Int? = null,
        backgroundCorner: Int? = null,

        dialogDividerColor: Int? = null,
        dialogCancelColor: Int? = null,
        dialogCancelText: String? = null,
        dialogCancelTextSize: Int? = null,
        dialogCancelTypeFace: String? = null,
        dialogCloseDrawableId: Int? = null,
        isCloseShow: Boolean? = null,

        list: List<T>,
        itemLayoutId: Int? = null,
        itemTransfer: ((T) -> String?)? = null,
        init: ((popupWindow: PopupWindow, contentView: View, item: T?, itemIndex: Int) -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
        onSelect: (position: Int) -> Unit,
    ) {
        // Fallbacks for unset colors and text sizes, used by both branches.
        val defaultColor = Color.parseColor("#666666")
        val defaultSize = 14f
        // Only the dropdown branch reads isScreenWidth, defaultPosition, backgroundDrawableId,
        // itemLayoutId and init. Only the bottom branch reads itemGravity, dialogCancelText and
        // isCloseShow.
        if (type == MoreType.DROP_DOWN) {
            val context = anchorView.context
            // width in dp: full screen width or a fixed 150
            val windowWidth = if (isScreenWidth) UIUtils.px2dp(context, UIUtils.getScreenRect(context).width()) else 150
            val itemHeight: Int
            val itemCount: Int
            // A background drawable adds one extra row to the height. With 3 items and no
            // itemHeightDp this gives 40 * 4 = 160 dp; without a background it is 43 * 3 = 129 dp.
            if (backgroundDrawableId != null) {
                itemHeight = itemHeightDp ?: 40
                itemCount = list.size + 1
            } else {
                itemHeight = itemHeightDp ?: 43
                itemCount = list.size
            }
            val windowHeight = itemHeight * itemCount

            //默认显示的item
            val defaultDisplayItemIndex = defaultPosition ?: -1
            //itemView
            val itemTextColor = textColor ?: defaultColor
            val corner = backgroundCorner ?: 10
            val itemTextSize = textSize?.toFloat() ?: defaultSize

            //常用dialog配置
            val dividerColor = dialogDividerColor ?: 0
            val closeTextColor = dialogCancelColor ?: defaultColor//取消文字
            val closeTextSize = dialogCancelTextSize?.toFloat() ?: defaultSize
            val closeDrawableId = dialogCloseDrawableId ?: 0

            // The parameters named ...ResId receive color ints here, together with isColorInValue
            // = true.
            val dialogSetting = DialogSetting(
                cancelTextColorResId = closeTextColor,
                buttonTextSizeSp = closeTextSize, dividerColorResId = dividerColor,
                closeIconResId = closeDrawableId,
                contentTextColorResId = itemTextColor,
                contentTextSizeSp = itemTextSize,
                isColorInValue = true,

                contentTypeFace = textTypeFace,
                cancelTypeFace = dialogCancelTypeFace,
                dropdownWidthDp = windowWidth,
                dropdownHeightDp = windowHeight,
                dropdownCardRadius = corner,
                dropdownShadowBackgroundResId = backgroundDrawableId,
            )
            // A null layout id becomes 0. The optional itemTransfer is wrapped so that a null
            // result becomes an empty string.
            val itemLayoutId = itemLayoutId ?: 0
            val backgroundColor = Color.parseColor("#f1f1f1")
            DialogUtils.showDropdownDialog(
                context,
                anchorView, defaultDisplayItemIndex,
                dialogBackgroundColor = backgroundColor, setting = dialogSetting,
                menuLayoutId = itemLayoutId, list = list, itemTransfer = itemTransfer?.let { t -> { item: T -> t(item) ?: "" } },
                init = init, onItemClick = { onSelect.invoke(it) }, onDismiss = onDismiss,
            )
        } else {//bottom
            // Every item gets a row: without itemTransfer its toString() is shown, and a null
            // transfer result shows as empty text. Row indices match the indices in list.
            val listString = list.map { item -> itemTransfer?.let { t -> t(item) ?: "" } ?: item.toString() }

            val context = anchorView.context
            // itemHeightDp and the 40 dp fallback are both converted to pixels through dp2px.
            val itemHeight = UIUtils.dp2px(context, (itemHeightDp ?: 40).toFloat())
            val contentHeight = listString.size * itemHeight
            val extendHeight = UIUtils.dp2px(context, 81f)
            val screenHeight = UIUtils.getScreenRect(context).height()
            // The popup height is the rows plus a fixed 81 dp, expressed as a fraction of the
            // screen height. For example, with 5 rows of 100 px, an extra that comes to 200 px and
            // a 2000 px screen, showInScreen is 700 / 2000 = 0.35.
            val showH = contentHeight + extendHeight
            val showInScreen = showH.toFloat() / screenHeight.toFloat()
            DialogUtils.log(
                "dialog_height",
                "itemHeight=$itemHeight, screenHeight=$screenHeight, heightScaleInScreen=$showInScreen"
            )

            val textAttr = TextAttr(textSize = textSize, textColor = textColor, typeFace = textTypeFace)
            val content =
                createContentView(
                    context, textAttr, itemHeight, itemGravity ?: Gravity.START.or(Gravity.CENTER_VERTICAL),
                    listString,
                    onSelect
                )
            val closeText = dialogCancelText ?: "Cancel"
            val isClose = isCloseShow ?: false
            val dividerColor = dialogDividerColor ?: 0
            val closeTextColor = dialogCancelColor ?: defaultColor//取消文字
            val closeTextSize = dialogCancelTextSize?.toFloat() ?: defaultSize
            val closeDrawableId = dialogCloseDrawableId ?: 0
            // Unlike the dropdown branch, this passes backgroundCorner through exactly as given,
            // null included, with no default of 10.
            val dialogSetting = DialogSetting(
                cancelTextColorResId = closeTextColor,
                buttonTextSizeSp = closeTextSize,
                dividerColorResId = dividerColor, isColorInValue = true,
                closeIconResId = closeDrawableId, cancelTypeFace = dialogCancelTypeFace,
                backgroundCorner = backgroundCorner
            )
            // The returned dialog is stored so that row clicks can dismiss it. onConfirm always
            // returns true, and onDismiss forwards to the optional callback.
            dialog = DialogUtils.showPopupDialogCompat(
                context,
                content,
                cancel = closeText,
                isCloseShow = isClose,
                heightScaleInScreen = showInScreen,
                setting = dialogSetting,
                isCancelable = true, onConfirm = { true }, onDismiss = { onDismiss?.invoke() },
            )
        }

    }
}
