/*
 * Lists warning triggers in up/down pairs; each type string matches the prefix of its enable key
 * in DZAddWarnReq, for example price_up_enable.
 */
package net.valvarex.quote.warn.entity

enum class WarnTriggerCategory(val type: String) {
    /**
     * 现价提醒
     */
    PRICE_UP("price_up"),
    PRICE_DOWN("price_down"),

    /**
     * 涨跌幅提醒
     */
    RATE_UP("rate_up"),
    RATE_DOWN("rate_down"),

    /**
     * 持仓浮盈提醒
     */
    HOLD_UP("hold_up"),
    HOLD_DOWN("hold_down"),

    /**
     * 涨速提醒
     */
    JUMP_RATE_UP("jump_rate_up"),
    JUMP_RATE_DOWN("jump_rate_down")

}
