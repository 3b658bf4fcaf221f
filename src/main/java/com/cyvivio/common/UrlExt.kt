package com.cyvivio.common

/**
 * Whether this text is an http(s) address (see [isHttpUrl]).
 */
fun String.isHttpUrl(): Boolean = isHttpUrl(this)

// Own JVM name for the getter, which would otherwise clash with the function above.
@get:JvmName("isHttpUrlValue")
val String.isHttpUrl: Boolean
    get() = isHttpUrl(this)
