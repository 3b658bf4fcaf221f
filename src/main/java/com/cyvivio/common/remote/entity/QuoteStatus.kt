/*
 * Lets callers check success and read a message before taking the nullable payload.
 */
package com.cyvivio.common.remote.entity

interface QuoteStatus<T> {
    fun isSuccess(): Boolean

    fun getMessage(): String

    fun getData(): T?
}
