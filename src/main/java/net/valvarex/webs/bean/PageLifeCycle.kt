/*
 * Names page visibility states; each type string equals its constant name.
 */
package net.valvarex.webs.bean

enum class PageLifeCycle(val type:String) {

    //页面可见
    PAGE_LIFECYCLE_SHOW("PAGE_LIFECYCLE_SHOW"),
    //页面不可见
    PAGE_LIFECYCLE_HIDE("PAGE_LIFECYCLE_HIDE")

}
