/*
 * Hosts the option selection drawer page inside a parent fragment. It reads its entry and two
 * flags from arguments, shares a drawer view model scoped to the parent, and builds its own view
 * model from the parent's UiEffectProvider. Once the view exists it wires the close and retry
 * clicks and starts five lifecycle-bound collectors. Each collector handles one view model flow
 * and calls back into this fragment's binding, view models, tracker and applyUiState. User actions
 * go to the view model as OptionDrawerAction events, while drawer-level changes such as closing or
 * resizing go through the shared view model as DrawerEffect values.
 */
package com.renvadex.productDetail.feature.optiondrawer.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.renvadex.R
import com.renvadex.databinding.OptionSelectionBinding
import com.renvadex.productDetail.ProductDetailComponent
import com.renvadex.productDetail.UiEffectProvider
import com.renvadex.productDetail.core.analytics.DedupLogger
import com.renvadex.productDetail.core.analytics.TrackerAdapter
import com.renvadex.productDetail.core.domain.model.AreaUrls
import com.renvadex.productDetail.core.domain.model.OptionListRequest
import com.renvadex.productDetail.core.domain.model.OptionSelectionEntry
import com.renvadex.productDetail.core.ui.drawer.DrawerEffect
import com.renvadex.productDetail.core.ui.drawer.SharedDrawerViewModel
import com.renvadex.productDetail.core.ui.util.launchRepeatWhen
import com.renvadex.productDetail.feature.optiondrawer.event.OptionDrawerAction
import com.renvadex.productDetail.feature.optiondrawer.state.selection.SelectionUiState
import com.renvadex.productDetail.feature.optiondrawer.viewmodel.OptionSelectionViewModel
import com.renvadex.productDetail.feature.orderdrawer.OrderDrawerFragment
import com.renvadex.productDetail.utils.Log20ExtensionsKt
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.getBackStackEntries
import com.renvadex.util.setOnClickWithDebounce

class OptionSelectionFragment : Fragment(), UiEffectProvider {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: OptionSelectionBinding? = null

    /**
     * Throws NullPointerException outside the view lifetime, so the collectors and click handlers
     * that use it must only run while the view exists.
     */
    val requireBinding: OptionSelectionBinding get() = binding!!

    /**
     * Owned by the parent fragment, so this page gets the same instance the parent and any other
     * child using that owner get.
     */
    internal val sharedDrawerViewModel: SharedDrawerViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    /**
     * The factory needs getUiEffect, which casts the parent to UiEffectProvider, so that cast
     * first happens when the view model is first accessed.
     */
    internal val viewModel: OptionSelectionViewModel by viewModels(
        factoryProducer = { OptionSelectionViewModel.createFactory(getUiEffect()) }
    )

    /**
     * Read lazily on first use; null when there are no arguments or the stored value is not an
     * OptionSelectionEntry.
     */
    val optionEntry by lazy { readOptionEntryArg() }
    private val smartOptionMode by lazy { readSmartOptionModeArg() }
    private val groupDetail by lazy { readGroupDetailArg() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = OptionSelectionBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the binding does not outlive the destroyed view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()
        startCollectors()
    }

    private fun bindClickListeners() = with(requireBinding) {
        closeTextView.setOnClickWithDebounce { view: View -> onCloseClick(view) }
        noNetworkView.retryText.setOnClickWithDebounce { view: View -> onConfirmClick(view) }
    }

    /**
     * Each flow gets its own launch on the view lifecycle owner; SmartOptionChangeCollector is a
     * shared object and keeps no reference to this fragment.
     */
    private fun startCollectors() = with(viewLifecycleOwner) {
        launchRepeatWhen { viewModel.groupState.collect(SelectionResultCollector(this@OptionSelectionFragment)) }
        launchRepeatWhen { viewModel.optionSelectionUiState.collect(SelectionUiStateCollector(this@OptionSelectionFragment)) }
        launchRepeatWhen { viewModel.optionState.collect(NavigationEventCollector(this@OptionSelectionFragment)) }
        launchRepeatWhen { viewModel.selectedId.collect(SmartOptionChangeCollector) }
        launchRepeatWhen { viewModel.message.collect(SelectionMessageCollector(this@OptionSelectionFragment)) }
    }

    private fun readOptionEntryArg(): OptionSelectionEntry? {
        val arguments = arguments ?: return null
        // API 33 and later use the typed getSerializable; older versions use the untyped call with
        // a safe cast, so a value of the wrong type gives null instead of throwing.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable(ARGS_OPTION_SELECTION_ENTRY, OptionSelectionEntry::class.java)
        } else {
            arguments.getSerializable(ARGS_OPTION_SELECTION_ENTRY) as? OptionSelectionEntry
        }
    }

    private fun readSmartOptionModeArg(): Boolean {
        // The comparison with true turns a missing arguments bundle into false, and
        // Bundle.getBoolean already returns false for an absent key.
        return arguments?.getBoolean(ARGS_IS_SMART_OPTION_MODE) == true
    }

    private fun readGroupDetailArg(): Boolean {
        return arguments?.getBoolean(ARGS_IS_GROUP_DETAIL) == true
    }

    /**
     * A null entry or URL becomes an empty string before being wrapped in an OptionListRequest
     * with false and the group flag. The built URL goes into the message passed to
     * resolveLogPageId along with the smart option flag, and that result is returned. It is
     * recomputed on every call.
     */
    fun getApiUrl(): String {
        val optionSelectionApiUrl = optionEntry?.optionSelectionApiUrl.orEmpty()
        val url = AreaUrls.buildAreaUrl(
            OptionListRequest(optionSelectionApiUrl, false, groupDetail)
        )
        return Log20ExtensionsKt.resolveLogPageId(smartOptionMode, "optionSelectionApiUrl: $url")
    }

    /**
     * Built on first access, so DedupLogger keeps the value getApiUrl returned at that moment.
     */
    internal val analyticsTracker: TrackerAdapter by lazy {
        TrackerAdapter(DedupLogger(getApiUrl()))
    }

    private fun onCloseClick(v: View) {
        TrackingLog("click.draw_option.close").also { log ->
            analyticsTracker.logClick(v, log)
        }
        val backstackEntries = parentFragmentManager.getBackStackEntries()
        // OrderDrawer가 백스택에 있으면 닫는 대신 백스택을 pop 한다.
        val isOrderDrawerOn = backstackEntries.isNullOrEmpty().not() && backstackEntries?.any { it.name == OrderDrawerFragment::class.simpleName } == true
        if (isOrderDrawerOn) {
            parentFragmentManager.popBackStack()
        } else {
            sharedDrawerViewModel.postEffect(DrawerEffect.Close)
        }
    }

    /**
     * The retry text in the no-network view sends OnRetry. That view is hidden again only when
     * SelectionUiStateCollector receives a Success state.
     */
    private fun onConfirmClick(v: View) {
        viewModel.handleEvent(OptionDrawerAction.OnRetry)
    }

    /**
     * Bound only while the option is not disabled; see applyUiState.
     */
    private fun onBuyClick(v: View) {
        TrackingLog("click.draw_option.buy").also { log ->
            analyticsTracker.logClick(v, log)
        }
        viewModel.handleEvent(OptionDrawerAction.AddOrderItem)
    }

    /**
     * Forwards a new entry from outside this fragment to the view model as
     * OnUpdateOptionSelection.
     */
    fun submitOptionEntry(optionEntry: OptionSelectionEntry) {
        viewModel.handleEvent(OptionDrawerAction.OnUpdateOptionSelection(optionEntry))
    }

    /**
     * Runs on every Success state and resets both the listener and the styling each time, so
     * moving between disabled and enabled always reflects the latest state.
     */
    fun applyUiState(optionSelectionUiState: SelectionUiState.Success) = with(requireBinding) {
        val isDisabledOption = optionSelectionUiState.isDisabledOption

        completeButton.apply {
            if (isDisabledOption) {
                // 선택 불가 → 클릭 리스너 제거
                setOnClickListener(null)

                // 텍스트/배경/테두리 비활성 톤으로 교체
                setTextColor(ContextCompat.getColor(requireContext(), R.color.g09))
                background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_fafafa_border_cccccc_radius_4)
            } else {
                // 구매 가능 → 구매 클릭 리스너 바인딩
                setOnClickListener { onBuyClick(it) }

                // 활성 스타일로 복원
                setTextColor(ContextCompat.getColor(requireContext(), R.color.renvadex_red))
                background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_ffffff_border_ff0038_radius_4)
            }
        }
    }

    /**
     * Throws ClassCastException if the parent does not implement UiEffectProvider.
     */
    override fun getUiEffect(): ProductDetailComponent =
        (requireParentFragment() as UiEffectProvider).getUiEffect()

    /**
     * The keys are private, so newInstance is the only writer the lazy argument readers can rely
     * on.
     */
    companion object {

        private const val ARGS_OPTION_SELECTION_ENTRY = "ARGS_OPTION_SELECTION_ENTRY"
        private const val ARGS_IS_SMART_OPTION_MODE = "ARGS_IS_SMART_OPTION_MODE"
        private const val ARGS_IS_GROUP_DETAIL = "ARGS_IS_GROUP_DETAIL"

        // Creates the fragment with all three arguments. The entry is stored as a Serializable,
        // which matches the getSerializable calls in readOptionEntryArg.
        fun newInstance(
            optionSelectionEntry: OptionSelectionEntry,
            isSmartOptionMode: Boolean,
            isGroupDetail: Boolean
        ): OptionSelectionFragment {
            return OptionSelectionFragment().apply {
                arguments = bundleOf(
                    ARGS_OPTION_SELECTION_ENTRY to optionSelectionEntry,
                    ARGS_IS_SMART_OPTION_MODE to isSmartOptionMode,
                    ARGS_IS_GROUP_DETAIL to isGroupDetail
                )
            }
        }
    }
}
