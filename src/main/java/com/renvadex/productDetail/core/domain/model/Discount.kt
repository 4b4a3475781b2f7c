/*
 * Holds one discount entry's display data and link; price validity is judged by rebuilding its
 * text, color, attributes and highlights into a HighlightText2.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class Discount(
  val text: String?,
  val color: String?,
  val attributes: List<String>?,
  val highlightTextArray: List<HighlightText>?,
  val iconUrl: String?,
  val price: HighlightText2?,
  val link: Link?,
  var subTextArray: List<HighlightText>? = null,
  val linkableSubText: LinkableSubText? = null,
  val logData: JSONObject?,
  val isSub : Boolean = false
) {
  // HighlightText2 에 정의 되어 있는 데이터가 유효한지를 판단
  fun buildPrice() = HighlightText2(
    text,
    color,
    attributes,
    highlightTextArray
  )
  /**
   * Ignores the price field: only the four values passed by buildPrice count, and a new object is
   * built on every call.
   */
  fun isPriceValid() = buildPrice().isValid()
}
