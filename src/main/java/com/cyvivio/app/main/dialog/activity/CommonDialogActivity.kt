/*
 * Serves as the base for push dialogs that share one layout. Subclasses supply setContent and
 * submit, and this class handles reading the message, binding views and animations. The message
 * travels under the "arg" bundle key into bean. initView binds the views and click handlers, then
 * initData passes bean to setContent, which relies on those views already being bound.
 */
package com.cyvivio.app.main.dialog.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.main.service.entity.GetuiPushInfo
import com.cyvivio.common.ThemeUtil

abstract class CommonDialogActivity : BaseDialogActivity() {

    private var cancelView: ImageView? = null
    protected var titleView: TextView? = null
    protected var contentView: TextView? = null
    protected var button: Button? = null
    protected var rootLayout: View? = null
    var bean: GetuiPushInfo? = null

    /**
     * API 33 and later use the typed getter and older versions use the deprecated untyped one; a
     * null bundle leaves bean unchanged.
     */
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            bean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("arg", GetuiPushInfo::class.java)
            } else @Suppress("DEPRECATION") {
                it.getParcelable("arg")
            }
        }
    }

    override fun beforeContentView() {
        ThemeUtil.setThemeForActivityDialog(this)
    }

    /**
     * When the activity is reused for a new push, it re-reads the extras and rebinds, so the
     * dialog shows the newest message rather than the first.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        readBundle(intent?.extras)
        initView()
        initData()
    }

    override fun initView() {
        cancelView = findViewById(R.id.warn_close_iv)
        titleView = findViewById(R.id.warn_title_tv)
        contentView = findViewById(R.id.warn_content_tv)
        button = findViewById(R.id.warn_button)
        rootLayout = findViewById(R.id.root_id)
        cancelView?.setOnClickListener { finish() }
        button?.setOnClickListener { submit(button) }
    }

    /**
     * Without a message setContent is not called, so the layout keeps its default text.
     */
    override fun initData() {
        bean?.let { setContent(it) }
    }

    /**
     * Fills the dialog from the push message.
     */
    abstract fun setContent(bean: GetuiPushInfo?)

    /**
     * Handles a click on the dialog button.
     */
    abstract fun submit(button: Button?)

    /**
     * The dialog enters from the top while the activity underneath stays shown.
     */
    override fun getStartInOutAnimation(): IntArray {
        return intArrayOf(R.anim.anim_top_in_1, R.anim.activity_keep_show)
    }

    override fun getFinishInOutAnimation(): IntArray {
        return intArrayOf(R.anim.dialog_activity_out)
    }

    override fun getLayoutResource(): Int {
        return R.layout.window_warn_remind
    }
}
