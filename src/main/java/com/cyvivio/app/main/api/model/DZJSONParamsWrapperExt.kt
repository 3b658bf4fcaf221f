package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper

/**
 * Runs block on this wrapper to fill its params and returns the same wrapper, so a request body
 * can be built in one expression.
 */
fun DZJSONParamsWrapper.setParams(block: DZJSONParamsWrapper.() -> Unit): DZJSONParamsWrapper {
    // block runs with this wrapper as receiver, and the same instance is returned so calls can be
    // chained.
    block()
    return this
}
