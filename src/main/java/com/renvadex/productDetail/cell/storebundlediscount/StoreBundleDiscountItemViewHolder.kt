/*
 * Fills one item layout from a StoreBundleDiscountItem with its image, title, discount and price
 * texts. It also sets debounced click handlers for the whole card and the cart button and adds a
 * one-time impression callback. Every event goes to the adapter's listener with the bound item.
 */
package com.renvadex.productDetail.cell.storebundlediscount

import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renvadex.databinding.ItemStoreBundleDiscountBinding
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.setVisibleIfNotEmpty
import unnamed.density

internal class StoreBundleDiscountItemViewHolder(
    itemView: View,
    internal val listener: StoreBundleDiscountItemListener,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemStoreBundleDiscountBinding.bind(itemView)

    /**
     * Every view is set on each call, because the holder is reused for other items.
     */
    fun bind(item: StoreBundleDiscountItem) {
        // 상품 이미지
        binding.productImageView.setVisibleIfNotEmpty(item.productImageUrl) { imageView, productImageUrl ->
            Glide.with(imageView).load(productImageUrl).into(imageView).clearOnDetach()
        }

        // 상품 제목
        binding.titleTextView.text = item.titleText
        // Line height is given in pixels from density; at density 3.0 this is 60 pixels, which is
        // 20dp.
        binding.titleTextView.lineHeight = (itemView.density * 20).toInt()

        // 할인율
        binding.discountPercentTextView.setVisibleIfNotEmpty(item.discountText) { textView, discountText ->
            textView.text = discountText
        }

        // 가격
        binding.priceTextView.text = item.priceText
        binding.priceUnitTextView.text = item.priceUnitText

        // 장바구니 클릭 리스너 설정
        binding.cartCardView.setOnClickWithDebounce {
            // The click handlers are replaced on each bind, so they report the item last bound to
            // this holder.
            listener.onCartClick(item, it)
        }

        // 상품 클릭 리스너 설정
        binding.root.setOnClickWithDebounce {
            listener.onItemClick(item, it)
        }

        // impression 트래킹
        OneShotPreDrawListener.add(binding.root) {
            // This fires once, before the root's next draw, and removes itself. A new one is added
            // on each bind, so each rebind reports another impression.
            listener.onItemImpression(item)
        }
    }
}
