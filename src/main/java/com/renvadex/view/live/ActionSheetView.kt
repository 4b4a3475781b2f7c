/*
 * Sheet that, once bound to a JSON options object, links to a live broadcast page or its details
 * page depending on whether liveStatus is ONAIR. The same on-air check picks the title string, the
 * JSON key read for the app link and the tracking log names for impressions and clicks. show
 * slides the sheet up while fading it in and logs an impression, and startCountdown runs a
 * separate animator that rewrites the subtitle with the remaining seconds. Both animators are kept
 * in fields so that cancelAnimations, fade-out cancellation and detaching can stop them.
 */
package com.renvadex.view.live

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.renvadex.StringResources2
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ActionSheetBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

class ActionSheetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FadeOutAnimationView(context, attrs, defStyleAttr) {

    private val binding = ActionSheetBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set by bind; while it is null, clicks do nothing, no impression is logged and isOnAir
     * reports false.
     */
    var opt: JSONObject? = null
    private var animatorSet: AnimatorSet? = null
    private var countdownAnimator: ValueAnimator? = null

    init {
        try {
            binding.vodReplyContainer.apply {
                // 고정 radius, white 배경 drawable set
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = PuiUtil.dpToPx(30).toFloat()
                    setColor(Color.parseColor("#FFFFFF"))
                }

                // Click 액션 set
                setOnClickListener { v ->
                    opt?.let {
                        // On air opens liveUrl, otherwise liveDetailsUrl; for example a liveStatus
                        // of ONAIR reads the liveUrl key from opt.
                        val pagePath = when (isOnAir()) {
                            true -> "liveUrl"
                            else -> "liveDetailsUrl"
                        }
                        val link = it.optString(pagePath)

                        // A blank or missing link means the click is neither logged nor opened.
                        if (link.isNotBlank()) {
                            val logType = when (isOnAir()) {
                                true -> "live11_action"
                                else -> "live11_trailer_action"
                            }
                            ClickTracker.sendClickLog(v, TrackingLog("click.$logType.live11_go", it))
                            // Animations are stopped before navigating so the countdown stops
                            // rewriting the subtitle.
                            cancelAnimations()
                            HbComponentManager.getInstance().openAppLink(link)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logger.e(e)
        }
    }

    fun bind(opt: JSONObject) {
        this.opt = opt
        binding.title.text = when (isOnAir()) {
            true -> context.getString(StringResources2.continue_to_watch_live)
            else -> context.getString(StringResources2.watch_live_detail)
        }
    }

    /**
     * Only the exact, case-sensitive string ONAIR counts as live; any other status, or a missing
     * opt, returns false.
     */
    private fun isOnAir(): Boolean {
        opt?.let {
            return it.optString("liveStatus") == "ONAIR"
        }
        return false
    }

    fun show(durationTime: Long) {
        visibility = View.VISIBLE
        // Stops any previous show or countdown so the new entrance animation starts from its
        // initial values.
        cancelAnimations()

        animatorSet = AnimatorSet().apply {
            val alphaAnim = ObjectAnimator.ofFloat(this@ActionSheetView, "alpha", 0.0f, 1.0f)
            // The sheet starts 150 pixels below its resting position and slides up to zero offset
            // while its alpha rises.
            val yAnim = ObjectAnimator.ofFloat(this@ActionSheetView, "translationY", 150.0f, 0.0f)

            playTogether(alphaAnim, yAnim)
            duration = durationTime
            start()
        }

        // Impression 로그 적재
        opt?.let { jsonObject ->
            jsonObject.optJSONObject("logData")?.let {
                val logType = when (isOnAir()) {
                    true -> "live11_action"
                    else -> "live11_trailer_action"
                }
                Log20Tracker.sendImpressionLog(TrackingLog("impression.$logType.live11", jsonObject))
            }
        }
    }

    fun startCountdown() {
        countdownAnimator?.cancel()

        // Animates integer values from 3 down to 1 over 2000 ms, and each update writes the
        // current value into the subtitle.
        countdownAnimator = ValueAnimator.ofInt(3, 1)
            .apply {
                duration = 2000
                addUpdateListener { updateCountdown(it) }
                start()
            }
    }

    private fun updateCountdown(animation: ValueAnimator) {
        setCountdownText(animation.animatedValue as Int)
    }

    private fun setCountdownText(time: Int) {
        binding.subTitle.text = "${time}초 후 다음 화면으로 이동합니다."
    }

    fun pauseCountdown() {
        try {
            countdownAnimator?.pause()
        } catch (e: Exception) {
            AppLog.logger.e(e)
        }
    }

    fun resumeCountdown() {
        try {
            countdownAnimator?.resume()
        } catch (e: Exception) {
            AppLog.logger.e(e)
        }
    }

    /**
     * Listeners are removed before end() so that jumping to the final values neither fires
     * callbacks nor writes a last countdown number.
     */
    fun cancelAnimations() {
        animatorSet?.apply {
            removeAllListeners()
            end()
            cancel()
        }
        countdownAnimator?.apply {
            removeAllUpdateListeners()
            end()
            cancel()
        }
    }

    /**
     * Hides the sheet and stops its own animators before the base class handles its fade-out
     * cancellation.
     */
    override fun cancelFadeOut() {
        visibility = View.GONE
        cancelAnimations()
        super.cancelFadeOut()
    }

    override fun onDetachedFromWindow() {
        visibility = View.GONE
        cancelAnimations()
        super.onDetachedFromWindow()
    }

}
