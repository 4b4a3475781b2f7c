/*
 * Binds the rows of a product discount list in a RecyclerView. create picks a holder subclass from
 * the ProductDiscountViewType, and the adapter then calls bind, which casts the item to the
 * subtype that holder expects. The divider and spacer holders only change padding or height. The
 * style holders fill in texts, show or hide the chevron and sub-content, and set debounced clicks
 * that send a click log and pass the link to the item's onLinkClick callback. TextStyle also loads
 * an icon with Glide and shows it in front of the title.
 */
package com.renvadex.productDetail.core.ui.discount

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvadex.Mobile11stApplication
import com.renvadex.databinding.BoxStyleBinding
import com.renvadex.databinding.ButtonStyleBinding
import com.renvadex.databinding.TextStyleBinding
import com.renvadex.productDetail.core.ui.discount.model.ProductDiscountItem
import com.renvadex.productDetail.core.ui.discount.model.ProductDiscountViewType
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.setOnClickWithDebounce

abstract class ProductDiscountViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    /**
     * Runs on every bind or rebind; the item must match the view type given to create, because
     * each subclass casts it and a mismatch throws ClassCastException.
     */
    abstract fun bind(item: ProductDiscountItem)

    class DividerViewHolder(view: View) : ProductDiscountViewHolder(view) {
        override fun bind(item: ProductDiscountItem) = bindItem(item as ProductDiscountItem.DividerItem)

        fun bindItem(item: ProductDiscountItem.DividerItem) {
            itemView.apply {
                // Keeps the existing left and right padding and puts item.padding on top and
                // bottom, so a padding of 8 gives 8 above and 8 below.
                setPadding(
                    paddingLeft,
                    item.padding,
                    paddingRight,
                    item.padding
                )
            }

        }

    }

    class SpacerViewHolder(view: View) : ProductDiscountViewHolder(view) {
        override fun bind(item: ProductDiscountItem) = bindItem(item as ProductDiscountItem.SpacerItem)

        fun bindItem(item: ProductDiscountItem.SpacerItem) {
            itemView.apply {
                // The params are assigned back to the view because setLayoutParams requests a new
                // layout; changing the height field alone would not resize a row that is already
                // laid out.
                val layoutParams = this.layoutParams
                layoutParams.height = item.height
                this.layoutParams = layoutParams
            }
        }
    }

    class TextStyle(view: View) : ProductDiscountViewHolder(view) {
        private val binding = TextStyleBinding.bind(itemView)
        /**
         * Keeps the Glide target from the last bind so a recycled holder can cancel that request
         * before starting a new one; otherwise a slow earlier load could put another row's icon on
         * this title.
         */
        private var iconTarget: CustomTarget<Drawable>? = null

        override fun bind(item: ProductDiscountItem) = bindItem(item as ProductDiscountItem.StyleItem)

        fun bindItem(item: ProductDiscountItem.StyleItem) {
            binding.subLayerIconImageView.isVisible = item.showSubLayerIcon
            // Resets the title before the load starts, so it shows item.title without an icon
            // until the new drawable arrives.
            binding.titleTextView.clearImages()
            binding.titleTextView.text = item.title
            // Loads the icon and shows it inline in front of the title
            itemView.context?.takeIf { it is FragmentActivity && !it.isDestroyed }?.also {
                Glide.with(it)?.also {
                    iconTarget?.let { target -> it.clear(target) }
                    it.load(item.iconUrl)?.apply {
                        iconTarget = into(object : CustomTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                // Uses the drawable's own width but the app-wide icon height; a
                                // 48x48 icon with iconHeight 36 gets bounds 48 wide and 36 high.
                                resource.setBounds(
                                    0,
                                    0,
                                    resource.intrinsicWidth,
                                    Mobile11stApplication.iconHeight
                                )
                                binding.titleTextView.also {
                                    it.clearImages()
                                    it.addImage(resource)
                                    it.text = item.title
                                }
                            }

                            // If the load fails, the title falls back to plain text with no icon.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                binding.titleTextView.clearImages()
                                binding.titleTextView.text = item.title
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })
                    }
                }
            }


            // The chevron appears only when the item has a link.
            binding.chevronImageView.isVisible = item.link != null
            binding.contentTextView.text = item.content
            binding.subContentTextView.apply {
                // Hidden when subContent is null, empty or only whitespace.
                isVisible = !item.subContent.isNullOrBlank()
                text = item.subContent
            }
            // The click log and the link are each optional, so a click may do one, both or
            // neither.
            binding.root.setOnClickWithDebounce { view ->
                item.logData?.let {
                    Tracker.sendClickLog(view, TrackerEvent(it))
                }
                item.link?.let { item.onLinkClick.invoke(it) }
            }
            // Reports the impression on every bind, so a row that scrolls back into view is
            // reported again.
            item.logData?.let { item.onImpression.invoke(it) }
        }
    }

    class BoxStyle(view: View) : ProductDiscountViewHolder(view) {
        private val binding = BoxStyleBinding.bind(itemView)

        override fun bind(item: ProductDiscountItem) = bindItem(item as ProductDiscountItem.StyleItem)

        /**
         * Only the title is bound; every other field of the item is ignored here.
         */
        fun bindItem(item: ProductDiscountItem.StyleItem) {
            binding.titleTextView.text = item.title
        }
    }

    class ButtonStyle(view: View) : ProductDiscountViewHolder(view) {
        private val binding = ButtonStyleBinding.bind(itemView)

        override fun bind(item: ProductDiscountItem) = bindItem(item as ProductDiscountItem.StyleItem)

        fun bindItem(item: ProductDiscountItem.StyleItem) {
            binding.titleTextView.text = item.title
            binding.chevronImageView.isVisible = item.link != null
            binding.contentTextView.text = item.content
            binding.subContentTextView.apply {
                isVisible = !item.subContent.isNullOrBlank()
                text = item.subContent
            }

            binding.textLayout.apply {
                // With no link the layout is disabled, so it does not accept clicks.
                isEnabled = item.link != null
                setOnClickWithDebounce { view ->
                    item.logData?.let { Tracker.sendClickLog(view, TrackerEvent(it)) }
                    item.link?.let { item.onLinkClick.invoke(it) }
                }
            }
            binding.linkableSubTextLayout.apply {
                // Shown only when linkableSubText exists and its visible flag is true; a null
                // linkableSubText hides the layout.
                isVisible = item.linkableSubText?.visible ?: false
                setOnClickWithDebounce {
                    item.linkableSubText?.link?.let { item.onLinkClick.invoke(it) }
                }
            }
            binding.linkableSubTextView.text = item.linkableSubText?.text
            item.logData?.let { item.onImpression.invoke(it) }
        }
    }

    companion object {
        /**
         * The when must cover every ProductDiscountViewType because it is used as an expression,
         * so adding a new type will not compile until it is mapped here.
         */
        fun create(
            view: View,
            productDiscountViewType: ProductDiscountViewType
        ): ProductDiscountViewHolder = when (productDiscountViewType) {
            ProductDiscountViewType.DIVIDER -> DividerViewHolder(view)
            ProductDiscountViewType.SPACER -> SpacerViewHolder(view)
            ProductDiscountViewType.TEXT_STYLE -> TextStyle(view)
            ProductDiscountViewType.BUTTON_STYLE -> ButtonStyle(view)
            ProductDiscountViewType.BOX_STYLE -> BoxStyle(view)
        }
    }
}
