/*
 * Hosts a single DhNoticeFragment inside the common frame layout. start() puts an optional caller
 * bundle, with the title added to it, into the launching intent, and initContentView adds the
 * fragment when the view is built.
 */
package com.cyvivio.app.main.info.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.base.AppBaseActivity
import com.cyvivio.app.main.home.ui.DhNoticeFragment

class DhNoticeActivity : AppBaseActivity() {
    companion object {
        fun start(context: Context, title: String?, mBundle: Bundle? = null) {
            val intent = Intent(context, DhNoticeActivity::class.java)
            // When a caller bundle is passed, the title is written into that same bundle, so any
            // existing "title" key in it is overwritten.
            val bundle = mBundle ?: Bundle()
            bundle.putString("title", title)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
    override fun initContentView(contentView: View?) {
        val dhNoticeFragment = DhNoticeFragment(true)
        // The fragment gets a fresh bundle holding only lazyLoad=false, so the intent extras,
        // including the title, are not forwarded to it here.
        dhNoticeFragment.arguments = Bundle().apply {
            this.putBoolean("lazyLoad", false)
        }
        // commitAllowingStateLoss lets the add proceed even after state has been saved, at the
        // risk of the transaction being lost on restore.
        supportFragmentManager.beginTransaction()
            .add(R.id.common_root_layout_id, dhNoticeFragment)
            .commitAllowingStateLoss()
    }

    override fun initContentData() {

    }

    override fun getContentLayoutResource() = R.layout.activity_common_frame_layout
}
