/*
 * Shows one product group's detail screen: a list of above-the-fold cells, then a four-tab pager,
 * all inside a nested scroll view. onCreateView builds the list adapter, listeners and tabs.
 * onViewCreated then collects flows from its own view model: load state, tab counts, cells and UI
 * effects. It also combines the parent's position with the detail state so the selection can be
 * saved. The parent fragment supplies both the shared ProductGroupViewModel and the component used
 * to build this screen's view model factory. The binding is only valid between onCreateView and
 * onDestroyView.
 */
package com.renvadex.productDetail.feature.group.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.renvadex.databinding.ProductTabTitleBinding
import com.renvadex.databinding.ProductGroupDetailBinding
import com.renvadex.intro.Intro
import com.renvadex.productDetail.UiEffectProvider
import com.renvadex.productDetail.ProductDetailAction
import com.renvadex.productDetail.ProductDetailComponent
import com.renvadex.productDetail.ProductDetailUiEffect
import com.renvadex.productDetail.cell.hero.HeroEvent
import com.renvadex.productDetail.core.domain.model.ProductVariations
import com.renvadex.productDetail.core.domain.model.MoneyBack
import com.renvadex.productDetail.core.domain.model.OptionListEntry
import com.renvadex.productDetail.core.domain.model.ProductGroup
import com.renvadex.productDetail.core.ui.drawer.DrawerBottomSheet
import com.renvadex.productDetail.core.ui.drawer.DrawerEffect
import com.renvadex.productDetail.core.ui.drawer.DrawerMode
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.uieffect.UiEffectBase
import com.renvadex.productDetail.core.ui.uieffect.UiEffectHandler
import com.renvadex.productDetail.core.ui.util.canScrollDown
import com.renvadex.productDetail.core.ui.util.launchRepeatWhen
import com.renvadex.productDetail.core.ui.webview.markAsInterceptParent
import com.renvadex.productDetail.feature.group.ProductGroupViewModel
import com.renvadex.productDetail.feature.group.detail.sub.review.ProductGroupSubReviewFragment
import com.renvadex.productDetail.feature.group.detail.tab.ProductGroupTabAdapter
import com.renvadex.productDetail.item.ProductDetailComposeAdapter
import com.renvadex.productDetail.item.ProductDetailItem
import com.renvadex.productDetail.utils.DealUtils
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.productDetail.view.ProductDetailImgViewer
import com.renvadex.subfragment.product.ImgViewerDialog
import com.renvadex.subfragment.product.view.ProductBottomDialogFragment
import com.renvadex.util.AppLog
import com.renvadex.util.setOnClickWithDebounce
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class ProductGroupDetailFragment : Fragment(), UiEffectProvider {

    /**
     * Backing field for the binding; it is null outside the view lifecycle and cleared in
     * onDestroyView.
     */
    private var _binding: ProductGroupDetailBinding? = null
    /**
     * Reading this while _binding is null throws a NullPointerException through requireBinding.
     */
    private val binding: ProductGroupDetailBinding get() = requireBinding()
    /**
     * Kept so updateAtfItemList can submit cells; stays null until initAtfRecyclerView runs.
     */
    private var itemAdapter: ProductDetailComposeAdapter? = null
    /**
     * Scoped to the parent fragment, so this instance is shared with the parent;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val productGroupViewModel by viewModels<ProductGroupViewModel>(ownerProducer = { requireParentFragment() })
    /**
     * The factory needs the parent's component, so the parent must be attached the first time this
     * is read, which happens in initAtfRecyclerView during onCreateView.
     */
    private val detailViewModel by viewModels<ProductGroupDetailViewModel>(factoryProducer = {
        ProductGroupDetailViewModel.createFactory(
            getUiEffect()
        )
    })

    /**
     * Throws ClassCastException if the parent fragment does not implement UiEffectProvider.
     */
    override fun getUiEffect(): ProductDetailComponent =
        (requireParentFragment() as UiEffectProvider).getUiEffect()

    /**
     * Holds the open viewer so showImageViewer can refuse to open a second one; onClose resets it.
     */
    private var imageViewerDialog: ImgViewerDialog? = null

    private fun requireBinding(): ProductGroupDetailBinding = _binding!!

    @SuppressLint("ClickableViewAccessibility")
    private fun handleTouchIntercept(v: View, event: MotionEvent): Boolean {
        return try {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val scrollView = binding.nestedScrollView
                    if (!scrollView.canScrollDown()) {
                        v.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event unconsumed, so the tab still gets its normal click
            // and selection handling.
            false
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = ProductGroupDetailBinding.inflate(inflater, container, false)
        // Order matters: setupListeners and initTabs both read binding, and setupTouchListeners
        // inside initTabs needs the tab views that the mediator creates on attach.
        initAtfRecyclerView()
        setupListeners()
        initTabs()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything starts hidden; renderScreenState decides what becomes visible once the load
        // state arrives.
        binding.apply {
            noNetworkView.root.isVisible = false
            loadingImageView.isVisible = false
            atfRecyclerView.isVisible = false
        }

        viewLifecycleOwner.launchRepeatWhen {
            detailViewModel.loadStateFlow.collect {
                renderScreenState(it)
            }
        }
        viewLifecycleOwner.launchRepeatWhen {
            // Null meta is skipped, so tab subtitles stay untouched until counts exist.
            detailViewModel.groupDetailFlow.filterNotNull().collect {
                renderTabMeta(it)
            }
        }
        viewLifecycleOwner.launchRepeatWhen {
            // distinctUntilChanged on the cells alone means the adapter resubmits only when the
            // cell list changes, not when other parts of cellsUiState change.
            detailViewModel.cellsUiState.map { it.cells }.distinctUntilChanged().collect { cells ->
                updateAtfItemList(cells)
            }
        }

        viewLifecycleOwner.launchRepeatWhen {
            // combine emits only after both flows have produced a value, then again on each later
            // emission of either. The empty collect just drives saveSelectionIfChanged.
            combine(
                productGroupViewModel.positionState,
                detailViewModel.detailState.filterNotNull()
            ) { position, group ->
                detailViewModel.saveSelectionIfChanged(position, group)
            }.collect { }
        }

        viewLifecycleOwner.launchRepeatWhen {
            detailViewModel.uiEffects.collect { effect ->
                resolveEffect(effect)
            }
        }
    }

    private fun setupListeners() = with(binding) {
        // Retry from the no-network view triggers a refresh without parameters.
        noNetworkView.retryText.setOnClickWithDebounce {
            onTopButtonClick(it)
        }
        // This runs inside onCreateView, before any layout, so adjustPagerHeight normally takes
        // its layout-listener branch.
        adjustPagerHeight()

        val scrollView = binding.nestedScrollView
        markAsInterceptParent(scrollView)

        // Every outer scroll change is forwarded so review sub-fragments can switch their nested
        // scrolling.
        binding.nestedScrollView.setOnScrollChangeListener(
            View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                notifyReviewScroll(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        )
    }

    private fun onTopButtonClick(v: View?) {
        detailViewModel.requestRefresh()
    }

    fun shareLink(shareLink: String) {
        // An empty link is ignored, so no chooser opens with blank text.
        if (shareLink.isEmpty()) return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, shareLink)
        startActivity(Intent.createChooser(intent, "페이지 공유"))
    }

    fun showOptionList(apiUrl: String) {
        val effect = DrawerEffect.NavigateOptionList(
            OptionListEntry(optionListApiUrl = apiUrl, shouldShowBorder = false, isFromSelectableOption = true),
            shouldSetCurrentHeight = true,
            shouldPopBackStack = false,
            isGroupProduct = false,
        )
        val mode = DrawerMode(isGiftMode = false, isSmartOptionMode = false, isGroupDetail = true)
        // Shown on childFragmentManager with no tag, so the drawer is tied to this fragment's
        // lifecycle.
        DrawerBottomSheet.newInstance(effect, mode).show(childFragmentManager, null)
    }

    fun submitParams(params: String) {
        detailViewModel.requestRefresh(params)
    }

    private fun renderScreenState(uiState: ProductGroupDetailState) {
        // Loading only shows the spinner and leaves the other views as they were; Empty is the
        // state that reveals the content list.
        when (uiState) {
            is ProductGroupDetailState.Error -> showError(uiState.throwable)
            ProductGroupDetailState.Loading -> showLoading()
            ProductGroupDetailState.Empty -> showContent()
        }
    }

    private fun renderTabMeta(meta: ProductGroupDetailMeta) {
        meta.apply {
            // Tab indexes follow bindTabLabel: 2 is Q&A and 1 is reviews. getTabAt or customView
            // can be null before the mediator binds the tabs, and then nothing is set.
            binding.tabLayout.getTabAt(2)?.customView?.run {
                ProductTabTitleBinding.bind(this).subtitleTextView.text = qnaCount
            }
            binding.tabLayout.getTabAt(1)?.customView?.run {
                // A review count of exactly "0" shows an empty subtitle instead of "0".
                ProductTabTitleBinding.bind(this).subtitleTextView.text = if (reviewCount == "0") "" else reviewCount
            }
        }
    }

    private fun resolveEffect(effect: UiEffectBase) {
        // Shared UiEffect values go to the common handler, ProductDetailUiEffect values to
        // handleEffect; any other UiEffectBase gets no action.
        when (effect) {
            is UiEffect -> UiEffectHandler.showEffect(this, effect)
            is ProductDetailUiEffect -> handleEffect(effect)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListeners() {
        val tabLayout = binding.tabLayout
        // Relies on the TabLayout's first child being the strip that holds one view per tab; only
        // tabs present at this moment get the listener.
        if (tabLayout.childCount > 0) {
            val tabStrip = tabLayout.getChildAt(0) as ViewGroup
            for (i in 0 until tabStrip.childCount) {
                val tabView = tabStrip.getChildAt(i)
                tabView.setOnTouchListener { v, event ->
                    handleTouchIntercept(v, event)
                }
            }
        }
    }

    private fun adjustPagerHeight() {
        val view = binding.root
        // If layout has already finished, the height is known now. Otherwise the pager is sized
        // after the next layout pass. Example: root 1200, tab layout 48, divider 2 gives a pager
        // height of 1150.
        if (view.isLaidOut && !view.isLayoutRequested) {
            binding.viewPager.layoutParams.height =
                view.height - binding.tabLayout.height - binding.tabDividerView.height
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removing the listener first makes the resize run only once.
                    v.removeOnLayoutChangeListener(this)
                    binding.viewPager.layoutParams.height =
                        v.height - binding.tabLayout.height - binding.tabDividerView.height
                }
            })
        }
    }

    private fun showContent() = with(binding) {
        noNetworkView.root.visibility = View.GONE
        loadingImageView.visibility = View.GONE
        atfRecyclerView.visibility = View.VISIBLE
    }

    private fun showLoading() = with(binding) {
        loadingImageView.visibility = View.VISIBLE
    }

    /**
     * Hides both the loading image and the list, shows the no-network view, and logs the full
     * stack trace.
     */
    private fun showError(throwable: Throwable) = with(binding) {
        noNetworkView.root.visibility = View.VISIBLE
        loadingImageView.visibility = View.GONE
        atfRecyclerView.isVisible = false
        AppLog.logger.logError(TAG, throwable.stackTraceToString())
    }

    // ── Screen delegation actions ────────────────────────────────────────────

    fun showImageViewer(images: List<Any>, selectedIndex: Int) {
        // Guards coerceIn below: with no images lastIndex is -1, and coerceIn(0, -1) would throw
        // IllegalArgumentException.
        if (images.isEmpty()) return
        // Blocks stacking a second viewer while one is showing.
        if (imageViewerDialog?.isShowing == true) return

        // Intro.instance!! throws if the instance is null.
        imageViewerDialog = ImgViewerDialog(
            Intro.instance!!,
            object : ProductDetailImgViewer.ImgViewerListener {
                override fun onPageSelected(position: Int) {
                    // Page changes in the viewer are sent back as a hero action so the view model
                    // can track the visible image.
                    detailViewModel.onEvent(
                        ProductDetailAction.HeroAction(
                            HeroEvent.ViewerPageSelected(position)
                        )
                    )
                }

                override fun onClose() {
                    // Clearing the reference lets the next call open a fresh viewer.
                    imageViewerDialog = null
                }
            }
        )

        // Builds the viewer's payload: {"prdImg": {"images": [...]},
        // "PDP_VIEW_PAGER_SELECTED_POS": index}.
        val prdImg = JSONObject().apply {
            put("images", JSONArray().also { arr -> images.forEach { arr.put(it) } })
        }
        imageViewerDialog?.setData(
            JSONObject().apply {
                put("prdImg", prdImg)
                // Clamps the index into range; with 3 images, 5 becomes 2 and -1 becomes 0.
                put(
                    "PDP_VIEW_PAGER_SELECTED_POS",
                    selectedIndex.coerceIn(0, images.lastIndex)
                )
            }
        )
        imageViewerDialog?.show()
    }

    fun showHeroShare(shareLink: String, infoArea: MoneyBack.InfoArea) {
        val dialog = ProductBottomDialogFragment.createShareDialog(shareLink, infoArea)
        // Only String items from the dialog go on to shareLink; any other item is ignored.
        dialog.setClickListener(object : ProductBottomDialogFragment.ClickListener {
            override fun onClick(item: Any?) {
                (item as? String)?.let { shareLink(it) }
            }
        })
        dialog.show(childFragmentManager, "HeroShare")
    }

    // ── Group-specific actions ────────────────────────────────────────────────

    fun updateAtfItemList(cells: List<Any>) {
        // Only ProductDetailItem elements reach the adapter; anything else in the list is dropped.
        itemAdapter?.submitList(cells.filterIsInstance<ProductDetailItem>())
    }

    fun applyVariations(variations: ProductVariations?) {
        detailViewModel.updateVariations(variations = variations)
    }

    // ── Sub-tab scroll delegation ────────────────────────────────────────────

    private fun notifyReviewScroll(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Each ProductGroupSubReviewFragment in the child manager gets true once the outer scroll
        // view reports it cannot scroll down, and false otherwise.
        childFragmentManager.fragments
            .filterIsInstance<ProductGroupSubReviewFragment>()
            .forEach { it.setNestedScrolling(!v.canScrollDown()) }
    }

    // ── Effect handler ───────────────────────────────────────────────────────

    private fun handleEffect(effect: ProductDetailUiEffect) {
        // Effects mapped to Unit are deliberately not handled on this screen.
        when (effect) {
            is ProductDetailUiEffect.ShowWebViewBottomSheet -> Unit
            is ProductDetailUiEffect.ShowImageViewer -> showImageViewer(
                effect.images,
                effect.selectedIndex
            )
            is ProductDetailUiEffect.OpenShareChooser -> shareLink(effect.shareLink)
            is ProductDetailUiEffect.ShowShareInfoBottomSheet -> showHeroShare(
                effect.shareLink,
                effect.infoArea
            )
            is ProductDetailUiEffect.OpenCouponPopup -> ProductUtils.showCouponPopupAfterLogin(
                requireContext(),
                effect.url
            )
            // Uses the same scroll-and-select path that scrollToReviewTab exposes publicly.
            ProductDetailUiEffect.ScrollToReviewTab -> scrollToReviewTab()
            is ProductDetailUiEffect.SelectOption ->
                detailViewModel.updateVariations(variationsUrl = effect.link)
            is ProductDetailUiEffect.OrderAddItemSelectionChanged -> Unit
            is ProductDetailUiEffect.ShowDealEndPopup ->
                DealUtils.showEndPopup(effect.message, false)
            is ProductDetailUiEffect.UpdateStoreBundleDiscount -> Unit
            is ProductDetailUiEffect.ShowCartResultBottomSheet -> Unit
            is ProductDetailUiEffect.OpenSelectableOptionDrawer -> showOptionList(effect.apiUrl)
        }
    }

    // ── ATF (above-the-fold) recycler ────────────────────────────────────────

    private fun initAtfRecyclerView() {
        // The bound reference evaluates detailViewModel right away, so the view model is created
        // here, inside onCreateView.
        val adapter = ProductDetailComposeAdapter(onEvent = detailViewModel::onEvent)
        itemAdapter = adapter
        val atfRecyclerView = binding.atfRecyclerView
        atfRecyclerView.adapter = adapter
        // Item animations are off, and nested scrolling is disabled so the outer NestedScrollView
        // does all the scrolling.
        atfRecyclerView.itemAnimator = null
        atfRecyclerView.isNestedScrollingEnabled = false
    }

    // ── Tabs init ────────────────────────────────────────────────────────────

    private fun initTabs() = with(binding) {
        // With four tabs, an offscreen limit of 3 keeps every page alive. Swiping is disabled, so
        // pages change only through the tabs.
        viewPager.adapter = ProductGroupTabAdapter(this@ProductGroupDetailFragment)
        viewPager.offscreenPageLimit = 3
        viewPager.isUserInputEnabled = false
        // attach calls bindTabLabel once for each tab position.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            bindTabLabel(tab, position)
        }.attach()
        setupTouchListeners()
    }

    private fun bindTabLabel(tab: TabLayout.Tab, position: Int) {
        // Each call inflates a new custom view and replaces any earlier one on the tab.
        val tabBinding = ProductTabTitleBinding.inflate(this@ProductGroupDetailFragment.layoutInflater).also {
            tab.customView = it.root
        }
        // Copies the selection state only at bind time; nothing in this file updates it later.
        tabBinding.titleTextView.isSelected = tab.isSelected
        when (position) {
            0 -> tabBinding.titleTextView.text = "상품설명"
            1 -> tabBinding.titleTextView.text = "리뷰"
            2 -> tabBinding.titleTextView.text = "Q&A"
            3 -> {
                tabBinding.titleTextView.text = "판매자정보"
                tabBinding.subtitleTextView.text = "(교환/반품)"
            }
        }
    }

    fun scrollToReviewTab() {
        // Scrolls the outer view so the tab layout reaches the top, then selects tab 1, the review
        // tab.
        binding.nestedScrollView.smoothScrollTo(0, binding.tabLayout.top)
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1))
    }

    companion object {
        val TAG: String = ProductGroupDetailFragment::class.java.simpleName
        private const val ARGS_PRODUCT_GROUP = "ARGS_PRODUCT_GROUP"
        private const val ARGS_POSITION = "ARGS_POSITION"

        fun newInstance(
            group: ProductGroup,
            position: Int,
        ): ProductGroupDetailFragment {
            return ProductGroupDetailFragment().apply {
                // bundleOf throws IllegalArgumentException if ProductGroup is not a type a Bundle
                // can hold.
                arguments = bundleOf(
                    ARGS_PRODUCT_GROUP to group,
                    ARGS_POSITION to position,
                )
            }
        }
    }
}
