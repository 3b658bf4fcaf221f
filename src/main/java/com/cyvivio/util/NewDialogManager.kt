/*
 * Builds the app's popups and confirm dialogs: a photo-source picker, a customer-service phone
 * list, a permissions notice, a day-range drop-down and a kline settings panel, plus two confirm
 * dialogs handed to DialogManager. Most popups inflate a layout, bind a string or item list
 * through AbsRecyclerAdapterKt with a per-row binder lambda, and pass the view to showPopupWindow.
 * That helper configures the window, dims the host Activity to half alpha, and calls a caller
 * lambda to place it. Its dismiss listener runs dismiss, which sets alpha back to 1. Click
 * handlers read a nullable window variable that is assigned once showPopupWindow returns.
 */
package com.cyvivio.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView

import androidx.annotation.StyleRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvivio.R
import com.cyvivio.app.main.market.chart.widget.WeightStatus
import com.cyvivio.app.widget.dialog.DialogManager
import com.cyvivio.common.AppUtil
import com.cyvivio.common.KlineSettingsType
import com.cyvivio.databinding.DialogNewKlineSettingBinding
import com.cyvivio.databinding.WindowDaySelectionBinding

import java.io.File

import net.valvarex.toolkit.ImageHelper
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.webs.bean.TelItem
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt
import net.valvarex.widget.recyclerview.DividerItemDecoration

object NewDialogManager {
    /**
     * 返回图片文件的路径
     */
    fun showPickPhotoDialog(
        context: Context,
        imageHelper: ImageHelper?,
        onSelectImage: (imagePath: File) -> Unit,
        onSelectCamera: () -> Unit
    ) {
        // Because a root is passed, inflate attaches the layout to the new FrameLayout and returns
        // that FrameLayout, so view is the wrapper and not the layout's own root.
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_customer_service, FrameLayout(context)
        )
        // Stays null until showPopupWindow returns; the listeners below read it only when clicked.
        var window: PopupWindow? = null
        // Computed once and reused as each row's top and bottom padding.
        val dp16 = UIUtils.dp2px(context, 16f)
        view.apply {
            val rvPhone = findViewById<RecyclerView>(R.id.call_phone_layout_id)
            val cancelView = findViewById<View>(R.id.call_popup_cancel_id)
            rvPhone.setPadding(
                0,
                UIUtils.dp2px(context, 20f),
                0,
                UIUtils.dp2px(context, 12f)
            )
            rvPhone.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Rows come from a resource array in order; the click handler treats position 0 as the
            // gallery and position 1 as the camera.
            val list = context.resources.getStringArray(R.array.upload_file).toMutableList()
            val adapter = AbsRecyclerAdapterKt<String>(
                context,
                R.layout.item_customer_tel,
                list,
                { view, item, _ ->
                    view.findViewById<TextView>(R.id.call_popup_phone_id).apply {
                        text = item
                        textSize = 16f
                        setPadding(0, dp16, 0, dp16)
                    }
                })
            adapter.setOnItemClickListener { _, _, index, _ ->
                when (index) {
                    0 -> {
                        // If imageHelper is null, tapping this row only dismisses the popup.
                        imageHelper?.apply {
                            selectImage(object : ImageHelper.OnImageSelectListener {
                                override fun onImageSelected(
                                    bitmap: Bitmap?,
                                    bitmapFile: File?,
                                    isCrop: Boolean
                                ) {
                                    // onSelectImage runs only when a file came back; a bitmap with
                                    // no file is dropped.
                                    bitmapFile?.apply {
                                        onSelectImage.invoke(this)
                                    }
                                }

                                override fun onImageSelectedResult(
                                    requestCode: Int,
                                    resultCode: Int,
                                    data: Intent?
                                ) {
                                }
                            }, true)
                        }
                    }

                    1 -> {
                        onSelectCamera.invoke()
                    }
                }
                // Runs after every row tap, including positions other than 0 and 1, which do
                // nothing else.
                window?.dismiss()
            }
            rvPhone.adapter = adapter
            cancelView?.setOnClickListener { window?.dismiss() }
            window = showPopupWindow(
                view,
                windowAnimStyleResId = R.style.PopupWindowStartExitAnim
            ) {
                // Gravity.BOTTOM with zero offsets pins the sheet to the bottom edge of the parent
                // window.
                it.showAtLocation(view, Gravity.BOTTOM, 0, 0)
            }
        }
    }

    /**
     * Width defaults to MATCH_PARENT and height to WRAP_CONTENT; a null animation style keeps the
     * default animation. The lambda runs inside apply, so the returned window is already showing.
     */
    private fun showPopupWindow(
        view: View, width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        @StyleRes windowAnimStyleResId: Int?,
        showWindow: (PopupWindow) -> Unit
    ) = PopupWindow(view, width, height).apply {
        // Focusable lets the popup take key input and the back press. The transparent background
        // and outside-touchable flag together let a tap outside close it.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        // Every dismissal path, including an outside tap, goes through this listener, which undoes
        // the dimming below.
        setOnDismissListener { dismiss(this, view.context) }
        //产生黑色背景
        (view.context as? Activity)?.apply {
            // The edited attributes are assigned back through the setter so the window applies the
            // new alpha.
            window.attributes = window.attributes.apply {
                alpha = 0.5f
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        if (windowAnimStyleResId != null) {
            animationStyle = windowAnimStyleResId
        }

        //位置显示
        showWindow(this)
    }

    /**
     * Called from the dismiss listener, when the window is usually already closed; the isShowing
     * check skips a second dismiss. A non-Activity context was never dimmed, so nothing is
     * restored.
     */
    private fun dismiss(window: PopupWindow, context: Context) {
        if (window.isShowing) {
            window.dismiss()
        }
        (context as? Activity)?.apply {
            this.window.attributes = this.window.attributes.apply {
                alpha = 1f
            }
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /**
     * When telList is empty, it is filled in place from two resource arrays paired by index. The
     * phone array must be at least as long as the name array, or the lookup throws. A caller's
     * empty list is mutated.
     */
    fun showCallCustomerDialog(context: Context, telList: MutableList<TelItem> = arrayListOf()) {
        (context as? Activity)?.apply {
            // The soft keyboard is hidden first so it is not left covering the bottom sheet.
            UIUtils.hideSoftKeyboard(this)
        }
        if (telList.isEmpty()) {
            context.resources.apply {
                val tempNameList = getStringArray(R.array.customer_tel_name)
                val tempTelList = getStringArray(R.array.customer_tel_list)
                tempNameList.forEachIndexed { index, _ ->
                    telList.add(TelItem(tempNameList[index], tempTelList[index]))
                }
            }
        }
        val view = LayoutInflater.from(context).inflate(
            R.layout.window_customer_service, FrameLayout(context)
        )
        val cancelView = view.findViewById<TextView>(R.id.call_popup_cancel_id)
        val rvPhone = view.findViewById<RecyclerView>(R.id.call_phone_layout_id)
        // Each row is separated by a 1dp divider in the theme's dialog_divide colour.
        rvPhone.addItemDecoration(
            DividerItemDecoration(
                UIUtils.getColorByAttr(context, R.attr.dialog_divide),
                UIUtils.dp2px(context, 1f)
            )
        )
        // Vertical scrolling is turned off, so the list never scrolls on its own.
        rvPhone.layoutManager = object :
            LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val adapter = object : AbsRecyclerAdapterKt<TelItem>(
            context,
            R.layout.item_window_customer_service,
            telList,
            { view, item, _ ->
                val textView = view.findViewById<TextView>(R.id.call_popup_phone_id)
                // Each row reads name, a full-width colon, then the number as stored.
                textView.text = "${item.name}：${item.tel}"
            }) {}
        adapter.setOnItemClickListener { _, _, index, _ ->
            (context as? Activity)?.apply {
                // Dials getRealTel() of the tapped entry with request code 102; the popup stays
                // open afterwards.
                AppUtil.call(this, 102, telList[index].getRealTel())
            }
        }
        var popupWindow: PopupWindow? = null
        rvPhone.adapter = adapter
        cancelView.setOnClickListener { popupWindow?.dismiss() }
        popupWindow = showPopupWindow(view, windowAnimStyleResId = R.style.PopupWindowStartExitAnim) {
                it.showAtLocation(view, Gravity.BOTTOM, 0, 0)
            }
    }


    /**
     * Shows a centred notice that the close icon and the button both dismiss.
     */
    fun showAppUserPermissionsWindow(
        context: Context,
        onClose: (PopupWindow) -> Unit
    ) {
        val view = LayoutInflater.from(context).inflate(
            R.layout.window_use_permissions, FrameLayout(context)
        )
        view.apply {
            val closeView = findViewById<ImageView>(R.id.close_id)
            val button = findViewById<Button>(R.id.permissions_button)
            var popupWindow: PopupWindow? = null
            closeView.setOnClickListener { popupWindow?.dismiss() }
            button.setOnClickListener { popupWindow?.dismiss() }
            popupWindow =
                showPopupWindow(view, windowAnimStyleResId = R.style.PopupWindowStartExitAnim) {
                    it.showAtLocation(view, Gravity.CENTER, 0, 0)
                }.apply {
                    // Replaces the listener that showPopupWindow installed, so it must call
                    // dismiss itself to restore alpha; onClose runs first.
                    setOnDismissListener {
                        onClose(this)
                        dismiss(this, context)
                    }
                }
        }
    }


    fun showReadMessageWindow(
        context: Context,
        onConfirm: () -> Unit
    ) {
        val title = context.getString(R.string.read_message_content)
        // Only BUTTON_POSITIVE is handled; every other button status is ignored.
        DialogManager.showConfirmDialog(context, title,
            R.string.btn_cancel,
            R.string.btn_confirm,
            true,
            false,
            0
        ) { _, status, _ ->
            when (status) {
                DialogInterface.BUTTON_POSITIVE -> {
                    onConfirm()
                }
            }
        }
    }

    fun showOpenPdfRequestPermissionWindow(
        context: Context,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {
        val title = context.getString(R.string.open_pdf_request_permission)
        // Unlike the read-message dialog, every status other than BUTTON_POSITIVE counts as a
        // refusal and calls onCancel.
        DialogManager.showConfirmDialog(context, title,
            R.string.btn_cancel,
            R.string.privacy_dialog_agree,
            true,
            false,
            0
        ) { _, status, _ ->
            when (status) {
                DialogInterface.BUTTON_POSITIVE -> {
                    onConfirm()
                }

                else -> {
                    onCancel()
                }
            }
        }
    }


    fun showDaySelectionWindow(
        view: View,
        selectedDay: String,
        onConfirm: (Int) -> Unit,
        onDismissListener: PopupWindow.OnDismissListener
    ) {
        val context = view.context
        // Labels are built by mapping this array in order, so row index i maps back to
        // daysArray[i] in the click handler.
        val daysArray = context.resources.getIntArray(R.array.day_selection_array)
        val daysList = daysArray.map {
            String.format(context.getString(R.string.last_any_day), it)
        }.toMutableList()
        val viewBinding = WindowDaySelectionBinding.inflate(LayoutInflater.from(context))
        val adapter =
            AbsRecyclerAdapterKt<String>(
                context,
                R.layout.item_day_selection,
                daysList,
                { itemView, item, _ ->
                    (itemView as? CheckBox)?.apply {
                        // A row is ticked only when its formatted label equals selectedDay, so
                        // callers pass the label text, not the bare number. If the row view is not
                        // a CheckBox, both assignments are skipped.
                        text = item
                    }?.isChecked = TextUtils.equals(item, selectedDay)
                }
            )
        viewBinding.rvContent.adapter = adapter
        // Built directly rather than through showPopupWindow, so the Activity is not dimmed and
        // the caller's listener is the only dismiss callback.
        val window = PopupWindow(viewBinding.root, WRAP_CONTENT, WRAP_CONTENT).apply {
            this.isFocusable = true
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this.isOutsideTouchable = true
            setOnDismissListener(onDismissListener)
        }

        adapter.setOnItemClickListener { _, _, index, _ ->
            onConfirm(daysArray[index])
            window.dismiss()
        }
        // Tapping the surrounding frame closes the drop-down without calling onConfirm.
        viewBinding.flLayout.setOnClickListener {
            window.dismiss()
        }
        // Shifts the drop-down 6dp left and 10dp up from the anchor's default position below its
        // bottom-left corner.
        window.showAsDropDown(
            view,
            -UIUtils.dp2px(context, 6f),
            -UIUtils.dp2px(context, 10f)
        )
    }

    fun showKlineSettingDialog(
        view: View?,
        klineType: Int,
        weightStatus: WeightStatus,
        callback: TCallback<Boolean>
    ) {
        // A null anchor makes the call a silent no-op.
        view ?: return
        val context = view.context
        val viewBinding = DialogNewKlineSettingBinding.inflate(LayoutInflater.from(context))
        val normalTypeface = Typeface.DEFAULT
        val boldTypeface = Typeface.DEFAULT_BOLD
        val currentWeight = weightStatus.getCurrentWeight()
        // Compared with equals against each radio button's text; a value matching neither clears
        // the group's selection.
        when (currentWeight) {
            viewBinding.rbForwardWeight.text -> {
                viewBinding.rgSwitch.check(R.id.rb_forward_weight)
                viewBinding.rbForwardWeight.typeface = boldTypeface
            }

            viewBinding.rbNoneWeight.text -> {
                viewBinding.rgSwitch.check(R.id.rb_none_weight)
                viewBinding.rbNoneWeight.typeface = boldTypeface
            }

            else -> {
                viewBinding.rgSwitch.clearCheck()
            }
        }
        // Set after the initial check so that restoring the saved weight does not write it back.
        // On each change both buttons return to normal weight before the checked one is bolded and
        // saved.
        viewBinding.rgSwitch.setOnCheckedChangeListener { group, checkedId ->
            viewBinding.rbNoneWeight.typeface = normalTypeface
            viewBinding.rbForwardWeight.typeface = normalTypeface
            group.findViewById<RadioButton>(checkedId).apply {
                this.typeface = boldTypeface
                // Falls back to the forward_weight string when the button's text is null.
                weightStatus.setCurrentWeight((this.text ?: context.getString(R.string.forward_weight)).toString())
            }

        }
        val list: MutableList<KlineSettingsType> = mutableListOf()
        // Only kline type 7 adds LHB; for any other type the list stays empty and the setting rows
        // are hidden below.
        if (klineType == 7) {
            list.add(KlineSettingsType.LHB)
        }
        val adapter = AbsRecyclerAdapterKt<KlineSettingsType>(context, R.layout.item_kline_settings, list,
            { itemView, item, _ ->
                itemView.findViewById<TextView>(R.id.tv_title).text = item.getTitle(context)
                itemView.findViewById<CheckBox>(R.id.cb).apply {
                    // isChecked is set before the listener is attached, so binding a row does not
                    // save or fire the callback.
                    isChecked = item.isEnable(context)
                    setOnCheckedChangeListener { _, isChecked ->
                        item.save(context, isChecked)
                        // Reports the toggled item's key after its new state is saved.
                        callback.nextStep(true, 0, item.key)
                    }
                }
            })
        viewBinding.rvDialogSettingContent.adapter = adapter
        viewBinding.rvDialogSettingContent.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        // Half the anchor's measured width is subtracted, then 17.5dp added. At density 2 with a
        // 100px anchor, that is -50 + 35 = -15px. An anchor not yet measured gives 0 for the width
        // part.
        val xOffset = -(view.measuredWidth / 2) + UIUtils.dp2px(context, 17.5f)

        // A fixed 220dp width and a null style keep the default animation, while the host Activity
        // is still dimmed.
        showPopupWindow(viewBinding.root, UIUtils.dp2px(context, 220f), ViewGroup.LayoutParams.WRAP_CONTENT, null) {
            // With END gravity the drop-down lines up with the anchor's end edge before xOffset is
            // applied.
            it.showAsDropDown(view, xOffset, 0, Gravity.TOP or Gravity.END)
        }
    }
}
