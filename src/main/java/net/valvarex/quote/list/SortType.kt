/*
 * Integer and single-letter string sort codes; ASC and ST_NAME both equal 0.
 */
package net.valvarex.quote.list

class SortType {
    companion object This {
        const val ASC = 0
        const val DESC = 1
        const val NONE = 2
        const val ST_NAME = 0
        const val ST_NONE = -1
        const val SORT_DOWN = "D"
        const val SORT_NONE = "N"
        const val SORT_UP = "A"
    }
}
