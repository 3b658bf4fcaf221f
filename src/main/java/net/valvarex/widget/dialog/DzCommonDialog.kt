/*
 * Builds a themed Android Dialog from one inflated layout, in one of two modes: a tappable list
 * when items are present, otherwise a message or custom view with cancel and confirm buttons and
 * an optional close icon. Builder setters only store values. create() combines them with a
 * DialogSetting, which defaults to DialogUtils.dialogSetting, and applies colors, fonts, layout
 * and listeners in a fixed order, so later steps override earlier ones. Button clicks go first to
 * an OnDialogClickListener, whose Boolean result decides dismissal, and otherwise to a plain
 * DialogInterface.OnClickListener. ParamWrap tells the message area to use either a fixed size or
 * a height that follows its content.
 */
package net.valvarex.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.DialogUtils
import net.valvarex.widget.R
import net.valvarex.widget.ext.inTypeFace
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt
import net.valvarex.widget.setting.DialogSetting

/**
 * 通用对话框
 *
 */
object DzCommonDialog {
    /**
     * Default button style. create() keeps the layout's own button backgrounds.
     */
    const val BTN_TYPE_NORMAL = 0 // 正常对话框
    /**
     * Set by setButtonLayoutDrawableRes. create() then puts drawable resources behind both button
     * layouts and hides the vertical divider.
     */
    const val BTN_TYPE_COLORFUL = 1 // 多彩对话框

    /**
     * Holds all options until create(). Each create() call builds a new Dialog from the current
     * state. The items list is only appended to, so repeated setItems calls accumulate entries.
     */
    class Builder(private val mContext: Context) {
        private var mTitle // 标题
                : String? = null
        private var mMsg // 提示信息
                : String? = null
        private var mCancelable = true // 是否可以被取消
        /**
         * The close icon is shown and wired only when this is true and the dialog is in button
         * mode.
         */
        private var mCloseable // 是否可以被关闭
                = false
        /**
         * Besides hiding the cancel button and the vertical divider, false also stops a confirm
         * click handled by the plain listener from dismissing the dialog.
         */
        private var cancelVisibility = true // 是否显示取消按钮
        private var showContent = true  // 是否显示自定义的内容
        /**
         * When non-null, this view replaces the message text. create() detaches it from any
         * current parent before adding it.
         */
        private var commonView: View? = null // 自定义控件
        private var titleGravity = Gravity.CENTER  //标题对齐方式
        private var contentGravity = Gravity.START //提示信息对齐方式

        /**
         * Only paramType 0 applies a fixed size. Null or paramType 1 lets create() cap the message
         * height after layout.
         */
        private var paramWrap // 规则
                : ParamWrap? = null
        /**
         * Takes priority over mListener for all three buttons. Its return value alone decides
         * whether the dialog is dismissed.
         */
        private var mInterceptListener: OnDialogClickListener? = null
        /**
         * Also receives list item clicks, with the item position as which. setItems overwrites it.
         */
        private var mListener: DialogInterface.OnClickListener? = null
        private var mLeftText // 左边按钮文字
                : String? = null
        private var mRightText // 右边按钮文字
                : String? = null
        private var mDismissListener: DialogInterface.OnDismissListener? = null
        /**
         * Int.MAX_VALUE means unset. Any other value is used directly as a ColorInt, not as a
         * resource id.
         */
        private var cancelButtonColor = Int.MAX_VALUE //取消按钮文字颜色
        private var confirmButtonColor = Int.MAX_VALUE // 确认按钮文字颜色
        /**
         * Read only when buttonType is COLORFUL. setButtonLayoutDrawableRes assigns this together
         * with that type, so -1 is the value that skips a side there.
         */
        private var cancelLayoutColor = Int.MAX_VALUE // 取消背景布局颜色
        private var confirmLayoutColor = Int.MAX_VALUE // 确认背景布局颜色
        private var buttonType = BTN_TYPE_NORMAL // 对话框类型
        /**
         * 0 means unset. List items then fall back to 16sp, and the message keeps the layout's
         * size.
         */
        private var contentTextSize = 0f // 提示信息字体大小
        /**
         * Non-empty switches create() into list mode, which hides the message, the buttons and the
         * horizontal divider.
         */
        private val items: MutableList<String> = ArrayList() //显示的列表数据
        private var cancelDrawableAttrId = 0  //取消按钮Drawable的attr id; 为0时不显示
        /**
         * Only LEFT, END, TOP and BOTTOM are matched. Any other value places the drawable on the
         * left.
         */
        private var cancelDrawableGravity = Gravity.LEFT //取消按钮Drawable的方位; 默认位于文字左侧
        private var isDividerShow = true //分隔线是否显示

        /**
         * Replaced only by a non-null setDialogSetting call.
         */
        private var dialogSetting: DialogSetting = DialogUtils.dialogSetting
        /**
         * Computed at construction from the default setting, before any setDialogSetting call.
         * create() recomputes it from the current setting only when contentTextColorResId is
         * nonzero.
         */
        private var contentTextColor: Int = getColor(dialogSetting.contentTextColorResId)

        /**
         * [resId] 当dialogSetting.isColorInValue为true时, 此值为ColorInt;
         * 否则: 当dialogSetting.isAttrId为true时, 此值为 Attr 级别的资源id; 否则为 Color 级别的资源id;
         */
        private fun getColor(resId: Int) = if (dialogSetting.isColorInValue) resId else {
            // For example, with isColorInValue false and isAttrId true, resId is resolved as a
            // theme attribute against mContext.
            if (dialogSetting.isAttrId) UIUtils.getColorByAttr(mContext, resId)
            else UIUtils.getColor(mContext, resId)
        }

        /**
         * 当dialogSetting.isAttrId为true时, 此值为attr级别的资源id; 否则为Drawable级别的资源id;
         */
        private fun getDrawable(resId: Int): Drawable {
            // Unlike getColor, there is no ColorInt branch here. resId is always a resource id,
            // either an attribute or a drawable.
            return if (dialogSetting.isAttrId) UIUtils.getDrawableByAttr(mContext, resId) else UIUtils.getDrawable(mContext, resId)
        }

        /**
         * Order matters: inflate, apply theme values, set the title, create the Dialog and its
         * width, fill list or button mode, then apply DialogSetting button overrides last. Those
         * last overrides win over anything the builder set.
         */
        fun create(): Dialog {
            val inflater = LayoutInflater.from(mContext)
            // Inflated without a parent. setContentView later gives the Dialog ownership of this
            // view tree.
            val layout = inflater.inflate(R.layout.dz_dialog_common, null)
            val backgroundView = layout.findViewById<View>(R.id.dialog_background_id)
            val tvTitle = layout.findViewById<TextView>(R.id.dialog_title_id)
            val tvContent = layout.findViewById<TextView>(R.id.dialog_content_text_id)
            val tvCancel = layout.findViewById<TextView>(R.id.dialog_cancel_id)
            val tvConfirm = layout.findViewById<TextView>(R.id.dialog_confirm_id)
            val closeButton = layout.findViewById<ImageView>(R.id.dialog_close_id)
            val cancelLayout = layout.findViewById<View>(R.id.dialog_cancel_layout_id)
            val confirmLayout = layout.findViewById<View>(R.id.dialog_confirm_layout_id)
            val divideView = layout.findViewById<View>(R.id.dialog_divide_id)
            val divideView2 = layout.findViewById<View>(R.id.dialog_divide2_id)
            val contentScroll = layout.findViewById<ScrollView>(R.id.dialog_content_scroll_id)
            val recyclerView = layout.findViewById<RecyclerView>(R.id.dialog_recycler_id)
            val buttonLayout = layout.findViewById<View>(R.id.dialog_button_layout_id)
            val contentContainerLayout = layout.findViewById<FrameLayout>(R.id.dialog_content_container_id)
            val contentRootLayout = layout.findViewById<View>(R.id.dialog_content_root_id)

            /* 主题设置 */
            if (dialogSetting.backgroundResId != 0) backgroundView.setBackgroundResource(dialogSetting.backgroundResId)
            // Each theme value applies only when its resource id is nonzero, so 0 keeps the
            // layout's default.
            if (dialogSetting.titleColorResId != 0) tvTitle.setTextColor(getColor(dialogSetting.titleColorResId))
            if (dialogSetting.contentTextColorResId != 0) contentTextColor = getColor(dialogSetting.contentTextColorResId)
            if (dialogSetting.cancelTextColorResId != 0) tvCancel.setTextColor(getColor(dialogSetting.cancelTextColorResId))
            if (dialogSetting.confirmTextColorResId != 0) tvConfirm.setTextColor(getColor(dialogSetting.confirmTextColorResId))
            if (dialogSetting.dividerColorResId != 0) {
                // The general divider color goes to both dividers. The next step may repaint the
                // vertical one.
                divideView.setBackgroundColor(getColor(dialogSetting.dividerColorResId))
                divideView2.setBackgroundColor(getColor(dialogSetting.dividerColorResId))
            }
            // A dedicated vertical divider color overrides the general divider color on
            // divideView2 only.
            if (dialogSetting.dividerVColorResId != 0) divideView2.setBackgroundColor(getColor(dialogSetting.dividerVColorResId))
            if (dialogSetting.closeIconResId != 0) closeButton.setImageDrawable(getDrawable(dialogSetting.closeIconResId))
            dialogSetting.closeIconSetting?.updateSetting(closeButton)
            // Null or false keeps the layout's close icon position. True anchors it to the
            // background's start and top and clears its end constraint. The params are changed in
            // place before the first layout pass.
            dialogSetting.isCloseOnLeft?.let {
                if (it) {
                    val params = closeButton.layoutParams as? ConstraintLayout.LayoutParams
                    params?.startToStart = R.id.dialog_background_id
                    params?.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    params?.topToTop = R.id.dialog_background_id
                }
            }
            dialogSetting.titleTextSizeSp?.let { tvTitle.textSize = it.toFloat() }
            dialogSetting.titleTypeFace?.let { tvTitle.inTypeFace(it) }
            dialogSetting.contentTypeFace?.let { tvContent.inTypeFace(it) }
            // The confirm typeface is applied to both button labels.
            dialogSetting.confirmTypeFace?.let {
                tvConfirm.inTypeFace(it)
                tvCancel.inTypeFace(it)
            }
            dialogSetting.confirmTypeFace?.let { tvCancel.inTypeFace(it) }

            /* 内容布局设置 */
            if (!TextUtils.isEmpty(mTitle)) {
                tvTitle.text = mTitle
                tvTitle.visibility = View.VISIBLE
            } else tvTitle.visibility = View.GONE
            tvTitle.gravity = titleGravity
            // A gravity from DialogSetting overrides the builder's titleGravity.
            dialogSetting.titleGravity?.let { tvTitle.gravity = it.toInt() }
            // titlePaddingStart sets both the left and the right padding to the same value and
            // keeps the vertical padding.
            dialogSetting.titlePaddingStart?.let {
                tvTitle.setPadding(
                    it.toInt(),
                    tvTitle.paddingTop,
                    it.toInt(),
                    tvTitle.paddingBottom
                )
            }
            dialogSetting.titlePaddingTop?.let {
                tvTitle.setPadding(
                    tvTitle.paddingStart,
                    it.toInt(),
                    tvTitle.paddingEnd,
                    tvTitle.paddingBottom
                )
            }
            // create() is called before sizing so that the Dialog window exists when
            // DialogUtils.setDialogWidth adjusts it.
            val dialog = Dialog(mContext, R.style.Theme_AppCompat_Dialog)
            dialog.setContentView(layout)
            // Fires for every dismissal, including those triggered by button and item clicks
            // below.
            dialog.setOnDismissListener(mDismissListener)
            dialog.setCancelable(mCancelable)
            dialog.create()

            /*  调整对话框距屏幕边距 */
            DialogUtils.setDialogWidth(mContext, dialog.window, dialogSetting.dialogMarginDp)

            if (items.isNotEmpty()) {
                //--------> 根据指定条目数据显示对话框
                recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                // The init lambda builds one TextView for the given item and position. It adds the
                // TextView only when the supplied view is a ViewGroup.
                recyclerView.adapter = AbsRecyclerAdapterKt(
                    mContext,
                    items = items,
                    init = { view, item, position ->
                        val textView = TextView(mContext)
                        textView.textSize = if (contentTextSize != 0f) contentTextSize else 16f
                        textView.setTextColor(getColor(dialogSetting.itemTextColorResId))
                        val padding = UIUtils.dp2px(mContext, 10f)
                        textView.gravity = Gravity.CENTER_VERTICAL
                        textView.setPadding(padding * 2, 0, padding, 0)
                        textView.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            UIUtils.dp2px(mContext, dialogSetting.itemHeightDp)
                        )
                        textView.text = item
                        textView.setOnClickListener {
                            // List clicks pass the item position as which and always dismiss.
                            // mInterceptListener is not consulted here.
                            mListener?.onClick(dialog, position)
                            dialog.dismiss()
                        }
                        dialogSetting.contentTypeFace?.let { textView.inTypeFace(it) }
                        if (view is ViewGroup) {
                            view.addView(textView)
                        }
                    }
                )

                // Caps the list height. For example, with itemMaxShowSize 5 and itemHeightDp 48, a
                // list of 6 or more items gets a fixed 240dp height and scrolls. A list of 5 or
                // fewer keeps its natural height.
                if (items.size > dialogSetting.itemMaxShowSize) {
                    UIUtils.setViewHeight(
                        recyclerView,
                        UIUtils.dp2px(mContext, (dialogSetting.itemMaxShowSize * dialogSetting.itemHeightDp).toFloat())
                    )
                }

                contentScroll.visibility = View.GONE
                buttonLayout.visibility = View.GONE
                divideView.visibility = View.GONE
                contentContainerLayout.visibility = View.GONE
            } else {
                recyclerView.visibility = View.GONE
                buttonLayout.visibility = View.VISIBLE
                // INVISIBLE hides the divider but keeps its space, so the layout does not shift.
                divideView.visibility = if (isDividerShow) View.VISIBLE else View.INVISIBLE

                if (commonView != null) {
                    //---------> 自定义布局
                    contentScroll.visibility = View.GONE
                    contentContainerLayout.visibility = View.VISIBLE
                    // A View can have only one parent. Adding it while it is still attached
                    // elsewhere would throw, so it is removed first.
                    val parent = commonView?.parent as? ViewGroup
                    parent?.removeView(commonView)
                    contentContainerLayout.addView(commonView)

                    // This mode zeroes the top and bottom padding of the content root and all
                    // padding of the container. Otherwise only the root's bottom padding is
                    // cleared.
                    if (dialogSetting.isCustomViewWithoutMargin) {
                        (contentRootLayout.layoutParams as ConstraintLayout.LayoutParams).goneTopMargin = 0
                        contentRootLayout.setPadding(contentRootLayout.paddingStart, 0, contentRootLayout.paddingRight, 0)
                        contentContainerLayout.setPadding(0, 0, 0, 0)
                    } else contentRootLayout.setPadding(contentRootLayout.paddingStart, contentRootLayout.paddingTop, contentRootLayout.paddingRight, 0)

                } else {
                    //---------> 内容为文字消息
                    dialogSetting.contentPaddingSide?.let { contentScroll.setPadding(it.toInt(), contentScroll.paddingTop, it.toInt(), contentScroll.paddingBottom) }
                    contentScroll.visibility = View.VISIBLE
                    contentContainerLayout.visibility = View.GONE
                    // paramType 为 0 时使用指定的宽高
                    if (paramWrap != null && paramWrap!!.paramType == 0) {
                        contentScroll.layoutParams = FrameLayout.LayoutParams(paramWrap!!.dialogWidth, paramWrap!!.dialogHeight)
                    } else {
                        // The runnable runs after layout, once the message text set below has been
                        // measured. With a 5 × 48dp cap of 240dp, a message measuring over 240dp
                        // makes the scroll area exactly 240dp tall. A shorter message is left
                        // alone.
                        contentScroll.post {
                            val contentHeight = tvContent.measuredHeight.toFloat()
                            val showHeight = UIUtils.dp2px(mContext, (dialogSetting.itemMaxShowSize * dialogSetting.itemHeightDp).toFloat()).toFloat()
                            if (contentHeight >= showHeight) UIUtils.setViewHeight(contentScroll, showHeight.toInt())
                        }
                    }
                    // HTML parsing applies only when the text contains both "<" and "</". For
                    // example, "a < b" stays plain, while "<b>x</b>" is rendered as HTML.
                    mMsg?.let { tvContent.text = if (it.contains("<")) if (it.contains("</")) UIUtils.fromHtml(mMsg) else mMsg else mMsg }
                    tvContent.gravity = contentGravity
                    if (contentTextSize != 0f) tvContent.textSize = contentTextSize
                    // A DialogSetting content size overrides the builder's contentTextSize.
                    dialogSetting.contentTextSizeSp?.let { tvContent.textSize = it.toFloat() }
                    tvContent.setTextColor(contentTextColor)
                    // false hides the whole content root and leaves only the title and the
                    // buttons.
                    contentRootLayout.visibility = if (showContent) View.VISIBLE else View.GONE
                }

                // Empty or null texts keep the layout's default button labels.
                if (!TextUtils.isEmpty(mLeftText)) {
                    tvCancel.text = mLeftText
                }
                if (!TextUtils.isEmpty(mRightText)) {
                    tvConfirm.text = mRightText
                }
                if (cancelVisibility) {
                    cancelLayout.visibility = View.VISIBLE
                    divideView2.visibility = View.VISIBLE
                } else {
                    cancelLayout.visibility = View.GONE
                    divideView2.visibility = View.GONE
                    // With cancel hidden, the confirm label's right margin is cleared, but only if
                    // its params are FrameLayout params.
                    val cPar = tvConfirm.layoutParams as? FrameLayout.LayoutParams
                    if (cPar != null) {
                        cPar.rightMargin = 0
                        tvConfirm.layoutParams = cPar
                    }
                }
                //按钮背景
                if (buttonType == BTN_TYPE_COLORFUL) {
                    if (cancelLayoutColor != -1) {
                        tvCancel.setBackgroundColor(UIUtils.getColor(mContext, android.R.color.transparent))
                        cancelLayout.setBackgroundResource(cancelLayoutColor)
                    }
                    if (confirmLayoutColor != -1) {
                        tvConfirm.setBackgroundColor(UIUtils.getColor(mContext, android.R.color.transparent))
                        confirmLayout.setBackgroundResource(confirmLayoutColor)
                        tvConfirm.setTextColor(Color.WHITE)
                    }
                    if (cancelLayoutColor != -1 && confirmLayoutColor != -1) divideView.visibility = View.INVISIBLE
                    divideView2.visibility = View.GONE
                }
                //设置取消按钮字体色
                if (cancelButtonColor != Int.MAX_VALUE) {
                    tvCancel.setTextColor(cancelButtonColor)
                }
                //设置取消按钮带其他标识
                if (cancelDrawableAttrId != 0) {
                    // The cancel label wraps its content so the drawable sits beside the text. The
                    // drawable is always looked up as an attribute, regardless of isAttrId.
                    UIUtils.setViewWidth(tvCancel, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val drawable = UIUtils.getDrawableByAttr(mContext, cancelDrawableAttrId)
                    when (cancelDrawableGravity) {
                        Gravity.LEFT -> tvCancel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                        Gravity.END -> tvCancel.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                        Gravity.TOP -> tvCancel.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                        Gravity.BOTTOM -> tvCancel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
                        else -> tvCancel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    }
                }
                //取消按钮
                tvCancel.setOnClickListener {
                    when {
                        mInterceptListener != null -> {
                            if (mInterceptListener!!.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)) {
                                dialog.dismiss()
                            }
                        }
                        mListener != null -> {
                            mListener!!.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                            dialog.dismiss()
                        }
                        else -> dialog.dismiss()
                    }
                }
                //确定按钮
                //设置确定按钮字体色
                if (confirmButtonColor != Int.MAX_VALUE) {
                    tvConfirm.setTextColor(confirmButtonColor)
                }
                // An intercept listener returns early, so it alone decides dismissal. Otherwise
                // the dialog is dismissed only when the cancel button is visible, so a
                // confirm-only dialog stays open unless the listener closes it.
                tvConfirm.setOnClickListener {
                    when {
                        mInterceptListener != null -> {
                            if (mInterceptListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE)) dialog.dismiss()
                            return@setOnClickListener
                        }
                        mListener != null -> mListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                    }
                    if (cancelVisibility) dialog.dismiss()
                }
                //右上角关闭按钮
                closeButton.visibility = View.GONE
                if (mCloseable) {
                    closeButton.visibility = View.VISIBLE
                    closeButton.setOnClickListener {
                        when {
                            mInterceptListener != null && mCloseable -> {
                                if (mInterceptListener!!.onClick(dialog, DialogInterface.BUTTON_NEUTRAL)) dialog.dismiss()
                            }
                            mListener != null && mCloseable -> {
                                mListener!!.onClick(dialog, DialogInterface.BUTTON_NEUTRAL)
                                dialog.dismiss()
                            }
                        }
                    }
                }
            }

            // These DialogSetting backgrounds are applied after both modes and override the label
            // backgrounds set in colorful mode.
            dialogSetting.cancelResourceId?.let { tvCancel.setBackgroundResource(it.toInt()) }
            dialogSetting.confirmResourceId?.let { tvConfirm.setBackgroundResource(it.toInt()) }
            // With both button backgrounds set, both dividers are hidden. The two explicit divider
            // flags below run afterwards and can show them again.
            if (dialogSetting.cancelResourceId != null && dialogSetting.confirmResourceId != null) {
                divideView.visibility = View.GONE
                divideView2.visibility = View.GONE
            }
            dialogSetting.isHorizontalDividerShow?.let { divideView.visibility = if (it) View.VISIBLE else View.GONE }
            dialogSetting.isVerticalDividerShow?.let { divideView2.visibility = if (it) View.VISIBLE else View.GONE }
            dialogSetting.buttonHeight?.let {
                // The heights change the existing params in place, and the value is used directly
                // as pixels.
                tvCancel.layoutParams.height = it.toInt()
                tvConfirm.layoutParams.height = it.toInt()
            }
            dialogSetting.buttonPaddingSide?.let { buttonLayout.setPadding(it.toInt(), buttonLayout.paddingTop, it.toInt(), buttonLayout.paddingBottom) }
            // The spacing is split between the buttons. For example, 20 gives 10 to the cancel
            // layout's end and 10 to the confirm layout's start. Integer division turns 15 into 7
            // and 7.
            dialogSetting.buttonPaddingBetween?.let {
                cancelLayout.setPadding(cancelLayout.paddingStart, cancelLayout.paddingTop, it.toInt() / 2, cancelLayout.paddingBottom)
                confirmLayout.setPadding(it.toInt() / 2, confirmLayout.paddingTop, confirmLayout.paddingEnd, confirmLayout.paddingBottom)
            }
            dialogSetting.buttonPaddingBottom?.let {
                val layoutParams1 = tvCancel.layoutParams as? FrameLayout.LayoutParams
                // setMargins replaces all four margins, so this also resets the right margin
                // cleared earlier and any left or top margin to 0.
                layoutParams1?.setMargins(0, 0, 0, it.toInt())

                val layoutParams2 = tvConfirm.layoutParams as? FrameLayout.LayoutParams
                layoutParams2?.setMargins(0, 0, 0, it.toInt())
            }
            dialogSetting.buttonTextSizeSp?.let {
                tvCancel.textSize = it.toFloat()
                tvConfirm.textSize = it.toFloat()
            }
            // A transparent window background makes only the layout's own background visible.
            dialog.window?.decorView?.setBackgroundColor(mContext.resources.getColor(android.R.color.transparent))

            return dialog
        }


        /**
         * Used for button clicks only when no intercept listener is set. It also receives list
         * item clicks.
         */
        @JvmOverloads
        fun setListener(listener: DialogInterface.OnClickListener?): Builder {
            mListener = listener
            return this
        }

        @JvmOverloads
        fun setLeftButton(resId: Int): Builder {
            // The string is resolved immediately. An unknown id makes Resources throw here, not in
            // create().
            mLeftText = mContext.resources.getString(resId)
            return this
        }

        @JvmOverloads
        fun setLeftButton(text: String?): Builder {
            mLeftText = text
            return this
        }

        @JvmOverloads
        fun setRightButton(resId: Int): Builder {
            mRightText = mContext.resources.getString(resId)
            return this
        }

        @JvmOverloads
        fun setRightButton(text: String?): Builder {
            mRightText = text
            return this
        }

        fun setMessage(resId: Int): Builder {
            mMsg = mContext.resources.getString(resId)
            return this
        }

        @JvmOverloads
        fun setMessage(text: String?): Builder {
            mMsg = text
            return this
        }

        fun setTitle(resId: Int): Builder {
            mTitle = mContext.resources.getString(resId)
            return this
        }

        @JvmOverloads
        fun setTitle(text: String?): Builder {
            mTitle = text
            return this
        }

        fun setCancelable(isCancelable: Boolean): Builder {
            mCancelable = isCancelable
            return this
        }

        fun setCloseable(closeable: Boolean): Builder {
            mCloseable = closeable
            return this
        }

        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): Builder {
            mDismissListener = listener
            return this
        }

        fun setTitleGravity(gravity: Int): Builder {
            titleGravity = gravity
            return this
        }

        @JvmOverloads
        fun setContentGravity(gravity: Int): Builder {
            contentGravity = gravity
            return this
        }

        /**
         * 前景重新设置颜色
         */
        fun setCancelButtonColor(color: Int): Builder {
            cancelButtonColor = color
            return this
        }

        /**
         * 前景重新设置颜色
         */
        fun setConfirmButtonColor(color: Int): Builder {
            confirmButtonColor = color
            return this
        }

        /**
         * [cancelResId] 背景重新设置，必须是drawable资源
         * [confirmResId] 背景重新设置，必须是drawable资源
         */
        fun setButtonLayoutDrawableRes(cancelResId: Int, confirmResId: Int): Builder {
            // Pass -1 to leave a side unchanged. Any other value on either side switches
            // buttonType to COLORFUL, and a later call never switches it back. For example,
            // (R.drawable.x, -1) styles only the cancel layout.
            cancelLayoutColor = cancelResId
            confirmLayoutColor = confirmResId
            if (cancelResId != -1 || confirmResId != -1) {
                buttonType = BTN_TYPE_COLORFUL
            }
            return this
        }

        /**
         * 设置自定义布局
         */
        fun setCommonView(view: View?): Builder {
            commonView = view
            return this
        }

        /**
         * 设置内容字体大小
         *
         * @param textSize 字体大小
         * @return builder
         */
        @JvmOverloads
        fun setContentTextSize(textSize: Float): Builder {
            contentTextSize = textSize
            return this
        }

        /**
         * 提示信息区域的大小
         */
        fun setParamWrap(wrap: ParamWrap?): Builder {
            this.paramWrap = wrap
            return this
        }

        /**
         * 设置取消按钮 是否显示
         */
        fun setCancelButtonEnable(flag: Boolean): Builder {
            cancelVisibility = flag
            return this
        }

        /**
         * 设置 提示信息区域 是否显示
         */
        fun setShowContent(showContent: Boolean): Builder {
            this.showContent = showContent
            return this
        }

        /**
         * 显示列表数据
         *
         * @param itemArrayId 列表数据
         * @param listener    点击事件
         */
        fun setItems(itemArrayId: Int, listener: DialogInterface.OnClickListener?): Builder {
            // Loads the string array, converts it to a list and delegates to the List overload.
            return setItems(mContext.resources.getStringArray(itemArrayId).toList(), listener)
        }

        /**
         * 显示列表数据
         *
         * @param items    列表数据
         * @param listener 点击事件
         */
        @JvmOverloads
        fun setItems(items: List<String>, listener: DialogInterface.OnClickListener?): Builder {
            // Appends to any items already present and replaces mListener, which also affects
            // button clicks.
            this.items.addAll(items)
            mListener = listener
            return this
        }

        /**
         * 设置监听器
         *
         * @param listener listener
         * @return builder
         */
        @JvmOverloads
        fun setDialogListener(listener: OnDialogClickListener?): Builder {
            // Takes precedence over setListener for the cancel, confirm and close buttons.
            mInterceptListener = listener
            return this
        }

        /**
         * 设置取消按钮Drawable
         *
         * @param attrId        Drawable的attr id
         * @param drawableGravity (Gravity.LEFT默认)
         * @return builder
         */
        fun setCancelDrawableAttrId(attrId: Int, drawableGravity: Int): Builder {
            // attrId must be a theme attribute because create() resolves it with
            // getDrawableByAttr. 0 shows no drawable.
            cancelDrawableAttrId = attrId
            cancelDrawableGravity = drawableGravity
            return this
        }

        /**
         * 设置中间是否显示分隔线
         *
         * @param isShow show
         * @return builder
         */
        @JvmOverloads
        fun setDividerShow(isShow: Boolean): Builder {
            isDividerShow = isShow
            return this
        }

        /**
         * 自定义设置
         * @param setting DialogSetting
         */
        fun setDialogSetting(setting: DialogSetting?): Builder {
            // Null keeps the current setting. This does not recompute contentTextColor, which
            // create() redoes only for a nonzero color id.
            setting?.let { dialogSetting = setting }
            return this
        }

        /**
         * Returns the shown Dialog so the caller can dismiss it later.
         */
        fun show(): Dialog {
            val dialog = create()
            dialog.show()
            return dialog
        }
    }

    /**
     * which is BUTTON_NEGATIVE, BUTTON_POSITIVE or BUTTON_NEUTRAL. Returning true dismisses the
     * dialog, and false keeps it open.
     */
    interface OnDialogClickListener {
        fun onClick(dialog: DialogInterface?, which: Int): Boolean
    }

    /**
     * Size rule for the message scroll area, read by create() only in message mode.
     */
    class ParamWrap {
        val dialogWidth: Int  //Dialog宽度
        val dialogHeight: Int //Dialog高度
        /**
         * 0 means the fixed width and height are applied. 1 means create() caps the height after
         * measuring the content.
         */
        val paramType: Int

        /**
         * @param width  width
         * @param height height
         */
        constructor(width: Int, height: Int) {
            // Dimensions are passed straight to FrameLayout.LayoutParams, so they are pixels or
            // MATCH_PARENT/WRAP_CONTENT constants.
            dialogHeight = height
            dialogWidth = width
            paramType = 0 // 指定尺寸
        }

        constructor() {
            // With paramType 1, create() ignores these sizes and only caps the height from
            // DialogSetting.
            dialogHeight = FrameLayout.LayoutParams.MATCH_PARENT
            dialogWidth = FrameLayout.LayoutParams.WRAP_CONTENT
            paramType = 1 // 按内容自适应
        }
    }

}
