package net.valvarex.quote.sdk.entity

import net.valvarex.quote.sdk.extra.PluginRaiseFallResp

/**
 * 指数、行业、板块、等各种分布图。
 */
open class RaiseFallDistribution(rf: PluginRaiseFallResp.RaiseFallBean) {
    val time: Long? = rf.time
    val raise = rf.raise
    val noChange = rf.noChange
    val fall = rf.fall
    /**
     * Source fields are spelled "rasie"; the public names here use "raise".
     */
    val raiseLimit = rf.rasieLimit
    val raise7ToLimit = rf.rasie7ToLimit
    val raise5To7 = rf.rasie5To7
    val raise2To5 = rf.rasie2To5
    val raise0To2 = rf.rasie0To2
    val fallLimit = rf.fallLimit
    val fall7ToLimit = rf.fall7ToLimit
    val fall5To7 = rf.fall5To7
    val fall2To5 = rf.fall2To5
    val fall0To2 = rf.fall0To2

    override fun toString(): String {
        // The fall buckets are printed from 0To2 up to the limit, the reverse of their declaration
        // order.
        return "RaiseFallDistribution[$time, $raise, $noChange, $fall, $raiseLimit, $raise7ToLimit, $raise5To7, $raise2To5, $raise0To2, $fall0To2, $fall2To5, $fall5To7, $fall7ToLimit, $fallLimit]"
    }
}
