/*
 * Shows cart recommendation items in a RecyclerView. Lists are diffed by productNo, and when only
 * isLike differs the diff sends a LikeChangePayload, so the holder plays the like animation
 * instead of fully rebinding. Every position uses the same layout, whose resource id also serves
 * as the view type, and items can be forced to a fixed height.
 */
package com.renvadex.productDetail.feature.cartresult.cartrecommendation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.renvadex.LayoutIds
import com.renvadex.productDetail.core.ui.util.DiffCallback
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.model.CartRecommendationItem

class CartRecommendationAdapter(
    private val listener: CartRecommendationListener,
    private val itemHeight: Int = 0
) : ListAdapter<CartRecommendationItem, CartRecommendationViewHolder>(
    DiffCallback<CartRecommendationItem>(
        { old, new -> old.productNo == new.productNo },
        changePayloadFn = { old, new ->
            if (old.isLike != new.isLike) {
                LikeChangePayload(new.isLike)
            } else null
        }
    )
) {
    override fun onBindViewHolder(holder: CartRecommendationViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: CartRecommendationViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Without payloads the base implementation calls the two-argument bind; a payload update
        // skips the full rebind and only plays the like animation.
        val likePayload = payloads.filterIsInstance<LikeChangePayload>().firstOrNull()
        if (likePayload == null) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // getItem(position) hands the holder the updated item, so its like click reports the
            // new isLike.
            holder.bindLike(getItem(position), likePayload.isLike)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartRecommendationViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(viewType, parent, false).apply {
                // The default itemHeight of 0 keeps the layout's own height; a positive value such
                // as 300 sets each inflated item's height to 300 pixels.
                if (itemHeight > 0) {
                    layoutParams = layoutParams.apply { height = itemHeight }
                }
            }
        return CartRecommendationViewHolder(view, listener)
    }

    // The layout resource id is returned as the view type, so onCreateViewHolder inflates directly
    // from viewType.
    override fun getItemViewType(position: Int): Int {
        return LayoutIds.item_cart_recommendation
    }
}
