/*
 * Plain data holder for the display settings handed to the page.
 */
package net.valvarex.webs.bean

/**
 * 提供给网页的显示配置：主题、语言、字号档位、涨跌颜色方案。
 */
class JsConfigBean {
    var theme: String? = null
    var language: String? = null
    var font_size: Int = 0
    var raise: String? = null
}
