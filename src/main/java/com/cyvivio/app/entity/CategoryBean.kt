package com.cyvivio.app.entity

/**
 *  "data": [
        {
            "id": 7,
            "code": "00000100",
            "name": "United States",
            "traditionalName": "United States",
            "categoryCode": null,
            "weight": 1
        }, ...]
 */
data class CategoryBean(
    var id: Int? = 0,
    var code: String? = "10",
    var name: String? = "",
    var traditionalName: String? = "",
    var categoryCode: String? = "",
    var weight: Int? = 0
)
