/*
 * Shows a disk reminder push as a dialog with one acknowledge button that just closes it. The
 * title falls back to a fixed string when the message has none, and the body is wrapped in
 * full-width corner brackets.
 */
package com.cyvivio.app.main.dialog.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.cyvivio.R
import com.cyvivio.app.main.service.entity.GetuiPushInfo

class DiskReminderDialogActivity : CommonDialogActivity() {
    override fun submit(button: Button?) {
        finish()
    }

    override fun setContent(bean: GetuiPushInfo?) {
        titleView?.let {
            titleView?.text = bean?.infoTitle ?: getString(R.string.getui_type_5002)
        }
        // A null infoContent is interpolated as the text "null" between the brackets.
        contentView?.text = "\u3010${bean?.infoContent}\u3011"
        this.button?.text = getString(R.string.i_know)
    }

    companion object {
        /**
         * Uses the same "arg" key that CommonDialogActivity.readBundle reads.
         */
        fun startDiskReminderWindow(context: Context, bean: GetuiPushInfo) {
            val bundle = Bundle()
            bundle.putParcelable("arg", bean)
            val intent = Intent(context, DiskReminderDialogActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
