/*
 * Lists four banner kinds, each paired with a lowercase string code.
 */
package com.cyvivio.app.main.banner

/**
 * banner code枚举
 */
enum class BannerCode(val code: String) {

    LTMX("ltmx"),

    ZTQJ("ztqj"),

    ZLZZ("zlzz"),

    ZTJX("ztjx")
}
