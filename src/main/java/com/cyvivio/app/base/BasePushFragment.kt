/*
 * Base fragment that owns a PushHelper, relays lifecycle and show/hide events to it, and lets
 * subclasses subscribe a stock list for quote pushes. initData builds the helper and calls its
 * onCreate, so every forwarding call and clearAndRegister does nothing before initData has run.
 * Pushes reach the abstract onQuoteListPush only after passing the filter built in
 * createPushParameter.
 */
package com.cyvivio.app.base

import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.quotation.WebSocketContract
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.PushHelper

abstract class BasePushFragment : BaseFragment() {
    protected var pushHelper: PushHelper? = null

    override fun initData() {
        // The same value 1 is also passed to the PushParameter built in createPushParameter.
        pushHelper = PushHelper(this, javaClass.simpleName, 1).apply {
            onCreate()
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks the fragment shown on every resume; the push adapter below drops lists while this
        // flag is false.
        isFragmentShown = true
        pushHelper?.onResume()
    }

    override fun onPause() {
        pushHelper?.onPause()
        super.onPause()
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone)
            pushHelper?.onFragmentShown()
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        if (isInitDone)
            pushHelper?.onFragmentHidden()
        super.onFragmentHidden(isInitDone)
    }

    override fun onDestroyView() {
        pushHelper?.onDestroyView()
        super.onDestroyView()
    }

    abstract fun onQuoteListPush(list: MutableList<Symbol>, requestCode: Int)

    protected fun clearAndRegister(stocks: MutableList<out BaseStock>) {
        pushHelper?.clearAndRegister(createPushParameter(stocks))
    }

    private fun createPushParameter(
        stocks: MutableList<out BaseStock>?): WebSocketContract.PushParameter {
        return WebSocketContract.PushParameter(stocks, 1,
            object : WebSocketContract.SimplePushAdapter() {
                override fun onQuoteListPush(list: MutableList<Symbol>?, requestCode: Int) {
                    // A push is delivered only when the list is non-null and non-empty,
                    // isNeedInterceptPush() returns false and the fragment is shown; otherwise it
                    // is dropped, so the subclass callback always gets a non-empty list.
                    if (!list.isNullOrEmpty() &&
                        !isNeedInterceptPush()
                        && this@BasePushFragment.isFragmentShown) {
                        this@BasePushFragment.onQuoteListPush(list, requestCode)
                    }
                }
            })
    }
}
