/*
 * Shows a score and a review count in parentheses side by side, plus an optional logo, in an
 * inflated binding. The text size is read once from a styleable dimension in init and reapplied on
 * each update. setReview adapts a JSON object to updateReviewData, and setScoreColors only
 * recolors the two texts.
 */
package com.renvadex.view.standard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.renvadex.StyleableAttributes
import com.renvadex.databinding.RatingV2Binding

import kotlin.properties.Delegates

import org.json.JSONObject

class RatingViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
    , defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = RatingV2Binding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The notNull delegate throws if this is read before init assigns it.
     */
    private var rv2TextSize by Delegates.notNull<Float>()

    init {
        val attr = context.obtainStyledAttributes(attrs, StyleableAttributes.RatingViewV2)
        try {
            // The default is 14dp converted to pixels, which matches the COMPLEX_UNIT_PX used when
            // it is applied below.
            val defaultSize = 14f * resources.displayMetrics.density
            rv2TextSize = attr.getDimension(StyleableAttributes.RatingViewV2_rv2TextSize,defaultSize)
        } finally {
            attr.recycle()
        }
    }

    fun updateReviewData(point: String? = null, count: String? = null, isAmazon: Boolean = false) {
        // 리뷰 수와 점수가 비어있는 구성의 경우의 처리
        val isHide = point.isNullOrBlank() ||
                count.isNullOrBlank() ||
                count == "0" ||
                point == "0" ||
                point == "0.0"

        //visibility
        visibility = if (isHide) GONE else VISIBLE

        // Any blank value, or a score or count of zero, hides the view and skips the updates
        // below, so the children keep their earlier content.
        if (visibility == GONE) {
            return
        }

        // Amazon 대응
        binding.amazonLogo.visibility = if (isAmazon) VISIBLE else GONE

        with(binding.score) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, rv2TextSize)
            // 점수 '4.7'
            text = point ?: ""
        }

        with(binding.count) {
            // For example, count "120" becomes "(120)".
            val countStr = "(${count})"
            setTextSize(TypedValue.COMPLEX_UNIT_PX, rv2TextSize)
            // 리뷰 수
            text = countStr
        }
    }

    fun setScoreColors(scoreColor: Int, countColor: Int) {
        binding.score.setTextColor(scoreColor)
        binding.count.setTextColor(countColor)
    }

    /**
     * optString returns an empty string for a missing key, which isHide treats as blank, so the
     * view is hidden. A null object hides it too.
     */
    fun setReview(reviewObject: JSONObject?) {
        updateReviewData(
                reviewObject?.optString("point"),
                reviewObject?.optString("count"),
                reviewObject?.optBoolean("isAmazon", false) ?: false
        )
    }
}
