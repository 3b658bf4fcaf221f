package com.cyvivio.app.entity

/**
 * data:
 * {
    "id": 31,
    "name": "Maker",
    "userAvatar": "asd"
    }
 */
data class Author(
    var id: Int? = 0,
    var name: String? = "",
    var userAvatar: String? = ""
)
