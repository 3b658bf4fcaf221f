/*
 * Holds an uploaded file's metadata. By default it describes an empty JPEG with id "0" and type
 * "1".
 */
package com.cyvivio.app.main.market.feature.entity

data class UploadImage(
    var id : String = "0",
    var type: String = "1",
    var originalName: String = "",
    var saveName: String = "",
    var fileType: String = "image/jpeg",
    var fileSize: Long = 0L,
    var relativePath: String = "",
    var path: String = "",
    var createTime: String =""
)
