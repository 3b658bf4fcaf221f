/*
 * Single-method contract through which a view reports whether it is ready.
 */
package net.valvarex.widget.listener

interface ViewStateListener {
    fun isViewReady(): Boolean
}
