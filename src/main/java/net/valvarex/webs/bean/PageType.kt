package net.valvarex.webs.bean

/**
 * Tells native screens, HTML pages and PDF documents apart.
 */
enum class PageType {
    //原生页面
    NATIVE,

    //H5页面
    HTML,

    // pdf页面
    PDF
}
