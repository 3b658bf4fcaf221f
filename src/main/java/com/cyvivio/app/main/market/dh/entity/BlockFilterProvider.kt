/*
 * Filter entry contract: a display label plus a toggleable selection flag.
 */
package com.cyvivio.app.main.market.dh.entity

interface BlockFilterProvider {
    val showName:String
    var isSelected:Boolean
}
