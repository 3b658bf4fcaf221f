package net.valvarex.webs.bean

/**
 * Wraps an event whose content can be consumed only once.
 */
data class OnceEvent<out T> (private val event: T){
    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getEventIfNotHandled(): T? {
        // Later calls return null even if the wrapped event itself is null, so null never means
        // "not yet handled".
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            event
        }
    }

}
