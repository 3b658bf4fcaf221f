/*
 * Polls on a repeating cycle: each run calls requestTextBroad and the view model's
 * requestHotNotice, then reposts itself on the fragment's delayHandler after getIntervalTime. It
 * keeps repeating until it is removed from that handler.
 */
package com.cyvivio.app.main.home.ui

class DhHomeDelayRunnable(private val fragment: DhHomeFragment) : Runnable {
    override fun run() {
        fragment.requestTextBroad()
        fragment.viewModel.requestHotNotice()
        fragment.delayHandler.postDelayed(this, fragment.getIntervalTime())
    }
}
