/*
 * Declares a single callback that receives a date as a String.
 */
package com.cyvivio.app.base

interface DateState {
    fun switchData(date: String)
}
