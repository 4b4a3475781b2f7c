/*
 * Shows a floating overlay that sends the user to the feed when tapped, with text and a badge
 * driven by a base reward amount. When updateNativeAd receives an ad with a new unit id, the view
 * injects its dependencies for that unit and subscribes to the view model's reward stream. Each
 * reward value delivered on the main thread shows the overlay and records the shown time. Window
 * focus changes act as a gate: with focus and an eligible ad the view model is asked to update the
 * reward, otherwise the view model is cleared and the overlay hidden.
 */
package com.skplanet.skpad.benefit.presentation.overlay.presentation

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.skplanet.dagger.base.Injection
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.nativead.R
import com.skplanet.skpad.benefit.presentation.SKPAdTheme
import com.skplanet.skpad.benefit.presentation.di.NativeComponentProvider
import com.skplanet.skpad.benefit.presentation.di.NativeUnitId
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.navigation.EntryPoint
import com.skplanet.skpad.benefit.presentation.navigation.NavigateCommand

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import javax.inject.Inject

class NativeToFeedOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val rootView: View = inflate(context, R.layout.skpad_view_native_to_feed_overlay, this)
    private val rippleView: View = rootView.findViewById(R.id.nativeToFeedOverlayRippleView)
    private val popIconLayout: FrameLayout = rootView.findViewById(R.id.nativeToFeedOverlayPopIconLayout)
    private val assistiveText: TextView = rootView.findViewById(R.id.nativeToFeedOverlayAssistiveText)
    private val emphasizedText: TextView = rootView.findViewById(R.id.nativeToFeedOverlayEmphasizedText)
    private val notificationBadge: FrameLayout = rootView.findViewById(R.id.nativeToFeedOverlayNotificationBadge)
    private val notificationBadgeText: TextView = rootView.findViewById(R.id.nativeToFeedOverlayNotificationBadgeText)

    private var nativeAd: NativeAd? = null

    private val disposables = CompositeDisposable()

    /**
     * These injected fields stay unset until updateNativeAd receives an ad with a new unit id.
     */
    @NativeUnitId @Inject
    lateinit var nativeUnitId: String

    @set:Inject
    var navigateToFeedCommand: NavigateCommand? = null

    @Inject
    lateinit var viewModel: NativeToFeedOverlayViewModel

    /**
     * This block runs after the view fields above are initialized, so popIconLayout already exists
     * here. The overlay starts hidden until a reward value arrives.
     */
    init {
        applyTheme(SKPAdTheme())
        visibility = View.GONE
    }

    // region View Injection
    private fun injectNativeComponent(nativeUnitId: String) {
        val skpAdBenefit = "SKPAdBenefit"
        // If the entry is missing or is a provider of another type, this cast throws.
        val provider = Injection.providerMap[skpAdBenefit] as NativeComponentProvider
        provider.getNativeComponent(nativeUnitId).inject(this)
    }
    // endregion View Injection

    // region Theme
    private fun applyTheme(theme: SKPAdTheme) {
        popIconLayout.background = createBackground(theme.getSKPAdColorPrimary(context))
    }

    private fun createBackground(colorPrimary: Int): Drawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.OVAL
        shape.setColor(colorPrimary)
        return shape
    }
    // endregion Theme

    // region Reward
    private fun bindRewardAmount() {
        // Clearing the previous subscription before subscribing keeps one reward stream per bound
        // unit, so an old unit's stream cannot show the overlay after switching.
        disposables.clear()

        // The reward is fetched on the io scheduler and delivered on the main thread, where view
        // updates are allowed. Errors are only logged, which leaves the overlay as it was.
        viewModel.getBaseRewardAmount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    showReward(it)
                    // The shown time is saved only after the overlay has been displayed, so a
                    // failed reward fetch does not restart the interval.
                    viewModel.updateLastShownTimestamp()
                },
                Consumer {
                    SKPAdLog.d("NativeToFeedOverlayView", it)
                }
            )
            .addTo(disposables)
    }

    private fun updateAssistiveText(baseRewardAmount: Int) {
        val text = if (baseRewardAmount > 0) {
            context.resources.getString(R.string.skpad_native_to_feed_overlay_with_base_reward_assistive_text)
        } else {
            context.resources.getString(R.string.skpad_native_to_feed_overlay_assistive_text)
        }
        assistiveText.text = text
    }

    private fun updateEmphasizedText(baseRewardAmount: Int) {
        val text = if (baseRewardAmount > 0) {
            String.format(
                Locale.ROOT,
                context.resources.getString(R.string.skpad_native_to_feed_overlay_with_base_reward_emphasized_text),
                baseRewardAmount
            )
        } else {
            context.resources.getString(R.string.skpad_native_to_feed_overlay_emphasized_text)
        }
        emphasizedText.text = text
    }

    private fun updateNotificationBadge(baseRewardAmount: Int) {
        notificationBadge.visibility = if (baseRewardAmount > 0) View.VISIBLE else View.GONE

        // Amounts above 9 use the max text formatted with 9, so 12 and 500 render the same, while
        // 1 to 9 show the digit itself. For 0 or less the text is still set, but the badge above
        // is hidden.
        val text = if (baseRewardAmount > 9) {
            String.format(
                Locale.ROOT,
                context.resources.getString(R.string.skpad_native_to_feed_overlay_notification_badge_max_text),
                9
            )
        } else {
            "$baseRewardAmount"
        }

        notificationBadgeText.text = text
    }
    // endregion Reward

    // region Visibility
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        // Nothing to do before the view model has been injected
        if (!this::viewModel.isInitialized) return

        // Losing focus or failing any eligibility check takes the else branch, so the overlay
        // hides whenever the window loses focus.
        if (hasWindowFocus && viewModel.canUseNativeToFeedOverlay(nativeAd)) {
            viewModel.updateBaseRewardAmount()
        } else {
            viewModel.clear()
            hide()
        }
    }

    private fun showReward(baseRewardAmount: Int) {
        updateAssistiveText(baseRewardAmount)
        updateEmphasizedText(baseRewardAmount)
        updateNotificationBadge(baseRewardAmount)

        bringToFront()
        visibility = View.VISIBLE

        startAnimation(AnimationUtils.loadAnimation(context, R.anim.skpad_fade_in_medium))

        viewModel.trackShowEvent(hasBadgeText())
    }

    private fun hide() {
        // The fade-out plays only when the overlay was visible, so hiding an already hidden view
        // just sets GONE.
        if (visibility == View.VISIBLE) {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.skpad_fade_out_medium))
        }
        visibility = View.GONE
    }
    // endregion Visibility

    private fun setupView() {
        bindRewardAmount()
        rippleView.setOnClickListener {
            viewModel.trackClickEvent(hasBadgeText())
            navigateToFeed()
        }
    }

    private fun hasBadgeText(): Boolean {
        return notificationBadge.visibility == View.VISIBLE && notificationBadgeText.text.isNotBlank()
    }

    private fun navigateToFeed() {
        // If no command was injected, a tap only calls trackClickEvent. Otherwise the entry point
        // is tagged with the overlay type and this view's unit id before the command executes.
        navigateToFeedCommand?.apply {
            setEntryPoint(EntryPoint(
                EntryPoint.Type.NATIVE_TO_FEED_OVERLAY,
                nativeUnitId
            ))
            execute(context)
        }
    }

    fun updateNativeAd(nativeAd: NativeAd?) {
        // Re-injection and rebinding happen only when the unit id changes: ads from unit A, then
        // A, then B inject twice. A null ad skips setup but still replaces the stored ad, which
        // the next focus check then treats as ineligible.
        if (nativeAd != null && nativeAd.unitId != this.nativeAd?.unitId) {
            injectNativeComponent(nativeAd.unitId)
            setupView()
        }
        this.nativeAd = nativeAd
    }
}
