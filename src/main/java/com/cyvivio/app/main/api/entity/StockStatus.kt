/*
 * Status record of id, name and image; id defaults to -1.
 */
package com.cyvivio.app.main.api.entity

data class StockStatus(
    var id: Int? = -1,
    var name: String? = "",
    var image: String? = "",
)
