/*
 * Turns a satisfaction rank into per-star fill states and decides whether reviews count as
 * present.
 */
package com.renvadex.productDetail.core.model

data class ReviewStar(
    val satisfyRank: Double,
    val reviewCount: String
) {
    enum class StarType {
        ON, HALF, OFF
    }

    /**
     * For example, with rank 3.4, index 2 is ON (3.4 ≥ 2.8), index 3 is HALF (3.4 ≥ 3.3) and index
     * 4 is OFF.
     */
    fun getStarType(index: Int): StarType {
        return when {
            satisfyRank >= (index + 0.8) -> StarType.ON
            satisfyRank >= (index + 0.3) -> StarType.HALF
            else -> StarType.OFF
        }
    }

    fun hasReviews(): Boolean {
        return satisfyRank >= 2.8 && reviewCount.isNotEmpty() && reviewCount != "0"
    }
}
