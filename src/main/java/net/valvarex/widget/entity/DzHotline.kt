/*
 * A named hotline whose number is returned as-is or cut short depending on its format.
 */
package net.valvarex.widget.entity

import net.valvarex.toolkit.NumberUtils

data class DzHotline(
  var name: String = "",
  val phoneNum: String = ""
) {

  /**
   * Strips brackets (including full-width), plus, hyphens and spaces. If NumberUtils.isNumeric
   * accepts the rest, phoneNum is returned; otherwise its first five characters, or "" when it has
   * five or fewer.
   */
  fun getTelephoneNumber() = if (
    NumberUtils.isNumeric(
      phoneNum.replace("(", "")
        .replace(")", "")
        .replace("（", "")
        .replace("）", "")
        .replace("+", "")
        .replace("-", "")
        .replace(" ", "")
    )
  ) {
    phoneNum
  } else {
    if (phoneNum.length > 5) {
      phoneNum.substring(0, 5)
    } else {
      ""
    }
  }
}
