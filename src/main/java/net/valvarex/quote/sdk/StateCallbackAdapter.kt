/*
 * Open subclass of NewStateCallbackAdapter, constructed with a null argument, meant to be
 * extended.
 */
package net.valvarex.quote.sdk

open class StateCallbackAdapter : NewStateCallbackAdapter(null)
