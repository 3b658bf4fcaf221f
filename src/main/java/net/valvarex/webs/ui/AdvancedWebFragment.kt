/*
 * Fragment built on BaseWebFragment with a plain WebViewHolder. Its command-URL menu handler
 * ignores both the URL and the native-menu flag.
 */
package net.valvarex.webs.ui

import android.view.View
import net.valvarex.webs.ui.widget.WebViewHolder

/**
 * 高级Web展示类
 */
class AdvancedWebFragment: BaseWebFragment<WebViewHolder>() {
    override fun getLayoutResource(): Int {
        TODO("Not yet implemented")
    }

    override fun openPageWithCommandUrlMenu(url: String?, isNativeMenu: Boolean) {
    }

    override fun onCreateViewHolder(): WebViewHolder {
        TODO("Not yet implemented")
    }

    override fun onBindViewHolder(holder: WebViewHolder, view: View?) {
        TODO("Not yet implemented")
    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

}
