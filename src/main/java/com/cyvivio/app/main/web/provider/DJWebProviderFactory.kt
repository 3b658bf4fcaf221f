/*
 * Subclasses DefaultProviderFactory so that web views built with it get DJWebDataProviderImpl and
 * DJWebPageProviderImpl. Each create call returns a new instance, and the holder is passed
 * unchanged to the parent.
 */
package com.cyvivio.app.main.web.provider

import net.valvarex.webs.provider.DataProvider
import net.valvarex.webs.provider.PageProvider
import net.valvarex.webs.provider.impl.DefaultProviderFactory
import net.valvarex.webs.ui.widget.WebViewHolder

class DJWebProviderFactory<T : WebViewHolder>(webViewHolder: T?) : DefaultProviderFactory<T>(webViewHolder) {
    override fun createDataProvider(): DataProvider {
        return DJWebDataProviderImpl()
    }

    override fun createPageProvider(): PageProvider {
        return DJWebPageProviderImpl()
    }
}
