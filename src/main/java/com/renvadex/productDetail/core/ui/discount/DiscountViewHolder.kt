/*
 * Binds each DiscountItem to a RecyclerView row. Factory.create picks a holder subclass from
 * ProductDiscountViewType. Each bind then casts the item to the subtype its holder expects, so a
 * mismatched pairing throws ClassCastException. Text and button rows set a debounced click that
 * sends a click log before calling linkClick, and they report an impression on every bind. Divider
 * and spacer rows only resize themselves, and the box row only shows text.
 */
package com.renvadex.productDetail.core.ui.discount

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvadex.Mobile11stApplication
import com.renvadex.databinding.ChevronTextItemBinding
import com.renvadex.databinding.ProductTextBinding
import com.renvadex.databinding.TextViewItemBinding
import com.renvadex.productDetail.core.ui.discount.model.DiscountItem
import com.renvadex.productDetail.core.ui.discount.model.ProductDiscountViewType
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.setOnClickWithDebounce

abstract class DiscountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: DiscountItem)

    class TextStyleViewHolder(view: View) : DiscountViewHolder(view) {
        private val binding = ProductTextBinding.bind(itemView)
        // Holds the current icon request so the next bind can clear it before starting another.
        private var iconTarget: CustomTarget<Drawable>? = null

        override fun bind(item: DiscountItem) = bindText(item as DiscountItem.Item)

        fun bindText(item: DiscountItem.Item): Unit = with(binding) {
            subLayerIcon.isGone = !item.isShowSubLayerIcon

            // The leading icon is only loaded while the hosting activity is alive
            itemView.context?.takeIf { it is FragmentActivity && !it.isDestroyed }?.let { context ->
                // The previous bind's request is cleared, so its late icon and text cannot land on this row
                iconTarget?.let { Glide.with(context).clear(it) }
                iconTarget = Glide.with(context)
                    ?.load(item.iconUrl)
                    ?.into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) = binding.textViewWithImages.run {
                            // The height is forced to iconHeight while the width stays intrinsic,
                            // so an icon whose natural height differs is scaled vertically only.
                            // clearImages runs before addLeadingImage so that rebinding does not
                            // stack icons.
                            resource.setBounds(
                                0,
                                0,
                                resource.intrinsicWidth,
                                Mobile11stApplication.iconHeight
                            )
                            clearImages()
                            addLeadingImage(resource)
                            text = item.spannedText
                        }

                        // Clearing leaves the current image and text in place.
                        override fun onLoadCleared(placeholder: Drawable?) = Unit
                        // On failure the row still shows its text, just without a leading image.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            binding.textViewWithImages.clearImages()
                            binding.textViewWithImages.text = item.spannedText
                        }
                    })
            }

            chevronImage.isGone = item.link == null
            priceText.text = item.priceText

            descriptionText.run {
                isGone = item.spannedSubText.isNullOrBlank()
                text = item.spannedSubText
            }

            // The click log is sent first and the link followed second. A row without a link still
            // logs.
            root.setOnClickWithDebounce {
                item.logData?.let { logData ->
                    ClickTracker.sendClickLog(it, TrackingLog(logData))
                }
                item.link?.let { link ->
                    item.linkClick.invoke(link)
                }
            }

            // This runs on each bind, so a recycled row that scrolls back into view reports its
            // impression again.
            item.logData?.let(item.impression)
        }
    }

    class ButtonStyleViewHolder(view: View) : DiscountViewHolder(view) {
        private val binding = ChevronTextItemBinding.bind(itemView)

        override fun bind(item: DiscountItem) = bindItem(item as DiscountItem.Item)

        fun bindItem(item: DiscountItem.Item): Unit = with(binding) {
            textView.text = item.spannedText
            chevronImageView.isGone = item.link == null
            priceTextView.text = item.priceText

            descriptionTextView.run {
                isGone = item.spannedSubText.isNullOrBlank()
                text = item.spannedSubText
            }

            // Rows without a link are disabled, which matches the hidden chevron above.
            textLayout.isEnabled = item.link != null
            textLayout.setOnClickWithDebounce {
                item.logData?.let { logData ->
                    ClickTracker.sendClickLog(it, TrackingLog(logData))
                }
                item.link?.let { link ->
                    item.linkClick.invoke(link)
                }
            }

            val linkableText = item.linkableSubText
            linkableSubTextLayout.run {
                // Shown only when isLinkable is true. Its click calls linkClick directly and sends
                // no click log.
                isVisible = linkableText?.isLinkable == true
                setOnClickWithDebounce {
                    linkableText?.link?.let { link ->
                        item.linkClick.invoke(link)
                    }
                }
            }
            linkableSubTextTextView.text = linkableText?.text

            item.logData?.let(item.impression)
        }
    }

    class DividerViewHolder(view: View) : DiscountViewHolder(view) {
        override fun bind(item: DiscountItem) = bindPadding(item as DiscountItem.Divider)

        fun bindPadding(item: DiscountItem.Divider) = itemView.run {
            // The same value is used for top and bottom, so the divider line sits centred in its
            // padding. The mapper's Divider(0) gives no vertical padding.
            setPadding(paddingLeft, item.padding, paddingRight, item.padding)
        }
    }

    class SpacerViewHolder(view: View) : DiscountViewHolder(view) {
        override fun bind(item: DiscountItem) = bindHeight(item as DiscountItem.Spacer)

        fun bindHeight(item: DiscountItem.Spacer) = itemView.run {
            // The cast throws if the view has no layout params yet. Reassigning the params is what
            // makes the view re-layout at the new height.
            val params = layoutParams as ViewGroup.LayoutParams
            params.height = item.height
            this.layoutParams = params
        }
    }

    @VisibleForTesting
    class BoxStyleViewHolder(view: View) : DiscountViewHolder(view) {
        private val binding = TextViewItemBinding.bind(itemView)

        override fun bind(item: DiscountItem) = bindBoxItem(item as DiscountItem.Item)

        fun bindBoxItem(item: DiscountItem.Item) {
            // Only the text is bound; the item's link, log data and callbacks go unused in this
            // row.
            binding.textView.text = item.spannedText
        }
    }

    companion object Factory {
        /**
         * The when covers all five view types, so a new type will not compile here until it has a
         * holder. The view must come from the layout that matches the holder's binding class,
         * otherwise bind fails.
         */
        fun create(view: View, type: ProductDiscountViewType): DiscountViewHolder = when (type) {
            ProductDiscountViewType.DIVIDER -> DividerViewHolder(view)
            ProductDiscountViewType.SPACER -> SpacerViewHolder(view)
            ProductDiscountViewType.TEXT_STYLE -> TextStyleViewHolder(view)
            ProductDiscountViewType.BUTTON_STYLE -> ButtonStyleViewHolder(view)
            ProductDiscountViewType.BOX_STYLE -> BoxStyleViewHolder(view)
        }
    }
}
