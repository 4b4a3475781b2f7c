/*
 * A five-star rating row and a review count, both filled from a ReviewStar model.
 */
package com.renvadex.productDetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.renvadex.DrawableIds
import com.renvadex.databinding.ProductReviewStarBinding
import com.renvadex.productDetail.core.domain.model.ReviewStar

class ProductReviewStarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ProductReviewStarBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * The list order fixes which index starTypeAt receives, from 0 for the first star to 4 for the
     * fifth.
     */
    private val starImageViews: List<ImageView> = listOf(
        binding.star1ImageView,
        binding.star2ImageView,
        binding.star3ImageView,
        binding.star4ImageView,
        binding.star5ImageView
    )

    fun bindReviewStar(reviewStar: ReviewStar) {
        // Each star is set to its on, half or off drawable from the type that ReviewStar returns
        // for its index, so every call redraws all five stars.
        starImageViews.forEachIndexed { index, imageView ->
            when (reviewStar.starTypeAt(index)) {
                ReviewStar.StarType.ON -> {
                    imageView.setImageResource(DrawableIds.star_on)
                }
                ReviewStar.StarType.HALF -> {
                    imageView.setImageResource(DrawableIds.star_half)
                }
                ReviewStar.StarType.OFF -> {
                    imageView.setImageResource(DrawableIds.star_off)
                }
            }
        }

        binding.reviewCountTextView.text = reviewStar.reviewCount
    }
}
