package com.cyvivio.common

/**
 * Whether this text is an http(s) address (see [isHttpUrl]).
 */
fun String.isHttpUrl(): Boolean = isHttpUrl(this)

val String.isHttpUrl: Boolean
    get() = isHttpUrl(this)
