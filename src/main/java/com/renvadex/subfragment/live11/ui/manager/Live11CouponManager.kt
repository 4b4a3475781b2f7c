/*
 * Drives one fragment's live coupon widget. When a new coupon number arrives, a big coupon card
 * pops in and, three seconds later, shrinks into a small coupon badge. A per-second countdown then
 * runs until the coupon can be downloaded. bindCoupon is the entry point for each coupon update:
 * it restores a saved countdown from SharedPreferences, shows the card for a new number, and
 * either starts the interval timer or switches to the download state with a repeating bounce.
 * onTimerTick lowers the view model's coupon appTimerSeconds, saves it under
 * "<broadcastNo>_<cupnNo>" and posts the coupon back. A click issues the coupon, and the response
 * either hides the widget or restores the badge with a message.
 */
package com.renvadex.subfragment.live11.ui.manager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.renvadex.AnimationResources
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources
import com.renvadex.StringResources2
import com.renvadex.ViewIds
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.Live11ViewModelBinding
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.subfragment.live11.Live11Manager
import com.renvadex.subfragment.live11.models.CouponModel
import com.renvadex.subfragment.live11.models.CouponResponseModel
import com.renvadex.subfragment.live11.ui.fragment.Live11FragmentViews
import com.renvadex.subfragment.live11.util.Live11LogBuilder
import com.renvadex.tooltip.Tooltip
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.SharedPreferencesUtil
import com.renvadex.util.StringUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds only timers, flags and view references; the coupon itself stays in the view model's coupon
 * value, which every method reads fresh rather than caching.
 */
class Live11CouponManager(private val fragment: Live11FragmentViews) {

    private val container: ViewGroup
    private val smallCouponView: View
    /**
     * Fetched lazily on the first vibrate call and then reused.
     */
    private var vibrator: Vibrator? = null
    /**
     * Per-second countdown subscription; startCountdown treats a non-null, undisposed value as a
     * running countdown and will not start a second one.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Pending four-second wait before the next bounce of the small badge; each bounce replaces it,
     * and hideCoupon disposes it to end the loop.
     */
    private var subscription: Disposable? = null
    /**
     * Coupon number now on screen, with 0 meaning none, so after hideCoupon the same coupon would
     * pop the big card again.
     */
    private var lastCouponNo = 0L
    /**
     * Kept so bindCoupon can write the timer and download texts into the inflated card.
     */
    private var bigCouponView: View? = null
    /**
     * Set before the context check in showLoginTooltip, so the tooltip is attempted at most once
     * per manager.
     */
    private var loginTooltipShown = false

    /**
     * A getter, so each access reads the fragment's current view model.
     */
    private val viewModel get() = fragment.viewModel

    init {
        // Runs before anything reads the stored counters, so stale entries are dropped before
        // bindCoupon restores a countdown.
        pruneCouponCounter()
        container = fragment.containerView
        smallCouponView = fragment.noticeView
    }

    /**
     * Rebuilds the stored counter map, keeping only entries whose createDt is less than 86,400,000
     * ms (24 hours) old; an entry last written 25 hours ago is dropped. Any parse failure clears
     * the whole map by storing null.
     */
    private fun pruneCouponCounter() {
        try {
            val json = SharedPreferencesUtil.getString(hostFragment.context, LIVE11_COUPON_COUNTER, null)
            if (json != null) {
                val updated = JSONObject()
                val allCounters = JSONObject(json)
                val keys = allCounters.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Each map value is a JSON string rather than a nested object, matching how
                    // saveCouponCounter writes it.
                    val counterInfo = JSONObject(allCounters.optString(key))
                    if (System.currentTimeMillis() - counterInfo.optLong("createDt") < 86_400_000) {
                        updated.put(key, counterInfo.toString())
                    }
                }
                SharedPreferencesUtil.putString(hostFragment.context, LIVE11_COUPON_COUNTER, updated.toString())
            }
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
            AppLog.logger.error(TAG, "쿠폰 오류로 초기화")
            SharedPreferencesUtil.putString(hostFragment.context, LIVE11_COUPON_COUNTER, null)
        }
    }

    fun bindCoupon(coupon: CouponModel) {
        try {
            // A coupon is shown only if visible is true, the number is positive and the download
            // URL is non-empty; otherwise the whole widget is hidden and its timers stopped.
            if (coupon.visible != true || coupon.cupnNo <= 0 || coupon.downloadUrl == null || coupon.downloadUrl!!.isEmpty()) {
                hideCoupon()
                return
            }
            // A saved countdown only replaces appTimerSeconds before the impression is sent. It is
            // capped first by remainSeconds: saved 70, remain 60, timer 35 gives 60. Otherwise it
            // is capped by appTimerSeconds: saved 40, remain 60, timer 35 gives 35, while saved 20
            // stays 20.
            if (!coupon.sendImpression) {
                val counterKey = viewModel.broadcastNo + "_" + coupon.cupnNo
                val counterInfo = readCouponCounter(counterKey)
                if (counterInfo != null) {
                    var remainSeconds = counterInfo.optLong("remainSeconds")
                    if (remainSeconds > coupon.remainSeconds) {
                        remainSeconds = coupon.remainSeconds
                    } else if (remainSeconds >= coupon.appTimerSeconds) {
                        remainSeconds = coupon.appTimerSeconds
                    }
                    coupon.appTimerSeconds = remainSeconds
                }
            }
            // Only a changed coupon number pops the big card; rebinding the same coupon just
            // refreshes texts.
            if (lastCouponNo != coupon.cupnNo) {
                lastCouponNo = coupon.cupnNo
                showBigCoupon()
            }
            // Zero or less means the coupon is downloadable, so both card and badge get the
            // download label and the bounce loop starts at count 0.
            if (coupon.appTimerSeconds <= 0) {
                val downloadText = hostFragment.getString(StringResources2.live11_download_coupon)
                coupon.appTimerText = downloadText
                bigCouponView?.findViewById<TextView>(ViewIds.bigRemainSeconds)?.text = ""
                bigCouponView?.findViewById<TextView>(ViewIds.bigRemainText)?.text = downloadText
                fragment.countLabel.text = downloadText
                startCountdownAnimation(0)
                if (!fragment.isPlayerReady()) {
                    playSound(StringResources.live11_sound_coupon_complete)
                }
            } else {
                // formatTime expects milliseconds, hence the factor of 1000; the login tooltip is
                // scheduled here, for the not-yet-downloadable case.
                scheduleLoginTooltip()
                val timerText = formatTime(coupon.appTimerSeconds * 1000)
                coupon.appTimerText = timerText
                bigCouponView?.findViewById<TextView>(ViewIds.bigRemainSeconds)?.text = timerText
                bigCouponView?.findViewById<TextView>(ViewIds.bigRemainText)?.text = "초 후 받기"
                startCountdown()
            }
            // The sendImpression flag makes the impression log fire once per coupon object, and
            // only while this fragment is current; the same flag stops later binds from restoring
            // the saved counter.
            if (Live11Manager.isCurrentFragment(fragment)) {
                if (!coupon.sendImpression) {
                    coupon.sendImpression = true
                    val log = Live11LogBuilder.INSTANCE.buildLog("impression.broadcasting_coupon.coupon_download")
                    if (log != null) {
                        log.putStringField(Log20BodyField.COUPON_NO, coupon.cupnNo.toString())
                        TrackingData.factory.ofSource(log).track(container)
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    private val hostFragment: Fragment get() = fragment.hostFragment

    /**
     * Issuing needs ensureLoaded() to be true, a finished timer and a URL; the click log below is
     * tracked in every case, with the coupon number only if a coupon exists.
     */
    fun onCouponClick(view: View) {
        if (LockScreenInstance.getInstance().ensureLoaded()) {
            val coupon = viewModel.coupon.value
            if (coupon != null) {
                val downloadUrl = coupon.downloadUrl
                if (coupon.appTimerSeconds <= 0 && downloadUrl != null) {
                    requestIssueCoupon(downloadUrl)
                }
            }
        } else {
            fragment.hideOverlay()
        }
        val log = Live11LogBuilder.INSTANCE.buildLog("click.broadcasting_coupon.coupon_download")
        if (log != null) {
            val coupon = viewModel.coupon.value
            if (coupon != null) {
                log.putStringField(Log20BodyField.COUPON_NO, coupon.cupnNo.toString())
            }
            TrackingData.factory.ofSource(log).track(container)
        }
    }

    /**
     * Same effect as resetTimer, but disposes only a subscription that is not already disposed.
     */
    fun disposeTimer() {
        timerDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        timerDisposable = null
    }

    /**
     * Plays only while this fragment is current and the coupon is visible with attr.sound true;
     * playSoundRaw skips these checks.
     */
    fun playSound(soundResId: Int) {
        try {
            if (Live11Manager.isCurrentFragment(fragment)) {
                val coupon = viewModel.coupon.value
                if (coupon != null && coupon.visible == true && coupon.attr != null && coupon.attr!!.sound == true) {
                    playSoundRaw(soundResId)
                }
            }
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    /**
     * Each call creates its own player at 30% volume and releases it when playback completes; a
     * null from create means nothing plays.
     */
    fun playSoundRaw(soundResId: Int) {
        try {
            val mediaPlayer = MediaPlayer.create(hostFragment.context, soundResId)
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0.3f, 0.3f)
                mediaPlayer.setOnCompletionListener { player ->
                    try {
                        player.release()
                    } catch (e: Exception) {
                        AppLog.logger.logException(TAG, e)
                    }
                }
                mediaPlayer.start()
            }
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    /**
     * Marking the coupon invisible stops showSmallCoupon, sounds, vibration and the bounce loop,
     * since each checks visible. When the shrink animation from hideBigCoupon ends,
     * showSmallCoupon sees visible false and calls this again, which stops because the container
     * is then empty.
     */
    fun hideCoupon() {
        hideBigCoupon()
        restoreVisibility()
        lastCouponNo = 0L
        resetTimer()
        container.visibility = View.GONE
        smallCouponView.visibility = View.GONE
        val coupon = viewModel.coupon.value
        if (coupon != null) {
            coupon.visible = false
        }
        subscription?.dispose()
    }

    /**
     * Writes only when seconds is a multiple of 10 or not positive: 37 is skipped, while 30 and 0
     * are stored. A restored countdown can therefore be up to nine seconds longer than the last
     * tick. createDt is refreshed on every write, so pruning counts 24 hours from the last write.
     */
    @Throws(JSONException::class)
    fun saveCouponCounter(counterKey: String, seconds: Long) {
        if (seconds > 0 && (seconds % 10).toInt() != 0) return
        val json = SharedPreferencesUtil.getString(hostFragment.context, LIVE11_COUPON_COUNTER, null)
        val allCounters = if (StringUtil.isEmpty(json)) JSONObject() else JSONObject(json)
        val counterInfo = JSONObject()
        counterInfo.put("createDt", System.currentTimeMillis())
        counterInfo.put("remainSeconds", seconds)
        allCounters.put(counterKey, counterInfo.toString())
        SharedPreferencesUtil.putString(hostFragment.context, LIVE11_COUPON_COUNTER, allCounters.toString())
    }

    /**
     * Scales the view about its centre, then recurses back to 1.0 over half the duration. For
     * 0→1.1 in 200 ms, it then runs 1.1→1.0 in 100 ms, and the next call (1.0→1.0) returns at
     * once. fillAfter keeps the last scale after each step.
     */
    fun pulseAnimate(target: View, fromScale: Float, toScale: Float, duration: Long) {
        if (duration <= 0 || fromScale == toScale) return
        val scaleAnim = ScaleAnimation(
            fromScale, toScale,
            fromScale, toScale,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnim.fillAfter = true
        scaleAnim.duration = duration
        scaleAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                pulseAnimate(target, toScale, 1.0f, duration / 2)
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })
        target.startAnimation(scaleAnim)
    }

    /**
     * Undoes the position, scale and alpha left by a previous hideBigCoupon shrink, and parks the
     * badge 5 dp low and transparent so showSmallCoupon can slide it up.
     */
    fun showBigCoupon() {
        container.visibility = View.VISIBLE
        container.removeAllViews()
        container.translationX = 0f
        container.translationY = 0f
        // The card is transparent while isPlayerReady() is true, the same condition that mutes
        // sound and vibration here.
        container.alpha = if (fragment.isPlayerReady()) 0.0f else 1.0f
        container.scaleX = 1.0f
        container.scaleY = 1.0f
        smallCouponView.visibility = View.INVISIBLE
        smallCouponView.translationY = PuiUtil.dpToPx(5).toFloat()
        smallCouponView.alpha = 0.0f
        val binding = DataBindingUtil.inflate<Live11ViewModelBinding>(
            hostFragment.layoutInflater,
            LayoutIds.layout_live11_big_coupon,
            container,
            false
        )
        bigCouponView = binding.root
        binding.setViewModel(viewModel)
        container.addView(bigCouponView)
        // Pops the card from nothing to 110% and then back to full size.
        pulseAnimate(container, 0.0f, 1.1f, 200L)
        // The big coupon shrinks into the small one after three seconds
        viewModel.addDisposable(Observable.timer(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { hideBigCoupon() })
        // Vibration and sound each still check the coupon attributes and the current fragment.
        if (!fragment.isPlayerReady()) {
            vibrateOnShow()
            playSound(StringResources.live11_sound_big_coupon)
        }
    }

    /**
     * Disables the badge and swaps the name and count for the sending view while an issue request
     * runs; restoreVisibility reverses each of these changes.
     */
    fun showLoadingState() {
        smallCouponView.isEnabled = false
        fragment.nameText.visibility = View.GONE
        fragment.countLabel.visibility = View.GONE
        fragment.sendView.visibility = View.VISIBLE
    }

    /**
     * Called after the big card shrinks; slides the badge up from its 5 dp offset over 200 ms, or
     * hides the whole widget if the coupon is gone or invisible.
     */
    fun showSmallCoupon() {
        val coupon = viewModel.coupon.value
        if (coupon == null || coupon.visible != true) {
            hideCoupon()
            return
        }
        smallCouponView.visibility = View.VISIBLE
        smallCouponView.animate()
            .setInterpolator(AccelerateDecelerateInterpolator())
            .alpha(if (fragment.isPlayerReady()) 0.0f else 1.0f)
            .translationY(0.0f)
            .setDuration(200)
            .start()
    }

    /**
     * Each guard returns before the flag is set, so a blocked attempt can be retried later. Once
     * past them the flag is set, even if the context then turns out to be null. The tooltip is
     * dismissed after three seconds if it is still showing.
     */
    fun showLoginTooltip() {
        try {
            if (loginTooltipShown) return
            if (LockScreenInstance.getInstance().ensureLoaded()) return
            if (fragment.isPlayerReady()) return
            if (Live11Manager.isFragmentAttached()) return
            loginTooltipShown = true
            val context = hostFragment.context ?: return
            val tooltip = Tooltip.Builder(context)
                .anchor(smallCouponView)
                .message(createTooltipView(context, "로그인이 필요합니다"))
                .title("로그인이 필요합니다")
                .titleColor(Color.parseColor("#ffffff"))
                .paddingLeft(Mobile11stApplication.dp4)
                .paddingTop(Mobile11stApplication.dp16)
                .paddingBottom(Mobile11stApplication.dp8)
                .paddingRight(Mobile11stApplication.dp16)
                .gravity(Gravity.BOTTOM)
                .arrowVisible(false)
                .cancelable(true)
                .outsideTouch(true)
                .dimBehind(true)
                .backgroundColor(Color.parseColor("#cc000000"))
                .cornerRadius(Mobile11stApplication.dp14)
                .elevation(Mobile11stApplication.dp8)
                .build()
            tooltip.show()
            Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { dismissTooltip(tooltip) }
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    private fun dismissTooltip(tooltip: Tooltip) {
        try {
            if (tooltip.isShowing) {
                tooltip.dismiss()
            }
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    /**
     * The flag is checked again inside showLoginTooltip, so several calls made within the six
     * seconds still show the tooltip only once.
     */
    fun scheduleLoginTooltip() {
        if (loginTooltipShown) return
        Observable.timer(6, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                try {
                    showLoginTooltip()
                } catch (e: Exception) {
                    AppLog.logger.logException(TAG, e)
                }
            }
    }

    /**
     * The interval first emits one second after subscribing; it is also registered with the view
     * model's disposables.
     */
    fun startCountdown() {
        if (timerDisposable != null && !(timerDisposable?.isDisposed ?: true)) return
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onTimerTick() }
        timerDisposable?.let { viewModel.addDisposable(it) }
    }

    /**
     * With appTimerSeconds at 3, a tick stores 2 and the text "00:02". The tick reaching 0 sets
     * the download label and stops the interval. Every tick offers the value to saveCouponCounter,
     * which keeps only multiples of 10 and zero.
     */
    private fun onTimerTick() {
        try {
            val coupon = viewModel.coupon.value
            if (coupon != null) {
                val remainSeconds = coupon.appTimerSeconds - 1L
                coupon.appTimerSeconds = remainSeconds
                if (remainSeconds <= 0L) {
                    coupon.appTimerText = hostFragment.getString(StringResources2.live11_download_coupon)
                    resetTimer()
                } else {
                    coupon.appTimerText = formatTime(1000L * remainSeconds)
                }
                saveCouponCounter(viewModel.broadcastNo + "_" + coupon.cupnNo, remainSeconds)
                viewModel.postCoupon(coupon)
            }
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    /**
     * Plays the bounce animation on the badge. After each end it waits four seconds and replays
     * with the count plus one, showing the login tooltip after the second bounce (count 1). The
     * conditions are checked again each round, so hiding the coupon or a new countdown ends the
     * loop.
     */
    fun startCountdownAnimation(animCount: Long) {
        try {
            val coupon = viewModel.coupon.value
            if (coupon != null && coupon.visible == true && coupon.appTimerSeconds <= 0 && hostFragment.context != null) {
                val animation = AnimationUtils.loadAnimation(hostFragment.context, AnimationResources.live11_up_down)
                if (animation != null) {
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            try {
                                subscription?.dispose()
                                subscription = Observable.timer(4, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        try {
                                            startCountdownAnimation(animCount + 1)
                                        } catch (e: Exception) {
                                            AppLog.logger.logException(TAG, e)
                                        }
                                    }
                                if (animCount == 1L) {
                                    showLoginTooltip()
                                }
                            } catch (e: Exception) {
                                AppLog.logger.logException(TAG, e)
                            }
                        }
                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                    smallCouponView.startAnimation(animation)
                }
            }
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    /**
     * Used by hideCoupon and by the final tick; a later startCountdown may then create a fresh
     * interval.
     */
    fun resetTimer() {
        timerDisposable?.dispose()
        timerDisposable = null
    }

    /**
     * The argument is a duration in milliseconds. API 26 and above use a one-shot effect with
     * amplitude 30; older versions use the deprecated duration call.
     */
    fun vibrate(pattern: Long) {
        try {
            if (vibrator == null) {
                vibrator = hostFragment.context?.getSystemService("vibrator") as Vibrator
            }
            if (vibrator != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator!!.vibrate(VibrationEffect.createOneShot(pattern, 30))
                } else {
                    @Suppress("DEPRECATION")
                    vibrator!!.vibrate(pattern)
                }
            }
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    /**
     * Vibrates for 500 ms, only for a visible coupon with attr.vibrate true while this fragment is
     * current.
     */
    fun vibrateOnShow() {
        try {
            val coupon = viewModel.coupon.value
            if (coupon != null && coupon.visible == true && coupon.attr != null && coupon.attr!!.vibrate == true) {
                if (Live11Manager.isCurrentFragment(fragment)) {
                    vibrate(500)
                }
            }
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    /**
     * An empty URL does nothing. When ensureLoaded() is false, the overlay is hidden instead of
     * requesting.
     */
    fun requestIssueCoupon(downloadUrl: String) {
        if (StringUtil.isNotEmpty(downloadUrl)) {
            if (LockScreenInstance.getInstance().ensureLoaded()) {
                showLoadingState()
                viewModel.requestCoupon(
                    downloadUrl,
                    { response -> handleIssueResponse(response) },
                    { error -> onError(error) }
                )
            } else {
                fragment.hideOverlay()
            }
        }
    }

    /**
     * These three statuses end the coupon: their message is shown and the widget is hidden. Any
     * other status restores the badge. Without a message nothing more is shown; with a redirect
     * URL, a dialog's button opens it; otherwise a toast appears.
     */
    private fun handleIssueResponse(response: CouponResponseModel) {
        try {
            when (response.issuanceStatus) {
                "SUCCESS", "ISSUE_COUPON_STOPPED", "ALREADY_ISSUED" -> {
                    val message = response.message
                    if (message != null) {
                        fragment.showToast(message)
                    }
                    hideCoupon()
                    return
                }
            }
            restoreVisibility()
            val message = response.message ?: return
            if (StringUtil.isNotEmpty(response.redirectUrl)) {
                fragment.showDialog("", message, "이동") {
                    fragment.openRedirectUrl(response.redirectUrl)
                }
                return
            }
            fragment.showToast(message)
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    /**
     * Re-enables the badge so the user can tap again, then shows a fixed toast and logs the error.
     */
    private fun onError(error: Throwable) {
        try {
            restoreVisibility()
            fragment.showToast("쿠폰 발급 중 오류가 발생했습니다.")
            AppLog.logger.logError(error)
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    /**
     * Takes total hours, minutes and seconds, then subtracts the larger units. 3,725,000 ms gives
     * 1 h, 62 min and 3725 s, so 62−60=2 and 3725−3720=5, i.e. " 1:02:05". 125,000 ms gives
     * "02:05".
     */
    fun formatTime(millis: Long): String {
        val hours = millis / 3600000L
        val minutes = millis / 60000L
        val seconds = millis / 1000L
        return if (hours > 0) {
            String.format("%2d:%02d:%02d", hours, minutes - TimeUnit.HOURS.toMinutes(hours), seconds - TimeUnit.MINUTES.toSeconds(minutes))
        } else {
            String.format("%02d:%02d", minutes - TimeUnit.HOURS.toMinutes(hours), seconds - TimeUnit.MINUTES.toSeconds(minutes))
        }
    }

    /**
     * Returns null when no map is stored, when the key is absent (optString yields an empty
     * string) or when parsing fails.
     */
    fun readCouponCounter(counterKey: String): JSONObject? {
        try {
            val json = SharedPreferencesUtil.getString(hostFragment.context, LIVE11_COUPON_COUNTER, null)
            if (json != null) {
                val counterStr = JSONObject(json).optString(counterKey)
                if (counterStr.isNotEmpty()) {
                    return JSONObject(counterStr)
                }
            }
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
        return null
    }

    /**
     * The flat background colour is replaced by the rounded drawable of the same colour set on the
     * next line.
     */
    fun createTooltipView(context: Context, message: String): TextView {
        val drawable = GradientDrawable()
        drawable.setColor(Color.parseColor("#cc000000"))
        drawable.cornerRadius = 100.0f
        val tv = TextView(context)
        tv.text = message
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        tv.setTextColor(Color.parseColor("#ffffff"))
        tv.setBackgroundColor(Color.parseColor("#cc000000"))
        tv.background = drawable
        return tv
    }

    /**
     * Runs only while the card is in the container. It moves the card toward the badge's position,
     * 10 px higher and offset by 30% of the container size, while shrinking to 30% and fading out
     * over 200 ms. It then clears the container and shows the badge. Both the three-second timer
     * and hideCoupon call it.
     */
    fun hideBigCoupon() {
        try {
            if (container.childCount > 0) {
                val targetX = smallCouponView.x
                val targetY = smallCouponView.y - 10.0f
                val scale = 0.3f
                container.animate()
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .x(targetX - container.measuredWidth.toFloat() * scale)
                    .y(targetY - container.measuredHeight.toFloat() * scale)
                    .scaleX(scale)
                    .scaleY(scale)
                    .alpha(0.0f)
                    .setDuration(200)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            try {
                                container.removeAllViews()
                                showSmallCoupon()
                            } catch (e: Exception) {
                                AppLog.logger.logException(TAG, e)
                            }
                        }
                    })
                    .start()
            }
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    /**
     * Reverses showLoadingState; called when the widget hides, on a non-final response and on a
     * request error.
     */
    fun restoreVisibility() {
        smallCouponView.isEnabled = true
        fragment.nameText.visibility = View.VISIBLE
        fragment.countLabel.visibility = View.VISIBLE
        fragment.sendView.visibility = View.GONE
    }

    companion object {
        private const val TAG = "Live11CouponManager"
        /**
         * The SharedPreferences key for a JSON map from "<broadcastNo>_<cupnNo>" to JSON strings
         * holding createDt and remainSeconds.
         */
        private const val LIVE11_COUPON_COUNTER = "LIVE11_COUPON_COUNTER"
    }
}
