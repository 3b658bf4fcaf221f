package com.cyvivio.app.entity

import net.valvarex.toolkit.NumberUtils

data class TelItem(var name: String = "", val tel: String = "") {

    /**
     * Returns the number itself if it is numeric after stripping brackets, signs and spaces,
     * otherwise its first five characters, or an empty string if it is too short.
     */
    fun getRealTel(): String {
        // Full-width brackets are stripped as well as ASCII ones, but the unstripped tel is
        // returned, so "+86 (10) 123" passes as numeric and keeps its formatting.
        return if (NumberUtils.isNumeric(
                tel
                    .replace("(", "")
                    .replace(")", "")
                    .replace("（", "")
                    .replace("）", "")
                    .replace("+", "")
                    .replace("-", "")
                    .replace(" ", "")
            )
        ) {
            tel
        } else {
            // This length check keeps substring from throwing on short input; exactly five
            // characters still yields an empty string.
            if (tel.length > 5) {
                tel.substring(0, 5)
            } else {
                ""
            }
        }
    }
}
