/*
 * Shows advertised products as RecyclerView rows built from one layout, reporting item clicks,
 * like clicks and impressions to the listener that the adapter hands to every holder. Submitted
 * lists are diffed by product number. When only the like state changes, a LikePayload is produced,
 * and the payload bind path plays a like animation through bindLike. Every other bind goes through
 * bind, which fills the image, like view, title, prices, review star and delivery view. An
 * optional fixed row height is applied once, when each row view is created.
 */
package com.renvadex.productDetail.cell.adintegrated

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renvadex.LayoutIds
import com.renvadex.databinding.PdAdIntegratedItemBinding
import com.renvadex.productDetail.core.domain.model.Like
import com.renvadex.productDetail.core.ui.like.ProductLikeView
import com.renvadex.productDetail.core.ui.util.DiffCallback
import com.renvadex.productDetail.view.ProductSimpleReviewSingleStarView
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.setVisibleIfNotEmpty
import org.json.JSONObject

class AdIntegratedProductAdapter(
    private val listener: AdIntegratedProductItemListener,
    private val itemHeight: Int = 0
) : ListAdapter<AdIntegratedProductItem, AdIntegratedProductAdapter.ViewHolder>(
    DiffCallback(
        itemsSame = { oldItem, newItem -> oldItem.productNo == newItem.productNo },
        changePayloadFn = { oldItem, newItem ->
            when {
                // A missing new like counts as not liked, so going from liked to null yields
                // LikePayload(isLike = false).
                oldItem.like != newItem.like -> LikePayload(isLike = newItem.like?.isLiked == true)
                else -> null
            }
        }
    )
) {
    // The layout id doubles as the single view type, which lets onCreateViewHolder inflate
    // viewType directly.
    override fun getItemViewType(position: Int) = LayoutIds.pd_ad_integrated_item

    class ViewHolder(
        itemView: View,
        private val listener: AdIntegratedProductItemListener
    ) : RecyclerView.ViewHolder(itemView) {
        private val binding = PdAdIntegratedItemBinding.bind(itemView)

        init {
            // This cuts the image layout's drawing to its outline shape.
            binding.productImageLayout.clipToOutline = true
        }

        fun bind(item: AdIntegratedProductItem) {
            binding.productImageView.setVisibleIfNotEmpty(item.imageUrl) { imageView, imageUrl -> loadImage(imageView, imageUrl) }
            binding.likeView.setVisibleIfNotEmpty(item.like) { likeView, like -> bindLikeView(item, likeView, like) }
            binding.titleTextView.text = item.titleText
            binding.discountPercentTextView.setVisibleIfNotEmpty(item.discountText, TextView::setText)
            binding.priceTextView.text = item.priceText
            binding.priceUnitTextView.setVisibleIfNotEmpty(item.priceUnitText, TextView::setText)
            binding.reviewStarView.setVisibleIfNotEmpty(item.reviewStar, ProductSimpleReviewSingleStarView::bindReviewStar)
            // The delivery value is passed on as a JSONObject, and a missing delivery passes null.
            binding.productDeliveryView.setup(item.delivery?.value as JSONObject?)
            binding.root.setOnClickWithDebounce { handleItemClick(item, it) }
            // The pre-draw listener fires once per bind, so an impression is reported again every
            // time the holder is fully rebound.
            binding.root.doOnPreDraw { listener.onItemImpression(item) }
        }

        // The like click reads the item's like state, so a like payload hands in the updated item.
        fun bindLike(item: AdIntegratedProductItem, isLike: Boolean) {
            // The click listener is registered again so that later like clicks report this newer
            // item rather than the one captured by the last full bind.
            binding.likeView.setOnClickWithDebounce { handleLikeClick(item, it) }
            binding.likeView.playLikeAnimation(isLike)
        }

        private fun bindLikeView(
            item: AdIntegratedProductItem,
            likeView: ProductLikeView,
            like: Like,
        ) {
            likeView.showLikeState(like.isLiked)
            likeView.setOnClickWithDebounce { handleLikeClick(item, it) }
        }

        private fun handleItemClick(item: AdIntegratedProductItem, view: View) {
            listener.onItemClick(item, view)
        }

        private fun handleLikeClick(item: AdIntegratedProductItem, view: View) {
            listener.onLikeClick(item, view)
        }

        companion object {
            private fun loadImage(imageView: ImageView, imageUrl: String) {
                // Only load while the hosting activity is still alive
                val context: Context? = imageView.context.takeIf { it is Activity && !it.isDestroyed }
                if (context != null) {
                    // clearOnDetach makes Glide clear the request when the view detaches and
                    // restart it when the view is attached again.
                    Glide.with(context)?.load(imageUrl)?.into(imageView)?.clearOnDetach()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // The default of 0, or any negative value, keeps the height from the inflated layout. A
        // value of 300 fixes every row at 300 pixels.
        if (itemHeight > 0) {
            itemView.updateLayoutParams { height = itemHeight }
        }
        return ViewHolder(itemView, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // A like payload only plays the like animation; anything else runs the full
    // onBindViewHolder(holder, position).
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads:  MutableList<Any>) {
        // An empty payload list means a full rebind.
        if (payloads.isNotEmpty()) {
            // Only the first LikePayload in the list decides the animation.
            val likePayload = payloads.filterIsInstance<LikePayload>().firstOrNull()
            val item = getItem(position)
            // If the current item has no like, the payload is ignored and the row is fully rebound
            // instead.
            if (likePayload != null && item.like != null) {
                holder.bindLike(item, likePayload.isLike)
                return
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }
}
