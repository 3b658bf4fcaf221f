/*
 * An article list with its own title resource. It fetches through the capture-specific call, with
 * a null first argument and the inherited paging, and repaints its root with the theme background.
 */
package com.cyvivio.app.main.home.ui

import android.view.View
import com.cyvivio.R
import net.valvarex.toolkit.UIUtils

class CaptureDragonSelectionFragment : DhArticleFragment(){

    override fun getPageTitle(): String {
        return context.getString(R.string.dh_home_menu_qljx)
    }

    override fun request() {
        viewModel?.getArticleInfoListByCapture(null,
            pageNum,pageSize)
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        view?.setBackgroundColor(UIUtils.getColorByAttr(context,R.attr.home_bg))
    }
}
