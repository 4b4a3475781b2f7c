/*
 * Hosts a product group as a horizontal navigation list above a ViewPager2 of group pages, plus
 * arrow buttons and an order bar. Swipes and arrow taps both report the new index to
 * ProductGroupViewModel, and every uiState it emits goes through collectUiState, which moves the
 * list, the pager and the arrows together. onViewCreated starts collecting state and detail events
 * before it calls loadDetailInfo, and each detail event becomes an impression log. The parent
 * fragment must implement UiEffectProvider, because both view models are built from its component.
 */
package com.renvadex.productDetail.feature.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.databinding.ProductGroupFragmentBinding
import com.renvadex.productDetail.ProductDetailViewModelKeys
import com.renvadex.productDetail.ProductDetailComponent
import com.renvadex.productDetail.UiEffectProvider
import com.renvadex.productDetail.core.analytics.DedupLogger
import com.renvadex.productDetail.core.analytics.TrackerAdapter
import com.renvadex.productDetail.core.common.quavifen.QuaviFenGateImpl
import com.renvadex.productDetail.core.ui.util.launchRepeatWhen
import com.renvadex.productDetail.core.ui.util.scrollToCenter
import com.renvadex.productDetail.core.ui.util.wrapLogData
import com.renvadex.productDetail.feature.group.detail.ProductGroupDetailFragment
import com.renvadex.productDetail.feature.orderbar.OrderBarViewModel
import com.renvadex.productDetail.feature.orderdrawer.OrderDrawerListener
import com.renvadex.productDetail.feature.orderdrawer.OrderQuaviFen
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.dpToPixels
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.view.decoration.ItemSpacingDecoration
import unnamed.initPager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * 상품 정보, 그룹 탭 컨테이너 화면
 */
internal class ProductGroupFragment : Fragment(), UiEffectProvider {

    /**
     * Holds a value only between onCreateView and onDestroyView; binding throws outside that
     * window.
     */
    private var _binding: ProductGroupFragmentBinding? = null

    private val binding: ProductGroupFragmentBinding
        get() = _binding!!

    /**
     * The factory takes the component from getUiEffect, so the first access must happen while the
     * fragment sits under a parent that implements UiEffectProvider.
     */
    private val productGroupViewModel: ProductGroupViewModel by viewModels {
        ProductGroupViewModel.factory(getUiEffect())
    }

    /**
     * The extras carry the component and a gate. When invoked, the gate builds an OrderQuaviFen on
     * the hosting activity, forwards that listener's onSuccess and onStop to the gate's callbacks,
     * and starts it with contentId and settingUrl. requireActivity runs at call time, so calling
     * the gate while the fragment is detached throws.
     */
    val orderBarViewModel: OrderBarViewModel by viewModels(
        extrasProducer = {
            MutableCreationExtras(defaultViewModelCreationExtras).apply {
                set(ProductDetailViewModelKeys.productDetailKey, getUiEffect())
                set(
                    ProductDetailViewModelKeys.productDetailEventKey,
                    QuaviFenGateImpl { contentId, settingUrl, onSuccess, onStop ->
                        val quaviFen = OrderQuaviFen(requireActivity(), object :
                            OrderDrawerListener {
                            override fun onStop() {
                                onStop.invoke()
                            }

                            override fun onSuccess() {
                                onSuccess.invoke()
                            }

                        })
                        quaviFen.startQuaviFen(contentId, settingUrl)
                    },
                )
            }
        },
        factoryProducer = { OrderBarViewModel.factory },
    )

    /**
     * The list adapter, the order bar and the click logs all share this one deduplicating logger
     * through analyticsLogger.
     */
    private val analytics: DedupLogger = DedupLogger("/prd_detail/groupprd_detail")
    private val analyticsLogger: TrackerAdapter = TrackerAdapter(analytics)

    private val listAdapter: ProductGroupAdapter = ProductGroupAdapter(
        analyticsTracker = analyticsLogger,
    )

    /**
     * Lazy, because the adapter's constructor needs this fragment instance.
     */
    private val pagerAdapter: ProductGroupPagerAdapter by lazy { ProductGroupPagerAdapter(this) }

    /**
     * Null when there are no arguments. If a bundle exists but lacks the key, getLong yields 0.
     */
    private val currentProductNo: Long? by lazy {
        arguments?.getLong(ARGS_CURRENT_PRODUCT_NO)
    }

    /**
     * collectUiState replaces this on every state, so it reads the latest items. Until the first
     * state arrives it is null, and arrow taps then only update the view model.
     */
    private var navigationListener: ((view: View, index: Int, isPrevClicked: Boolean) -> Unit)? =
        null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ProductGroupFragmentBinding.inflate(inflater, container, false)

        setupRecyclerView()
        setupViewPager()

        binding.quitTextView.setOnClickWithDebounce {
            parentFragmentManager.popBackStack()
        }

        // The arrows never move the pager directly. For example, on page 2 a tap sends
        // onPageSelected(1), and the pager follows once the resulting state reaches
        // setCurrentItem.
        binding.leftArrowImageView.setOnClickWithDebounce { view ->
            if (binding.viewPager.currentItem > 0) {
                val newIndex = binding.viewPager.currentItem - 1
                productGroupViewModel.onPageSelected(newIndex)
                navigationListener?.invoke(view, newIndex, true)
            }
        }

        // The bound comes from the state's item list, not from the pager adapter. With 5 items,
        // lastIndex is 4, so a tap on page 4 does nothing.
        binding.rightArrowImageView.setOnClickWithDebounce { view ->
            if (binding.viewPager.currentItem < productGroupViewModel.uiState.value.items.lastIndex) {
                val newIndex = binding.viewPager.currentItem + 1
                productGroupViewModel.onPageSelected(newIndex)
                navigationListener?.invoke(view, newIndex, false)
            }
        }

        // The order bar uses this fragment's view model and its analytics logger.
        binding.orderBarView.initialize(
            viewModel = orderBarViewModel,
            fragment = this@ProductGroupFragment,
            logger = analyticsLogger,
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the views. The submitList callback checks for this
        // null before it scrolls.
        _binding = null
    }

    private fun setupRecyclerView() {
        binding.navigationRecyclerView.apply {
            adapter = listAdapter
            addItemDecoration(
                ItemSpacingDecoration(
                    spacing = context.dpToPixels(ITEM_SPACING_DP.toFloat()).toInt(),
                    useStartPadding = true
                )
            )
            // With no item animator, list updates are applied without item animations.
            itemAnimator = null
        }
    }

    private fun setupViewPager() {
        binding.viewPager.apply {
            // Swipes take the same path as arrow taps: the view model receives the index and emits
            // the state that drives the UI.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    productGroupViewModel.onPageSelected(position)
                }
            })

            adapter = pagerAdapter
            initPager()
            // The pager does not save or restore its own position; the position is restored from
            // uiState.selectedPosition instead.
            isSaveEnabled = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.launchRepeatWhen {
            productGroupViewModel.uiState.collect { uiState ->
                collectUiState(uiState)
            }
        }

        // For each non-null detail event, when a product number exists, two fields are written
        // into the appDetail logData object in place. The impression is then sent keyed by
        // currentProductNo's string, which is "null" when the number is absent.
        productGroupViewModel.uiEvents.receiveAsFlow()
            .filterNotNull()
            .onEach { detailInfo ->
                currentProductNo?.let { productNo ->
                    detailInfo.appDetail?.optJSONObject("logData")
                        ?.put("current_product_no", productNo)
                    detailInfo.appDetail?.optJSONObject("logData")
                        ?.put("group_product_firstview_no", productNo)
                }

                analytics.sendImpression(
                    detailInfo.detailUrl,
                    detailInfo.appDetail,
                    currentProductNo.toString(),
                )
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Runs after both collectors are started, so the event it produces has a consumer.
        productGroupViewModel.loadDetailInfo()
    }

    fun collectUiState(uiState: ProductGroupUiState) {
        // Centering happens in the commit callback so that the list already holds the new items.
        // The callback can fire after the view is destroyed, hence the null check.
        listAdapter.submitList(uiState.items) {
            if (_binding == null) {
                return@submitList
            }

            val position = uiState.selectedPosition
            binding.navigationRecyclerView.scrollToCenter(position)
        }
        // The pager gets items only while it is empty. An empty list leaves it empty so a later
        // state can fill it, but list changes after that never reach the pager.
        if (pagerAdapter.itemCount == 0) {
            pagerAdapter.setItems(uiState.items.map { it.productGroup })
        }

        binding.viewPager.setCurrentItem(uiState.selectedPosition, false)

        // Each arrow is hidden at its end. With a single item both are hidden, since 0 equals
        // lastIndex 0.
        binding.leftArrowImageView.visibility =
            if (uiState.selectedPosition == 0) View.GONE else View.VISIBLE
        binding.rightArrowImageView.visibility =
            if (uiState.selectedPosition == uiState.items.lastIndex) View.GONE else View.VISIBLE

        // The item at the tapped index supplies the log data, and its wrapped dataBody loses
        // content_type and content_no. If the index is out of range or the item has no log data,
        // nothing is logged.
        navigationListener = { view, index, isPrevClicked ->
            uiState.items.getOrNull(index)?.productGroup?.getLogDataJson()
                ?.wrapLogData()
                ?.apply {
                    optJSONObject("logData")?.optJSONObject("dataBody")?.apply {
                        remove("content_type")
                        remove("content_no")
                    }
                }?.let {
                    val type =
                        if (isPrevClicked) "click.navigation.prev" else "click.navigation.next"
                    analyticsLogger.logClick(
                        view,
                        TrackingLog(
                            type,
                            it,
                        )
                    )
                }
        }
    }

    /**
     * 상세탭 로드
     */
    fun updateDetailParams(params: String) {
        // Only the first ProductGroupDetailFragment child receives the params; if there is none,
        // the call does nothing.
        val fragment = childFragmentManager.fragments.firstOrNull {
            it is ProductGroupDetailFragment
        } as ProductGroupDetailFragment?

        fragment?.submitParams(params)
    }

    /**
     * 클릭된 상품의 상세화면 노출 API 호출
     */
    fun sendProductView() {
        // Clearing the dedup entry for this key lets the impression sent for the reloaded event be
        // logged again.
        analytics.removeLogged(currentProductNo.toString())
        productGroupViewModel.loadDetailInfo()
    }

    /**
     * 클릭된 상세 리뷰 탭 스크롤
     */
    fun resumeDetailFragment() {
        // Only a detail child that is added, visible and resumed is scrolled.
        val detailFragment = childFragmentManager.fragments.firstOrNull {
            it is ProductGroupDetailFragment && it.isAdded && it.isVisible && it.isResumed
        } as ProductGroupDetailFragment?

        detailFragment?.scrollToReviewTab()
    }

    /**
     * Throws if there is no parent fragment or the parent does not implement UiEffectProvider.
     */
    override fun getUiEffect(): ProductDetailComponent =
        (parentFragment as UiEffectProvider).getUiEffect()

    companion object {
        private const val ARGS_POSITION = "ARGS_POSITION"
        private const val ARGS_CURRENT_PRODUCT_NO = "ARGS_CURRENT_PRODUCT_NO"

        private const val ITEM_SPACING_DP = 8

        // Both values are stored in the arguments bundle, and currentProductNo is read back lazily
        // from it.
        internal fun newInstance(
            position: Int,
            currentProductNo: Long,
        ): ProductGroupFragment {
            return ProductGroupFragment().apply {
                arguments = bundleOf(
                    ARGS_POSITION to position,
                    ARGS_CURRENT_PRODUCT_NO to currentProductNo,
                )
            }
        }
    }
}
