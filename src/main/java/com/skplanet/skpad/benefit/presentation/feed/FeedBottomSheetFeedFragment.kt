/*
 * Hosts a FeedFragment inside a bottom-sheet layout, with an optional toolbar above it. onAttach
 * reads the FeedConfig from the arguments and then injects dependencies. Both must happen before
 * onViewCreated, because the toolbar, view model and trackers all use those fields. onViewCreated
 * attaches or reuses the child FeedFragment, builds the toolbar and starts event tracking. The
 * FeedViewModel is scoped to the host activity, so menu clicks and reward totals go through the
 * activity's instance, and FeedFragment reports back through FeedEventListener.
 */
package com.skplanet.skpad.benefit.presentation.feed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.skplanet.dagger.base.Injection
import com.skplanet.skpad.benefit.presentation.bi.FeedActivityEventTracker
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker
import com.skplanet.skpad.benefit.presentation.feed.databinding.SkpadFragmentFeedBottomSheetFeedBinding
import com.skplanet.skpad.benefit.presentation.feed.di.FeedComponentProvider
import com.skplanet.skpad.benefit.presentation.feed.toolbar.FeedToolbarHolder
import com.skplanet.skpad.benefit.presentation.feed.toolbar.SKPAdToolbarHolder
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.MenuType
import com.skplanet.skpad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.skplanet.skpad.benefit.presentation.navigation.EntryPoint
import javax.inject.Inject

class FeedBottomSheetFeedFragment : Fragment(), FeedFragment.FeedEventListener {
    private lateinit var feedConfig: FeedConfig
    private var toolbarHolder: FeedToolbarHolder? = null

    private var binding: SkpadFragmentFeedBottomSheetFeedBinding? = null

    /**
     * Throws outside the span from onCreateView to onDestroyView, because binding is null there.
     */
    fun getBinding() = binding!!

    @Inject
    lateinit var feedEventTracker: FeedEventTracker

    @Inject
    lateinit var feedViewModelFactory: FeedViewModelFactory

    @Inject
    lateinit var toolbarMenuFactory: FeedToolbarMenuFactory

    /**
     * Lazy, so the factory is first read on first use, after injection in onAttach; keyed to the
     * activity, so fragments of the same activity share one instance.
     */
    private val feedViewModel: FeedViewModel by lazy {
        ViewModelProvider(requireActivity(), feedViewModelFactory)[FeedViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast has no null check, so a missing FEED_CONFIG argument throws here; it must be
        // set before injectDependencies, which passes it to getFeedComponent.
        feedConfig = arguments?.getSerializable(FEED_CONFIG) as FeedConfig
        injectDependencies()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = SkpadFragmentFeedBottomSheetFeedBinding
        .inflate(inflater, container, false).also { binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFeedFragment()
        setupToolbar()

        // The observer belongs to this instance's lifecycle, so each instance registers its own.
        registerActivityTracker()
        // Runs only on first creation, so a restore after recreation does not log SHOW again.
        if (savedInstanceState == null) {
            trackFeedShow()
        }
    }

    override fun onResume() {
        super.onResume()
        (toolbarHolder as? SKPAdToolbarHolder)?.updateNotificationBadges()
    }

    private fun setupFeedFragment() {
        // A FeedFragment restored under TAG after recreation is reused, and init runs on it as on
        // a new one, so it gets the config, this listener and the entry point each time.
        val feedFragment = (childFragmentManager.findFragmentByTag(FeedFragment.TAG)
            ?: FeedFragment()) as FeedFragment
        feedFragment.init(feedConfig, this, arguments?.getParcelable<EntryPoint>(ENTRY_POINT))

        // Adds the child only when none exists under TAG, so a restored instance is not joined by
        // a second one.
        if (childFragmentManager.findFragmentByTag(FeedFragment.TAG) == null) {
            childFragmentManager.beginTransaction()
                .replace(getBinding().feedFragmentContainer.id, feedFragment, FeedFragment.TAG)
                .commit()
        }
    }

    private fun setupToolbar() {
        // When the config builds no holder, toolbarHolder stays null and the toolbar layout is
        // left untouched.
        this.toolbarHolder = feedConfig.buildFeedToolbarHolder()?.let { toolbarHolder ->
            if (toolbarHolder is SKPAdToolbarHolder) {
                toolbarHolder.setToolbarMenuFactory(toolbarMenuFactory)
                toolbarHolder.setToolbarMenuClickListener(object :
                    SKPAdToolbarHolder.MenuClickListener {
                    override fun onClick(type: MenuType) {
                        feedViewModel.onMenuClicked(type)
                    }
                })
                toolbarHolder.setFeedConfig(feedConfig)
            }
            getBinding().toolbarLayout.visibility = View.VISIBLE
            getBinding().toolbarLayout.addView(
                toolbarHolder.getView(
                    requireActivity(),
                    feedConfig.unitId
                )
            )
            // Tied to viewLifecycleOwner, so the observer is removed with the view and a fresh one
            // is added on each view creation.
            feedViewModel.totalReward.observe(viewLifecycleOwner) { total ->
                toolbarHolder.onTotalRewardUpdated(total)
            }
            toolbarHolder
        }
    }

    /**
     * FeedFragment passes whether the profile banner is shown; it is logged as a PROFILE_BANNER
     * event of type FEED.
     */
    override fun onFeedInit(profileBannerVisibility: Boolean) {
        val parameters = mutableMapOf<String, Any>().apply {
            put(FeedEventTracker.EventAttributeKey.VISIBILITY.toString(), profileBannerVisibility)
        }
        feedEventTracker.trackEvent(
            FeedEventTracker.EventType.FEED,
            FeedEventTracker.EventName.PROFILE_BANNER,
            parameters
        )
    }

    /**
     * The elvis branch runs when no provider is registered under this key or no component is
     * returned. It throws an IllegalStateException.
     */
    private fun injectDependencies() {
        (Injection.providerMap["SKPAdBenefit"] as FeedComponentProvider?)
            ?.getFeedComponent(feedConfig)
            ?.inject(this)
            ?: throw IllegalStateException("SKPAdBenefit must be initialized first")
    }

    /**
     * Observes the fragment lifecycle, not the view lifecycle, and carries the unit id as its
     * attribute.
     */
    private fun registerActivityTracker() {
        lifecycle.addObserver(
            FeedActivityEventTracker(
                feedEventTracker, mutableMapOf<String, Any>().apply {
                    put(FeedEventTracker.EventAttributeKey.UNIT_ID.toString(), feedConfig.unitId)
                }
            )
        )
    }

    private fun trackFeedShow() {
        feedEventTracker.trackEvent(
            FeedEventTracker.EventType.FEED, FeedEventTracker.EventName.SHOW,
            mutableMapOf<String, Any>().apply {
                put(FeedEventTracker.EventAttributeKey.UNIT_ID.toString(), feedConfig.unitId)
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held while the fragment itself lives on,
        // as on the back stack.
        binding = null
    }

    companion object {
        const val TAG: String = "com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetFeedFragment"
        /**
         * The argument keys are prefixed with TAG so they do not clash with other keys in the same
         * Bundle.
         */
        const val FEED_CONFIG = "$TAG.FEED_CONFIG"
        const val ENTRY_POINT = "$TAG.ENTRY_POINT"
    }
}
