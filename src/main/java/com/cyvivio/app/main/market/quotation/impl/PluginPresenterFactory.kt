/*
 * Hands out a fresh PluginPresenterImpl as the PluginPresenter on each call.
 */
package com.cyvivio.app.main.market.quotation.impl

import com.cyvivio.app.main.market.quotation.presenter.PluginPresenter

object PluginPresenterFactory {
    fun createPluginPresenter(): PluginPresenter {
        return PluginPresenterImpl()
    }
}
