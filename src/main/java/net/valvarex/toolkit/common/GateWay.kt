/*
 * Immutable gateway record whose fields all default to an empty string or zero, allowing
 * construction with no arguments.
 */
package net.valvarex.toolkit.common

data class GateWay(
    val code: String = "",

    val linkCount: Int = 0,// 当前连接数

    val regionType: Int = 0,
    val remark: String = "",// 备注

    val updateTime: String = "",

    val url: String = ""
)
