/*
 * Builds a small strip from JSON with up to three parts: a rank label, a badge that is either an
 * image or colored text, and a countdown timer. The whole view is hidden when no part has usable
 * data. bind is the only entry point. It first hides every part, then each set step turns on only
 * the parts whose data is usable. updateVisibility then reads those visibility flags back to
 * decide this view's own visibility and which outer corners to round. The visibility flags are the
 * state the steps share, so updateVisibility must run after all set steps.
 */
package com.renvadex.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.databinding.RankBadgeBinding
import com.renvadex.game.util.ViewUtils
import com.renvadex.util.withAlphaFloat
import com.google.android.material.R
import com.google.android.material.shape.ShapeAppearanceModel
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.roundToInt
import org.json.JSONObject

class RankBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout under a Material Components light theme and attaches it to this view as
     * parent.
     */
    private val binding = RankBadgeBinding.inflate(
        LayoutInflater.from(ContextThemeWrapper(context, R.style.Theme_MaterialComponents_Light)),
        this
    )

    private companion object {
        private val STROKE_COLOR = "#66111111".toColorInt()
        // Fallback fill for the text badge and the timer when their JSON gives no usable color.
        private val DEFAULT_COLOR = "#0B83E6".toColorInt()
        private const val HIDDEN_VISIBILITY = View.GONE
    }

    private val cornerRadius = Mobile11stApplication.dp4.toFloat()
    /**
     * 24dp in pixels, used as the image badge height. At density 3.0 this is 72.
     */
    private val badgeSizePx = (24 * context.resources.displayMetrics.density).toInt()
    /**
     * GradientDrawable radii are x/y pairs ordered top-left, top-right, bottom-right, bottom-left,
     * so this array rounds only top-left and bottom-right. It is used when no rank card is shown.
     */
    private val topLeftBottomRightRadii = floatArrayOf(
        cornerRadius, cornerRadius, 0f, 0f,
        cornerRadius, cornerRadius, 0f, 0f
    )
    /**
     * Rounds only bottom-right, for when the rank card is shown alongside the badge or timer.
     */
    private val bottomRightRadii = floatArrayOf(
        0f, 0f, 0f, 0f,
        cornerRadius, cornerRadius, 0f, 0f
    )
    /**
     * Shape-model versions of the two radius arrays, for the image badge, which takes a shape
     * appearance instead of a drawable background.
     */
    private val topLeftBottomRightShape = ShapeAppearanceModel.builder()
        .setTopLeftCorner(0, cornerRadius)
        .setBottomRightCorner(0, cornerRadius)
        .build()
    private val bottomRightShape = ShapeAppearanceModel.builder()
        .setBottomRightCorner(0, cornerRadius)
        .build()

    /**
     * Can be called again on the same view, because every part is hidden first so nothing from an
     * earlier bind lingers. A null argument leaves that part hidden, and timer defaults to null.
     */
    fun bind(rankInfo: JSONObject?, badge: JSONObject?, timer: JSONObject? = null) {
        binding.rankCard.visibility = HIDDEN_VISIBILITY
        binding.badgeCard.visibility = HIDDEN_VISIBILITY
        binding.badgeImageCard.visibility = HIDDEN_VISIBILITY
        binding.timerCard.visibility = HIDDEN_VISIBILITY
        // Cancels any pending or finished image load into the image badge, so an earlier URL does
        // not appear after this bind.
        Glide.with(context).clear(binding.badgeImageCard)
        setRankInfo(rankInfo)
        setBadge(badge)
        setTimer(timer)
        // Must stay last, because it derives the corners and this view's visibility from what the
        // set steps made visible.
        updateVisibility()
    }

    private fun setRankInfo(rank: JSONObject?) {
        val rankText = rank?.optString("rank")
        // A null object, a missing key or a blank value leaves the rank card hidden.
        if (rankText.isNullOrBlank()) return

        binding.rankCard.visibility = View.VISIBLE
        binding.rankText.text = rankText
        // Screen readers get the rank followed by the suffix 위, so "3" is read as 3위.
        binding.rankText.contentDescription = "${rankText}위"

        // Only an explicit true inverts the colors. Missing or false gives black text on white
        // with the translucent stroke.
        val isHighlight = rank?.optBoolean("isHighlight") == true
        if (isHighlight) {
            binding.rankText.setTextColor(context.getColor(ColorResources.white))
            binding.rankText.setBackgroundColor(context.getColor(ColorResources.black))
            binding.rankCard.setStrokeColor(context.getColor(ColorResources.black))
        } else {
            binding.rankText.setTextColor(context.getColor(ColorResources.black))
            binding.rankText.setBackgroundColor(context.getColor(ColorResources.white))
            binding.rankCard.setStrokeColor(STROKE_COLOR)
        }
    }

    private fun setBadge(badge: JSONObject?) {
        if (badge == null) return
        // Any type other than exactly "image", including a missing type, is treated as a text
        // badge.
        if (badge.optString("type") == "image") {
            setImageBadge(badge)
        } else {
            setTextBadge(badge)
        }
    }

    private fun setImageBadge(badge: JSONObject) {
        val imageUrl = badge.optString("imageUrl")
        if (imageUrl.isBlank()) return

        // A missing, zero or negative ratio gives a width of 0 or less, which falls back to
        // WRAP_CONTENT. Example: badgeSizePx 72 and ratio 1.5 give ceil(108.0) = 108 px, while
        // ratio 0 gives 0 and so WRAP_CONTENT (-2).
        val imageRatio = badge.optDouble("imageRatio", 0.0)
        val targetWidth = (badgeSizePx * imageRatio).let { ceil(it).toInt() }
            .takeIf { it > 0 } ?: ViewGroup.LayoutParams.WRAP_CONTENT
        binding.badgeImageCard.updateLayoutParams {
            width = targetWidth
        }
        // With a fixed width the image is stretched to fill it exactly. With WRAP_CONTENT the view
        // sizes itself from the image's own proportions.
        binding.badgeImageCard.adjustViewBounds = targetWidth <= 0
        binding.badgeImageCard.scaleType = if (targetWidth <= 0) {
            ImageView.ScaleType.FIT_CENTER
        } else {
            ImageView.ScaleType.FIT_XY
        }
        binding.badgeImageCard.contentDescription = badge.optString("imageUrlAlt")

        // When a width is known, the request decodes at targetWidth by badgeSizePx, matching the
        // FIT_XY target.
        with(Glide.with(context).load(imageUrl).dontAnimate()) {
            (if (targetWidth > 0) {
                override(targetWidth, badgeSizePx)
            } else {
                this
            }).into(binding.badgeImageCard)
        }
        // Image and text badges are mutually exclusive, so applyCorners and updateVisibility never
        // see both.
        binding.badgeCard.visibility = HIDDEN_VISIBILITY
        binding.badgeImageCard.visibility = View.VISIBLE
    }

    private fun setTextBadge(badge: JSONObject) {
        val text = badge.optString("text")
        if (text.isBlank()) return

        // A fresh drawable on each bind lets applyCorners set radii on this instance alone.
        binding.badgeCard.background = GradientDrawable().also {
            it.shape = GradientDrawable.RECTANGLE
            // colorAlpha is a percentage, defaulting to 80, so 80 becomes alpha 0.8 on every color
            // used.
            val alpha = badge.optInt("colorAlpha", 80) / 100f
            // The presence of the gradationColor key alone selects a left-to-right gradient from
            // color to gradationColor. DEFAULT_COLOR is the fallback passed for each key.
            if (badge.has("gradationColor")) {
                it.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                it.colors = intArrayOf(
                    ViewUtils.optColor(badge, "color", DEFAULT_COLOR).withAlphaFloat(alpha),
                    ViewUtils.optColor(badge, "gradationColor", DEFAULT_COLOR).withAlphaFloat(alpha)
                )
            } else {
                it.setColor(
                    ViewUtils.optColor(badge, "color", DEFAULT_COLOR).withAlphaFloat(alpha)
                )
            }
        }
        binding.badgeCard.text = text
        binding.badgeCard.visibility = View.VISIBLE
        binding.badgeImageCard.visibility = HIDDEN_VISIBILITY
    }

    /**
     * Any non-null timer object is shown, even when its dates fail to parse, in which case the
     * remaining time is 0.
     */
    private fun setTimer(timer: JSONObject?) {
        timer ?: return
        val beginDate = timer.optString("beginDate")
        val endDate = timer.optString("endDate")
        val remain = calculateRemainingTime(beginDate, endDate)
        // Converts the percentage to a 0-255 value, then back to a fraction below. For 80 this
        // gives round(204.0) = 204, then 204/255 = 0.8.
        val backgroundAlpha = (timer.optDouble("colorAlpha", 80.0) * 255 / 100.0).roundToInt()
        val timerColor = ViewUtils.parseColorOrNull(timer, "color") ?: DEFAULT_COLOR
        val timerGradationColor = ViewUtils.parseColorOrNull(timer, "gradationColor")
        binding.timerCard.apply {
            background = createGradientDrawable(
                timerColor.withAlphaFloat(backgroundAlpha / 255f),
                timerGradationColor?.withAlphaFloat(backgroundAlpha / 255f)
            )
            setCompoundDrawablesWithIntrinsicBounds(DrawableIds.img_timer, 0, 0, 0)
            compoundDrawablePadding = Mobile11stApplication.dp4
            setPadding(Mobile11stApplication.dp6, 0, Mobile11stApplication.dp1, 0)
            // remain is in milliseconds, as returned by calculateRemainingTime.
            setTime(remain)
        }
        binding.timerCard.visibility = View.VISIBLE
    }

    /**
     * Makes a left-to-right gradient only when a second color is given and differs from the first.
     * Otherwise it uses a solid fill of backgroundColor, so a null or equal gradationColor gives a
     * plain color.
     */
    fun createGradientDrawable(backgroundColor: Int, gradationColor: Int?): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            if (gradationColor != null && backgroundColor != gradationColor) {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                colors = intArrayOf(backgroundColor, gradationColor)
            } else {
                setColor(backgroundColor)
            }
        }
    }

    private fun updateVisibility() {
        val isRankVisible = binding.rankCard.visibility == View.VISIBLE
        val isBadgeVisible = badgeVisible
        val isTimerVisible = timerVisible
        // The whole view collapses when none of the three parts has content.
        visibility = if (isRankVisible || isBadgeVisible || isTimerVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (isRankVisible) {
            // With a badge or timer also shown, the rank's bottom-right corner is squared. Shown
            // alone, the rank keeps that corner rounded.
            val cornerSize = when {
                isBadgeVisible || isTimerVisible -> 0f
                else -> cornerRadius
            }
            binding.rankCard.shapeAppearanceModel = binding.rankCard.shapeAppearanceModel.toBuilder()
                .setBottomRightCornerSize(cornerSize)
                .build()
            if (isBadgeVisible || isTimerVisible) {
                applyCorners(topLeft = false)
            }
        } else if (isBadgeVisible || isTimerVisible) {
            // Without a rank, the badge or timer takes the top-left rounding as well as the
            // bottom-right.
            applyCorners(topLeft = true)
        }
    }

    private val badgeVisible: Boolean
        get() = binding.badgeCard.visibility == View.VISIBLE ||
            binding.badgeImageCard.visibility == View.VISIBLE

    private val timerVisible: Boolean
        get() = binding.timerCard.visibility == View.VISIBLE

    /**
     * Parses both dates with the pattern yyyyMMddHHmmss in the default locale and time zone. It
     * returns 0 when begin is still in the future or any parse throws, for example on an empty
     * string. Otherwise it returns endDate minus now in ms, which is negative once endDate has
     * passed. Example: begin an hour ago and end 30 minutes ahead gives 1,800,000.
     */
    private fun calculateRemainingTime(beginDateText: String, endDateText: String): Long {
        return try {
            val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            val now = System.currentTimeMillis()
            val beginDate = dateFormat.parse(beginDateText) ?: return 0L
            val endDate = dateFormat.parse(endDateText) ?: return 0L
            if (beginDate.time - now > 0L) return 0L
            endDate.time - now
        } catch (_: Exception) {
            0L
        }
    }

    /**
     * Rounds only the parts currently visible. The text badge and the timer get radii on the
     * GradientDrawable backgrounds that setTextBadge and setTimer install, and the image badge
     * gets a shape model.
     */
    private fun applyCorners(topLeft: Boolean) {
        if (binding.badgeCard.visibility == View.VISIBLE) {
            (binding.badgeCard.background as? GradientDrawable)
                ?.cornerRadii = if (topLeft) topLeftBottomRightRadii else bottomRightRadii
        }
        if (binding.badgeImageCard.visibility == View.VISIBLE) {
            binding.badgeImageCard.shapeAppearanceModel =
                if (topLeft) topLeftBottomRightShape else bottomRightShape
        }
        if (binding.timerCard.visibility == View.VISIBLE) {
            (binding.timerCard.background as? GradientDrawable)
                ?.cornerRadii = if (topLeft) topLeftBottomRightRadii else bottomRightRadii
        }
    }
}
