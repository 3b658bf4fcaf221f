/*
 * A fragment that only inflates the fragment_empty layout and does no setup or data loading.
 */
package com.cyvivio.app.base

import android.view.View

import com.cyvivio.R

class EmptyFragment : BaseFragment() {
    override fun getLayoutResource(): Int {
        return R.layout.fragment_empty
    }

    override fun initLayout(view: View) {

    }

    override fun initData() {

    }
}
