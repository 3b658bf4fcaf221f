/*
 * Opens a PDF address in a PdfPageFragment under a title bar. start packs url, title and start
 * page into the intent extras. readBundle keeps those extras, and initView hands the same bundle
 * to the fragment and shows the title. isPdfUrl lets callers decide from the address alone whether
 * to open this screen.
 */
package com.cyvivio.app.main.web.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.main.web.fragment.PdfPageFragment
import com.cyvivio.databinding.ActivityEmptyBinding

/**
 * Shows a PDF document (url) under a title bar, through [PdfPageFragment].
 */
class PdfActivity : BaseActivity() {

    companion object {
        /**
         * @param pagerNum page to open at (passed to the fragment as "currentBtnIndex")
         */
        fun start(context: Context, url: String?, title: String?, pagerNum: Int = 0) {
            val intent = Intent(context, PdfActivity::class.java)
            intent.putExtras(Bundle().apply {
                putString("url", url)
                putString("title", title)
                putInt("currentBtnIndex", pagerNum)
            })
            // A context that is not an Activity, such as the application context, needs NEW_TASK
            // to start an activity.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** An address whose path ends in ".pdf" (query ignored, any case). */
        fun isPdfUrl(url: String?): Boolean {
            if (url.isNullOrEmpty()) return false
            // Query and fragment are cut off before the lowercase test. "/doc/A.PDF?v=2#p3"
            // becomes "/doc/a.pdf" and gives true, while "/a.pdf.html" gives false.
            return url.substringBefore('?').substringBefore('#').lowercase().endsWith(".pdf")
        }
    }

    private var binding: ActivityEmptyBinding? = null
    private var extra: Bundle? = null

    /**
     * The layout id passed in is ignored; the view comes from view binding, so the binding fields
     * exist before initView runs.
     */
    override fun setContentView(layoutResID: Int) {
        binding = ActivityEmptyBinding.inflate(layoutInflater)
        super.setContentView(binding?.root)
    }

    override fun getLayoutResource(): Int = R.layout.activity_empty

    override fun readBundle(bundle: Bundle?) {
        // Kept for initView, where the whole bundle becomes the fragment's arguments.
        extra = bundle
    }

    override fun initView() {
        val title = binding?.emptyPageTitle
        title?.root?.visibility = View.VISIBLE
        title?.tvCenterTitle?.text = extra?.getString("title") ?: ""
        title?.btnBack?.setOnClickListener { finish() }
        val fragment = PdfPageFragment()
        // The fragment gets url, title and currentBtnIndex as start put them. With no extras it
        // gets an empty bundle, never null.
        fragment.arguments = extra ?: Bundle()
        // Allowing state loss keeps the commit from throwing if it runs after the state has been
        // saved.
        supportFragmentManager.beginTransaction()
            .add(R.id.empty_root_layout_id, fragment)
            .commitAllowingStateLoss()
    }

    override fun initData() {}
}
