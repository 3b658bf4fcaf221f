/*
 * Adds nothing to NewStateCallbackAdapter; it passes the listener straight through.
 */
package net.valvarex.quote.sdk

open class ConnectionStateProxy(listener: OnConnectionStateListener?) : NewStateCallbackAdapter(listener)
