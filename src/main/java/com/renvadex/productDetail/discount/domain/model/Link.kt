/*
 * Link target for a discount, valid only with a non-empty url.
 */
package com.renvadex.productDetail.discount.domain.model

data class Link(
    val url: String?,
    val title: String?,
    val landingType: String?,
    val needLogin: Boolean
) {
    fun isValid() = !url.isNullOrEmpty()
}
