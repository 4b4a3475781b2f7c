/*
 * Shows a single ad for a unit inside a dialog-style activity and returns to the caller whether
 * the user chose to exit. onCreate reads the unit id, launcher and exit flag from the intent and
 * wires the close controls. It then calls presenter.init before show() asks the presenter to load.
 * The presenter answers through the contract callbacks: either a NativeAd bound to NativeAdView,
 * an SdkRenderer filled through an AdnViewBinder, or an error state. Every dismissal path first
 * checks presenter.canCloseDialog() and ends with RESULT_OK or RESULT_CANCELED.
 */
package com.skplanet.skpad.benefit.presentation.feed.interstitial

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.skplanet.adnadloader.AdnViewBinder
import com.skplanet.adnadloader.SdkAdClickListener
import com.skplanet.adnadloader.SdkRenderer
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.core.models.Ad
import com.skplanet.skpad.benefit.core.utils.LayoutUtils
import com.skplanet.skpad.benefit.presentation.Launcher
import com.skplanet.skpad.benefit.presentation.SKPAdImageLoader
import com.skplanet.skpad.benefit.presentation.SKPAdTheme
import com.skplanet.skpad.benefit.presentation.feed.R
import com.skplanet.skpad.benefit.presentation.feed.databinding.SkpadFeedExitInterstitialDialogBinding
import com.skplanet.skpad.benefit.presentation.guide.AdInfoView
import com.skplanet.skpad.benefit.presentation.guide.InquiryView
import com.skplanet.skpad.benefit.presentation.media.MediaView
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView
import com.skplanet.skpad.benefit.presentation.reward.RewardResult

import java.util.Locale

class FeedInterstitialDialog : AppCompatActivity(),
    FeedInterstitialContract.View {

    companion object {
        @JvmField
        val KEY_UNIT_ID =
            "com.skplanet.skpad.benefit.presentation.feed.adninterstitial.FeedInterstitialDialog.unitId"

        @JvmField
        val KEY_LAUNCHER =
            "com.skplanet.skpad.benefit.presentation.feed.adninterstitial.FeedInterstitialDialog.launcher"

        @JvmField
        val KEY_IS_EXIT_AD =
            "com.skplanet.skpad.benefit.presentation.feed.adninterstitial.FeedInterstitialDialog.isExitAd"
    }

    /**
     * Filled from the intent in onCreate; reading either lateinit field earlier throws.
     */
    lateinit var unitId: String
    lateinit var launcher: Launcher

    lateinit var binding: SkpadFeedExitInterstitialDialogBinding

    /**
     * Built during construction with this activity as its view, before onCreate has created the
     * binding.
     */
    val presenter = FeedInterstitialPresenter(this)

    /**
     * Replaced by the intent extra, defaulting to true; it picks which close control is visible
     * and what result the back key returns.
     */
    var isExitAd: Boolean = true

    override fun getInterstitialContext(): Context {
        return this
    }

    fun canCloseDialog(): Boolean {
        return presenter.canCloseDialog()
    }

    fun isInitialized(): Boolean {
        return presenter.isInitialized()
    }

    /**
     * The presenter receives the whole container; tapping the same view also cancels the dialog
     * (see bindClickListeners).
     */
    override fun getInterstitialView(): View {
        return binding.container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SkpadFeedExitInterstitialDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        LayoutUtils.applyStatusBarMode(this, window)
        LayoutUtils.applyInsetsArea(this)

        unitId = intent.getStringExtra(KEY_UNIT_ID).orEmpty()
        // Uses the SDK-wide launcher when the extra is absent; the cast throws if the stored value
        // is not a Launcher.
        launcher = (intent.getSerializableExtra(KEY_LAUNCHER)
            ?: SKPAdBenefitBase.getInstance().launcher) as Launcher
        isExitAd = intent.getBooleanExtra(KEY_IS_EXIT_AD, true)

        bindClickListeners()
        applyProgressTint()

        // Exit mode shows the exit container and hides the single close icon; otherwise it is the
        // reverse.
        if (isExitAd) {
            binding.exitContainer.visibility = View.VISIBLE
            binding.closeIcon.visibility = View.GONE
        } else {
            binding.exitContainer.visibility = View.GONE
            binding.closeIcon.visibility = View.VISIBLE
        }

        // Must run before show(), because show() immediately calls presenter.load() for this unit
        // and launcher.
        presenter.init(unitId, launcher)

        show()
    }

    /**
     * While the presenter reports the dialog cannot close, back presses are ignored; in exit mode
     * back counts as confirming the exit.
     */
    override fun onBackPressed() {
        if (canCloseDialog()) {
            if (isExitAd) {
                finishOk()
            } else {
                finishCanceled()
            }
        }
    }

    override fun onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.onDestroy()
        super.onDestroy()
    }

    fun show() {
        // The spinner stays up until hideLoading, either showAd or showError hides it.
        binding.progressBar.visibility = View.VISIBLE
        presenter.load()
    }

    override fun showLoading() {
        binding.adLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.errorLayout.visibility = View.GONE
        binding.adLayout.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    override fun showAd(nativeAd: NativeAd) {
        val ad = nativeAd.ad
        val mediaView = MediaView(getInterstitialContext()).also {
            it.setCreative(ad.creative)
        }

        // A new MediaView is built on each call, so clearing first keeps repeated loads from
        // stacking views.
        binding.mediaViewContainer.removeAllViews()
        binding.mediaViewContainer.addView(mediaView)

        binding.titleTextView.text = ad.title
        binding.descriptionTextView.text = ad.description
        SKPAdImageLoader(mediaView.context)
            .displayImage(ad.iconUrl, binding.iconView)

        updateCtaText(nativeAd)

        // Info and inquiry controls are found by id inside nativeAdView itself, so the layout must
        // contain them there.
        binding.nativeAdView.setAdInfoView(
            binding.nativeAdView.findViewById<AdInfoView>(R.id.information)
        )
        binding.nativeAdView.setInquiryView(
            binding.nativeAdView.findViewById<InquiryView>(R.id.inquiryButton)
        )
        binding.nativeAdView.setMediaView(mediaView)
        // Taps on any of these five views count as an ad click.
        binding.nativeAdView.setClickableViews(
            listOf(
                mediaView,
                binding.titleTextView,
                binding.descriptionTextView,
                binding.iconView,
                binding.ctaTextView
            )
        )
        binding.nativeAdView.setNativeAd(nativeAd)
        // Click and participation change the NativeAd's state, so those two events recompute the
        // CTA text; the other events do nothing here.
        binding.nativeAdView.addOnNativeAdEventListener(object : NativeAdView.OnNativeAdEventListener {
            override fun onImpressed(nativeAdView: NativeAdView, nativeAd: NativeAd) {
            }

            override fun onClicked(nativeAdView: NativeAdView, nativeAd: NativeAd) {
                updateCtaText(nativeAd)
            }

            override fun onRewardRequested(
                nativeAdView: NativeAdView,
                nativeAd: NativeAd
            ) {
            }

            override fun onParticipated(
                nativeAdView: NativeAdView,
                nativeAd: NativeAd
            ) {
                updateCtaText(nativeAd)
            }

            override fun onRewarded(
                nativeAdView: NativeAdView,
                nativeAd: NativeAd,
                nativeAdRewardResult: RewardResult
            ) {
            }

        })

        binding.errorLayout.visibility = View.GONE
        binding.adLayout.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    override fun showAd(
        sdkRenderer: SdkRenderer,
        ad: Ad
    ) {
        // The SDK renders into the same views the native path uses, so both layouts share one
        // binding.
        val adnViewBinder = AdnViewBinder.Builder(
            binding.nativeAdView,
            binding.descriptionTextView,
            binding.mediaViewContainer
        )
            .setProfileIconView(binding.iconView)
            .setProfileNameTextView(binding.titleTextView)
            .setCtaView(binding.ctaViewContainer)
            .setSponsoredLayout(binding.sponsoredLayout)
            .setSdkAdClickListener(object : SdkAdClickListener {
                override fun onAdClicked(view: View) {
                    // Clicks handled by the SDK are still reported to the presenter with the
                    // matching Ad.
                    presenter.onClicked(ad)
                }
            })
            .build()

        sdkRenderer.render(adnViewBinder, SKPAdImageLoader(this))
        binding.ctaTextView.text = ad.callToAction
        // The CTA text takes the theme's primary colour from baseContext.
        binding.ctaTextView.setTextColor(SKPAdTheme().getSKPAdColorPrimary(baseContext))

        binding.errorLayout.visibility = View.GONE
        binding.adLayout.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    override fun showError() {
        binding.mediaImagePlaceHolder.setImageResource(
            R.drawable.skpad_error_creative_state
        )
        binding.errorLayout.visibility = View.VISIBLE
        binding.adLayout.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
    }

    /**
     * The branches are checked in order. Clicked action-type ads not yet participated show the
     * "participating" string. Participated ads with an original reward above 0 show "done", even
     * if some reward is still available. Otherwise a positive available reward is prefixed. For
     * example, reward 1500 and callToAction "Install" give "+1,500 Install", with Locale.US fixing
     * the comma grouping. Anything else shows the plain call to action.
     */
    private fun updateCtaText(nativeAd: NativeAd) {
        val reward = nativeAd.availableReward
        val callToAction = nativeAd.ad.callToAction
        val originReward = nativeAd.ad.reward
        val isParticipated = nativeAd.isParticipated
        val isClicked = nativeAd.isClicked
        val hasActionType = nativeAd.ad.isActionType

        when {
            isClicked && hasActionType && isParticipated.not() -> binding.ctaTextView.text =
                getString(com.skplanet.skpad.benefit.nativead.R.string.skpad_action_ad_participating)
            originReward > 0 && isParticipated -> binding.ctaTextView.text =
                getString(com.skplanet.skpad.benefit.nativead.R.string.skpad_cta_done)
            reward > 0 -> binding.ctaTextView.text = String.format(
                Locale.US,
                "+%,d $callToAction",
                reward
            )
            else -> {
                binding.ctaTextView.text = callToAction
            }
        }
    }

    private fun applyProgressTint() {
        // Tints the indeterminate spinner drawable with the SDK's dark gray.
        binding.progressBar.indeterminateDrawable.setTint(
            ContextCompat.getColor(this, R.color.skpad_gray_darker)
        )
    }

    private fun bindClickListeners() {
        // Only closeButton confirms the exit with RESULT_OK; the stay button, a background tap and
        // the close icon all cancel.
        binding.closeButton.setOnClickListener {
            if (canCloseDialog()) {
                finishOk()
            }
        }
        binding.stayButton.setOnClickListener {
            if (canCloseDialog()) {
                finishCanceled()
            }
        }
        binding.container.setOnClickListener {
            if (canCloseDialog()) {
                finishCanceled()
            }
        }
        binding.closeIcon.setOnClickListener {
            if (canCloseDialog()) {
                finishCanceled()
            }
        }
    }

    private fun finishOk() {
        // The result is set before finish() so the caller receives it.
        setResult(RESULT_OK)
        finish()
    }

    private fun finishCanceled() {
        setResult(RESULT_CANCELED)
        finish()
    }
}
