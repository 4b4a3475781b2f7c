package com.skplanet.resource

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.skplanet.lib.SKPAdLog

import kotlin.math.min

/**
 * SKPAdLabel is a customized TextView that includes a background, predefined paddings, and styles.
 * It dynamically updates its background based on the text color and the size of the view.
 *
 * Features:
 * - Automatically manages its background drawable with rounded corners and a stroke.
 * - Uses predefined horizontal and vertical paddings.
 * - Applies a predefined text appearance style.
 * - Updates its background dynamically when the text color or view size changes.
 *
 * The background is a `GradientDrawable` with rounded corners and a stroke matching the text color.
 * The padding and text style can only be configured via predefined resources.
 *
 * Attributes that are not permitted to be set directly:
 * - background
 * - padding (all sides)
 * - textAppearance
 */
class SKPAdLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The dynamically created background drawable for this label.
     */
    private var backgroundDrawable: Drawable? = null

    /**
     * Predefined horizontal padding for the label.
     */
    private val paddingHorizontal: Int =
        resources.getDimensionPixelSize(R.dimen.skpad_label_padding_horizontal)

    /**
     * Predefined vertical padding for the label.
     */
    private val paddingVertical: Int =
        resources.getDimensionPixelSize(R.dimen.skpad_label_padding_vertical)

    /**
     * Predefined text appearance style for the label.
     */
    private val textStyleRes: Int = R.style.skpad_h9

    /**
     * Applies preset padding to the label based on `paddingHorizontal` and `paddingVertical`.
     */
    private fun applyPadding() {
        // Only these exact values get past the setPadding override below; any other set is logged
        // and dropped.
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
    }

    /**
     * Applies the predefined text appearance style to the label.
     */
    private fun applyTextAppearance() {
        // Must run after textStyleRes is assigned, or the setTextAppearance override would compare
        // against 0 and reject the call.
        setTextAppearance(context, textStyleRes)
    }

    /**
     * Updates the background drawable for the label.
     *
     * The background is a rounded rectangle with a transparent fill and a stroke matching the current text color.
     */
    private fun updateBackground() {
        // A new drawable on every call, so the stroke always reflects the latest text color and
        // size.
        backgroundDrawable = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, android.R.color.transparent))
            // Half the shorter side gives pill-shaped ends, e.g. 120x40 px gives a radius of 20.
            // Before layout both sides are 0, so the radius is 0 until onSizeChanged rebuilds it.
            cornerRadius = (min(width, height) * 0.5f)
            val strokeWidth = resources.getDimensionPixelSize(R.dimen.skpad_label_stroke_width)
            setStroke(
                strokeWidth,
                currentTextColor
            )
        }

        // Goes through setBackgroundDrawable, which is not overridden here, and backgroundDrawable
        // already holds this drawable.
        setBackgroundDrawable(backgroundDrawable)
    }

    /**
     * Validates the provided XML attributes to ensure compliance with SKPAdLabel's constraints.
     * Logs a warning if disallowed attributes are set.
     *
     * Disallowed attributes:
     * - background
     * - padding (including `paddingLeft`, `paddingTop`, etc.)
     * - textAppearance
     *
     * @param attrs The XML attributes passed to the view.
     */
    private fun validateAttributes(attrs: AttributeSet?) {
        // Warn only: nothing is rejected here, and applyPadding and applyTextAppearance run right
        // after.
        attrs ?: return

        val androidNS = "http://schemas.android.com/apk/res/android"

        if (attrs.getAttributeValue(androidNS, "background") != null) {
            SKPAdLog.w(TAG, "Do not set the background; SKPAdLabel manages its own background drawable.")
            // Each check returns after warning, so at most one warning is logged per inflation.
            return
        }
        if (attrs.getAttributeValue(androidNS, "padding") != null ||
            attrs.getAttributeValue(androidNS, "paddingLeft") != null ||
            attrs.getAttributeValue(androidNS, "paddingTop") != null ||
            attrs.getAttributeValue(androidNS, "paddingRight") != null ||
            attrs.getAttributeValue(androidNS, "paddingBottom") != null ||
            attrs.getAttributeValue(androidNS, "paddingHorizontal") != null ||
            attrs.getAttributeValue(androidNS, "paddingVertical") != null
        ) {
            SKPAdLog.w(TAG, "Do not set padding; SKPAdLabel manages its own padding.")
            return
        }
        if (attrs.getAttributeValue(androidNS, "textAppearance") != null) {
            SKPAdLog.w(TAG, "Do not set textAppearance; SKPAdLabel manages its own textAppearance")
            return
        }
    }

    /**
     * Placed after the property initializers so the preset padding and style are already set when
     * applied.
     */
    init {
        validateAttributes(attrs)
        applyPadding()
        applyTextAppearance()
    }

    /**
     * Updates the background drawable when the view size changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBackground()
    }

    /**
     * Prevents setting a custom background drawable.
     */
    override fun setBackground(background: Drawable?) {

        // Only the drawable built by updateBackground passes; anything else, including null, is
        // logged and ignored.
        if (background != backgroundDrawable) {
            SKPAdLog.w(TAG, "Do not set the background; SKPAdLabel manages its own background drawable.")
            return
        }

        super.setBackground(background)
    }

    /**
     * Sets a predefined text color and updates the background accordingly.
     */
    fun setColor(@ColorInt color: Int) {
        // Routed through the overridden setTextColor, so the stroke color follows.
        setTextColor(color)
    }

    /**
     * Sets a predefined text color resource and updates the background accordingly.
     */
    fun setColorRes(@ColorRes resId: Int) {
        setTextColor(ContextCompat.getColor(context, resId))
    }

    /**
     * Prevents setting custom padding values.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {

        // All four sides must match the presets exactly; a partial match is still refused.
        if (left != paddingHorizontal ||
            top != paddingVertical ||
            right != paddingHorizontal ||
            bottom != paddingVertical) {
            SKPAdLog.w(TAG, "Do not set padding; SKPAdLabel manages its own padding")
            return
        }

        super.setPadding(left, top, right, bottom)
    }

    /**
     * Prevents setting a custom text appearance.
     */
    override fun setTextAppearance(resId: Int) {

        // Only the predefined style is accepted; other styles are logged and ignored.
        if (resId != textStyleRes) {
            SKPAdLog.w(TAG, "Do not set textAppearance; SKPAdLabel manages its own textAppearance")
            return
        }

        super.setTextAppearance(resId)
    }

    /**
     * Overrides the text color setter to automatically update the background drawable.
     */
    override fun setTextColor(@ColorInt color: Int) {
        // The color is applied first so updateBackground reads the new currentTextColor.
        super.setTextColor(color)
        updateBackground()
    }

    /**
     * Sets the text color state list and updates the background accordingly.
     */
    fun setColor(colors: ColorStateList?) {
        setTextColor(colors)
    }

    /**
     * Handles text color changes by updating the background drawable.
     *
     * This method is called whenever the text color of the view changes.
     *
     * @param colors The new text color state list.
     */
    override fun setTextColor(colors: ColorStateList?) {
        // The text color is set before the background is rebuilt, so the stroke picks up the new
        // color.
        super.setTextColor(colors)
        updateBackground()
    }

    /**
     * Overrides the method to prevent overriding textAppearance.
     */
    override fun setTextAppearance(context: Context?, resId: Int) {

        if (resId != textStyleRes) {
            SKPAdLog.w(TAG, "Do not set textAppearance; SKPAdLabel manages its own textAppearance")
            return
        }

        super.setTextAppearance(context, resId)
    }

    companion object {
        private const val TAG = "SKPAdLabel"
    }
}
