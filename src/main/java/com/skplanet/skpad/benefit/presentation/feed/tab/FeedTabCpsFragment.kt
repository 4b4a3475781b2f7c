/*
 * Drives one tab of a feed that lists shopping ads, keeping a RecyclerView in step with LiveData
 * from an activity-scoped FeedCpsViewModel. A single FeedListAdapter holds the combined rows and
 * hands each row type to its own sub-adapter: category filter, sort bar, spotlighted ads, CPS ads,
 * a privacy banner, or an empty placeholder. init and onViewCreated can arrive in either order,
 * and both call initViewModel. Only the call that finds config, activity, view and factory all
 * present registers the observers and builds the views. After that, paging is driven by scrolling
 * and by a one-shot layout listener that loads more while free space remains, and clicks, sorting
 * and auto-loads are sent to FeedEventTracker.
 */
package com.skplanet.skpad.benefit.presentation.feed.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.presentation.Launcher
import com.skplanet.skpad.benefit.presentation.SKPAdTheme
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker.EventAttributeKey
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker.EventName
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker.EventType
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import com.skplanet.skpad.benefit.presentation.feed.FeedDividerItemDecoration
import com.skplanet.skpad.benefit.presentation.feed.FeedFragment
import com.skplanet.skpad.benefit.presentation.feed.FeedLinearLayoutManager
import com.skplanet.skpad.benefit.presentation.feed.FeedLowestPriceDialog
import com.skplanet.skpad.benefit.presentation.feed.FeedViewModelFactory
import com.skplanet.skpad.benefit.presentation.feed.R
import com.skplanet.skpad.benefit.presentation.feed.ad.AdSortingAdapter
import com.skplanet.skpad.benefit.presentation.feed.ad.AdsAdapter
import com.skplanet.skpad.benefit.presentation.feed.ad.SpotlightedAdsAdapter
import com.skplanet.skpad.benefit.presentation.feed.category.CategoryAdapter
import com.skplanet.skpad.benefit.presentation.feed.category.FeedCategory
import com.skplanet.skpad.benefit.presentation.feed.category.OnCategoryChangedListener
import com.skplanet.skpad.benefit.presentation.feed.databinding.SkpadFragmentFeedAdTabBinding
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedListItem
import com.skplanet.skpad.benefit.presentation.feed.error.FeedErrorViewHolder
import com.skplanet.skpad.benefit.presentation.feed.error.SKPAdDefaultFeedErrorViewHolder
import com.skplanet.skpad.benefit.presentation.feed.privacy.FeedPrivacyPolicyBanner
import com.skplanet.skpad.benefit.presentation.feed.privacy.PrivacyPolicyItemDecoration
import com.skplanet.skpad.benefit.presentation.feed.viewmodel.FeedCpsViewModel
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView
import java.util.Locale

internal class FeedTabCpsFragment : FeedTabFragment() {

    /**
     * Set by init and read only by initViewModel, which needs it before it can obtain the view
     * model.
     */
    private var viewModelFactory: ViewModelProvider.Factory? = null
    /**
     * Stays null until initViewModel succeeds and is cleared again in onDestroyView. The next view
     * therefore re-registers its observers on the same activity-scoped instance.
     */
    private var viewModel: FeedCpsViewModel? = null

    private var config: FeedConfig? = null
    private var eventTracker: FeedEventTracker? = null
    private var scrollListener: FeedFragment.FeedScrollListener? = null
    private var layoutManager: FeedLinearLayoutManager? = null
    /**
     * At most one such listener is attached to the list at a time, because every new registration
     * first removes the previous one.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var _binding: SkpadFragmentFeedAdTabBinding? = null
    /**
     * Throws when used before onCreateView or after onDestroyView, since it unwraps _binding.
     */
    private val binding: SkpadFragmentFeedAdTabBinding get() = _binding!!

    private var errorViewHolder: FeedErrorViewHolder? = null

    private var adsAdapter: AdsAdapter<*>? = null
    private var spotlightedAdsAdapter: SpotlightedAdsAdapter? = null
    private var categoryAdapter: CategoryAdapter? = null
    private var sortingAdapter: AdSortingAdapter? = null

    /**
     * Built once per fragment instance, so it outlives any single view and is attached to the new
     * RecyclerView on each setupFeedList.
     */
    private val listAdapter: FeedListAdapter = FeedListAdapter(FeedListDiffCallback())

    private fun observeFeedListItems() {
        viewModel?.feedListItems?.observe(viewLifecycleOwner) {
            listAdapter.submitList(it)

            // UI-only rows (filter, sort, ...) do not count as loaded content
            val adItems = it?.filter { item -> item !is FeedListItem.UiObjects } ?: emptyList()

            // A list that holds only UiObjects rows counts as empty, so an error state may still
            // show above an otherwise visible filter or sort bar.
            if (adItems.isEmpty()) {
                updateErrorViewVisibility()
            } else {
                hideLoadingAndError()
            }
        }
    }

    private fun observeSpotlightedAds() {
        viewModel?.spotlightedAds?.observe(viewLifecycleOwner) {
            spotlightedAdsAdapter?.setAds(it)
        }
    }

    private fun observeError() {
        // Only a non-null error re-evaluates the error frame; clearing the error does not hide it
        // here, and hiding is left to the loading and list observers.
        viewModel?.error?.observe(viewLifecycleOwner) { adError -> if (null != adError) updateErrorViewVisibility() }
    }

    private fun observeLoading() {
        // A loading spinner and the error frame never show together: starting a load hides the
        // error, and finishing one recomputes whether the error belongs on screen.
        viewModel?.loading?.observe(viewLifecycleOwner) { loading ->
            val visible = if (loading == true) View.VISIBLE else View.GONE
            binding.feedLoadingView?.visibility = visible

            if (visible == View.VISIBLE) {
                binding.feedErrorViewFrame?.visibility = View.GONE
            } else {
                updateErrorViewVisibility()
            }
        }
    }

    private fun updateErrorViewVisibility() {
        // Both conditions must hold. If itemsAvailable() is true, a failed load keeps the existing
        // list visible instead of covering it with the error view.
        val visible = viewModel?.itemsAvailable() != true && viewModel?.error?.value != null
        binding.feedErrorViewFrame?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun observeCategories() {
        viewModel?.categoryData?.observe(viewLifecycleOwner) { categories ->
            submitCategories(categories)
        }
    }

    private fun observeLoadIfSpaceAvailable() {
        // Every emission arms a fresh SpaceAvailableLayoutListener, and the old one is removed
        // first so two checks can never run against the same layout pass.
        viewModel?.loadIfSpaceAvailable?.observe(viewLifecycleOwner) {
            if (null != globalLayoutListener) {
                binding.feedListView.viewTreeObserver.removeOnGlobalLayoutListener(
                    globalLayoutListener
                )
                globalLayoutListener = null
            }

            globalLayoutListener = SpaceAvailableLayoutListener(this@FeedTabCpsFragment)
            binding.feedListView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    private fun loadMoreIfNeeded() {
        // With no layout manager the position falls back to 0, and the view model alone decides
        // whether that position is near enough to the end to page.
        val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        if (viewModel?.shouldAutoLoad(lastVisibleItemPosition) == true) {
            viewModel?.load(false)
            // Tracked only when a load was actually requested, not on every scroll.
            trackAutoLoading()
        }
    }

    private fun initViewModel() {
        // The null == viewModel check makes this body run once per view. Whichever of init or
        // onViewCreated comes second does the work.
        if (null != config
            && null != activity
            && null != view
            && null != viewModelFactory
            && null == viewModel
        ) {
            // Scoped to the activity, so the same instance and its data survive destruction and
            // recreation of this fragment's view.
            viewModel = ViewModelProvider(requireActivity(), viewModelFactory!!).get(
                FeedCpsViewModel::class.java
            )

            observeFeedListItems()
            observeSpotlightedAds()
            observeError()
            observeLoading()
            observeCategories()
            observeLoadIfSpaceAvailable()

            // Observers are registered before the adapters exist. If the view lifecycle is already
            // started, LiveData can deliver at once, so the setup helpers re-read current values
            // such as categoryData.
            setupViews()
        }
    }

    private fun setupViews() {
        if (isAdded) {
            config?.also {
                // This adapter binds the CPS_AD rows. setupSpotlightedAdapter builds a separate
                // instance from the same config for its own use.
                adsAdapter = it.buildCpsAdsAdapter()

                setupSpotlightedAdapter(it)
                setupCategoryAdapter(it)
                setupSortingAdapter(it)
                setupErrorView()

                // Runs last so that every sub-adapter exists before the RecyclerView starts asking
                // FeedListAdapter for view holders.
                setupFeedList(it)
            }
        }
    }

    /**
     * Each color takes the config resource when one is set and otherwise falls back to the theme
     * or the overlay color. A call from refresh replaces the adapter with a new instance.
     */
    private fun setupCategoryAdapter(config: FeedConfig) {
        if (isAdded && context != null) {
            val skpadTheme = SKPAdTheme()
            categoryAdapter = CategoryAdapter(
                requireContext(),
                config.filterTextSelectedColor?.let { ContextCompat.getColor(requireContext(),it) } ?: ContextCompat.getColor(requireContext(), R.color.skpad_text_overlay),
                config.filterTextDefaultColor?.let { ContextCompat.getColor(requireContext(),it) } ?: skpadTheme.getSKPAdColorPrimary(requireContext()),
                config.filterBackgroundSelectedColor?.let { ContextCompat.getColor(requireContext(),it) } ?: skpadTheme.getSKPAdColorPrimary(requireContext()),
                config.filterBackgroundDefaultColor?.let { ContextCompat.getColor(requireContext(),it) } ?: skpadTheme.getSKPAdColorPrimaryLightest(requireContext()))

            // Categories may have been delivered before this adapter existed and then dropped by
            // submitCategories, so the current value is pushed again here.
            viewModel?.categoryData?.value?.also {
                submitCategories(it)
            }

            categoryAdapter?.setOnCategoryChangedListener(object: OnCategoryChangedListener {
                override fun onCategoryChanged(category: FeedCategory) {
                    val tag = category.tag

                    // A click on the category already selected is not tracked, but the view model
                    // is still told about it.
                    if (tag != viewModel?.currentCategory) {
                        trackCategoryClick(category)
                    }

                    viewModel?.onCategoryChanged(tag)
                }
            })
        }
    }

    private fun trackCategoryClick(category: FeedCategory) {
        // The tag is lower-cased with Locale.ROOT so the sent option string is the same on every
        // device locale.
        val attributes = mutableMapOf<String, String>().apply {
            put(
                EventAttributeKey.OPTION.toString(),
                category.tag.lowercase(Locale.ROOT)
            )
        }

        eventTracker?.trackEvent(
            EventType.FEED_CLICK,
            EventName.SHOPPING_FILTER,
            attributes,
            sessionId
        )
    }

    private fun submitCategories(categories: List<String>) {
        // An empty list is ignored and the previously shown categories stay in place. Each string
        // serves as both constructor arguments of FeedCategory.
        if(categories.isNotEmpty()) {
            categoryAdapter?.also {
                it.setCategories(categories.map { category ->
                    FeedCategory(
                        category,
                        category
                    )
                }.toList())
            }
        }
    }

    private fun setupFeedList(config: FeedConfig) {
        with(binding.feedListView) {
            adapter = listAdapter
            val manager = FeedLinearLayoutManager(this@FeedTabCpsFragment.context)
            // Inside with(binding.feedListView) a bare layoutManager means the RecyclerView's
            // property, so the fragment's field must be assigned through the qualified receiver.
            this@FeedTabCpsFragment.layoutManager = manager
            layoutManager = manager
            // The divider decoration gets the same manager instance so it can query item positions
            // while drawing.
            addItemDecoration(FeedDividerItemDecoration(config, manager))
            addItemDecoration(PrivacyPolicyItemDecoration())

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // RecyclerView also calls onScrolled with a zero delta after layout changes.
                    // Those calls skip paging, but the outer scroll listener still receives the
                    // offset.
                    if (dx != 0 || dy != 0) {
                        loadMoreIfNeeded()
                    }

                    // The offset comes from FeedLinearLayoutManager's own calculation and falls
                    // back to 0 when no manager is set.
                    scrollListener?.onScroll(
                        this@FeedTabCpsFragment.layoutManager?.getCalculatedVerticalScrollOffset() ?: 0,
                        binding.feedListView.computeVerticalScrollRange()
                    )
                }
            })
        }
    }

    private fun setupSortingAdapter(config: FeedConfig) {
        if (isAdded && context != null) {
            // The highlight color comes from tabSelectedColor when configured and otherwise from
            // the theme's primary color.
            sortingAdapter = AdSortingAdapter(
                requireContext(),
                config.tabSelectedColor?.let { ContextCompat.getColor(requireContext(),it) } ?: SKPAdTheme().getSKPAdColorPrimary(requireContext()),
            ).apply {
                setOnSortTypeSelectedListener(object: AdSortingAdapter.OnSortTypeSelectedListener {
                    override fun onSortTypeSelected(sortType: AdSortingAdapter.SortType) {
                        // The view model is updated before the click is tracked, so the event is
                        // sent even when the view model is already gone.
                        viewModel?.onSortTypeSelected(sortType)
                        trackSortClick(sortType)
                    }
                })
            }
        }
    }

    private fun hideLoadingAndError() {
        // Called when real content arrives, overriding any spinner or error left over from earlier
        // state.
        binding.feedErrorViewFrame?.visibility = View.GONE
        binding.feedLoadingView?.visibility = View.GONE
    }

    private fun setupErrorView() {
        if (null != activity) {
            // The frame is nullable in the binding, so a layout without it simply gets no error
            // view.
            if (null != binding.feedErrorViewFrame) {
                // A holder supplied by config takes precedence over the default one.
                errorViewHolder = config?.buildFeedErrorViewHolder()
                    ?: SKPAdDefaultFeedErrorViewHolder()

                // Old children are removed first so repeated setup does not stack several error
                // views in the frame.
                binding.feedErrorViewFrame.removeAllViews()
                binding.feedErrorViewFrame.addView(errorViewHolder!!.getErrorView(requireActivity()))
            }
        }
    }

    private fun setupSpotlightedAdapter(config: FeedConfig) {
        // Wraps its own CPS ads adapter and receives two callbacks: one to refresh a row and one
        // to inflate the title header.
        spotlightedAdsAdapter = SpotlightedAdsAdapter(
            config.buildCpsAdsAdapter()!!,
            object: SpotlightedAdsAdapter.UiRefresher {
                override fun onUiRefreshNeeded(position: Int) {
                    // The change notice is posted to the list's message queue so it does not run
                    // in the middle of a layout or bind pass.
                    binding.feedListView.post { listAdapter.notifyItemChanged(position) }
                }
            },
            object: SpotlightedAdsAdapter.TitleLayoutProvider {
                override fun getLayout(parent: ViewGroup): View {
                    val titleView = LayoutInflater.from(requireContext()).inflate(R.layout.skpad_view_feed_spotlighted_cps_title, parent, false)
                    bindLowestPriceButton(titleView)
                    return titleView
                }

                private fun bindLowestPriceButton(parent: View) {
                    // The title layout must contain lowestPriceMoreButton. findViewById returns
                    // null otherwise, and setOnClickListener would then fail.
                    parent.findViewById<View>(R.id.lowestPriceMoreButton).also {
                        it.setOnClickListener {
                            // A new tracker is built from config.unitId on each click rather than
                            // reusing eventTracker.
                            FeedEventTracker(config.unitId!!).trackEvent(
                                EventType.FEED_CLICK,
                                EventName.LOWEST_PRICE_GUARANTEED,
                                sessionId
                            )

                            // Shown through childFragmentManager, so the dialog is tied to this
                            // fragment's lifetime.
                            FeedLowestPriceDialog().show(
                                childFragmentManager,
                                FeedLowestPriceDialog::class.java.name
                            )
                        }
                    }
                }
            }
        ).apply {
            setOnNativeAdEventListener(this@FeedTabCpsFragment)
        }
    }

    override fun init(
        feedConfig: FeedConfig?,
        feedScrollListener: FeedFragment.FeedScrollListener?,
        feedViewModelFactory: FeedViewModelFactory
    ) {
        // The call is ignored when no activity is attached or no config is given. A config with a
        // null unitId throws at the tracker creation below.
        if (null != activity && null != feedConfig) {
            viewModelFactory = feedViewModelFactory
            config = feedConfig
            eventTracker = FeedEventTracker(feedConfig.unitId!!)
            scrollListener = feedScrollListener

            initViewModel()
        }
    }

    fun trackSortClick(type: AdSortingAdapter.SortType) {
        val attributes = mutableMapOf<String, String>().apply {
            // The enum constant name is lower-cased with Locale.ROOT so the reported option does
            // not vary with the device locale.
            put(EventAttributeKey.OPTION.toString(), type.name.lowercase(Locale.ROOT))
        }

        eventTracker?.trackEvent(
            EventType.FEED_CLICK,
            EventName.SHOPPING_SORT,
            attributes,
            sessionId
        )
    }

    override fun notifyAppBarOffsetChanged() {
        // Forces decorations to recompute their offsets when the app bar moves, since they are
        // otherwise cached until the next layout.
        binding.feedListView?.invalidateItemDecorations()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SkpadFragmentFeedAdTabBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing viewModel lets the next onViewCreated run initViewModel again against the new
        // viewLifecycleOwner. The adapters and listAdapter are kept.
        _binding = null
        viewModel = null
    }

    override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
        super.onParticipated(view, nativeAd)
        // A participation can change the reward figures, so the total is recomputed after the base
        // class handles the event.
        viewModel?.updateTotalReward()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        // A listener handed over by init is applied again now that the list view exists, which
        // also resets the scroll position.
        scrollListener?.let { setFeedScrollListener(it) }

        // Stores the container tag from the arguments on the root view, or null when the argument
        // is absent.
        binding.tabContainer.tag = arguments?.getString("com.skplanet.skpad.benefit.presentation.feed.tab.CONTAINER_TAG")
    }

    override fun refresh() {
        // Rebuilds the category adapter from config before asking the view model for a fresh load
        // with load(true).
        config?.also { setupCategoryAdapter(it) }
        viewModel?.load(true)
    }

    /**
     * The launcher from config takes precedence, and the global SDK instance supplies one
     * otherwise.
     */
    fun resolveLauncher(): Launcher = config?.launcher ?: SKPAdBenefitBase.getInstance().launcher

    override fun setFeedScrollListener(feedScrollListener: FeedFragment.FeedScrollListener) {
        scrollListener = feedScrollListener
        resetScrollPosition()
    }

    private fun resetScrollPosition() {
        binding?.feedListView?.also {
            // Turns off overscroll effects, lets rows draw into the padding, and jumps back to the
            // first row.
            it.overScrollMode = View.OVER_SCROLL_NEVER
            it.clipToPadding = false
            it.layoutManager?.scrollToPosition(0)
        }
    }

    private fun trackAutoLoading() {
        // Sent whenever loadMoreIfNeeded triggers paging from a scroll. Loads started by
        // SpaceAvailableLayoutListener are not reported here.
        eventTracker?.trackEvent(
            EventType.FEED_SCROLL_DOWN,
            EventName.TRIGGER_AUTO_LOADING,
            sessionId
        )
    }

    /**
     * Adapter positions passed to the sub-adapters are positions in this combined list, not in any
     * list of their own.
     */
    internal inner class FeedListAdapter(
        diffCallback: DiffUtil.ItemCallback<FeedListItem>
    ) : ListAdapter<FeedListItem, RecyclerView.ViewHolder>(diffCallback) {

        override fun getItemViewType(position: Int): Int {
            // onCreateViewHolder matches this value against FeedListItem.ViewType ordinals, so
            // each item's viewType must be one of those ordinals.
            return getItem(position).viewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = getItem(position)) {
                is FeedListItem.Filter -> categoryAdapter?.onBindViewHolder(holder, position)
                is FeedListItem.Sort -> sortingAdapter?.onBindViewHolder(holder, position)
                is FeedListItem.Spotlight -> {
                    // Session and launcher are refreshed on every bind because either can change
                    // between binds.
                    spotlightedAdsAdapter?.sessionId = sessionId
                    spotlightedAdsAdapter?.launcher = resolveLauncher()
                    spotlightedAdsAdapter?.onBindViewHolder(holder, position)
                }
                is FeedListItem.CpsAd -> {
                    spotlightedAdsAdapter?.launcher = resolveLauncher()
                    spotlightedAdsAdapter?.sessionId = sessionId

                    adsAdapter?.sessionId = sessionId
                    adsAdapter?.launcher = resolveLauncher()
                    // The cast relies on onCreateViewHolder having built CPS_AD holders through
                    // adsAdapter.
                    adsAdapter?.onBindViewHolder(
                        holder as AdsAdapter.NativeAdViewHolder,
                        item.nativeAd
                    )

                    holder.itemView.also { view ->
                        (view as NativeAdView).addOnNativeAdEventListener(this@FeedTabCpsFragment)
                    }
                }
                is FeedListItem.PrivacyPolicy -> {}
                else -> {}
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Each branch with !! requires setupViews to have built that sub-adapter. Any unknown
            // type gets a blank View instead of throwing.
            return when (viewType) {
                FeedListItem.ViewType.FILTER.ordinal -> categoryAdapter?.onCreateViewHolder(
                    parent,
                    viewType
                )!!
                FeedListItem.ViewType.SPOTLIGHT.ordinal -> spotlightedAdsAdapter?.onCreateViewHolder(
                    parent,
                    viewType
                )!!
                FeedListItem.ViewType.SORT.ordinal -> sortingAdapter?.onCreateViewHolder(
                    parent,
                    viewType
                )!!
                FeedListItem.ViewType.PRIVACY_POLICY.ordinal -> PrivacyPolicyViewHolder(
                    FeedPrivacyPolicyBanner(parent.context)
                )
                FeedListItem.ViewType.CPS_AD.ordinal -> adsAdapter?.onCreateViewHolder(
                    parent,
                    viewType
                )!!
                else -> EmptyViewHolder(View(parent.context))
            }
        }
    }

    private class FeedListDiffCallback : DiffUtil.ItemCallback<FeedListItem>() {
        /**
         * Identity falls back to full equality of the items, so an item that changes in any field
         * is treated as a remove plus an insert.
         */
        override fun areItemsTheSame(oldItem: FeedListItem, newItem: FeedListItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: FeedListItem,
            newItem: FeedListItem
        ): Boolean {
            // Ads and articles with the same id count as unchanged, and filter rows match when
            // their category lists are equal. Any other pair is reported as changed and rebound.
            return when {
                oldItem is FeedListItem.AdHolder
                        && newItem is FeedListItem.AdHolder -> {
                    oldItem.ad.id == newItem.ad.id
                }
                oldItem is FeedListItem.Article
                        && newItem is FeedListItem.Article -> {
                    oldItem.nativeArticle.id == newItem.nativeArticle.id
                }
                oldItem is FeedListItem.Filter && newItem is FeedListItem.Filter -> {
                    oldItem.categories == newItem.categories
                }
                oldItem is FeedListItem.Sort && newItem is FeedListItem.Sort -> {
                    // A sort row always reports unchanged content, so a new list never rebinds the
                    // sort bar.
                    true
                }
                else -> false
            }
        }
    }

    private class PrivacyPolicyViewHolder(
        v: FeedPrivacyPolicyBanner
    ) : RecyclerView.ViewHolder(v)

    private class EmptyViewHolder(
        v: View
    ) : RecyclerView.ViewHolder(v)

    // Once the list has laid out all loaded items, loads the next page if the last item is already visible
    private class SpaceAvailableLayoutListener(
        private val tabFeedFragment: FeedTabCpsFragment
    ): ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Both values are item counts. They are equal only once ListAdapter has applied the latest
         * list, since the diff can finish after layouts have already run.
         */
        override fun onGlobalLayout() {
            val totalFeedHeight = tabFeedFragment.listAdapter.itemCount
            val loadedItemsHeight =
                tabFeedFragment.viewModel?.feedListItems?.value?.size ?: 0

            // If the view model holds 20 items while the adapter still shows 10, nothing happens
            // and the listener waits for a later layout.
            if (totalFeedHeight == loadedItemsHeight) {
                tabFeedFragment.binding.feedListView.viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
                // The listener detaches itself so the check runs at most once per emission of
                // loadIfSpaceAvailable.
                tabFeedFragment.globalLayoutListener = null

                val lastVisibleItem = tabFeedFragment.layoutManager?.findLastVisibleItemPosition() ?: 0
                // For example, with 12 rows and row 11 visible the whole list fits on screen, so
                // the next page loads. With 0 rows the threshold is -1, so a reported -1 or the
                // fallback 0 also loads.
                if (lastVisibleItem >= tabFeedFragment.listAdapter.itemCount - 1) {
                    tabFeedFragment.viewModel?.load(false)
                }
            }
        }
    }

    companion object
}
