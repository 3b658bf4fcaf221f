/*
 * Groups StrongestHotspot records in a nullable list with a type defaulting to 0.
 */
package com.cyvivio.app.main.api.entity

data class StrongestHotspotBean(
    var list: MutableList<StrongestHotspot>? = null,
    var type: Int? = 0,
)
