/*
 * Process-wide mutable settings for the web screens, plus a reload page constant.
 */
package net.valvarex.webs

object WebManager {
    var appThemeResId = 0
    var themeResId = 0
    var statusBarColor = 0
    var titleLayoutResId = 0
    var viewOption = 0

    const val PAGE_RELOAD = "page_reload.page"

    var isDebug = true

    var iNotchHeight = 0
}
