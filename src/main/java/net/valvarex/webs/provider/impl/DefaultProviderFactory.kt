/*
 * Builds the default set of providers for a web container, and each create call returns a new
 * instance. The class is open, so a subclass can replace single providers while keeping the rest.
 */
package net.valvarex.webs.provider.impl

import net.valvarex.webs.provider.ActionProvider
import net.valvarex.webs.provider.ButtonProvider
import net.valvarex.webs.provider.DataProvider
import net.valvarex.webs.provider.DialogProvider
import net.valvarex.webs.provider.FileChooserDialogProvider
import net.valvarex.webs.provider.PageProvider
import net.valvarex.webs.provider.ProviderFactory
import net.valvarex.webs.provider.WebViewSettingsProvider
import net.valvarex.webs.ui.widget.WebViewHolder

/**
 * 通用提供者工厂类
 *
 */
open class DefaultProviderFactory<T: WebViewHolder>(
    private val webViewHolder: T?
) : ProviderFactory {
    override fun createButtonProvider(): ButtonProvider {
        // Only the button provider is given the WebViewHolder passed to this factory, and a null
        // holder is passed through as is.
        return DefaultButtonProvider(webViewHolder)
    }

    override fun createDialogProvider(): DialogProvider {
        return DefaultDialogProvider()
    }

    override fun createActionProvider(): ActionProvider {
        return DefaultActionProvider()
    }

    override fun createPageProvider(): PageProvider {
        return DefaultPageProvider()
    }

    override fun createSettingProvider(): WebViewSettingsProvider {
        return DefaultWebViewSettingsProvider()
    }

    /**
     * Null here and from createFileChooserDialogProvider means the default setup has neither a
     * data provider nor a file-chooser dialog provider.
     */
    override fun createDataProvider(): DataProvider? {
        return null
    }

    override fun createFileChooserDialogProvider(): FileChooserDialogProvider? {
        return null
    }
}
