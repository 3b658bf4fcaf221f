/*
 * Holds shared dialog configuration and shows the library's dialogs: text dialogs, bottom popup
 * dialogs, list dialogs, image dialogs, dropdown popups and an APK upgrade flow. Every show method
 * builds a DzCommonDialog, a DzImageDialog or a PopupWindow. When a call passes no DialogSetting,
 * most of them fall back to the global dialogSetting. The no-argument-callback variants
 * (showTextDialog, showPopupDialog) wrap their callbacks and forward to the "Compat" variants,
 * which own the button dispatch. The upgrade path runs showUpgradeDialog, then startDownloading
 * (cache check), then either install or showProgressDialog; the progress dialog and the download
 * share the isCancelPress flag as the cancel signal. Logging stays silent until setLogConfig
 * supplies an interceptor and turns logging on.
 */
package net.valvarex.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.valvarex.toolkit.BitmapLoader
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogInterceptor
import net.valvarex.toolkit.log.LogRecorder
import net.valvarex.widget.dialog.DzCommonDialog
import net.valvarex.widget.dialog.DzImageDialog
import net.valvarex.widget.ext.*
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt
import net.valvarex.widget.recyclerview.DividerItemDecoration
import net.valvarex.widget.setting.DialogSetting

/**
 * Single process-wide instance, so every field below is shared by all callers: changing
 * dialogSetting or the log flags affects every later dialog that does not bring its own setting.
 */
object DialogUtils {
    /**
     * 日志拦截器（日志信息不为空时会自动回调）
     */
    private var logInterceptor: LogInterceptor? = null

    /**
     * 日志记录器，可将输出日志保存到文件
     */
    private var logRecorder: LogRecorder? = null

    /**
     * 用户取消按钮点击标识
     */
    private var isCancelPress = false

    /**
     * 是否显示日志
     */
    private var isLogShow = false

    /**
     * 是否允许下载apk文件
     */
    var isApkDownloadEnable = false
        /**
         * Written only by setCustomDialogResource (its isUpgradeDownloadAllow argument).
         * showUpgradeDialog reads it to choose between downloading the APK in-app and just opening
         * the link.
         */
        private set

    /**
     * 对话框设置
     */
    var dialogSetting = DialogSetting()
        /**
         * Replaced by setCustomDialogSetting and mutated in place by setCustomDialogResource. It
         * is the fallback whenever a show method gets a null setting.
         */
        private set

    /**
     * 是否使用断点续传【缺省启用】
     */
    private var isContinuousTransmit = true

    /**
     * 获取下拉弹出窗口的偏移量
     * @param anchorView 要锚定显示下拉窗口的组件
     * @param contentHeight 下拉窗口的高度
     * @return 如果底部空间足够则返回0，否则返回窗口高度与组件高度之和
     */
    private fun getDropdownOffset(anchorView: View, contentHeight: Int): Int {
        // Filled by getLocationOnScreen: index 0 is the screen x and index 1 the screen y of the
        // anchor's top-left corner.
        val ss = IntArray(2)
        // Receives the visible part of the host window, which excludes areas such as the status
        // and navigation bars. The cast below requires the anchor's context to be an Activity.
        val rect = Rect()
        (anchorView.context as Activity).window.decorView
            .getWindowVisibleDisplayFrame(rect) // 获取可见窗口区域
        // Screen coordinates are used so they can be compared directly with the visible frame,
        // which is also in screen coordinates.
        anchorView.getLocationOnScreen(ss) // 获取屏幕坐标
        // The anchor's bottom edge on screen, e.g. top y 1680 plus height 120 gives 1800.
        val viewBottom = ss[1] + anchorView.height // 控件底部坐标
        val viewVisibleBottom = rect.bottom // 可见窗口底部坐标
        // The comparison is strict, so a gap exactly equal to the content height still counts as
        // not enough room.
        val isTextShowAll = (viewVisibleBottom - viewBottom) > contentHeight // 判断是否满足下拉列表展示空间
        // Example: viewBottom 1800, visible bottom 1900, contentHeight 240 gives a 100 px gap,
        // which is too small. The offset is 240 + 120 = 360, and the caller shifts the popup up by
        // that much so that it ends at the anchor's top instead of starting at its bottom.
        val offset = if (isTextShowAll) 0 else (contentHeight + anchorView.height)
        // Only reaches the interceptor when setLogConfig has turned logging on and supplied an
        // interceptor.
        log("click_dropdown", "viewBottom=$viewBottom, viewVisibleBottom=$viewVisibleBottom," +
                " offset=$offset, isTextShowAll=$isTextShowAll[contentHeight=$contentHeight]")
        // Zero means "show below the anchor". Any positive value means "show above", and
        // showDropdownDialog also uses it to pick which arrow view to display.
        return offset
    }

    /**
     * 设置自定义弹窗的资源
     * @param dialogBackgroundId 背景图片资源Id（注意：不同功能组件的背景资源Id相同的话，后者会覆盖前者）
     * @param dialogTitleColorId 标题颜色Id
     * @param dialogContentColorId 内容（或textItem组件）颜色Id
     * @param dialogCancelColorId 取消按钮（或分割线）颜色Id
     * @param dialogConfirmColorId 确认按钮颜色Id
     * @param dialogCloseIconId 关闭图标资源Id（注意：正确指向时才生效）
     * @param dialogDividerColorId 按钮分割线颜色Id（注意：正确指向时才生效）
     * @param dialogDividerVColorId 按钮垂直分割线颜色Id（注意：正确指向时才生效）
     * @param dialogListItemHeightDp 列表组件高度(单位：dp)【缺省：45】
     * @param dialogSideMarginDp 弹窗两侧边距(单位：dp)【缺省：60】
     * @param isAttrResource 是否属于属性Id【缺省：true】
     * @param itemTextColor 文本组件的颜色Id（注意：正确指向时才生效）
     * @param dialogListItemSize 弹窗展示的列表Item最大数量，超过此数量后显示滚动条【缺省：8】
     * @param isUpgradeDownloadAllow 是否允许升级提示时选择应用下载方式【缺省：false】
     */
    fun setCustomDialogResource(dialogBackgroundId: Int = 0, dialogTitleColorId: Int = 0, dialogContentColorId: Int = 0,
        dialogCancelColorId: Int = 0, dialogConfirmColorId: Int = 0, dialogCloseIconId: Int = 0,
        dialogDividerColorId: Int = 0, dialogDividerVColorId: Int = 0, itemTextColor: Int = 0,
        isAttrResource: Boolean = true, dialogListItemHeightDp: Int = 45, dialogListItemSize: Int = 8,
        dialogSideMarginDp: Int = 60, isUpgradeDownloadAllow: Boolean = false) {
        // Every field is overwritten on each call, so parameters left at their defaults reset
        // earlier custom values (colour ids back to 0). The current dialogSetting object is
        // mutated, so an object handed to setCustomDialogSetting is changed too.
        dialogSetting.backgroundResId= dialogBackgroundId // 自定义背景图片组建
        dialogSetting.titleColorResId = dialogTitleColorId // 标题文本颜色
        dialogSetting.cancelTextColorResId = dialogCancelColorId // 取消按钮文本颜色
        dialogSetting.confirmTextColorResId = dialogConfirmColorId // 确定按钮文本颜色
        dialogSetting.dividerColorResId = dialogDividerColorId // 按钮分割线颜色
        dialogSetting.dividerVColorResId = dialogDividerVColorId // 按钮垂直分割线颜色
        dialogSetting.closeIconResId = dialogCloseIconId // 关闭按钮资源Id
        dialogSetting.itemTextColorResId = itemTextColor // TextItem文字颜色
        dialogSetting.contentTextColorResId = dialogContentColorId // 弹窗文字颜色
        // Selects how colour ids are resolved later: true goes through UIUtils.getColorByAttr
        // (theme attribute), false through UIUtils.getColor (plain resource).
        dialogSetting.isAttrId = isAttrResource
        dialogSetting.itemHeightDp = dialogListItemHeightDp
        // The item count after which the list stops growing and scrolls; the default is 8.
        dialogSetting.itemMaxShowSize = dialogListItemSize
        // Side margin in dp; the default is 60.
        dialogSetting.dialogMarginDp = dialogSideMarginDp
        // The only place that can enable in-app APK downloading for showUpgradeDialog.
        isApkDownloadEnable = isUpgradeDownloadAllow
    }

    /**
     * 设置自定义弹窗设置对象
     */
    fun setCustomDialogSetting(setting: DialogSetting) {
        // Stores the caller's object by reference without copying it. Later changes the caller
        // makes, and later setCustomDialogResource calls, both act on this same object.
        dialogSetting = setting
    }

    /**
     * 设置DialogFragment对象的宽度
     * @param context 上下文对象
     * @param window DialogFragment的window对象（如果不存在则不会生效）
     * @param margin 弹窗与屏幕两侧的间距（单位：dp）
     */
    fun setDialogWidth(context: Context, window: Window?, margin: Int) {
        // A null window, such as a DialogFragment whose dialog does not exist yet, makes this a
        // no-op.
        window?.let {
            // Screen width minus both margins converted with UIUtils.dp2px. For example, with 1080
            // px width and dp2px(120) returning 360, the dialog is 720 px wide.
            val dialogWidth = context.resources.displayMetrics.widthPixels - // 获取显示屏宽度
                UIUtils.dp2px(context, (margin * 2).toFloat()) // 设置弹窗宽度保留两侧的边距
            // Assigning attributes back through Window.setAttributes is what makes the window
            // apply the new width; changing the object alone does not trigger an update.
            it.attributes = it.attributes.apply { width = dialogWidth } // 设置弹窗宽度
        }
    }

    /**
     * 设置日志回调监听、日志记录（可以输出到文件）
     */
    fun setLogConfig(isLog: Boolean, logInterceptor: LogInterceptor? = null, logRecorder: LogRecorder? = null) {
        // The on/off flag is always replaced, even when the interceptor and recorder arguments are
        // null.
        isLogShow = isLog
        // A null argument keeps the previously stored interceptor, so passing null cannot clear
        // it.
        logInterceptor?.let { this.logInterceptor = it }
        // The recorder is stored, and it is linked to an interceptor only if one is already known.
        // The line above runs first, so an interceptor given in the same call is the one linked.
        logRecorder?.let { // 启动日志记录器
            this@DialogUtils.logRecorder = it
            // Qualified this is needed because inside let the name it refers to the recorder, not
            // to the stored field.
            this@DialogUtils.logInterceptor?.let { i ->
                it.setLogInterceptor(i)
            }
        }
    }

    /**
     * 打印调试日志
     */
    internal fun log(tag: String, message: String, exception: Exception? = null) {
        // Messages are dropped silently unless both an interceptor is set and isLogShow is true.
        logInterceptor?.let {
            if (isLogShow) it.onLogReceived(tag, message, exception)
        }
    }

    /**
     * 仿微信弹窗风格（标题文本靠左显示、内容文本靠左显示、按钮文本居中显示）
     * @param context 上下问
     * @param title 标题【缺省：不显示】
     * @param content 内容默认显示内容【缺省：不显示】
     * @param customView 自定义对话框界面布局组件，标题与按钮之间的区域(注意：显示优先级高于参数 content)【缺省：不显示】
     * @param cancel 配置左侧（取消）风格按钮【缺省：取消】
     * @param confirm 配置右侧（确定）风格按钮【缺省：确定】
     * @param confirmColor 确定按钮文字颜色(正确指向时才生效)【缺省:使用默认设置】
     * @param cancelColor 取消按钮文字颜色(正确指向时才生效)【缺省:使用默认设置】
     * @param isCloseShow 是否显示关闭按钮【缺省：否】
     * @param isCancelable 是否可取消【缺省：是】
     * @param cancelDrawableId 配置左侧按钮特定背景风格【缺省：无】
     * @param confirmDrawableId 配置右侧按钮特定背景风格【缺省：无】
     * @param isCancelButtonShow 是否显示取消按钮【缺省：是】
     * @param contentGravity 内容组件文本对齐方式【缺省：左靠齐】
     * @param isDividerShow 是否显示按钮分割线【缺省：是】
     * @param setting 是否有自定义设置【缺省：无】
     * @param onCancel 点击取消按钮事件（不阻止弹窗消失）
     * @param onConfirm 点击确定按钮事件（返回true允许弹窗消失，否则不允许）
     * @param onClose 点击关闭按钮回调事件
     * @param onDismissListener 弹窗消失监听
     * @return 返回对话框对象
     */
    fun showCompatTextDialog(context: Context, title: String = "",
        content: String = "", customView: View? = null, cancel: String = "", confirm: String = "",
        @ColorInt confirmColor: Int = -1, @ColorInt cancelColor: Int = -1, isCloseShow: Boolean = false,
        isCancelable: Boolean = true, isCancelButtonShow: Boolean = true, contentGravity: Int = Gravity.START,
        isDividerShow: Boolean = true, @DrawableRes cancelDrawableId: Int = -1,
        @DrawableRes confirmDrawableId: Int = -1, setting: DialogSetting? = null,
        onConfirm: (DialogInterface?) -> Boolean, onCancel: ((DialogInterface?) -> Boolean)? = null,
        onClose: (() -> Unit)? = null, onDismissListener: DialogInterface.OnDismissListener? = null
    ): Dialog {
        // One builder drives the whole dialog. The dialog returned is the one from create(), while
        // display goes through builder.show() at the end.
        val builder = DzCommonDialog.Builder(context)

        // 根据配置信息配置对话框
        builder.setTitle(title).setMessage(content).setCommonView(customView).setCloseable(isCloseShow)
            .setCancelable(isCancelable).setContentGravity(contentGravity).setDividerShow(isDividerShow)
            .setCancelButtonEnable(isCancelButtonShow).setDialogSetting(setting)

        // 配置对话框按钮文字
        if (cancel.isNotEmpty()) builder.setLeftButton(cancel)
        else builder.setLeftButton(context.getString(R.string.def_dialog_cancel))
        // Empty button texts fall back to the string resources def_dialog_cancel and
        // def_dialog_confirm, so both buttons always have a label.
        if (confirm.isNotEmpty()) builder.setRightButton(confirm)
        else builder.setRightButton(context.getString(R.string.def_dialog_confirm))
        // 设置对话框按钮文字颜色
        if (confirmColor != -1) builder.setConfirmButtonColor(confirmColor)
        // -1 is the "not set" marker for both colours; in that case the builder keeps the colours
        // from the dialog setting.
        if (cancelColor != -1) builder.setCancelButtonColor(cancelColor)

        // 配置对话框按钮
        return builder.setButtonLayoutDrawableRes(cancelDrawableId, confirmDrawableId)
            .setDialogListener(object : DzCommonDialog.OnDialogClickListener {
                // Maps which button was pressed to the caller's callbacks and returns a Boolean
                // for DzCommonDialog's listener contract.
                override fun onClick(dialog: DialogInterface?, which: Int): Boolean {
                    return when (which) {
                        // With no onCancel supplied, true is returned.
                        DialogInterface.BUTTON_NEGATIVE -> onCancel?.invoke(dialog) ?: true
                        DialogInterface.BUTTON_POSITIVE -> {
                            // Dismissal on confirm happens here and only when onConfirm returns
                            // true, so returning false keeps the dialog open, for example to
                            // validate input.
                            if (onConfirm.invoke(dialog)) { dialog?.dismiss(); true } else false
                        }
                        // The neutral id carries the close icon's click; onClose runs and true is
                        // returned, and no dismiss call is made here.
                        DialogInterface.BUTTON_NEUTRAL -> { onClose?.invoke(); true }
                        else -> true
                    }
                }
            }).setOnDismissListener(onDismissListener).create().also { builder.show() }
    }

    /**
     * 显示下拉的Dialog
     * @param context Context
     * @param anchorView 锚点的view
     * @param defaultPosition 默认选中的位置【缺省：最近一次点击的位置，无记录时为0】
     * @param dividerColor 分割线的颜色【缺省：不显示分割线】
     * @param dialogBackgroundColor 窗口背景色【缺省：使用全局设置】
     * @param selectColor 选中的文字颜色【缺省：不提供】
     * @param selectDrawable 选中后在 textview 右部添加的图标【缺省：不提供】
     * @param setting 提供基于下拉窗口的灵活定制能力【缺省：不提供】
     * @param list 要展示的数据列表
     * @param itemTransfer 如果数据列表中的对象不是字符串，该对象用于把非字符串对象转为String对象，并在界面上显示【缺省：不提供】
     * @param onItemClick 菜单点击回调
     * @param onDismiss dialog消失回调
     * @param menuLayoutId 自定义的item布局【缺省：不提供】
     * @param init 提供时自行对itemView进行自定义初始化，默认布局中文本组件的Id为：@id/dialog_item_text_id【缺省：不提供】
     */
    fun <T> showDropdownDialog(context: Context, anchorView: View, defaultPosition: Int = -1,
        @ColorInt dividerColor: Int? = null, @ColorInt dialogBackgroundColor: Int? = null,
        @ColorInt selectColor: Int? = null, @DrawableRes selectDrawable: Int? = null,
        setting: DialogSetting? = null, @LayoutRes menuLayoutId: Int = 0, list: List<T>,
        itemTransfer: ((T) -> String)? = null, init: ((PopupWindow, View, T, Int) -> Unit)? = null,
        onItemClick: ((Int) -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
        // 1.创建视图
        val popupView = LayoutInflater.from(context).inflate(R.layout.dz_dropdown_menu, null)
        // Full width and content height. The horizontal position of the card and arrow inside the
        // popup is set by the alignment branch further down.
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        // An empty background drawable is set so the popup can be dismissed by outside touches on
        // platform versions that need a background for this.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        // Focusable lets the popup take touch and back-key events away from the activity.
        popupWindow.isFocusable = true // 使popupWindow 可以获取Touch事件
        // Touching outside the popup dismisses it.
        popupWindow.isOutsideTouchable = true// 设置失去焦点是否能消失

        // 2.RecyclerView
        val recyclerView = popupView.findViewById<RecyclerView>(R.id.dialog_dropdown_rv_id)
        // Declared var because the above-anchor layout swaps in the bottom arrow. All later size,
        // elevation and alignment changes then apply to whichever arrow is actually shown.
        var dropdownArrow = popupView.findViewById<View>(R.id.dialog_dropdown_arrow_id)
        // Arrow used when the popup opens above the anchor, pointing down at it.
        val dropdownArrowBottom = popupView.findViewById<View>(R.id.dialogDropDownBottom)
        // The card holding the list; the size, radius, elevation and alignment options are applied
        // to it.
        val dropdownCard = popupView.findViewById<CardView>(R.id.dialog_dropdown_card_id)
        // A vertical, non-reversed list.
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // 3.添加分割线
        if (dividerColor != null) {
            // A divider only appears when a colour is given; its thickness is 1 dp converted to
            // px.
            val dividerHeight = UIUtils.dp2px(context, 1f)
            // The decoration gets the raw colour int and the pixel height.
            recyclerView.addItemDecoration(DividerItemDecoration(dividerColor, dividerHeight))
        }

        // 4.窗口背景色
        if (dialogBackgroundColor != null) {
            // The same colour goes on the arrow, card and list so they read as one surface. With
            // no colour, the layout's own backgrounds stay.
            dropdownArrow.setBackgroundColor(dialogBackgroundColor)
            dropdownCard.setBackgroundColor(dialogBackgroundColor)
            recyclerView.setBackgroundColor(dialogBackgroundColor)
        }

        // 5.获取下拉窗口的偏移量
        val offset = getDropdownOffset(anchorView, UIUtils.dp2px(context,
            if (setting == null) 80f else setting.dropdownHeightDp.toFloat()))
        // All customisation below runs only with a setting. Without one, arrow visibility and
        // sizes come from the layout. The offset above was measured with setting.dropdownHeightDp,
        // or 80 dp when there is no setting.
        if (setting != null) { // 设置定制化方案
            when {
                // Opening above the anchor: the top arrow is hidden and the variable is rebound to
                // the bottom arrow, so the arrow sits between popup and anchor.
                offset > 0 -> { // 下拉菜单+组件的方式
                    dropdownArrow.visibility = View.GONE
                    // apply both sets visibility from isArrowShow and returns the view, so the
                    // rebinding and the visibility change happen in one step.
                    dropdownArrow = dropdownArrowBottom.apply {
                        visibility = if (setting.isArrowShow) View.VISIBLE else View.GONE
                    } // 使用弹窗底部的箭头组件
                }
                else -> { // 组件+下拉菜单的方式
                    // Opening below: the top arrow follows isArrowShow and the bottom arrow is
                    // always hidden.
                    dropdownArrow.visibility = if (setting.isArrowShow) View.VISIBLE else View.GONE
                    dropdownArrowBottom.visibility = View.GONE
                }
            }
            // -1 is the "keep layout size" marker for arrow width, arrow height, card width and
            // card height. Any other value is treated as dp.
            if (setting.arrowWidthDp != -1) {
                dropdownArrow.layoutParams.width = UIUtils.dp2px(context,
                    setting.arrowWidthDp.toFloat())
            }
            // The height uses the same -1 rule, applied to whichever arrow was chosen above.
            if (setting.arrowHeightDp != -1) {
                dropdownArrow.layoutParams.height = UIUtils.dp2px(context,
                    setting.arrowHeightDp.toFloat())
            }
            // Card width in dp replaces the layout value.
            if (setting.dropdownWidthDp != -1) {
                dropdownCard.layoutParams.width = UIUtils.dp2px(context,
                    setting.dropdownWidthDp.toFloat())
            }
            // Card height in dp. Offset detection above used the same field, so the measured room
            // matches the real card height.
            if (setting.dropdownHeightDp != -1) {
                dropdownCard.layoutParams.height = UIUtils.dp2px(context,
                    setting.dropdownHeightDp.toFloat())
            }
            // Unlike the other sizes, the radius is used as raw pixels without dp2px.
            if (setting.dropdownCardRadius != -1) {
                dropdownCard.radius = setting.dropdownCardRadius.toFloat()
            }
            // Zero means keep the layout's elevation. Otherwise the arrow and card get the same
            // elevation so their shadows match.
            if (setting.dropdownCardElevation != 0f) {
                // The arrow is a plain View, so the value goes on its elevation; the card uses
                // cardElevation on the next line.
                dropdownArrow.elevation = setting.dropdownCardElevation
                dropdownCard.cardElevation = setting.dropdownCardElevation
            }

            // 处理 标题布局的对齐方式
            when (setting.dropdownAlignType) {
                // Type 0 centres the card in the root and the arrow on the card by constraining
                // both sides with zero margins.
                0 -> { // 居中
                    (dropdownCard.layoutParams as ConstraintLayout.LayoutParams).apply {
                        endToEnd = R.id.dialog_dropdown_root_id
                        startToStart = R.id.dialog_dropdown_root_id
                        marginEnd = 0
                        marginStart = 0
                    }
                    (dropdownArrow.layoutParams as ConstraintLayout.LayoutParams).apply {
                        endToEnd = R.id.dialog_dropdown_card_id
                        startToStart = R.id.dialog_dropdown_card_id
                        marginEnd = 0
                        marginStart = 0
                    }
                }
                // Type 1 pins the start side and applies side margins in dp. Constraints on the
                // opposite side are left as the layout defines them.
                1 -> { // 左
                    (dropdownCard.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = R.id.dialog_dropdown_root_id
                        marginStart = UIUtils.dp2px(context,
                            setting.dropdownMarginSideDp.toFloat())
                    }
                    (dropdownArrow.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = R.id.dialog_dropdown_card_id
                        marginStart = UIUtils.dp2px(context,
                            setting.arrowMarginSideDp.toFloat())
                    }
                }
                else -> { // 右
                    (dropdownCard.layoutParams as ConstraintLayout.LayoutParams).apply {
                        endToEnd = R.id.dialog_dropdown_root_id
                        marginEnd = UIUtils.dp2px(context,
                            setting.dropdownMarginSideDp.toFloat())
                    }
                    (dropdownArrow.layoutParams as ConstraintLayout.LayoutParams).apply {
                        endToEnd = R.id.dialog_dropdown_card_id
                        marginEnd = UIUtils.dp2px(context,
                            setting.arrowMarginSideDp.toFloat())
                    }
                }
            }
            // 处理 列表边距
            setting.dropdownContentPadding?.let {
                // Horizontal padding only, truncated to Int. If dropdownPaddingRect is also set,
                // it overwrites this padding below.
                recyclerView.setPadding(it.toInt(), 0, it.toInt(), 0)
            }
            // A shadow background resource replaces the card styling. The top variant is used when
            // the popup sits above the anchor, the plain one otherwise.
            if (offset > 0) { // 阴影背景配置
                // When present, the arrow is hidden and the card's elevation, radius and colours
                // are cleared, so only the resource's own shadow shows.
                setting.dropdownShadowBackgroundOnTopResId?.let {
                    dropdownArrow.visibility = View.GONE
                    dropdownCard.setCardElevation(0f)
                    dropdownCard.radius = 0f // 去掉圆角
                    // Colour 0 is fully transparent. Both the view background and the card
                    // background are cleared so neither paints over the resource.
                    dropdownCard.setBackgroundColor(0) // 去掉叠加背景
                    dropdownCard.setCardBackgroundColor(0) // 去掉叠加背景
                    recyclerView.setBackgroundResource(it)
                }
            } else {
                // Same stripping as above for the below-anchor case, using
                // dropdownShadowBackgroundResId.
                setting.dropdownShadowBackgroundResId?.let {
                    dropdownArrow.visibility = View.GONE
                    // 去掉卡片Shadow
                    dropdownCard.cardElevation = 0f
                    dropdownCard.radius = 0f // 去掉圆角
                    dropdownCard.setBackgroundColor(0) // 去掉叠加背景
                    dropdownCard.setCardBackgroundColor(0) // 去掉叠加背景
                    recyclerView.setBackgroundResource(it)
                }
            }
            // 配置列表内容边距
            setting.dropdownPaddingRect?.let {
                // Applied last, so it wins over dropdownContentPadding on all four sides.
                recyclerView.setPadding(it.left, it.top, it.right, it.bottom)
            }
        }

        // 6.获取默认索引位置
        var position = defaultPosition
        // -1 means "use the last clicked position", which is cached on the anchor.
        if (position == -1) {
            // The cache is a tag keyed by the anchor's own id and written in the click handler
            // below. View.setTag(int, Object) needs that key to be an application resource id, so
            // the anchor needs a real id.
            if (anchorView.getTag(anchorView.id) != null) {
                val tag = anchorView.getTag(anchorView.id)
                // The tag only ever holds the Int item position stored by this method's click
                // handler.
                position = tag as Int
            } else {
                // With no explicit value and no cache, the first item is shown as selected.
                position = 0
            }
        }

        // 7.处理适配器
        var layoutId = R.layout.dz_item_dropdown_menu
        // A custom layout must still contain a TextView with id dialog_item_text_id unless init is
        // given, because the default binding looks that id up.
        if (menuLayoutId != 0) layoutId = menuLayoutId
        // The adapter gets its own mutable copy of the list. The binding lambda captures position
        // once, so the highlight reflects the state when the popup opened.
        val adapter = object : AbsRecyclerAdapterKt<T>(context, layoutId, list.toMutableList(), { view, item, itemPosition ->
            if (init != null) { // 自定义显示方案
                // 导出部分数据
                init.invoke(popupWindow, view, item, itemPosition)
            } else {
                // Looked up on every bind, because RecyclerView reuses item views for different
                // rows.
                val dialogItemTextView = view.findViewById<TextView>(R.id.dialog_item_text_id)
                // Strings are shown as they are. Other types go through itemTransfer, and with no
                // transfer the text is set to null, which TextView shows as empty.
                dialogItemTextView.text = (if (item !is String) itemTransfer?.invoke(item) else item) as? CharSequence?
                if (position == itemPosition) {
                    // The selected row gets selectColor and selectDrawable only when they are
                    // supplied; otherwise it keeps whatever the view last had.
                    selectColor?.let { dialogItemTextView.setTextColor(it) }
                    selectDrawable?.let { dialogItemTextView.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, it, 0) } // 显示右侧图标
                } else {
                    // Unselected rows use the local setting or the global one. isColorInValue
                    // means the field already holds a colour value; otherwise isAttrId chooses
                    // attribute or resource lookup.
                    val s = setting ?: dialogSetting
                    dialogItemTextView.setTextColor(if (s.isColorInValue) s.contentTextColorResId else {
                        if (s.isAttrId) UIUtils.getColorByAttr(context, s.contentTextColorResId)
                        else UIUtils.getColor(context, s.contentTextColorResId) // 普通色值
                    }) // 正常
                    // Clearing the drawable matters because a reused view that once showed the
                    // selected row would otherwise keep its right-hand icon.
                    dialogItemTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }) {}
        // Order matters: the position is cached first so the next opening preselects it, then the
        // caller is told, then the popup is closed.
        adapter.setOnItemClickListener { _, _, itemPosition, _ -> // 使用OnItemClickListener只会优先响应适配项的点击事件
            anchorView.setTag(anchorView.id, itemPosition) // 缓存最近一次点击的位置
            // Receives the adapter index, which matches the index in the caller's list because the
            // adapter holds a same-order copy.
            onItemClick?.invoke(itemPosition)
            // The popup closes on every item click, which also triggers the dismiss listener
            // below.
            popupWindow.dismiss()
        }
        // Setting the adapter last means all decorations and padding are in place before the first
        // layout.
        recyclerView.adapter = adapter

        // 8.弹窗监听
        popupWindow.setOnDismissListener {
            // The caller's callback runs first, then the activity window's alpha is restored to
            // 1.0 to undo the dimming applied at show time.
            onDismiss?.invoke()
            // Only an Activity has a window to restore; other contexts were never dimmed.
            if (context is Activity) {
                // The attributes are changed and then reassigned, because Window.setAttributes is
                // what applies the change.
                val lp = context.window.attributes
                lp.alpha = 1.0f
                context.window.attributes = lp
                // The dim flag is added again, matching the flags set when the popup was shown.
                context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }

        // 9.显示
        if (offset > 0) { // 需要向上偏移完整显示
            // The negative y offset moves the popup up by the value from getDropdownOffset, e.g.
            // -360 places a 240 px popup right above a 120 px anchor.
            popupWindow.showAsDropDown(anchorView, 0, -offset) // 相对于指定View的xoff和yoff位置显示在下方。
        } else { // 直接在控件的下方显示
            // Enough room below, so the popup opens directly under the anchor.
            popupWindow.showAsDropDown(anchorView)
        }
        // 设置窗口背景色透明读
        if (context is Activity) {
            // The whole activity window is dimmed to half opacity while the popup is open.
            val lp = context.window.attributes
            lp.alpha = .5f
            if (setting != null) {
                // A setting with isDropdownDimOpen false turns dimming off by keeping alpha at 1.
                if (!setting.isDropdownDimOpen) lp.alpha = 1f // 关闭背景灰度
            }
            // Reassigning the attributes applies the alpha change to the window.
            context.window.attributes = lp
            // The dim flag is set together with the alpha change; the dismiss listener above
            // restores alpha when the popup closes.
            context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /**
     * 显示在线图片对话框
     * @param context Context对象，要求是Activity
     * @param img 图片地址
     * @param onCancel 监听点击取消按钮事件
     * @param onSelect 监听点击确认按钮事件
     */
    fun showImageDialog(context: Context, img: String, onSelect: (String) -> Unit, onCancel: (() -> Unit)? = null) {
        // 从网络加载生成图片Bitmap
        BitmapLoader.downloadImage(img, object : BitmapLoader.HttpImageResponseListener {
            // A failed download only prints the stack trace: no dialog appears and neither
            // callback runs.
            override fun onError(url: String?, error: Throwable?) {
                error?.printStackTrace()
            }

            // The listener may be called off the main thread, hence runOnUiThread. With a
            // non-Activity context nothing is shown at all.
            override fun onSuccess(url: String?, bitmap: Bitmap?) {
                if (context is Activity) {
                    context.runOnUiThread {
                        // 显示对话框
                        DzImageDialog.Builder(context)
                            .setImageBitmap(bitmap)
                            .setListener { _, which ->
                                when (which) {
                                    // The confirm button passes the original image string back to
                                    // the caller.
                                    DialogInterface.BUTTON_POSITIVE -> onSelect.invoke(img)
                                    // The negative button runs onCancel only when the caller gave
                                    // one.
                                    DialogInterface.BUTTON_NEGATIVE -> onCancel?.invoke()
                                }
                            }.show()
                    }
                }
            }
        })
    }

    /**
     * 显示（无按钮）列表式对话框（点击列表后会自动消失）
     * @param context 上下文对象
     * @param title 标题【缺省：不显示】
     * @param list 显示的列表项
     * @param setting 定制的信息内容【缺省:使用统一的定制方法】
     * @param isCancelable 是否允许通过返回键取消弹窗【缺省:true】
     * @param onSelect 点击但列表项后的回调接口，参数是当前选择项的索引
     */
    fun showListDialog(context: Context, title: String, list: List<String>, setting: DialogSetting? = null,
           isCancelable: Boolean = true, onSelect: (Int) -> Unit,
           onDismissListener: DialogInterface.OnDismissListener? = null) {
        // The item click passes only the index to onSelect. The dialog has no buttons and the
        // builder's item handling is what closes it.
        DzCommonDialog.Builder(context).setTitle(title).setDialogSetting(setting)
            .setItems(list, { _, which -> onSelect.invoke(which) })
            .setCancelable(isCancelable).setOnDismissListener(onDismissListener).show()
    }

    /**
     * 仿支付宝弹窗风格（底部弹出，常用于更新提示，高度由 heightScaleInScreen 决定）
     * @param context 上下问
     * @param customView 自定义对话框界面布局组件
     * @param title 标题【缺省：不显示】
     * @param cancel 配置左侧（取消）风格按钮【缺省：取消】
     * @param confirm 配置右侧（确定）风格按钮【缺省：确定】
     * @param isCloseShow 是否显示关闭按钮【缺省：是】
     * @param isCancelable 是否可取消【缺省：否】
     * @param isCancelButtonShow 是否显示取消按钮【缺省：是】
     * @param heightScaleInScreen 弹窗高度在屏幕中的比值【缺省：整屏幕的0.7f】
     * @param setting 是否有自定义设置【缺省：无】
     * @param onCancel 点击取消按钮事件（不阻止弹窗消失）
     * @param onClose 点击关闭按钮回调事件
     * @param onConfirm 点击确定按钮事件（返回true允许弹窗消失，否则不允许）
     * @return 返回对话框对象
     */
    fun showPopupDialog(context: Context, customView: View, title: String = "", cancel: String = "",
           confirm: String = "", isCloseShow: Boolean = true, isCancelable: Boolean = false,
           isCancelButtonShow: Boolean = true, heightScaleInScreen: Float = 0.7f,
           setting: DialogSetting? = null, onConfirm: () -> Boolean,
           onCancel: (() -> Unit)? = null, onClose: (() -> Unit)? = null): Dialog {
        // Adapts the no-argument confirm callback to the Compat signature by ignoring the
        // DialogInterface.
        return showPopupDialogCompat(context, customView, title, cancel, confirm, isCloseShow, isCancelable,
            isCancelButtonShow, heightScaleInScreen, setting, { onConfirm.invoke() }, {
                // The caller's cancel result is not asked for: true is always returned after
                // onCancel runs.
                onCancel?.invoke()
                // This fixed true is what the Compat variant hands back for the negative button.
                true
            }, onClose
        )
    }

    /**
     * 兼容方案：仿支付宝弹窗风格（底部弹出，常用于更新提示，高度由 heightScaleInScreen 决定）
     * @param context 上下问
     * @param customView 自定义对话框界面布局组件，标题与按钮之间的区域
     * @param title 标题【缺省：不显示】
     * @param cancel 配置左侧（取消）风格按钮【缺省：取消】
     * @param confirm 配置右侧（确定）风格按钮【缺省：确定】
     * @param isCloseShow 是否显示关闭按钮【缺省：是】
     * @param isCancelable 是否可取消【缺省：否】
     * @param isCancelButtonShow 是否显示取消按钮【缺省：是】
     * @param heightScaleInScreen 弹窗高度在屏幕中的比值【缺省：整屏幕的0.7f】
     * @param setting 是否有自定义设置【缺省：无】
     * @param onCancel 点击取消按钮事件（不阻止弹窗消失）
     * @param onClose 点击关闭按钮回调事件
     * @param onConfirm 点击确定按钮事件（返回true允许弹窗消失，否则不允许）
     * @param onDismiss 弹窗消失监听
     * @return 返回对话框对象
     */
    fun showPopupDialogCompat(context: Context, customView: View, title: String = "", cancel: String = "",
        confirm: String = "", isCloseShow: Boolean = true, isCancelable: Boolean = false,
        isCancelButtonShow: Boolean = true, heightScaleInScreen: Float = 0.7f,
        setting: DialogSetting? = null, onConfirm: (DialogInterface?) -> Boolean,
        onCancel: (() -> Boolean)? = null, onClose: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null): Dialog {
        // The builder is configured first. The window is then resized after create(), and the
        // layout is rewired only after show().
        val builder = DzCommonDialog.Builder(context)

        // 根据配置信息配置对话框
        builder.setTitle(title).setCommonView(customView).setCloseable(isCloseShow)
            .setCancelable(isCancelable).setCancelButtonEnable(isCancelButtonShow)
            .setDialogSetting(setting).setDialogListener(object : DzCommonDialog.OnDialogClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int): Boolean {
                    when (which) {
                        // With no onCancel supplied, true is returned.
                        DialogInterface.BUTTON_NEGATIVE -> return onCancel?.invoke() ?: true
                        DialogInterface.BUTTON_POSITIVE -> {
                            // As in showCompatTextDialog, the dialog is dismissed only when
                            // onConfirm returns true.
                            if (onConfirm.invoke(dialog)) {
                                // This explicit dismiss is what closes the dialog after a confirm
                                // that returned true.
                                dialog?.dismiss()
                                return true
                            } else return false
                        }
                        // Here the close icon dismisses the dialog before onClose runs, so onClose
                        // sees it already closing.
                        DialogInterface.BUTTON_NEUTRAL -> {
                            // Closing through the close icon always dismisses, whatever onClose
                            // does.
                            dialog?.dismiss()
                            onClose?.invoke()
                            return true
                        }
                    }
                    // Button ids not handled above also return true.
                    return true
                }
            }).setOnDismissListener { onDismiss?.invoke() }

        // 配置对话框按钮文字
        if (cancel.isNotEmpty()) builder.setLeftButton(cancel)
        else builder.setLeftButton(context.getString(R.string.def_dialog_cancel))
        // Empty button texts fall back to the default string resources, as in
        // showCompatTextDialog.
        if (confirm.isNotEmpty()) builder.setRightButton(confirm)
        else builder.setRightButton(context.getString(R.string.def_dialog_confirm))

        // 设置弹窗的高度
        val dialog = builder.create()
        // Height is a fraction of the screen height from UIUtils.getScreenRect, e.g. 2000 px × 0.7
        // gives 1400 px.
        val dialogHeight = (UIUtils.getScreenRect(context).height() * heightScaleInScreen).toInt() // 更新窗口的高度
        // Goes through log, so it is visible only when logging is configured.
        log("dialog_height", "dialogHeight=$dialogHeight")
        // The width is the full screen width and gravity is BOTTOM, so the dialog sits along the
        // bottom edge. These values are written before show().
        dialog.window?.attributes?.width = UIUtils.getScreenRect(context).width()
        dialog.window?.attributes?.height = dialogHeight
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        // Removing the decor view padding lets the dialog content reach the screen edges.
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)

        // 配置按钮在底部
        dialog.show()
        // The lookups run after show(), so the dialog's content view already exists.
        val card = dialog.findViewById<CardView>(R.id.dialog_card_id)
        val background = dialog.findViewById<View>(R.id.dialog_background_id)
        val dialogContentRoot = dialog.findViewById<View>(R.id.dialog_content_root_id)
        val divide = dialog.findViewById<View>(R.id.dialog_divide_id)
        val buttonLayout = dialog.findViewById<View>(R.id.dialog_button_layout_id)
        // The button layout is pinned to the bottom of the background view, so the buttons stay at
        // the bottom whatever the content height.
        val buttonLayoutParams = buttonLayout?.layoutParams as? ConstraintLayout.LayoutParams
        buttonLayoutParams?.bottomToBottom = R.id.dialog_background_id
        // The divider is placed directly above the button layout.
        val divideLayoutParams = divide?.layoutParams as? ConstraintLayout.LayoutParams
        divideLayoutParams?.bottomToTop = R.id.dialog_button_layout_id
        val dialogContentLayoutParams = dialogContentRoot?.layoutParams as? ConstraintLayout.LayoutParams
        // In ConstraintLayout a height of 0 means match constraints, so the content stretches from
        // its top constraint down to the divider and takes the remaining height.
        dialogContentLayoutParams?.height = 0
        dialogContentLayoutParams?.bottomToTop = R.id.dialog_divide_id

        // 设置弹窗高度
        background?.layoutParams?.height = dialogHeight

        // 处理圆角弧度
        setting?.let {
            // A corner radius, in raw pixels, is applied only when the setting defines
            // backgroundCorner; otherwise the card keeps its layout radius.
            it.backgroundCorner?.let { corner ->
                card.radius = corner.toFloat()
            }
        }
        // Returned already showing, so callers must not call show() again.
        return dialog
    }

    /**
     * 仿微信弹窗风格（标题文本靠左显示、内容文本靠左显示、按钮文本居中显示）
     * @param context 上下问
     * @param title 标题【缺省：不显示】
     * @param content 内容默认显示内容【缺省：不显示】
     * @param customView 自定义对话框界面布局组件，标题与按钮之间的区域(注意：显示优先级高于参数 content)【缺省：不显示】
     * @param cancel 配置左侧（取消）风格按钮【缺省：取消】
     * @param confirm 配置右侧（确定）风格按钮【缺省：确定】
     * @param confirmColor 确定按钮文字颜色(正确指向时才生效)【缺省:使用默认设置】
     * @param cancelColor 取消按钮文字颜色(正确指向时才生效)【缺省:使用默认设置】
     * @param isCloseShow 是否显示关闭按钮【缺省：否】
     * @param isCancelable 是否可取消【缺省：是】
     * @param cancelDrawableId 配置左侧按钮特定背景风格【缺省：无】
     * @param confirmDrawableId 配置右侧按钮特定背景风格【缺省：无】
     * @param isCancelButtonShow 是否显示取消按钮【缺省：是】
     * @param contentGravity 内容组件文本对齐方式【缺省：左靠齐】
     * @param isDividerShow 是否显示按钮分割线【缺省：是】
     * @param setting 是否有自定义设置【缺省：无】
     * @param onCancel 点击取消按钮事件（不阻止弹窗消失）
     * @param onConfirm 点击确定按钮事件（返回true允许弹窗消失，否则不允许）
     * @param onClose 点击关闭按钮回调事件
     * @param onDismissListener 弹窗消失监听
     * @return 返回对话框对象
     */
    fun showTextDialog(context: Context, title: String = "", content: String = "",
        customView: View? = null, cancel: String = "", confirm: String = "",
        @ColorInt confirmColor: Int = -1, @ColorInt cancelColor: Int = -1,
        isCloseShow: Boolean = false, isCancelable: Boolean = true,
        isCancelButtonShow: Boolean = true, contentGravity: Int = Gravity.START,
        isDividerShow: Boolean = true, @DrawableRes cancelDrawableId: Int = -1,
        @DrawableRes confirmDrawableId: Int = -1, setting: DialogSetting? = null,
        onConfirm: (DialogInterface?) -> Boolean, onCancel: (() -> Unit)? = null,
        onClose: (() -> Unit)? = null, onDismissListener: DialogInterface.OnDismissListener? = null
    ): Dialog {
        // Wraps the no-argument onCancel so that the negative button always returns true after
        // onCancel runs.
        return showCompatTextDialog(context, title, content, customView, cancel, confirm, confirmColor,
            cancelColor, isCloseShow, isCancelable, isCancelButtonShow, contentGravity, isDividerShow,
            cancelDrawableId, confirmDrawableId, setting, onConfirm,
            {
                onCancel?.invoke()
                true
            }, onClose, onDismissListener
        )
    }

    /**
     * 显示升级对话框（可通过 setting 设置自定义模式）
     * @param context Context对象
     * @param newVersion 最新版本号
     * @param url 新版本更新地址（根据是否是*.apk文件执行不同的流程，其它url则直接跳转）
     * @param confirmButton 确认按钮文字内容
     * @param cancelButton 取消按钮文字内容
     * @param customView 自定义弹窗组件
     * @param isForceUpgrade 是否强制升级
     * @param setting 是否有自定义设置【缺省：无】
     * @param onCancel 取消升级回调事件
     * @param onConfirm 确认升级回调事件（点击后立即执行其它流程，无需回调处理）
     * @return 返回对话框对象和权限回调组件
     */
    fun showUpgradeDialog(context: Context, url: String, newVersion: String, customView: View,
        confirmButton: String, cancelButton: String, isForceUpgrade: Boolean = false,
        setting: DialogSetting? = null, onConfirm: () -> Boolean, onCancel: (() -> Unit)? = null
    ): Pair<Dialog, OnPermissionCallback> {
        // With no caller setting, the global one is copied, so the flag set below does not leak
        // into other dialogs. A caller-supplied setting is mutated directly.
        val tempSetting = setting ?: dialogSetting.copy() // 拷贝设置对象
        // Lets the upgrade custom view ignore the dialog's content margins.
        tempSetting.isCustomViewWithoutMargin = true // 自定义组件忽略边距生效
        // The dialog cannot be cancelled by back or outside touch. A forced upgrade also hides the
        // cancel button, leaving confirm as the only action.
        val dialog = showTextDialog(context, customView = customView,
            cancel = cancelButton, confirm = confirmButton, isCancelable = false,
            isCancelButtonShow = !isForceUpgrade, setting = tempSetting,
            onConfirm = {
                onConfirm()
                if (url.isApkUrl() && isApkDownloadEnable) { // 当url文件链接时执行下载任务
                    // 文件下载流程
                    startDownloading(context, url, newVersion, tempSetting, onCancel)
                    // The returned value decides dismissal: a forced upgrade returns false so the
                    // dialog stays open behind the download, and an optional one returns true and
                    // closes.
                    !isForceUpgrade // 强制更新时不允许关闭窗口，避免误点
                } else { // 非下载模式，直接跳转
                    // The case-insensitive "http" prefix accepts both http and https links;
                    // anything else, including an empty URL, only shows a toast.
                    if (url.isNotEmpty() && url.startsWith("http", true)) {
                        context.toWebPage(url)
                    } else {
                        context.showToast(context.getString(R.string.invalid_link_address))
                    }
                    // Returning false keeps the upgrade dialog open after opening the link or
                    // showing the toast.
                    false
                }
            }, onCancel = onCancel
        )
        // 权限回调：用户手动授权后回调
        val onPermissionCallback = object : OnPermissionCallback {
            // The caller must route its install-permission result here. On a grant, the downloaded
            // APK is installed if getApkFile finds it.
            override fun onResult(isGranted: Boolean) {
                // A denial does nothing, and the dialog returned with this callback is left as it
                // is.
                if (isGranted) { // 监听授予权限事件进行更新
                    context.getApkFile()?.let { context.install(it) }
                } // 无需其它处理
            }
        }
        // Returns the dialog together with the permission callback, because the install permission
        // is granted outside this dialog.
        return Pair(dialog, onPermissionCallback)
    }

    /**
     * 显示进度条对话框
     * @param context Context对象
     * @param url 下载文件链接
     * @param apkName 本地存储Apk文件名
     * @param setting 是否有自定义设置【缺省：无】
     * @param onCancel 取消更新事件（此时可以在此取消下载）
     */
    private fun showProgressDialog(context: Context, url: String, apkName: String,
         setting: DialogSetting? = null, onCancel: (() -> Unit)? = null): Dialog {
        // Resets the shared cancel flag before a new download; the cancelAction lambda at the end
        // of this method reads it.
        isCancelPress = false
        // 强制取消按钮内容不受代码控制
        val tempSetting = setting ?: dialogSetting
        // Inflated without a parent, so the layout's own root layout params are not applied.
        val customView = LayoutInflater.from(context).inflate(R.layout.dz_dialog_download_progress, null)
        val progressBar = customView.findViewById<ProgressBar>(R.id.dialog_progress_id)
        val progressPercent = customView.findViewById<TextView>(R.id.dialog_progress_percent_id)
        // The dialog's only button is the confirm slot labelled with the default cancel text.
        // Pressing it cancels the download, not confirms anything.
        val cancelButton = context.getString(R.string.def_dialog_cancel)
        // 显示进度对话框
        val dialog = showTextDialog(context, customView = customView,
            confirm = cancelButton, confirmColor = if (tempSetting.isColorInValue)
                tempSetting.confirmTextColorResId else {
                // The button colour is resolved with the same three-way rule: a direct colour
                // value, a theme attribute, or a colour resource.
                if (tempSetting.isAttrId)  UIUtils.getColorByAttr(
                    context, tempSetting.confirmTextColorResId)
                else UIUtils.getColor(context, tempSetting.confirmTextColorResId) // 普通色值
            }, isCancelable = false, isCancelButtonShow = false,
            onConfirm = { isCancelPress = true; onCancel?.invoke(); true }
        )

        // 读取上次下载的百分比
        val percent = context.getInt("apk_download_percent")
        // Resumes from the percentage saved by the previous run and saves the new one on every
        // callback, including 100 at the end.
        context.downloadFile(url, apkName, percent, { status, p, apkFile ->
            context.saveInt("apk_download_percent", p)
            // PROCESSING and SUCCESS both update the bar. Only the p == 100 case with a file
            // starts installation.
            when (status) {
                // Both statuses share one branch, so the install check below runs only when p is
                // 100 and a file exists.
                DownloadStatus.PROCESSING, DownloadStatus.SUCCESS -> {
                    // UI updates need an Activity; with another context the download still runs
                    // and the percentage is still saved, but nothing on screen changes.
                    if (context is Activity) {
                        // The download callback may arrive off the main thread, so views are only
                        // touched inside runOnUiThread.
                        context.runOnUiThread {
                            // The bar and the percent label are updated together from the same p.
                            progressBar.progress = p
                            progressPercent.text = "$p%"
                            // 下载完成后，启动安装应用流程
                            if (p == 100 && apkFile != null) {
                                // 保存最后一次下载的文件名
                                context.saveString("app_apk", apkName)
                                // 启动安装流程
                                if (!DzWidgetUtils.canRequestPackageInstalls(context)) {
                                    // Without install permission the user is sent to the
                                    // permission dialog and the APK is not installed here. The
                                    // upgrade dialog's OnPermissionCallback covers the later
                                    // install.
                                    showRequiredInstallPermissionDialog(context)
                                } else context.install(apkFile)
                                // The progress dialog closes once the download reaches 100 with a
                                // file, whether or not installation could start.
                                dialog.dismiss()
                            }
                        }
                    }
                }
                // On pause, the file name is saved so a later run can find the partial file.
                DownloadStatus.PAUSE -> { // 暂停（更新缓存文件名进度）
                    if (isContinuousTransmit && p > 0) {
                        // Saved only when resuming is enabled and some progress exists.
                        context.saveString("app_apk", apkName)
                    } // 断点续传且已下载时，执行缓存
                }
                else -> {}
            }
        }, cancelAction = { isCancelPress })
        // Returned already showing; the download keeps running until it finishes or cancelAction
        // returns true.
        return dialog
    }

    /**
     * 显示(或已安装)权限提示组件
     * @param context Context对象
     */
    private fun showRequiredInstallPermissionDialog(context: Context) {
        // Title, message and button all come from string resources.
        val title = context.getString(R.string.permission_title)
        val content = context.getString(R.string.permission_install_tip)
        val confirm = context.getString(R.string.permission_go)
        // The confirm button opens the settings screen and returns true, so the dialog closes. The
        // default cancel button stays.
        showTextDialog(context, title, content, confirm = confirm, onConfirm = {
            context.toSettingActivity(); true
        })
    }

    /**
     * 提示更新（区分是否存在缓存）并处理下载任务
     * @param context Context对象
     * @param url 下载链接（不存储缓存）
     * @param version 文件版本
     * @param setting 是否有自定义设置【缺省：无】
     * @param onCancel 取消更新回调事件（用于中途取消下载任务）
     */
    private fun startDownloading(context: Context, url: String, version: String, setting: DialogSetting? = null,
         onCancel: (() -> Unit)? = null) {
        // The network size query and file check run inside ThreadUtils.doSync; all UI work is
        // posted back with runOnUiThread.
        ThreadUtils.doSync { // 耗时操作放线程中执行
            // The remote file size is part of both the cache key and the file name.
            val size = url.getApkSize() // 获取文件大小
            // The pair holds whether a matching cached file exists (first) and that file (second).
            // The code expects second to be non-null whenever first is true.
            val file = context.checkApkFile(version, size) // 检查是否存在缓存文件
            // Example: version "2.1.0" and size 1048576 give "2.1.0_1048576.apk". A new version or
            // a changed size gives a different name.
            val apkFileName = "${version}_${size}.apk"
            // With a non-Activity context the work finishes but nothing further happens: no
            // install and no progress dialog.
            if (context is Activity) { // 处理UI
                context.runOnUiThread {
                    // A cached APK skips downloading and goes straight to installation or the
                    // permission prompt.
                    if (file.first) { // 存在apk文件
                        // 判断应用是否可以请求安装App
                        if (!DzWidgetUtils.canRequestPackageInstalls(context)) { // 无安装应用权限，提示并引导用户授权
                            // Without install permission only the prompt is shown. Installation
                            // then depends on the caller invoking OnPermissionCallback.
                            showRequiredInstallPermissionDialog(context)
                        } else context.install(file.second!!) // 安装文件
                    } else showProgressDialog(context, url, apkFileName, setting, onCancel)
                }
            }
        }
    }

    /**
     * Implemented inside showUpgradeDialog. Callers receive it in the returned Pair and call
     * onResult once the user has answered the install permission request.
     */
    interface OnPermissionCallback {
        /**
         * 权限申请结束回调
         * @param isGranted 是否允许请求权限（申请结果回调成功后会自行回调）
         */
        fun onResult(isGranted: Boolean)
    }
}
