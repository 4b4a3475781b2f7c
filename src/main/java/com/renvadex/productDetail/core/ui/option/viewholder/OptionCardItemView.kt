/*
 * Renders one product option as a card: bind takes an OptionCardItem, sets each child view to
 * VISIBLE or GONE depending on whether its matching field has content, and fills only the visible
 * views through the private bind helpers. The selected and disabled flags change the card's
 * stroke, the text colours and the image alpha. When logger is set, bind logs an impression, and a
 * click logs a click before the item's callback runs; both logs send the zero-based position as
 * one-based. A caller can use measureTitleWidth to measure titles and then applyLargestSizes to
 * give cards shared heights.
 */
package com.renvadex.productDetail.core.ui.option.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.renvadex.ColorResources
import com.renvadex.databinding.ProductOptionCardItemBinding
import com.renvadex.productDetail.core.analytics.TrackerAdapter
import com.renvadex.productDetail.core.analytics.logImpression
import com.renvadex.productDetail.core.ui.option.model.OptionCardItem
import com.renvadex.productDetail.core.ui.option.model.OptionCardSizes
import com.renvadex.productDetail.core.ui.util.ConstraintLayoutExtKt
import com.renvadex.productDetail.core.ui.util.wrapLogData
import com.renvadex.productDetail.view.ProductDealFlagView
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.getMatchConstraintMaxWidth
import com.renvadex.util.measureTextHeight
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.toggleVisibilityWithCallback
import com.renvadex.view.text.StrokableTextView

import unnamed.CountFormatter

class OptionCardItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the card layout becomes this FrameLayout's only child
     * at construction.
     */
    private val binding = ProductOptionCardItemBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Pixels per dp, used to scale the corner radius, the stroke widths, the dash lengths and the
     * spacer heights below.
     */
    private val density = CountFormatter.density(context)

    private val strokeColorLight = Color.parseColor("#0D000000")
    private val strokeColorDark = Color.BLACK
    private val strokeColorMid = Color.parseColor("#26000000")

    /**
     * Optional; while null, bind logs no impression and bindClick logs no click, but the item
     * callback still runs.
     */
    var logger: TrackerAdapter? = null

    fun bind(item: OptionCardItem, position: Int? = null) {
        // A new drawable is built on every bind, so a recycled card never keeps the previous
        // item's stroke.
        binding.backgroundView.background = createBackground(item)

        toggleVisibilityWithCallback(binding.productImageView, item.imageUrl.isNotEmpty()) { bindImage(item, it) }

        toggleVisibilityWithCallback(binding.productDealFlagView, item.dealFlag != null) { bindDealFlag(item, it) }
        binding.imageDividerView.visibility = if (item.imageUrl.isNotEmpty()) VISIBLE else GONE
        toggleVisibilityWithCallback(binding.titleTextView, item.titleText.isNotEmpty()) { bindTitle(item, this, it) }
        binding.titleDividerView.visibility = if (item.isPlainOption) VISIBLE else GONE

        toggleVisibilityWithCallback(binding.titleDividerSpace, isVisible = item.hasDisplayText()) { bindSpace(item, this, it) }

        toggleVisibilityWithCallback(binding.priceTextView, !item.priceText.isNullOrEmpty()) { bindPrice(item, this, it) }
        toggleVisibilityWithCallback(binding.discountPriceTextView, !item.discountPriceText.isNullOrEmpty()) { bindDiscountPrice(item, this, it) }
        toggleVisibilityWithCallback(binding.maxDiscountPriceTextView,  !item.maxDiscountPriceText.isNullOrEmpty()) { bindMaxDiscountPrice(item, this, it) }
        toggleVisibilityWithCallback(binding.pricePerUnitTextView, !item.pricePerUnitText.isNullOrEmpty()) { bindPricePerUnit(item, it) }
        toggleVisibilityWithCallback(binding.dispatchTextView, !item.deliveryText.isNullOrEmpty()) { bindDeliveryText(item, it) }
        toggleVisibilityWithCallback(binding.stockTextView, !item.stockText.isNullOrEmpty()) { bindStock(item, it) }
        // The listener is set even for non-clickable items; bindClick does the clickable check
        // when the click happens.
        binding.root.setOnClickWithDebounce { bindClick(item, position, it) }

        (logger ?: return).logImpression(
            TrackingLog(item.logData.wrapLogData(), true).apply {
                // Position 0 is logged as 1; with no position, the field is left out.
                position?.let { putIntField(Log20BodyField.POSITION_L2, it + 1) }
            }
        )
    }

    /** Shows [view] only when isVisible (GONE otherwise) and then hands it, typed, to callback. */
    private fun <T : View> toggleVisibilityWithCallback(view: T, isVisible: Boolean, callback: (T) -> Unit) {
        view.visibility = if (isVisible) VISIBLE else GONE
        if (isVisible) callback(view)
    }

    /**
     * Corner radius is 4 dp; with density 3 that is 12 px.
     */
    fun createBackground(item: OptionCardItem) = GradientDrawable().apply {
        setColor(Color.TRANSPARENT)
        cornerRadius = density * 4f
        when {
            // Selected is checked first, so a selected item gets the solid 2 dp stroke even when
            // it is also disabled.
            item.selected -> setStroke(density * 2, strokeColorDark)
            // Disabled items get a dashed 1 dp stroke, with dashes and gaps of 3 dp each.
            !item.selected && item.disabled -> setStroke(density, strokeColorMid, density * 3f, density * 3f)
            else -> setStroke(density, strokeColorLight)
        }
    }

    /**
     * Despite the name, this returns measureTextHeight for the title, laid out at the title view's
     * largest constrained width.
     */
    fun measureTitleWidth(title: String) = with(binding) {
        titleTextView.measureTextHeight(title, titleTextView.getMatchConstraintMaxWidth())
    }

    /**
     * Every card gets largest.maxHeight; only cards without an image also have their title height
     * forced to largest.max.
     */
    fun applyLargestSizes(item: OptionCardItem, largest: OptionCardSizes) {
        with(binding) {
            innerLayout.layoutParams.height = largest.maxHeight
            if (item.imageUrl.isEmpty()) titleTextView.layoutParams.height = largest.max
        }
    }

    private fun bindTitle(item: OptionCardItem, listener: OptionCardItemView, titleView: TextView) {
        // Disabled titles use selectedTextColor; all other titles use g03.
        titleView.setTextColor(if (item.disabled) listener.selectedTextColor else titleView.context.getColor(ColorResources.g03))
        titleView.text = item.titleText
        // Runs once, just before the next draw, when innerLayout has its measured width and can be
        // compared with minimumWidth.
        OneShotPreDrawListener.add(titleView) {
            listener.binding.innerLayout.apply {
                // Centre the title once the card is at its minimum width, otherwise align it to the start
                val isSingleCharLayout = width / 10 <= minimumWidth / 10
                ConstraintLayoutExtKt.applyConstraints(this) {
                    it.setHorizontalBias(
                        titleView.id,
                        if (isSingleCharLayout) 0.5f else 0f
                    )
                }
            }
        }
    }

    /**
     * Initialised at construction, so it is ready before any bind call can use it.
     */
    private val selectedTextColor: Int = context.getColor(ColorResources.g09)

    private fun bindClick(item: OptionCardItem, position: Int?, view: View) {
        // Non-clickable items return here, with no log and no callback.
        if (!item.clickable) return
        val logData = TrackingLog(item.logData.wrapLogData()).apply {
            position?.let { putIntField(Log20BodyField.POSITION_L2, it + 1) }
        }
        logger?.logClick(view, logData)
        item.onItemClick.invoke()
    }

    private fun bindStock(item: OptionCardItem, stockTextView: TextView) {
        stockTextView.text = item.stockText
        // A null stockTextColor becomes an empty string, so parseColorOrDefault returns the given
        // default.
        stockTextView.setTextColor(CountFormatter.parseColorOrDefault(item.stockTextColor?:"", "#FF0038"))
    }

    private fun bindSpace(item: OptionCardItem, listener: OptionCardItemView, viewSpace: Space) {
        with(viewSpace) {
            val params = (layoutParams as MarginLayoutParams)
            // With density 3 the spacer is 18 px when the card has an image and 36 px when it has
            // none.
            params.height = if (item.imageUrl.isNotEmpty()) 6 * listener.density else 12 * listener.density
            layoutParams = params
        }
    }

    private fun bindDeliveryText(item: OptionCardItem, deliveryTextView: TextView) {
        deliveryTextView.text = item.deliveryText
    }

    private fun bindMaxDiscountPrice(item: OptionCardItem, listener: OptionCardItemView, maxDiscountPriceTextView: TextView) {
        maxDiscountPriceTextView.text = item.getMaxDiscountPriceLabel()
        maxDiscountPriceTextView.setTextColor(
            if (item.disabled) listener.selectedTextColor
            else maxDiscountPriceTextView.context.getColor(ColorResources.renvadex_red)
        )
    }

    private fun bindPricePerUnit(item: OptionCardItem, pricePerUnitView: TextView) {
        pricePerUnitView.text = item.pricePerUnitText
    }

    private fun bindPrice(item: OptionCardItem, listener: OptionCardItemView, priceTextView: StrokableTextView) {
        // Price and unit are joined with no separator between them.
        priceTextView.text = "${item.priceText}${item.priceUnitText}"
        priceTextView.setTextColor(if (item.disabled) listener.selectedTextColor else priceTextView.context.getColor(ColorResources.g06))
    }

    /**
     * Glide loads only when the context is a FragmentActivity that is not destroyed; otherwise the
     * image view keeps its current content.
     */
    private fun bindImage(item: OptionCardItem, imageView: ImageView) {
        (imageView.context as? FragmentActivity)
            ?.takeIf { !it.isDestroyed }
            ?.let { Glide.with(it as Context) }
            ?.load(item.imageUrl)
            ?.into(imageView)
            ?.clearOnDetach()
        // The alpha is set whether or not a load started.
        imageView.apply { alpha = if (item.disabled) 0.3f else 1f }
    }

    private fun bindDiscountPrice(item: OptionCardItem, listener: OptionCardItemView, discountPriceTextView: TextView) {
        discountPriceTextView.text = item.getDiscountPriceLabel()
        discountPriceTextView.setTextColor(
            if (item.disabled) listener.selectedTextColor
            else discountPriceTextView.context.getColor(ColorResources.g02)
        )
    }

    private fun bindDealFlag(item: OptionCardItem, dealFlagView: ProductDealFlagView) {
        dealFlagView.setDealType(ProductDealFlagView.DealStyle.fromDomainModel(item.dealFlag!!))
    }

}
