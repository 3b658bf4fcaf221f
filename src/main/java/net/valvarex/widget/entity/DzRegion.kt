/*
 * Region record with mutable alpha and pinyin; every field defaults to zero or empty.
 */
package net.valvarex.widget.entity

data class DzRegion(
  val id: Int = 0,
  val name: String = "",
  val code: String = "",
  var alpha: String = "",
  var pinyin: String = "",
)
