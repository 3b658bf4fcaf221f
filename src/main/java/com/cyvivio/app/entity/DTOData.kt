package com.cyvivio.app.entity

/*
* "data": {
            "objectId": "117",
            "objectType": "1",
            "flag": false,
            "count": 0
        }
* */
data class DTOData(
    var objectId: String? = "",
    var objectType: String? = "",
    var flag: Boolean? = false,
    var count: Int? = 0
)
