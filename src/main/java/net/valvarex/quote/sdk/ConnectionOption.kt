/*
 * Exposes DZNetWorkOptions' three constructors unchanged: defaults, read timeout only, or payload
 * length, keep-alive and read timeout.
 */
package net.valvarex.quote.sdk

import dz.app.quote.network.DZNetWorkOptions

open class ConnectionOption : DZNetWorkOptions {

    constructor(): super()
    constructor(readTimeOut: Long) : super(readTimeOut)
    constructor(payloadLength: Int, keepAlive: Boolean, readTimeOut: Long)
            : super(payloadLength, keepAlive, readTimeOut)

}
