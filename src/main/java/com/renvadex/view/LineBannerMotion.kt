/*
 * A swipeable two-layer banner: a front cover card rests at a fixed right margin over a backing
 * card, and dragging it left grows that margin. Once the margin passes a threshold, the cover
 * slides fully off-screen and the backing card grows from its collapsed to its expanded height.
 * After that it logs an impression and may post a delayed redirect to the banner link. The flags
 * touching, shaking, expanded, animating and benefitHidden are shared by the touch listener, the
 * animators and the click handlers, and each gates the others. bind must run before showBenefit,
 * because showBenefit reads the JSON that bind stores. With touch exploration enabled, the shake,
 * slide-out, expansion, margin restore and benefit reveal are all skipped.
 */
package com.renvadex.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiLineBannerMotionBinding
import com.renvadex.databinding.LineBannerMotionBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrDefault
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.setLayoutHeight
import com.renvadex.util.setLayoutWidth
import kotlin.math.abs
import org.json.JSONObject

/**
 * Custom ViewGroup whose only child is the inflated layout root; all measurement and layout are
 * delegated to that root.
 */
class LineBannerMotion @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): ViewGroup(context, attrs) {
    private val binding = LineBannerMotionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Animation timings in milliseconds; fast and medium are equal here, and long is twice either.
     */
    private val fastDuration: Long = 330L
    private val mediumDuration: Long = 330L
    private val longDuration: Long = 660L
    private val hintDelay: Long = 1000L
    private val autoRedirectDelay: Long = 1700L
    /**
     * Right margin of the cover card at rest: half the space left over from a 353dp-wide card,
     * plus 12dp. For example, if the screen is 1080px and dpToPx(353) gives 1059 and dpToPx(12)
     * gives 36, then (1080 - 1059) / 2 + 36 = 10 + 36 = 46px, using integer division.
     */
    private val restMargin: Int = (ScreenInfo.getInstance().widthPx - PuiUtil.dpToPx(353)) / 2 + PuiUtil.dpToPx(
        12
    )
    /**
     * Peak right margin of the hint shake, 20dp beyond the rest margin.
     */
    private val shakeMaxMargin: Int = restMargin + PuiUtil.dpToPx(20)

    /**
     * How far past restMargin the cover's right margin must be dragged before the slide-out
     * starts.
     */
    private val slideThreshold: Int = PuiUtil.dpToPx(150)
    /**
     * Collapsed width of the benefit button; showBenefit widens it from this value to its natural
     * width.
     */
    private val benefitWidth: Int = PuiUtil.dpToPx(24)
    private val collapsedHeight: Int = PuiUtil.dpToPx(116)
    private val expandedHeight: Int = PuiUtil.dpToPx(220)
    /**
     * Raw pixel values, not dp: clickSlop caps the combined x+y travel that still counts as a tap,
     * and moveSlop is the travel needed to lock a drag direction.
     */
    private val clickSlop: Int = 20
    private val moveSlop: Int = 10

    /**
     * True between ACTION_DOWN and the end of a gesture; shake frames skip margin writes while it
     * is set, so the finger keeps control of the card.
     */
    private var touching: Boolean = false
    private var shaking: Boolean = false
    private var expanded: Boolean = false
    private var benefitShown: Boolean = false
    private var benefitHidden: Boolean = false
    /**
     * Set from the start of slideOut until expandBanner ends or is cancelled; while set, the touch
     * listener and both click handlers do nothing.
     */
    private var animating: Boolean = false
    private var shakeAnimator: ValueAnimator? = null
    private var linkUrl: String? = null
    /**
     * Redirect built by slideOut, posted by expandBanner only when autoRedirect is true, and
     * removed by bind and openLink so the link is not opened twice.
     */
    private var autoRedirectTask: Runnable? = null
    private var touchState: TouchState = TouchState.NONE
    private var data: JSONObject? = null

    /**
     * Binds banner JSON b into the views, resets the per-bind flags and installs one shared touch
     * listener on both the root and the benefit button. cellBinding is used only to stop its
     * parent from intercepting touches during a horizontal drag.
     */
    fun bind(cellBinding: CellPuiLineBannerMotionBinding, b: JSONObject) {
        // The marker is written back into b, so one-time work runs only for the first bind of a
        // given JSON object: resetting the button layout, collapsing its width, hiding the nudge
        // text and scheduling the first shake one second later.
        if (b.optBoolean("isBannerUpdated").not()) {
            b.put("isBannerUpdated", true)
            resetBenefitLayout()
            cancelAnimations()

            binding.lottieButton.root.updateLayoutParams {
                width = benefitWidth
            }

            binding.lottieButton.nudgeText.alpha = 0f
            binding.root.postDelayed({ startShake() }, hintDelay)
        }

        // Drops any redirect still pending from an earlier bind before the state flags are reset.
        autoRedirectTask?.let { binding.root.removeCallbacks(it) }
        autoRedirectTask = null

        touching = false
        expanded = false
        benefitShown = false
        animating = false
        benefitHidden = false

        // Makes the cover image as wide as the screen minus the backing card's left and right
        // margins; a missing margin counts as 0.
        binding.coverImage.setLayoutWidth(
            (ScreenInfo.getInstance().widthPx - ((binding.backingCard.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)) - ((binding.backingCard.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
        )

        (binding.coverCard.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Puts the cover card back at rest, which undoes any earlier slide-out.
            setMargins(0, 0, restMargin, 0)
            binding.coverCard.layoutParams = this
        }

        binding.lottieButton.root.alpha = 1f
        binding.coverImage.contentDescription = b.optString("imageUrlAlt")
        binding.coverImage.setImageUrl(b.optString("imageUrl1"))
        binding.coverCard.setCardBackgroundColor(b.getColorOrDefault("bgColor1", Color.BLACK))

        // The backing image is sized to the expanded height up front, while its card starts at the
        // collapsed height; expandBanner later animates only the card's height.
        binding.backingImage.setLayoutHeight(expandedHeight)
        binding.backingImage.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        binding.backingCard.setLayoutHeight(collapsedHeight)

        binding.backingImage.setImageUrl(b.optString("imageUrl2"))
        binding.backingCard.setCardBackgroundColor(b.getColorOrDefault("bgColor2", Color.WHITE))
        binding.lottieButton.nudgeText.text = b.optString("buttonText")
        binding.lottieButton.root.setCardBackgroundColor(b.getColorOrParsedDefault("buttonColor", "#9C29E3"))

        binding.lottieButton.root.setOnClickListener { onBenefitClick(b, it) }
        binding.root.setOnClickListener { onBannerClick(b, it) }

        // Gesture state captured by the listener lambda: lastX tracks the previous event for
        // per-move deltas, and downX/downY hold the press point for direction locking and tap
        // detection.
        var lastX = 0f
        var downX = 0f
        var downY = 0f
        linkUrl = b.optString("linkUrl1")
        data = b

        // While the banner is animating or expanded, the listener returns false, so the event is
        // not consumed. Any exception inside the gesture handling is logged and also yields false.
        val touchListener = OnTouchListener { v: View, ev: MotionEvent ->
            if (!animating && !expanded) {
                return@OnTouchListener try {
                    when (ev.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Claims the gesture from the scrolling parent right away; this is
                            // released again only if the drag locks vertical.
                            cellBinding.root.parent?.requestDisallowInterceptTouchEvent(true)
                            touching = true
                            cancelAnimations()
                            lastX = ev.rawX
                            downX = ev.rawX
                            downY = ev.rawY
                            true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            val dx = ev.rawX - lastX
                            lastX = ev.rawX

                            // Lock the gesture direction once movement passes the slop
                            if (touchState == TouchState.NONE) {
                                val deltaX = abs(ev.rawX - downX)
                                val deltaY = abs(ev.rawY - downY)

                                if (deltaX > deltaY && deltaX > moveSlop) {
                                    touchState = TouchState.HORIZONTAL
                                } else if (deltaY > deltaX && deltaY > moveSlop) {
                                    touchState = TouchState.VERTICAL
                                }
                            }

                            when (touchState) {
                                TouchState.HORIZONTAL -> {
                                    // A finger moving left gives a negative dx, so the right
                                    // margin grows and the card moves left. A move of -30px from a
                                    // 46px margin gives 76.
                                    val newMargin =
                                        (((binding.coverCard.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) - dx)
                                    // Dragged far enough: slide the cover card out and expand
                                    if (((binding.coverCard.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) > restMargin + slideThreshold) {
                                        cancelAnimations()
                                        slideOut(b)
                                    } else if (newMargin >= restMargin) {
                                        (binding.coverCard.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                            setMargins(0, 0, newMargin.toInt(), 0)
                                            binding.coverCard.layoutParams = this
                                        }
                                    }

                                    // The first horizontal move re-anchors the benefit button to
                                    // the cover's left edge and fades it out. With touch
                                    // exploration on, this runs on every move.
                                    if (!benefitHidden || Mobile11stApplication.touchExplorationEnabled) {
                                        benefitHidden = true
                                        alignBenefitToBanner()
                                        binding.lottieButton.root.animate().alpha(0f)
                                            .setDuration(mediumDuration).start()
                                    }

                                    true
                                }

                                TouchState.VERTICAL -> {
                                    // A vertical drag hands the gesture back to the parent and
                                    // leaves the event unconsumed, so the list can scroll.
                                    touching = false
                                    cellBinding.root.parent?.requestDisallowInterceptTouchEvent(false)
                                    false
                                }

                                else -> {
                                    true
                                }
                            }
                        }

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            // Resets the direction lock for the next gesture and animates the card
                            // back to rest.
                            touchState = TouchState.NONE
                            lastX = ev.rawX

                            touching = false
                            restoreMargin()
                            // Total travel under 20px counts as a tap, and performClick on v fires
                            // that view's own click listener: the banner or the benefit button.
                            if (abs(ev.rawX - downX) + abs(ev.rawY - downY) < clickSlop) {
                                v.performClick()
                            }
                            true
                        }

                        else -> true
                    }
                } catch (e: Exception) {
                    AppLog.logger.e(e)
                    false
                }
            }
            false
        }

        // Both views share one listener, and therefore one set of captured gesture variables.
        binding.root.setOnTouchListener(touchListener)
        binding.lottieButton.root.setOnTouchListener(touchListener)
    }

    /**
     * Starts the slide that pushes the cover card off-screen. Only a completed slide calls
     * expandBanner; a cancelled one does not.
     */
    private fun slideOut(b: JSONObject) {
        if (!expanded && !Mobile11stApplication.touchExplorationEnabled) {
            animating = true
            // Built here but posted only when expandBanner finishes and b has autoRedirect set;
            // failures while opening the link are logged.
            autoRedirectTask = Runnable {
                try {
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                } catch (e: Exception) {
                    AppLog.logger.e(e)
                }
            }

            // One params object is captured and then mutated on every frame. The right margin runs
            // from its current value up to the full screen width.
            val lp = binding.coverCard.layoutParams as ViewGroup.MarginLayoutParams
            ValueAnimator.ofInt(
                (binding.coverCard.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                ScreenInfo.getInstance().widthPx
            ).apply {
                duration = longDuration
                addUpdateListener {
                    try {
                        lp.rightMargin = it.animatedValue as Int
                        binding.coverCard.layoutParams = lp
                    } catch (e: Exception) {
                        AppLog.logger.e(e)
                    }
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        try {
                            expandBanner(b)
                        } catch (e: Exception) {
                            AppLog.logger.e(e)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }.start()
        }
    }

    /**
     * Measures the inflated root with the specs this view received and reports that size as its
     * own.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        binding.root.measure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(binding.root.measuredWidth, binding.root.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        binding.root.layout(0, 0, r - l, b - t)
    }

    /**
     * Hint animation that nudges the cover card left and back to suggest a swipe. It is skipped
     * while expanded, animating, already shaking, touched or under touch exploration.
     */
    private fun startShake() {
        if (!expanded && !animating && !shaking && !touching && !Mobile11stApplication.touchExplorationEnabled) {
            shaking = true
            val shakeAnim = ValueAnimator.ofInt(restMargin, shakeMaxMargin).apply {
                duration = longDuration
                // Five reverse repeats give six passes of 660ms each, about 3960ms in total, and
                // end back at restMargin.
                repeatCount = 5
                repeatMode = ValueAnimator.REVERSE
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    try {
                        if (!touching) {
                            val params = binding.coverCard.layoutParams as ViewGroup.MarginLayoutParams
                            params.setMargins(0, 0, it.animatedValue as Int, 0)
                            binding.coverCard.layoutParams = params
                        }
                    } catch (e: Exception) {
                        AppLog.logger.e(e)
                    }
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        shaking = false
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        shaking = false
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                start()
            }
            // Kept so that cancelAnimations can stop this shake.
            shakeAnimator = shakeAnim
        }
    }

    /**
     * Eases the cover card back to restMargin over half the long duration, then shows the benefit
     * button again and re-anchors it if a drag had hidden it.
     */
    private fun restoreMargin() {
        if (!Mobile11stApplication.touchExplorationEnabled) {
            val lp = binding.coverCard.layoutParams as ViewGroup.MarginLayoutParams
            ValueAnimator.ofInt(
                (binding.coverCard.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                restMargin
            ).apply {
                duration = longDuration / 2
                addUpdateListener {
                    try {
                        lp.rightMargin = it.animatedValue as Int
                        binding.coverCard.layoutParams = lp
                    } catch (e: Exception) {
                        AppLog.logger.e(e)
                    }
                }
                start()
            }

            if (benefitHidden) {
                binding.lottieButton.root.animate().alpha(1f).setDuration(mediumDuration).start()
                resetBenefitLayout()
            }
        }
    }

    /**
     * Stops only the shake animator and detaches its frame listener, so a cancelled shake cannot
     * write margins again. The slide, expand and restore animators are unaffected.
     */
    fun cancelAnimations() {
        shakeAnimator?.cancel()
        shakeAnimator?.removeAllUpdateListeners()
        shaking = false
    }

    /**
     * Grows the backing card from collapsed to expanded height and marks the banner expanded,
     * which disables dragging from then on.
     */
    private fun expandBanner(b: JSONObject) {
        if (!expanded && !Mobile11stApplication.touchExplorationEnabled) {
            expanded = true

            val loc = intArrayOf(0, 0)
            ValueAnimator.ofInt(collapsedHeight, expandedHeight).apply {
                duration = longDuration
                // The card's screen position is read once, before the animation starts, and is not
                // refreshed on later frames.
                binding.backingCard.getLocationOnScreen(loc)
                addUpdateListener {
                    try {
                        val h = it.animatedValue as Int
                        val p = binding.backingCard.layoutParams as FrameLayout.LayoutParams

                        // Keep the banner in view when it grows in the lower half of the screen
                        if (loc[1] > ScreenInfo.getInstance().heightPx / 2) {
                            (Intro.instance.currentFragment as? MainNativeFragment)?.getListView()?.scrollListBy((h - p.height))
                        }

                        binding.backingCard.updateLayoutParams {
                            height = h
                        }
                    } catch (e: Exception) {
                        AppLog.logger.e(e)
                    }
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        animating = false
                        // On completion it clears animating, logs a big-banner impression with
                        // label_type Y or N according to autoRedirect, and posts the redirect
                        // 1700ms later if autoRedirect is set.
                        b.optJSONObject("logData")?.let { logData ->
                            Log20Tracker.sendLog(
                                TrackingLog(
                                    "impression." + logData.optString("area") + ".big_banner",
                                    b
                                ).apply {
                                    putStringField(
                                        Log20BodyField.label_type,
                                        if (b.optBoolean("autoRedirect")) "Y" else "N"
                                    )
                                }
                            )
                        }
                        autoRedirectTask?.let { task ->
                            if (b.optBoolean("autoRedirect")) {
                                binding.root.postDelayed(task, autoRedirectDelay)
                            }
                        }
                    }

                    // A cancelled expansion snaps the card height back to collapsed without
                    // requesting a new layout.
                    override fun onAnimationCancel(animation: Animator) {
                        animating = false
                        binding.backingCard.layoutParams.height = collapsedHeight
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }.start()
        }
    }

    /**
     * Anchors the button to the cover card's left edge, using the button's current left as the
     * margin so it does not jump, and lets it follow the card as it slides.
     */
    private fun alignBenefitToBanner() {
        (binding.lottieButton.root.layoutParams as ConstraintLayout.LayoutParams).apply {
            rightToRight = ConstraintLayout.LayoutParams.UNSET
            leftToLeft = binding.coverCard.id
            leftMargin = binding.lottieButton.root.left
            binding.lottieButton.root.layoutParams = this
        }
    }

    /**
     * Undoes alignBenefitToBanner: the button hangs off the cover card's right edge by 12dp. It
     * also clears benefitHidden so the next drag hides it again.
     */
    private fun resetBenefitLayout() {
        benefitHidden = false
        (binding.lottieButton.root.layoutParams as ConstraintLayout.LayoutParams).apply {
            leftToLeft = ConstraintLayout.LayoutParams.UNSET
            rightToRight = binding.coverCard.id
            rightMargin = PuiUtil.dpToPx(-12)
            binding.lottieButton.root.layoutParams = this
        }
    }

    /**
     * Public entry point that reveals the benefit button once per bind; it is a no-op if the
     * banner is expanded, already shown, or under touch exploration.
     */
    fun showBenefit() {
        if (!expanded && !benefitShown && !Mobile11stApplication.touchExplorationEnabled) {
            data?.let { b ->
                if (b.optBoolean("benefitImpressed").not()) {
                    b.put("benefitImpressed", true)
                    Log20Tracker.sendLog(
                        TrackingLog(
                            "impression." + b.optJSONObject("logData")?.optString("area") + ".benefit",
                            b
                        ).apply {
                            sourceId = b.optString("PAGE_ID")
                            removeField(Log20BodyField.CONTENT_TYPE)
                        }
                    )
                }
            }

            benefitShown = true
            binding.root.postDelayed({ startShake() }, hintDelay)

            // Measures the button's natural width with WRAP_CONTENT and unconstrained specs, then
            // snaps it back to benefitWidth so it can animate open from there.
            binding.lottieButton.root.updateLayoutParams {
                width = LayoutParams.WRAP_CONTENT
            }
            binding.lottieButton.root.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            val originalWidth = binding.lottieButton.root.measuredWidth

            binding.lottieButton.root.updateLayoutParams {
                width = benefitWidth
            }
            if (benefitWidth != originalWidth) {
                // Widens the button to its measured width, then returns it to WRAP_CONTENT on end
                // or cancel so later content changes can resize it.
                ValueAnimator.ofInt(benefitWidth, originalWidth).apply {
                    addUpdateListener {
                        try {
                            val animatedWidth = it.animatedValue as Int
                            binding.lottieButton.root.updateLayoutParams {
                                width = animatedWidth
                            }
                        } catch (e: Exception) {
                            AppLog.logger.e(e)
                        }
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            try {
                                binding.lottieButton.root.updateLayoutParams {
                                    width = LayoutParams.WRAP_CONTENT
                                }
                            } catch (e: Exception) {
                                AppLog.logger.e(e)
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            try {
                                binding.lottieButton.root.updateLayoutParams {
                                    width = LayoutParams.WRAP_CONTENT
                                }
                            } catch (e: Exception) {
                                AppLog.logger.e(e)
                            }
                        }

                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    duration = fastDuration
                    start()
                }
                binding.lottieButton.nudgeText.animate().alpha(1f).setDuration(fastDuration).start()
            } else {
                binding.lottieButton.root.updateLayoutParams {
                    width = LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    /**
     * Before expansion, a tap on the button logs a benefit click and triggers the same slide-out
     * as a long drag; after expansion it opens the link. Nothing happens while an animation runs.
     */
    private fun onBenefitClick(b: JSONObject, v: View) {
        try {
            if (!animating) {
                if (expanded) {
                    openLink()
                } else {
                    val log = TrackingLog(b, "*benefit", "logData").apply {
                        removeField(Log20BodyField.CONTENT_TYPE)
                    }
                    ClickTracker.sendClickLog(v, log)
                    cancelAnimations()
                    slideOut(b)
                    alignBenefitToBanner()

                    benefitHidden = true

                    // Only the root's touch listener is removed; the button keeps its listener,
                    // which ignores events while animating or expanded.
                    binding.root.setOnTouchListener(null)
                    binding.lottieButton.root.animate().alpha(0f).setDuration(mediumDuration).start()
                }
            }
        } catch (e: Exception) {
            AppLog.logger.e(e)
        }
    }

    /**
     * Logs a big-banner or small-banner click according to expansion state, then opens the link;
     * taps are ignored while animating.
     */
    private fun onBannerClick(b: JSONObject, v: View) {
        try {
            if (!animating) {
                ClickTracker.sendClickLog(v, TrackingLog(b, if (expanded) "*big_banner" else "*small_banner", "logData"))
                openLink()
            }
        } catch (e: Exception) {
            AppLog.logger.e(e)
        }
    }

    /**
     * Removes any pending auto-redirect before opening the link, so a manual tap and the timer
     * cannot both open it.
     */
    private fun openLink() {
        autoRedirectTask?.let {
            binding.root.removeCallbacks(it)
        }
        autoRedirectTask = null
        HbComponentManager.getInstance().openAppLink(linkUrl)
    }

    /**
     * Direction lock for one drag, reset to NONE on ACTION_UP or ACTION_CANCEL.
     */
    enum class TouchState {
        NONE, HORIZONTAL, VERTICAL
    }
}
