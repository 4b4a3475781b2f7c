/*
 * Gives cell code several names for DisplayUtil's text width, font and star-rating helpers, plus a
 * few direct view-size steps. The three limit and max-width names go to truncateText and the three
 * adjust and apply names go to wrapText, so the chosen name picks the behaviour. setWidth writes a
 * width back into layoutParams, and animateWidth calls it on every animation frame.
 */
package com.renvadex.util

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView

/** View helpers under the names some cells use; the text and star work is DisplayUtil's. */
object ViewUtil {
    @JvmStatic fun limitWidth(textView: TextView?, maxWidth: Int) = DisplayUtil.truncateText(textView, maxWidth)
    @JvmStatic fun setMaxWidth(textView: TextView?, maxWidth: Int) = DisplayUtil.truncateText(textView, maxWidth)
    @JvmStatic fun setTextMaxWidth(textView: TextView?, maxWidth: Int) = DisplayUtil.truncateText(textView, maxWidth)
    /**
     * Same arguments as the three names above, but this goes to wrapText, not truncateText.
     */
    @JvmStatic fun adjustTextWidth(textView: TextView?, maxWidth: Int) = DisplayUtil.wrapText(textView, maxWidth)
    @JvmStatic fun setTextWidth(textView: TextView?, maxWidth: Int) = DisplayUtil.wrapText(textView, maxWidth)
    @JvmStatic fun applyStyle(textView: TextView?, maxWidth: Int) = DisplayUtil.wrapText(textView, maxWidth)
    @JvmStatic fun applyTextStyle(textView: TextView) = DisplayUtil.setFontStyle(textView)
    @JvmStatic fun applyTitleStyle(textView: TextView) = DisplayUtil.setFontStyle(textView)
    @JvmStatic fun setStarRating(rateContainer: View, rate: Int, starId: IntArray, starBackgroundId: IntArray) =
        DisplayUtil.updateStarRating(rateContainer, rate, starId, starBackgroundId)
    @JvmStatic fun setOptionalPriceText(text: String?, root: View, txtId: Int) = DisplayUtil.setTextById(text, root, txtId)
    @JvmStatic fun parseColor(color: String?, defaultColor: String) = DisplayUtil.parseColorOrDefault(color, defaultColor)
    @JvmStatic fun getHighlightedText(text: CharSequence?, highlight: String?, colorHex: String?) =
        SpannableTextManager.applyColorSpanByHex(text, highlight, colorHex)
    /** The popup top view keeps clear of the system bars. */
    @JvmStatic fun adjustTopView(view: View?) = SystemBarCompat.installInsetsListener(view)
    @JvmStatic fun setMaxLines(textView: TextView?, maxLines: Int) { textView?.maxLines = maxLines }
    @JvmStatic fun setWidth(view: View?, width: Int) {
        // Assigning layoutParams again makes the view request a new layout. A null view, or one
        // without layout params, is left unchanged.
        view?.layoutParams?.let { it.width = width; view.layoutParams = it }
    }
    /** Grows or shrinks the view's layout width from its current width to width px. */
    @JvmStatic fun animateWidth(view: View, width: Int) {
        // The start value is view.width, the last laid-out width, so a view not yet laid out
        // animates from 0. Each frame lays the view out again.
        ValueAnimator.ofInt(view.width, width).apply { addUpdateListener { setWidth(view, it.animatedValue as Int) } }.start()
    }
}
