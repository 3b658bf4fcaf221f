package com.cyvivio.app.entity

/**
 *  "cover": {
       "url": "https://img.example/items/cover.jpg"
    }
 */
data class CoverBean(var url: String? = "")
