/*
 * Shows a small deal badge as bold white text on a rounded two-colour background, either as a
 * fixed label or as a countdown to an end time. A DealStyle, built by its Factory from a DealFlag
 * model or from JSON, is passed to setDealType. That stores it and applies its colours, background
 * and content. For a Timer the view forwards attach and detach, so the countdown stops while
 * detached and resumes on reattach. The badge hides itself when the time runs out.
 */
package com.renvadex.productDetail.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.renvadex.R
import com.renvadex.productDetail.core.domain.model.DealFlag
import com.renvadex.productDetail.utils.DealUtils
import com.renvadex.util.AppLog
import com.renvadex.util.dpToPixels
import org.json.JSONObject

class ProductDealFlagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * One dp in whole pixels, truncated; the padding is then 5 dp on each side and 3 dp top and
     * bottom.
     */
    private val dp = context.dpToPixels(1f).toInt()

    private var dealType: DealStyle? = null

    init {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        setTypeface(Typeface.DEFAULT_BOLD)
        setPadding(dp*5, dp*3, dp*5, dp*3)
    }

    fun setDealType(dealType: DealStyle) {
        this.dealType = dealType
        dealType.applyStyle(this)
    }

    /**
     * restart only acts once a timer has been created, so the first start is left to the attach
     * listener set up in startCountdown.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (dealType as? DealStyle.Timer)?.restart()
    }

    /**
     * Stops ticks that would otherwise keep writing to a detached view.
     */
    override fun onDetachedFromWindow() {
        (dealType as? DealStyle.Timer)?.cancelTimer()
        super.onDetachedFromWindow()
    }

    interface DealStyle {
        val style: Style

        fun applyStyle(view: TextView) {
            // An invalid text colour falls back to white instead of failing.
            view.setTextColor(runCatching { Color.parseColor(style.textColorString) }.getOrDefault(Color.WHITE))
            // If a background colour cannot be parsed, the error is logged and the badge hidden.
            // The return leaves only this method, so Label still sets its text and Timer still
            // starts its countdown.
            val drawable = runCatching {
                createBackground(view.context)
            }.getOrElse {
                AppLog.logger.logError("ProductDealFlagView", it.message)
                view.visibility = View.GONE
                return
            }
            view.background = drawable
        }

        fun createBackground(context: Context): Drawable {
            return GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                cornerRadius = context.dpToPixels(4f)
                colors = intArrayOf(
                    Color.parseColor(style.startBackgroundColorString),
                    Color.parseColor(style.endBackgroundColorString)
                )
            }
        }

        data class Label(override val style: Style, val label: String) : DealStyle {
            override fun applyStyle(view: TextView) {
                super.applyStyle(view)
                view.text = label
            }
        }

        /**
         * timer and boundView are declared in the body, so they take no part in the data class
         * equals or hashCode.
         */
        data class Timer(override val style: Style, val endTime: String) : DealStyle {
            private var timer: CountDownTimer? = null
            private var boundView: TextView? = null

            override fun applyStyle(view: TextView) {
                super.applyStyle(view)
                boundView = view
                startCountdown(view)
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_time, 0, 0, 0)
            }

            fun restart() {
                if (timer != null) boundView?.let { startCountdown(it) }
            }

            fun cancelTimer() {
                timer?.cancel()
            }

            private fun startCountdown(view: TextView) {
                // The end time is parsed once. Each tick recomputes the remaining time from it, so
                // the text follows the clock rather than the timer's own count.
                val time = DealUtils.parseEndTime(endTime)
                // Cancelling here stops an earlier countdown from writing the text.
                timer?.cancel()

                if (view.isAttachedToWindow) {
                    // Example: with 90000 ms left, ticks come about every second, and the tick
                    // reporting 1000 ms or less hides the view one step before onFinish would.
                    timer = object : CountDownTimer(DealUtils.remainingMillis(time), 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            val timeLeft = DealUtils.formatRemaining(DealUtils.remainingMillis(time))
                            view.text = " $timeLeft"
                            if (millisUntilFinished <= 1000) hideOnFinish(view)
                        }

                        override fun onFinish() {
                            hideOnFinish(view)
                        }
                    }.apply { start() }
                } else {
                    // Not yet attached: the countdown starts on the first attach, and the listener
                    // removes itself so it runs once.
                    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            view.removeOnAttachStateChangeListener(this)
                            timer = object : CountDownTimer(DealUtils.remainingMillis(time), 1000) {
                                override fun onTick(millisUntilFinished: Long) {
                                    val timeLeft = DealUtils.formatRemaining(DealUtils.remainingMillis(time))
                                    view.text = " $timeLeft"
                                    if (millisUntilFinished <= 1000) hideOnFinish(view)
                                }

                                override fun onFinish() {
                                    hideOnFinish(view)
                                }
                            }.apply { start() }
                        }

                        override fun onViewDetachedFromWindow(v: View) {}
                    })
                }
            }

            private fun hideOnFinish(view: TextView) {
                view.hide()
            }

            private fun TextView.hide() {
                visibility = GONE
            }

            companion object {
                private const val GONE = 8
            }
        }

        /**
         * Holds raw colour strings, parsed only when the style is applied.
         */
        data class Style(
            val textColorString: String,
            val startBackgroundColorString: String,
            val endBackgroundColorString: String
        )

        companion object Factory {
            /**
             * A missing gradient gives empty colour strings, which fail in createBackground and so
             * hide the badge.
             */
            fun fromDomainModel(dealFlag: DealFlag): DealStyle {
                val s = Style(
                    dealFlag.textColor,
                    dealFlag.gradient?.startColor ?: "",
                    dealFlag.gradient?.endColor ?: ""
                )
                return if (dealFlag.isTimer) {
                    Timer(s, dealFlag.endTime)
                } else {
                    Label(s, dealFlag.text)
                }
            }

            fun fromJson(json: JSONObject): DealStyle {
                val s = Style(
                    json.optString("textColor"),
                    json.optJSONObject("gradient")?.optString("startColor") ?: "",
                    json.optJSONObject("gradient")?.optString("endColor") ?: ""
                )
                // optBoolean defaults to false, so JSON without isTimer becomes a Label, and
                // missing strings default to empty.
                return if (json.optBoolean("isTimer")) {
                    Timer(s, json.optString("endTime"))
                } else {
                    Label(s, json.optString("text"))
                }
            }
        }
    }

    companion object {
        const val GONE = 8
    }
}
