/*
 * Builds a time-deal product card with a live hours:minutes:seconds countdown to "displayEndDate".
 * updateListCell binds tracking, the countdown, price, title, discount, badges and remaining
 * stock, then stores the CellTag that the click handler reads. initCountdown draws the digits once
 * and posts tickCountdown every 1000 ms on the timer root through tickLater. Each countdown chain
 * carries a token of the form end-millis, "|", nanoTime, kept as the timer root's tag, and a tick
 * stops when the tag differs, so rebinding a recycled view ends the old chain. The "TIMER_RUN"
 * flag written into the item stops a still-running timer from restarting on rebind.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.databinding.TimeDealBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.DiscountUtil
import com.renvadex.util.StringUtil
import org.json.JSONException
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class TimedealCardCell {
    companion object {
        /**
         * Reads the CellTag that updateListCell stores on productLayout and acts only when
         * "linkUrl" is non-empty. A tracking failure is logged but does not stop the link from
         * opening.
         */
        internal fun onTimedealClick(v: View) {
            val tag = v.tag as CellTag
            val linkUrl = tag.data?.optString("linkUrl")
            if (StringUtil.isNotEmpty(linkUrl)) {
                try {
                    ClickTracker.sendClickLog(v)
                } catch (e: Exception) {
                    AppLog.logException(e)
                }
                HbComponentManager.getInstance().openAppLink(linkUrl)
            }
        }

        /**
         * Only forwards to tickCountdown. Both initCountdown and tickCountdown post this call as
         * their next tick.
         */
        private fun tickLater(
            displayEndTimeString: String?,
            context: Context,
            binding: TimeDealBinding,
            endTime: Date?
        ) {
            tickCountdown(displayEndTimeString, context, binding, endTime)
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            data: JSONObject,
            listener: CellClickListener
        ): View {

            val binding = TimeDealBinding.inflate(LayoutInflater.from(context))
            binding.productLayout.setOnClickListener { onTimedealClick(it) }

            return binding.root
        }

        /**
         * "displayEndDate" is parsed in the default locale and time zone. An unparseable value
         * throws ParseException, which updateListCell catches, so the steps after bindTimedeal in
         * that call are skipped.
         */
        @Throws(ParseException::class, JSONException::class)
        private fun bindTimedeal(
            context: Context,
            data: JSONObject,
            binding: TimeDealBinding
        ) {
            binding.title1.text = data.optString("timedealTitle")
            val displayEndDateStr = data.optString("displayEndDate")
            if (StringUtil.isNotEmpty(displayEndDateStr)) {
                // yyyyMMddHHmmss
                val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                val endTime = sdf.parse(displayEndDateStr)
                val now = Date()
                // A future end time shows the timer and starts the countdown. An end time at or
                // before now shows the end-of-sale view instead. timeLayout is shown in both
                // cases, and hidden only when no date is given.
                if (now.compareTo(endTime) < 0) {
                    DisplayUtil.showView(binding.timerContainer.root)
                    DisplayUtil.hideView(binding.endOfSale)
                    initCountdown(context, data, binding, endTime, now)
                } else {
                    DisplayUtil.hideView(binding.timerContainer.root)
                    DisplayUtil.showView(binding.endOfSale)
                }
                DisplayUtil.showView(binding.timeLayout)
            } else {
                DisplayUtil.hideView(binding.timeLayout)
            }
        }

        @Throws(JSONException::class)
        private fun initCountdown(
            context: Context,
            data: JSONObject,
            binding: TimeDealBinding,
            endTime: Date,
            now: Date
        ) {
            // A new countdown starts unless the item is flagged "Y" and the timer's tag already
            // starts with this end time in millis followed by "|". For example, with an end of
            // 5000 the tag must start with "5000|". A flagged item shown in a view whose tag
            // belongs to another item therefore restarts.
            if ("Y" != data.optString("TIMER_RUN") || (binding.timerContainer.root.tag as? String)?.startsWith("${endTime.time}|") != true) {
                // Worked example: a diff of 3,723,000 ms gives 1 hour, 62 - 60 = 2 minutes and
                // 3723 - 120 - 3600 = 3 seconds, shown as 01:02:03. Hours are not capped, so 125
                // hours puts "12" in the tens cell.
                val diff = endTime.time - now.time
                val hours = (diff / (60 * 60 * 1000)).toInt()
                val minutes = ((diff / (60 * 1000) - TimeUnit.HOURS.toMinutes(hours.toLong()))).toInt()
                val seconds = (((diff / 1000 - TimeUnit.MINUTES.toSeconds(minutes.toLong())) - TimeUnit.HOURS.toSeconds(
                    hours.toLong()
                ))).toInt()

                val timer = binding.timerContainer
                timer.timerCurrentHour0.text = (hours / 10).toString()
                timer.timerCurrentHour1.text = (hours % 10).toString()
                timer.timerCurrentMinute0.text = (minutes / 10).toString()
                timer.timerCurrentMinute1.text = (minutes % 10).toString()
                timer.timerCurrentSecond0.text = (seconds / 10).toString()
                timer.timerCurrentSecond1.text = (seconds % 10).toString()

                // Clears the "next" digit views used by the per-tick animation, so no digit from
                // an earlier bind stays behind.
                timer.timerNextHour0.text = ""
                timer.timerNextHour1.text = ""
                timer.timerNextMinute0.text = ""
                timer.timerNextMinute1.text = ""
                timer.timerNextSecond0.text = ""
                timer.timerNextSecond1.text = ""

                // nanoTime makes each token unique, so even a restart with the same end time
                // invalidates the earlier chain.
                val timerTag = "${endTime.time}|${System.nanoTime()}"
                timer.root.tag = timerTag
                timer.root.postDelayed(
                    { tickLater(timerTag, context, binding, endTime) },
                    1000
                )
                // Writes the flag into the caller's JSON item, so it stays set for as long as that
                // same object is rebound.
                data.put("TIMER_RUN", "Y")
            }
        }

        private fun tickCountdown(
            displayEndTimeString: String?,
            context: Context,
            binding: TimeDealBinding,
            endTime: Date?
        ) {
            try {
                // 다른 데이터로 다시 바인딩된 경우 이전 타이머는 멈춘다
                val viewTag = binding.timerContainer.root.tag as String
                // A tick whose token no longer matches the view's tag belongs to an older bind and
                // ends its chain by not reposting.
                if (displayEndTimeString != null && viewTag != displayEndTimeString) return

                val timer = binding.timerContainer
                val currentTime = Date()
                val diff = endTime!!.time - currentTime.time
                // At or past the end, the token is cleared, the timer is hidden, end-of-sale is
                // shown, and no further tick is posted.
                if (diff <= 0) {
                    // timeout
                    timer.root.tag = null
                    DisplayUtil.hideView(
                        timer.root
                    )
                    DisplayUtil.showView(
                        binding.endOfSale
                    )
                    return
                }
                timer.root.tag = displayEndTimeString


                // Uses the same arithmetic as initCountdown. Because the diff is recomputed from
                // the clock on every tick, delays in posting never build up in the shown time.
                val hours = (diff / (60 * 60 * 1000)).toInt()
                val minutes = ((diff / (60 * 1000) - TimeUnit.HOURS.toMinutes(hours.toLong()))).toInt()
                val seconds = (((diff / 1000 - TimeUnit.MINUTES.toSeconds(
                    minutes.toLong()
                )) - TimeUnit.HOURS.toSeconds(hours.toLong()))).toInt()

                // The last argument falls from 850 for the hour tens down to 250 for the second
                // units, one value per digit.
                ProductDealTimeCell.animateTextChange(context, timer.timerCurrentHour0, timer.timerNextHour0, (hours / 10).toString(), 850)
                ProductDealTimeCell.animateTextChange(context, timer.timerCurrentHour1, timer.timerNextHour1, (hours % 10).toString(), 750)
                ProductDealTimeCell.animateTextChange(context, timer.timerCurrentMinute0, timer.timerNextMinute0, (minutes / 10).toString(), 600)
                ProductDealTimeCell.animateTextChange(context, timer.timerCurrentMinute1, timer.timerNextMinute1, (minutes % 10).toString(), 500)
                ProductDealTimeCell.animateTextChange(context, timer.timerCurrentSecond0, timer.timerNextSecond0, (seconds / 10).toString(), 350)
                ProductDealTimeCell.animateTextChange(context, timer.timerCurrentSecond1, timer.timerNextSecond1, (seconds % 10).toString(), 250)

                // The next tick is posted on the timer root with the same token, so the next run
                // can check it again.
                timer.root.postDelayed(
                    { tickLater(displayEndTimeString, context, binding, endTime) },
                    1000
                )
            } catch (e: Exception) {
                AppLog.logError("CellSearchTimedeal", e)
            }
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            data: JSONObject,
            view: View,
            position: Int
        ) {
            // A failure in any step logs the error and skips every step after it.
            try {
                val binding = TimeDealBinding.bind(view)
                TrackingData.fromJson(data, data.optJSONObject("logData")).attachTo(binding.productLayout)
                bindTimedeal(context, data, binding)
                // Set after bindTimedeal, so a date parse failure leaves the previous tag in place
                // for onTimedealClick.
                binding.productLayout.tag = CellTag(binding.root, data, position, 0, 0, 0, 0)

                DiscountUtil.bindProductPrice(binding.root, data)

                // The title's maximum width is the screen width minus three dp16 margins minus the
                // 124 dp image. For example, with a 1080 px screen, dp16 of 48 px and a 372 px
                // image, that is 1080 - 144 - 372 = 564 px.
                val imageWidth: Float = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    124F, // image 가로 사이즈.
                    context.resources.displayMetrics
                )
                val titleMaxWidth: Float =
                    ScreenInfo.shared().widthPx - Mobile11stApplication.dp16 * 3 - imageWidth

                val title = data.optString("title")
                binding.title.text = title
                DisplayUtil.wrapTextLines(
                    binding.title, titleMaxWidth.toInt()
                )
                DiscountUtil.bindProductDiscount(binding.root, data)
                DiscountUtil.bindProductBadges(binding.root, data)

                val remainQty = data.optString("remainQty")
                // A non-empty remaining quantity is shown thousands-separated, followed by the "개
                // " suffix. An empty value hides the row.
                if (StringUtil.isNotEmpty(remainQty)) {
                    DisplayUtil.showView(binding.remainQtyLayout)
                    binding.remainQtyText.text = CellCreator.addThousandsSeparators(remainQty) + "개 "
                } else {
                    DisplayUtil.hideView(binding.remainQtyLayout)
                }

            } catch (e: Exception) {
                AppLog.logError("CellSearchTimedeal", e)
            }
        }
    }
}
