/*
 * Pairs an id with a timestamp, defaulting to -1 and 0.
 */
package com.cyvivio.app.entity

data class Info24ClickedBean(
    var id: Long = -1L,
    var timestamp: Long = 0
)
