/*
 * Shows a row of five star images, a review count text and a logo toggled by a flag. updateReview
 * is the entry point. It hides the whole view when both inputs are null and caps the count
 * according to a PuiUtil.ReviewsThreshold. It then sets the count before the stars, so a zero
 * rating can hide the count again. starResId maps a numeric score to an on, half or off drawable
 * for each star position.
 */
package com.renvadex.view.standard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.StyleableAttributes
import com.renvadex.ViewIds
import com.renvadex.cell.PuiUtil

import kotlin.math.roundToInt

class RatingView : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Inflation and the stars array happen only here and only when attrs is non-null. The
     * smallSize attribute picks the compact layout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        attrs?.let {
            val attr = context.obtainStyledAttributes(it, StyleableAttributes.RatingView)
            try {
                val isSmallSize = attr.getBoolean(StyleableAttributes.RatingView_smallSize, false)
                val view = if (isSmallSize) {
                    inflate(context, LayoutIds.view_rating_small, this)
                } else {
                    inflate(context, LayoutIds.view_rating, this)
                }
                stars = arrayOf(
                    view.findViewById(ViewIds.ic_00), view.findViewById(ViewIds.ic_01),
                    view.findViewById(ViewIds.ic_02), view.findViewById(ViewIds.ic_03),
                    view.findViewById(ViewIds.ic_04))
            } finally {
                // Recycling in finally releases the TypedArray even if inflation throws.
                attr.recycle()
            }
        }
    }

    lateinit var stars: Array<ImageView>

    private fun setReviewCount(vo: String?) {
        val textReviewCount: TextView = findViewById(ViewIds.text_review_count)
        // The text is hidden for null, empty or the literal "0". A null vo would render as "null",
        // but the view is hidden in that case.
        textReviewCount.visibility = if (vo.isNullOrEmpty() || vo == "0") View.GONE else View.VISIBLE
        textReviewCount.text = vo.toString()
    }

    private fun setStars(vo: String?) {
        try {
            // A null or non-numeric point throws here, and the catch hides every star.
            val point: Float = vo!!.toFloat()
            val starImageList = stars
            // A zero rating hides the stars and also the count text, overriding what
            // setReviewCount just set.
            if (point == 0F) {
                starImageList.forEach { it.visibility = View.GONE }
                findViewById<View>(ViewIds.text_review_count).visibility = View.GONE
                return
            }
            starImageList.forEachIndexed { idx, it ->
                it.visibility = View.VISIBLE
                it.setImageResource(starResId(point, idx))
            }
        } catch (e: Exception) {
            stars.forEach { it.visibility = View.GONE }
        }
    }

    fun starResId(point: Float, index: Int): Int {
        // This works in tenths: 4.3 gives 43, which falls in 43..47 and yields four on stars with
        // a half fifth. Scores of 4.8 or more show five on stars. Anything under 2.8, including 0
        // or negatives, hits the else branch and shows two on stars, a half third and two off.
        val rounded = (point * 10F).roundToInt()
        return when {
            28 <= rounded && rounded < 33 -> if (3 > index) DrawableIds.tiny_star_on else DrawableIds.tiny_star_off
            33 <= rounded && rounded < 38 -> when {
                3 > index -> DrawableIds.tiny_star_on
                index == 3 -> DrawableIds.tiny_star_half
                else -> DrawableIds.tiny_star_off
            }
            38 <= rounded && rounded < 43 -> if (4 > index) DrawableIds.tiny_star_on else DrawableIds.tiny_star_off
            43 <= rounded && rounded < 48 -> when {
                4 > index -> DrawableIds.tiny_star_on
                index == 4 -> DrawableIds.tiny_star_half
                else -> DrawableIds.tiny_star_off
            }
            48 <= rounded && rounded <= Int.MAX_VALUE -> DrawableIds.tiny_star_on
            else -> when {
                2 > index -> DrawableIds.tiny_star_on
                index == 2 -> DrawableIds.tiny_star_half
                else -> DrawableIds.tiny_star_off
            }
        }
    }

    fun updateReview(point: String? = null, count: String? = null, isAmazon:Boolean = false, rule: PuiUtil.ReviewsThreshold? = null) {
        //visibility
        visibility = if (count == null && point == null) View.GONE else View.VISIBLE

        if (visibility == View.VISIBLE) {
            val logoView = findViewById<View>(ViewIds.logo)
            logoView.visibility = if (isAmazon) View.VISIBLE else View.GONE

            //count
            val countStr = when (rule) {
                // Commas are stripped before counting digits. "1,234,567" has 7 digits and becomes
                // "999,999+"; under TEN_THOUSAND, "12,000" has 5 and becomes "9,999+".
                PuiUtil.ReviewsThreshold.A_MILLION  -> (if ((count?.replace(",", "")?.length ?: 0) >= 7) "999,999+" else count)
                PuiUtil.ReviewsThreshold.TEN_THOUSAND  -> (if ((count?.replace(",", "")?.length ?: 0) >= 5) "9,999+" else count)
                else -> count
            }
            setReviewCount(countStr)

            //point
            setStars(point)
        }
    }

    /**
     * vo is passed as the point only, so count stays null and the count text is hidden.
     */
    fun setReviewCountAndStars(vo: String?) = updateReview(vo)
}
