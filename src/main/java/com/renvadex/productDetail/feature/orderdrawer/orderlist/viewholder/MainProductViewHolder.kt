/*
 * Binds an OrderMain into an order drawer row through view binding, pairing each optional part
 * with a condition on its field and a binder. Each user action on the row becomes an ItemAction:
 * remove, minus, plus, typed quantity and the input option tap. Each action carries the item's
 * stockNo and goes to item.onEvent. The holder keeps only the binding and a Glide RequestManager,
 * so all row state comes from the item passed to bind.
 */
package com.renvadex.productDetail.feature.orderdrawer.orderlist.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.renvadex.LayoutIds
import com.renvadex.databinding.OrderDrawerItemBinding
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderItemModel
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderMain
import com.renvadex.productDetail.feature.orderdrawer.state.ItemAction
import com.renvadex.toucheffect.TouchEffectImageView
import com.renvadex.toucheffect.TouchEffectTextView
import com.renvadex.util.dpToPixels
import com.renvadex.util.replaceSpacesWithNbsp
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.toggleVisibilityWithCallback
import com.renvadex.view.GlideImageView

class MainProductViewHolder(view: View) : BaseOrderViewHolder(view) {

    /**
     * The view must hold every id OrderDrawerItemBinding looks up, or binding fails when the
     * holder is constructed.
     */
    private val binding = OrderDrawerItemBinding.bind(view)
    /**
     * Glide request tied to this view. It is used only for the delivery logo, while the other
     * images go through GlideImageView.setImageUrl.
     */
    private val requestManager: RequestManager = Glide.with(view)

    override fun bind(item: OrderItemModel) {
        // Throws ClassCastException for any other model, so only OrderMain rows may be routed
        // here.
        bind(item as OrderMain)
    }

    fun bind(item: OrderMain): Unit = with(binding) {
        // Each optional part below follows this pattern of a condition plus a binder lambda.
        // Adding a field means adding another such pair.
        productImageView.toggleVisibilityWithCallback(item.productImageUrl.isNotEmpty()) {
            bindImageNo(item, productImageView)
        }

        removeImageView.toggleVisibilityWithCallback(item.useRemoveButton) {
            bindClickableImage(item, removeImageView)
        }

        // This reads removeImageView's visibility right after it is toggled, so it must stay below
        // the remove button block. The end guideline leaves 34dp when the button shows and 12dp
        // otherwise.
        val end = if (removeImageView.visibility == View.VISIBLE) {
            itemView.context.dpToPixels(34f)
        } else {
            itemView.context.dpToPixels(12f)
        }

        // dpToPixels returns a float and toInt truncates it. For example, 34dp at density 2.625 is
        // 89.25, which becomes 89 pixels.
        endGuideLine.setGuidelineEnd(end.toInt())

        deliveryLogoImageView.toggleVisibilityWithCallback(item.deliveryLogoImageUrl.isNotEmpty()) {
            loadImage(item, deliveryLogoImageView)
        }

        productNameTextView.text = item.productName

        //상품 상세 옵션
        optionNameTextView.toggleVisibilityWithCallback(!item.optionName.isNullOrEmpty()) {
            // optionName can be null, which is why its condition uses isNullOrEmpty instead of
            // isNotEmpty.
            bindInfoText(item, optionNameTextView)
        }

        // Caption 문구
        deliveryChargeTextView.toggleVisibilityWithCallback(item.deliveryText.isNotEmpty()) {
            bindCaption(item, deliveryChargeTextView)
        }

        // 추가 상품 구매 ui
        orderAddItemImageView.toggleVisibilityWithCallback(item.orderAddItemSelected) {
            bindMainImage(item, orderAddItemImageView)
        }

        // Uses the same flag as the icon above, so the add item icon and its title appear
        // together.
        orderAddItemTextView.toggleVisibilityWithCallback(item.orderAddItemSelected) {
            bindSubtitle(item, orderAddItemTextView)
        }

        // membership 문구
        membershipImageView.toggleVisibilityWithCallback(item.memberShipLogoUrl.isNotEmpty()) {
            bindSubImage(item, membershipImageView)
        }
        subTextView.toggleVisibilityWithCallback(item.subText.isNotEmpty()) {
            bindTitle(item, subTextView)
        }

        // 수량
        quantitySelectorView.minusClick = { onMinusClick(item) }
        // The three callbacks are reassigned on every bind. Each captures the current item, so a
        // recycled view never reports actions for the item it showed before.
        quantitySelectorView.plusClick = { onPlusClick(item) }
        // The typed quantity is passed on unchecked inside InputStock.
        quantitySelectorView.inputDone = { onInputDone(item, it) }
        // setup receives the item's quantity after the callbacks are wired.
        quantitySelectorView.setup(item.quantity)

        // 가격
        priceTextView.text = item.priceText

        // 혜택
        requirementsTextView.toggleVisibilityWithCallback(item.requirementsText.isNotEmpty()) {
            bindPriceText(item, requirementsTextView)
        }

        // 입력 옵션
        inputTextView.toggleVisibilityWithCallback(item.inputOptionTextHint.isNotEmpty()) {
            // Visibility depends on the hint, not on the user's text, so the field shows even
            // before anything is entered.
            bindOptionText(item, inputTextView)
        }
    }

    private fun bindImageNo(item: OrderMain, imageView: GlideImageView) {
        imageView.setImageUrl(item.productImageUrl)
    }

    private fun bindClickableImage(item: OrderMain, imageView: TouchEffectImageView) {
        // The click listener is replaced on each bind, so removal targets the current item's
        // stockNo.
        imageView.setOnClickWithDebounce {
            onImageClick(item, imageView)
        }
    }

    private fun bindCaption(item: OrderMain, textView: TextView) {
        textView.text = item.deliveryText
    }

    private fun bindInfoText(item: OrderMain, textView: TextView) {
        textView.text = item.optionName
    }

    private fun bindPriceText(item: OrderMain, textView: TextView) {
        textView.text = item.requirementsText
    }

    private fun bindOptionText(item: OrderMain, textView: TouchEffectTextView) = with(textView) {
        val text = item.userInputOptionText
        // isSelected is true only when user text exists, so the selected state tells entered text
        // apart from the hint.
        isSelected = text.isNotEmpty()
        val spannedText = text.replaceSpacesWithNbsp()
        // Spaces become non-breaking, so the text does not wrap at them. Empty input falls back to
        // inputOptionTextHint with isSelected false.
        this.text = spannedText.ifEmpty { item.inputOptionTextHint }

        textView.setOnClickWithDebounce {
            onOptionClick(item, it)
        }
    }

    private fun bindMainImage(item: OrderMain, imageView: GlideImageView) {
        imageView.setImageUrl(item.orderAddIconImageUrl)
    }

    private fun bindTitle(item: OrderMain, textView: TextView) {
        textView.text = item.subText
    }

    private fun bindSubImage(item: OrderMain, imageView: GlideImageView) {
        imageView.setImageUrl(item.memberShipLogoUrl)
    }

    private fun bindSubtitle(item: OrderMain, textView: TextView) {
        textView.text = item.orderAddTitleText
    }

    private fun loadImage(item: OrderMain, imageView: ImageView) {
        requestManager
            .load(item.deliveryLogoImageUrl)
            ?.into(imageView)
    }

    private fun onMinusClick(item: OrderMain) {
        // No quantity is computed here; only the stockNo travels with the action.
        item.onEvent(ItemAction.StockQuantityAction.DecreaseStock(item.stockNo))
    }

    private fun onPlusClick(item: OrderMain) {
        item.onEvent(ItemAction.StockQuantityAction.IncreaseStock(item.stockNo))
    }

    private fun onImageClick(item: OrderMain, view: View) {
        item.onEvent(ItemAction.RemoveItem(item.stockNo))
    }

    private fun onOptionClick(item: OrderMain, view: View) {
        item.onEvent(ItemAction.OpenInputOption(item.stockNo))
    }

    private fun onInputDone(item: OrderMain, quantity: Int) {
        item.onEvent(ItemAction.StockQuantityAction.InputStock(item.stockNo, quantity))
    }

    companion object {
        fun create(parent: ViewGroup): MainProductViewHolder {
            // attachToRoot is false so the list attaches the row itself, while parent still
            // supplies the layout params.
            val view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.item_product_order_main, parent, false
            )

            return MainProductViewHolder(view)
        }
    }
}
