/*
 * Holds a token and supplies extra request headers; this base class supplies none.
 */
package dz.app.quote.network

open class DZHttpConnectionOptions {
    var token: String = ""

    open fun createHeaders(): Map<String, String>? {
        return null
    }
}
