/*
 * Shows a product's option list inside a drawer that a parent fragment hosts, and routes drawer
 * changes through a view model shared with that parent. Launch arguments are read lazily to set
 * the fold-button prompt and colour, the analytics page id and the view-model factory. While the
 * view is at least STARTED, two collectors run side by side: one draws the list, loading and error
 * states, and the other sends the user on to option selection. Effects such as progress, height
 * and navigation are posted to the shared view model and are not applied here. The parent fragment
 * must implement UiEffectProvider, because both getUiEffect and the view-model factory rely on it.
 */
package com.renvadex.productDetail.feature.optiondrawer.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.renvadex.ColorResources
import com.renvadex.databinding.OptionListFragmentBinding
import com.renvadex.productDetail.ProductDetailComponent
import com.renvadex.productDetail.UiEffectProvider
import com.renvadex.productDetail.core.analytics.DedupLogger
import com.renvadex.productDetail.core.analytics.TrackerAdapter
import com.renvadex.productDetail.core.domain.model.AreaUrls
import com.renvadex.productDetail.core.domain.model.OptionListEntry
import com.renvadex.productDetail.core.domain.model.OptionListRequest
import com.renvadex.productDetail.core.ui.ErrorState
import com.renvadex.productDetail.core.ui.ErrorUtils
import com.renvadex.productDetail.core.ui.drawer.DrawerEffect
import com.renvadex.productDetail.core.ui.drawer.SharedDrawerViewModel
import com.renvadex.productDetail.core.ui.util.getOrSetAdapter
import com.renvadex.productDetail.core.ui.util.scrollToCenter
import com.renvadex.productDetail.feature.optiondrawer.adapter.ListItemAdapter
import com.renvadex.productDetail.feature.optiondrawer.event.OptionSelectionEvent
import com.renvadex.productDetail.feature.optiondrawer.state.list.OptionListUiState
import com.renvadex.productDetail.feature.optiondrawer.viewmodel.OptionListViewModel
import com.renvadex.productDetail.utils.Log20ExtensionsKt
import com.renvadex.util.getBackStackEntries
import com.renvadex.util.setOnClickWithDebounce
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OptionListFragment : Fragment(), UiEffectProvider {
    companion object {
        private const val ARGS_OPTION_LIST_ENTRY = "ARGS_OPTION_LIST_ENTRY"
        private const val ARGS_IS_SMART_OPTION_MODE = "ARGS_IS_SMART_OPTION_MODE"
        private const val ARGS_IS_GROUP_PRODUCT = "ARGS_IS_GROUP_PRODUCT"
        private const val ARGS_IS_GROUP_DETAIL = "ARGS_IS_GROUP_DETAIL"

        /**
         * The entry goes into the bundle next to three flags, and readOptionListEntry reads it
         * back with getSerializable under the same key.
         */
        fun newInstance(
            optionListEntry: OptionListEntry,
            isSmartOptionMode: Boolean,
            isGroupProduct: Boolean,
            isGroupDetail: Boolean,
        ) = OptionListFragment().apply {
            arguments =
                bundleOf(
                    ARGS_OPTION_LIST_ENTRY to optionListEntry,
                    ARGS_IS_SMART_OPTION_MODE to isSmartOptionMode,
                    ARGS_IS_GROUP_PRODUCT to isGroupProduct,
                    ARGS_IS_GROUP_DETAIL to isGroupDetail,
                )
        }
    }

    private var _binding: OptionListFragmentBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView, and any read outside that window
     * throws.
     */
    private val binding: OptionListFragmentBinding get() = _binding!!

    /**
     * Each value is read from the arguments on first access and then kept, and a missing flag
     * reads as false.
     */
    private val optionListEntry: OptionListEntry? by lazy { readOptionListEntry() }
    private val isSmartOptionMode: Boolean by lazy { readIsSmartOptionMode() }
    private val isGroupProduct: Boolean by lazy { readIsGroupProduct() }
    private val isGroupDetail: Boolean by lazy { readIsGroupDetail() }
    /**
     * This is built the first time createAdapter runs, so the analytics page id comes from the
     * arguments at that time.
     */
    private val analytics: TrackerAdapter by lazy { createAnalyticsTracker() }
    /**
     * The owner is the parent fragment, so this fragment and the parent drawer share one instance,
     * and effects posted here reach the drawer.
     */
    private val sharedViewModel by viewModels<SharedDrawerViewModel>(ownerProducer = { requireParentOwner() })
    /**
     * The factory needs getUiEffect, which casts the parent fragment, so the view model is first
     * used only in collectState, after the fragment is attached.
     */
    private val viewModel by viewModels<OptionListViewModel>(factoryProducer = { createViewModelFactory() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = OptionListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the old view, and scrollToSelectedItem checks for null
        // because its callback can arrive after this point.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        collectState()
    }

    /**
     * If the parent fragment does not implement UiEffectProvider, this cast throws
     * ClassCastException.
     */
    override fun getUiEffect(): ProductDetailComponent = (requireParentFragment() as UiEffectProvider).getUiEffect()

    private fun setupViews() {
        // With no item animator, a new list submitted by the Success branch redraws rows without
        // change animations.
        binding.recyclerView.itemAnimator = null
        binding.foldButton.apply {
            // The prompt asks the user to choose a product when isGroupProduct is true, and an
            // option otherwise.
            text =
                if (isGroupProduct) {
                    "상품을 선택해주세요."
                } else {
                    "옵션을 선택해주세요."
                }
            val colorResId = if (isGroupProduct) ColorResources.renvadex_blue else ColorResources.g03
            setTextColor(context.getColor(colorResId))
            setOnClickWithDebounce { onBackClicked(it) }
        }
        binding.noNetworkView.retryText.setOnClickWithDebounce { onSubmitClicked(it) }
    }

    private fun collectState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view stops and start again on the next start,
            // and collectLatest drops an unfinished block as soon as a newer state arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.optionListUiState.collectLatest { state ->
                        when (state) {
                            // Empty counts as loading, so the drawer's progress bar is shown until
                            // a Success or an Error arrives.
                            OptionListUiState.Empty -> sharedViewModel.postEffect(DrawerEffect.ShowProgressBar(true))
                            is OptionListUiState.Success -> {
                                sharedViewModel.postEffect(DrawerEffect.ShowProgressBar(false))
                                binding.noNetworkView.root.visibility = View.GONE
                                // The adapter is created once and reused for later states, and
                                // scrolling waits for the commit callback so the position refers
                                // to the list after the diff is applied.
                                binding.recyclerView.getOrSetAdapter { createAdapter() }.submitList(state.optionListStates) {
                                    scrollToSelectedItem(state)
                                }
                                // An empty list hides the fold button, while the drawer is still
                                // set to wrap its content.
                                binding.foldButton.visibility = if (state.optionListStates.isNotEmpty()) View.VISIBLE else View.GONE
                                sharedViewModel.postEffect(DrawerEffect.SetHeight(ViewGroup.LayoutParams.WRAP_CONTENT))
                            }

                            is OptionListUiState.Error -> {
                                sharedViewModel.postEffect(DrawerEffect.ShowProgressBar(false))
                                // Both error kinds log the error and show a toast, but only
                                // NetworkError shows the retry view, whose retry text sends
                                // OnRetry.
                                when (state.errorState) {
                                    is ErrorState.DefaultError -> {
                                        binding.noNetworkView.root.visibility = View.GONE
                                        ErrorUtils.logError(state.errorState)
                                        ErrorUtils.showErrorToast(state.errorState, requireContext())
                                    }

                                    is ErrorState.NetworkError -> {
                                        binding.noNetworkView.root.visibility = View.VISIBLE
                                        ErrorUtils.logError(state.errorState)
                                        ErrorUtils.showErrorToast(state.errorState, requireContext())
                                    }
                                }
                            }
                        }
                    }
                }
                launch {
                    viewModel.uiState.collectLatest { state ->
                        if (state.shouldNavigateToOptionSelection) {
                            // When an OptionSelectionFragment entry is already on the back stack,
                            // the existing screen is updated; otherwise navigation to a new one is
                            // requested. The request carries the same entry and flags in both
                            // cases.
                            val backStackEntries = parentFragmentManager.getBackStackEntries()
                            if (backStackEntries.any { it.name == OptionSelectionFragment::class.simpleName }) {
                                sharedViewModel.postEffect(
                                    DrawerEffect.UpdateOptionSelection(
                                        optionSelectionEntry = state.optionSelectionEntry,
                                        shouldSetCurrentHeight = true,
                                        shouldPopBackStack = true,
                                    ),
                                )
                            } else {
                                sharedViewModel.postEffect(
                                    DrawerEffect.NavigateOptionSelection(
                                        optionSelectionEntry = state.optionSelectionEntry,
                                        shouldSetCurrentHeight = true,
                                        shouldPopBackStack = true,
                                    ),
                                )
                            }
                            // OnClose is sent after the effect is posted in both branches.
                            viewModel.onEvent(OptionSelectionEvent.OnClose)
                        }
                    }
                }
            }
        }
    }

    // 1. 로깅/ 분석
    private fun readIsSmartOptionMode(): Boolean = arguments?.getBoolean(ARGS_IS_SMART_OPTION_MODE) ?: false

    private fun readIsGroupProduct(): Boolean = arguments?.getBoolean(ARGS_IS_GROUP_PRODUCT) ?: false

    private fun readIsGroupDetail(): Boolean = arguments?.getBoolean(ARGS_IS_GROUP_DETAIL) ?: false

    /**
     * This uses requireArguments, so it throws when there are no arguments, whereas the flag
     * readers fall back to false.
     */
    private fun readOptionListEntry(): OptionListEntry? =
        requireArguments().let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the type-checked overload is used; on older versions the untyped
                // call is cast with as?, so a value of another type gives null.
                bundle.getSerializable(ARGS_OPTION_LIST_ENTRY, OptionListEntry::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(ARGS_OPTION_LIST_ENTRY) as? OptionListEntry
            }
        }

    /**
     * With a null entry, an empty URL goes into OptionListRequest, so the page id is still built,
     * from the empty URL and the isGroupDetail flag.
     */
    private fun createAnalyticsTracker(): TrackerAdapter {
        val areaUrl =
            AreaUrls
                .buildAreaUrl(
                    OptionListRequest(optionListEntry?.optionListApiUrl.orEmpty(), false, isGroupDetail),
                )
        val contents = "optionListApiUrl: $areaUrl"
        // The page id depends on isSmartOptionMode and on the text built from the area URL.
        return TrackerAdapter(DedupLogger(Log20ExtensionsKt.resolveLogPageId(isSmartOptionMode, contents)))
    }

    // 2. viewModels
    private fun createViewModelFactory(): ViewModelProvider.Factory = OptionListViewModel.provideFactory(getUiEffect())

    /**
     * The shared view model's owner is the parent fragment, which must exist when the view model
     * is first accessed.
     */
    private fun requireParentOwner() = requireParentFragment()

    // 3. ui 컴포넌트 생성(adapter)
    private fun createAdapter(): ListItemAdapter = ListItemAdapter(analytics)

    // 4. 사용자 events
    private fun onBackClicked(view: View) {
        // Folding pops this fragment off the parent's back stack.
        parentFragmentManager.popBackStack()
    }

    private fun onSubmitClicked(view: View) {
        viewModel.onEvent(OptionSelectionEvent.OnRetry)
    }

    // 5. ui 상태
    private fun scrollToSelectedItem(state: OptionListUiState.Success) {
        // The list callback may run after the view has been destroyed
        if (_binding == null) return
        // A null focusPosition leaves the scroll position as it is; otherwise that row is centred
        // in the list.
        state.focusPosition?.let { binding.recyclerView.scrollToCenter(it) }
    }
}
