/*
 * Declares one method that switches nested scrolling on or off for an implementer.
 */
package com.cyvivio.app.base

interface NestedScrollingChild {
    fun setNestedScrollingEnabled(enabled: Boolean)
}
