/*
 * A FrameLayout that shows a product image with optional layers over it: a restricted-content
 * panel, an event-closed panel, a sold-out text or image panel, ad badges and a translucent
 * overlay. The init block reads XML attributes for the sold-out image, overlay drawable, tint,
 * scale type and panel text size, plus backgrounds whose outlines clip the image and two panels.
 * bindProduct picks at most one blocking panel, with restricted before event-closed before
 * sold-out, then sizes the image, loads the URL and applies or removes the tint.
 * colorFilterApplied and originalBackground keep state between calls, so a reused view has its
 * tint undone. bindAdOverlay works on its own.
 */
package com.renvadex.view.standard

import android.content.Context
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.renvadex.DimenResources
import com.renvadex.StyleableAttributes
import com.renvadex.databinding.ProductImageBinding
import com.renvadex.global.util.CookieReader
import com.renvadex.preferences.UrlRouter

class ProductImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = ProductImageBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Background of the restricted panel unless a white background is requested.
     */
    private val defaultBackgroundColor = Color.parseColor("#F9F9F9")
    /**
     * 0 means no sold-out image was given, and the text panel is used instead.
     */
    private var soldOutImageRes = 0
    private var overlayBackground: Drawable? = null
    /**
     * Color.TRANSPARENT means no tint is ever applied.
     */
    private var tintColor = 0
    private var originalBackground: Drawable? = null

    /**
     * True only while the last bindProduct call left the tint on, so the undo branch runs only
     * when there is something to revert.
     */
    private var colorFilterApplied = false

    init {
        // The typed array is recycled at the end of this block, after every attribute has been
        // read.
        context.obtainStyledAttributes(attrs, StyleableAttributes.ProductImageView, defStyleAttr, 0).run {
            soldOutImageRes = getResourceId(StyleableAttributes.ProductImageView_soldOutImage, 0)
            val overlayBackgroundRes = getResourceId(StyleableAttributes.ProductImageView_overlayBackground, 0)
            val clipBackgroundRes = getResourceId(StyleableAttributes.ProductImageView_clipBackground, 0)
            val clipSoldOutBackgroundRes = getResourceId(StyleableAttributes.ProductImageView_clipSoldOutBackground, 0)
            val clip19BackgroundRes = getResourceId(StyleableAttributes.ProductImageView_clip19Background, 0)
            overlayBackground = if (overlayBackgroundRes != 0) {
                ContextCompat.getDrawable(context, overlayBackgroundRes)
            } else {
                null
            }

            tintColor = getColor(StyleableAttributes.ProductImageView_tint, Color.TRANSPARENT)

            // A missing attribute gives null, which setScaleType turns into FIT_CENTER.
            setScaleType(getString(StyleableAttributes.ProductImageView_imageScaleType))

            // Read in pixels and applied as COMPLEX_UNIT_PX, so the size is not scaled a second
            // time.
            getDimension(StyleableAttributes.ProductImageView_panelTextSize, this@ProductImageView.resources.getDimension(DimenResources.defaultPanelTextSize)).let {
                binding.soldOutTextPanel.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
                binding.eventClosedPanel.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }

            // The drawable becomes the background, and its outline clips the image to that shape;
            // with no attribute the view is left as it is.
            if (clipBackgroundRes != 0) {
                val clipBackgroundDrawable = ContextCompat.getDrawable(context, clipBackgroundRes)
                binding.imageProduct.apply {
                    background = clipBackgroundDrawable
                    clipToOutline = true
                    outlineProvider = BackgroundOutline(clipBackgroundDrawable)
                }
            }

            if (clipSoldOutBackgroundRes != 0) {
                val clipSoldOutBackgroundDrawable = ContextCompat.getDrawable(context, clipSoldOutBackgroundRes)
                binding.soldOutImagePanel.apply {
                    background = clipSoldOutBackgroundDrawable
                    clipToOutline = true
                    outlineProvider = SoldOutOutline(clipSoldOutBackgroundDrawable)
                }
            }

            if (clip19BackgroundRes != 0) {
                val clip19BackgroundDrawable = ContextCompat.getDrawable(context, clip19BackgroundRes)
                binding.adultImagePanel.apply {
                    background = clip19BackgroundDrawable
                    clipToOutline = true
                    outlineProvider = Clip19Outline(clip19BackgroundDrawable)
                }
            }

            recycle()
        }

        // keep the original background so it can be restored after tinting
        originalBackground = binding.imageProduct.background
    }

    /**
     * Accepts both capitalisations of the two names; anything else, null included, gives
     * FIT_CENTER.
     */
    private fun setScaleType(type: String?) {
        binding.imageProduct.scaleType = when (type) {
            "centerCrop" -> ImageView.ScaleType.CENTER_CROP
            "centerInside" -> ImageView.ScaleType.CENTER_INSIDE
            "CenterInside" -> ImageView.ScaleType.CENTER_INSIDE
            "CenterCrop" -> ImageView.ScaleType.CENTER_CROP
            else -> ImageView.ScaleType.FIT_CENTER
        }
    }
    /**
     * At most one badge shows: the rounded one when isRounded is true. Both get the listener, but
     * the hidden one is made unclickable.
     */
    fun bindAdOverlay(isAd: Boolean = false, isRounded: Boolean = false, onClickAd: View.OnClickListener? = null) {
        binding.icAd.apply {
            isVisible = !isRounded && isAd
            isClickable = !isRounded && isAd
            setOnClickListener(onClickAd)
        }

        binding.icAdRounded.apply {
            isVisible = isRounded && isAd
            isClickable = isRounded && isAd
            setOnClickListener(onClickAd)
        }
    }
    /**
     * The width uses integer division, e.g. 1080px, count 3, left 8 and right 8 give 360 - 16 =
     * 344. A count of 0 throws ArithmeticException. Passes applyWidth true and keeps the overlay,
     * white restricted background and event-closed panel off.
     */
    fun bindImageInRow(
        imageUrl: String? = null,
        isRestrictedRated: Boolean = false, isSoldOut: Boolean = false,
        imageAspectRatio: Double = 1.0, left: Int, right: Int, count: Int,
        isDimmed: Boolean = true
    ) {
        val displayMetrics = context.resources.displayMetrics
        val productWidth = displayMetrics.widthPixels / count - left - right
        bindProduct(
            imageUrl, isRestrictedRated, isSoldOut,
            imageAspectRatio, productWidth, true, false, isDimmed, false, false
        )
    }

    fun bindProduct(
        imageUrl: String? = null,
        isRestrictedRated: Boolean = false, isSoldOut: Boolean = false, imageAspectRatio: Double = 1.0,
        imageWidth: Int = 0, applyWidth: Boolean = false,
        hasOverlay: Boolean = false, isDimmed: Boolean = true, isRestrictedRatedBgWhite: Boolean = false, isEventClosed: Boolean = false,
        isCenterCrop: Boolean = false, fitImage: Boolean = false, isFadeIn: Boolean = true
    ) {
        // isCenterCrop and fitImage override the layout's imageScaleType; false leaves it as it is.
        if (isCenterCrop) binding.imageProduct.scaleType = ImageView.ScaleType.CENTER_CROP
        else if (fitImage) binding.imageProduct.scaleType = ImageView.ScaleType.FIT_CENTER
        // isFadeIn false turns the image's cross-fade off; true leaves it as it is.
        if (!isFadeIn) binding.imageProduct.crossFadeEnabled = false

        binding.soldOutImagePanel.setImageResource(soldOutImageRes)

        // The restricted panel is skipped when the cookie read for UrlRouter.getHost2() under
        // TMALL_STATIC equals "Y".
        val isTmallStatic = CookieReader.readCookie(UrlRouter.getHost2(), "TMALL_STATIC") == "Y"
        val isBlockedRestricted = isRestrictedRated && !isTmallStatic
        binding.adultImagePanel.isVisible = isBlockedRestricted

        if(isBlockedRestricted) {
            val bgColor =if (isRestrictedRatedBgWhite) Color.WHITE else defaultBackgroundColor
            binding.adultImagePanel.setBackgroundColor(bgColor)
        }

        // Panel priority: restricted hides event-closed, and both hide sold-out. For example,
        // restricted plus sold-out, with the cookie not "Y", shows only the restricted panel.
        val isBlockedEventClosed = isEventClosed && !isBlockedRestricted
        binding.eventClosedPanel.isVisible = isBlockedEventClosed

        val isBlockedSoldOut = isSoldOut && !isBlockedRestricted && !isBlockedEventClosed
        // Sold-out shows as text when no image resource is set, otherwise as the image panel.
        if(soldOutImageRes == 0) {
            binding.soldOutTextPanel.isVisible = isBlockedSoldOut
            binding.soldOutImagePanel.isVisible = false
        } else {
            binding.soldOutTextPanel.isVisible = false
            binding.soldOutImagePanel.isVisible = isBlockedSoldOut
        }

        // Height is width times ratio, truncated; padding is 20% of the smaller side. For example,
        // width 344 and ratio 1.25 give height 430 and padding 68. The sold-out image gets padding
        // only while it is visible.
        if (applyWidth) {
            val newHeight = (imageWidth * imageAspectRatio).toInt()
            binding.imageProduct.layoutParams.height = newHeight
            val padding = (Math.min(imageWidth, binding.imageProduct.layoutParams.height) * 0.2).toInt()
            binding.adultImagePanel.setPadding(padding, padding, padding, padding)
            if (binding.soldOutImagePanel.isVisible) {
                binding.soldOutImagePanel.setPadding(padding, padding, padding, padding)
            }
        }

        binding.imageProduct.setImageUrl(imageUrl)

        // The tint applies only when a tint is set, no restricted or sold-out panel shows and
        // isDimmed is true. LightingColorFilter(tint, 0) multiplies each channel by the tint's,
        // and the image background is replaced by the tint color.
        if(tintColor != Color.TRANSPARENT && !isBlockedRestricted && !isBlockedSoldOut && isDimmed) {
            binding.imageProduct.setColorFilter(LightingColorFilter(tintColor, 0))
            binding.imageProduct.setBackgroundColor(tintColor)
            binding.adultImagePanel.setColorFilter(LightingColorFilter(tintColor, 0))
            binding.adultImagePanel.background?.setColorFilter(LightingColorFilter(tintColor, 0))
            colorFilterApplied = true
        } else if (colorFilterApplied) {
            binding.imageProduct.colorFilter = null
            binding.imageProduct.background = originalBackground

            binding.adultImagePanel.colorFilter = null
            binding.adultImagePanel.background?.colorFilter = null
            colorFilterApplied = false
        }

        // The overlay shows only when no blocking panel is visible. Without an overlay attribute
        // it uses a fixed ARGB color drawable.
        if (hasOverlay
            && !binding.adultImagePanel.isVisible && !binding.soldOutImagePanel.isVisible
            && !binding.soldOutTextPanel.isVisible && !binding.eventClosedPanel.isVisible) {
            val background = overlayBackground ?: ColorDrawable(Color.parseColor("#0d434a79"))
            binding.imageProduct.let {
                binding.imageProductOverlay.background = background

                binding.imageProductOverlay.isVisible = true
            }
        } else {
            binding.imageProductOverlay.isVisible = false
        }
    }
}
