/*
 * Builds and binds a list banner that shows a title, an optional image, and either a plain
 * subtitle or a live countdown to an end time read from the JSON. createListCell inflates the view
 * and hooks up detach cleanup, and updateListCell then styles the card, sets the texts and starts
 * the timer. The running CountDownTimer is stored in the subtitle's tag. Each path that rebinds,
 * finishes or detaches cancels whatever is in that tag, so one view does not keep an old timer
 * running beside a new one. Remaining time is always recomputed from the wall clock against the
 * parsed end time, so timer ticks only trigger a redraw.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvadex.ColorResources
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.BannerTimerBinding
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrDefault
import com.renvadex.util.getColorOrNull
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject

/**
 * 타이머 배너
 */

abstract class BannerTimerCell {

    /**
     * Glide target that puts the downloaded bitmap into the banner image; onLoadCleared does
     * nothing, so the image view keeps whatever it last showed.
     */
    private class BannerBitmapTarget(
        private val binding: BannerTimerBinding
    ) : com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onResourceReady(
            resource: Bitmap,
            transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
        ) {
            // Any failure while setting the image is logged rather than thrown, so the rest of the
            // row stays bound.
            try {
                // Show a mutable copy; fall back to the loaded bitmap when copying fails
                val copied = runCatching { resource.copy(resource.config!!, true) }.getOrNull()
                binding.bannerImage.setImageBitmap(copied ?: resource)
            } catch (e: Exception) {
                AppLog.logError("CellPuiContentsBannerTimer", e)
            }
        }
    }

    companion object {
        /**
         * Shown as hours, minutes and seconds when the end date cannot be parsed or the time has
         * run out.
         */
        private val defaultTimeParts = arrayOf("00", "00", "00")

        /**
         * Recomputes the remainder from the current clock instead of trusting the timer's own
         * count, so late or skipped ticks cannot drift from endTime. At zero it resets the digits
         * to zeros and cancels the timer held in the tag. It returns the remainder in
         * milliseconds, clamped at 0.
         */
        private fun updateCountdown(endTime: Long, binding: BannerTimerBinding): Long {
            val remainingMs = (endTime - System.currentTimeMillis()).coerceAtLeast(0L)
            if (remainingMs > 0) {
                setTimeTexts(binding, formatRemaining(remainingMs))
            } else {
                clearCountdown(binding)
            }

            return remainingMs
        }

        /**
         * On detach it cancels and drops the timer kept in the subtitle tag, and unregisters
         * itself so it runs only once.
         */
        private class AttachStateListener(
            private val attachedView: View,
            private val binding: BannerTimerBinding
        ) : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                attachedView.removeOnAttachStateChangeListener(this)
                (binding.subTitle.tag as? CountDownTimer)?.cancel()
                binding.subTitle.tag = null
            }
        }

        /**
         * Ticks every 1000 ms for the initial remainder; each tick redraws from endTime rather
         * than from millisUntilFinished.
         */
        private class BannerCountdownTimer(
            millisInFuture: Long,
            private val endTime: Long,
            private val binding: BannerTimerBinding
        ) : CountDownTimer(millisInFuture, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                updateCountdown(endTime, binding)
            }

            override fun onFinish() {
                clearCountdown(binding)
            }
        }

        @JvmStatic
        fun createListCell(
            context: Context,
            obj: JSONObject,
            listener: CellCreator.CellClickListener
        ): View {
            val b = BannerTimerBinding.inflate(LayoutInflater.from(context))
            val sub = b.subTitle
            // The running countdown is kept in the subtitle's tag; stop it once the view is detached
            if (!sub.isAttachedToWindow) {
                (sub.tag as? CountDownTimer)?.cancel()
                sub.tag = null
            }
            // The listener holds both the subtitle and the binding so the detach callback can
            // reach the tag.
            sub.addOnAttachStateChangeListener(AttachStateListener(sub, b))
            return b.root
        }

        @JvmStatic
        fun updateListCell(context: Context, obj: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, obj)

                TrackingData.factory.create(obj, obj.optJSONObject("logData")).attach(view)

                val b = BannerTimerBinding.bind(view)
                applyBannerStyle(b.insetLayer, b.rootLayout, context, obj)

                b.title.text = obj.optString("title")
                b.title.setTextColor(
                    obj.getColorOrDefault("titleColor", context.getColor(ColorResources.g14))
                )

                // A reused view may still carry a timer from its previous data, so that timer is
                // cancelled before anything new is started.
                val sub = b.subTitle
                (sub.tag as? CountDownTimer)?.cancel()
                sub.tag = null

                val subTitleColor = obj.getColorOrDefault(
                    "subTitleColor", context.getColor(ColorResources.g14)
                )
                val endDate = obj.optString("endDate")
                // A non-empty endDate switches the cell to countdown mode, with 28 dip digits, the
                // timer group shown and no top margin. Otherwise the plain subtitle text is shown
                // at 23 dip with a dp3 top margin.
                val realTime = endDate.isNotEmpty()
                sub.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (realTime) 28f else 23f
                )
                sub.setTextColor(subTitleColor)

                var verticalOffsetPx = 0
                if (realTime) {
                    b.timerGroup.visibility = View.VISIBLE
                    b.hourDivider.setTextColor(subTitleColor)
                    b.minute.setTextColor(subTitleColor)
                    b.minuteDivider.setTextColor(subTitleColor)
                    b.second.setTextColor(subTitleColor)
                    // The hour digits are drawn in the subtitle itself, which was coloured above,
                    // so only the other timer views are recoloured here.
                    startCountdown(b, endDate)
                } else {
                    b.timerGroup.visibility = View.GONE
                    sub.text = obj.optString("subTitle")
                    verticalOffsetPx = Mobile11stApplication.dp3
                }

                val lp = sub.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = verticalOffsetPx
                sub.layoutParams = lp

                // An empty image field hides the image view, so a reused row does not show the
                // picture of its previous data.
                val imageUrl = obj.optString("image")
                if (imageUrl.isNotEmpty()) {
                    b.bannerImage.visibility = View.VISIBLE
                    com.bumptech.glide.Glide.with(b.bannerImage.context)
                        .asBitmap()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .load(imageUrl)
                        .into(BannerBitmapTarget(b))
                } else {
                    b.bannerImage.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiContentsBannerTimer", e)
            }
        }

        /**
         * Colours the outer layer, transparent when insetColor is absent, and draws the card
         * background. With layoutMode "inset" the card gets 16 dp side margins and 4 dp corners;
         * any other value gives full width and square corners. A missing bgEndColor reuses the
         * start colour, so the top-to-bottom gradient becomes a solid fill.
         */
        private fun applyBannerStyle(
            inset: View,
            content: View,
            context: Context,
            obj: JSONObject
        ) {
            try {
                inset.setBackgroundColor(
                    obj.getColorOrDefault("insetColor", 0x00000000)
                )

                val isInset = obj.optString("layoutMode") == "inset"
                val dimenPx = if (isInset) PuiUtil.dpToPx(4) else 0

                val lp = content.layoutParams as ViewGroup.MarginLayoutParams
                val insetHorizontalPx = if (isInset) PuiUtil.dpToPx(16) else 0
                lp.setMargins(insetHorizontalPx, 0, insetHorizontalPx, 0)
                content.layoutParams = lp

                val startColor = obj.getColorOrDefault(
                    "bgStartColor", context.getColor(ColorResources.g01)
                )
                val endColor = obj.getColorOrNull("bgEndColor") ?: startColor

                content.background = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(startColor, endColor)
                ).apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = dimenPx.toFloat()
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiContentsBannerTimer", e)
            }
        }

        /**
         * A parse failure shows zeros with no timer, and an end time already passed clears the
         * display. Otherwise the digits are drawn at once, so the row shows the right values
         * before the timer's first callback. The timer is stored in the tag so later rebinds and
         * detaches can cancel it.
         */
        private fun startCountdown(binding: BannerTimerBinding, endDate: String) {
            try {
                val endTime = parseEndTime(endDate)
                if (endTime < 0L) {
                    setTimeTexts(binding, defaultTimeParts)
                    return
                }

                val initialRemainingMs = (endTime - System.currentTimeMillis()).coerceAtLeast(0L)
                if (initialRemainingMs <= 0L) {
                    clearCountdown(binding)
                    return
                }

                setTimeTexts(binding, formatRemaining(initialRemainingMs))

                val sub = binding.subTitle
                val timer = BannerCountdownTimer(initialRemainingMs, endTime, binding)
                timer.start()
                sub.tag = timer
            } catch (e: Exception) {
                AppLog.logError("CellPuiContentsBannerTimer", e)
            }
        }

        /**
         * Called both when the remainder reaches zero and from onFinish; the tag is cleared in
         * either case.
         */
        private fun clearCountdown(binding: BannerTimerBinding) {
            setTimeTexts(binding, defaultTimeParts)
            (binding.subTitle.tag as? CountDownTimer)?.cancel()
            binding.subTitle.tag = null
        }

        // The hours are shown in the subtitle view
        private fun setTimeTexts(binding: BannerTimerBinding, parts: Array<String>) {
            // Expects exactly three parts, ordered hours, minutes, seconds.
            binding.subTitle.text = parts[0]
            binding.minute.text = parts[1]
            binding.second.text = parts[2]
        }

        /**
         * Splits milliseconds into zero-padded hours, minutes and seconds and drops partial
         * seconds. Hours are not wrapped at 24, so 100 hours prints three digits. Example:
         * 3,725,400 ms is 3725 s, which gives 01, 02 and 05.
         */
        private fun formatRemaining(remainingMs: Long): Array<String> {
            val sec = remainingMs / 1000
            val h = String.format("%02d", sec / 3600)
            val m = String.format("%02d", (sec % 3600) / 60)
            val s = String.format("%02d", sec % 60)
            return arrayOf(h, m, s)
        }

        /**
         * Reads endDate as a 14-digit year, month, day, hour, minute and second value in the
         * device's default time zone and returns epoch milliseconds. It returns -1 when parsing
         * fails, which is the value startCountdown checks for.
         */
        private fun parseEndTime(endDate: String): Long {
            return try {
                SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                    .parse(endDate)
                    ?.time ?: -1L
            } catch (e: Exception) {
                AppLog.logError("CellPuiContentsBannerTimer", e)
                -1L
            }
        }
    }
}
