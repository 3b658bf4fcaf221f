/*
 * Maps each distribution channel to its lowercase string code.
 */
package com.cyvivio.common

enum class ChannelType(val code: String) {
    HUA_WEI("huawei"),

    XIAO_MI("xiaomi"),

    OPPO("oppo"),

    VIVO("vivo"),

    MEI_ZU("meizu"),

    ANDROID("android"),

    HONOR("honor"),

    TENCENT("tencent")
}
