/*
 * Shows a system notice push as a dialog whose only button closes it. Layout, message reading and
 * view binding come from CommonDialogActivity, and this class only fills the title, body and
 * button text.
 */
package com.cyvivio.app.main.dialog.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.cyvivio.R
import com.cyvivio.app.main.service.entity.GetuiPushInfo

class SystemDialogActivity : CommonDialogActivity() {
    override fun submit(button: Button?) {
        finish()
    }

    override fun setContent(bean: GetuiPushInfo?) {
        titleView?.let {
            // Falls back to a fixed title when the message carries none.
            titleView?.text = bean?.infoTitle ?: getString(R.string.getui_type_100)
        }
        contentView?.text = "\u3010${bean?.infoContent}\u3011"
        button?.text = getString(R.string.i_know)
    }

    companion object {
        /**
         * The new-task flag lets callers start the dialog from a context that is not an Activity.
         */
        fun startSystemWindow(context: Context, bean: GetuiPushInfo) {
            val bundle = Bundle()
            bundle.putParcelable("arg", bean)
            val intent = Intent(context, SystemDialogActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
