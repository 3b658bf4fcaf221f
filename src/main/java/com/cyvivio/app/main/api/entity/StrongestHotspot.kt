/*
 * Hotspot record of lead stock, recommended plate and timestamp strings; nullable fields default
 * to -1 or empty.
 */
package com.cyvivio.app.main.api.entity

data class StrongestHotspot(
    val id: Int? = -1,
    var linkLeadStock: String? = "",
    var recommendPlate: String? = "",
    var published_at: String? = "",
    var created_at: String? = "",
    var updated_at: String? = "",
    var updated_by: String? = "",
    var created_by: String? = "",
    var customDate: String? = ""
)
