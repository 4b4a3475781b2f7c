/*
 * Shows a channel row with a live dot, channel image and title, plus a text that counts down to
 * the broadcast start. The start time sits in liveTimeMillis as digits in the yyyyMMddHHmm
 * pattern, with -1 meaning none. When the view is attached, that value is parsed and a one-second
 * LiveCountdownTimer writes formatRemaining text on each tick and the ended text at the finish.
 * With touch exploration on, the text is set once and no timer runs; detaching cancels the timer.
 */
package com.renvadex.view.live

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.databinding.ChannelInfoBinding
import com.renvadex.util.AppLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class ChannelInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FadeOutAnimationView(context, attrs, defStyleAttr) {

    private val binding: ChannelInfoBinding =
        ChannelInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds digits that startCountdown parses with the yyyyMMddHHmm pattern, not an epoch value;
     * -1 means no countdown.
     */
    var liveTimeMillis: Long = -1L
    private var liveCountTimer: CountDownTimer? = null

    var channelTitle: String = ""
        set(value) {
            field = value
            setTextWithDescription(binding.channelTitleView, value)
        }

    var remainingTime: String = ""
        set(value) {
            field = value
            setTextWithDescription(binding.remainingTimeView, value)
        }

    private fun setTextWithDescription(textView: TextView, text: String) {
        textView.text = text
        // The content description adds a spoken button hint, and blank text hides the view
        // entirely.
        textView.contentDescription = "$text, 버튼"
        textView.visibility = if (text.isNotBlank()) VISIBLE else GONE
    }

    /**
     * CountDownTimer Tick 처리 Holder 역할
     */
    class LiveCountdownTimer(
        millisInFuture: Long,
        private val view: ChannelInfoView
    ) : CountDownTimer(millisInFuture, 1000L) {

        /**
         * Fires about once per second, because the superclass is given a 1000 ms interval.
         */
        override fun onTick(millisUntilFinished: Long) {
            try {
                val updatedTime = view.formatRemaining(millisUntilFinished)
                view.setUpdatedText(updatedTime)
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        override fun onFinish() {
            view.showLiveEndedText()
        }
    }


    fun startCountdown(liveTimeMillis: Long) {
        try {
            // -1 means unset or on air, so nothing is shown or started.
            if (liveTimeMillis == -1L) return

            // A value that does not fit the pattern throws, and the catch below logs it.
            val endTime: Date? =
                SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())
                    .parse(liveTimeMillis.toString())

            endTime?.let { deadline ->
                val now = Date()
                val remainingTimeInMillis = deadline.time - now.time

                if (Mobile11stApplication.isTouchExplorationEnabled) {
                    // 접근성 모드: 타이머 대신 즉시 포맷 결과 세팅
                    if (remainingTimeInMillis <= 0L) {
                        showLiveEndedText()
                    } else {
                        val formatted = formatRemaining(remainingTimeInMillis)
                        setUpdatedText(formatted)
                    }
                } else {
                    // 일반 모드: 기존처럼 카운트다운 타이머 시작
                    liveCountTimer = LiveCountdownTimer(remainingTimeInMillis, this)
                    liveCountTimer?.start()
                }
            }
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }



    fun cancelCountdown() {
        // Touch exploration mode never starts a timer, so there is nothing to cancel then.
        if (!Mobile11stApplication.isTouchExplorationEnabled) {
            liveCountTimer?.cancel()
        }
    }


    /**
     * Example: 90061000 ms is 1 day with 3661000 left, which is 1 h, 1 min and 1 s, giving the day
     * form with 1일 01:01:01. Any value under 86400000 gives 0 days and drops the day part.
     */
    fun formatRemaining(remainTimeMillis: Long): String {
        val days = remainTimeMillis / (24 * 60 * 60 * 1000)
        val daysFormat = days != 0L
        val afterDayTimeMillis = remainTimeMillis - TimeUnit.DAYS.toMillis(days)
        val hours = afterDayTimeMillis / (60 * 60 * 1000)
        val afterHourMillis = afterDayTimeMillis - TimeUnit.HOURS.toMillis(hours)
        val minutes = afterHourMillis / (60 * 1000)
        val afterMinuteMillis = afterHourMillis - TimeUnit.MINUTES.toMillis(minutes)
        val seconds = afterMinuteMillis / 1000
        return when (daysFormat) {
            true -> String.format(Locale.getDefault(), "방송까지 %d일 %02d:%02d:%02d 남음", days, hours, minutes, seconds)
            false -> String.format(Locale.getDefault(), "방송까지 %02d:%02d:%02d 남음", hours, minutes, seconds)
        }
    }

    fun setUpdatedText(updatedTime: String?) {
        // This writes the view directly, so contentDescription and visibility keep whatever
        // remainingTime last set.
        binding.remainingTimeView.text = updatedTime
    }

    fun setLiveTimeMillis(timeText: String) {
        // Blank text keeps the previous liveTimeMillis, and non-numeric text turns it into -1.
        if (timeText.isBlank()) return

        liveTimeMillis = try {
            timeText.toLong()
        } catch (e: Exception) {
            AppLog.e(e)
            -1L
        }
    }

    fun showLiveEndedText() {
        binding.remainingTimeView.text = "방송에서 만나요"
    }

    fun setChannelInfoViewVisibility(hasOpt: Boolean) {
        binding.channelContainer.visibility = if (hasOpt) View.VISIBLE else View.GONE
    }

    fun setImageUrl(imageUrl: String) {
        binding.channelImageView.apply {
            // The default is set first, so a blank URL still shows the seller placeholder.
            setDefaultImageResId(DrawableIds.ic_img_seller_default)
            if (imageUrl.isNotBlank()) setImageUrl(imageUrl)
        }
    }

    fun setLiveIcon(isOnAir: Boolean) {
        binding.dotView.background = ContextCompat.getDrawable(
            context,
            if (isOnAir) {
                DrawableIds.dot_live
            } else {
                DrawableIds.dot_66ffffff
            }
        )
    }

    fun resetLiveTime() {
        liveTimeMillis = -1L
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The countdown restarts from the stored value on every attach, so the text is current
        // again when the view returns to the screen.
        startCountdown(liveTimeMillis)
    }

    override fun onDetachedFromWindow() {
        cancelCountdown()
        super.onDetachedFromWindow()
    }

}
