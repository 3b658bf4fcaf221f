/*
 * Holds a contact name and phone string; getRealTel picks the text to return.
 */
package net.valvarex.webs.bean

import net.valvarex.toolkit.NumberUtils

data class TelItem(
        val name: String = "",
        val tel: String = ""
) {
    fun getRealTel(): String {
        val telRegex = tel.replace("(", "")
            .replace(")", "")
            .replace("（", "")
            .replace("）", "")
            .replace("+", "")
            .replace("-", "")
            .replace(" ", "")

        // Only this test uses the stripped copy: "(010) 1234" passes and comes back unchanged,
        // while non-numeric text longer than five characters is cut to five.
        return if (NumberUtils.isNumeric(telRegex))
            tel
        else if (tel.length > 5)
            tel.substring(0, 5)
        else
            ""
    }
}
