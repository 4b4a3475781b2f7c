/*
 * Rating data that decides each star's fill state and whether the rating is valid to show.
 */
package com.renvadex.productDetail.core.domain.model

data class ReviewStar(
    val satisfyRank: Double,
    val reviewCount: String
) : Validatable {
    enum class StarType {
        ON, HALF, OFF
    }

    /**
     * With rank 3.4: position 2 gives ON (3.4 ≥ 2.8), position 3 HALF (3.4 ≥ 3.3), position 4 OFF.
     */
    fun starTypeAt(position: Int): StarType {
        val index = position.toDouble()

        return when {
            satisfyRank >= (index + 0.8) -> StarType.ON
            satisfyRank >= (index + 0.3) -> StarType.HALF
            else -> StarType.OFF
        }
    }

    /**
     * Only the literal "0" is rejected as a count, so "00" still passes.
     */
    override fun isValid(): Boolean =
        satisfyRank >= 2.8 && reviewCount.isNotEmpty() && reviewCount != "0"
}
