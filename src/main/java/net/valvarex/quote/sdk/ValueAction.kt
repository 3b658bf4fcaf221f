package net.valvarex.quote.sdk

/**
 * A single-method callback, so callers can pass a lambda for it.
 */
fun interface ValueAction<T> {

    /**
     * Performs the action with the given value.
     *
     * @param value the value to act on
     */
    fun perform(value: T)
}
