/*
 * Builds wait dialogs from a bound layout. A Builder collects an optional message and the cancel
 * setting. create wraps the inflated view in an AlertDialog with a transparent window, and show
 * creates the dialog and displays it. The companion helpers show a dialog at once and return it so
 * the caller can dismiss it.
 */
package com.cyvivio.app.widget.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.cyvivio.databinding.DialogLoadingBinding

/**
 * Wait dialog (layout dialog_loading) with an optional message.
 */
class LoadingDialog private constructor() {

    class Builder(private val context: Context) {
        private var message: CharSequence? = null
        /**
         * Defaults to false, so back closes the dialog only when the caller allows it.
         */
        private var cancelable = false

        fun setMessage(message: CharSequence?): Builder {
            this.message = message
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun create(): AlertDialog {
            val binding = DialogLoadingBinding.inflate(LayoutInflater.from(context))
            // Without a message the layout's own text stays.
            if (!message.isNullOrEmpty()) {
                binding.messageId.text = message
            }
            val dialog = AlertDialog.Builder(context)
                .setView(binding.root)
                .setCancelable(cancelable)
                .create()
            // Outside taps don't close the dialog even when it is cancelable. In that case only
            // back can cancel it.
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return dialog
        }

        fun show(): AlertDialog {
            val dialog = create()
            dialog.show()
            return dialog
        }
    }

    companion object {

        /** 登录中 */
        fun showLoginDialog(context: Context): AlertDialog {
            return Builder(context).show()
        }

        fun showLoadingDialog(context: Context?, message: String?): AlertDialog? {
            // A null context returns null instead of a dialog.
            context ?: return null
            return Builder(context).setMessage(message).show()
        }
    }
}
