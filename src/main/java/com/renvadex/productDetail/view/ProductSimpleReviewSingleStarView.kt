/*
 * Shows one rating value and a review count from a ReviewStar model, e.g. a rank and a count of 12
 * display as the rank text and "(12)".
 */
package com.renvadex.productDetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renvadex.databinding.SimpleReviewSingleStarBinding
import com.renvadex.productDetail.core.domain.model.ReviewStar

class ProductSimpleReviewSingleStarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding =
        SimpleReviewSingleStarBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindReviewStar(reviewStar: ReviewStar) {
        binding.reviewRatingText.text = reviewStar.satisfyRank.toString()
        binding.reviewCountText.text = "(${reviewStar.reviewCount})"
    }
}
