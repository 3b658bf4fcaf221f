/*
 * Base class for every warning request here: getMf fixes the main function code at 111 for all
 * subclasses, and each subclass returns its sub-function code from WarnSf in getSf.
 */
package net.valvarex.quote.warn.extra

import dz.app.quote.DZRequest

abstract class DZWarnRequest(url: String, reqId: String?) : DZRequest(url, reqId) {
    override fun getMf(): Int {
        return 111
    }

    enum class WarnSf(val code: Int) {
        ADD(1), QUERY(2), QUERY_ALL(3), DELETE(4),
        DELETE_CONDITION_BY_HISTORY(5),
        ADD_CONDITION(6), ADD_REBOUND_CONDITION(7),
        DELETE_CONDITION(8), DELETE_REBOUND_CONDITION(9),
        QUERY_HISTORY(10), QUERY_ALL_HISTORY(11),
        DELETE_HISTORY(12)
    }
}
