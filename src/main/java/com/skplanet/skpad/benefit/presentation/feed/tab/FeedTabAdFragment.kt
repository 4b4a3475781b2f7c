/*
 * Shows one tab of ad feed items in a RecyclerView, driven by LiveData from an activity-scoped
 * FeedAdViewModel. Setup needs both init (config, view model factory, scroll listener) and
 * onViewCreated (the view); both call initViewModel, and whichever runs last creates the view
 * model, registers the observers and builds the adapter manager and list. The observers push item
 * lists into the adapter, switch the error and loading frames, and ask for more items when the
 * user scrolls near the end or the list does not fill the screen. Scroll offsets are passed to the
 * outer scroll listener, and auto loads and category clicks are sent to the event tracker.
 */
package com.skplanet.skpad.benefit.presentation.feed.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker.EventAttributeKey
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker.EventName
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker.EventType
import com.skplanet.skpad.benefit.presentation.feed.FeedAdapterManager
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import com.skplanet.skpad.benefit.presentation.feed.FeedDividerItemDecoration
import com.skplanet.skpad.benefit.presentation.feed.FeedFragment.FeedScrollListener
import com.skplanet.skpad.benefit.presentation.feed.FeedLinearLayoutManager
import com.skplanet.skpad.benefit.presentation.feed.FeedViewModelFactory
import com.skplanet.skpad.benefit.presentation.feed.category.FeedCategory
import com.skplanet.skpad.benefit.presentation.feed.databinding.SkpadFragmentFeedAdTabBinding
import com.skplanet.skpad.benefit.presentation.feed.error.FeedErrorViewHolder
import com.skplanet.skpad.benefit.presentation.feed.error.SKPAdDefaultFeedErrorViewHolder
import com.skplanet.skpad.benefit.presentation.feed.privacy.PrivacyPolicyItemDecoration
import com.skplanet.skpad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView

internal class FeedTabAdFragment : FeedTabFragment() {
    private var feedConfig: FeedConfig? = null
    private var feedAdViewModel: FeedAdViewModel? = null
    private var viewModelFactory: ViewModelProvider.Factory? = null
    private var eventTracker: FeedEventTracker? = null
    private var layoutManager: FeedLinearLayoutManager? = null
    private var scrollListener: FeedScrollListener? = null
    private var errorViewHolder: FeedErrorViewHolder? = null
    /**
     * Holds at most one pending layout listener, so a new loadIfSpaceAvailable signal replaces the
     * old one instead of stacking checks.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var adapterManager: FeedAdapterManager? = null

    private var _binding: SkpadFragmentFeedAdTabBinding? = null

    /**
     * Throws outside the window from onCreateView to onDestroyView, so every method that reads
     * binding needs a live view.
     */
    private val binding get() = _binding!!

    override fun init(
        feedConfig: FeedConfig?,
        feedScrollListener: FeedScrollListener?,
        feedViewModelFactory: FeedViewModelFactory
    ) {
        // Without an activity or a config nothing is stored, so the later initViewModel calls stay
        // no-ops.
        if (activity == null || feedConfig == null) {
            return
        }
        this.feedConfig = feedConfig
        viewModelFactory = feedViewModelFactory
        // Throws if the config has no unit id.
        eventTracker = FeedEventTracker(feedConfig.unitId!!)
        scrollListener = feedScrollListener
        // If the view does not exist yet this returns early, and onViewCreated repeats the call.
        initViewModel()
    }

    /**
     * With a config set but the fragment not added, it returns before reloading; with no config it
     * skips the adapter step and still asks the view model to reload.
     */
    override fun refresh() {
        val feedConfig = feedConfig
        val context = context
        if (feedConfig != null) {
            val adapterManager = adapterManager
            if (!isAdded || context == null) {
                return
            }
            adapterManager?.refresh(context, feedConfig)
        }
        feedAdViewModel?.load(refresh = true)
    }

    override fun notifyAppBarOffsetChanged() {
        // Forces the decorations to be measured again against the new app bar offset.
        binding.feedListView.invalidateItemDecorations()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SkpadFragmentFeedAdTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references after destruction; initViewModel reads _binding without the
        // throwing getter.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        scrollListener?.let { setFeedScrollListener(it) }
        // Null when the fragment has no arguments or no CONTAINER_TAG entry.
        binding.tabContainer.tag = arguments?.getString(CONTAINER_TAG)
    }

    override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
        super.onParticipated(view, nativeAd)
        // The base call forwards the event first, then the shown total reward is recomputed.
        feedAdViewModel?.updateTotalReward()
    }

    override fun setFeedScrollListener(feedScrollListener: FeedScrollListener) {
        scrollListener = feedScrollListener
        // Reads binding, so this must only be called while the view exists.
        resetListScroll()
    }

    private fun resetListScroll() {
        val recyclerView = binding.feedListView
        // No overscroll glow, and items may draw into the list's padding; the list then jumps back
        // to the top.
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.clipToPadding = false
        recyclerView.layoutManager?.scrollToPosition(0)
    }

    private fun trackAutoLoadingEvent() = eventTracker?.trackEvent(
        eventType = EventType.FEED_SCROLL_DOWN,
        eventName = EventName.TRIGGER_AUTO_LOADING,
        sessionId = sessionId
    )

    private fun loadMoreIfNeeded() {
        // Falls back to 0 before the layout manager is created.
        val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        val adViewModel = feedAdViewModel ?: return
        if (adViewModel.shouldAutoLoad(lastVisibleItemPosition)) {
            // A non-refresh load, followed by a tracked auto-loading event.
            adViewModel.load(false)
            trackAutoLoadingEvent()
        }
    }

    private fun initViewModel() {
        // The view model and its observers are set up once per view.
        if (feedConfig == null || view == null || _binding?.feedListView?.adapter != null) return
        val activity = activity ?: return
        // Scoped to the activity, so the same instance is returned on later setups and outlives
        // this view.
        feedAdViewModel = (viewModelFactory?.let { ViewModelProvider(activity, it) })
            ?.get(FeedAdViewModel::class.java)
        observeFeedListItems()
        observeError()
        observeLoading()
        observeLoadIfSpaceAvailable()
        initAdapterManager()
    }

    private fun initAdapterManager() {
        if (!isAdded) return
        val feedConfig = feedConfig ?: return
        val ctx = context ?: return
        val adViewModel = feedAdViewModel ?: return
        // Passing this as the ad event listener routes ad events through the base class forwarding
        // and the onParticipated override.
        adapterManager = FeedAdapterManager(
            context = ctx, sessionId = sessionId, config = feedConfig,
            viewModel = adViewModel, nativeAdEventListener = this,
            categoryListener = object :
                FeedAdapterManager.CategoryEventListener {
                override fun onClicked(category: FeedCategory) {
                    onCategoryClicked(category)
                }
            },
        )
        // The recycler view setup reads adapterManager.listAdapter, so it must come after the
        // manager is created.
        setupErrorView()
        setupRecyclerView(feedConfig = feedConfig)
    }

    private fun setupRecyclerView(feedConfig: FeedConfig) {
        binding.feedListView.adapter = adapterManager?.listAdapter
        // Kept in a field for last-visible-position checks and the scroll offset passed to the
        // outer listener.
        val manager = FeedLinearLayoutManager(context)
        layoutManager = manager
        binding.feedListView.layoutManager = manager
        binding.feedListView
            .addItemDecoration(
                FeedDividerItemDecoration(
                    feedConfig = feedConfig,
                    feedLinearLayoutManager = manager
                )
            )
        binding.feedListView
            .addItemDecoration(PrivacyPolicyItemDecoration())

        binding.feedListView
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // RecyclerView also calls onScrolled with 0,0 after layout changes; only real
                    // movement triggers the load check, while the outer listener is told in both
                    // cases.
                    if (dx != 0 || dy != 0) {
                        loadMoreIfNeeded()
                    }
                    // Reports the current vertical offset and the total scroll range, with 0 as
                    // the offset before a layout manager exists.
                    scrollListener?.onScroll(
                        layoutManager?.calculatedVerticalScrollOffset ?: 0,
                        binding.feedListView.computeVerticalScrollRange()
                    )
                }
            })
    }

    private fun setupErrorView() {
        if (activity == null || binding.feedErrorViewFrame == null) {
            return
        }
        // A config-provided error view holder wins; otherwise the default one is used.
        errorViewHolder = feedConfig?.buildFeedErrorViewHolder()
            ?: SKPAdDefaultFeedErrorViewHolder()
        // Clears any earlier error view so repeated setups do not stack them.
        binding.feedErrorViewFrame.removeAllViews()
        binding.feedErrorViewFrame.addView(
            errorViewHolder!!.getErrorView(requireActivity())
        )
    }

    private fun observeError() {
        feedAdViewModel?.error?.observe(viewLifecycleOwner) { throwable ->
            if (throwable != null) {
                updateErrorView()
            }
        }
    }

    private fun updateErrorView() {
        val hasItems = feedAdViewModel?.itemsAvailable() == true
        val error = feedAdViewModel?.error?.value
        // Items take precedence: with items shown the error stays hidden even if an error is set,
        // and with no items it shows only when an error exists.
        val isErrorVisible = when {
            hasItems -> false
            error != null -> true
            else -> false
        }
        binding.feedErrorViewFrame?.visibility =
            if (isErrorVisible) View.VISIBLE else View.GONE
        if (isErrorVisible) {
            val recyclerView = binding.feedListView
            // Rebinding is posted so it runs after the current layout pass.
            recyclerView?.post {
                adapterManager?.listAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun observeFeedListItems() {
        feedAdViewModel?.feedListItems?.observe(viewLifecycleOwner) { items ->
            adapterManager?.listAdapter?.submitList(items?.toList())

            // With items, both frames are hidden; with none, updateErrorView decides whether the
            // error frame shows.
            if (feedAdViewModel?.itemsAvailable() == true) {
                hideErrorAndLoading()
            } else {
                updateErrorView()
            }
        }
    }

    private fun hideErrorAndLoading() {
        binding.feedErrorViewFrame.visibility = View.GONE
        binding.feedLoadingView.visibility = View.GONE
    }

    private fun observeLoadIfSpaceAvailable() {
        feedAdViewModel?.loadIfSpaceAvailable
            ?.observe(viewLifecycleOwner) {
                // Removes the pending listener so only the latest signal is waited on.
                if (globalLayoutListener != null) {
                    binding.feedListView.viewTreeObserver.removeOnGlobalLayoutListener(
                        globalLayoutListener
                    )
                    globalLayoutListener = null
                }

                // Once the adapter has laid out all items, load more if the list does not fill the screen
                globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val listAdapter = adapterManager?.listAdapter ?: return
                        val listAdapterCount = listAdapter.itemCount
                        val listCount = feedAdViewModel?.feedListItems?.value?.size ?: 0
                        // Waits until the adapter holds as many items as the view model's list,
                        // meaning the submitted list has been applied; until then the listener
                        // stays registered and checks again on the next layout.
                        if (listAdapterCount != listCount) return
                        binding.feedListView.viewTreeObserver
                            .removeOnGlobalLayoutListener(this)
                        globalLayoutListener = null
                        val lastVisibleIndex = layoutManager?.findLastVisibleItemPosition() ?: 0
                        // For 5 items the last index is 4; if position 4 is visible the list fits
                        // on screen and one more page is loaded. The listener was removed first,
                        // so each signal triggers at most one load.
                        if (lastVisibleIndex >= listAdapter.itemCount - 1) {
                            feedAdViewModel?.load(false)
                        }
                    }
                }
                globalLayoutListener?.let {
                    binding.feedListView.viewTreeObserver.addOnGlobalLayoutListener(it)
                }
            }
    }

    private fun observeLoading() {
        feedAdViewModel?.loading?.observe(viewLifecycleOwner) {
            updateLoadingView()
        }
        feedAdViewModel?.changedSdkItemIndex
            ?.observe(viewLifecycleOwner) { index ->
                binding.feedListView.post {
                    if (isAdded) {
                        adapterManager?.listAdapter?.notifyItemChanged(index)
                    }
                }
            }
    }

    private fun updateLoadingView() {
        val isLoading = feedAdViewModel?.loading?.value == true
        binding.feedLoadingView
            .visibility = if (isLoading) View.VISIBLE else View.GONE
        // Loading hides the error frame; when loading ends this method does not show it again.
        if (isLoading) {
            binding.feedErrorViewFrame.visibility = View.GONE
        }
    }

    private fun onCategoryClicked(category: FeedCategory) {
        val evName = EventName.ACTION_FILTER
        // The filter event carries the category tag, lowercased, under the option key.
        val evAttr = mutableMapOf(EventAttributeKey.OPTION.toString() to category.tag.lowercase())
        eventTracker?.trackEvent(
            eventType = EventType.FEED_CLICK, eventName = evName, attributes = evAttr,
            sessionId = sessionId
        )
    }

    companion object
}
