/*
 * Shows product-detail items in a RecyclerView, with one ComposeView per row. The ListAdapter
 * diffs lists with ProductDetailItemDiffCallback and uses each item's slot as its view type. A
 * holder sets its Compose content once, in init. After that, bind sends the item's exposure action
 * through onEvent and then writes the item into snapshot state, which recomposes the existing
 * content instead of creating new content.
 */
package com.renvadex.productDetail.item

import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.productDetail.ProductDetailAction
import com.renvadex.productDetail.core.ui.compose.host.ProductDetailHost

class ProductDetailComposeAdapter(
    private val onEvent: (ProductDetailAction) -> Unit,
) : ListAdapter<ProductDetailItem, ProductDetailComposeAdapter.ComposeViewHolder>(ProductDetailItemDiffCallback()) {

    // One view type per slot so holders are only reused within the same slot.
    override fun getItemViewType(position: Int): Int {
        // The ordinal follows declaration order in ProductDetailItemSlot, so AD_TOP gives 0 and
        // HERO gives 1.
        return getItem(position)
            .slot
            .ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComposeViewHolder {
        val view = ComposeView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // This disposes the composition when the view leaves the window, or when the holder is
            // dropped from the recycled view pool.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            )
        }
        return ComposeViewHolder(view, onEvent)
    }

    override fun onBindViewHolder(holder: ComposeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ComposeViewHolder(
        view: ComposeView,
        private val onEvent: (ProductDetailAction) -> Unit,
    ) : RecyclerView.ViewHolder(view) {

        /**
         * The content reads this state, so each assignment recomposes the row; it stays null until
         * the first bind, so nothing renders before then.
         */
        private var itemState by mutableStateOf<ProductDetailItem?>(null)

        init {
            view.setContent {
                ProductDetailHost {
                    itemState?.let {
                        ProductDetailComposeRouter.ProductDetailContent(
                            it,
                            onEvent, currentComposer, 0,
                        )
                    }
                }
            }
        }

        fun bind(uiItem: ProductDetailItem) {
            // Runs on every bind, including rebinds after a content change, and always before the
            // new item is stored.
            uiItem
                .toCellEvent()
                ?.run(onEvent)
            itemState = uiItem
        }
    }
}
