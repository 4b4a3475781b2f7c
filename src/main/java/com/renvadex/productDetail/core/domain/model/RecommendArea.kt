/*
 * Wraps a single nullable adTop string for the recommendation area.
 */
package com.renvadex.productDetail.core.domain.model

data class RecommendArea(
    val adTop: String?
)
