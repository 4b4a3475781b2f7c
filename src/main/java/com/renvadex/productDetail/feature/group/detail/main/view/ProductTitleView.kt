/*
 * Binds the product title block: a flow row of promotion flags, subtitle, star rating and an
 * optional badge, then a label tied to a URL, a thumbnail loaded with Glide, a description and a
 * caption. Flag views are tagged, so each bind first strips the previous ones before inserting new
 * ones. The Glide target from the last bind is kept so it can be cleared before the next load
 * starts. Label clicks open uiState.link through AppManager.
 */
package com.renvadex.productDetail.feature.group.detail.main.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvadex.Mobile11stApplication
import com.renvadex.databinding.PromotionFlagBinding
import com.renvadex.databinding.ProductTitleBinding
import com.renvadex.manager.AppManager
import com.renvadex.productDetail.feature.group.detail.main.uistate.ProductTitleState
import com.renvadex.util.bindIf
import com.renvadex.util.runIf
import com.renvadex.view.FlowLayout

@StabilityInferred(parameters = 0)
class ProductTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProductView<ProductTitleState>(context, attrs) {

    private val binding = ProductTitleBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Target of the running or last thumbnail load, kept so the next bindThumbnail can clear it.
     * Clearing it stops an older load from setting its image after a newer bind.
     */
    private var thumbnailTarget: CustomTarget<Drawable>? = null

    companion object {
        private const val goneVisibility = View.GONE
        private const val visibility = View.VISIBLE
    }

    override fun onBindUiState(uiState: ProductTitleState) {
        bindFlowContainer(uiState)
        bindThumbnail(uiState)
        bindDescriptionSection(uiState)
        bindCaption(uiState)
    }

    private fun bindFlowContainer(uiState: ProductTitleState) {
        // The four binders below run only inside runIf under this condition; for example, no
        // flags, an empty subtitle, an invalid rating and optionalBadge false make it false.
        val shouldBind = uiState.promotionFlags.isNotEmpty() ||
            uiState.subtitle.isNotEmpty() ||
            uiState.rating.isValid ||
            uiState.optionalBadge

        binding.flowLayout.runIf(shouldBind) { flowLayout ->
            bindPromotions(uiState)
            bindSubtitle(uiState)
            bindRating(uiState)
            bindOptionalBadge(uiState)
        }
    }

    private fun bindPromotions(uiState: ProductTitleState) {
        with(binding) {
            flowLayout.apply {
                // Removing first keeps a rebind from stacking a second copy of every flag.
                removePromotionFlags(this)
                addPromotionFlags(uiState)
            }
        }
    }

    private fun addPromotionFlags(uiState: ProductTitleState) {
        // Iterating in reverse while inserting at index 0 keeps the list order ahead of any
        // existing children. For flags [A, B], B is inserted first and then A in front of it,
        // giving A, B.
        uiState.promotionFlags.reversed().forEach { promotionFlag ->
            PromotionFlagBinding.inflate(LayoutInflater.from(binding.root.context), binding.flowLayout, false).apply {
                flagText.apply {
                    text = promotionFlag.text
                    setTextColor(promotionFlag.textColor)
                }
                root.apply {
                    background = GradientDrawable().apply {
                        setStroke(Mobile11stApplication.h, promotionFlag.strokeColor)
                        setColor(promotionFlag.backgroundColor)
                    }
                    // removePromotionFlags recognises flag views only by this tag.
                    tag = "TAG_PROMOTION_FLAG"
                }
                binding.flowLayout.addView(root, 0)
            }
        }
    }

    private fun removePromotionFlags(flowLayout: FlowLayout) {
        // Walking from the last index down means a removal never shifts a child that has not been
        // visited yet; for [flag, flag, subtitle] it keeps index 2, then removes 1 and 0.
        for (i in flowLayout.childCount - 1 downTo 0) {
            val view = flowLayout.getChildAt(i)
            if ("TAG_PROMOTION_FLAG" == view?.tag) {
                flowLayout.removeViewAt(i)
            }
        }
    }

    private fun bindSubtitle(uiState: ProductTitleState) {
        binding.subtitleLayout.bindIf(uiState.subtitle.isNotEmpty()) {
            binding.subtitleText.text = uiState.subtitle
        }
    }

    private fun bindRating(uiState: ProductTitleState) {
        binding.starRating.runIf(uiState.rating.isValid) { ratingView ->
            ratingView.bindReviewStar(uiState.rating)
        }
    }

    private fun bindOptionalBadge(uiState: ProductTitleState) {
        binding.optionalBadge.apply {
            visibility = if (uiState.optionalBadge) ProductTitleView.visibility else goneVisibility
        }
    }

    private fun bindThumbnail(uiState: ProductTitleState) {
        binding.apply {
            labelLayout.bindIf(uiState.label.isNotEmpty()) {
                bindLabelLayout(uiState)
            }

            // Container visibility follows the link, not the thumbnail URL, and the image load
            // below runs either way.
            val isThumbnailVisible = uiState.link.isNotEmpty()
            thumbnailContainer.visibility = if (isThumbnailVisible) ProductTitleView.visibility else goneVisibility

            thumbnailTarget?.let { Glide.with(context).clear(it) }
            thumbnailTarget = Glide.with(context)
                .load(uiState.thumbnailUrl)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // Copies a bitmap drawable into a new mutable bitmap, so the view holds
                        // its own pixels rather than the resource Glide gave. Other drawable types
                        // pass through, and any exception during the copy falls back to the
                        // original resource.
                        val mutableResource = runCatching {
                            if (resource is BitmapDrawable) {
                                val mBitmap = resource.bitmap
                                val drawable = BitmapDrawable(
                                    binding.root.context.resources,
                                    mBitmap.copy(resource.bitmap.config, true)
                                )
                                drawable
                            } else {
                                resource
                            }
                        }.getOrNull() ?: resource

                        thumbnail.apply {
                            visibility = com.renvadex.productDetail.feature.group.detail.main.view.ProductTitleView.visibility
                            setImageDrawable(mutableResource)
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // No-op
                    }

                    // Only the image view is hidden; thumbnailContainer keeps the visibility set
                    // from the link.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        thumbnail.visibility = goneVisibility
                    }
                })
        }
    }

    private fun bindLabelLayout(uiState: ProductTitleState) {
        binding.labelLayout.apply {
            binding.labelText.text = uiState.label
            setOnClickListener {
                onTitleClick(uiState)
            }
        }
    }

    private fun bindDescriptionSection(uiState: ProductTitleState) {
        binding.descriptionText.bindIf(uiState.description.isNotEmpty()) { descriptionText ->
            descriptionText.text = uiState.description
        }
    }

    private fun bindCaption(uiState: ProductTitleState) {
        // Set unconditionally, so an empty caption simply clears the text.
        binding.captionText.text = uiState.caption
    }

    private fun onTitleClick(uiState: ProductTitleState) {
        AppManager.getInstance().openUrl(uiState.link)
    }
}
