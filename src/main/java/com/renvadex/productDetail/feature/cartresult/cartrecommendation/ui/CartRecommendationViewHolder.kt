package com.renvadex.productDetail.feature.cartresult.cartrecommendation.ui

import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renvadex.databinding.CartRecommendationItemBinding
import com.renvadex.productDetail.core.domain.model.CartRecommendation.Recommendation.Item.ButtonType
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.model.CartRecommendationItem
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.setVisibleIfNotEmpty

class CartRecommendationViewHolder(view: View, private val listener: CartRecommendationListener) :
    RecyclerView.ViewHolder(view) {
    private val binding = CartRecommendationItemBinding.bind(view)

    /**
     * Plays the like animation on the current view for a like-only payload. The like click
     * sends the item's isLike, so it is set again with the updated item.
     */
    fun bindLike(item: CartRecommendationItem, isLike: Boolean) {
        binding.likeView.setOnClickWithDebounce { listener.onLikeClick(item, it) }
        binding.likeView.playLikeAnimation(isLike)
    }

    /**
     * Each bind adds a new one-shot pre-draw listener. A holder fully rebound to an item
     * reports the impression again on its next draw; a like payload does not rebind it.
     */
    fun bind(item: CartRecommendationItem) {
        binding.productImageView.setVisibleIfNotEmpty(item.productImageUrl) { v, url -> Glide.with(v).load(url).into(v) }
        binding.titleTextView.text = item.titleText
        binding.discountPercentTextView.setVisibleIfNotEmpty(item.discountText) { v, t -> v.text = t }
        binding.priceTextView.text = item.priceText
        binding.priceUnitTextView.text = item.priceUnitText
        binding.reviewStarView.setVisibleIfNotEmpty(item.reviewStar.isValid()) { v, _ -> v.bindReviewStar(item.reviewStar) }
        // Every branch sets the visibility of both likeView and cardView, since a recycled holder
        // may still show the other button.
        when (item.buttonType) {
            ButtonType.LIKE -> {
                binding.likeView.visibility = View.VISIBLE
                binding.cartCardView.visibility = View.GONE
                binding.likeView.showLikeState(item.isLike)

                // 좋아요 클릭시
                binding.likeView.setOnClickWithDebounce { listener.onLikeClick(item, it) }
            }
            ButtonType.CART -> {
                binding.likeView.visibility = View.GONE
                binding.cartCardView.visibility = View.VISIBLE

                // 장바구니 담기 클릭시
                binding.cartCardView.setOnClickWithDebounce { listener.onButtonClick(item, it) }
            }
            else -> {
                binding.likeView.visibility = View.GONE
                binding.cartCardView.visibility = View.GONE
            }
        }

        // 아이템 클릭시
        binding.root.setOnClickWithDebounce { listener.onLinkClick(item, it) }

        // 아이템 뷰의 첫 그려지는 순간에 한번만 impression 것 이벤트 전송되기 위한 처리
        OneShotPreDrawListener.add(
            binding.root,
            PreDrawRunnable(
                binding.root,
                this,
                item
            )
        )
    }

    /**
     * Runs once at the first pre-draw of the root after bind, then the listener removes itself.
     */
    class PreDrawRunnable(
        private val view: View,
        private val holder: CartRecommendationViewHolder,
        private val item: CartRecommendationItem
    ) : Runnable {
        override fun run() {
            // impression log
            holder.listener.onImpression(item)
        }
    }
}
