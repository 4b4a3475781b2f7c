/*
 * Groups a titled list of recommendation cards, and the subtitle may be null.
 */
package com.renvadex.productDetail.feature.cartresult.cartrecommendation.model

data class CartRecommendationSection(
    val titleText: CharSequence,
    val subtitleText: CharSequence?,
    val items: List<CartRecommendationItem>,
)
