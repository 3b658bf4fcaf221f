/*
 * Copies one rise/fall distribution snapshot into read-only fields: the overall rise, no-change
 * and fall counts, plus band fields named by their bounds.
 */
package net.valvarex.quote.sdk.entity

import net.valvarex.quote.sdk.extra.PluginRaiseFallResp

/**
 * 指数、行业、板块、等各种分布图。
 */
open class RaiseFallDistribution(rf: PluginRaiseFallResp.RaiseFallBean) {
    val time: Long? = rf.Time
    val raise = rf.Raise
    val noChange = rf.NoChange
    val fall = rf.Fall
    /**
     * The source fields are spelled Rasie; the properties here are spelled raise.
     */
    val raiseLimit = rf.RasieLimit
    val raise7ToLimit = rf.Rasie7ToLimit
    val raise5To7 = rf.Rasie5To7
    val raise2To5 = rf.Rasie2To5
    val raise0To2 = rf.Rasie0To2
    val fallLimit = rf.FallLimit
    val fall7ToLimit = rf.Fall7ToLimit
    val fall5To7 = rf.Fall5To7
    val fall2To5 = rf.Fall2To5
    val fall0To2 = rf.Fall0To2

    override fun toString(): String {
        // Rising bands print from the limit downward, but falling bands print from 0To2 out to the
        // limit, the reverse of their declaration order.
        return "RaiseFallDistribution[$time, $raise, $noChange, $fall, $raiseLimit, $raise7ToLimit, $raise5To7, $raise2To5, $raise0To2, $fall0To2, $fall2To5, $fall5To7, $fall7ToLimit, $fallLimit]"
    }
}
