/*
 * Each call creates and starts a new HandlerThread named HomeDelay.
 */
package com.cyvivio.app.main.home.ui

import android.os.HandlerThread

internal object DhHomeDelayHandlerThread : Function0<HandlerThread> {
    override fun invoke() = HandlerThread("HomeDelay").apply { start() }
}
