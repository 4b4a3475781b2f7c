/*
 * Shows an hours, minutes and seconds countdown to a "displayEndDate" given as yyyyMMddHHmmss.
 * Each digit rolls to its new value through a pair of stacked text views. updateListCell sets the
 * background, cancels any running tick and then either zeroes the digits or starts a Runnable on
 * the main looper. That Runnable recomputes the remaining time, reposts itself every second and
 * animates the digits that changed. All state lives in the companion: one pending Runnable, one
 * main-thread Handler and a flag that makes the first tick write digits without animation. The
 * Runnable stops reposting when the end date passes, cannot be parsed or a tick fails.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.renvadex.AnimationResources
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiTimerCountdownBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONObject

abstract class CellPuiTimerCountdown {
    companion object TimerCountdownCompanion {
        // Digits are set directly on the first tick, afterwards changes are animated.
        private var digitsInitialized = false
        /**
         * At most one countdown tick is scheduled at a time; binding a cell cancels the previous
         * one, and a cell with an end date then starts its own.
         */
        var pendingRunnable: Runnable? = null
        /**
         * Ticks are posted to the main looper because they change views directly.
         */
        val mainHandler:Handler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellClickListener?): View {
            val inflater = LayoutInflater.from(context)
            val binding = CellPuiTimerCountdownBinding.inflate(inflater, null, false)
            binding.root.setOnClickListener { onCellClick(it) }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, json)

                val binding = CellPuiTimerCountdownBinding.bind(view)
                // The default color applies only when bgColor is absent. A value without a leading
                // '#' leaves the background unchanged, and a value Color.parseColor rejects
                // throws, which skips the countdown setup below.
                val bgColor = json.optString("bgColor", "#ff6859")
                if (bgColor.isNotEmpty() && bgColor.startsWith("#")) {
                    binding.layout.setBackgroundColor(Color.parseColor(bgColor))
                }

                val displayEndDate = json.optString("displayEndDate")
                // Cleared on every bind so the first tick of the new binding writes its digits
                // directly instead of animating from whatever the view showed before.
                digitsInitialized = false
                // Both branches cancel the queued tick first; otherwise an old Runnable would keep
                // reposting itself and writing into the view it captured.
                if (displayEndDate.isEmpty()) {
                    pendingRunnable?.let { mainHandler.removeCallbacks(it) }
                    pendingRunnable = null
                    resetDigits(view)
                } else {
                    pendingRunnable?.let { mainHandler.removeCallbacks(it) }
                    pendingRunnable = null
                    startCountdown(context, displayEndDate, view)
                }

            } catch (e: Exception) {
                AppLog.e("CellPuiTimerCountdown", e)
            }
        }

        fun onCellClick(view: View) {
            try {
                // The click is tracked before the tag is checked, so it is recorded even when no
                // link opens.
                ClickTracker.trackClick(view)
                val tag = view.tag as? CellCreator.CellTag
                if (null != tag) {
                    // Opens linkUrl1 from the tag's data; a missing tag, or one of another type,
                    // opens nothing.
                    HbComponentManager.getInstance().openAppLink(tag.data.optString("linkUrl1"))
                }
            } catch (e: java.lang.Exception) {
                AppLog.e("CellPuiTimerCountdown", e)
            }
        }

        private fun animateDigit(context: Context, outView: TextView, inView: TextView, newVal: String, duration: Int) {
            try {
                // Returns when the digit is unchanged, which is also why the first tick after
                // direct initialization shows no animation.
                if (newVal == outView.text.toString()) return

                val moveDown2out = AnimationUtils.loadAnimation(context, AnimationResources.alpha_move_down_out)
                moveDown2out.duration = duration.toLong()
                val endAnimationListener = object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }
                    override fun onAnimationRepeat(animation: Animation) {
                    }
                    override fun onAnimationEnd(animation: Animation) {
                        // The outgoing view takes the new value only after its exit animation
                        // ends, and the next comparison is made against that view.
                        outView.text = newVal
                    }
                }
                moveDown2out.setAnimationListener(endAnimationListener)
                outView.startAnimation(moveDown2out)

                val moveDown2in = AnimationUtils.loadAnimation(context, AnimationResources.alpha_move_down_in)
                moveDown2in.duration = duration.toLong()
                moveDown2in.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }
                    override fun onAnimationRepeat(animation: Animation) {
                    }
                    override fun onAnimationEnd(animation: Animation) {
                    }
                })
                inView.startAnimation(moveDown2in)

                // The incoming view gets the new value at once and shows it while animating in.
                inView.text = newVal

            } catch (e: Exception) {
                AppLog.e("CellPuiTimerCountdown", e)
            }
        }

        private fun resetDigits(view: View) {
            try {
                val binding: CellPuiTimerCountdownBinding = CellPuiTimerCountdownBinding.bind(view)
                // Only the six outgoing digit views are zeroed; the incoming ones keep their last
                // text.
                binding.hour00.text = "0"
                binding.hour10.text = "0"
                binding.minute00.text = "0"
                binding.minute10.text = "0"
                binding.second00.text = "0"
                binding.second10.text = "0"
            } catch (e: Exception) {
                AppLog.e("CellPuiTimerCountdown", e)
            }
        }

        private fun startCountdown(context: Context, displayEndDate: String, view: View) {
            try {
                pendingRunnable = object : Runnable {
                    override fun run() {
                        try {
                            var diff: Long = 0
                            // "0" is handled like an empty date: diff stays 0 and the digits reset
                            // on this tick.
                            if (displayEndDate.isNotEmpty() && displayEndDate != "0") {
                                // Parses in the default locale and time zone. An unparseable
                                // string throws, and the catch below stops the countdown.
                                val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                                val endDate: Date? = sdf.parse(displayEndDate)
                                val startDate = Date()
                                // An end date at or before now leaves diff at 0, which ends the
                                // countdown on this tick.
                                if (endDate != null && startDate.compareTo(endDate) < 0) {
                                    diff = endDate.time - startDate.time
                                }
                            }

                            val binding: CellPuiTimerCountdownBinding = CellPuiTimerCountdownBinding.bind(view)
                            val hour00 = binding.hour00
                            val hour10 = binding.hour10
                            val minute00 = binding.minute00
                            val minute10 = binding.minute10
                            val second00 = binding.second00
                            val second10 = binding.second10
                            val hour01 = binding.hour01
                            val hour11 = binding.hour11
                            val minute01 = binding.minute01
                            val minute11 = binding.minute11
                            val second01 = binding.second01
                            val second11 = binding.second11

                            if (diff > 0) {
                                // The next tick is queued before the digits update; if anything
                                // after this throws, the catch below removes it again.
                                mainHandler.postDelayed(this, 1000L)
                                // For example, diff = 3,723,000ms gives 1 hour, 62 - 60 = 2
                                // minutes and 3723 - 120 - 3600 = 3 seconds.
                                val hours = TimeUnit.MILLISECONDS.toHours(diff).toInt()
                                val minutes = (TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(hours.toLong())).toInt()
                                val seconds = (TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(minutes.toLong()) - TimeUnit.HOURS.toSeconds(hours.toLong())).toInt()

                                if (!digitsInitialized) {
                                    digitsInitialized = true
                                    // The hour tens digit is taken modulo 10, so 123 hours show as
                                    // "2" and "3".
                                    hour00.text = (hours / 10 % 10).toString()
                                    hour10.text = (hours % 10).toString()
                                    minute00.text = (minutes / 10).toString()
                                    minute10.text = (minutes % 10).toString()
                                    second00.text = (seconds / 10).toString()
                                    second10.text = (seconds % 10).toString()
                                }

                                // Durations shrink from 850ms for the hour tens digit to 250ms for
                                // the seconds units digit. All stay under the 1000ms tick
                                // interval, so each roll finishes before the next tick.
                                animateDigit(context, hour00, hour01, (hours / 10 % 10).toString(), 850)
                                animateDigit(context, hour10, hour11, (hours % 10).toString(), 750)
                                animateDigit(context, minute00, minute01, (minutes / 10).toString(), 600)
                                animateDigit(context, minute10, minute11, (minutes % 10).toString(), 500)
                                animateDigit(context, second00, second01, (seconds / 10).toString(), 350)
                                animateDigit(context, second10, second11, (seconds % 10).toString(), 250)
                            } else {
                                // The countdown has ended: zero the digits and drop the Runnable
                                // so nothing reposts.
                                resetDigits(view)
                                mainHandler.removeCallbacks(this)
                                pendingRunnable = null
                            }

                        } catch (e: Exception) {
                            AppLog.e("CellPuiTimerCountdown", e)
                            mainHandler.removeCallbacks(this)
                            pendingRunnable = null
                        }
                    }
                }
                // The first tick runs as soon as the main looper reaches it and then repeats every
                // second.
                pendingRunnable?.let { mainHandler.post(it) }

            } catch (e: Exception) {
                AppLog.e("CellPuiTimerCountdown", e)
            }
        }
    }
}
