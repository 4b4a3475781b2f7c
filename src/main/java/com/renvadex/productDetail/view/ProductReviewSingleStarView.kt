/*
 * Shows one review summary row. It inflates its layout into itself once, and each bind writes the
 * satisfaction rank and a review-count label.
 */
package com.renvadex.productDetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.renvadex.databinding.ProductReviewSingleStarBinding
import com.renvadex.productDetail.core.domain.model.ReviewStar

class ProductReviewSingleStarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ProductReviewSingleStarBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindReviewStar(reviewStar: ReviewStar) {
        binding.apply {
            scoreText.text = reviewStar.satisfyRank.toString()
            reviewCountText.text = "리뷰 ${reviewStar.reviewCount}건"
            // The underline is set on the label's paint flag, so it applies to whatever text the
            // view draws.
            with(reviewCountText.paint) {
                isUnderlineText = true
            }
        }
    }
}
