/*
 * Hosts the feed as a bottom sheet dialog over an empty layout and can show one exit interstitial
 * ad after the feed closes, then finishes. onCreate first resolves a FeedConfig, then builds the
 * injection component from it, and only after that touches the lazily created FeedViewModel, whose
 * factory comes from that injection. From then on the view model's LiveData drives the activity:
 * progress visibility, whether back presses are honoured, loading the exit ad, showing a native or
 * SDK interstitial dialog, and finishing. Transition animations are suppressed on entry and on
 * pause, so the activity opens and closes without its own animation.
 */
package com.skplanet.skpad.benefit.presentation.feed

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.skplanet.dagger.base.Injection
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.BenefitBI
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.core.auth.AuthManager
import com.skplanet.skpad.benefit.core.utils.LayoutUtils
import com.skplanet.skpad.benefit.presentation.feed.di.FeedComponentProvider
import com.skplanet.skpad.benefit.presentation.feed.interstitial.bottomsheet.FeedNativeAdBottomSheetDialog
import com.skplanet.skpad.benefit.presentation.feed.interstitial.bottomsheet.FeedSdkAdBottomSheetDialog
import com.skplanet.skpad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.skplanet.skpad.benefit.presentation.navigation.EntryPoint
import java.io.File
import javax.inject.Inject

class FeedBottomSheetActivity : AppCompatActivity() {
    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var feedViewModelFactory: FeedViewModelFactory

    /**
     * Created on first access. That access must come after inject() in onCreate, because
     * feedViewModelFactory is lateinit until injection runs.
     */
    private val feedViewModel: FeedViewModel by lazy { ViewModelProvider(this, feedViewModelFactory)[FeedViewModel::class.java] }

    private lateinit var progressBar: ProgressBar

    /**
     * Assigned once in onCreate before injection. The component, the observers and both dialogs
     * read it, so it must be set before any observer fires.
     */
    lateinit var feedConfig: FeedConfig

    companion object {
        const val EXTRA_FEED_CONFIG = "com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_FEED_CONFIG"
        const val EXTRA_BUNDLE = "com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_BUNDLE"
        const val EXTRA_ENTRY_POINT = "com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_ENTRY_POINT"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disableTransitionAnimation()
        setContentView(R.layout.skpad_activity_empty)
        LayoutUtils.applyStatusBarMode(this, window)
        LayoutUtils.applyInsetsArea(this)

        progressBar = findViewById(R.id.progressBar)

        /**
         * The unitId may come with the intent's data Uri
         */
        val unitId = intent?.data?.getQueryParameter("unit_id")

        // A unit_id query parameter on the intent data takes priority. When it is absent, or the
        // unit config lookup returns null, the elvis falls through to the serializable intent
        // extra.
        feedConfig = unitId?.let { unitId ->
            /**
             * Get FeedConfig using unitId. It can be null.
             */
            SKPAdBenefitBase.getInstance().config.getUnitConfig(unitId, FeedConfig::class.java)
        } ?: try {
            /**
             * Fall back to the FeedConfig passed as an intent extra
             */
            val config = (intent?.getSerializableExtra(EXTRA_FEED_CONFIG) as FeedConfig?)
            // A missing extra is logged and ends the activity. The bare return leaves onCreate, so
            // nothing below runs with an unset feedConfig.
            config ?: run {
                SKPAdLog.e("com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetActivity", "FeedConfig should be set for FeedBottomSheetActivity.")
                finish()
                return
            }
        } catch (throwable: Throwable) {
            // Any throw while reading the extra, such as a failed cast, lands here. The message
            // defaults to empty, so logging and reporting still run.
            val message = throwable.message ?: ""
            SKPAdLog.e("com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetActivity", "Fail to get FeedConfig :${message}")
            reportConfigFailure(message)
            finish()
            return
        }

        (Injection.providerMap["SKPAdBenefit"] as FeedComponentProvider?)?.let {
            // The component is built per FeedConfig, which is why config resolution comes first. A
            // missing provider throws rather than leaving the lateinit fields unset.
            it.getFeedComponent(feedConfig).inject(this@FeedBottomSheetActivity)
        } ?: run {
            throw IllegalStateException("SKPAdBenefit must be initialized first")
        }

        // Registered after injection, because observing creates feedViewModel through the injected
        // factory.
        observeViewModel()
        tintProgressBar()

        // On recreation the fragment manager restores the existing dialog, so showing it only on a
        // fresh start avoids a second copy.
        if (savedInstanceState == null) {
            showBottomSheet(feedConfig)
        }
    }

    override fun onBackPressed() {
        // The press is honoured only when isProcessing holds false. While processing, or before
        // the LiveData has any value, the comparison fails and the press is ignored.
        if (feedViewModel.isProcessing.value == false) {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // Repeated on pause so that leaving the activity, including after finish(), also skips the
        // transition animation.
        disableTransitionAnimation()
    }

    private fun tintProgressBar() {
        progressBar.indeterminateDrawable.setTint(ContextCompat.getColor(this, R.color.skpad_gray_darker))
    }

    private fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Gathers the error message and the APK modification time, then tracks a debug event for the
     * failed FeedConfig read.
     */
    private fun reportConfigFailure(errorMessage: String) {
        val infoMap = HashMap<String, Any>().apply {
            this["message"] = errorMessage
            this["installed"] = getApkLastModified()
        }
        BenefitBI.trackEvent("", "debug", "fail_to_get_feedconfig")
    }

    private fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    private fun observeViewModel() {
        // An emission of true with a non-empty exit unit ID starts the exit ad load. Any other
        // value, including false, finishes the activity at once.
        feedViewModel.isFeedFragmentDestroyed.observe(this) { fragmentDestroyed ->
            if (fragmentDestroyed == true && !feedConfig.exitInterstitialUnitId.isNullOrEmpty()) {
                loadExitInterstitialAd()
            } else {
                finish()
            }
        }

        // A failed exit ad load ends the activity instead of showing an interstitial.
        feedViewModel.isInterstitialAdLoadFailure.observe(this) { loadFailed ->
            if (loadFailed) {
                finish()
            }
        }

        feedViewModel.isInterstitialNativeAdLoaded.observe(this) { loaded ->
            if (loaded && supportFragmentManager.findFragmentByTag("com.skplanet.skpad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog") == null) {
                showInterstitialDialog(FeedNativeAdBottomSheetDialog())
            }
        }
        feedViewModel.isInterstitialSdkAdLoaded.observe(this) { loaded ->
            if (loaded && supportFragmentManager.findFragmentByTag("com.skplanet.skpad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog") == null) {
                showInterstitialDialog(FeedSdkAdBottomSheetDialog())
            }
        }
        feedViewModel.isProcessing.observe(this) { isProcessing ->
            if (isProcessing) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        }
    }

    private fun loadExitInterstitialAd() {
        // The !! holds because the observer calls this only after checking that
        // exitInterstitialUnitId is neither null nor empty.
        feedViewModel.loadInterstitialAd(this@FeedBottomSheetActivity, feedConfig.exitInterstitialUnitId!!)
    }

    private fun disableTransitionAnimation() {
        // Zero for both the enter and exit resources means no animation.
        overridePendingTransition(0, 0)
    }

    /**
     * Returns the APK file's last-modified time in milliseconds. It returns 0 when the application
     * info or its sourceDir is missing, or when the lookup throws.
     */
    private fun getApkLastModified(): Long {
        return try {
            val appInfo = packageManager.getApplicationInfo(packageName, 0)
            appInfo?.sourceDir?.let { File(it).lastModified() } ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    private fun showInterstitialDialog(dialog: DialogFragment) {
        dialog.arguments = Bundle().apply {
            // Marks the dialog as an exit interstitial and passes the feed's own unit ID, not
            // exitInterstitialUnitId.
            putBoolean("com.skplanet.skpad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog.IS_EXIT", true)
            putString("com.skplanet.skpad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog.UNIT_ID", feedConfig.unitId)
        }
        dialog.show(
            supportFragmentManager,
            "com.skplanet.skpad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog"
        )
    }

    private fun showBottomSheet(feedConfig: FeedConfig) {
        val feedBottomSheetDialogFragment = FeedBottomSheetDialogFragment()
        val bundle = Bundle()
        bundle.putSerializable("com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetDialogFragment.FEED_CONFIG", feedConfig)
        // The entry point is read from inside the EXTRA_BUNDLE bundle, not directly from the
        // intent. If the bundle or the entry is missing, null is stored.
        bundle.putParcelable("com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetDialogFragment.ENTRY_POINT", intent.getBundleExtra(EXTRA_BUNDLE)?.getParcelable<EntryPoint>(EXTRA_ENTRY_POINT))
        feedBottomSheetDialogFragment.arguments = bundle
        feedBottomSheetDialogFragment.show(supportFragmentManager, "com.skplanet.skpad.benefit.presentation.feed.BottomSheetFeedFragment")
    }
}
