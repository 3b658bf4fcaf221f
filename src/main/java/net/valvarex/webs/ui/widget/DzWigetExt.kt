/*
 * Shows a bottom sheet that lists phone entries for the user to call. showCallCustomerDialog
 * inflates the sheet, fills a divided, non-scrolling vertical list from TelAdapter and makes the
 * cancel text close it. showPopupWindowCompat builds the full-width PopupWindow and hands it back
 * through a callback before showing it, which is how the cancel listener gets the popup. While the
 * sheet is open, a host Activity's window is dimmed to half alpha, and alpha is set back to 1 on
 * dismiss.
 */
package net.valvarex.webs.ui.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.valvarex.webs.R
import net.valvarex.webs.bean.TelItem
import net.valvarex.webs.ui.widget.adapter.TelAdapter

/**
 * 显示拨打电话的弹出框
 */
fun View.showCallCustomerDialog(telList: List<TelItem>, onConfirm: (call: String) -> Unit) {
    val dialog = LayoutInflater.from(context).inflate(R.layout.dz_item_call_customer_service, null)
    val cancelTv = dialog.findViewById<TextView>(R.id.call_popup_cancel_id)
    val phoneRecyclerView = dialog.findViewById<RecyclerView>(R.id.call_phone_layout_id)
    val dividerItemDecoration = DividerItemDecoration(context,DividerItemDecoration.VERTICAL)
    phoneRecyclerView.addItemDecoration(dividerItemDecoration)
    // Vertical scrolling is turned off, so the list never scrolls itself and its rows have to fit
    // the popup's wrap_content height.
    phoneRecyclerView.layoutManager = object: LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false){
        override fun canScrollVertically(): Boolean {
            return false
        }
    }

    // This stays null until the callback in showPopupWindowCompat assigns it, which happens before
    // the popup is shown.
    var popup: PopupWindow? = null
    // Tapping a row passes that row's number to onConfirm. Nothing here dismisses the popup on a
    // row tap.
    val phoneListAdapter = TelAdapter(telList, onConfirm)

    cancelTv.setOnClickListener {
        //关闭弹窗
        popup?.dismiss()
    }
    phoneRecyclerView.adapter = phoneListAdapter

    showPopupWindowCompat(dialog) {
        popup = it
    }
}

/**
 * 显示PopupWindow兼容
 */
fun View.showPopupWindowCompat(contentView: View, onPopupCreate: ((PopupWindow) -> Unit)? = null) {
    contentView.setBackgroundResource(R.drawable.bg_top_corner_6dp)
    val popup = PopupWindow(contentView, MATCH_PARENT, WRAP_CONTENT)
    // The callback runs before the popup is configured and shown.
    onPopupCreate?.invoke(popup)
    popup.isFocusable = true
    // The transparent background, together with isOutsideTouchable, lets a touch outside close the
    // popup.
    popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    popup.isOutsideTouchable = true

    popup.setOnDismissListener {
        if (popup.isShowing) {
            popup.dismiss()
        }
        // Dimming is applied and undone only when context is an Activity. Otherwise the popup
        // opens without dimming.
        if (context is Activity) {
            (context as Activity).window.attributes = (context as Activity).window.attributes.apply {
                alpha = 1f
            }
            (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    if (context is Activity) {
        (context as Activity).window.attributes = (context as Activity).window.attributes.apply {
            alpha = 0.5f
        }
        (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    // With Gravity.BOTTOM and zero offsets, the sheet sits flush at the bottom of the window that
    // holds this view.
    popup.showAtLocation(this, Gravity.BOTTOM, 0, 0)
}
