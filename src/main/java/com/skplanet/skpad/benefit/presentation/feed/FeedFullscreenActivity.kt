/*
 * Shows a feed fragment in a full-screen activity. onCreate reads a FeedConfig from a deep-link
 * unit id or from an intent extra, and finishes early if it finds none. It then injects
 * dependencies from the feed component built for that config. After injection it sets up ViewModel
 * observers, builds the toolbar and attaches or reuses the tagged FeedFragment. The shared
 * FeedViewModel drives the progress bar and the toolbar's total reward, and it closes the activity
 * once the fragment is reported destroyed. Toolbar menu clicks open a settings fragment on the
 * back stack or the inquiry page.
 */
package com.skplanet.skpad.benefit.presentation.feed

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import com.skplanet.dagger.base.Injection
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.BenefitBI
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.core.auth.AuthManager
import com.skplanet.skpad.benefit.core.utils.LayoutUtils
import com.skplanet.skpad.benefit.presentation.bi.FeedActivityEventTracker
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker
import com.skplanet.skpad.benefit.presentation.feed.R
import com.skplanet.skpad.benefit.presentation.feed.databinding.SkpadFeedFullscreenActivityBinding
import com.skplanet.skpad.benefit.presentation.feed.di.FeedComponentProvider
import com.skplanet.skpad.benefit.presentation.feed.settings.SettingsFragment
import com.skplanet.skpad.benefit.presentation.feed.toolbar.FeedToolbarHolder
import com.skplanet.skpad.benefit.presentation.feed.toolbar.SKPAdToolbarHolder
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.MenuType
import com.skplanet.skpad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.skplanet.skpad.benefit.presentation.navigation.EntryPoint
import com.skplanet.skpad.benefit.util.InquiryManager
import java.io.File
import java.util.HashMap
import javax.inject.Inject

/**
 * feed 를 표시하는 Full screen(외부 화면을 가리는) Activity Class
 */
class FeedFullscreenActivity : AppCompatActivity(), FeedFragment.FeedEventListener {

    companion object {
        /**
         * Key of the bundle extra that holds the entry point. The entry point is read from inside
         * this bundle, not from the intent itself.
         */
        const val EXTRA_BUNDLE =
            "com.skplanet.skpad.benefit.presentation.feed.FeedFullscreenActivity.EXTRA_BUNDLE"

        /**
         * Serializable FeedConfig extra. It is read only when the launch URI gives no usable
         * unit_id config.
         */
        const val EXTRA_FEED_CONFIG =
            "com.skplanet.skpad.benefit.presentation.feed.FeedFullscreenActivity.EXTRA_FEED_CONFIG"

        /**
         * Key inside the EXTRA_BUNDLE bundle, not a top-level intent extra.
         */
        const val EXTRA_ENTRY_POINT =
            "com.skplanet.skpad.benefit.presentation.feed.FeedFullscreenActivity.EXTRA_ENTRY_POINT"
    }

    /**
     * Injected fields stay unset until inject(this) runs in onCreate. Any earlier access,
     * including the first use of viewModel, throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var feedViewModelFactory: FeedViewModelFactory

    @Inject
    lateinit var feedEventTracker: FeedEventTracker

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var toolbarMenuFactory: FeedToolbarMenuFactory

    /**
     * Lazy so that the injected factory is read only after injection. The first access happens in
     * observeViewModel.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, feedViewModelFactory)[FeedViewModel::class.java]
    }

    /**
     * Assigned in onCreate before injection. Settings, the inquiry page and toolbar setup all read
     * it.
     */
    lateinit var feedConfig: FeedConfig

    private lateinit var binding: SkpadFeedFullscreenActivityBinding

    /**
     * Stays null when the config builds no toolbar holder. In that case total-reward updates and
     * badge refreshes are dropped.
     */
    private var toolbarHolder: FeedToolbarHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero transitions here, again after setContentView and in onPause stop the activity from
        // animating in or out.
        disableActivityAnimation()

        binding = SkpadFeedFullscreenActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        LayoutUtils.applyStatusBarMode(this, window)
        LayoutUtils.applyInsetsArea(this)
        overridePendingTransition(0, 0);

        // Lookup order: first the unit_id query parameter of the launch URI, resolved through the
        // global unit config. If it is missing or the lookup gives null, the serialized extra is
        // used. A failed read logs, tracks and finishes, and a missing extra logs and finishes.
        // For example, a URI with unit_id=123 never reads EXTRA_FEED_CONFIG.
        feedConfig = intent.data?.getQueryParameter("unit_id")?.let {
            SKPAdBenefitBase.getInstance().config.getUnitConfig(it, FeedConfig::class.java)
        } ?: runCatching {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_FEED_CONFIG) as FeedConfig?
        }.getOrElse {
            val message = it.message.orEmpty()
            SKPAdLog.e(
                "com.skplanet.skpad.benefit.presentation.feed.FeedFullscreenActivity",
                "Fail to get FeedConfig :${message}"
            )
            trackConfigFailure(message)
            // The return stops onCreate from going on with feedConfig unset, because finish()
            // alone does not end the method.
            finish()
            return
        } ?: run {
            SKPAdLog.e(
                "com.skplanet.skpad.benefit.presentation.feed.FeedFullscreenActivity",
                "FeedConfig should be set for FeedFullscreenActivity."
            )
            finish()
            return
        }

        // Throws instead of finishing, so opening this screen before the SDK registers its
        // provider crashes.
        val provider = Injection.providerMap["SKPAdBenefit"] as FeedComponentProvider?
        if (provider == null) {
            throw IllegalStateException("SKPAdBenefit must be initialized first")
        }
        // The component is built per config, so the injected objects belong to this feed's unit.
        provider.getFeedComponent(feedConfig).inject(this)

        // Must come after inject, because viewModel needs the injected factory.
        observeViewModel()
        setupToolbar(feedConfig)
        tintProgressBar()

        val entryPoint = intent.getBundleExtra(EXTRA_BUNDLE)?.getParcelable<EntryPoint>(
            EXTRA_ENTRY_POINT
        )
        // After recreation the fragment manager restores the tagged fragment. Reusing it and
        // calling init again gives the restored instance the config, listener and entry point.
        val feedFragment = supportFragmentManager.findFragmentByTag(FeedFragment.TAG) ?: FeedFragment()
        (feedFragment as FeedFragment).init(feedConfig, this, entryPoint)
        supportFragmentManager.beginTransaction().replace(
            R.id.fragmentContainer,
            feedFragment,
            FeedFragment.TAG
        ).commit()

        // Runs only on first creation, so recreating the activity does not send a second show
        // event.
        if (savedInstanceState == null) {
            registerEventTracker(feedConfig.unitId)
            trackFeedShow(feedConfig.unitId)
        }
    }

    override fun onBackPressed() {
        val feedFragment =
            supportFragmentManager.findFragmentByTag(FeedFragment.TAG)
        // This branch runs when the back stack is empty and isProcessing is true or still unset.
        // It removes the feed fragment, hides the toolbar and tells the ViewModel; the activity
        // then ends only through the isFeedFragmentDestroyed observer. Otherwise, for example with
        // settings open, the default handling pops the back stack.
        if (supportFragmentManager.backStackEntryCount <= 0 && viewModel.isProcessing.value != false && feedFragment != null) {
            supportFragmentManager.beginTransaction().remove(feedFragment).commit()
            binding.toolbarLayout.isVisible = false
            viewModel.onFeedFragmentDestroyed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Called by the fragment when it initializes. It records the banner visibility as a
     * FEED/PROFILE_BANNER event.
     */
    override fun onFeedInit(profileBannerVisibility: Boolean) {
        val feedBIParams = mapOf(
            FeedEventTracker.EventAttributeKey.VISIBILITY.toString() to profileBannerVisibility
        )
        feedEventTracker.trackEvent(
            FeedEventTracker.EventType.FEED,
            FeedEventTracker.EventName.PROFILE_BANNER,
            feedBIParams
        )
    }

    override fun onPause() {
        super.onPause()
        disableActivityAnimation()
    }

    /**
     * Only SKPAdToolbarHolder refreshes its notification badges on resume; other holder types skip
     * it.
     */
    override fun onResume() {
        super.onResume()

        (toolbarHolder as? SKPAdToolbarHolder)?.updateNotificationBadges()
    }

    private fun observeViewModel() {
        // Every emission finishes the activity, whatever its value.
        viewModel.isFeedFragmentDestroyed.observe(this) {
            finish()
        }

        // false sets the bar to GONE, so it takes no layout space.
        viewModel.isProcessing.observe(this) { isProcessing ->
            if (isProcessing) {
                showProgress()
            } else {
                hideProgress()
            }
        }
    }

    /**
     * Adds settings over feedContainer and pushes it on the back stack, so back removes it.
     * commitAllowingStateLoss lets a click made after state saving still commit, but the
     * transaction is not kept on restore.
     */
    private fun showSettings() {
        val settingsFragment = SettingsFragment.newInstance().apply {
            val args = Bundle().apply {
                // This key passes FeedConfig to SettingsFragment and must match the key that
                // fragment reads.
                putSerializable(
                    "com.skplanet.skpad.benefit.presentation.feed.settings.EXTRA_FEED_CONFIG",
                    feedConfig
                )
            }

            arguments = args

        }
        // The same slide pair is used for both the push and the pop.
        val transaction = supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.skpad_slide_in_from_right_to_left,
                R.anim.skpad_slide_out_from_left_to_right,
                R.anim.skpad_slide_in_from_right_to_left,
                R.anim.skpad_slide_out_from_left_to_right
            )


        transaction.add(R.id.feedContainer, settingsFragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    private fun disableActivityAnimation() {
        overridePendingTransition(0, 0)
    }

    private fun tintProgressBar() {
        binding.progressBar.indeterminateDrawable.setTint(
            ContextCompat.getColor(
                this,
                R.color.skpad_gray_darker
            )
        )
    }

    private fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Builds a toolbar only if the config returns a holder. An SKPAdToolbarHolder also gets the
     * menu factory, click routing and config. Any holder's view is added to toolbarLayout and
     * receives total-reward updates.
     */
    private fun setupToolbar(currentConfig: FeedConfig) {
        toolbarHolder = currentConfig.buildFeedToolbarHolder()?.apply {
            if (this is SKPAdToolbarHolder) {
                setToolbarMenuFactory(this@FeedFullscreenActivity.toolbarMenuFactory)
                setToolbarMenuClickListener(object : SKPAdToolbarHolder.MenuClickListener {
                    override fun onClick(type: MenuType) {
                        onToolbarMenuClick(type)
                    }
                })
                setFeedConfig(this@FeedFullscreenActivity.feedConfig)
            }
            binding.toolbarLayout.run {
                updateLayoutParams<ViewGroup.LayoutParams> {
                }
                isVisible = true
                addView(
                    this@apply.getView(
                        this@FeedFullscreenActivity,
                        this@FeedFullscreenActivity.feedConfig.unitId
                    )
                )
                // Registered only when a holder exists. The observer is tied to this activity's
                // lifecycle.
                viewModel.totalReward.observe(this@FeedFullscreenActivity) { totalReward ->
                    updateTotalReward(totalReward)
                }
            }
        }
    }

    /**
     * A null reward is passed on unchanged.
     */
    private fun updateTotalReward(reward: Int?) {
        toolbarHolder?.onTotalRewardUpdated(reward)
    }

    /**
     * The observer gets the unit id map and reacts to the activity's lifecycle events.
     */
    fun registerEventTracker(unitId: String) {
        val feedBIParams = mutableMapOf<String, Any>(
            FeedEventTracker.EventAttributeKey.UNIT_ID.toString() to unitId
        )
        lifecycle.addObserver(
            FeedActivityEventTracker(
                feedEventTracker,
                feedBIParams
            )
        )
    }

    /**
     * Returns the last-modified time of the installed package file. It returns 0 if the package
     * lookup or file access fails.
     */
    private fun getInstallTime(): Long {
        var installTime = 0L;
        try {
            val packageInfo =
                packageManager?.getApplicationInfo(this.packageName, 0)
            packageInfo?.sourceDir
                ?.let { File(it) }
                ?.let { installTime = it.lastModified() }
        } catch (e: Exception) {
        }

        return installTime
    }

    /**
     * Sends FEED/SHOW with the unit id. onCreate calls it once per launch.
     */
    fun trackFeedShow(unitId: String) {
        val params = HashMap<String, Any>().apply {
            set(FeedEventTracker.EventAttributeKey.UNIT_ID.toString(), unitId)
        }
        feedEventTracker.trackEvent(
            FeedEventTracker.EventType.FEED,
            FeedEventTracker.EventName.SHOW,
            params
        )
    }

    /**
     * Called only on the config-read failure path, just before finish().
     */
    private fun trackConfigFailure(errorMessage: String) {
        val params = HashMap<String, Any>().apply {
            set("message", errorMessage)
            set("installed", getInstallTime())
        }

        BenefitBI.trackEvent(
            "",
            "debug",
            "fail_to_get_feedconfig",
        )
    }

    /**
     * Needs feedConfig to be set, because the inquiry page is tied to its unit id.
     */
    private fun showInquiryPage() {
        InquiryManager.showInquiryPage(this, feedConfig.unitId)
    }

    /**
     * Only SETTINGS and INQUIRY have an action; every other menu type is ignored.
     */
    fun onToolbarMenuClick(type: MenuType) {
        when (type) {
            MenuType.SETTINGS -> showSettings()
            MenuType.INQUIRY -> showInquiryPage()
            else -> {}
        }
    }
}
