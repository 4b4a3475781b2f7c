/*
 * Shows the interstitial ads for one unit id full screen: a ViewPager2 of native ads, or an error
 * card when loading fails or the caller asks for it. onCreate reads the unit id and the error and
 * preload flags from the intent and restores the config from saved state. It then takes the config
 * from the shared InterstitialAdDataManager, which also holds the loaded native ads under the same
 * unit id, and applies its styling. Next it either shows preloaded ads or asks the view model to
 * load, and LiveData observers switch between the progress bar, the pager and the error card. The
 * host listener hears about load results and the end of the screen, and the tracker records page
 * view, link show and link click.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.fullscreen

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.BaseRewardManager
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.core.ad.AdError
import com.skplanet.skpad.benefit.core.utils.LayoutUtils
import com.skplanet.skpad.benefit.presentation.feed.ad.AdsAdapter
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdConfig
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdDataManager
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdEventListener
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdEventManager
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdHandler
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialErrorViewHolder
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialToFeedLayout
import com.skplanet.skpad.benefit.presentation.interstitial.R
import com.skplanet.skpad.benefit.presentation.interstitial.bi.InterstitialEventTracker
import com.skplanet.skpad.benefit.presentation.interstitial.databinding.SkpadViewPagerFullscreenAdsBinding
import com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.manager.InterstitialAdapterManager
import com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.viewmodel.InterstitialAdFullScreenViewModel
import com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.viewmodel.InterstitialAdFullScreenViewModelFactory
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.navigation.EntryPoint
import com.skplanet.skpad.benefit.presentation.navigation.NavigateCommand
import com.skplanet.skpad.benefit.util.InquiryManager

import java.util.Locale

import javax.inject.Inject

/**
 * Nearly every method reads unitId with a non-null assertion, which relies on onCreate finishing
 * early when the intent and the saved state give no unit id.
 */
internal class InterstitialAdFullScreen : AppCompatActivity() {

    /**
     * onCreate assigns a new factory here before building the view model, so the view model comes
     * from that instance whether or not injection has run.
     */
    @Inject
    lateinit var interstitialAdFullScreenViewModelFactory: InterstitialAdFullScreenViewModelFactory

    /**
     * Assigned either from the saved-state bundle or from the data manager lookup in onCreate;
     * onSaveInstanceState reads every field back from it.
     */
    private lateinit var adConfig: InterstitialAdConfig

    /**
     * Comes from the intent extra and is overridden by the saved-state value; it is the key for
     * config and ad lookups, the tracker, the adapter manager and the inquiry page.
     */
    private var unitId: String? = null

    /**
     * Copied from the config in applyConfig; onResume uses it to ask for the feed reward shown in
     * the link text.
     */
    private var feedUnitId: String? = null

    /**
     * Non-null only when the config carries a command; then a link view is added and a click on
     * its container runs the command.
     */
    private var navigateCommand: NavigateCommand? = null

    /**
     * Fetched on first use in updateNavigateText and cleared in onPause, so each resume starts a
     * fresh reward request.
     */
    private var rewardManager: BaseRewardManager? = null

    private lateinit var eventTracker: InterstitialEventTracker

    /**
     * Filled in showNativeAds from the adapter manager; applyConfig pushes config into it only
     * when it is an InterstitialAdFullScreenAdapter.
     */
    private var adsAdapter: AdsAdapter<*>? = null

    private var errorViewHolder: InterstitialErrorViewHolder? = null

    /**
     * The host's listener, read from the data manager; it is told when ads load or fail and when
     * the screen ends.
     */
    private var eventListener: InterstitialAdHandler.OnInterstitialAdEventListener? = null

    private var adapterManager: InterstitialAdapterManager? = null

    private lateinit var binding: SkpadViewPagerFullscreenAdsBinding

    private lateinit var viewModel: InterstitialAdFullScreenViewModel

    /**
     * True means no load is attempted and the error card is shown at once; it is saved so a
     * recreated screen stays in the error state.
     */
    private var isError: Boolean = false

    /**
     * True means the ads are read directly from the data manager instead of being requested
     * through the view model.
     */
    private var isPreload: Boolean = false

    /**
     * Last page reported by onPageSelected; the next-page button moves one page forward from it.
     */
    private var currentPosition: Int = 0

    /**
     * Whenever the event manager invokes this listener the screen closes. It is held in a field so
     * that register and unregister receive the same object.
     */
    private val adEventListener = InterstitialAdEventListener {
        finishActivity()
    }

    /**
     * Only valid after onCreate has inflated the layout; reading the lateinit property earlier
     * throws.
     */
    internal fun getBinding(): SkpadViewPagerFullscreenAdsBinding {
        return binding
    }

    private fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Order matters: the config must be in the data manager before getConfig runs, and the restore
     * branch puts it there first.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception thrown while forcing portrait is swallowed, so the screen still opens in
        // whatever orientation it gets.
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) { /* intentionally blank */
        }

        binding = SkpadViewPagerFullscreenAdsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        LayoutUtils.applyStatusBarMode(this, window)
        LayoutUtils.applyInsetsArea(this)
        interstitialAdFullScreenViewModelFactory = InterstitialAdFullScreenViewModelFactory()
        viewModel = ViewModelProvider(
            this,
            interstitialAdFullScreenViewModelFactory,
        )[InterstitialAdFullScreenViewModel::class.java]

        // These extras are read first; a saved-state bundle then overrides unitId and isError, but
        // not isPreload.
        intent?.let { intent ->
            unitId = intent.getStringExtra(EXTRA_UNIT_ID)
            isError = intent.getBooleanExtra(EXTRA_IS_ERROR, false)
            isPreload = intent.getBooleanExtra(EXTRA_IS_PRELOAD, false)

            SKPAdLog.d("InterstitialAdFullScreen", "intent unitId: $unitId")
            SKPAdLog.d("InterstitialAdFullScreen", "intent isError: $isError")
            SKPAdLog.d("InterstitialAdFullScreen", "intent isPreload: $isPreload")
        }

        // Rebuilds the config from the keys written in onSaveInstanceState and stores it under the
        // restored unit id, so the lookup below finds it.
        savedInstanceState?.let {
            unitId = it.getString(KEY_UNIT_ID)
            isError = it.getBoolean(KEY_IS_ERROR)
            SKPAdLog.d("InterstitialAdFullScreen", "onSaveInstanceState() unitId: $unitId")
            SKPAdLog.d("InterstitialAdFullScreen", "onSaveInstanceState() isError: $isError")
            SKPAdLog.d("InterstitialAdFullScreen", "onSaveInstanceState() isPreload: $isPreload")
            adConfig = InterstitialAdConfig.Builder()
                .setEnterAnimation(
                    it.getInt(KEY_CONFIG_START_ENTER_ANIM),
                    it.getInt(KEY_CONFIG_START_EXIT_ANIM),
                )
                .setExitAnimation(
                    it.getInt(KEY_CONFIG_STOP_ENTER_ANIM),
                    it.getInt(KEY_CONFIG_STOP_EXIT_ANIM),
                )
                .setFont(it.getParcelable<Parcelable>(KEY_CONFIG_FONT) as Typeface?)
                .layoutBackgroundColor(it.getInt(KEY_CONFIG_BG_COLOR))
                .textColor(it.getInt(KEY_CONFIG_TEXT_COLOR))
                .titleText(it.getString(KEY_CONFIG_TITLE_TEXT))
                .showInquiryButton(it.getBoolean(KEY_CONFIG_IS_INQUIRY_BTN))
                .navigateCommand(it.getParcelable<Parcelable>(KEY_CONFIG_NAVIGATECOMMAND) as NavigateCommand?)
                .feedUnitId(it.getString(KEY_CONFIG_FEED_UNITID))
                .build()
            InterstitialAdDataManager.getInstance().setConfig(unitId, adConfig)

            // After a restore the ads are loaded again instead of using preloaded ones
            isPreload = false
        }

        // Every later non-null assertion on unitId depends on this early exit.
        if (unitId == null) {
            finish()
            return
        }

        eventListener =
            InterstitialAdDataManager.getInstance().getOnInterstitialAdEventListener()

        eventTracker = InterstitialEventTracker(unitId!!)

        // Without a config for this unit id the screen closes before any listener is registered or
        // any load starts.
        adConfig = InterstitialAdDataManager.getInstance().getConfig(unitId) ?: kotlin.run {
            finish()
            return
        }
        // The start animations come from the config, so they are only known once it has been
        // found.
        overridePendingTransition(adConfig.getStartEnterAnim(), adConfig.getStartExitAnim())

        // The font is applied to all three text views only when the config sets one; otherwise the
        // layout's typeface stays.
        if (adConfig.getFont() != null) {
            binding.fullscreenTitleText.typeface = adConfig.getFont()
            binding.fullscreenAdRewardTitle.typeface = adConfig.getFont()
            binding.fullscreenAdRewardSubtitle.typeface = adConfig.getFont()
        }

        // The adapter manager is created before ads can be shown, and the ad event listener is
        // registered before loading, so a close event during a load still reaches this screen.
        setClickListeners()
        initAdapterManager(adConfig)
        applyConfig(adConfig)

        registerAdEventListener()
        // An error launch skips loading and shows the card, and the view model is never asked for
        // ads.
        if (isError) {
            showErrorView(adConfig)
        } else {
            loadAds()
        }

        // Observers are attached after loadAds; LiveData hands its current value to an observer
        // once it becomes active, so a result set before this call is still delivered.
        observeViewModel(adConfig)
        // The page view is tracked once per fresh opening, not again when the activity is
        // recreated from saved state.
        if (savedInstanceState == null) {
            trackPageView()
        }
    }

    /**
     * Setting isProcessing to false hides the progress bar through its observer and lets the back
     * button work again. The error view is built from the config and placed in the center card,
     * and the pager and next-page button are hidden.
     */
    internal fun showErrorView(config: InterstitialAdConfig?) {
        viewModel.isProcessing.value = false

        errorViewHolder = config?.buildAdDefaultErrorViewHolder()
        binding.fullscreenCenterCard.addView(errorViewHolder!!.getErrorView(this))
        binding.fullscreenViewpager.visibility = View.GONE
        binding.fullscreenAdDownLayout.visibility = View.INVISIBLE
    }

    /**
     * Tapping the background and tapping the close image both close the screen.
     */
    private fun setClickListeners() {
        binding.fullscreenBackgroundLayout.setOnClickListener(createCloseClickListener())
        binding.fullscreenCloseImage.setOnClickListener(createCloseClickListener())
        binding.fullscreenAdInquiryButton.setOnClickListener(createInquiryClickListener())
        binding.fullscreenLinkViewContainer.setOnClickListener(createLinkClickListener())
        binding.fullscreenAdDownLayout.setOnClickListener(createNextPageClickListener())
    }

    private fun loadAds() {
        if (isPreload) {
            SKPAdLog.d("InterstitialAdFullScreen", "Preload Interstitial Ad: $unitId")
            val nativeAds = InterstitialAdDataManager.getInstance()
                .getNativeAds(unitId)
            // A null ad list becomes an empty list, so a preload with no ads shows an empty pager
            // rather than the error card.
            showNativeAds(nativeAds.orEmpty())
            return
        }

        loadInterstitialAd()
    }

    /**
     * From onCreate adsAdapter is still null, so only the view styling below runs; the adapter
     * branch matters only once ads have been shown.
     */
    private fun applyConfig(config: InterstitialAdConfig?) {
        (adsAdapter as? InterstitialAdFullScreenAdapter)?.let { adapter ->
            config?.let { adapter.interstitialAdConfig = it }
            adapter.notifyDataSetChanged()
        }

        config ?: return

        // -1 is treated as no color set; any other value is a color resource id resolved through
        // ContextCompat.
        if (config.getLayoutBackgroundColorId() != -1) {
            val backgroundColor = ContextCompat.getColor(this, config.getLayoutBackgroundColorId())
            binding.fullscreenLayout.setBackgroundColor(backgroundColor)
        }

        if (config.getTextColor() != -1) {
            binding.fullscreenTitleText.setTextColor(ContextCompat.getColor(this, config.getTextColor()))
            // mutate gives this image its own drawable state, so the tint does not change other
            // users of the same drawable.
            val wrappedDrawable = binding.fullscreenCloseImage.drawable.mutate()
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, config.getTextColor()))
            binding.fullscreenCloseImage.setImageDrawable(wrappedDrawable)
        }

        // Without a title the title view keeps the visibility set by the layout.
        if (config.getTitleText() != null) {
            binding.fullscreenTitleText.text = config.getTitleText()
            binding.fullscreenTitleText.visibility = View.VISIBLE
        }

        binding.fullscreenAdInquiryButton.isVisible = config.shouldShowInquiryButton()

        // Each call that finds a command adds one link view and tracks one show event; onCreate
        // calls this once.
        navigateCommand = config.getNavigateCommand()
        navigateCommand?.let {
            binding.fullscreenLinkViewContainer.addView(InterstitialToFeedLayout(baseContext))
            trackShow()
        }

        feedUnitId = config.getFeedUnitId()
    }

    private fun registerAdEventListener() {
        InterstitialAdEventManager.registerInterstitialAdEventListener(adEventListener)
    }

    private fun unregisterAdEventListener() {
        InterstitialAdEventManager.unregisterInterstitialAdEventListener(adEventListener)
    }

    private fun loadInterstitialAd() {
        viewModel.loadInterstitialAd(unitId!!)
    }

    /**
     * All four observers use this activity as the lifecycle owner, so they stop receiving values
     * when it is destroyed.
     */
    internal fun observeViewModel(config: InterstitialAdConfig?) {
        viewModel.isInterstitialAdLoadFailure.observe(this) {
            onLoadFailure(config, it)
        }
        viewModel.interstitialAdLoadError.observe(this) {
            onAdLoadError(it)
        }
        viewModel.isInterstitialNativeAdLoaded.observe(this) {
            onNativeAdLoaded(config, it)
        }
        viewModel.isProcessing.observe(this) {
            onProcessingChanged(it)
        }
    }

    private fun onProcessingChanged(isProcessing: Boolean) {
        if (isProcessing) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    /**
     * Only a true value changes the screen; false is ignored.
     */
    private fun onLoadFailure(config: InterstitialAdConfig?, isFailure: Boolean) {
        if (isFailure) {
            showErrorView(config)
        }
    }

    /**
     * The error only goes to the host listener; the switch to the error card comes separately from
     * isInterstitialAdLoadFailure.
     */
    private fun onAdLoadError(error: AdError?) {
        error?.let {
            eventListener?.onAdLoadFailed(it)
        }
    }

    /**
     * The emitted flag is not used: each emission reads the ads from the data manager again. A
     * null or empty list shows the error card, and onAdLoaded is still reported in either case as
     * long as a config is present.
     */
    private fun onNativeAdLoaded(config: InterstitialAdConfig?, isLoaded: Boolean) {
        val nativeAds = InterstitialAdDataManager.getInstance()
            .getNativeAds(unitId)

        config?.let {
            if (nativeAds?.isNotEmpty() == true) {
                showNativeAds(nativeAds)
            } else {
                showErrorView(config)
            }
            eventListener?.onAdLoaded()
        }
    }

    internal fun initAdapterManager(config: InterstitialAdConfig?) {
        adapterManager = InterstitialAdapterManager(
            applicationContext,
            unitId!!,
            config,
        )
    }

    /**
     * Clearing isProcessing hides the progress bar and unblocks the back button before the pager
     * is shown.
     */
    private fun showNativeAds(ads: List<NativeAd>) {
        viewModel.isProcessing.value = false

        adsAdapter = adapterManager?.adsAdapter
        adsAdapter?.setAds(ads)
        binding.fullscreenViewpager.apply {
            // Keeps up to two pages on each side of the current one created and bound.
            offscreenPageLimit = 2

            adapter = adsAdapter

            clipToPadding = false
            visibility = View.VISIBLE
            binding.fullscreenAdDownLayout.visibility = View.VISIBLE

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The button hides on the last page. With 3 ads, position 2 meets 2 >= 2 and
                    // hides it, while position 1 shows it; with no ads the bound is -1, so it is
                    // always hidden.
                    binding.fullscreenAdDownLayout.visibility =
                        if (position >= ads.size - 1) View.INVISIBLE else View.VISIBLE
                    currentPosition = position
                }
            })
        }
    }

    /**
     * A reward below 1 shows the plain link text. Otherwise the reward is placed into the format
     * string with Locale.ROOT, so a reward of 100 is written with the same digits whatever the
     * device locale.
     */
    private fun updateNavigateText(feedUnitId: String, navigationTitleText: TextView) {
        if (rewardManager == null) {
            val benefitBase = SKPAdBenefitBase.getInstance()
            val benefitBaseComponent = benefitBase.benefitBaseComponent
            rewardManager = benefitBaseComponent.baseRewardManager()
        }
        rewardManager?.let { manager ->
            manager.getAvailableFeedBaseReward(
                feedUnitId,
                object : BaseRewardManager.BaseRewardListener {
                    override fun onBaseRewardLoaded(reward: Int) {
                        if (reward < 1) {
                            navigationTitleText.setText(R.string.skpad_interstitial_link_to_feed)
                        } else {
                            @SuppressLint("StringFormatInvalid")
                            val text = getString(R.string.skpad_interstitial_link_to_feed_with_base_reward)
                            navigationTitleText.text =
                                String.format(Locale.ROOT, text, reward)
                        }

                    }
                },
            )
        }
    }

    /**
     * Back is ignored while a load is in progress; a null value is not equal to false, so back is
     * also ignored before isProcessing is ever set.
     */
    override fun onBackPressed() {
        if (viewModel.isProcessing.value == false) {
            super.onBackPressed()
        }
    }

    private fun onInquiryClick(view: View) {
        InquiryManager.showInquiryPage(this, unitId!!)
    }

    internal fun createInquiryClickListener(): View.OnClickListener {
        return View.OnClickListener { onInquiryClick(it) }
    }

    internal fun createLinkClickListener(): View.OnClickListener {
        return View.OnClickListener { onLinkClick(it) }
    }

    /**
     * The click is tracked first, then the command is told it was started from this interstitial
     * unit before it runs.
     */
    private fun onLinkClick(view: View) {
        navigateCommand?.let { nc ->
            trackClick()
            nc.setEntryPoint(EntryPoint(EntryPoint.Type.INTERSTITIAL, unitId))
            nc.execute(this)
        }
    }

    private fun createCloseClickListener(): View.OnClickListener {
        return View.OnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun createNextPageClickListener(): View.OnClickListener {
        return View.OnClickListener { onNextPageClick(it) }
    }

    /**
     * The visibility check runs first and short-circuits, so the adapter is not read while the
     * pager is hidden, for example under the error card.
     */
    private fun onNextPageClick(view: View) {
        if (binding.fullscreenViewpager.visibility == View.VISIBLE && currentPosition < adsAdapter!!.itemCount - 1) {
            binding.fullscreenViewpager.setCurrentItem(currentPosition + 1, true)
        }
    }

    /**
     * The config is looked up again instead of reading adConfig, so closing from the early exits
     * in onCreate, before adConfig is assigned, still works. With no config, no close animation is
     * set.
     */
    override fun finish() {
        super.finish()
        val config = InterstitialAdDataManager.getInstance().getConfig(unitId)
        config?.let {
            overridePendingTransition(it.getStopEnterAnim(), it.getStopExitAnim())
        }
    }

    override fun onResume() {
        super.onResume()

        // findViewById returns null when no view with this id is in the hierarchy, and then no
        // reward request is made. The text is refreshed on every resume.
        val navigationTitleText = findViewById<TextView>(R.id.navigationTitleText)
        feedUnitId?.let {
            if (navigationTitleText != null) {
                updateNavigateText(it, navigationTitleText)
            }
        }
    }

    /**
     * Pairs with onResume: whatever clear drops here is requested again by updateNavigateText on
     * the next resume.
     */
    override fun onPause() {
        super.onPause()
        rewardManager?.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering keeps the event manager from holding this finished activity. The host
        // listener is told the interstitial has ended, unless it is only recreated for a
        // configuration change.
        unregisterAdEventListener()
        if (!isChangingConfigurations) eventListener?.onFinish()
        // Drops the pager's reference to the adapter as the screen is torn down.
        binding.fullscreenViewpager.adapter = null
    }

    internal fun trackPageView() {
        eventTracker.trackEvent(
            eventType = InterstitialEventTracker.EventType.PAGE_VIEW,
            eventName = InterstitialEventTracker.EventName.INTERSTITIAL,
        )
    }

    internal fun trackClick() {
        eventTracker.trackEvent(
            eventType = InterstitialEventTracker.EventType.INTERSTITIAL_CLICK,
            eventName = InterstitialEventTracker.EventName.FEED_ENTRY,
        )
    }

    /**
     * Sent from applyConfig when the link to the feed is added to the screen.
     */
    internal fun trackShow() {
        eventTracker.trackEvent(
            eventType = InterstitialEventTracker.EventType.INTERSTITIAL_SHOW,
            eventName = InterstitialEventTracker.EventName.FEED_ENTRY,
        )
    }

    /**
     * Writes the same keys the restore branch of onCreate reads. isPreload is not written because
     * a restored screen always loads its ads again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        SKPAdLog.d("InterstitialAdFullScreen", "onSaveInstanceState()")
        unitId?.let {
            outState.putString(KEY_UNIT_ID, it)
        }
        outState.putBoolean(KEY_IS_ERROR, isError)

        outState.putInt(KEY_CONFIG_START_ENTER_ANIM, adConfig.getStartEnterAnim())
        outState.putInt(KEY_CONFIG_START_EXIT_ANIM, adConfig.getStartExitAnim())
        outState.putInt(KEY_CONFIG_STOP_ENTER_ANIM, adConfig.getStopEnterAnim())
        outState.putInt(KEY_CONFIG_STOP_EXIT_ANIM, adConfig.getStopExitAnim())
        // Typeface is not Parcelable, so a font is only kept when it can be parceled
        outState.putParcelable(KEY_CONFIG_FONT, adConfig.getFont() as? Parcelable)
        outState.putInt(KEY_CONFIG_BG_COLOR, adConfig.getLayoutBackgroundColorId())
        outState.putInt(KEY_CONFIG_TEXT_COLOR, adConfig.getTextColor())
        outState.putString(KEY_CONFIG_TITLE_TEXT, adConfig.getTitleText())
        outState.putBoolean(KEY_CONFIG_IS_INQUIRY_BTN, adConfig.shouldShowInquiryButton())
        outState.putParcelable(KEY_CONFIG_NAVIGATECOMMAND, adConfig.getNavigateCommand() as Parcelable?)
        outState.putString(KEY_CONFIG_FEED_UNITID, adConfig.getFeedUnitId())
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * Every key carries the full class name as a prefix, so these extras and bundle entries do not
     * clash with keys of other screens.
     */
    internal companion object {
        internal const val EXTRA_UNIT_ID =
            "com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.EXTRA_UNIT_ID"

        internal const val EXTRA_IS_ERROR =
            "com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.EXTRA_IS_ERROR"

        internal const val EXTRA_IS_PRELOAD =
            "com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.EXTRA_IS_PRELOAD"

        internal const val KEY_UNIT_ID =
            "com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.KEY_UNIT_ID"

        internal const val KEY_IS_ERROR =
            "com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.KEY_IS_ERROR"

        internal const val KEY_CONFIG_START_ENTER_ANIM = "com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.KEY_CONFIG_START_ENTER_ANIM"
        internal const val KEY_CONFIG_START_EXIT_ANIM = "com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.KEY_CONFIG_START_EXIT_ANIM"
        internal const val KEY_CONFIG_STOP_ENTER_ANIM = "com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.KEY_CONFIG_STOP_ENTER_ANIM"
        internal const val KEY_CONFIG_STOP_EXIT_ANIM = "com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.KEY_CONFIG_STOP_EXIT_ANIM"
        internal const val KEY_CONFIG_FONT = "com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.KEY_CONFIG_FONT"
        internal const val KEY_CONFIG_BG_COLOR = "com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.KEY_CONFIG_BG_COLOR"
        internal const val KEY_CONFIG_TEXT_COLOR = "com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.KEY_CONFIG_TEXT_COLOR"
        internal const val KEY_CONFIG_TITLE_TEXT = "com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.KEY_CONFIG_TITLE_TEXT"
        internal const val KEY_CONFIG_IS_INQUIRY_BTN = "com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.KEY_CONFIG_IS_INQUIRY_BTN"
        internal const val KEY_CONFIG_NAVIGATECOMMAND = "com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.KEY_CONFIG_NAVIGATECOMMAND"
        internal const val KEY_CONFIG_FEED_UNITID = "com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.KEY_CONFIG_FEED_UNITID"
    }
}
