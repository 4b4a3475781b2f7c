/*
 * Binds a list cell from a JSONObject: a title, an optional countdown to a display end date with a
 * second title, an info or ad button, and an optional bottom line. createListCell only inflates
 * the layout; updateListCell fills an existing view and may start the countdown, which reschedules
 * itself every second with postDelayed on the timer root. The timer root's tag holds
 * "endDate|nanoTime" to mark the countdown currently running on that view, and a callback whose
 * tag no longer matches stops. The bound JSON gets TIMER_RUN set to "Y", and the companion field
 * lastTimerDate, shared by every cell, holds the end date of the last countdown started.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.cell.BothCellPopupDialog
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CapBoxTimeBinding
import com.renvadex.databinding.CountdownTimerBinding
import com.renvadex.intro.Intro
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.hasNonEmptyString
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit

abstract class CapBoxTimeCell {
    companion object {
        /**
         * Shared across all cells in the process; it starts empty, so the first non-empty end date
         * always differs and starts a countdown.
         */
        private var lastTimerDate: String = ""

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, clickHandler: CellCreator.CellClickListener?): View {
            // The json and clickHandler arguments are not read here; all data binding happens
            // later in updateListCell on the returned root view.
            val binding = CapBoxTimeBinding.inflate(LayoutInflater.from(context))

            DisplayUtil.wrapText(binding.title1)
            DisplayUtil.wrapText(binding.title2)

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, cellView: View, cellIndex: Int) {
            try {
                val binding = CapBoxTimeBinding.bind(cellView)
                // Applies margins taken from the JSON to the cell root before any content is
                // bound.
                PuiUtil.bindLayoutMargins(context, cellView, json)
                // viewLog
                TrackingData.factory.create(
                    json, json.optJSONObject("logData")
                ).attachTo(cellView)

                // title1
                val title1Str = json.optString("title1")
                binding.title1.text = title1Str

                // 자식 views 의 width 가 layout 되고 나서 처리함
                binding.title1.post { adjustTextWidth(binding.title1) }

                // dispEndDt
                val endDateStr = json.optString("displayEndDate")

                // title2
                if (endDateStr.isNotEmpty()) {
                    // Parses in the device default locale and time zone; a malformed string throws
                    // a ParseException, which the catch below handles by hiding title2 and the
                    // timer.
                    val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                    try {
                        val endDate = sdf.parse(endDateStr)
                        val now = Date()
                        if (endDate != null && endDate.after(now)) {
                            // title2, countdown
                            binding.title2.visibility = View.VISIBLE
                            binding.timerContainer.root.visibility = View.VISIBLE
                            // 같은 종료일의 타이머가 이미 동작 중이면 다시 시작하지 않음
                            if ("Y" != json.optString("TIMER_RUN") || binding.timerContainer.currentHourFirst.getText().toString().isEmpty() || lastTimerDate != endDateStr || (binding.timerContainer.root.tag as? String)?.startsWith("$endDateStr|") != true) {
                                lastTimerDate = endDateStr
                                val dateDiff = endDate.time - now.time
                                // Splits the remaining milliseconds into h/m/s, e.g. 3,723,000 ms
                                // gives hour 1, min 62 - 60 = 2, sec 3723 - 120 - 3600 = 3, shown
                                // as 0 1 : 0 2 : 0 3.
                                var hour = (dateDiff / (60 * 60 * 1000)).toInt()
                                var min = (dateDiff / (60 * 1000) - TimeUnit.HOURS.toMinutes(hour.toLong())).toInt()
                                var sec = (dateDiff / 1000 - TimeUnit.MINUTES.toSeconds(min.toLong()) - TimeUnit.HOURS.toSeconds(
                                    hour.toLong()
                                )).toInt()

                                val timer = binding.timerContainer

                                // 타이머 초기화
                                timer.currentHourFirst.setText((hour / 10).toString() + "")
                                timer.currentHourSecond.setText((hour % 10).toString() + "")
                                timer.currentMinuteFirst.setText((min / 10).toString() + "")
                                timer.currentMinuteSecond.setText((min % 10).toString() + "")
                                timer.currentSecondFirst.setText((sec / 10).toString() + "")
                                timer.currentSecondSecond.setText((sec % 10).toString() + "")

                                // The "next" digit views are cleared so that no leftover text from
                                // a previous binding shows.
                                timer.nextHourFirst.setText("")
                                timer.nextHourSecond.setText("")
                                timer.nextMinuteFirst.setText("")
                                timer.nextMinuteSecond.setText("")
                                timer.nextSecondFirst.setText("")
                                timer.nextSecondSecond.setText("")

                                // nanoTime makes the tag unique per start, so callbacks scheduled
                                // by an earlier start on the same view see a different tag in
                                // updateCountdown and return.
                                val timerTag = endDateStr + "|" + System.nanoTime()
                                timer.root.tag = timerTag
                                val finalEndDate = endDate
                                timer.root.postDelayed(
                                    { refreshCountdown(timerTag, context, timer, finalEndDate) }, 1000
                                )
                                // Marks the data so that a later rebind of the same JSON skips the
                                // restart when the other checks also pass.
                                json.put("TIMER_RUN", "Y")
                            }
                        } else {
                            // hide title2, countdown
                            binding.title2.visibility = View.GONE
                            binding.timerContainer.root.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        binding.title2.visibility = View.GONE
                        binding.timerContainer.root.visibility = View.GONE
                    }
                } else {
                    // hide title2, countdown
                    binding.title2.visibility = View.GONE
                    binding.timerContainer.root.visibility = View.GONE
                }

                // divider
                binding.divider.setVisibility(if (title1Str.isNotEmpty() && binding.title2.getVisibility() == View.VISIBLE) View.VISIBLE else View.GONE)
                // info button
                if (json.hasNonEmptyString("infoType") && json.hasNonEmptyString("infoText")) {
                    binding.btnAd.setVisibility(View.VISIBLE)

                    // open dialog with info text
                    val infoType = json.optString("infoType")
                    // Locale.ROOT keeps the match independent of the device language, so "ad" or
                    // "Ad" also selects the ad badge.
                    when (infoType.uppercase(Locale.ROOT)) {
                        "AD" -> binding.btnAd.setImageResource(DrawableIds.ic_badge_ad_text_info)
                        else -> binding.btnAd.setImageResource(DrawableIds.ic_question)
                    }
                    binding.btnAd.setOnClickListener { infoView: View? -> showInfoText(json, infoView) }
                } else {
                    // The adInfo object is used only when infoType or infoText is missing or
                    // empty. The button then shows only if both layerTitle and layerDesc are
                    // non-empty; otherwise it is hidden.
                    val adInfo = if (json.optJSONObject("adInfo") != null)
                        json.optJSONObject("adInfo")
                    else
                        null
                    if (adInfo != null) {
                        if (adInfo.hasNonEmptyString("layerTitle") && adInfo.hasNonEmptyString(
                                "layerDesc"
                            )
                        ) {
                            binding.btnAd.setVisibility(View.VISIBLE)
                            // open dialog with ad info
                            val adInfo2 = json.optJSONObject("adInfo")
                            if (adInfo2 != null) {
                                binding.btnAd.setOnClickListener { adView: View? -> showAdLayer(adInfo2, adView) }
                            }
                        } else {
                            binding.btnAd.setVisibility(View.GONE)
                        }
                    } else {
                        binding.btnAd.setVisibility(View.GONE)
                    }
                }
                // bottom line
                binding.bottomLine.setVisibility(if ("Y" == json.optString("bottomLineYn")) View.VISIBLE else View.GONE)
            } catch (e: Exception) {
                // Any exception during binding is logged, and the view keeps whatever parts were
                // already bound.
                AppLog.logException("CellPuiCapBoxTime", e)
            }
        }

        // show cell info text
        private fun showInfoText(json: JSONObject, infoView: View?) {
            // create content array
            val infoText = json.optJSONArray("infoText")

            if (infoText != null) {
                // The dialog is hosted by Intro.instance; requireNonNull throws if that instance
                // is null. A missing or non-array infoText opens nothing.
                BothCellPopupDialog(Objects.requireNonNull(Intro.instance), infoText)
            }
        }

        // show ad info layer
        private fun showAdLayer(adInfo: JSONObject, adView: View?) {
            // create cell popup
            CellPopupDialogAd(adInfo.optString("layerTitle"), adInfo.optString("layerDesc"))

        }

        // 텍스트뷰 truncate 처리
        private fun adjustTextWidth(textView: TextView) {
            // Reached through post() in updateListCell, so the measured width is the one after
            // layout rather than zero.
            DisplayUtil.truncateText(textView, textView.getMeasuredWidth())
        }

        // 타이머(1초 마다 refresh)
        private fun refreshCountdown(originTimerValue: String?, context: Context, timer: CountdownTimerBinding, endDate: Date) {
            // Entry point for each scheduled tick; it forwards unchanged to updateCountdown.
            updateCountdown(originTimerValue, context, timer, endDate)
        }


        /**
         * Runs once per second until the end date passes or another start replaces its tag. Each
         * run redraws the digits and schedules the next run on the same root view.
         */
        private fun updateCountdown(originTimerValue: String?, context: Context, timer: CountdownTimerBinding, endDate: Date) {
            try {
                // 다른 타이머가 시작된 경우 처리하지 않음
                val rootView = timer.root
                val lastTimerValue = rootView.getTag() as String?
                if (originTimerValue != null && lastTimerValue != null && lastTimerValue != originTimerValue) {
                    return
                }

                // 남은 시간 계산
                val now = Date()
                val dateDiff = endDate.time - now.time
                // Once time is up, all digits show zero, the tag is cleared and no further tick is
                // posted, so the chain ends here.
                if (dateDiff <= 0) { // 남은 시간이 없으면 종료
                    // 타이머 초기화
                    timer.currentHourFirst.setText("0")
                    timer.currentHourSecond.setText("0")
                    timer.currentMinuteFirst.setText("0")
                    timer.currentMinuteSecond.setText("0")
                    timer.currentSecondFirst.setText("0")
                    timer.currentSecondSecond.setText("0")

                    timer.nextHourFirst.setText("")
                    timer.nextHourSecond.setText("")
                    timer.nextMinuteFirst.setText("")
                    timer.nextMinuteSecond.setText("")
                    timer.nextSecondFirst.setText("")
                    timer.nextSecondSecond.setText("")
                    timer.root.setTag(null)
                    return
                }
                // 종료되지 않은 경우 타이머 업데이트

                rootView.setTag(originTimerValue)

                // Uses the same h/m/s split as in updateListCell, recomputed from the current time
                // on every tick so the display does not drift.
                var hour = (dateDiff / (60 * 60 * 1000)).toInt()
                var min = (dateDiff / (60 * 1000) - TimeUnit.HOURS.toMinutes(hour.toLong())).toInt()
                var sec = (dateDiff / 1000 - TimeUnit.MINUTES.toSeconds(min.toLong()) - TimeUnit.HOURS.toSeconds(
                    hour.toLong()
                )).toInt()

                // Each digit is handed its current and next views with the new text. The last
                // argument steps down from 850 for the hour tens to 250 for the seconds units, and
                // every value is below the 1000 ms tick.
                ProductDealTimeCell.animateTextChange(context, timer.currentHourFirst, timer.nextHourFirst, (hour / 10).toString() + "", 850)
                ProductDealTimeCell.animateTextChange(context, timer.currentHourSecond, timer.nextHourSecond, (hour % 10).toString() + "", 750)

                ProductDealTimeCell.animateTextChange(context, timer.currentMinuteFirst, timer.nextMinuteFirst, (min / 10).toString() + "", 600)
                ProductDealTimeCell.animateTextChange(context, timer.currentMinuteSecond, timer.nextMinuteSecond, (min % 10).toString() + "", 500)

                ProductDealTimeCell.animateTextChange(context, timer.currentSecondFirst, timer.nextSecondFirst, (sec / 10).toString() + "", 350)
                ProductDealTimeCell.animateTextChange(context, timer.currentSecondSecond, timer.nextSecondSecond, (sec % 10).toString() + "", 250)


                // 1초 후에 다시 호출
                rootView.postDelayed({ refreshCountdown(originTimerValue, context, timer, endDate) }, 1000
                )
            } catch (e: Exception) {
                // A failure is logged, and because the rescheduling call is then skipped, the
                // countdown stops.
                AppLog.logException("CellPuiCapBoxTime", e)
            }
        }
    }
}
