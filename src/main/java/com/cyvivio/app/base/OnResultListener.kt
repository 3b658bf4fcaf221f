/*
 * Callback that receives a typed result plus separate visibility and enabled-state changes.
 */
package com.cyvivio.app.base

interface OnResultListener<T> {
    fun onResult(result: T)
    fun onVisible(isVisible:Boolean)
    fun onEnable(isEnable:Boolean)
}
